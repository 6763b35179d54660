/*
 * Reads and writes three alarm timing values (a still count, a once time and an interval time) for
 * the selected device, keeping one set of values for each of three modes. onCreate posts message
 * 330 with a 60 ms delay, and that first message starts a read. A read or save sets the shared
 * Constat request fields, sends the request from a worker thread through MinaService, and arms a
 * 10 s timeout (message 338). RoomListReceiver parses the device's reply broadcast, checks the MAC
 * and command, fills all three per-mode sets, and redisplays the set for the mode button currently
 * chosen. Save is refused until the first read is done and while a read or save is pending.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

public class BindingDeviceParamSettingActivity extends Activity {

	private static final String TAG = "BindingDeviceParamSettingActivity";
	private Context context;
	/**
	 * Progress popup for the request in flight; each request replaces it, and a matching reply or
	 * the timeout dismisses it.
	 */
	private PopupWindow popupWindow;

	// 定时读取告警设置信息
	private boolean firstReadingBit = true;

	// 刷新数据的控制位true:刷新,false:中断
	private boolean readingOnBit = false;
	/**
	 * Set by the save worker thread; cleared by a save reply (code 1) or by the timeout message
	 * 338.
	 */
	private boolean savingOnBit = false;

	// 告警信息定义
	private int stillTimeCnt = 1;
	/**
	 * Values currently shown; showAlarmInfoSettingValue copies them from one of the three per-mode
	 * sets below, and a save writes the validated input here.
	 */
	private int onceTimeCnt = 60000;
	private int intervalTimeCnt = 0;

	/**
	 * Mode 1 set; these defaults stay only until a read or save reply overwrites all three sets.
	 */
	private int stillTimeCnt1 = 1;
	private int onceTimeCnt1 = 500;
	private int intervalTimeCnt1 = 500;

	/**
	 * Mode 2 set, filled from the second 5-byte block of a reply.
	 */
	private int stillTimeCnt2 = 1;
	private int onceTimeCnt2 = 500;
	private int intervalTimeCnt2 = 2000;

	/**
	 * Mode 3 set, filled from the third reply block; any mode other than 1 or 2 displays this set.
	 */
	private int stillTimeCnt3 = 1;
	private int onceTimeCnt3 = 60000;
	private int intervalTimeCnt3 = 0;

	// 设置参数模式:1:温度，2:湿度，3:温度+湿度，
	private int settingMode = 3;
	/**
	 * Stays false until a reply with all three blocks is parsed; until then the edit fields are
	 * shown blank.
	 */
	private boolean readFinishBit = false;

	private boolean redtagBit = false;
	// 读写告警参数的命令字，红标设备为111
	private int pushMaxSettingCmd = 107;

	// 定时读取告警设置信息
	private Handler handler = new Handler() {
		// Message 338 is the 10 s request timeout and 330 is the delayed first read; both run on
		// the UI thread.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 338) {
				// readingOnBit tells a timed-out read from a timed-out save: a read puts a failure
				// text in the status view, a save shows a toast.
				if (readingOnBit) {
					textAlarmInfoState.setText(context.getResources()
							.getString(
									R.string.bindingDeviceAlarmSettingReadingInfoFail));
				} else {
					ToastUtil.showToast(context, R.string.operation_faild);
				}
				readingOnBit = false;
				savingOnBit = false;
				handler.removeMessages(338);
				PopupWindowUtil.disPopup(popupWindow);
			} else if (msg.what == 330) {
				// firstReadingBit makes only the first 330 message start a read, even if more are
				// posted.
				handler.removeMessages(330);
				if (firstReadingBit) {
					//读取报警配置参数
					readBindingDeviceAlarmInfo();
					firstReadingBit = false;
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service the screen redirects to login; super.onCreate must still
		// run before returning, or Android rejects the activity.
		if(!Constat.startApplicationServiceBit)  
        {  
			Intent intent=new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			finish();
			super.onCreate(savedInstanceState);
			return;
       }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindingdevice_param_setting);
		context = this;
		// The selected device's type and MAC pick the command word, 111 or 107; the same value
		// goes into requests and is matched against reply command bytes.
		if(Constat.checkWifiTypeRedtag(Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceType(),Constat.curUserDevicesSum
				.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
			redtagBit = true;
			pushMaxSettingCmd = 111;
		}else{
			redtagBit = false;
			pushMaxSettingCmd = 107;
		}
		textAlarmInfoState = (TextView) findViewById(R.id.bindingdevicealarmparam_state);
		textStillTime = (EditText) findViewById(R.id.stillalarm_time);
		textStillTime.setText("");
		textStillTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		textOnceTime = (EditText) findViewById(R.id.oncealarm_time);
		textOnceTime.setText("");
		textOnceTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		textIntervalTime = (EditText) findViewById(R.id.intervalalarm_time);
		textIntervalTime.setText("");
		textIntervalTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		tempSettingBtn = (Button) findViewById(R.id.tempinfo_btn);
		humiditySettingBtn = (Button) findViewById(R.id.humidityinfo_btn);
		tempHumSettingBtn = (Button) findViewById(R.id.temphuminfo_btn);
		

		// The receiver is registered before the first read is scheduled, so a reply cannot arrive
		// while nothing is listening.
		roomListReceiver = new RoomListReceiver();
		BroadcastUtil.recBroadcast(roomListReceiver, context,
				Constat.BINDINGDEVICEPARAMSETTING_ACTION);
		//读取报警配置参数
		handler.removeMessages(330);
		// The first read waits 60 ms and runs through message 330, not directly from onCreate.
		handler.sendEmptyMessageDelayed(330, 60);
		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(78);
		Log.d(TAG, "onResume()");
	}

	// 根据设置模式显示对应的数据内容
	private void showAlarmInfoSettingValue() {
		// Mode 1 uses set 1, mode 2 uses set 2, and every other mode, including 3, uses set 3. For
		// example, mode 2 with untouched defaults would show 1, 500 and 2000.
		if (readFinishBit) {
			if (settingMode == 1) {
				stillTimeCnt = stillTimeCnt1;
				onceTimeCnt = onceTimeCnt1;
				intervalTimeCnt = intervalTimeCnt1;
			} else if (settingMode == 2) {
				stillTimeCnt = stillTimeCnt2;
				onceTimeCnt = onceTimeCnt2;
				intervalTimeCnt = intervalTimeCnt2;
			} else {
				stillTimeCnt = stillTimeCnt3;
				onceTimeCnt = onceTimeCnt3;
				intervalTimeCnt = intervalTimeCnt3;
			}
			
			textStillTime.setText(""+stillTimeCnt);
			textOnceTime.setText("" + onceTimeCnt);
			textIntervalTime.setText("" + intervalTimeCnt);
			// Status text lists the still, once and interval values, each followed by its own unit
			// string resource.
			textAlarmInfoState.setText(
							context.getResources()
									.getString(
											R.string.bindingDeviceAlarmSettingStillInfo)
									+ ":"
									+ stillTimeCnt
									+ context.getResources().getString(
											R.string.bindingDeviceSyncTimeMin)
									+ "\n"
									+ context
											.getResources()
											.getString(
													R.string.bindingDeviceAlarmSettingOnceInfo)
									+ ":"
									+ onceTimeCnt
									+ context.getResources().getString(
											R.string.combinCloudSceneDelTimeMs)
									+ "\n"
									+ context
											.getResources()
											.getString(
													R.string.bindingDeviceAlarmSettingIntervalInfo)
									+ ":"
									+ intervalTimeCnt
									+ context.getResources().getString(
											R.string.combinCloudSceneDelTimeMs)

					);
		} else {
			// Before any successful read, the fields are cleared and the read-failure text is
			// shown, so the default numbers are never presented as device values.
			textStillTime.setText("");
			textOnceTime.setText("");
			textIntervalTime.setText("");
			textAlarmInfoState.setText(
					context.getResources().getString(
							R.string.bindingDeviceAlarmSettingReadingInfoFail));
		}
	}

	// 返回
	public void backBindingDevicePage(View v) {
		finish();
	}
	/**
	 * Each mode handler sets settingMode, marks its own button checked and the other two
	 * unchecked, then redisplays the matching set; a later save writes settingMode as the target
	 * mode.
	 */
	public void tempAlarmInfo(View v) {
		settingMode = 1;
		humiditySettingBtn
				.setBackgroundResource(R.drawable.uncheckringsetting_right_corner);
		tempHumSettingBtn
				.setBackgroundResource(R.drawable.uncheckringsetting_middle_corner);
		tempSettingBtn
				.setBackgroundResource(R.drawable.checkringsetting_left_corner);
		showAlarmInfoSettingValue();
	}

	public void temphumAlarmInfo(View v) {
		settingMode = 3;
		tempSettingBtn
				.setBackgroundResource(R.drawable.uncheckringsetting_left_corner);
		humiditySettingBtn
				.setBackgroundResource(R.drawable.uncheckringsetting_right_corner);
		tempHumSettingBtn
				.setBackgroundResource(R.drawable.checkringsetting_middle_corner);
		showAlarmInfoSettingValue();
	}

	public void humidityAlarmInfo(View v) {
		settingMode = 2;
		tempSettingBtn
				.setBackgroundResource(R.drawable.uncheckringsetting_left_corner);
		tempHumSettingBtn
				.setBackgroundResource(R.drawable.uncheckringsetting_middle_corner);
		humiditySettingBtn
				.setBackgroundResource(R.drawable.checkringsetting_right_corner);
		showAlarmInfoSettingValue();

	}

	// 读取报警参数
	private void readBindingDeviceAlarmInfo() {
		// A read is skipped while a save is pending, so the two replies cannot be confused through
		// the shared timeout.
		if (savingOnBit)
			return;
		// Guards the index into the device list before the MAC is read from it.
		if(Constat.curUserDevicesSum.size() > 0&&(Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size())){
			PopupWindowUtil.disPopup(popupWindow);
			popupWindow = null;
			popupWindow = PopupWindowUtil.showProgressPopup(context, null);
	
			// Read request: data length 10, mode 0, both device ID bytes zero. These static fields
			// are set on the UI thread before the worker builds the request.
			Constat.BidirectionDataLen = 10;
			Constat.BidirectionMode = 0;
			Constat.BidirectionDataCmd = pushMaxSettingCmd;
			Constat.BidirectionDeviceIDH = 0;
			Constat.BidirectionDeviceIDL = 0;
			// Building and sending the request runs off the UI thread; the flags and handler
			// messages are how the result comes back.
			new Thread() {
				public void run() {
					try {
						byte[] buf = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(
								Constat.currentSelWifiDeviceIndex)
								.getDeviceMac());
						// The old timeout is removed and a new 10000 ms one is armed before
						// sending, so a reply that never arrives still ends in message 338.
						handler.removeMessages(338);
						readingOnBit = true;
						handler.sendEmptyMessageDelayed(338, 10 * 1000);
						// A nonzero result from send triggers exactly one more send; the second
						// result is not checked.
						if (MinaService.send(buf) != 0) {
							MinaService.send(buf);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}

	}

	public void saveAlarmInfo(View v) {
		// Saving is refused in test mode and when the login mode is 1, each with its own toast.
		if(Constat.nowIsStepIntoTestModeBit){
        	ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
        	return;
        }
		if (MinaService.CURRENTLOGINMODE==1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		// Ignored until the first read has started, and while any read or save is still pending.
		if (readingOnBit || firstReadingBit || savingOnBit){
			return;
		}
		//保存报警配置参数
		String singleId;
		int byteNum = 0;
		singleId = textStillTime.getText().toString().trim();
		try {
			// Input length is counted in GBK bytes, or in default-charset bytes if GBK is
			// unavailable; digits take one byte each, so this is a digit-count limit.
			byteNum = singleId.getBytes("GBK").length;
		} catch (Exception e) {
			byteNum = singleId.getBytes().length;
		}
		if (singleId == null || singleId.equals("")) {
				ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingStillNull);
				return;
		} else if (byteNum == 0 || byteNum > 3) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingStillTip);
			return;
		} else if (Integer.parseInt(singleId) < 0
				|| Integer.parseInt(singleId) > 255) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingStillTip);
			return;
		}
		int stillTime = Integer.parseInt(singleId);
	
		singleId = textOnceTime.getText().toString().trim();
		try {
			byteNum = singleId.getBytes("GBK").length;
		} catch (Exception e) {
			byteNum = singleId.getBytes().length;
		}
		if (singleId == null || singleId.equals("")) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingOnceNull);
			return;
		} else if (byteNum == 0 || byteNum == 1 || byteNum > 5) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingOnceTip);
			return;
		} else if (Integer.parseInt(singleId) < 50
				|| Integer.parseInt(singleId) > 60000) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingOnceTip);
			return;
		}
		int onceTime = Integer.parseInt(singleId);
		
		singleId = textIntervalTime.getText().toString().trim();
		try {
			byteNum = singleId.getBytes("GBK").length;
		} catch (Exception e) {
			byteNum = singleId.getBytes().length;
		}
		if (singleId == null || singleId.equals("")) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingIntervalNull);
			return;
		}  else if (byteNum == 0 || byteNum > 5) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingIntervalTip);
			return;
		} else if (Integer.parseInt(singleId) < 0
				|| Integer.parseInt(singleId) > 60000) {
			ToastUtil.showToast(context, R.string.bindingDeviceAlarmSettingIntervalTip);
			return;
		}
		int intervalTime = Integer.parseInt(singleId);

		// The displayed values take the input before any reply; a successful save reply later
		// replaces them with the device's own values.
		if(Constat.curUserDevicesSum.size() > 0&&(Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size())){
			stillTimeCnt = stillTime;
			onceTimeCnt = onceTime;
			intervalTimeCnt = intervalTime;
			PopupWindowUtil.disPopup(popupWindow);
			popupWindow = null;
			popupWindow = PopupWindowUtil.showProgressPopup(context, null);	
			
			// Save request: data length 15, mode 1. Two-byte values are split high/low, e.g. once
			// 60000 gives 234 and 96 (234*256+96), and interval 2000 gives 7 and 208.
			Constat.BidirectionDataLen = 15;
			Constat.BidirectionMode = 1;
			Constat.BidirectionDataCmd = pushMaxSettingCmd;
			Constat.BidirectionParam1 = stillTimeCnt;
			Constat.BidirectionParam2 = onceTimeCnt/256;
			Constat.BidirectionParam3 = onceTimeCnt%256;
			Constat.BidirectionParam4 = intervalTimeCnt/256;
			Constat.BidirectionParam5 = intervalTimeCnt%256;
			Constat.BidirectionDeviceIDH = 0;
			// The low device ID byte carries settingMode, so the device knows which of its three
			// sets to write.
			Constat.BidirectionDeviceIDL = settingMode;
			
			// Same send path as the read, but it marks savingOnBit so the reply and the timeout
			// are treated as a save.
			new Thread() {
				public void run() {
					try {
						byte[] buf = CmdManage.getGsmCtrlCmdReq(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex)
										.getDeviceMac());
						handler.removeMessages(338);
						savingOnBit = true;
						handler.sendEmptyMessageDelayed(338, 10 * 1000);
						if (MinaService.send(buf) != 0) {
							MinaService.send(buf);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		if (roomListReceiver != null) {
			BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
		}
	}

	// 接收设备返回的告警参数
	private final class RoomListReceiver extends BroadcastReceiver {
		/**
		 * Holds the most recent broadcast frame.
		 */
		private byte[] buf2;
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,	"onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u3129\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u8be7\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// Only frames with flag 255 and a byte payload are parsed.
			int tempFlag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			if(tempFlag==255&&buf2!=null){
				int len2 = buf2.length;
				char first2 = (char) (buf2[4] & 0xff), second2 = (char) (buf2[5] & 0xff);
				// The outer frame needs 'm','h' at bytes 4-5 and at least 24 bytes; bytes 8..19
				// are a 12-byte MAC that must match the selected device.
				if (first2 == 'm' && second2 == 'h' && len2 >= 24) {
					byte[] deviceMacTemp = new byte[12]; 
					for(int i=0;i<12;i++){
						deviceMacTemp[i]=buf2[i+8];
					}
					if(Tools.bytesToString(deviceMacTemp).equals(Constat.curUserDevicesSum
								.get(Constat.currentSelWifiDeviceIndex)
								.getDeviceMac())){
						//应用层数据长度
						int appDataLen = (buf2[20] & 0xff)*256+(buf2[21] & 0xff);
						if(len2 >= 22+appDataLen){
							// Rebuilds the inner packet: 'h','d', a big-endian total length of
							// appDataLen+4, then the app data from offset 22. For appDataLen 29,
							// splitBuff has 33 bytes and its bytes 2-3 are 0 and 33.
							byte[] splitBuff = new byte[4+appDataLen];
							char[] endCodeSplit = "hd".toCharArray();
							splitBuff[0] = (byte)endCodeSplit[0];
							splitBuff[1] = (byte)endCodeSplit[1];
							splitBuff[2] = (byte)((appDataLen+4)/256);
							splitBuff[3] = (byte)((appDataLen+4)%256);
							System.arraycopy(buf2, 22, splitBuff, 4, appDataLen+4-4);
							first2 = (char) (splitBuff[4] & 0xff);
							second2 = (char) (splitBuff[5] & 0xff);
							// The inner packet needs 'z','m' at bytes 4-5 and at least 18 bytes;
							// byte 15 is the command and byte 14 the result code.
							if (first2 == 'z' && second2 == 'm' && splitBuff.length >= 18) {
								int cmd2 = splitBuff[15] & 0xff;
								// 0:读取应答，1:保存应答，128:读取失败，129:保存失败
								int errorCode = splitBuff[14] & 0xff;
								// Byte 7 must be 0xaa and byte 8 at least 0x0a, and the command
								// must equal pushMaxSettingCmd, or the frame is ignored.
								if ((splitBuff[7] & 0xff) == 0xaa && (splitBuff[8] & 0xff) >= 0x0a){
									if (cmd2 ==pushMaxSettingCmd) {
											// Codes 128 and 129 only report the failure; the
											// pending flag and timeout stay set, so message 338
											// still follows.
											if (errorCode == 128) {
												textAlarmInfoState.setText(context.getResources().getString(R.string.bindingDeviceAlarmSettingReadingInfoFail));
											}else if (errorCode == 129) {
												ToastUtil.showToast(context, R.string.operation_faild);
											}else if (errorCode == 0) {
												// A read answer is only taken while a read is
												// pending; that clears the flag, cancels the timeout
												// and closes the popup.
												if (readingOnBit) {
													readingOnBit = false;
													handler.removeMessages(338);
													PopupWindowUtil.disPopup(popupWindow);
													// Three 5-byte blocks start at offsets 18, 23 and
													// 28, each holding a one-byte still value and
													// big-endian once and interval values, e.g.
													// 0xEA,0x60 gives 60000. The last block ends at byte
													// 32, hence the 33-byte minimum.
													if (splitBuff.length >= 33){
														stillTimeCnt1 = splitBuff[18]&0xff;
														onceTimeCnt1 = (splitBuff[19]&0xff)*256+(splitBuff[20]&0xff);
														intervalTimeCnt1 = (splitBuff[21]&0xff)*256+(splitBuff[22]&0xff);
														stillTimeCnt2 = splitBuff[23]&0xff;
														onceTimeCnt2 = (splitBuff[24]&0xff)*256+(splitBuff[25]&0xff);
														intervalTimeCnt2 = (splitBuff[26]&0xff)*256+(splitBuff[27]&0xff);
														stillTimeCnt3 = splitBuff[28]&0xff;
														onceTimeCnt3 = (splitBuff[29]&0xff)*256+(splitBuff[30]&0xff);
														intervalTimeCnt3 = (splitBuff[31]&0xff)*256+(splitBuff[32]&0xff);
														readFinishBit=true;
														showAlarmInfoSettingValue();
													}
												} 
											}else if (errorCode == 1) {
												// A save answer uses the same layout, so the
												// device's stored values replace all three local
												// sets; the success toast is shown even if the
												// blocks are missing.
												if (savingOnBit) {
													savingOnBit = false;
													handler.removeMessages(338);
													PopupWindowUtil.disPopup(popupWindow);
													if (splitBuff.length >= 33){
														stillTimeCnt1 = splitBuff[18]&0xff;
														onceTimeCnt1 = (splitBuff[19]&0xff)*256+(splitBuff[20]&0xff);
														intervalTimeCnt1 = (splitBuff[21]&0xff)*256+(splitBuff[22]&0xff);
														stillTimeCnt2 = splitBuff[23]&0xff;
														onceTimeCnt2 = (splitBuff[24]&0xff)*256+(splitBuff[25]&0xff);
														intervalTimeCnt2 = (splitBuff[26]&0xff)*256+(splitBuff[27]&0xff);
														stillTimeCnt3 = splitBuff[28]&0xff;
														onceTimeCnt3 = (splitBuff[29]&0xff)*256+(splitBuff[30]&0xff);
														intervalTimeCnt3 = (splitBuff[31]&0xff)*256+(splitBuff[32]&0xff);
														readFinishBit=true;
														showAlarmInfoSettingValue();
													}
													ToastUtil.showToast(context, R.string.operation_success);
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
	 * Views and receiver are assigned in onCreate; the handlers and receiver use them without null
	 * checks.
	 */
	private RoomListReceiver roomListReceiver;
	private TextView textAlarmInfoState;
	private Button tempSettingBtn;
	private Button humiditySettingBtn;
	private Button tempHumSettingBtn;
	private EditText textStillTime;
	private EditText textOnceTime;
	private EditText textIntervalTime;
}
