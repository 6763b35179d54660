/*
 * Reads, sets and clears the device binding stored on the Wi-Fi device picked by
 * Constat.currentSelWifiDeviceIndex in Constat.curUserDevicesSum. Shortly after creation the
 * handler starts a read. The button handlers check the text fields, build a command with CmdManage
 * and send it through MinaService on a worker thread. Replies arrive as broadcasts that
 * RoomListReceiver unwraps, matches to the selected device and writes into the fields and the
 * status text. Three busy flags and a 20-second timeout message (338) allow one operation at a
 * time. Either a matching reply or the timeout clears the flags and the progress popup.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

public class BindingDeviceActivity extends Activity {

	private static final String TAG = "BindingDeviceActivity";
	private Context context;

	private RoomListReceiver roomListReceiver;
	
	private TextView textBindingState;
	private EditText textSsid;
	private EditText textSyncTime;
	
	private EditText textBindingDeviceName;
	private EditText textBindingDeviceId;
	
	private PopupWindow popupWindow;
	/**
	 * Device UID sent by a bind and shown after a read. startBindingDevice stores it before
	 * starting its worker thread, because that thread reads this field rather than a local.
	 */
	private String deviceUidStr = "";
	/**
	 * Stays true until the delayed first read has run. unBoundDevice and startBindingDevice return
	 * early while it is true, so neither can start before that read has been tried.
	 */
	private boolean firstReadingBit = true;
	/**
	 * This flag and the next two mark which request is waiting for a reply. Each is set when its
	 * request starts. All three are cleared together, either by a matching reply in
	 * RoomListReceiver or by the 338 timeout.
	 */
	private boolean readingOnBit = false;
	private boolean unBoundOnBit = false;
	private boolean bindingOnBit = false;
	/**
	 * Sent as timeoutMin by read and unbind. A successful bind replaces it with the user's value,
	 * and a read or bind reply replaces it with byte 9 of the reply. Input is limited to 1..255,
	 * the range of one unsigned byte.
	 */
	private int syncTimeCnt = 15;
	
	/**
	 * Replaced by the user's value (1..5) on bind, or by the reply's id byte after a read or bind.
	 */
	private int bindingDeviceId = 1;
	private String bindingDeviceName = "";
	
	private Dialog permissionSetting_Dialog;
	private Dialog permissionPreSetting_Dialog;
	private View permissionSettingDialogShow_View;
	private View permissionPreSettingDialogShow_View;
	private TextView permissionSettingDlgTipsTextView;
	private TextView permissionPreSettingDlgTipsTextView;
	
    private final static int PERMISSION_REQUEST_CODECAMERA = 0x4e8;
    /**
     * Cleared when the user cancels the camera-settings dialog. After that, scanGsmEweiMa skips
     * the Constat.checkIfCameraCanUse test and opens the scanner directly.
     */
    private boolean permissionCheckBit = true;
	
	private String[] camerarequestpermissions = new String[] {
			Manifest.permission.CAMERA
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		// When the application services are not running, this opens the login screen. finish()
		// only asks for the activity to close, so the rest of onCreate still runs.
		if(!Constat.startApplicationServiceBit){
			Intent login = new Intent(getApplication(), LoginActivity.class);
			startActivity(login);
			finish();
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindingdevice);
		context = this;
		Constat.scanCameraGidBit = false;
		
		textBindingState = (TextView)findViewById(R.id.bindingdevice_state);
		textSsid = (EditText)findViewById(R.id.text_ssid);
		textSsid.setText("");
		textSsid.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void afterTextChanged(Editable editable) {
				
			}
		});

		textSyncTime = (EditText)findViewById(R.id.text_synctime);
		textSyncTime.setText("");
		textSyncTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void afterTextChanged(Editable editable) {
				
			}
		});

		textBindingDeviceName= (EditText)findViewById(R.id.text_BindingDeviceName);
		textBindingDeviceName.setText("");
		textBindingDeviceName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void afterTextChanged(Editable editable) {
				
			}
		});
		
		textBindingDeviceId = (EditText)findViewById(R.id.text_BindingDeviceId);
		textBindingDeviceId.setText("");
		textBindingDeviceId.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void afterTextChanged(Editable editable) {
				
			}
		});
		
		permissionSettingDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.permissionsetting_dialog, null);
		permissionSetting_Dialog = new Dialog(context,
				R.style.Dialog);
		permissionSetting_Dialog.setContentView(permissionSettingDialogShow_View);
		Window mWindow_edittext = permissionSetting_Dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow_edittext.getAttributes();
		mWindow_edittext.setGravity(Gravity.CENTER);
		// Sizes the dialog in proportion to the screen, multiplying before dividing so integer
		// math keeps precision. For example, a width of 1080 gives 468*1080/640 = 789 px, and a
		// usable height of 1088 gives 180 px.
		lp.width = 468 * ScreenPixel.SCREEN_WIDTH / 640; 
		lp.height = 180 * Constat.NoStatusScreenHeight / 1088;
		mWindow_edittext.setAttributes(lp); 
		permissionSettingDlgTipsTextView =(TextView)permissionSettingDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		permissionSettingDialogShow_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel turns off later camera checks and still opens the scanner.
				permissionCheckBit = false;
				if(permissionSetting_Dialog != null && permissionSetting_Dialog.isShowing())permissionSetting_Dialog.dismiss();
				Intent intent = new Intent(context, MipcaActivityCapture.class);
				startActivity(intent);
			}
		});
		permissionSettingDialogShow_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Confirm sends the user to the system settings screen to change the camera
				// permission.
				if(permissionSetting_Dialog != null && permissionSetting_Dialog.isShowing())permissionSetting_Dialog.dismiss();
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				context.startActivity(intent);
			}
		});
		
		permissionPreSettingDialogShow_View = LayoutInflater.from(context).inflate(
				R.layout.permissionpresetting_dialog, null);
		permissionPreSetting_Dialog = new Dialog(context,
				R.style.Dialog);
		permissionPreSetting_Dialog.setContentView(permissionPreSettingDialogShow_View);
		Window mWindow_edittext2 = permissionPreSetting_Dialog.getWindow();
		// This dialog is shown while the system permission request is pending and is dismissed in
		// onRequestPermissionsResult.
		mWindow_edittext2.setGravity(Gravity.TOP);
		permissionPreSettingDlgTipsTextView =(TextView)permissionPreSettingDialogShow_View.findViewById(R.id.deletecurseltips_tv);
		
		roomListReceiver = new RoomListReceiver();
		// Registered here and unregistered in onDestroy, so replies are handled only while this
		// screen exists.
		BroadcastUtil.recBroadcast(roomListReceiver, context, Constat.BINDINGDEVICE_ACTION);

		// Clearing message 330 first keeps only one delayed first read queued. The 60 ms delay
		// lets creation finish before the read shows its popup.
		handler.removeMessages(330);
		handler.sendEmptyMessageDelayed(330, 60);
		
		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZalletorApplication.getInstance().setActivityFlag(77);
		
		// When the shared flag is set, copies the scanned MAC into the UID field once and clears
		// the flag, so later resumes do not overwrite what the user typed.
		if(Constat.sendScanAddDeviceBit){
			textSsid.setText(Constat.SCANWIFIDEVICEMAC);
			Constat.sendScanAddDeviceBit = false;
		}
		
		Log.d(TAG, "onResume()");
	}

	public void backGsmManagePage(View v) {
		finish();
	}
	
	/**
	 * Created on the main thread, so both cases run there and can touch views. It handles the
	 * first read (330) and the operation timeout (338).
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 330:{// first read of the binding parameters
				handler.removeMessages(330);
				// firstReadingBit is cleared even when readBindingDevice returns without sending,
				// and bind and unbind are enabled from then on.
				if(firstReadingBit){
					readBindingDevice();
					firstReadingBit = false;
				}
			}
				break;
				
			case 338:{// operation timeout
		    	// After a timeout, an unanswered read shows the read-failure text and any other
		    	// operation shows a failure toast. All busy flags are then reset so a new
		    	// operation can start.
		    	if(readingOnBit){
			    	textBindingState.setText(context.getResources().getString(R.string.bindingDeviceReadingInfoFail));
		    	}else{
					ToastUtil.showToast(context, R.string.operation_faild);
		    	}
		    	readingOnBit = false;
		    	bindingOnBit = false;
		    	unBoundOnBit = false;
		    	handler.removeMessages(338);
                PopupWindowUtil.disPopup(popupWindow);
			}
				break;
				
			default:
				break;
			}
		}
	};
  
    public void bindingDeviceParameSetFun(View v){
    	Intent intent = new Intent(context, BindingDeviceParamSettingActivity.class);
    	startActivity(intent);
    }
    
    /**
     * Does nothing while a bind or unbind is pending. It needs a selected device index inside the
     * device list. It then marks the read as pending, replaces any progress popup, arms the
     * 20-second timeout and sends a flag-0 command from a worker thread.
     */
    private void readBindingDevice() {//读取绑定设备设置
    	if(unBoundOnBit || bindingOnBit)return;
		
		// Bounds check on the shared device list. Without it, get() in the worker thread would
		// throw for an empty list or a stale index.
		if(Constat.curUserDevicesSum.size()>0 && Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()){
			readingOnBit = true;
	        // Removes any earlier timeout before arming a new one, so only the latest operation
	        // can time out.
	        handler.removeMessages(338);
		    PopupWindowUtil.disPopup(popupWindow);
		    popupWindow = null;
		    popupWindow = PopupWindowUtil.showProgressPopup(BindingDeviceActivity.this, null);
	    	handler.sendEmptyMessageDelayed(338, 20000);

	    	new Thread(){
				@Override
				public void run(){
					try {
						int flag = 0;//0-读取绑定设备参数；1-绑定；2-取消绑定
						int timeoutMin = syncTimeCnt;
						String deviceMac = "gr0123456789";
						byte[] cmdbuf = CmdManage.getBindingDeviceSettingCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), flag, timeoutMin, deviceMac);
						// A non-zero result from send() is treated as failure and the command is
						// sent once more. The second result is not checked, because success is
						// judged only by the broadcast reply or the 338 timeout.
						int res = MinaService.send(cmdbuf);
						if(res != 0){
							res = MinaService.send(cmdbuf);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
    	
    }
    
    /**
     * Clears the binding on the device with a flag-2 command. It is refused in test mode and when
     * MinaService.CURRENTLOGINMODE is 1. It also returns early while a read or bind is pending or
     * before the first read has run.
     */
    public void unBoundDevice(View v){//取消绑定
    	if(Constat.nowIsStepIntoTestModeBit){
    		ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
    		return;
    	}
    	if(MinaService.CURRENTLOGINMODE==1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
    	if(readingOnBit || bindingOnBit || firstReadingBit)return;
		
		if(Constat.curUserDevicesSum.size()>0 && Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()){
			// The pending flag is set before the thread starts, so an early reply in
			// RoomListReceiver passes its pending check.
			unBoundOnBit = true;
	        handler.removeMessages(338);
		    PopupWindowUtil.disPopup(popupWindow);
		    popupWindow = null;
		    popupWindow = PopupWindowUtil.showProgressPopup(BindingDeviceActivity.this, null);
	    	handler.sendEmptyMessageDelayed(338, 20000);
	    
	    	new Thread(){
				@Override
				public void run(){
					try {
						int flag = 2;//0-读取绑定设备参数；1-绑定；2-取消绑定
						int timeoutMin = syncTimeCnt;
						String deviceMac = "gr0123456789";
						byte[] cmdbuf = CmdManage.getBindingDeviceSettingCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), flag, timeoutMin, deviceMac);
						int res = MinaService.send(cmdbuf);
						if(res != 0){
							res = MinaService.send(cmdbuf);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
    }
    
    /**
     * On API 23 and above, a missing camera grant shows the explanation dialog and starts the
     * permission request. The scanner then opens from onRequestPermissionsResult. Otherwise, while
     * permissionCheckBit is true, a failing Constat.checkIfCameraCanUse shows the settings dialog
     * instead of opening the scanner.
     */
    public void scanGsmEweiMa(View v) {//扫码
  	  
        if(Build.VERSION.SDK_INT >= 23){

            if(checkSelfPermission(camerarequestpermissions[0])!= PackageManager.PERMISSION_GRANTED){
            	
            	permissionPreSettingDlgTipsTextView.setText(context.getResources().getString(R.string.permissonOperationTip_camera));
            	if(permissionPreSetting_Dialog != null && !permissionPreSetting_Dialog.isShowing())permissionPreSetting_Dialog.show();
            	
                requestPermissions(camerarequestpermissions, PERMISSION_REQUEST_CODECAMERA);
                return;
            }
        }
        
        if(permissionCheckBit && !Constat.checkIfCameraCanUse()){
        	permissionSettingDlgTipsTextView.setText(context.getResources().getString(R.string.camerapermissionopentip));
        	if(permissionSetting_Dialog != null && !permissionSetting_Dialog.isShowing())permissionSetting_Dialog.show();
        	return;
        }
  	  
        Intent intent = new Intent(context,
                MipcaActivityCapture.class);
        context.startActivity(intent);
    }
    
    /**
     * Checks the form in a fixed order and stops at the first failure with a specific toast. The
     * order is UID, sync time, binding id, then name, with lengths checked before numeric ranges.
     * It then stores the values in fields, arms the timeout and sends a flag-1 command with UID,
     * id and name.
     */
    public void startBindingDevice(View v){
    	if(Constat.nowIsStepIntoTestModeBit){
    		ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
    		return;
    	}
    	if(MinaService.CURRENTLOGINMODE==1){
			ToastUtil.showToast(context, R.string.youhasnopermission);
			return;
		}
		
		if(readingOnBit || unBoundOnBit || firstReadingBit)return;
		
		String uidStr = textSsid.getText().toString().trim();
		int devicemacLen = 0;
		// Lengths are counted in GBK bytes, falling back to the default charset if GBK is
		// unsupported. For example, a Chinese character counts as 2 bytes in GBK, so the 16-byte
		// name limit allows 8 Chinese characters.
		try {
			devicemacLen = uidStr.getBytes("GBK").length;
		} catch (Exception e) {
			devicemacLen = uidStr.getBytes().length;
		}
		
		String syctime = textSyncTime.getText().toString().trim();
		int stLen = 0;
		try {
			stLen = syctime.getBytes("GBK").length;
		} catch (Exception e) {
			stLen = syctime.getBytes().length;
		}
		
		String bindingDevicename = textBindingDeviceName.getText().toString().trim();
		int bdnLen = 0;
		try {
			bdnLen = bindingDevicename.getBytes("GBK").length;
		} catch (Exception e) {
			bdnLen = bindingDevicename.getBytes().length;
		}
		  
		String bindingDeviceid = textBindingDeviceId.getText().toString().trim();
		int bdiLen = 0;
		try {
			bdiLen = bindingDeviceid.getBytes("GBK").length;
		} catch (Exception e) {
			bdiLen = bindingDeviceid.getBytes().length;
		}
					
		if(uidStr == null || uidStr.equals("") || devicemacLen==0 ){
			ToastUtil.showToast(context, R.string.wifiDeviceMacNull);
			return;
		}
	
		// The UID must be at least 12 bytes. There is no upper bound here.
		if(devicemacLen < 12){
			ToastUtil.showToast(context, R.string.wifiDeviceMacTooShort);
			return;
		}
						
		if(StringUtil.checkInvalidChars(uidStr) != 0 || StringUtil.checkChineseCharacters(uidStr)){//检测到非法字符

			ToastUtil.showToast(context, R.string.wifiMacIllegalCharacter);
			return;
		}
		
		if(syctime==null || syctime.equals("") || stLen==0 ){
			ToastUtil.showToast(context, R.string.bindingDevicePleaseInputSyncTime);
			return;
		}
		
		// This length check rejects four or more characters before parsing. Three-digit text such
		// as "300" still passes and is rejected by the 1..255 range check below.
		if(stLen > 3){
			ToastUtil.showToast(context, R.string.bindingDeviceInputSyncTimeOutOfValue);
			return;
		}
		
		if(bindingDeviceid == null || bindingDeviceid.equals("")|| bdiLen==0){
			ToastUtil.showToast(context, R.string.bindingDeviceBindingDeviceIdNull);
			return;
		}

		// One byte allows a single digit, which the 1..5 range check below narrows further.
		if(bdiLen > 1){
			ToastUtil.showToast(context, R.string.bindingDeviceBindingDeviceIdOverMaxMin);
			return;
		}			

		if(bindingDevicename == null || bindingDevicename.equals("")|| bdnLen==0){
			ToastUtil.showToast(context, R.string.bindingDeviceBindingDeviceNameNull);
			return;
		}

		if(bdnLen > 16){
			ToastUtil.showToast(context, R.string.bindingDeviceBindingDeviceNameTooLong);
			return;
		}	
		
		if(StringUtil.checkInvalidChars(bindingDevicename)!=0){
			ToastUtil.showToast(context, R.string.bindingDeviceBindingDeviceNameIllegal);
			return;
		}
		
		// Sync time must fit one unsigned byte. For example, "15" gives 15 and is accepted, while
		// "0" or "256" shows the out-of-range toast.
		int tcnt = Integer.parseInt(syctime);
		if(tcnt<1 || tcnt>255){
			ToastUtil.showToast(context, R.string.bindingDeviceInputSyncTimeOutOfValue);
			return;
		}
		
		int biCnt = Integer.parseInt(bindingDeviceid);
		if(biCnt<1 || biCnt>5){
			ToastUtil.showToast(context, R.string.bindingDeviceBindingDeviceIdOverMaxMin);
			return;
		}	
						
		if(Constat.curUserDevicesSum.size()>0 && Constat.currentSelWifiDeviceIndex<Constat.curUserDevicesSum.size()){
			// Values are copied into fields before the thread starts, because the worker builds
			// the command from these fields.
			bindingOnBit = true;
			deviceUidStr = uidStr;
	        syncTimeCnt = tcnt;
	        bindingDeviceName = bindingDevicename;
	        bindingDeviceId = biCnt;
	        handler.removeMessages(338);
		    PopupWindowUtil.disPopup(popupWindow);
		    popupWindow = null;
		    popupWindow = PopupWindowUtil.showProgressPopup(BindingDeviceActivity.this, null);
	    	handler.sendEmptyMessageDelayed(338, 20000);

	    	new Thread(){
				@Override
				public void run(){
					try {
						int flag = 1;//0-读取绑定设备参数；1-绑定；2-取消绑定
						int timeoutMin = syncTimeCnt;
						// Unlike read and unbind, this builder also takes the UID, binding id and
						// name.
						byte[] cmdbuf = CmdManage.getRealBindingDeviceSettingCmd(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac(), flag, timeoutMin, deviceUidStr, bindingDeviceId, bindingDeviceName);
						int res = MinaService.send(cmdbuf);
						if(res != 0){
							res = MinaService.send(cmdbuf);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
    	
    }

	/**
	 * Unregisters the receiver and drops queued 330 and 338 messages, so nothing updates this
	 * activity's views after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
		handler.removeCallbacksAndMessages(null);
		PopupWindowUtil.disPopup(popupWindow);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		
		// The explanation dialog is dismissed whatever the result. Only a granted first result
		// opens the scanner, and a denial does nothing more.
		if(permissionPreSetting_Dialog != null && permissionPreSetting_Dialog.isShowing())permissionPreSetting_Dialog.dismiss();
		
		switch (requestCode) {
			case PERMISSION_REQUEST_CODECAMERA: {
				if(permissions != null && grantResults != null && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
					Intent intent = new Intent(context,
			                MipcaActivityCapture.class);
			        context.startActivity(intent);
				}
	        }
	        break;
		}
		
	}

	/**
	 * Unpacks device replies delivered as broadcasts with extras "flag" and "receData". The outer
	 * packet has type bytes 'm','h' at indexes 4..5, the 12-byte device MAC at 8..19, a big-endian
	 * payload length at 20..21, and the payload from index 22. The payload is rebuilt into a
	 * packet of its own and handled only when its type is 'b','s'.
	 */
	private final class RoomListReceiver extends BroadcastReceiver {
		private byte[] buf2;

		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30e6\ufffd\u3129\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a75\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u8be7\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u00f9\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");
			// Only flag 255 with a data array is processed. Any other broadcast on this action is
			// ignored.
			if(flag == 255 && buf2 != null){
				int buf2Len = buf2.length;
				char packetType0 = (char) (buf2[4] & 0xFF);
				char packetType1 = (char) (buf2[5] & 0xFF);

				if (packetType0 == 'm' && packetType1 == 'h') {
					if(buf2Len>=24){
						byte[] rdstgbuf = new byte[12];
						for (int i = 0; i < 12; i++) {
							rdstgbuf[i] = buf2[8+i];
						}
						String realGroupStr = Tools.bytesToString(rdstgbuf);
						// Replies from a device other than the selected one are ignored.
						if(realGroupStr.equals(Constat.curUserDevicesSum.get(Constat.currentSelWifiDeviceIndex).getDeviceMac())){
							// Big-endian length. For example, bytes 0x00 and 0x1E give 30, so the
							// outer packet must be at least 52 bytes (22 + 30).
							int valuelen = 256*(int)(buf2[20]&0xFF)+(int)(buf2[21]&0xFF);
							// A payload of at least 2 bytes guarantees that the two type bytes
							// read from buf[4] and buf[5] exist.
							if(valuelen >= 2 && buf2Len>=(22 + valuelen)){

								// The rebuilt packet is "hd", a 2-byte big-endian total length,
								// then the payload. For example, a 30-byte payload gives bufLength
								// 34 with buf[2] = 0 and buf[3] = 34.
								int bufLength = 4 + valuelen;
								byte[] buf = new byte[bufLength];

								char[] hd = "hd".toCharArray();

								buf[0] = (byte) hd[0];
								buf[1] = (byte) hd[1];
								buf[2] = (byte)(bufLength / 256);
								buf[3] = (byte) (bufLength % 256);

								System.arraycopy(buf2, 22, buf, 4, bufLength-4);

								char pt0 = (char) (buf[4] & 0xFF);
								char pt1 = (char) (buf[5] & 0xFF);

								if (pt0 == 'b' && pt1 == 's') {// 参数设置结果
									// Requiring more than 10 bytes makes indexes 8 (status), 9
									// (sync time) and 10 (UID length) readable.
									if(bufLength > 10){
										// Status byte: bit 0x80 means success, bit 0x40 on a read
										// means no binding stored, and the low two bits give the
										// operation (0 read, 1 bind, 2 unbind). For example, 0x81
										// is a successful bind and 0xC0 is a successful read with
										// no binding.
										int flag2 = (int)(buf[8]&0xFF);

										// Replies are acted on only while an operation is pending
										// or its timeout is still queued, so unrequested replies
										// do not change the screen.
										if(readingOnBit || bindingOnBit || unBoundOnBit || handler.hasMessages(338)){
											if((flag2&0x80) == 0x80){//设置成功
												int operationType = flag2&0x03;
												if(operationType==0){//读取
													if((flag2&0x40)==0x40){//无数据上传
														textBindingState.setText(context.getResources().getString(R.string.bindingDeviceNoBindingDevice));
													}else{
														// The UID length sits at index 10 and the UID bytes
														// start at 11. The bound check makes sure the last
														// UID byte, at 10 + uidLength, exists.
														int uidLength = (int)(buf[10]&0xFF);
														if(bufLength > (10 + uidLength)){
															syncTimeCnt = (int)(buf[9]&0xFF);
															textSyncTime.setText(syncTimeCnt+"");
															byte[] uidArr = new byte[uidLength];
															for (int i = 0; i < uidLength; i++) {
																uidArr[i] = buf[11+i];
															}
															deviceUidStr = Tools.bytesToString(uidArr);
															textSsid.setText(deviceUidStr);
															// The binding id follows the UID, then a fixed
															// 16-byte name. For example, with a 12-byte UID the
															// id is at 23 and the name at 24..39, so bufLength
															// must be at least 40.
															if(bufLength > (27 + uidLength)){
																bindingDeviceId = (int)(buf[11+uidLength]&0xFF);
																textBindingDeviceId.setText(bindingDeviceId+"");
																byte[] bdnArr = new byte[16];
																for (int i = 0; i < 16; i++) {
																	bdnArr[i] = buf[12+uidLength+i];
																}
																bindingDeviceName = Tools.bytesToString(bdnArr);
																textBindingDeviceName.setText(bindingDeviceName);
															}
															textBindingState.setText(
																	context.getResources().getString(R.string.bindingDeviceCurrentBindingDevice)+":"+deviceUidStr
																	+"\n"+context.getResources().getString(R.string.bindingDeviceSyncTime)+":"+syncTimeCnt+context.getResources().getString(R.string.bindingDeviceSyncTimeMin)
																	+"    "+context.getResources().getString(R.string.bindingDeviceBindingDeviceId)+":"+bindingDeviceId
																	+ "\n"+context.getResources().getString(R.string.bindingDeviceBindingDeviceName)+":"+bindingDeviceName
																	);	
														}
													}
												}else if(operationType==1){//绑定成功后返回当前参数

													// A bind reply carries the same layout as a read and
													// refreshes the fields from what the device reports.
													int uidLength = (int)(buf[10]&0xFF);
													if(bufLength > (10 + uidLength)){
														syncTimeCnt = (int)(buf[9]&0xFF);
														textSyncTime.setText(syncTimeCnt+"");
														byte[] uidArr = new byte[uidLength];
														for (int i = 0; i < uidLength; i++) {
															uidArr[i] = buf[11+i];
														}
														deviceUidStr = Tools.bytesToString(uidArr);
														textSsid.setText(deviceUidStr);
														if(bufLength > (27 + uidLength)){
															bindingDeviceId = (int)(buf[11+uidLength]&0xFF);
															textBindingDeviceId.setText(bindingDeviceId+"");
															byte[] bdnArr = new byte[16];
															for (int i = 0; i < 16; i++) {
																bdnArr[i] = buf[12+uidLength+i];
															}
															bindingDeviceName = Tools.bytesToString(bdnArr);
															textBindingDeviceName.setText(bindingDeviceName);
														}
														textBindingState.setText(
																context.getResources().getString(R.string.bindingDeviceCurrentBindingDevice)+":"+deviceUidStr
																+"\n"+context.getResources().getString(R.string.bindingDeviceSyncTime)+":"+syncTimeCnt+context.getResources().getString(R.string.bindingDeviceSyncTimeMin)
																+"    "+context.getResources().getString(R.string.bindingDeviceBindingDeviceId)+":"+bindingDeviceId
																+ "\n"+context.getResources().getString(R.string.bindingDeviceBindingDeviceName)+":"+bindingDeviceName
																);	
													}
												}else if(operationType==2){//取消绑定
													// A successful unbind empties all inputs and shows
													// the no-binding text.
													textSsid.setText("");
													textSyncTime.setText("");
													textBindingDeviceName.setText("");
													textBindingDeviceId.setText("");
													textBindingState.setText(context.getResources().getString(R.string.bindingDeviceNoBindingDevice));
												}
												// Shown for every successful type, reads included.
												ToastUtil.showToast(context, R.string.operation_success);
											}else{//设置失败
												// A failed read updates the status text, while a
												// failed bind or unbind shows a toast.
												int operationType = flag2&0x03;
												if(operationType==0){//读取
													textBindingState.setText(context.getResources().getString(R.string.bindingDeviceReadingInfoFail));
												}else{
													ToastUtil.showToast(context, R.string.operation_faild);
												}
											}
											
											// Clearing the flags and the timeout here ends the
											// operation. Without this, the 338 timeout would later
											// report a failure for an operation that already got
											// its reply.
											readingOnBit = false;
											bindingOnBit = false;
											unBoundOnBit = false;
											handler.removeMessages(338);
											PopupWindowUtil.disPopup(popupWindow);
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
