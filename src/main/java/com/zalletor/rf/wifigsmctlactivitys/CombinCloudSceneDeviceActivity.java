/*
 * Lets the user choose, for one GSM device inside a combined cloud scene, a 2-bit action per
 * channel and packs these actions into the 16-bit controlCmd. The button cases below set close to
 * 0, open to 1, dotmove to 2 and ignore to 3. On start it sends a request command (0x57) after 60
 * ms and loads the device's current code from the reply; the save button sends the edited code
 * back with command 0x56. DeviceReceiver unwraps the forwarded reply, matches the device MAC and,
 * for either reply, replaces this scene's database row for the device. A Handler runs the delayed
 * first request (330), the two timeouts (331, 332) and the delayed close after a successful save
 * (311), while static Constat fields carry the scene number, the outgoing command parameters and
 * the save feedback.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import java.util.List;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.CloudSceneDevice;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.CloudSceneDeviceDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DeviceUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.SceneUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

/**
 * 综合场景管理 GSM设备界面
 */

public class CombinCloudSceneDeviceActivity extends Activity {
    /**
     * Static reference to the live instance, set in onCreate and used by the handler, the redraws
     * and the toasts; onDestroy clears it only when it still points at the instance being
     * destroyed, so a newer instance keeps its own value.
     */
    public static Context context;
    private static final String TAG = "CombinCloudSceneDeviceActivity";
    private DeviceInfo combinSceneWifiDevice;// 综合场景下的WIFI设备对象
    /**
     * Packed scene action, two bits per channel: bits 0-1 channel 1, bits 2-3 channel 2, bits 4-5
     * channel 3, bits 6-7 channel 4, and bits 8-15 channels 21 to 24. The 0xffff default is
     * replaced in onCreate from getDeviceParam10 and later by a 0x57 reply. Example: 0x00e4 gives
     * channel 1 = 0, channel 2 = 1, channel 3 = 2, channel 4 = 3.
     */
    private int controlCmd = 0xffff;
    /**
     * Used only by DeviceReceiver, to replace the stored row for this scene and MAC after a reply.
     */
    private CloudSceneDeviceDao cloudSceneDeviceDao;// 云情景设备设置工具对象
    /**
     * True only between sending a save command and either its 0x56 reply or the 5-second 331
     * timeout; the 0x56 branch ignores replies while it is false, so a late answer after the
     * timeout toast changes nothing.
     */
    private boolean waitSetDotTimeBackBit = false;// 等待设置完成回复，判断是否超时
    /**
     * Overwritten in onCreate from the device. It picks the layout and decides whether channels 21
     * to 24 are redrawn. Through SceneUtil and DeviceUtil it also selects the picture and name for
     * each 2-bit state.
     */
    private int gsmDeviceType = 67;
    /**
     * Shown while a request command awaits its 0x57 reply; hidden by that reply, by the 7-second
     * 332 timeout, by the 311 close step or in onDestroy. While it shows, further request sends
     * are dropped.
     */
    private PopupWindow progress_popup;// 等待操作超时，进度对话框
    private DeviceReceiver deviceReceiver;// 设备广播数据接收器
    /**
     * Set only after a successful save reply; the 311 message finishes the screen only while it is
     * true and clears it first, so a stray 311 does nothing.
     */
    private boolean mustBackBit = false;




	/**
	 * The "wifidevice" extra must hold the DeviceInfo to edit, because its type, name, MAC and
	 * param10 are read straight away. super.onCreate is called on both paths, including the early
	 * return to the login screen, because Android requires it from every onCreate.
	 */
	protected void onCreate(Bundle savedInstanceState) {
        if (!Constat.startApplicationServiceBit) {// 若程序服务未运行，则跳转登录界面
            Intent mIntent = new Intent(getApplication(), LoginActivity.class);
            startActivity(mIntent);
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

		context = this;
        // Clears the save feedback so that only a save confirmed while this instance is open can
        // set it again.
        Constat.gsmCloudSceneSetFeedbackBit = false;// 清除设置返回标志位
        cloudSceneDeviceDao = new CloudSceneDeviceDao(context);
		combinSceneWifiDevice = (DeviceInfo) getIntent().getSerializableExtra("wifidevice");// 获得点击设备信息
        // Layout choice by type: 66, the 67 group, the 69 group, 71/93, 73, 76/137/156, 79, and a
        // shared default for every other value. Only the 76/137/156 group is matched again in
        // reflashGsmCloudSceneSetState for channels 21 to 24, so a type moved into or out of that
        // group must be changed in both places.
        gsmDeviceType = combinSceneWifiDevice.getDeviceType();// 获得gsm设备类型
        if (gsmDeviceType == 66) {
            setContentView(R.layout.gsmcombinscene_manage66);
        } else if (gsmDeviceType == 67 || gsmDeviceType == 68 || gsmDeviceType == 80 || gsmDeviceType == 91
                || gsmDeviceType == 121 || gsmDeviceType == 123 || gsmDeviceType == 126 || gsmDeviceType == 128
                || gsmDeviceType == 158) {
            setContentView(R.layout.gsmcombinscene_manage67);
        } else if (gsmDeviceType == 69 || gsmDeviceType == 74 || gsmDeviceType == 83 || gsmDeviceType == 90
                || gsmDeviceType == 92 || gsmDeviceType == 109 || gsmDeviceType == 117 || gsmDeviceType == 120
                || gsmDeviceType == 122 || gsmDeviceType == 125 || gsmDeviceType == 127 || gsmDeviceType == 131) {
            setContentView(R.layout.gsmcombinscene_manage69);
        } else if (gsmDeviceType == 71 || gsmDeviceType == 93) {
            setContentView(R.layout.gsmcombinscene_manage71);
        } else if (gsmDeviceType == 73) {
            setContentView(R.layout.gsmcombinscene_manage73);
        } else if (gsmDeviceType == 76 || gsmDeviceType == 137 || gsmDeviceType == 156) {
            setContentView(R.layout.gsmcombinscene_manage76);
        } else if (gsmDeviceType == 79) {
            setContentView(R.layout.gsmcombinscene_manage79);
        } else {
            setContentView(R.layout.gsmcombinscene_manage);
        }

        /** 初始化界面组件 */
		TextView title = (TextView) findViewById(R.id.gsmcloudscene_set_title);
		title.setText(context.getResources().getString(R.string.scenecombinprefixtitle) + combinSceneWifiDevice.getDeviceName());// 设置标题

        // Starting code from the stored device data; a 0x57 reply may later replace it with the
        // code the device reports.
        controlCmd = combinSceneWifiDevice.getDeviceParam10();// 初始化设备控制码
        reflashGsmCloudSceneSetState();

        // Registered here and unregistered in onDestroy; it has to be in place before message 330
        // sends the request whose reply it handles.
        deviceReceiver = new DeviceReceiver();
        BroadcastUtil.recBroadcast(deviceReceiver, context, Constat.COMBINCLOUDSCENEDEVICE_ACTION);// 注册wifi设备广播接收者

        // Message 330 runs setDotTroggleDelayTimeCmd(0x0097, 7) 60 ms later from the handler, so
        // the request and its progress popup start after onCreate returns; removing it first keeps
        // only one request pending.
        handler.removeMessages(330);
        handler.sendEmptyMessageDelayed(330, 60);

        Log.d(TAG, "onCreate()");
    }

    /** 刷新界面中的控制状态 */
    private void reflashGsmCloudSceneSetState() {
        // Redraws channels 1 to 4 from controlCmd, two bits each at shifts 0, 2, 4 and 6. Each
        // channel gets a state picture from SceneUtil and a "channel name:state name" label.
        // Example: controlCmd 0x0034 gives channel 1 state 0, channel 2 state 1, channel 3 state 3
        // and channel 4 state 0.
        int stateTmp = (controlCmd) & 0x03;// 获得控制码对应通道状态编号
        ImageView ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
        ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
        TextView ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
        ivTextView.setText(combinSceneWifiDevice.getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示

        stateTmp = (controlCmd >> 2) & 0x03;// 获得控制码对应通道状态编号
        ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
        ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
        ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
        ivTextView.setText(combinSceneWifiDevice.getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示

        stateTmp = (controlCmd >> 4) & 0x03;// 获得控制码对应通道状态编号
        ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
        ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
        ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
        ivTextView.setText(combinSceneWifiDevice.getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示

        stateTmp = (controlCmd >> 6) & 0x03;// 获得控制码对应通道状态编号
        ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
        ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
        ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
        ivTextView.setText(combinSceneWifiDevice.getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示

        // Channels 21 to 24 use the high byte at shifts 8, 10, 12 and 14. Their views are looked
        // up only for these three types, the same ones that get the manage76 layout in onCreate.
        if (gsmDeviceType == 76 || gsmDeviceType == 137 || gsmDeviceType == 156) {
            // 这些设备额外刷新四个通道状态
            stateTmp = (controlCmd >> 8) & 0x03;// 获得控制码对应通道状态编号
            ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
            ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
            ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
            ivTextView.setText(combinSceneWifiDevice.getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示

            stateTmp = (controlCmd >> 10) & 0x03;// 获得控制码对应通道状态编号
            ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
            ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
            ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
            ivTextView.setText(combinSceneWifiDevice.getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示

            stateTmp = (controlCmd >> 12) & 0x03;// 获得控制码对应通道状态编号
            ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
            ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
            ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
            ivTextView.setText(combinSceneWifiDevice.getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示

            stateTmp = (controlCmd >> 14) & 0x03;// 获得控制码对应通道状态编号
            ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
            ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
            ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
            ivTextView.setText(combinSceneWifiDevice.getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
        }

    }

    protected void onResume() {
        super.onResume();
        ZalletorApplication.getInstance().setActivityFlag(42);

        Log.d(TAG, "onResume()");
    }

	



	
	/** 发送控制码保存或请求命令给设备 */
	public void setDotTroggleDelayTimeCmd(int deviceId, int saveOrRequest) {
		// Fills the shared Constat.Bidirection fields and only then builds the frame from the
		// device MAC. A saveOrRequest of 7 selects command 0x57 with a progress popup and the
		// 7-second 332 timer. Any other value selects 0x56, sets waitSetDotTimeBackBit and starts
		// the 5-second 331 timer. The receiver tells the two replies apart by the same command
		// byte.
		Constat.BidirectionDataLen = 0x000f;// 长度
		Constat.BidirectionMode = 0x00;// 方式
		if (saveOrRequest == 7) {
			Constat.BidirectionDataCmd = 0x57;// 命令
		} else {
			Constat.BidirectionDataCmd = 0x56;// 命令
		}
		Constat.BidirectionParam1 = 0x0c;// 参数1
		// Scene number comes from shared state, so it must already be set before this screen sends
		// anything.
		Constat.BidirectionParam2 = Constat.combinSceneDealNum;// 参数2-情景编号
		// controlCmd is split into low and high bytes; for 0x12e4, parameter 3 is 0xe4 and
		// parameter 4 is 0x12.
		Constat.BidirectionParam3 = (controlCmd) % 256;// 参数3-控制指令
        Constat.BidirectionParam4 = (controlCmd >> 8) % 256;// 参数4-控制指令
        Constat.BidirectionParam5 = 0xff;// 参数5-未使用
		// Device number split the same way: 0x0097 gives high 0x00 and low 0x97.
		Constat.BidirectionDeviceIDH = deviceId / 256;// 设备编号高8位
		Constat.BidirectionDeviceIDL = deviceId % 256;// 设备编号低8位

		byte[] mCmdStr = CmdManage.getGsmCtrlCmdReq(combinSceneWifiDevice.getDeviceMac());
		if (saveOrRequest == 7) {
			// While the popup from an earlier request is still showing, this call returns without
			// sending, although the Constat fields above were already rewritten.
			if (progress_popup != null) {
				if (progress_popup.isShowing()) {
					return;
				}
			}
			progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
			handler.removeMessages(332);
			// This timeout only hides the popup; no failure message is shown for an unanswered
			// request.
			handler.sendEmptyMessageDelayed(332, 7000);// 等待7秒，超过时间隐藏进度对话框
		} else {
			handler.removeMessages(331);
			waitSetDotTimeBackBit = true;// 标记等待设备回复
			// If no 0x56 reply clears the flag within 5 s, message 331 shows the failure toast.
			handler.sendEmptyMessageDelayed(331, 5000);// 开始消息发送后5秒未回复为超时
		}
		// 首次发送失败时重发一次
		if (MinaService.send(mCmdStr) != 0) {
            MinaService.send(mCmdStr);
        }

	}

	
	/**
	 * Handler built with the no-argument constructor, so it runs on the thread that creates the
	 * activity, the main thread, and its messages may touch views and popups. onDestroy removes
	 * every pending message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 331 is the save reply timeout. It acts only while the flag is still set, so a reply
			// that already cleared the flag suppresses the toast.
			if (msg.what == 331) {// 等待回复时间
				if (waitSetDotTimeBackBit) {// 标记回复超时
					waitSetDotTimeBackBit = false;
					handler.removeMessages(331);
					ToastUtil.showToast(context, R.string.operation_faild);
				}
			} else if (msg.what == 330) {
				handler.removeMessages(330);
                setDotTroggleDelayTimeCmd(0x0097, 7);
			} else if (msg.what == 332) {// 等待设置回复超时，隐藏对话框
				// 332 is the request timeout; it hides the progress popup and leaves controlCmd at
				// the value it had from onCreate.
				PopupWindowUtil.disPopup(progress_popup);
				handler.removeMessages(332);
			} else if (msg.what == 311) {// 回退本界面提示
                // 311 is the close step queued 1 s after a successful save; it hides any progress
                // popup before finishing.
                if (mustBackBit) {
                    mustBackBit = false;
                    handler.removeMessages(311);
                    if (progress_popup != null) {
                        if (progress_popup.isShowing()) {
                            PopupWindowUtil.disPopup(progress_popup);
                        }
                    }
                    finish();
                }
            }
		}
	};

    /** 综合场景下GSM设备控制状态改变操作区 */
    public void gsmCloudSetOnClickDeal(View v) {
        // Each per-channel button rewrites only its two bits with a mask and an OR, then redraws
        // that single channel; nothing is sent until save. The 16-bit masks also drop anything
        // above bit 15. Example: from 0xffff, Open2 gives (0xffff & 0xfff3) | 0x04 = 0xfff7, so
        // channel 2 reads 1.
        int tmpId = v.getId();
        switch (tmpId) {
            // Back leaves without sending; edits to controlCmd are lost and the stored row stays
            // as last written.
            case R.id.gsmcloudscene_set_back:// 点击返回按钮
                finish();
                break;
            case R.id.gsmcloudscene_set_save:// 点击保存按钮
                // Save is refused in test mode and when CURRENTLOGINMODE is 1, before any command
                // or timer starts.
                if (Constat.nowIsStepIntoTestModeBit) {
                    ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);// 进入测试模式，部分功能不可用
                    return;
                }
                if (MinaService.CURRENTLOGINMODE == 1) {
                    ToastUtil.showToast(context, R.string.youhasnopermission);// 您没有使用该功能的权限
                    return;
                }
                // Mode 6 selects command 0x56 with device number 0x0096 and starts the wait for
                // the save reply.
                setDotTroggleDelayTimeCmd(0x0096, 6);
                break;
            case R.id.gsmcloudscene_set_Ignore1:// 点击一路通道忽略按钮
                // Ignore writes state 3 into channel 1's bits. The cases below use the same mask
                // per channel with open 1, dotmove 2 and close 0.
                controlCmd = (controlCmd & 0xfffc) | 0x03;
                ImageView ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                int stateTmp = (controlCmd) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                TextView ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                ivTextView.setText(combinSceneWifiDevice.getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Ignore2:// 点击二路通道忽略按钮
                controlCmd = (controlCmd & 0xfff3) | 0x0c;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                stateTmp = (controlCmd >> 2) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                ivTextView.setText(combinSceneWifiDevice.getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Ignore3:// 点击三路通道忽略按钮
                controlCmd = (controlCmd & 0xffcf) | 0x30;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                stateTmp = (controlCmd >> 4) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                ivTextView.setText(combinSceneWifiDevice.getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Ignore4:// 点击四路通道忽略按钮
                controlCmd = (controlCmd & 0xff3f) | 0xc0;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                stateTmp = (controlCmd >> 6) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                ivTextView.setText(combinSceneWifiDevice.getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open1:// 点击一路通道开按钮
                controlCmd = (controlCmd & 0xfffc) | 0x01;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                stateTmp = (controlCmd) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                ivTextView.setText(combinSceneWifiDevice.getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open2:// 点击二路通道开按钮
                controlCmd = (controlCmd & 0xfff3) | 0x04;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                stateTmp = (controlCmd >> 2) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                ivTextView.setText(combinSceneWifiDevice.getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open3:// 点击三路通道开按钮
                controlCmd = (controlCmd & 0xffcf) | 0x10;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                stateTmp = (controlCmd >> 4) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                ivTextView.setText(combinSceneWifiDevice.getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open4:// 点击四路通道开按钮
                controlCmd = (controlCmd & 0xff3f) | 0x40;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                stateTmp = (controlCmd >> 6) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                ivTextView.setText(combinSceneWifiDevice.getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove1:// 点击一路通道点动按钮
                controlCmd = (controlCmd & 0xfffc) | 0x02;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                stateTmp = (controlCmd) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                ivTextView.setText(combinSceneWifiDevice.getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove2:// 点击二路通道点动按钮
                controlCmd = (controlCmd & 0xfff3) | 0x08;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                stateTmp = (controlCmd >> 2) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                ivTextView.setText(combinSceneWifiDevice.getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove3:// 点击三路通道点动按钮
                controlCmd = (controlCmd & 0xffcf) | 0x20;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                stateTmp = (controlCmd >> 4) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                ivTextView.setText(combinSceneWifiDevice.getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove4:// 点击四路通道点动按钮
                controlCmd = (controlCmd & 0xff3f) | 0x80;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                stateTmp = (controlCmd >> 6) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                ivTextView.setText(combinSceneWifiDevice.getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close1:// 点击一路通道关按钮
                // The OR with 0x00 only keeps the form of the other cases; the AND alone sets
                // state 0.
                controlCmd = (controlCmd & 0xfffc) | 0x00;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv1);
                stateTmp = (controlCmd) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv1);
                ivTextView.setText(combinSceneWifiDevice.getChannel1Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close2:// 点击二路通道关按钮
                controlCmd = (controlCmd & 0xfff3) | 0x00;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv2);
                stateTmp = (controlCmd >> 2) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv2);
                ivTextView.setText(combinSceneWifiDevice.getChannel2Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close3:// 点击三路通道关按钮
                controlCmd = (controlCmd & 0xffcf) | 0x00;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv3);
                stateTmp = (controlCmd >> 4) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv3);
                ivTextView.setText(combinSceneWifiDevice.getChannel3Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close4:// 点击四路通道关按钮
                controlCmd = (controlCmd & 0xff3f) | 0x00;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv4);
                stateTmp = (controlCmd >> 6) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv4);
                ivTextView.setText(combinSceneWifiDevice.getChannel4Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;

            default:
                break;
        }
    }

    /** 综合场景下GSM设备控制状态改变操作区 - 2 */
    public void gsmCloudSetOnClickDeal2(View v) {
        // Same scheme for channels 21 to 24 in the high byte: masks 0xfcff, 0xf3ff, 0xcfff and
        // 0x3fff with shifts 8, 10, 12 and 14. Example: from 0x00e4, Dotmove22 gives (0x00e4 &
        // 0xf3ff) | 0x0800 = 0x08e4, and (0x08e4 >> 10) & 3 = 2.
        int tmpId = v.getId();
        switch (tmpId) {
            case R.id.gsmcloudscene_set_Ignore21:// 点击21通道忽略按钮
                controlCmd = (controlCmd & 0xfcff) | 0x0300;
                ImageView ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                int stateTmp = (controlCmd >> 8) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                TextView ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                ivTextView.setText(combinSceneWifiDevice.getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Ignore22:// 点击22通道忽略按钮
                controlCmd = (controlCmd & 0xf3ff) | 0x0c00;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                stateTmp = (controlCmd >> 10) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                ivTextView.setText(combinSceneWifiDevice.getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Ignore23:// 点击23通道忽略按钮
                controlCmd = (controlCmd & 0xcfff) | 0x3000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                stateTmp = (controlCmd >> 12) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                ivTextView.setText(combinSceneWifiDevice.getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Ignore24:// 点击24通道忽略按钮
                controlCmd = (controlCmd & 0x3fff) | 0xc000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                stateTmp = (controlCmd >> 14) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                ivTextView.setText(combinSceneWifiDevice.getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open21:// 点击21通道开按钮
                controlCmd = (controlCmd & 0xfcff) | 0x0100;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                stateTmp = (controlCmd >> 8) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                ivTextView.setText(combinSceneWifiDevice.getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open22:// 点击22通道开按钮
                controlCmd = (controlCmd & 0xf3ff) | 0x0400;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                stateTmp = (controlCmd >> 10) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                ivTextView.setText(combinSceneWifiDevice.getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open23:// 点击23通道开按钮
                controlCmd = (controlCmd & 0xcfff) | 0x1000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                stateTmp = (controlCmd >> 12) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                ivTextView.setText(combinSceneWifiDevice.getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Open24:// 点击24通道开按钮
                controlCmd = (controlCmd & 0x3fff) | 0x4000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                stateTmp = (controlCmd >> 14) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                ivTextView.setText(combinSceneWifiDevice.getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove21:// 点击21通道点动按钮
                controlCmd = (controlCmd & 0xfcff) | 0x0200;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                stateTmp = (controlCmd >> 8) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                ivTextView.setText(combinSceneWifiDevice.getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove22:// 点击22通道点动按钮
                controlCmd = (controlCmd & 0xf3ff) | 0x0800;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                stateTmp = (controlCmd >> 10) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                ivTextView.setText(combinSceneWifiDevice.getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove23:// 点击23通道点动按钮
                controlCmd = (controlCmd & 0xcfff) | 0x2000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                stateTmp = (controlCmd >> 12) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                ivTextView.setText(combinSceneWifiDevice.getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Dotmove24:// 点击24通道点动按钮
                controlCmd = (controlCmd & 0x3fff) | 0x8000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                stateTmp = (controlCmd >> 14) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                ivTextView.setText(combinSceneWifiDevice.getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close21:// 点击21通道关按钮
                controlCmd = (controlCmd & 0xfcff) | 0x0000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv21);
                stateTmp = (controlCmd >> 8) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv21);
                ivTextView.setText(combinSceneWifiDevice.getChannel21Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close22:// 点击22通道关按钮
                controlCmd = (controlCmd & 0xf3ff) | 0x0000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv22);
                stateTmp = (controlCmd >> 10) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv22);
                ivTextView.setText(combinSceneWifiDevice.getChannel22Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close23:// 点击23通道关按钮
                controlCmd = (controlCmd & 0xcfff) | 0x0000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv23);
                stateTmp = (controlCmd >> 12) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv23);
                ivTextView.setText(combinSceneWifiDevice.getChannel23Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;
            case R.id.gsmcloudscene_set_Close24:// 点击24通道关按钮
                controlCmd = (controlCmd & 0x3fff) | 0x0000;
                ivImageView = (ImageView) findViewById(R.id.gsmcloudscene_set_Iv24);
                stateTmp = (controlCmd >> 14) & 0x03;// 获得控制码对应通道状态编号
                ivImageView.setImageDrawable(context.getResources().getDrawable(SceneUtil.getCloudSceneGsmControlStatePicId(stateTmp, gsmDeviceType)));// 设置图片显示
                ivTextView = (TextView) findViewById(R.id.gsmcloudscene_set_Tv24);
                ivTextView.setText(combinSceneWifiDevice.getChannel24Name() + ":" + DeviceUtil.getGsmControlStateName(context, stateTmp, gsmDeviceType));// 设置文字提示
                break;

            default:
                break;
        }
    }


    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending handler message first, so no timeout toast, popup call, delayed
        // request or finish runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (progress_popup != null) {
            if (progress_popup.isShowing()) {
                PopupWindowUtil.disPopup(progress_popup);
            }
        }
        // The receiver is null when onCreate took the early login path, because it is created only
        // after that check.
        if (deviceReceiver != null) {
            BroadcastUtil.unregisterBroadcast(deviceReceiver, this);
        }
        if (context == this) {
            context = null;
        }
    }



	/**
	 * 定制用于接收设备回馈信息的广播接收者<br>
	 */
	private final class DeviceReceiver extends BroadcastReceiver {
        /**
         * Holds the data of the latest broadcast; it is replaced on every onReceive.
         */
        private byte[] buf2;

        /**
         * Accepts a broadcast only if its "flag" extra is 255 and it carries "receData" whose
         * bytes 4 and 5 are 'm' and 'h'. Bytes 8 to 19 hold the sender MAC as text, bytes 20 and
         * 21 hold a big-endian payload length L, and the payload starts at byte 22. The payload is
         * copied behind a 4-byte "hd" header into transbuf, so payload byte k sits at transbuf[k +
         * 4], and every later index uses that offset.
         */
        @Override
		public void onReceive(Context _context, Intent _intent) {
			Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");

			int bufflag = _intent.getIntExtra("flag", -1);
			buf2 = _intent.getByteArrayExtra("receData");

			if (bufflag != 255) {
                return;
            }

			if (buf2 == null) {
                return;
            }

			int _receDataLen = buf2.length;
			char type0 = (char) (buf2[4] & 0xff);// 消息类型
			char type1 = (char) (buf2[5] & 0xff);// 消息类型

			if (type0 != 'm') {
                return;
            }
			if (type1 != 'h') {
                return;
            }

			// Fixed minimum of 24 bytes, enough for the MAC at bytes 8 to 19 and the length at
			// bytes 20 and 21 read below.
			if (_receDataLen < 8 + 8 + 8) {
                return;
            }

			byte[] sourceAddr = new byte[12];
			for (int i = 0; i < sourceAddr.length; i++) {
				sourceAddr[i] = buf2[8 + i];
			}
			String receMac = Tools.bytesToString(sourceAddr);

			// Replies from any other device sent on the same action are dropped here.
			if (!combinSceneWifiDevice.getDeviceMac().equals(receMac)) {
				return;
			}

            // Example: L = 20 gives transDataLen 32, and the check below then needs at least 42
            // bytes, 22 header bytes plus L, because the copy reads buf2[22..41].
            int transDataLen = 8 + 4;
			transDataLen += (buf2[20] & 0xff) * 256 + (buf2[21] & 0xff);
			if (_receDataLen < transDataLen + 10) {// 转发数据从第22字节开始
                return;
            }

			// transbuf is 4 + L bytes long, and header bytes 2 and 3 store that length big-endian,
			// so L = 20 gives 0 and 24.
			byte[] transbuf = new byte[transDataLen - 8];
			char[] typetrans = "hd".toCharArray();
			transbuf[0] = (byte) typetrans[0];
			transbuf[1] = (byte) typetrans[1];
			transbuf[2] = (byte) ((transDataLen - 8) / 256);
			transbuf[3] = (byte) ((transDataLen - 8) % 256);

			System.arraycopy(buf2, 8 + 14, transbuf, 4, transDataLen - 12);
			char _type0 = (char) (transbuf[0 + 4] & 0xff);// 消息类型
			char _type1 = (char) (transbuf[1 + 4] & 0xff);// 消息类型
			// The payload must start with 'z','m' (transbuf 4 and 5), have 0xaa in its byte 3 and
			// a length byte of at least 15 in its byte 4, and transbuf must be at least 23 bytes
			// long.
			if (_type0 != 'z') {
                return;
            }
			if (_type1 != 'm') {
                return;
            }

			if (transbuf.length < 23) {// 总长度至少23字节
				return;
			}

			byte mCont = transbuf[3 + 4];
			if ((mCont & 0xff) != 0xaa) {// 标志不为0xaa，不处理
                return;
            }

			if ((transbuf[4 + 4] & 0xff) < 0x0f) { // 消息长度至少15
				return;
			}

			// Payload byte 11 (transbuf[15]) is the command, with 0x56 answering a save and 0x57
			// answering a request; in both branches payload byte 10 must be operation code 0x01.
			if ((transbuf[15] & 0xff) == 0x0056) { // 保存命令的返回
				int transbuf14 = (transbuf[14] & 0xff);
				if ((transbuf14) != 0x01) { // 操作码
					return;
				}
                // A reply outside the waiting window is ignored. Otherwise the 331 timeout is
                // cancelled before the result is checked, so a failed save shows just one toast.
                if (!waitSetDotTimeBackBit) {
                    return;
                }
                handler.removeMessages(331);
                waitSetDotTimeBackBit = false;

				int transbuf19 = (transbuf[19] & 0xff);
				// Payload byte 15 is the feedback; any value other than 0x01 shows failure and
				// leaves the database and Constat unchanged.
				if ((transbuf19) != 0x01) { // 反馈码，01为设置成功
					ToastUtil.showToast(_context, R.string.operation_faild);
					return;
				}

                // Publishes the saved code in Constat with a true flag; onCreate cleared the flag,
                // so it is set only by a save confirmed on this screen.
                Constat.gsmCloudSceneSetFeedbackByte = controlCmd;
                Constat.gsmCloudSceneSetFeedbackBit = true;

                // Replaces whatever rows this scene holds for this MAC with one new row, so
                // repeated saves from here do not pile up rows.
                int tmpSize = 0;// 判断信息是否存在
                List<CloudSceneDevice> curCloudSceneDevice = null;
                curCloudSceneDevice = cloudSceneDeviceDao.selAllCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac());
                tmpSize = curCloudSceneDevice.size();
                if (tmpSize > 0) {// 若情景里存在该设备，则删除原信息
                    cloudSceneDeviceDao.delCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac());
                }
                // Apart from the scene number, type, code, names and MAC, the row fields are
                // fixed: device number 0, index 0, delay 0 and order 1. Only the channel 1 to 4
                // names are copied.
                CloudSceneDevice tmpDevice = new CloudSceneDevice();
                tmpDevice.setCloudSceneDeviceNo(0);
                tmpDevice.setCloudSceneNo(Constat.combinSceneDealNum);
                tmpDevice.setCloudSceneParam0(0);
                tmpDevice.setDeviceIndex(0);
                tmpDevice.setDeviceType(combinSceneWifiDevice.getDeviceType());
                tmpDevice.setControlCode(controlCmd);
                tmpDevice.setDelayTime(0);
                tmpDevice.setControlOrder(1);
                tmpDevice.setDeviceName(combinSceneWifiDevice.getDeviceName());
                tmpDevice.setChannel1Name(combinSceneWifiDevice.getChannel1Name());
                tmpDevice.setChannel2Name(combinSceneWifiDevice.getChannel2Name());
                tmpDevice.setChannel3Name(combinSceneWifiDevice.getChannel3Name());
                tmpDevice.setChannel4Name(combinSceneWifiDevice.getChannel4Name());
                tmpDevice.setMacAddr(combinSceneWifiDevice.getDeviceMac());
                cloudSceneDeviceDao.insCloudSceneDevice(tmpDevice);

                ToastUtil.showToast(_context, R.string.operation_success);
                // Finishing is deferred 1 s through message 311 so the success toast appears while
                // the screen is still open.
                handler.removeMessages(311);
                mustBackBit = true;
                handler.sendEmptyMessageDelayed(311, 1000);// 提示信息1秒后返回
			} else if ((transbuf[15] & 0xff) == 0x0057) {
				int transbuf14 = (transbuf[14] & 0xff);
				if ((transbuf14) != 0x01) { // 操作码
					return;
				}

                // Cancels a still-pending 330 request, then reads the code big-endian from payload
                // bytes 14 and 15; for example, 0x12 and 0xe4 give 0x12e4.
                handler.removeMessages(330);
                controlCmd = ((transbuf[18] & 0xff) << 8) | (transbuf[19] & 0xff);

                // The reported code is written to the database in the same way as a confirmed
                // save, before the screen is redrawn.
                int tmpSize = 0;// 判断信息是否存在
                List<CloudSceneDevice> curCloudSceneDevice = null;
                curCloudSceneDevice = cloudSceneDeviceDao.selAllCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac());
                tmpSize = curCloudSceneDevice.size();
                if (tmpSize > 0) {// 若情景里存在该设备，则删除原信息
                    cloudSceneDeviceDao.delCloudSceneDevicesByCloudSceneNoAndMac(Constat.combinSceneDealNum, combinSceneWifiDevice.getDeviceMac());
                }
                CloudSceneDevice tmpDevice = new CloudSceneDevice();
                tmpDevice.setCloudSceneDeviceNo(0);
                tmpDevice.setCloudSceneNo(Constat.combinSceneDealNum);
                tmpDevice.setCloudSceneParam0(0);
                tmpDevice.setDeviceIndex(0);
                tmpDevice.setDeviceType(combinSceneWifiDevice.getDeviceType());
                tmpDevice.setControlCode(controlCmd);
                tmpDevice.setDelayTime(0);
                tmpDevice.setControlOrder(1);
                tmpDevice.setDeviceName(combinSceneWifiDevice.getDeviceName());
                tmpDevice.setChannel1Name(combinSceneWifiDevice.getChannel1Name());
                tmpDevice.setChannel2Name(combinSceneWifiDevice.getChannel2Name());
                tmpDevice.setChannel3Name(combinSceneWifiDevice.getChannel3Name());
                tmpDevice.setChannel4Name(combinSceneWifiDevice.getChannel4Name());
                tmpDevice.setMacAddr(combinSceneWifiDevice.getDeviceMac());
                cloudSceneDeviceDao.insCloudSceneDevice(tmpDevice);

                // Redraws every channel from the new code, then hides the popup and cancels 332 so
                // the timeout does not fire later.
                reflashGsmCloudSceneSetState();

                if (progress_popup != null) {
                    if (progress_popup.isShowing()) {
                        PopupWindowUtil.disPopup(progress_popup);
                        handler.removeMessages(332);
                    }
                }

			}
		}

	}

}
