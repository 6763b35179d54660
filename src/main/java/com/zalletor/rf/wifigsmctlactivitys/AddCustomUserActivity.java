/*
 * Collects a new user's name, password and email, checks them, and sends an add-user command to
 * the device through MinaService, then waits for the device's reply. Focus listeners check each
 * field as the user leaves it, and judageInput rechecks name, password and email together when
 * register is pressed. register builds the command with setRegisterData on a background thread and
 * arms a five-second timeout in handler. CustomUserReceiver, registered in onCreate, then
 * dismisses the progress popup, cancels the timeout and reports the device's status code. The flag
 * isAllNameRight and the popup field are shared by these paths.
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

public class AddCustomUserActivity extends Activity {

	private static final String TAG = "AddCustomUserActivity";
	/**
	 * Registered in onCreate for Constat.ADDCUSTOMUSER_ACTION and unregistered in onDestroy; it is
	 * the only path that reports the device's answer to a request.
	 */
	private CustomUserReceiver receiver;
	/**
	 * Set by register and dismissed by the timeout, the receiver or onDestroy, whichever comes
	 * first.
	 */
	private PopupWindow progress_popup;

	private EditText userName_et, pwd1_et, pwd2_et, email_et;
	private String userName, pwd1, pwd2, email;
	/**
	 * Written by every field check, false on failure and true on success, so it holds the outcome
	 * of the most recent check rather than of all fields together.
	 */
	private boolean isAllNameRight = false;

	private ZalletorApplication application;

	/**
	 * The only message code handler acts on; register schedules it after a send and the receiver
	 * removes it when a reply arrives.
	 */
	private int timeOutMsg = 10;
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may dismiss the popup directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == timeOutMsg) {
				PopupWindowUtil.disPopup(progress_popup);
				// Clears any further queued copy so one timeout produces one toast.
				handler.removeMessages(timeOutMsg);
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.timeOut_error);
				Log.e(TAG, "操作超时");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Without the service flag the activity hands over to the login screen and finishes.
		if (!Constat.startApplicationServiceBit) {
			Intent i = new Intent(getApplication(), LoginActivity.class);
			startActivity(i);
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customuserregister);

		application = ZalletorApplication.getInstance();
		application.setActivityFlag(80);
		// Cleared on every entry and set only on a success reply, so it tells whether this visit
		// added a user.
		Constat.reflashUserManageViewBit = false;
		receiver = new CustomUserReceiver();
		BroadcastUtil
				.recBroadcast(receiver, this, Constat.ADDCUSTOMUSER_ACTION);
		initView();
		initEditTextListener();

		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		// Scales the field height to the screen; for example a 1280-pixel-high screen gives 1280 *
		// 68 / 640 = 136 pixels per field.
		int editheight = ScreenPixel.SCREEN_HEIGHT * 68 / 640;

		userName_et = (EditText) findViewById(R.id.reg_nickname_et);
		userName_et.setHeight(editheight);
		pwd1_et = (EditText) findViewById(R.id.reg_pwd1_et);
		pwd1_et.setHeight(editheight);
		pwd2_et = (EditText) findViewById(R.id.reg_pwd2_et);
		pwd2_et.setHeight(editheight);
		email_et = (EditText) findViewById(R.id.reg_email_et);
		email_et.setHeight(editheight);

		userName_et.setText(null);
		pwd1_et.setText(null);

		// The confirmation and email fields start prefilled, so the email check in judageInput
		// passes unless the user clears that field.
		pwd2_et.setText("888888");
		email_et.setText("1");
		// Caches each starting text and moves the cursor to the end of any prefilled text; for the
		// two cleared fields the length is zero and the cursor is left alone.
		userName = userName_et.getText().toString().trim();
		if (userName != null && userName.length() != 0) {
			userName_et.setSelection(userName.length());
		}
		pwd1 = pwd1_et.getText().toString().trim();
		if (pwd1 != null && pwd1.length() != 0) {
			pwd1_et.setSelection(pwd1.length());
		}
		pwd2 = pwd2_et.getText().toString().trim();
		if (pwd2 != null && pwd2.length() != 0) {
			pwd2_et.setSelection(pwd2.length());
		}
		email = email_et.getText().toString().trim();
		if (email != null && email.length() != 0) {
			email_et.setSelection(email.length());
		}

	}

	private void initEditTextListener() {
		// Each listener validates only when its field loses focus, showing a toast on failure and
		// storing the trimmed value in the matching field.
		userName_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					userName = userName_et.getText().toString().trim();
					Log.d(TAG, "填写的用户名" + userName);
					if (userName != null && userName.length() != 0) {
						int useNamelength = 0;
						try {
							// Length is counted in GBK bytes, where a Chinese character takes two
							// bytes, so two Chinese characters count as 4 and at most eight fit
							// the 16-byte limit; if GBK is unavailable the platform default
							// encoding is counted instead.
							useNamelength = userName.getBytes("GBK").length;
						} catch (Exception e) {
							useNamelength = userName.getBytes().length;
						}
						if (useNamelength < 1) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.userName_tooShort_error);
							Log.e(TAG, "用户名小于1个字符");
							isAllNameRight = false;
							return;
						}
						if (useNamelength > 16) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.userName_tooLong_error);
							Log.e(TAG, "用户名大于16个字符");
							isAllNameRight = false;
							return;
						}
						if (StringUtil.checkInvalidChars(userName.toString()) == 1) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.userName_illegal_error);
							Log.e(TAG, "用户名包含非法字符");
							isAllNameRight = false;
							return;
						}
						isAllNameRight = true;

						userName = userName.toString().trim();
					} else {
						ToastUtil.showToast(AddCustomUserActivity.this,
								R.string.userName_null_error);
						Log.e(TAG, "用户名为空");
						isAllNameRight = false;
						return;
					}
				}
			}
		});
		pwd1_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					pwd1 = pwd1_et.getText().toString().trim();
					Log.d(TAG, "密码:******");
					if (pwd1 != null && pwd1.length() != 0) {

						// Chinese characters are rejected before the length check; the remaining
						// text must then be 6 to 16 GBK bytes, so "abc123" at 6 bytes just passes.
						if (StringUtil.containsChinese(pwd1)) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.pwd_cn_error);

							Log.e(TAG, "密码不能存在汉字");
							isAllNameRight = false;
							return;
						}

						int pwdlength = 0;
						try {
							pwdlength = pwd1.getBytes("GBK").length;
						} catch (Exception e) {
							pwdlength = pwd1.getBytes().length;
						}
						if (pwdlength < 6) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.pwd_tooShort_error);
							Log.e(TAG, "密码小于6个字符");
							isAllNameRight = false;
							return;
						}
						if (pwdlength > 16) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.pwd_tooLong_error);
							Log.e(TAG, "密码大于16个字符");
							isAllNameRight = false;
							return;
						}
						if (StringUtil.checkInvalidChars(pwd1.toString()) == 1) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.pwd_illegal_error);
							Log.e(TAG, "密码包含非法字符");
							isAllNameRight = false;
							return;
						}
						isAllNameRight = true;

						pwd1 = pwd1.toString().trim();
					} else {
						ToastUtil.showToast(AddCustomUserActivity.this,
								R.string.pwd_null_error);
						isAllNameRight = false;
						return;
					}
				}
			}
		});

		pwd2_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					pwd2 = pwd2_et.getText().toString().trim();
					Log.d(TAG, "确认密码:******");
					if (pwd2 != null && !pwd2.equals("")) {
						// Compares against pwd1 as last stored by the password listener or
						// judageInput, so the outcome depends on that field having been checked
						// earlier.
						if (!pwd2.equals(pwd1)) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.pwd_notSame_error);
							Log.e(TAG, "密码不一致");
							isAllNameRight = false;
							return;
						}

						isAllNameRight = true;

						pwd2 = pwd2.toString().trim();
					} else {
						ToastUtil.showToast(AddCustomUserActivity.this,
								R.string.pwd_null_error);
						Log.e(TAG, "密码为空");
						isAllNameRight = false;
						return;
					}
				}
			}
		});
		email_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					email = email_et.getText().toString().trim();
					if (email != null && !email.equals("")) {

						int emaillength = 0;

						try {
							emaillength = email.getBytes("GBK").length;
						} catch (Exception e) {
							emaillength = email.getBytes().length;
						}
						// Email is limited only by length, up to 120 GBK bytes; no format check is
						// done here.
						if (emaillength > 120) {
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.email_tooLong_error);
							Log.e(TAG, "邮箱过长");
							isAllNameRight = false;
							return;
						}

						isAllNameRight = true;

						email = email.toString().trim();
					} else {
						ToastUtil.showToast(AddCustomUserActivity.this,
								R.string.email_null_error);
						Log.e(TAG, "邮箱为空");
						isAllNameRight = false;
						return;
					}

				}
			}
		});


	}

	/**
	 * Rechecks name, password and email in that order from the current text, stopping at the first
	 * failure with a toast and -1; 0 means all three passed and userName, pwd1 and email hold the
	 * trimmed input.
	 */
	private byte judageInput() {
        int useNamelength = 0;

		String inputName = userName_et.getText().toString().trim();
		if (inputName != null && inputName.length() != 0) {
			userName = inputName;
			try {
				useNamelength = inputName.getBytes("GBK").length;
			} catch (Exception e) {
				useNamelength = userName.getBytes().length;
			}
			if (useNamelength < 1) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.userName_tooShort_error);
				Log.e(TAG, "用户名小于1个字符");
				isAllNameRight = false;
				return -1;
			}
			if (useNamelength > 16) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.userName_tooLong_error);
				Log.e(TAG, "用户名大于16个字符");
				isAllNameRight = false;
				return -1;
			}
			if (StringUtil.checkInvalidChars(inputName.toString()) == 1) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.userName_illegal_error);
				Log.e(TAG, "用户名包含非法字符");
				isAllNameRight = false;
				return -1;
			}
			isAllNameRight = true;

			userName = inputName.toString().trim();
		} else {
			ToastUtil.showToast(AddCustomUserActivity.this,
					R.string.userName_null_error);
			Log.e(TAG, "用户名为空");
			isAllNameRight = false;
			return -1;
		}
		int pwdlength = 0;
		String inputPwd = pwd1_et.getText().toString().trim();
		Log.d(TAG, "密码:******");
		if (inputPwd != null && inputPwd.length() != 0) {
			if (StringUtil.containsChinese(inputPwd)) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.pwd_cn_error);

				Log.e(TAG, "密码不能存在汉字");
				return -1;
			}
			pwd1 = inputPwd;

			try {
				pwdlength = inputPwd.getBytes("GBK").length;
			} catch (Exception e) {
				pwdlength = pwd1.getBytes().length;
			}
			if (pwdlength < 6) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.pwd_tooShort_error);
				Log.e(TAG, "密码小于6个字符");
				isAllNameRight = false;
				return -1;
			}
			if (pwdlength > 16) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.pwd_tooLong_error);
				Log.e(TAG, "密码大于16个字符");
				isAllNameRight = false;

				return -1;
			}
			if (StringUtil.checkInvalidChars(inputPwd.toString()) == 1) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.pwd_illegal_error);
				Log.e(TAG, "密码包含非法字符");
				isAllNameRight = false;
				return -1;
			}
			isAllNameRight = true;

			pwd1 = inputPwd.toString().trim();
		} else {
			ToastUtil.showToast(AddCustomUserActivity.this,
					R.string.pwd_null_error);
			isAllNameRight = false;
			return -1;
		}
		String inputEmail = email_et.getText().toString().trim();
		if (inputEmail != null && !inputEmail.equals("")) {
			email = inputEmail;

			try {
				// Reuses the name-length variable for the email byte count, with the same 120-byte
				// limit as the email focus listener.
				useNamelength = inputEmail.getBytes("GBK").length;
			} catch (Exception e) {
				useNamelength = inputEmail.getBytes().length;
			}


			if (useNamelength > 120) {
				ToastUtil.showToast(AddCustomUserActivity.this,
						R.string.email_tooLong_error);
				Log.e(TAG, "邮箱过长");
				isAllNameRight = false;
				return -1;
			}
			isAllNameRight = true;

			email = inputEmail.toString().trim();
		} else {
			ToastUtil.showToast(AddCustomUserActivity.this,
					R.string.email_null_error);
			Log.e(TAG, "邮箱为空");
			isAllNameRight = false;
			return -1;
		}
		return 0;

	}

	/**
	 * Refuses in test mode or when MinaService.CURRENTLOGINMODE is 1, then runs judageInput; a
	 * request is sent only after all of these pass.
	 */
	public void register(View view) {

		if (Constat.nowIsStepIntoTestModeBit) {
			ToastUtil.showToast(AddCustomUserActivity.this,
					R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		if (MinaService.CURRENTLOGINMODE == 1) {
			ToastUtil.showToast(AddCustomUserActivity.this,
					R.string.youhasnopermission);
			return;
		}
		if (judageInput() != 0) {
			return;
		}

		if (isAllNameRight) {
			progress_popup = null;
			// The popup is shown before the thread starts so the user sees progress during the
			// send.
			progress_popup = PopupWindowUtil.showProgressPopup(this, null);
			application
					.setActivityFlag(80);
			// The send runs on a separate thread; popup work from it is posted back with
			// runOnUiThread because a PopupWindow is managed on the UI thread.
			new Thread() {
				public void run() {
					try {
						// The command carries permission value 1; a nonzero result from
						// MinaService.send is treated as a failed send and no timeout is armed.
						int result = MinaService.send(setRegisterData(userName,
								pwd1, 1));
						// Drops a timeout left from an earlier attempt before a new one can be
						// scheduled.
						handler.removeMessages(timeOutMsg);
						if (result != 0) {
							runOnUiThread(new Runnable() {
								public void run() {
									PopupWindowUtil.disPopup(progress_popup);
								}
							});
							ToastUtil.showToast(AddCustomUserActivity.this,
									R.string.sendCmd_fail);
							Log.e(TAG, "register()-发送数据失败");
							return;
						}
						// If no reply reaches the receiver within 5000 ms, handler dismisses the
						// popup and reports a timeout.
						handler.sendEmptyMessageDelayed(timeOutMsg, 5000L);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};

			}.start();

		} else {
			ToastUtil.showToast(AddCustomUserActivity.this,
					R.string.register_input_error);
			Log.e(TAG, "填写资料有错");
		}
	}

	/**
	 * 生成添加用户的cr命令数据
	 * 
	 * @return
	 */
	private byte[] setRegisterData(String useName, String password, int permiss) {
		// Fills the command buffer: byte 7 is 0, byte 8 the permission, bytes from 9 the name
		// buffer from getGbkData with length 16, bytes 25-40 the password and bytes 41-56
		// MinaService.REMOTELOGIN_PWD, each copied as 16 bytes from Tools.StringToBytes; the
		// buffer must therefore hold at least 57 bytes.
		byte[] cmddata = StringUtil.getCmdBytes("hd",
				57, "cr", 0);
		cmddata[7] = 0;
		cmddata[8] = (byte) permiss;
		byte[] useNameBuffer = StringUtil.getGbkData(useName,
				16);
		System.arraycopy(useNameBuffer, 0, cmddata,
				9, useNameBuffer.length);
		System.arraycopy(Tools.StringToBytes(password,
				16), 0, cmddata,
				25, 16);
		System.arraycopy(Tools.StringToBytes(MinaService.REMOTELOGIN_PWD,
				16), 0, cmddata,
				41,
				16);

		return cmddata;
	}

	public void back(View view) {
		// Requests garbage collection, then closes without sending anything.
		System.gc();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering and removing the pending timeout keep either from touching the popup once
		// the activity is gone.
		BroadcastUtil.unregisterBroadcast(receiver, this);
		handler.removeMessages(timeOutMsg);
		PopupWindowUtil.disPopup(progress_popup);
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * Handles replies delivered as a byte array under "receData" with an int "flag"; only flag 255
	 * with data present is processed.
	 */
	private final class CustomUserReceiver extends BroadcastReceiver {
		private byte[] receivedData; // 接收到的数据

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\u5632\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			// Kept in the field so the unwrapped buffer built below can replace it.
			receivedData = intent.getByteArrayExtra("receData");
			if (flag == 255 && receivedData != null) {
				int headerDataLength = receivedData.length;
				char[] headChars = new char[2];
				// Bytes 4 and 5 give the reply type, compared below as characters.
				headChars[0] = (char) (receivedData[4] & 0xFF);
				headChars[1] = (char) (receivedData[5] & 0xFF);

				// An "mh" frame wraps another command: its payload length is big-endian in bytes
				// 20-21 and the payload starts at byte 22.
				if (headChars[0] == 'm' && headChars[1] == 'h') {// 状态值命令
					if (headerDataLength >= 24) {
						byte[] name = new byte[12];
						for (int i = 0; i < 12; i++) {
							name[i] = receivedData[8 + i];
						}
						Tools.bytesToString(name);
						// For example byte 20 = 0x00 and byte 21 = 0x0A give 10, so the frame must
						// be at least 32 bytes and a 14-byte buffer is built.
						int cmddatalength = (receivedData[20] & 0xFF)
								* 256
								+ (receivedData[21] & 0xFF);
						if (headerDataLength >= cmddatalength + 22) {
							// The rebuilt buffer gets an "hd" marker and its own total length in
							// bytes 2-3 (14 gives 0x00 and 0x0E), then the payload from index 4,
							// so the type check below reads the inner command's first two bytes.
							byte[] databuffer = new byte[cmddatalength + 4];
							char[] hd = { 'h', 'd', };
							databuffer[0] = (byte) hd[0];
							databuffer[1] = (byte) hd[1];
							databuffer[2] = (byte) ((cmddatalength + 4) / 256);
							databuffer[3] = (byte) ((cmddatalength + 4) % 256);
							System.arraycopy(receivedData,
									22,
									databuffer, 4, cmddatalength + 4 - 4);
							headChars[0] = (char) (databuffer[4] & 0xFF);
							headChars[1] = (char) databuffer[5];
							receivedData = databuffer;
						} 
					}
				}
				// Also reached directly when the frame was not wrapped, using bytes 4 and 5 as
				// read above.
				if (headChars[0] == 'c' && headChars[1] == 'r') {
					// Byte 6 carries the device's result code: 0 is success, 1, 2, 10 and 255 map
					// to specific messages and any other value to a generic failure.
					int superbit = receivedData[6] & 0xFF;
					byte statusHigh = 0x00;
					if (receivedData.length > 7) {
						statusHigh = receivedData[7];
					}

					// Any cr reply, success or not, ends the wait for this request.
					PopupWindowUtil.disPopup(progress_popup);
					handler.removeMessages(timeOutMsg);

					if (superbit == 0) {
						Constat.reflashUserManageViewBit = true;
						ToastUtil.showToast(context, R.string.wifinewdevicesucess);
						// The screen closes only on success, so after a failure the user can
						// correct the input and press register again.
						finish();
					} else if (superbit == 1) {
						ToastUtil.showToast(context,
								R.string.wifidevicenamenullorshort);
					} else if (superbit == 2) {
						ToastUtil.showToast(context, R.string.youhasnopermission);
					} else if (superbit == 10) {
						ToastUtil.showToast(context,
								R.string.wifidevicenameillegechar);
					} else if (superbit == 255) {
						ToastUtil.showToast(context,
								R.string.systemhavesome_error);
					} else {
						ToastUtil.showToast(context, R.string.wifideviceaddfail);
					} 
				}
			}
		}
	}

}
