/*
 * Collects a Wi-Fi network name and optional password, checks them, and sends them as a text
 * command over a TCP socket through MinaService on a background thread. Replies arrive as
 * broadcasts on HANDLEPAIRINGNETWORK_ACTION. RegisterReceiver hands each payload to dealData,
 * which posts message 143 (success, closes the screen) or 142 (failure) to the handler. A delayed
 * 142 posted three seconds after sending serves as the timeout when no reply comes. The focus
 * listeners only show early warnings while typing; judageInput re-reads the fields and decides
 * what is actually sent.
 */
package com.zalletor.rf.wifigsmctlactivitys;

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

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.mina.SocketType;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;

public class HandlePairingNetworkActivity extends Activity{
	
	private static final String TAG="HandlePairingNetworkActivity";
	private ZalletorApplication application;
	private EditText userName_et,pwd1_et,pwd2_et,email_et;
	private String userName,pwd1,pwd2,email;
	private boolean pwdIsNullBit=false;
	private RegisterReceiver receiver;
	
	protected void onCreate(Bundle savedInstanceState) {
		// finish() only schedules the close, so the rest of onCreate still runs after the redirect
		// to LoginActivity.
		if(!Constat.startApplicationServiceBit){
			startActivity(new Intent(getApplication(),LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pairingnetwork);
		application=ZalletorApplication.getInstance();
		application.setActivityFlag(79);
		// Resets shared Constat flags that other screens read, so stale values from a previous
		// screen do not carry over.
		Constat.MLPWDFLAGFEEDBACK=0x0000;
		receiver=new RegisterReceiver();
		// Registered here and unregistered in onDestroy; while registered, replies to the pairing
		// command reach dealData.
		BroadcastUtil.recBroadcast(receiver, HandlePairingNetworkActivity.this, Constat.HANDLEPAIRINGNETWORK_ACTION);
		initView();
		initEditTextListener();
		Log.d(TAG,"onCreate()");
		Constat.startSendHeartbeatBit=false;
		Constat.checkHbOnceTimeBit=true;
		Constat.currentSelHostAndPortMode=1;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView() {
		// Field height scales with screen height against a 640-pixel reference; for example, a
		// 1280-pixel screen gives 1280 * 68 / 640 = 136 pixels.
		int et_view_height = ScreenPixel.SCREEN_HEIGHT * 68 / 640;
		userName_et=(EditText) findViewById(R.id.reg_nickname_et);
		userName_et.setHeight(et_view_height);
		pwd1_et=(EditText) findViewById(R.id.reg_pwd1_et);
		pwd1_et.setHeight(et_view_height);
		pwd2_et=(EditText) findViewById(R.id.reg_pwd2_et);
		pwd2_et.setHeight(et_view_height);
		email_et=(EditText) findViewById(R.id.reg_email_et);
		email_et.setHeight(et_view_height);
		userName_et.setText(null);
		pwd1_et.setText(null);
		pwd2_et.setText(null);
		email_et.setText(null);
		// The fields were just cleared, so these reads normally give empty strings and the cursor
		// placement below only acts if text remains.
		userName = userName_et.getText().toString().trim();
		if (userName != null && userName.length() != 0) 
			userName_et.setSelection(userName.length());
		pwd1 = pwd1_et.getText().toString().trim();
		if (pwd1 != null && pwd1.length() != 0) 
			pwd1_et.setSelection(pwd1.length());
		pwd2 = pwd2_et.getText().toString().trim();
		if (pwd2 != null && pwd2.length() != 0) 
			pwd2_et.setSelection(pwd2.length());
		email = email_et.getText().toString().trim();
		if (email != null && email.length() != 0) 
			email_et.setSelection(email.length());	
	}
	
	private void initEditTextListener() {

		userName_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					int userNameLength = 0;
					userName = userName_et.getText().toString().trim();
					if (userName != null && userName.length() != 0) {
						try {
							// Length is counted in GBK bytes, so a Chinese character counts as 2
							// and 16 of them reach the 32-byte limit. If GBK is unavailable, the
							// platform default charset is used.
							userNameLength = userName.getBytes("GBK").length;
						} catch (Exception e1) {
							userNameLength = userName.getBytes().length;
						}
						if (userNameLength < 1) {
							ToastUtil.showToast(HandlePairingNetworkActivity.this,
									R.string.inputbackup_wifissidisnull);
							return;
						}
						if (userNameLength > 32) {
							ToastUtil.showToast(HandlePairingNetworkActivity.this
									,R.string.inputbackup_wifissidtoolong);
							return;
						}
						userName = userName.toString().trim();
					} else {
						ToastUtil.showToast(HandlePairingNetworkActivity.this,
								R.string.inputbackup_wifissidisnull);
						return;
					}
				}
			}
		});

		pwd1_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					int pwd1Length = 0;
					pwd1 = pwd1_et.getText().toString().trim();
					if (pwd1 != null && pwd1.length() != 0) {
						try {
							pwd1Length = pwd1.getBytes("GBK").length;
						} catch (Exception e1) {
							pwd1Length = pwd1.getBytes().length;
						}
						// Only the upper bound is checked, because an empty password is allowed.
						if (pwd1Length > 64) {
							ToastUtil.showToast(HandlePairingNetworkActivity.this,
									R.string.inputbackup_wifipwdtoolong);
							return;
						}
						pwd1 = pwd1.toString().trim();
					} 
				}

			}
		});

		pwd2_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					pwd2 = pwd2_et.getText().toString().trim();
					Log.d(TAG,"\u7ead\ufffd\u7481\u3085\ufffd\ufffd\ufffd\ufffd\ufffd:");
					if (pwd2 != null && !pwd2.equals("")) {
						// Compares against pwd1 as last captured when the first password field
						// lost focus, not the field's current text.
						if (!pwd2.equals(pwd1)) {
							ToastUtil.showToast(HandlePairingNetworkActivity.this,
									R.string.pwd_notSame_error);
							return;
						}
						pwd2 = pwd2.toString().trim();
					} else {
						ToastUtil.showToast(HandlePairingNetworkActivity.this,
								R.string.pwd_null_error);
						return;
					}
				}
			}
		});

		email_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					int emailLength = 0;
					email = email_et.getText().toString().trim();
					if (email != null && !email.equals("")) {
						// The format check runs before the length check, so a malformed address
						// never reaches the 120-byte limit.
						if (!StringUtil.checkEmailOK(email.toString().trim())) {  
							ToastUtil.showToast(HandlePairingNetworkActivity.this,
									R.string.email_form_error);
							return;
						}
						try {
							emailLength = email.getBytes("GBK").length;
						} catch (Exception e1) {
							emailLength = email.getBytes().length;
						}
						if (emailLength > 120) {
							ToastUtil.showToast(HandlePairingNetworkActivity.this,
									R.string.email_tooLong_error);
							return;
						}
						email = email.toString().trim();
					} else {
						ToastUtil.showToast(HandlePairingNetworkActivity.this,
								R.string.email_null_error);
						return;
					}
				}
			}
		});
	}
	
	/**
	 * Returns 0 when the name is 1 to 32 GBK bytes and the password is empty or at most 64 bytes.
	 * Otherwise it shows a toast and returns 0xff. On success it stores userName and pwd1 and sets
	 * pwdIsNullBit, which the sender reads. pwd2 and email are set to the literal text "null"
	 * because this path does not use them.
	 */
	private int judageInput(){
		int userNameLength = 0,pwdLength=0;
		pwd2="null";
		email="null";
		String name = userName_et.getText().toString().trim();
		if (name != null && name.length() != 0){
			try {
				userNameLength = name.getBytes("GBK").length;
			} catch (Exception e1) {
				userNameLength = name.getBytes().length;
			}
			if (userNameLength < 1) {
				ToastUtil.showToast(HandlePairingNetworkActivity.this,
						R.string.inputbackup_wifissidisnull);
				return 0xff;
			}
			if (userNameLength > 32) {
				ToastUtil.showToast(HandlePairingNetworkActivity.this
						,R.string.inputbackup_wifissidtoolong);
				return 0xff;
			}
			userName = name;
		}else{
			ToastUtil.showToast(HandlePairingNetworkActivity.this,
					R.string.inputbackup_wifissidisnull);
			return 0xff;
		}
		String pwd = pwd1_et.getText().toString().trim();
		if (pwd != null && pwd.length() != 0) {
			pwdIsNullBit=false;
			try {
				pwdLength = pwd.getBytes("GBK").length;
			} catch (Exception e1) {
				pwdLength = pwd.getBytes().length;
			}
			if (pwdLength > 64) {
				ToastUtil.showToast(HandlePairingNetworkActivity.this,
						R.string.inputbackup_wifipwdtoolong);
				return 0xff;
			}
			pwd1 = pwd;
		}else{
			pwdIsNullBit=true;
		}
	
		return 0x00;	
	}
	//配网功能
	public void pairingNetworkFun(View view){
		startStepIntoUpgradeProgress();
	}
	
	//在后台线程中发送配网命令
	private void startStepIntoUpgradeProgress(){
		new Thread(){
			@Override
			public void run() {
				try {
					// Validation runs on the worker thread, so the flags and fields it sets are
					// read on this same thread just below.
					if(judageInput()==0){
						String str;
						if(pwdIsNullBit){
							// Fields are separated by carriage returns. Name "home" with password
							// "abc12345" gives "wifi info\rssid:home\rpassword:abc12345\r"; an
							// empty password leaves "password:\r".
							str="wifi info\r"+"ssid:"+userName+"\r"+"password:"+"\r";
						}else{
							str="wifi info\r"+"ssid:"+userName+"\r"+"password:"+pwd1+"\r";
						}
						byte[]cmdBuffer;
						try{
							// GBK is used so the byte lengths checked in judageInput match the
							// bytes sent.
							cmdBuffer = str.getBytes("GBK");//gbk字符集
						}catch (Exception e) {
							cmdBuffer = str.getBytes();//产生默认编码字符串;
						}
						// Any earlier timeout is cleared before a new one is armed, so repeated
						// taps leave only one pending 3000 ms timeout.
						handler.removeMessages(142);
						handler.sendEmptyMessageDelayed(142, 3000);
						// The socket is switched to TCP before sending, since send uses whatever
						// type is currently set.
						MinaService.setSocketType(SocketType.TCP, HandlePairingNetworkActivity.this);
						int flag=MinaService.send(cmdBuffer);
						// A nonzero result means the send failed; the timeout stays armed and will
						// still report failure after three seconds.
						if(flag!=0)
							ToastUtil.showToast(HandlePairingNetworkActivity.this, R.string.sendCmd_fail);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * Built at construction on the main thread, so handleMessage runs on the UI thread even when
	 * messages come from the sender thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 142://配网失败或超时
				handler.removeMessages(142);
				ToastUtil.showToast(HandlePairingNetworkActivity.this,R.string.operation_faild);
				break;
			case 143://配网成功
				// Clearing 142 first stops a pending timeout from showing a failure toast after
				// success.
				handler.removeMessages(142);
				handler.removeMessages(143);
				ToastUtil.showToast(HandlePairingNetworkActivity.this,R.string.operation_success);
				finish();
				break;			
			default:
				break;
			}		
	}};
		

	private class RegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 is the default when no flag extra is present; only flag 0xff carries a receData
			// payload.
			int flag = intent.getIntExtra("flag", -1);
			Log.d(TAG,"RegisterReceiver flag="+flag);
			if (-1 == flag)	
				return;
			switch (flag) {
			case 0xff:
				byte[] tmp = intent.getByteArrayExtra("receData");
				if (tmp != null)
					dealData(tmp);
				tmp = null;
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Needs at least 7 bytes. Bytes 4 and 5 must read 'a' and 'p', and byte 6, read as unsigned,
	 * is the result. For example, bytes 0x61, 0x70, 0x00 post 143, while any nonzero result byte
	 * posts 142.
	 */
	private void dealData(byte[] rece) {
		if (rece.length > 6) {
			char flag1 = (char) (rece[4] & 0xff), flag2 = (char) (rece[5] & 0xff);
			if (flag1 == 'a'&& flag2 == 'p') {
				int result=rece[6]&0xff;
				if(result==0){//成功
					handler.removeMessages(142);
					handler.removeMessages(143);
					handler.sendEmptyMessage(143);
				}else{//失败
					handler.removeMessages(142);
					handler.sendEmptyMessage(142);
				}
			}
		}
	}
		
	public void back(View view) {
		// Requests garbage collection before closing; finish() alone would also close the screen.
		System.gc();
		finish();
	}
	
	protected void onDestroy() {
		BroadcastUtil.unregisterBroadcast(receiver, HandlePairingNetworkActivity.this);
		Log.d(TAG,"onDestroy()");
		super.onDestroy();	
	}

}
