/*
 * Lets the user send the phone's current Wi-Fi name and a typed password to a device through
 * ESPTouch smart config, then saves the BSSID the device reports as its MAC address and opens
 * CombinSceneAddActivity. onCreate fills the SSID field once location permission is granted. The
 * button starts EsptouchAsyncTask2, and its result reaches RefreshHandler as a message code.
 * isStart, login_dialog and mEsptouchTask are shared by the button, the back key, the dialog key
 * listener and onResume, which all stop a run the same way: interrupt the task, then call
 * stopConfig(). A receiver for Constat.NETWORKCONFIG_ACTION stays registered from onCreate until
 * onDestroy.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.demo_activity.EspWifiAdminSimple;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.utils.BroadcastUtil;

/******************************************************************************
*  通过配网的方式，获取需要配网的设备的mac地址。
*****************************************************************************/
public class NetworkConfigActivity extends Activity{
	private final static String TAG = "NetworkConfigActivity";
	private EditText textSsid;
	private EditText editPsw;
	private Context context;
	/**
	 * True from the button press until stopConfig(); while it is true, the button acts as cancel
	 * and the password field is locked.
	 */
	private boolean isStart = false;
	private String psw = null;
	private Button btnConf;
	private Dialog login_dialog;
	/**
	 * Created on the UI thread when a run starts and interrupted from the UI thread; it stays
	 * null until the first run starts.
	 */
	private IEsptouchTask mEsptouchTask;
	int j = 0,bt = 1;
	/**
	 * ip and id hold the last result: the device address and BSSID, or the marker text written
	 * when the run fails.
	 */
	String ip;
	String id;
	private NetworkConfigReceiver networkConfigReceiver;
	private final static int LOCATION_PERMISSION_REQUEST_CODE = 1;
	private Dialog permissionPreSetting_Dialog;
	private View permissionPreSettingDialogShow_View;
	private TextView permissionPreSettingDlgTipsTextView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Without the application service flag the user is sent to LoginActivity; finish() only
		// schedules the close, so the setup below still runs.
		if(Constat.startApplicationServiceBit == false){
		      Intent intent = new Intent(this.getApplication(),LoginActivity.class);
		      startActivity(intent);
		      finish();
		}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_register);

        context = NetworkConfigActivity.this;
        // Cleared here, so onResume only closes this screen if the flag is set true again after
        // creation.
        Constat.gsmAddScuSwitchDevPageBit = false;
        // 返回。
        findViewById(R.id.room_manage_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Back during a run first interrupts the blocking ESPTouch call so the worker
				// returns, then restores the dialog and input state before closing.
				if (isStart) {
					if (mEsptouchTask != null) {
						mEsptouchTask.interrupt();
					}
					stopConfig();
				}
				System.gc();
				finish();
			}
		});
        // 开始配网,确定设备Wifi mac地址。
        btnConf = (Button) findViewById(R.id.synctimewithsever_btn);
        btnConf.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// A second press while running acts as cancel instead of starting another task.
            	if (isStart) {
					if (mEsptouchTask != null) {
						mEsptouchTask.interrupt();
					}
					stopConfig();
					return;
				}
				String ssid = textSsid.getText().toString();
				// An empty SSID field means getWifiSSID never filled it (no permission, location
				// off or Wi-Fi off), so nothing is broadcast.
				if (ssid.length() == 0) {
					displayToast(context.getResources().getString(R.string.pleaseconnectedwififirst));
					return;
				}
				showLoginDialog();
				isStart = true;
				setEditable(false);
				psw = editPsw.getText().toString();
				// BSSID of the access point the phone is on, sent with the SSID so the task
				// targets that network.
				String bssid = mWifiAdmin.getWifiConnectedBssid();
				boolean isSSIDHidden = false;
				// The hidden flag is fixed to false, so the fourth parameter is always "NO"; all
				// values travel as strings because the task takes String varargs.
				mEsptouchTask = new EsptouchTask(ssid, bssid, psw, isSSIDHidden, context);
				new EsptouchAsyncTask2().execute(ssid, bssid, psw, isSSIDHidden ? "YES" : "NO");
            }
        });

        textSsid = (EditText)findViewById(R.id.text_ssid);
        editPsw = (EditText)findViewById(R.id.text_psw);

		/*注册广播*/
        networkConfigReceiver = new NetworkConfigReceiver();
		// Registered here and released in onDestroy, so the receiver lives as long as the
		// activity.
		BroadcastUtil.recBroadcast(networkConfigReceiver, context, Constat.NETWORKCONFIG_ACTION);

        // Resets to idle: no dialog, isStart false, password editable; this needs editPsw, which
        // is looked up just above.
        stopConfig();
        // Used only inside the click handler, which cannot run until onCreate has returned.
        mWifiAdmin = new EspWifiAdminSimple(context);

		// 获取位置权限提示框。
		permissionPreSettingDialogShow_View = LayoutInflater.from(this).inflate(R.layout.permissionpresetting_dialog,null);
		permissionPreSetting_Dialog = new Dialog(this, R.style.Dialog);
		permissionPreSetting_Dialog.setContentView(permissionPreSettingDialogShow_View );
		permissionPreSetting_Dialog.getWindow().setGravity(Gravity.TOP);
		permissionPreSettingDlgTipsTextView = (TextView) permissionPreSettingDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		permissionPreSettingDlgTipsTextView.setText("定位权限使用说明：\n用于获取WIFI的名称、用于WIFI、蓝牙一键配网的场景");
		// 检查是否缺少位置权限
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// 权限未授予，请求权限
			ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
			// The explanation dialog is shown next to the system permission prompt and dismissed
			// in onRequestPermissionsResult.
			if((permissionPreSetting_Dialog != null)&&(permissionPreSetting_Dialog.isShowing() == false)){
				permissionPreSetting_Dialog.show();
			}
		} else {
			// 权限已授予，获取Wi-Fi名称
			getWifiSSID();
		}
    }

	// 获取Wi-Fi名称的方法
	private void getWifiSSID() {
		// 检查位置服务是否启用
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Only the GPS provider is checked; if it is off, the user is sent to location settings
		// and this call does not retry, so the SSID field stays empty.
		if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// 位置服务未启用，提示用户开启
			Toast.makeText(this, "请开启位置服务以获取Wi-Fi名称", Toast.LENGTH_SHORT).show();
			// 跳转到位置设置界面
			startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			return;
		}

		// 获取Wi-Fi管理器
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null && wifiManager.isWifiEnabled()) {
			// 获取Wi-Fi连接信息
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String ssid = wifiInfo.getSSID();
			// 去除引号
			if (ssid != null && !ssid.equals(WifiManager.UNKNOWN_SSID)) {
				ssid = ssid.replace("\"", "");
				textSsid.setText(ssid);
				Toast.makeText(this, "当前连接的Wi-Fi名称：" + ssid, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "无法获取Wi-Fi名称", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Wi-Fi未启用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Dismissed on any result, granted or not.
		if((permissionPreSetting_Dialog != null)&&(permissionPreSetting_Dialog.isShowing() == true)){
			permissionPreSetting_Dialog.dismiss();
		}
		if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
			// 检查权限请求结果
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// 权限已授予，处理获取Wi-Fi名称的逻辑
				getWifiSSID();
			} else {
				// 权限被拒绝，提示用户
				Toast.makeText(this, "需要位置权限才能获取Wi-Fi名称", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(48);
		// If the flag became true after onCreate, this screen closes on resume, stopping any run
		// first as the back button does.
		if(Constat.gsmAddScuSwitchDevPageBit == true)
		{
			if (isStart)
			{
				if (mEsptouchTask != null) {
					mEsptouchTask.interrupt();
				}
				stopConfig();
			}
			System.gc();
			finish();
		}
		Log.d(TAG, "onResume()");
	}

	private void disDialog(Dialog dia){
		if (dia!=null) {
			if (dia.isShowing()) {
				dia.dismiss();
			}
		}
	}

	private void showLoginDialog(){
		// A dialog that is already showing is kept; otherwise a new one is built on each call.
		if (login_dialog!=null) {
			if (login_dialog.isShowing()) {
				return;
			}
		}
		//取消上次Dialog,避免累积
		login_dialog=null;
		login_dialog = new Dialog(context,R.style.theme_dialog_alert);
		login_dialog.setContentView(R.layout.login_dialog);

		Window dialogWindow = login_dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		// Square dialog scaled from a 640-wide layout: on a 1080-pixel-wide screen, 200*1080/640
		// gives 337 pixels per side.
		lp.width = (int)(200*ScreenPixel.SCREEN_WIDTH/640);
		lp.height = (int)(200*ScreenPixel.SCREEN_WIDTH/640);
		dialogWindow.setAttributes(lp);
		login_dialog.setCancelable(true);

		// Back cancels a run (stopConfig also dismisses this dialog) or just closes the dialog
		// when idle; returning true consumes every key, so the default cancel behaviour never
		// runs.
		OnKeyListener key = new OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isStart) {
						if (mEsptouchTask != null) {
							mEsptouchTask.interrupt();
						}
						stopConfig();
					} else {
						disDialog(login_dialog);
					}
				}
				return true;
			};
		};

		login_dialog.setOnKeyListener(key);
		Log.d(TAG, "22222222-login_dialog.isShowing() = " + login_dialog.isShowing());
		// show() can throw if the window is gone; the error is logged and the run continues
		// without the dialog.
		try {
			login_dialog.show();
		}catch (Exception e){
			Log.e(TAG, "showLoginDialog()-exception:"+e.getMessage());
		}

	}

	public void displayToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	@SuppressLint("NewApi")
	private class EsptouchAsyncTask2 extends AsyncTask<String, Void, IEsptouchResult> {

		private IEsptouchTask runTask;

		@Override
		protected void onPreExecute() {
			runTask = mEsptouchTask;
		}

		@Override
		protected IEsptouchResult doInBackground(String... params) {//耗时操作

			String apSsid = params[0];//获取要配置的wifi SSID,已获取到。
			String apBssid = params[1];//获取连接到的手机wifi的MAC地址，已获取到。
			String apPassword = params[2];//获取要配置的wifi的密码，已获取到。
			String isSsidHiddenStr = params[3];
			boolean isSsidHidden = isSsidHiddenStr.equals("YES");
			// A fresh task is made for each run on the UI thread before execute(); the field is how
			// the UI thread reaches it to interrupt.
			// Blocks until a device answers, the task times out or interrupt() is called.
			return runTask.executeForResult();
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(IEsptouchResult result) {
			// A cancelled result returns early; every shown interrupt call is followed by
			// stopConfig, which has already reset the screen.
			if(result.isCancelled()) {
				return;
			}
			// 获得配网后设备分配到的ip地址
			if(result.isSuc()){   //查找结束。
				if(result.getBssid() != null){
					//获得ip
					if ((result.getInetAddress().getHostAddress()) != null) {
						ip = result.getInetAddress().getHostAddress();
					}else{
						ip = "search ip is null";
					}
					id = result.getBssid();
					// A BSSID of 11 characters or fewer gets code 3; a 12-digit hex MAC such as
					// a1b2c3d4e5f6 passes and is saved as the last configured MAC before code 2 is
					// sent.
					if ((id.equals("")) || (id.length() <= 11)) {
						if(isStart){
							stopConfig();
						}
						Message msg = new Message();
						msg.what= 3;
						ref.sendMessage(msg);
					}
					else {
						UserStorage.saveLastConfigWifiMacAddr(context, id);
						if(isStart){
							stopConfig();
						}
						Message msg = new Message();
						msg.what= 2;
						ref.sendMessage(msg);
					}
				}else{
					// Code 4 marks success without a BSSID and code 5 a timeout; RefreshHandler
					// acts only on code 2, so both end with the dialog closed and nothing opened.
					ip = "search id is null";
					id = "search id is null";
					if(isStart){
						stopConfig();
					}
					Message msg = new Message();
					msg.what= 4;
					ref.sendMessage(msg);
				}
			}else{     //search timeout
				id = "search timeout";
				if(isStart){
					stopConfig();
				}
				Message msg = new Message();
				msg.what= 5;
				ref.sendMessage(msg);
			}

		}
	}

	/**
	 * Resets only the UI and the flag; callers must interrupt mEsptouchTask themselves while a run
	 * is in progress.
	 */
	private void stopConfig() {
		disDialog(login_dialog);
		isStart = false;
		setEditable(true);

	}

	/**
	 * The same cancel sequence as the back button, without closing the activity; does nothing when
	 * idle.
	 */
	public void stopSearchBeforeExist() {
		if (isStart) {
			if (mEsptouchTask != null) {
				mEsptouchTask.interrupt();
			}
			stopConfig();
		}
	}

	/**
	 * Locks or unlocks the password field by swapping its input filter and focus settings.
	 */
	private void setEditable(boolean ss) {
		if (ss) {
			// A filter that returns null accepts every edit, which removes the lock.
			editPsw.setFilters(new InputFilter[] { new InputFilter() {

				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return null;
				}
			} });
			editPsw.setCursorVisible(true);
			editPsw.setFocusable(true);
			editPsw.setFocusableInTouchMode(true);
			editPsw.requestFocus();

		} else {
			editPsw.setFilters(new InputFilter[] { new InputFilter() {

				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					// 返回null表示接收输入的字符,返回空字符串表示不接受输入的字符
					if (source.length() < 1) {
						return dest.subSequence(dstart, dend);
					}
					return "";
				}
			} });
			editPsw.setCursorVisible(false);
			editPsw.setFocusable(false);
			editPsw.setFocusableInTouchMode(false);
			editPsw.clearFocus();
		}
	}
	private EspWifiAdminSimple mWifiAdmin;
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled on
	 * the UI thread.
	 */
	RefreshHandler ref = new RefreshHandler();

	class RefreshHandler extends Handler {

		@Override
		public void	handleMessage(Message msg){
			// Code 2 means a MAC was saved: the global flag is set and the scene-add screen opens,
			// with this activity left on the stack.
			if(msg.what == 2){
				Constat.hasGetWifiDeviceMacBit = true;
				Intent intent = new Intent(context, CombinSceneAddActivity.class);
				NetworkConfigActivity.this.startActivity(intent);			}
		}
	}

	// 广播接收器，
	private final class NetworkConfigReceiver extends BroadcastReceiver
	{
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u85c9\ufffd\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\u7334\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u951f\ufffd");
			int flag = -1;
			int sixPatStrLen = 0;
			buf2 = null;
			// flag defaults to -1 when the extra is missing; only 255 is processed.
			flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");//获得接收到的数据
			if(flag == 255){
				if(buf2 != null && buf2.length >= 6){//这里接收到的是mh帧头的协议，要转换为紧凑协议
					byte[] zbData = null;
					int dataLen = 0;
					char field2 = ' ';
					char field3 = ' ';
					sixPatStrLen = buf2.length;
					// Bytes 4 and 5 hold the letters that mark an mh frame.
					field2 = (char)(buf2[4] & 0xff);
					field3 = (char)(buf2[5] & 0xff);
					if((field2 == 'm')&&(field3 == 'h')){//mh帧头的协议
						if(sixPatStrLen >= 24){
							// The payload length is big-endian in bytes 20 and 21, and the payload
							// starts at byte 22; e.g. 0x00 0x0A gives 10, so at least 32 bytes are
							// needed.
							dataLen = (int)(buf2[20] & 0xff);
							dataLen = 256 * dataLen + (int)(buf2[21] & 0xff);
							if(dataLen >= 4 && sixPatStrLen>=(22 + dataLen)){//判断数据长度是否够
								// Rebuilt as a compact frame: "hd", then the total length (4 +
								// payload) in two big-endian bytes, then the payload; with 10
								// payload bytes the length bytes are 0x00 0x0E and the array holds
								// 14 bytes.
								zbData = new byte[4 + dataLen];
								char[] chars = "hd".toCharArray();
								zbData[0] = (byte)chars[0];
								zbData[1] = (byte)chars[1];
								zbData[2] = (byte)((4 + dataLen)/256);
								zbData[3] = (byte)((4 + dataLen)%256);
								System.arraycopy(buf2, 22, zbData, 4, (4 + dataLen) - 4);
								field2 = (char)(zbData[4] & 0xff);
								field3 = (char)(zbData[5] & 0xff);

								if((field2 == 'w')&&(field3 == 't')){//数据汇集器上报通知
									if(zbData[7] == 01){
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registration in onCreate.
		BroadcastUtil.unregisterBroadcast(networkConfigReceiver, context);
	}


}
