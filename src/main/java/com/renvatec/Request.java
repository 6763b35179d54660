/*
 * Builds the payloads for lock, password-change and time-sync requests, and queues them through
 * NetRequest with the matching request type. Each wraps the raw reply in an IProtocolResponse that
 * parses the matching response bean. It calls onSuccessed with the bean when result is 1 and
 * onFailed with result otherwise. Connection, login, send and timeout failures are forwarded
 * unchanged. A reply with any other attribute type is ignored, so neither callback fires for it.
 */
package com.renvatec;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.model.DeviceModel;

import java.sql.Date;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 所有的数据请求调用此类
 */
public class Request {

    private Context mContext;

    private static volatile Request singleton;

    /**
     * Every call replaces the stored Context, which SendSyncTimeCommand later reads for the
     * 24-hour setting.
     */
    public static Request getInstanse(Context context) {
        if (singleton == null) {
            synchronized (Request.class) {
                if (singleton == null) {
                    singleton = new Request();
                }
            }
        }
        singleton.mContext = context;
        return singleton;
    }

    /**
     * 开锁/关锁
     */
    public void SendUnlockCommand(DeviceModel dataInfo, String lockPwd, final IResultCallBack callBack) {
        // Pads or truncates the password to 32 bytes in the platform's default charset. For
        // example, "1234" gives 4 bytes followed by 28 zeros, and a 40-byte password keeps only
        // its first 32 bytes.
        byte[] pwd = new byte[32];
        byte[] temp = lockPwd.getBytes();
        System.arraycopy(temp, 0, pwd, 0, temp.length > 32 ? 32 : temp.length);

        RequestBean._TLV_V_Lock_Req lock_req = new RequestBean._TLV_V_Lock_Req();
        // These fixed values become the 44-byte lock payload; only the password varies between
        // calls.
        lock_req.deviceId = 0;
        lock_req.lockPwd = pwd;
        lock_req.action = 1;//动作类型 1 开锁 0 关锁
        lock_req.channel = 10;//通道号
        lock_req.delayTime = 5;//延时时间
        lock_req.reverse = new byte[2];

        byte[] lock_data = lock_req.serialize();
        NetRequest.getInstanse().ProtocolSendData(IProtocolResponse.TLV_T_LOCK_REQ, dataInfo, lock_data, new IProtocolResponse() {
            @Override
            public void onSuccessed(int attrType, Object data) {
                if (attrType == IProtocolResponse.TLV_T_LOCK_RSP) {
                    byte[] byteData = (byte[]) data;
                    ResponseBean._TLV_V_Lock_Rsp response = new ResponseBean._TLV_V_Lock_Rsp(byteData);
                    // Logs under an empty tag.
                    Log.i("", "result = " + response.result);
                    if (response.result == 1) {
                        callBack.onSuccessed(response);
                    } else {
                        callBack.onFailed(response.result);
                    }
                }
            }

            @Override
            public void onFailed(int resultCode) {
                callBack.onFailed(resultCode);
            }
        });
    }

    /**
     * 修改密码
     */
    public void SendEditPwdCommand(DeviceModel dataInfo, final String oldPwdBytes, final String newPwdBytes,
                                   final IResultCallBack callBack) {
        // Both passwords get the same 32-byte padding or truncation as the lock password.
        byte[] byOldPwd = new byte[32];
        byte[] temp1 = oldPwdBytes.getBytes();
        System.arraycopy(temp1, 0, byOldPwd, 0, temp1.length > 32 ? 32 : temp1.length);

        byte[] byNewPwd = new byte[32];
        byte[] temp = newPwdBytes.getBytes();
        System.arraycopy(temp, 0, byNewPwd, 0, temp.length > 32 ? 32 : temp.length);

        RequestBean._TLV_V_EDIT_PWD_Req edit_pwd_req = new RequestBean._TLV_V_EDIT_PWD_Req();
        edit_pwd_req.oldPwd = byOldPwd;
        edit_pwd_req.newPwd = byNewPwd;
        edit_pwd_req.reserve = new byte[2];
        byte[] edit_data = edit_pwd_req.serialize();
        NetRequest.getInstanse().ProtocolSendData(IProtocolResponse.TLV_T_RENEW_GLOCKPWD_REQ, dataInfo, edit_data, new IProtocolResponse() {
            @Override
            public void onSuccessed(int attrType, Object data) {
                if (attrType == IProtocolResponse.TLV_T_RENEW_UNGLKPWD_RSP) {//修改密码应答
                    byte[] byteData = (byte[]) data;
                    ResponseBean._TLV_V_EDIT_PWD_Rsp edit_pwd_rsp = new ResponseBean._TLV_V_EDIT_PWD_Rsp(byteData);
                    if (edit_pwd_rsp.result == 1) {
                        callBack.onSuccessed(edit_pwd_rsp);
                    } else {
                        callBack.onFailed(edit_pwd_rsp.result);
                    }
                }
            }

            @Override
            public void onFailed(int resultCode) {
                callBack.onFailed(resultCode);
            }
        });
    }

    /**
     * 校时请求
     */
    public void SendSyncTimeCommand(DeviceModel dataInfo, final IResultCallBack callBack) {
        RequestBean._TLV_V_TIMESYNREQ _timesynreq = new RequestBean._TLV_V_TIMESYNREQ();
        // The device field uses 0 for the 24-hour clock and 1 for the 12-hour clock, taken from
        // the stored Context.
        boolean is24 = DateFormat.is24HourFormat(mContext);
        if (is24) {
            _timesynreq.istwelve = 0;//0为24小时制，1为12小时制。
        } else {
            _timesynreq.istwelve = 1;
        }
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // ZONE_OFFSET is in milliseconds and is sent in seconds; for example, UTC+8 gives 28800000
        // ms, which becomes 28800.
        int timezone2 = cal.get(Calendar.ZONE_OFFSET);
        _timesynreq.timezone = timezone2 / 1000;//时区

        TimeZone timezone = TimeZone.getDefault();
        // dst is set only while daylight time is in effect; otherwise it keeps its default 0.
        if (timezone.inDaylightTime(new Date(System.currentTimeMillis()))) {
            int dstsaving = timezone.getDSTSavings();
            _timesynreq.dst = dstsaving / 1000;//夏令时
        }
        // Whole seconds since the epoch; for example, 5123 ms gives sec = 5.
        long sec = System.currentTimeMillis() / 1000;
        _timesynreq.sec = Integer.parseInt(sec + "");//当前时间到紀元时间的原始偏移秒数，是自1970 年1 月1 日0 时0 分0 秒0 毫秒到当前时间的偏移毫秒数,换算成秒
        // The millisecond remainder, 0–999, taken from a second clock read; for example, 5123 ms
        // gives usec = 123.
        long usec = System.currentTimeMillis() % 1000;
        _timesynreq.usec = Integer.parseInt(usec + "");//毫秒微调，为上述转换秒舍入精度损失补偿
        byte[] data = _timesynreq.serialize();
        NetRequest.getInstanse().ProtocolSendData(IProtocolResponse.TLV_T_TIMESYNREQ, dataInfo, data, new IProtocolResponse() {
            @Override
            public void onSuccessed(int attrType, Object data) {
                if (attrType == IProtocolResponse.TLV_T_TIMESYNRSP) {
                    byte[] byteData = (byte[]) data;
                    ResponseBean._TLV_V_TIMESYNRSP timesynrsp = new ResponseBean._TLV_V_TIMESYNRSP(byteData);
                    if (timesynrsp.result == 1) {//校时成功
                        callBack.onSuccessed(timesynrsp);
                    } else {
                        callBack.onFailed(timesynrsp.result);
                    }
                }
            }

            @Override
            public void onFailed(int resultCode) {
                callBack.onFailed(resultCode);
            }
        });
    }

}
