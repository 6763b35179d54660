/*
 * Shows the timed-control rules stored locally for the selected gateway and sensor, deletes a rule
 * on the device, and reads or writes a signed sensor value with a threshold. onCreate loads the
 * list from CrontabDao, builds two dialogs, registers HumidityAddReceiver and sends a read-table
 * request through MinaService on a worker thread. Replies come back as broadcasts. The receiver
 * matches the gateway MAC, unwraps the inner frame and dispatches on its two command letters
 * ('wt', 'zm', 'rt'), updating the database and these fields. The handler runs the resend, timeout
 * and refresh steps, which are coordinated through pendingDeleteCrontab, waitSetDotTimeBackBit and
 * the static cmd buffer.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.WaterControlAdapter;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.Version;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.core.TableManage;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.VersionDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.redtagactivitys.RedWaterAddActivity;
import com.zalletor.rf.redtagactivitys.RedWaterModifyActivity;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every request leaves on a worker thread while results arrive through the receiver, so progress
 * between the two is kept in fields rather than return values. The selected gateway and sensor
 * come from the global Constat indices, which this activity reads but never changes.
 */
public class WaterSettingActivity extends Activity {
    private String TAG = "WaterSettingActivity";
    // 全局静态
    private static byte[] cmd;
    // 定时  列表
    private ListView crontab_lv;
    // 全局上下文
    private Context context;
    // 适配器
    private WaterControlAdapter tempCtlAdapter;
    // 当前用户当前网关设置的定时控制列表
    private List<Crontab> crontab_list;
    // 删除的某定时或联动
    private Crontab deleteCrontab;
    /**
     * Rule whose delete request is in flight, set in deleteCrontab just before sending; a
     * successful 'wt' reply removes its local row by number and gateway MAC. The deleteCrontab
     * field only records the row picked by long-press for the confirm dialog, and the static cmd
     * buffer holds the built request for the 0x10 resend.
     */
    private Crontab pendingDeleteCrontab;
    // 定时表数据库访问层
    private CrontabDao crontabDao;
    /**
     * Value-and-threshold dialog, built once in onCreate and opened by the long-press listener on
     * the sensor image; it is dismissed after a valid OK or on cancel.
     */
    private Dialog modifyDeviceItem_Dialog;
    /**
     * Delete confirmation dialog, opened by a long press on a list row; its confirm button passes
     * the remembered row to deleteCrontab.
     */
    private Dialog deleteItem_Dialog;
    private View modifyDeviceItemDialogShow_View;
    private View deleteItemDialogShow_View;
    private TextView deleteDialogTipsTextView;
    private EditText modifySensorThresholdEdt;
    /**
     * Despite its name, this field receives the sensor value in the value dialog, not a name; the
     * OK handler parses it and accepts 0–100.
     */
    private EditText modifyDeviceItemInputNameEdt;
    private TextView modifyDeviceItemDialogTipsTextView;
    /**
     * Long-click handler attached to the sensor image; it fills the value dialog from the last
     * values read before showing it.
     */
    private deviceBackBarBtnLongDown deviceItemDelModifyLongPress;
    private ImageButton tempPositiveNegSetBtn;
    private HumidityAddReceiver humidityAddReceiver;
    /**
     * True means the entered value is negative. The OK handler encodes that by clearing bit 15 and
     * encodes positive by setting it. The toggle button flips this flag, and the long-press
     * listener sets it from bit 15 of the last read value.
     */
    private boolean tempBelowZeroBit = false;
    // 0x230000 表示尚未读取到值
    private int curReadModifyValue = 0x230000;
    /**
     * The threshold uses the same sentinel. Both values are replaced by a matching 'zm' or 'rt'
     * reply and are tested against the sentinel before the dialog is filled.
     */
    private int curReadThresholdValue = 0x230000;
    /**
     * Set on the worker thread just before a setting is sent, and cleared by the matching 'zm'
     * reply or by the 0x14B timeout, whichever comes first; a 'zm' reply that arrives while it is
     * false is ignored.
     */
    private boolean waitSetDotTimeBackBit = false;
    /**
     * Stored version row for this sensor's table, loaded on the read thread for 0x7C gateways; the
     * 'rt' handling updates it when present and inserts a new row when it is null.
     */
    private Version tableVersion = null;
    private VersionDao versionDao;
    /**
     * Version sent with the last read request, 0 when none is stored; for a 0x7C gateway the 'rt'
     * reply rebuilds the table when the device reports a different version or 0.
     */
    int readTableVersion = 0;
    /**
     * Result of Constat.checkWifiTypeRedtag for the selected gateway; it selects how the read
     * request is built and which 'rt' parsing path runs.
     */
    private boolean redtagBit = false;

    /**
     * Sets up the screen in a fixed order: data access and the initial list, then listeners, then
     * both dialogs, and last the read request, so every view and the adapter exist before any
     * reply is handled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the application service flag, the user is sent to LoginActivity and this
        // instance finishes at once. super.onCreate must still run before returning. Because no
        // field is set up on this path, onDestroy tests humidityAddReceiver for null.
        if (Constat.startApplicationServiceBit == false) {
            Intent serviceIntent = new Intent(getApplication(),
                    LoginActivity.class);
            startActivity(serviceIntent);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.watercontrol_manage);
        context = WaterSettingActivity.this;
        // Indexes curUserDevicesSum directly, so currentSelWifiDeviceIndex must be in range here;
        // get throws otherwise, unlike the guarded send methods below.
        if (Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())) {
            redtagBit = true;
        } else {
            redtagBit = false;
        }
        // The receiver and both DAOs are created before reflashTimmingList and the receiver
        // registration, which use them.
        humidityAddReceiver = new HumidityAddReceiver();
        crontabDao = new CrontabDao(context);
        deviceItemDelModifyLongPress = new deviceBackBarBtnLongDown();
        versionDao = new VersionDao(context);
        // 定时控制
        crontab_lv = (ListView) findViewById(R.id.crontab_lv);
        // A tap opens RedWaterModifyActivity in either case, with the tapped Crontab as the
        // "crontab" extra; the position indexes crontab_list, which is the list held by the
        // current adapter.
        crontab_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //温控 点击直接进入 定时操作页
                if (redtagBit) {
                    Intent intent = new Intent(context, RedWaterModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, RedWaterModifyActivity.class);
                    intent.putExtra("crontab", crontab_list.get(position));
                    startActivity(intent);
                }
            }
        });
        // Returning true for every outcome consumes the long press, so the tap listener does not
        // also open the modify screen.
        crontab_lv
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        // Test mode and login mode 1 each block deletion with a toast before any
                        // row is remembered.
                        if (Constat.nowIsStepIntoTestModeBit) {
                            ToastUtil.showToast(context,
                                    R.string.stepIntoTestMode_hasnopermission);
                            return true;
                        }
                        if (MinaService.CURRENTLOGINMODE == 1) {
                            ToastUtil
                                    .showToast(context, R.string.youhasnopermission);
                            return true;
                        }
                        deleteCrontab = crontab_list.get(position);
                        deleteDialogTipsTextView.setText(context.getResources().getString(R.string.delete_crontab_title));
                        if (null != deleteItem_Dialog && !deleteItem_Dialog.isShowing()) {
                            deleteItem_Dialog.show();
                        }
                        return true;
                    }
                });
        // Registered before the read request is sent at the end of onCreate, so the reply to it
        // can be received; onDestroy unregisters it.
        BroadcastUtil.recBroadcast(humidityAddReceiver, context,
                Constat.WATERSETTING_ACTION);
        // Loads the list and creates tempCtlAdapter, which the 'wt' reply handling later refills
        // in place.
        reflashTimmingList();
        findViewById(R.id.timming_manage_backbtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Opens RedWaterAddActivity in either case; the new rule shows up when onResume reloads
        // the list on return.
        findViewById(R.id.add_devicetimming_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (redtagBit) {
                            startActivity(new Intent(context, RedWaterAddActivity.class));
                        } else {
                            startActivity(new Intent(context, RedWaterAddActivity.class));
                        }
                    }
                });
        findViewById(R.id.temperatureMgImageView).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        // A long press, not a tap, opens the value and threshold dialog.
        findViewById(R.id.temperatureMgImageView)
                .setOnLongClickListener(deviceItemDelModifyLongPress);
        modifyDeviceItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.modifysensorsettingvalmix_dialog, null);
        modifyDeviceItem_Dialog = new Dialog(context, R.style.Dialog);
        modifyDeviceItem_Dialog.setContentView(modifyDeviceItemDialogShow_View);
        Window win = modifyDeviceItem_Dialog.getWindow();
        WindowManager.LayoutParams wl = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        // Sizes are scaled from a 640×1088 layout. On a screen 1080 pixels wide the dialog gets
        // 1080 * 468 / 640 = 789 pixels after integer division.
        wl.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        wl.height = Constat.NoStatusScreenHeight * 360 / 1088;
        win.setAttributes(wl);
        modifyDeviceItemDialogTipsTextView = (TextView) modifyDeviceItemDialogShow_View
                .findViewById(R.id.modifyNameTips_tv);
        modifyDeviceItemDialogTipsTextView.setText(context.getResources().getString(R.string.modifySensorValueWaterTitle));
        modifyDeviceItemInputNameEdt = (EditText) modifyDeviceItemDialogShow_View
                .findViewById(R.id.modifyName_et);
        modifyDeviceItemInputNameEdt.setHint(context.getResources().getString(R.string.modifySensorValueCo2Hint));
        // Both inputs accept digits only, so a minus sign cannot be typed; the sign comes from the
        // toggle button instead.
        modifyDeviceItemInputNameEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifyDeviceItemInputNameEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        modifySensorThresholdEdt = (EditText) modifyDeviceItemDialogShow_View
                .findViewById(R.id.sensorthreshold_et);
        modifySensorThresholdEdt.setHint(context.getResources().getString(R.string.modifyThresholdValueCo2Hint));
        modifySensorThresholdEdt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        modifySensorThresholdEdt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameOk_ib)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* 判断修改设置的值是否为超出范围 */
                        String value = modifyDeviceItemInputNameEdt.getText().toString().trim();
                        // Checks run in order: value present, at most three characters, 0–100;
                        // then threshold present, at most three characters, 0–100. Each failure
                        // shows its own toast and leaves the dialog open.
                        if (null != value && value.length() >= 1) {
                            // The length test before parseInt limits the number to three digits,
                            // so the range test sees at most 999.
                            if (value.length() > 3) {
                                ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
                                return;
                            }
                            int curValue = Integer.parseInt(value);
                            if (curValue < 0 || curValue > 100) {
                                ToastUtil.showToast(context, R.string.modifySensorValueCo2Tip);
                                return;
                            }
                            String valueThreshold = modifySensorThresholdEdt.getText().toString().trim();
                            if (null != valueThreshold && valueThreshold.length() >= 1) {
                                if (valueThreshold.length() > 3) {
                                    ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
                                    return;
                                }
                                int curThresholdValue = Integer.parseInt(valueThreshold);
                                if (curThresholdValue < 0 || curThresholdValue > 100) {
                                    ToastUtil.showToast(context, R.string.modifyThresholdValueCo2Tip);
                                    return;
                                }
                                // Bit 15 carries the sign. An entry of 25 marked positive becomes
                                // 25 | 0x8000 = 0x8019; marked negative it stays 0x0019, since the
                                // 0x7FFF mask only clears bit 15.
                                int realValue = curValue;
                                /* 正负号 */
                                if (tempBelowZeroBit) {//如要为负，和0x7FFF与
                                    realValue = realValue & 0x7FFF;
                                } else {// 否则要为正，进行或|上0x8000
                                    realValue = realValue | 0x8000;
                                }
                                // Only the low byte of the selected sensor index is passed as
                                // linkageNo; it is used only for non-0x7C gateways.
                                setDotTroggleDelayTimeCmd(realValue, curThresholdValue, Constat.currentSelSensorDeviceIndex & 0xFF);
                                // The dialog closes as soon as the request is queued; success or
                                // failure is reported later by the 'zm' reply or the 0x14B
                                // timeout.
                                if (null != modifyDeviceItem_Dialog && modifyDeviceItem_Dialog.isShowing()) {
                                    modifyDeviceItem_Dialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(context, R.string.sensorSettingThresholdCannotBeNull);
                            }
                        } else {
                            ToastUtil.showToast(context, R.string.sensormodifyvaluecannotbenull);
                        }
                    }
                });
        modifyDeviceItemDialogShow_View.findViewById(R.id.modifyNameCancel_ib)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != modifyDeviceItem_Dialog && modifyDeviceItem_Dialog.isShowing()) {
                            modifyDeviceItem_Dialog.dismiss();
                        }
                    }
                });
        // The toggle only changes the flag and the icon; nothing is sent until OK is pressed.
        tempPositiveNegSetBtn = (ImageButton) modifyDeviceItemDialogShow_View.findViewById(R.id.positivenegtemp_btn);
        tempPositiveNegSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempBelowZeroBit) {// 为负变为正
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                } else {// 为正变为负
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }
        });
        // 删除选中定时
        deleteItemDialogShow_View = LayoutInflater.from(context).inflate(R.layout.deletecurselectitem_dialog, null);
        deleteItem_Dialog = new Dialog(context, R.style.Dialog);
        deleteItem_Dialog.setContentView(deleteItemDialogShow_View);
        Window win_2 = deleteItem_Dialog.getWindow();
        WindowManager.LayoutParams wl_2 = win_2.getAttributes();
        win_2.setGravity(Gravity.CENTER);
        wl_2.width = ScreenPixel.SCREEN_WIDTH * 468 / 640;
        // The delete dialog is half the height of the value dialog: 180 instead of 360 units out
        // of 1088.
        wl_2.height = Constat.NoStatusScreenHeight * 180 / 1088;
        win_2.setAttributes(wl_2);
        deleteDialogTipsTextView = (TextView) deleteItemDialogShow_View.findViewById(R.id.deletecurseltips_tv);
        deleteItemDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        // Sends the delete for the row remembered by the list long press and closes the dialog at
        // once; the outcome arrives through the receiver or the handler timers.
        deleteItemDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCrontab(deleteCrontab);
                if (null != deleteItem_Dialog && deleteItem_Dialog.isShowing()) {
                    deleteItem_Dialog.dismiss();
                }
            }
        });
        // Asks the gateway for the current table; the 'rt' reply rewrites the local rows and
        // schedules a list refresh.
        readTimmingTableCmd();
    }

    // receiver
    private class HumidityAddReceiver extends BroadcastReceiver {
        /**
         * Last frame received; it is replaced on every broadcast and read only within the same
         * onReceive call.
         */
        private byte[] buf2;

        /**
         * Parses gateway replies in layers. The outer 'mh' frame carries the gateway MAC; the
         * inner command frame is then rebuilt with a four-byte header and dispatched on its
         * command letters. A frame that is too short, comes from another gateway or has other
         * letters is dropped without any message.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive()-\u5a75\ufffd\u951d\ufffd\u951f\u501f\ufffd\u0444\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u544a\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u754c\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u74ba\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u951f\ufffd");
            // Only frames flagged 0xFF are gateway data. A missing flag reads as -1 and is
            // ignored, as is a missing byte array.
            int flag = intent.getIntExtra("flag", -1);
            buf2 = intent.getByteArrayExtra("receData");
            // 判断取得命令帧的值
            if (flag == 0xFF) { // 与网关交互返回数据
                if (buf2 != null && buf2.length >= 24) {
                    int mfNumber = buf2.length;
                    // Outer layout: bytes 4–5 are the command letters, bytes 8–19 the gateway MAC
                    // as 12 bytes, bytes 20–21 the inner length big-endian, and the inner command
                    // starts at byte 22.
                    char cmd1 = (char) (buf2[4] & 0xFF);
                    char cmd2 = (char) (buf2[5] & 0xFF);
                    // 网关查询数据返回命令
                    if (cmd1 == 'm' && cmd2 == 'h' && mfNumber >= 24) {
                        byte[] bs1 = new byte[12];
                        for (int i = 0; i < 12; i++) {
                            bs1[i] = buf2[i + 8];
                        }
                        String macaddr = Tools.bytesToString(bs1);
                        // Replies from any gateway other than the selected one are dropped.
                        if (macaddr
                                .equals(Constat.curUserDevicesSum.get(
                                        Constat.currentSelWifiDeviceIndex)
                                        .getDeviceMac())) {
                            // The length is big-endian: bytes 0x00 and 0x1A give a length of 26.
                            int maccmdLength = (buf2[20] & 0xFF) * 256
                                    + (buf2[21] & 0xFF); // 取得接收到的帧中mh2后的命令长度
                            // The buffer must hold the whole inner command, so the copy below does
                            // not read past its end.
                            if (maccmdLength >= 2 && mfNumber >= (22 + maccmdLength)) {
                                // cmdbyte数组长度设定
                                byte[] cmdbyte = new byte[maccmdLength + 4];
                                // The copy gets a header of 'h', 'd' and the total length
                                // big-endian, which puts the inner command letters at offsets 4–5
                                // as in the outer frame. With a length of 26 the array has 30
                                // bytes and header length bytes 0x00, 0x1E.
                                char[] mtcmdc = "hd".toCharArray();
                                cmdbyte[0] = (byte) mtcmdc[0];
                                cmdbyte[1] = (byte) mtcmdc[1];
                                cmdbyte[2] = (byte) (cmdbyte.length / 256);
                                cmdbyte[3] = (byte) (cmdbyte.length % 256);
                                System.arraycopy(buf2, 22, cmdbyte, 4, cmdbyte.length - 4);
                                cmd1 = (char) (cmdbyte[4] & 0xFF);
                                cmd2 = (char) (cmdbyte[5] & 0xFF);
                                // 'wt' answers a delete request; byte 7 is the status, and 0 means
                                // the device removed the rule.
                                if (cmd1 == 'w' && cmd2 == 't' && cmdbyte.length >= 8) {
                                    byte waitCrontabsum = cmdbyte[7];
                                    System.out.println("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd-----------------------------------");
                                    // 删除成功
                                    if (waitCrontabsum == 0) {
                                        // 16 and 17 are the 0x10 resend and 0x11 failure messages
                                        // from deleteCrontab; both are cancelled whatever the
                                        // outcome.
                                        handler.removeMessages(16);
                                        handler.removeMessages(17);
                                        // pendingDeleteCrontab holds the entry the request was sent
                                        // for. The local row is removed only after the device
                                        // confirms.
                                        if (pendingDeleteCrontab != null)
                                            crontabDao.delCrontabByCrontabNo(pendingDeleteCrontab.getCrontabNo(), Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                        // The list is re-queried with the same filter as
                                        // reflashTimmingList and put into the existing adapter
                                        // rather than a new one.
                                        crontab_list = crontabDao.selAllWaterCrontab(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), (Constat.currentSelSensorDeviceIndex << 8) & 0xFF00);
                                        tempCtlAdapter.setData(crontab_list);
                                        tempCtlAdapter.notifyDataSetChanged();
                                        ToastUtil.showToast(context, R.string.operation_success);
                                    } else {
                                        // On a nonzero status the local row stays, so the list
                                        // still matches the device.
                                        handler.removeMessages(16);
                                        handler.removeMessages(17);
                                        ToastUtil.showToast(context, R.string.operation_faild);
                                    }
                                } else if (cmd1 == 'z' && cmd2 == 'm') {
                                    // A setting echo is accepted only when it is at least 23 bytes
                                    // long, byte 7 is 0xAA, byte 8 is at least 15, byte 14 is 1,
                                    // and byte 15 is 0x79 or 0xF7, the two data commands that
                                    // setDotTroggleDelayTimeCmd uses.
                                    if (cmdbyte.length >= 23 && (cmdbyte[7] & 0xFF) == 0xAA && (cmdbyte[8] & 0xFF) >= 15 && (((cmdbyte[15] & 0xFF) == 0x79) || ((cmdbyte[15] & 0xFF) == 0xF7)) && (cmdbyte[14] & 0xFF) == 1) {
                                        // Consumed only while a setting is pending. Value and
                                        // threshold are read little-endian from bytes 19–20 and
                                        // 21–22, so bytes 0x19, 0x80 give 0x8019, which the dialog
                                        // later shows as positive 25.
                                        if (waitSetDotTimeBackBit) {
                                            /* 修改或设置点时间时返回时判断处理 */
                                            curReadModifyValue = (cmdbyte[19] & 0xFF) + 256 * (cmdbyte[20] & 0xFF);
                                            curReadThresholdValue = (cmdbyte[21] & 0xFF) + 256 * (cmdbyte[22] & 0xFF);
                                            // Cancelling the 7-second timeout and clearing the
                                            // flag keep the timeout from also showing a failure.
                                            handler.removeMessages(0x14B);
                                            waitSetDotTimeBackBit = false;
                                            ToastUtil.showToast(context, R.string.operation_success);
                                        }
                                    }
                                } else if (cmd1 == 'r' && cmd2 == 't') {
                                    if (cmdbyte.length >= 13) {
                                        // Bytes 8–9 little-endian name the table; only their high
                                        // byte is compared with the high byte of the selected
                                        // sensor index. Bytes 0x03, 0x12 give 0x1203, kept as
                                        // 0x1200, which matches a sensor index of 0x1207. A sensor
                                        // index of 0 accepts any table.
                                        int tempSum = (cmdbyte[8] & 0xFF) + (cmdbyte[9] & 0xFF) * 256;
                                        tempSum = tempSum & 0xFF00;
                                        int selSensorIndex = Constat.currentSelSensorDeviceIndex & 0xFF00;
                                        if (tempSum == selSensorIndex || Constat.currentSelSensorDeviceIndex == 0) {
                                            // The value comes from bytes 10–11 little-endian, and
                                            // the threshold from byte 6 as low byte and byte 12 as
                                            // high byte; both replace what the long-press dialog
                                            // will show.
                                            curReadModifyValue = (cmdbyte[10] & 0xFF) + 256 * (cmdbyte[11] & 0xFF);
                                            curReadThresholdValue = (cmdbyte[6] & 0xFF) + 256 * (cmdbyte[12] & 0xFF);
                                            int readSum = 0;
                                            // Records start at byte 13; for 0x7C gateways they
                                            // start at 15, because bytes 13–14 carry the table
                                            // version.
                                            int startIndexByte = 13;
                                            List<Crontab> crontabsTemp = null;
                                            Crontab crontab = null;
                                            boolean isReflashThisPage = false;
                                            if (redtagBit) {
                                                int deviceType = Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType();
                                                // A 0x7C reply shorter than 15 bytes has no version
                                                // field, so the stored rows are kept unchanged.
                                                if (deviceType == 0x7C && cmdbyte.length < 15) {
                                                    isReflashThisPage = false;
                                                } else if (deviceType == 0x7C) {
                                                    // The version is little-endian: bytes 0x04, 0x00
                                                    // give 4.
                                                    int tableVersionTemp = (cmdbyte[13] & 0xFF)
                                                            + (cmdbyte[14] & 0xFF)
                                                            * 256;
                                                    // A changed version, or version 0, triggers a
                                                    // rebuild. The new version is saved first, either by
                                                    // updating the row found at read time or by
                                                    // inserting one keyed by the sensor index high byte
                                                    // and the gateway MAC.
                                                    if (tableVersionTemp != readTableVersion || tableVersionTemp == 0) {// 如果版本不一样则更新整张表
                                                        if (null != tableVersion) {
                                                            tableVersion.setTableVersion(tableVersionTemp);
                                                            versionDao.updTableVersion(tableVersion.getTableNo(), tableVersionTemp, tableVersion.getMacAddr());
                                                        } else {
                                                            tableVersion = new Version();
                                                            tableVersion.setTableNo(Constat.currentSelSensorDeviceIndex & 0xFF00);
                                                            tableVersion.setTableVersion(tableVersionTemp);
                                                            tableVersion.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                            versionDao.insTableVersion(tableVersion);
                                                        }
                                                        isReflashThisPage = true;
                                                    } else {// 如果版本一样则不更新整张表
                                                        isReflashThisPage = false;
                                                    }
                                                } else {
                                                    // Gateways other than 0x7C carry no version and are
                                                    // rebuilt on every matching reply.
                                                    isReflashThisPage = true;
                                                }
                                                if (isReflashThisPage) {
                                                    // A rebuild first deletes every water rule stored
                                                    // for this gateway MAC and then inserts what the
                                                    // reply holds, so rules the device no longer lists
                                                    // disappear.
                                                    crontabDao.delWaterCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                    // The record count uses floor division, so a
                                                    // trailing partial record is ignored. A 35-byte 0x7C
                                                    // reply gives (35 - 15) / 10 = 2 records of 10
                                                    // bytes; other gateways use 5-byte records from byte
                                                    // 13.
                                                    if (deviceType == 0x7C) {
                                                        startIndexByte = 15;
                                                        readSum = (cmdbyte.length - startIndexByte) / 10;
                                                        startIndexByte = 15;
                                                    } else {
                                                        startIndexByte = 13;
                                                        readSum = (cmdbyte.length - startIndexByte) / 5;
                                                    }
                                                    crontabsTemp = new ArrayList<Crontab>();
                                                    while (readSum > 0) {
                                                        if (deviceType == 0x7C) {
                                                            // 10-byte record: bytes 1 and 9 form the rule number
                                                            // little-endian, byte 2 gives the minute and the
                                                            // scene test, byte 3 the command or scene number,
                                                            // byte 4 the data, bytes 5–6 the hour little-endian,
                                                            // and byte 10 the day.
                                                            byte byte1 = cmdbyte[startIndexByte++];
                                                            byte byte2 = cmdbyte[startIndexByte++];
                                                            byte byte3 = cmdbyte[startIndexByte++];
                                                            byte byte4 = cmdbyte[startIndexByte++];
                                                            byte byte5 = cmdbyte[startIndexByte++];
                                                            byte byte6 = cmdbyte[startIndexByte++];
                                                            byte byte7 = cmdbyte[startIndexByte++];
                                                            int hour = (byte5 & 0xFF) | ((byte6 & 0xFF) << 8);
                                                            byte byte8 = cmdbyte[startIndexByte++];
                                                            byte byte9 = cmdbyte[startIndexByte++];
                                                            byte byte10 = cmdbyte[startIndexByte++];
                                                            crontab = new Crontab();
                                                            // Bytes 0x05 and 0x01 give rule number 0x0105, which
                                                            // deleteCrontab later turns into 0x930105 for these
                                                            // gateways.
                                                            crontab.setCrontabNo((byte1 & 0xFF) + (byte9 & 0xFF) * 256);
                                                            // Byte 2 masked with 0x8F and equal to 1 marks a
                                                            // scene rule, stored as type 0xA2; any other value
                                                            // is stored as 0x10. The same test picks the name
                                                            // below.
                                                            if (((byte2 & 0xFF) & 0x8F) == 0x01) {
                                                                crontab.setDeviceType(0xA2);
                                                            } else {
                                                                crontab.setDeviceType(0x10);
                                                            }
                                                            crontab.setCmd(byte3 & 0xFF);
                                                            crontab.setData(byte4 & 0xFF);
                                                            crontab.setReserved(0);
                                                            crontab.setYear(0);
                                                            crontab.setMonth(0);
                                                            crontab.setDay(byte10 & 0xFF);
                                                            crontab.setHour(hour);
                                                            crontab.setMinute(byte2 & 0xFF);
                                                            crontab.setSecond(0);
                                                            crontab.setWeek(0);
                                                            crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                            // Scene rules take the name of the cloud scene whose
                                                            // number equals the command byte, or "unknown" when
                                                            // none matches; all other rules are named "gsm".
                                                            if (((byte2 & 0xFF) & 0x8F) == 0x01) {
                                                                boolean noMatch = true;
                                                                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                                                                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == (byte3 & 0xFF)) {
                                                                        crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                        noMatch = false;
                                                                        break;
                                                                    }
                                                                }
                                                                if (noMatch) {
                                                                    crontab.setName("unknown");
                                                                }
                                                            } else {
                                                                crontab.setName("gsm");
                                                            }
                                                            readSum--;
                                                        } else {
                                                            // The five reads consume exactly one record, so
                                                            // startIndexByte stays on a record boundary for the
                                                            // next pass.
                                                            byte byte1 = cmdbyte[startIndexByte++];
                                                            byte byte2 = cmdbyte[startIndexByte++];
                                                            byte byte3 = cmdbyte[startIndexByte++];
                                                            byte byte5 = cmdbyte[startIndexByte++];
                                                            byte byte6 = cmdbyte[startIndexByte++];
                                                            int hour = (byte5 & 0xFF) | ((byte6 & 0xFF) << 8);
                                                            crontab = new Crontab();
                                                            // 5-byte record: bit 7 of byte1 marks a scene entry
                                                            // and bits 0–6 are the number, under the sensor's
                                                            // index in the high byte as the list and the add
                                                            // screen number it. 0x83 of sensor 0x25 gives scene
                                                            // entry 0x2503. Byte2 is the command or scene number,
                                                            // byte3 the minute, and bytes 4–5 a little-endian
                                                            // hour. Data is fixed at 0x26 and day at 0.
                                                            crontab.setCrontabNo(((byte1 & 0xFF) & 0x7F) | ((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
                                                            if (((byte1 & 0xFF) & 0x80) == 0x80) {
                                                                crontab.setDeviceType(0xA2);
                                                            } else {
                                                                crontab.setDeviceType(0x10);
                                                            }
                                                            crontab.setCmd(byte2 & 0xFF);
                                                            crontab.setData(0x26);
                                                            crontab.setReserved(0);
                                                            crontab.setYear(0);
                                                            crontab.setMonth(0);
                                                            crontab.setDay(0);
                                                            crontab.setHour(hour);
                                                            crontab.setMinute(byte3 & 0xFF);
                                                            crontab.setSecond(0);
                                                            crontab.setWeek(0);
                                                            crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                            if (((byte1 & 0xFF) & 0x80) == 0x80) {
                                                                boolean noMatch = true;
                                                                for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                                                                    if (Constat.curUserCloudScenesSum.get(i).getSceneNo() == (byte2 & 0xFF)) {
                                                                        crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                        noMatch = false;
                                                                        break;
                                                                    }
                                                                }
                                                                if (noMatch) {
                                                                    crontab.setName("unknown");
                                                                }
                                                            } else {
                                                                crontab.setName("gsm");
                                                            }
                                                            readSum--;
                                                        }
                                                        // Every pass adds one rule and decrements readSum,
                                                        // so the loop reads exactly the counted records.
                                                        crontabsTemp.add(crontab);
                                                    }
                                                    // An empty table still clears the stored rules
                                                    // above, but the insert is skipped.
                                                    if (crontabsTemp.size() > 0) {
                                                        crontabDao.insCrontabs(crontabsTemp);
                                                    }
                                                }
                                                // Any earlier pending refresh is removed, so a burst
                                                // of replies causes one reload 20 ms after the last.
                                                // The refresh is posted even when the version
                                                // matched and nothing was rebuilt.
                                                handler.removeMessages(0x1D);
                                                handler.sendEmptyMessageDelayed(0x1D, 20);
                                            } else {
                                                // Without the redtag flag, every matching reply
                                                // replaces all stored water rules of this gateway,
                                                // using the 5-byte layout from byte 13.
                                                crontabDao.delWaterCrontabByMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                readSum = (cmdbyte.length - startIndexByte) / 5;
                                                crontabsTemp = new ArrayList<Crontab>();
                                                while (readSum > 0) {
                                                    byte byte1 = cmdbyte[startIndexByte++];
                                                    byte byte2 = cmdbyte[startIndexByte++];
                                                    byte byte3 = cmdbyte[startIndexByte++];
                                                    byte byte5 = cmdbyte[startIndexByte++];
                                                    byte byte6 = cmdbyte[startIndexByte++];
                                                    int hour = (byte5 & 0xFF) | ((byte6 & 0xFF) << 8);

                                                    crontab = new Crontab();
                                                    // Rule number, type and name follow the same rules
                                                    // as the 5-byte branch of the redtag path.
                                                    crontab.setCrontabNo(((byte1 & 0xFF) & 0x7F) | ((Constat.currentSelSensorDeviceIndex << 8) & 0xFF00));
                                                    if (((byte1 & 0xFF) & 0x80) == 0x80) {
                                                        crontab.setDeviceType(0xA2);
                                                    } else {
                                                        crontab.setDeviceType(0x10);
                                                    }
                                                    crontab.setCmd(byte2 & 0xFF);
                                                    crontab.setData(0x26);
                                                    crontab.setReserved(0);
                                                    crontab.setYear(0);
                                                    crontab.setMonth(0);
                                                    crontab.setDay(0);
                                                    crontab.setHour(hour);
                                                    crontab.setMinute(byte3 & 0xFF);
                                                    crontab.setSecond(0);
                                                    crontab.setWeek(0);
                                                    crontab.setMacAddr(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                                                    if (((byte1 & 0xFF) & 0x80) == 0x80) {
                                                        boolean noMatch = true;
                                                        for (int i = 0; i < Constat.curUserCloudScenesSum.size(); i++) {
                                                            if (Constat.curUserCloudScenesSum.get(i)
                                                                    .getSceneNo() == (byte2 & 0xFF)) {
                                                                crontab.setName(Constat.curUserCloudScenesSum.get(i).getSceneName());
                                                                noMatch = false;
                                                                break;
                                                            }
                                                        }
                                                        if (noMatch) {
                                                            crontab.setName("unknown");
                                                        }
                                                    } else {
                                                        crontab.setName("gsm");
                                                    }
                                                    crontabsTemp.add(crontab);
                                                    readSum--;
                                                }
                                                if (crontabsTemp.size() > 0) {
                                                    crontabDao.insCrontabs(crontabsTemp);
                                                }
                                                // The reload is posted the same way as in the redtag
                                                // path.
                                                handler.removeMessages(0x1D);
                                                handler.sendEmptyMessageDelayed(0x1D, 20);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 从数据库重新查询定时列表
     */
    @Override
    protected void onResume() {
        // Reloads from the database each time the screen returns, so rules added or changed in
        // RedWaterAddActivity or RedWaterModifyActivity appear; 126 is the value this screen
        // reports to the application's activity flag.
        super.onResume();
        ZalletorApplication.getInstance().setActivityFlag(126);
        System.gc();
        reflashTimmingList();
    }

    /**
     * 从数据库重新查询定时列表
     */
    private void reflashTimmingList() {
        // The old list is emptied and dropped before the query. A new adapter is built each time,
        // so the replaced adapter is the only thing that held the old list.
        if (crontab_list != null) {
            crontab_list.clear();
            crontab_list = null;
        }
        // The filter is the gateway MAC plus the sensor index shifted into the high byte. Index
        // 0x07 gives 0x0700, and 0x1207 also gives 0x0700, because only the low byte survives the
        // mask.
        crontab_list = crontabDao
                .selAllWaterCrontab(Constat.curUserDevicesSum.get(
                        Constat.currentSelWifiDeviceIndex).getDeviceMac(),
                        (Constat.currentSelSensorDeviceIndex << 8) & 0xFF00);
        tempCtlAdapter = new WaterControlAdapter(crontab_list, context);
        crontab_lv.setAdapter(tempCtlAdapter);
    }

    /**
     * Description:发送读取定时表
     */
    private void readTimmingTableCmd() {
        // Returns without sending when there are no gateways or the selected index is out of
        // range.
        if (Constat.curUserDevicesSum.size() <= 0
                || !(Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum
                .size())) {
            return;
        }
        if (redtagBit) {
            // The lookup and send run off the main thread. For 0x7C gateways, the stored version
            // for this sensor table (keyed by the high byte of the sensor index and the gateway
            // MAC) goes into the request, or 0 when none is stored; other gateways send 0.
            new Thread() {
                @Override
                public void run() {
                    try {
                        int tableNoTemp = 0;
                        int tableVersionTemp = 0;
                        if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7C) {
                            tableNoTemp = Constat.currentSelSensorDeviceIndex & 0xFF00;
                            tableVersion = versionDao.selVersionByTableNo(tableNoTemp,
                                    Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac());
                            if (null != tableVersion) {
                                tableVersionTemp = tableVersion.getTableVersion();
                            } else {
                                tableVersionTemp = 0;
                            }
                        } else {
                            tableVersionTemp = 0;
                        }
                        // The table number sent is the full sensor index, or 0x25 when the index
                        // is 0 or less; it differs from the version key, which is only the high
                        // byte.
                        tableNoTemp = Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 0x25;
                        // Saved for the 'rt' reply, which compares the device's version with this
                        // value; it is written on this worker thread and read in the receiver.
                        readTableVersion = tableVersionTemp;
                        byte[] mcmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, tableNoTemp, tableVersionTemp, 0, 0);
                        // A nonzero result from MinaService.send leads to one more attempt, whose
                        // result is not checked; every send in this class follows the same
                        // pattern.
                        int flag = MinaService.send(mcmd);
                        if (flag != 0) {
                            MinaService.send(mcmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Non-redtag gateways always ask for version 0, and their reply is rebuilt
                        // every time.
                        int tableNo = Constat.currentSelSensorDeviceIndex > 0 ? Constat.currentSelSensorDeviceIndex : 0x25;
                        byte[] mcmd = CmdManage.getReadTableCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 0, tableNo, 0, 0, 0);
                        int flag = MinaService.send(mcmd);
                        if (flag != 0) {
                            MinaService.send(mcmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 发送数值和阈值设置命令
     */
    private void setDotTroggleDelayTimeCmd(final int baseTempValue, int thresholdValue, int linkageNo) {
        // Same guard as the read request: nothing is staged or sent without a valid selected
        // gateway.
        if (Constat.curUserDevicesSum.size() <= 0
                || !(Constat.currentSelWifiDeviceIndex < Constat.curUserDevicesSum
                .size())) {
            return;
        }
        // The setting is staged in shared Constat fields rather than passed as arguments. All of
        // them are set here on the calling thread before the worker below builds the request from
        // the gateway MAC.
        Constat.BidirectionDataLen = 0x000F;
        Constat.BidirectionMode = 0x00;
        Constat.BidirectionDataCmd = 0x79;
        Constat.BidirectionParam1 = 12;
        // Value and threshold go out low byte first: 0x8019 gives parameters 0x19 and 0x80, and a
        // threshold of 50 gives 0x32 and 0.
        Constat.BidirectionParam2 = (int) (baseTempValue % 256);
        Constat.BidirectionParam3 = (int) (baseTempValue / 256);
        Constat.BidirectionParam4 = (int) (thresholdValue % 256);
        Constat.BidirectionParam5 = (int) (thresholdValue / 256);
        Constat.BidirectionParam6 = 0xFF;
        Constat.BidirectionParam7 = 0xFF;
        Constat.BidirectionParam8 = 0xFF;
        Constat.BidirectionParam9 = 0xFF;
        // 0x7C gateways address the sensor by both bytes of its index, with data command 0xF7.
        // Other gateways use 0xFF as the high byte and linkageNo as the low byte, with 0x79. The
        // 'zm' check accepts either command.
        if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7C) {
            Constat.BidirectionDataCmd = 0xF7;
            Constat.BidirectionDeviceIDH = (Constat.currentSelSensorDeviceIndex >> 8) & 0xFF;
            Constat.BidirectionDeviceIDL = Constat.currentSelSensorDeviceIndex & 0xFF;
        } else {
            Constat.BidirectionDeviceIDH = 0xFF;
            Constat.BidirectionDeviceIDL = linkageNo;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    byte[] settingcmd = CmdManage
                            .getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(
                                    Constat.currentSelWifiDeviceIndex)
                                    .getDeviceMac());
                    // Any earlier pending timeout is removed, then the flag and a new 7-second
                    // timeout are set before the send, so a quick reply finds the flag already
                    // set.
                    handler.removeMessages(0x14B);
                    waitSetDotTimeBackBit = true;
                    handler.sendEmptyMessageDelayed(0x14B, 7000);
                    int flag = MinaService.send(settingcmd);
                    if (flag != 0) {
                        MinaService.send(settingcmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opens the value dialog filled from the last values read from the device, with the same
     * test-mode and login-mode-1 blocks as row deletion. An unread value or threshold shows an
     * error text from the resources instead of a number.
     */
    public class deviceBackBarBtnLongDown implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            if (Constat.nowIsStepIntoTestModeBit) {
                ToastUtil.showToast(context,
                        R.string.stepIntoTestMode_hasnopermission);
                return true;
            }
            if (MinaService.CURRENTLOGINMODE == 1) {
                ToastUtil.showToast(context, R.string.youhasnopermission);
                return true;
            }
            if (curReadModifyValue == 0x230000) {
                modifyDeviceItemInputNameEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                // Bit 15 is the sign and the rest is the magnitude: 0x8019 shows 25 as positive
                // and 0x0019 shows 25 as negative. The sign flag and icon are set to match, so OK
                // keeps the sign unless it is toggled.
                int realCurValue = curReadModifyValue & 0x7FFF;// 除掉符号位过后的真实值
                modifyDeviceItemInputNameEdt.setText(realCurValue + "");
                if ((curReadModifyValue & 0x8000) == 0x8000) {
                    tempBelowZeroBit = false;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.positivetempsetting));
                } else {
                    tempBelowZeroBit = true;
                    tempPositiveNegSetBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.negativetempsetting));
                }
            }
            if (curReadThresholdValue == 0x230000) {
                modifySensorThresholdEdt.setText(context.getResources().getString(R.string.safeguardPushMsgGetMaxNumberError));
            } else {
                modifySensorThresholdEdt.setText(curReadThresholdValue + "");
            }
            if (null != modifyDeviceItem_Dialog && !modifyDeviceItem_Dialog.isShowing()) {
                modifyDeviceItem_Dialog.show();
            }
            return true;
        }
    }

    /**
     * Created when the activity is constructed on the main thread, so its messages run there even
     * when posted from worker threads. Codes: 0x10 resends a delete, 0x11 reports a failed delete,
     * 0x14B is the setting timeout, and 0x1D reloads the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x10://重发删除
                    // Removed so the resend happens only once; the static cmd buffer holds the
                    // request built by the last deleteCrontab call.
                    handler.removeMessages(0x10);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                int flag = MinaService.send(cmd);
                                if (flag != 0) {
                                    MinaService.send(cmd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    break;
                case 0x11://删除失败
                    // Fires 10 seconds after the delete was sent unless a 'wt' reply removed it
                    // first; the local row is kept.
                    ToastUtil.showToast(context, R.string.operation_faild);
                    break;
                case 0x14B:
                    // Checked again because a 'zm' reply may already have cleared the flag; the
                    // failure is shown only if it has not.
                    if (waitSetDotTimeBackBit) {
                        waitSetDotTimeBackBit = false;
                        handler.removeMessages(0x14B);
                        ToastUtil.showToast(context, R.string.operation_faild);
                    }
                    break;
                // Posted by the 'rt' handling 20 ms after a table reply; it rebuilds the adapter
                // from the database.
                case 0x1D:
                    reflashTimmingList();
                    break;
            }
        }
    };

    /**
     * 删除当前定时
     *
     * @param crontab 当前 定时类
     */
    private void deleteCrontab(final Crontab crontab) {
        // Same permission checks as the long-press listeners, because the confirm button calls
        // this method directly.
        if (Constat.nowIsStepIntoTestModeBit) {
            ToastUtil.showToast(context,
                    R.string.stepIntoTestMode_hasnopermission);
            return;
        }
        if (MinaService.CURRENTLOGINMODE == 1) {
            ToastUtil.showToast(context, R.string.youhasnopermission);
            return;
        }
        TableManage tb = new TableManage();
        try {
            // The number sent depends on the gateway, and the existing comments give the 0x7C
            // form. Otherwise bit 7 is cleared and the high byte kept, so 0x0783 becomes 0x0703.
            int crontabNo;
            if (redtagBit) {
                if (Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType() == 0x7C) {
                    // For 0x7C devices the delete number is 0x930000 OR the 16-bit timer number,
                    // so 0x0105 becomes 0x930105.
                    crontabNo = 0x930000 | crontab.getCrontabNo();
                } else {
                    // The sensor's high byte as below: a 76's index alone would go to table 15.
                    crontabNo = crontab.getCrontabNo() & 0xFF7F;
                }
            } else {
                // With the sensor's high byte the delete goes to the sensor's table (0x25), where
                // the rule was written; the index byte sent stays bits 0–6.
                crontabNo = crontab.getCrontabNo() & 0xFF7F;
            }
            // The request is built with operation 2 for the "crontab" table of this gateway and
            // its type; the static cmd keeps it for the 0x10 resend.
            cmd = tb.getTableManagementReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), 2, crontabNo, "crontab", Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceType());
            // Set before the send, so the 'wt' reply knows which local row to remove.
            pendingDeleteCrontab = crontab;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The resend at 5 seconds and the failure at 10 seconds are scheduled
                        // before the first send; any 'wt' reply removes both.
                        handler.sendEmptyMessageDelayed(0x10, 5000);
                        handler.sendEmptyMessageDelayed(0x11, 10000);
                        int flag = MinaService.send(cmd);
                        if (flag != 0) {
                            MinaService.send(cmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every pending resend, timeout and refresh so none runs after the screen is gone,
     * then unregisters the receiver if onCreate got far enough to create it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (humidityAddReceiver != null) {
            BroadcastUtil.unregisterBroadcast(humidityAddReceiver, context);
        }
    }
}
