/*
 * Lets the user change a custom account's nickname, password and email, then sends them to the
 * server as one binary command. Each text field is checked when it loses focus. register() then
 * checks all four again in order, builds a 161-byte packet with setRegisterData() and sends it on
 * a worker thread. The reply arrives as a broadcast, which RegisterReceiver passes to dealData().
 * The send thread and dealData() reach the UI only through handler message codes. The flag
 * isAllNameRight and the cached field strings are written by every check, so whichever check ran
 * last decides their values.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

public class ModifyCustomUserActivity extends Activity {
	
	private static final String TAG = "ModifyCustomUserActivity";
	private ZalletorApplication app;
	
	private EditText userName_et;
	private EditText pwd1_et;
	private EditText pwd2_et;
	private EditText email_et;
	
	private String userName;
	private String pwd1;
	private String pwd2;
	private String email;
	
	/**
	 * Pass flag written by every focus check and by judageInput(). Each check overwrites it, so it
	 * reflects only the most recent check, and register() refuses to send while it is false.
	 */
	private boolean isAllNameRight = false;
	
	/**
	 * Message code for the reply timeout. It must equal the case 10 branch in handler, so changing
	 * one means changing the other.
	 */
	private int timeOutMsg = 10;
	
	/**
	 * Progress popup shown while a request is pending; every handler branch dismisses it.
	 */
	private PopupWindow popupWindow;
	
	private RegisterReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// finish() does not return, so when the service has not been started this method still
		// runs all the setup below after starting the login screen.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customuserregister);
		
		app = ZalletorApplication.getInstance();
		// Registers this screen with the application under the value 81; register() sets the same
		// value again just before sending.
		app.setActivityFlag(81);
		
		// Cleared on entry; handler case 0 sets it to 132 only after the server confirms success.
		Constat.MLPWDFLAGFEEDBACK = 0;
		
		receiver = new RegisterReceiver();
		// The receiver is registered before any command can be sent, so the reply broadcast is not
		// missed; onDestroy() unregisters it.
		BroadcastUtil.recBroadcast(receiver,this,Constat.MODIFYCUSTOMUSER_ACTION);
		initView();
		initEditTextListener();
		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Scales a 68-pixel height from a 640-pixel reference screen, multiplying before dividing
		// to keep integer precision. For example, a 1280-pixel screen gives 68*1280/640 = 136.
		int textHeigth = 68*ScreenPixel.SCREEN_HEIGHT/640;
		userName_et = (EditText)findViewById(R.id.reg_nickname_et);
		userName_et.setHeight(textHeigth);
		pwd1_et = (EditText)findViewById(R.id.reg_pwd1_et);
		pwd1_et.setHeight(textHeigth);
		pwd2_et = (EditText)findViewById(R.id.reg_pwd2_et);
		pwd2_et.setHeight(textHeigth);
		email_et = (EditText)findViewById(R.id.reg_email_et);
		email_et.setHeight(textHeigth);
		
		// The fields start empty, so the cached strings read below all become empty strings.
		userName_et.setText(null);
		pwd1_et.setText(null);
		pwd2_et.setText(null);
		email_et.setText(null);
		
		userName = userName_et.getText().toString().trim();
		if(userName != null && userName.length() != 0){
			userName_et.setSelection(userName.length());
		}
		pwd1 = pwd1_et.getText().toString().trim();
		if(pwd1 != null && pwd1.length() != 0){
			pwd1_et.setSelection(pwd1.length());
		}
		pwd2 = pwd2_et.getText().toString().trim();
		if(pwd2 != null && pwd2.length() != 0){
			pwd2_et.setSelection(pwd2.length());
		}
		email = email_et.getText().toString().trim();
		if(email != null && email.length() != 0){
			email_et.setSelection(email.length());
		}
	}
	
	/**
	 * 文本框焦点监听
	 */
	private void initEditTextListener() {
		/**用户名输入框焦点监听*/
		userName_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			// Validates only when focus leaves the field. Length is counted in GBK bytes, where an
			// ASCII character takes one byte and a Chinese character two, so the 1–16 byte limit
			// allows up to 16 letters or 8 Chinese characters. If GBK is unavailable, the platform
			// default charset is used instead.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					userName = userName_et.getText().toString().trim();
					Log.d(TAG, ""+userName);
					if(userName != null && userName.length() != 0){
						int userName_length = 0;
						try {
							userName_length = userName.getBytes("GBK").length;
						} catch (Exception e) {
							userName_length = userName.getBytes().length;
						}						
						if(userName_length < 1){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_tooShort_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return ;
						}else if(userName_length > 16){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_tooLong_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return ;
						}else if(StringUtil.checkInvalidChars(userName.toString()) == 1){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_illegal_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return ;
						}else {
							isAllNameRight = true;
							userName = userName.toString().trim();
						}
					}else{
						ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_null_error);
						Log.e(TAG, "");
						isAllNameRight = false;
						return ;
					}
				}
			}
		});
		/**设置密码输入框焦点监听*/
		pwd1_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Chinese text is rejected before the length check, so for plain ASCII input the
				// 6–16 byte range is simply 6–16 characters.
				if(hasFocus == false){
					pwd1 = pwd1_et.getText().toString().trim();
					Log.d(TAG, ""+pwd1.length());
					if(pwd1 != null && pwd1.length() != 0){
						//密码中不能有中文
						if(StringUtil.containsChinese(pwd1)){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_cn_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return;
						}
						int pwd1_length = 0;
						try {
							pwd1_length = pwd1.getBytes("GBK").length;
						} catch (Exception e) {
							pwd1_length = pwd1.getBytes().length;
						}
						if(pwd1_length < 6){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_tooShort_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return;
						}else if(pwd1_length > 16){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_tooLong_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return;
						}else if(StringUtil.checkInvalidChars(pwd1.toString()) == 1){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_illegal_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return;
						}else{
							isAllNameRight = true;
							pwd1 = pwd1.toString().trim();
						}
					}else{
						ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_null_error);
						isAllNameRight = false;
						return ;
					}
				}
			}
		});
		/**重复密码输入框焦点监听*/
		pwd2_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			// Compares against the cached pwd1, which holds the password as last read by its own
			// focus check or by judageInput(), not the live text of the first password field.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					pwd2 = pwd2_et.getText().toString().trim();
					Log.d(TAG, ""+pwd2.length());
					if(pwd2 != null && !pwd2.equals("")){
						if(!pwd2.equals(pwd1)){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_notSame_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return;
						}else{
							isAllNameRight = true;
							pwd2 = pwd2.toString().trim();
						}
					}else{
						ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_null_error);
						Log.e(TAG, "");
						isAllNameRight = false;
						return ;
					}
				}
			}
		});
		/**邮箱输入框焦点监听*/
		email_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			// Format is checked before length. The 120-byte limit matches the email slot that
			// setRegisterData() copies into the packet.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					email = email_et.getText().toString().trim();
					if(email != null && !email.equals("")){
						//检查是否为正确的邮箱格式
						if(!StringUtil.checkEmailOK(email.toString().trim()) ){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.email_form_error);
							Log.e(TAG, "");
							isAllNameRight = false;
							return;
						}
						int email_length = 0;
						try {
							email_length = email.getBytes("GBK").length;
						} catch (Exception e) {
							email_length = email.getBytes().length;
						}
						if(email_length > 120){
							ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.email_tooLong_error);
							Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
							isAllNameRight = false;
							return;
						}else{
							isAllNameRight = true;
							email = email.toString().trim();
						}
					}else{
						ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.email_null_error);
						Log.e(TAG, "");
						isAllNameRight = false;
						return ;
					}
				}
			}
		});
	}
	
	/**
	 * 判断输入信息是否正确
	 */
	private byte judageInput(){
		String name = userName_et.getText().toString().trim();
		if(name != null && name.length() != 0){
			userName = name;
			int userName_length = 0;
			try {
				userName_length = userName.getBytes("GBK").length;
			} catch (Exception e) {
				userName_length = userName.getBytes().length;
			}		
			
			
			if(userName_length < 1){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_tooShort_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}else if(userName_length > 16){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_tooLong_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}else if(StringUtil.checkInvalidChars(userName.toString()) == 1){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_illegal_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}else{
				isAllNameRight = true;
				userName = userName.toString().trim();
			}
		}else{
			ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.userName_null_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		String password = pwd1_et.getText().toString().trim();
		Log.d(TAG, ""+password.length());
		if(password != null && password.length() != 0){
			//密码中不能有中文
			if(StringUtil.containsChinese(password)){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_cn_error);
				Log.e(TAG, "");
				return -1;
			}
			pwd1 = password;
			int pwd1_length = 0;
			try {
				pwd1_length = pwd1.getBytes("GBK").length;
			} catch (Exception e) {
				pwd1_length = pwd1.getBytes().length;
			}
			if(pwd1_length < 6){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_tooShort_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}else if(pwd1_length > 16){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_tooLong_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}else if(StringUtil.checkInvalidChars(pwd1.toString()) == 1){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_illegal_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}else{
				isAllNameRight = true;
				pwd1 = pwd1.toString().trim();
			}
		}else{
			ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_null_error);
			isAllNameRight = false;
			return -1;
		}
		String passwordAgain = pwd2_et.getText().toString().trim();
		Log.d(TAG, ""+passwordAgain.length());
		if(passwordAgain != null && !passwordAgain.equals("")){
			pwd2 = passwordAgain;
			// pwd1 was refreshed just above, so this comparison uses the current text of the first
			// password field.
			if(!pwd2.equals(pwd1)){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_notSame_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}else{
				isAllNameRight = true;
				pwd2 = pwd2.toString().trim();
			}
		}else{
			ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.pwd_null_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		isAllNameRight = true;
		String mail = email_et.getText().toString().trim();
		if(mail != null && !mail.equals("")){
			email = mail;
			//检查是否为正确的邮箱格式
			if(!StringUtil.checkEmailOK(email.toString().trim()) ){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.email_form_error);
				Log.e(TAG, "");
				isAllNameRight = false;
				return -1;
			}
			int email_length = 0;
			try {
				email_length = email.getBytes("GBK").length;
			} catch (Exception e) {
				email_length = email.getBytes().length;
			}
			if(email_length > 120){
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.email_tooLong_error);
				Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
				isAllNameRight = false;
				return -1;
			}else{
				isAllNameRight = true;
				email = email.toString().trim();
			}
		}else{
			ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.email_null_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		return 0;
	}
	
	/**
	 * Click handler taking the pressed view. It rejects the request in test mode or when the login
	 * mode is 1, then validates. Only when judageInput() returns 0 and isAllNameRight is true does
	 * it show the progress popup and send.
	 */
	public void register(View btn) {
		//状态为测试模式下，不需要进行修改功能
		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(this, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(this, R.string.youhasnopermission);
			return;
		}
		
		if(judageInput() != 0){
			return;
		}
		
		if (!isAllNameRight) {
			ToastUtil.showToast(ModifyCustomUserActivity.this,
					R.string.register_input_error);
			Log.e(TAG, "");
			return;
		}
		//显示进度弹窗
		popupWindow = null;
		popupWindow = PopupWindowUtil.showProgressPopup(this, null);
		
		app.setActivityFlag(81);
		
		// The send runs off the main thread; its outcome reaches the UI only through handler
		// messages.
		new Thread() {
			public void run() {
				try {
					byte[] data = setRegisterData(userName, pwd1, email, "",
							"Shenzhen");
					int rs = MinaService.send(data);
					// Clears any timeout left from an earlier request before a new one is armed.
					handler.removeMessages(timeOutMsg);
					// A non-zero send result is reported as code -1. A zero result arms a 5000 ms
					// timeout, which dealData() cancels when a matching reply arrives.
					if (rs != 0) {
						handler.sendEmptyMessage(-1);
						Log.e(TAG, "register()-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
					} else {
						handler.sendEmptyMessageDelayed(timeOutMsg, 5000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Builds the 161-byte command. Byte 7 is zero, the email fills bytes 8–127 (120 bytes), the
	 * password fills bytes 128–143 (16 bytes) and the nickname fills a 16-byte slot at 144–159.
	 * Byte 160 is zero: 8+120+16+16 = 160, so the last index is 160 and the length is 161. The
	 * header comes from getCmdBytes with that length.
	 */
	private byte[] setRegisterData(String userName,String pwd,String email,String CN,String GL){
		 int len = 161;
		 byte[] bytes = StringUtil.getCmdBytes("hd", len, "wr", 0);
		 bytes[7] = 0;
		 System.arraycopy(Tools.StringToBytes(email, 120),0,bytes,8,120);
		 System.arraycopy(Tools.StringToBytes(pwd, 16),0,bytes,128,16);
		 // Only nicknameBytes.length bytes are copied, so the nickname stays inside its slot only
		 // while getGbkData returns at most 16 bytes.
		 byte[] nicknameBytes = StringUtil.getGbkData(userName, 16);
		 System.arraycopy(nicknameBytes,0,bytes,144,nicknameBytes.length);
		 bytes[160] = 0;
		 return bytes;
	}

	/**
	 * Created as the activity is constructed, so it runs on the main thread and may touch views.
	 * Every branch dismisses the progress popup. Code 0 records the email in
	 * MinaService.CURRENTREGISTER_USER, sets the feedback flag to 132 and closes the screen; the
	 * other codes show an error toast and leave the screen open.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			String errorLine = "";
			switch (msg.what) {
			case -1:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.sendCmd_fail);
				Log.e(TAG, errorLine);
				break;
			case 10: //超时
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.timeOut_error);
				Log.e(TAG, errorLine);
				break;
			case 0:
				PopupWindowUtil.disPopup(popupWindow);
				MinaService.CURRENTREGISTER_USER = email;
				Constat.MLPWDFLAGFEEDBACK = 132;
				finish();
				break;
			case 1: //该网关id已经被注册
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.gatewayId_error);
				Log.e(TAG, "onReceive()-\ufffd\ufffd\ufffd\ufffdid\ufffd\ufffd\ufffd\u03f7\ufffd");
				break;
			case 2:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.registered_error);
				Log.e(TAG, errorLine);
				break;
			case 3:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.user_registered_error);
				Log.e(TAG, errorLine);
				break;
			case 4:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.user_registeredoperation_error);
				Log.e(TAG, errorLine);
				break;
			case 97:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.connect_server_fail);
				Log.e(TAG, errorLine);
				break;
			case 98:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.net_error);
				Log.e(TAG, errorLine);
				break;
			case 99:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.sendCmd_fail);
				Log.e(TAG, errorLine);
				break;
			case 100:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(ModifyCustomUserActivity.this, R.string.register_fail);
				Log.e(TAG, errorLine);
				break;
			}
		}
	};
	
	/**
	 * Accepts only replies whose bytes 4 and 5 are 'w' and 'r', and reads byte 6, so the array
	 * must hold at least 7 bytes. It cancels the pending timeout and maps status byte 6 to a
	 * handler code. Statuses 0, 1 and 3 map to themselves, 2 and 56 both map to 2, and any other
	 * value maps to 4; for example 7, or a byte that reads as negative, gives 4.
	 */
	private void dealData(byte[] bytes){
		// Masking with 0xff reads each byte as 0–255 before it is compared with the characters.
		int cmd = 0xff&(int)bytes[4];
		int command = 0xff&(int)bytes[5];
		if(cmd=='w' && command=='r'){
			handler.removeMessages(timeOutMsg);
			byte command0 = (byte) (0xFF & bytes[6]);
			if(command0 == 0){//注册成功
				handler.sendEmptyMessage(0);
			}else if(command0 == 1){//该网关id已经被注册
				handler.sendEmptyMessage(1);
			}else if(command0 == 2 || command0 == 56){
				handler.sendEmptyMessage(2);
			}else if(command0 == 3){
				handler.sendEmptyMessage(3);
			}else{
				handler.sendEmptyMessage(4);
			}
		}
	}
	
	/**
	 * Requests garbage collection and closes the screen without sending anything.
	 */
	public void back(View btn) {
		System.gc();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate().
		BroadcastUtil.unregisterBroadcast(receiver, this);
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * 注册的广播接收器
	 * 
	 */
	private class RegisterReceiver extends BroadcastReceiver {
		/**
		 * Only flag 255 carries reply data, under the extra receData. A missing flag reads as -1
		 * and, like any other flag, is ignored. A null byte array is dropped before dealData() is
		 * called.
		 */
		public void onReceive(Context context, Intent intent) {
			int flag = intent.getIntExtra("flag", -1);
			Log.d(TAG, "RegisterReceiver flag="+flag);
			switch (flag) {
			case 255:
				byte[] bytes = intent.getByteArrayExtra("receData");
				if(bytes != null){
					dealData(bytes);
				}
				break;
			}
		}
	}
}
