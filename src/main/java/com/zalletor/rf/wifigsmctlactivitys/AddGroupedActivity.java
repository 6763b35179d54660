/*
 * Adds a new entry from a form with a name, password, confirm password and email field, and sends
 * a create request to the device link over MinaService. Focus listeners check each field as the
 * user leaves it. register() re-checks the fields, shows a progress popup and sends a frame built
 * by setRegisterData on a worker thread. A 5 second timeout message is then queued on the handler.
 * The broadcast receiver turns the 'cr' reply into a result toast; it cancels the timeout and
 * dismisses the popup, and on status 0 it sets the shared refresh flag and closes the screen.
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

/**
 * Listener checks, judageInput and the receiver all share the string fields, isAllNameRight and
 * progress_popup, so the order in which they run decides what register sends.
 */
public class AddGroupedActivity extends Activity {

	private static final String TAG = "AddGroupedActivity";
	/**
	 * Last trimmed text read from each edit text, written by the focus listeners and judageInput;
	 * register sends only userName and pwd1.
	 */
	private String userName, pwd1, pwd2,email;
	private EditText userName_et, pwd1_et, pwd2_et,email_et;
	private PopupWindow progress_popup;

	private CustomUserReceiver receiver;
	
	private ZalletorApplication zalletorApplication;
	
	/**
	 * Single flag for all fields, overwritten by whichever check ran last, so a failing name
	 * followed by a passing email leaves it true.
	 */
	private boolean isAllNameRight = false;
	/**
	 * Message code for the send timeout; the handler switches on the literal 10, so both values
	 * must stay equal.
	 */
	private int timeOutMsg = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The method does not return after finish(), so the layout is still set and the receiver
		// still registered; onDestroy unregisters it.
		if (!Constat.startApplicationServiceBit) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupeditem_add);

		zalletorApplication = ZalletorApplication.getInstance();
		zalletorApplication.setActivityFlag(114);
		
		// Cleared on entry and set true only when a reply reports status 0, so other screens see
		// true only after a successful add here.
		Constat.reflashUserManageViewBit = false;
		
		receiver = new CustomUserReceiver();
		// Registered before any request can be sent so the reply broadcast is not missed.
		BroadcastUtil.recBroadcast(receiver, this, Constat.ADDGROUPED_ACTION);
		
		initView();
		initEditTextListener();

		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {

		// Field height is 68/640 of the screen height, e.g. 1280 px gives 1280*68/640 = 136 px;
		// multiplying first keeps integer division from giving 0.
		int height = ScreenPixel.SCREEN_HEIGHT * 68 / 640;
		
		userName_et = (EditText) findViewById(R.id.reg_nickname_et);
		userName_et.setHeight(height);
		pwd1_et = (EditText) findViewById(R.id.reg_pwd1_et);
		pwd1_et.setHeight(height);
		pwd2_et = (EditText) findViewById(R.id.reg_pwd2_et);
		pwd2_et.setHeight(height);
		email_et = (EditText) findViewById(R.id.reg_email_et);
		email_et.setHeight(height);
		
		// The confirm field starts as "888888" and email as "1", so email passes its checks
		// without input and the confirm field matches only when the password is also "888888".
		userName_et.setText(null);
		pwd1_et.setText(null);
		pwd2_et.setText("888888");
		email_et.setText("1");

		// With the name and password cleared, their selection calls are skipped; the preset
		// confirm and email fields get the cursor placed after their text.
		userName = userName_et.getText().toString().trim();
		if (userName != null && userName.length() != 0)
			userName_et.setSelection(userName.length());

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

	/**
	 * Each listener runs only on focus loss, shows a toast for the first rule that fails, and
	 * stores the trimmed text in the matching field.
	 */
	private void initEditTextListener() {
		userName_et
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (!hasFocus) {
							userName = userName_et.getText().toString().trim();
							Log.d(TAG, "填写的用户名" + userName);
							if (userName == null || userName.length() == 0) {
								ToastUtil.showToast(AddGroupedActivity.this,
										R.string.userName_null_error);
								Log.e(TAG, "用户名为空");
								isAllNameRight = false;
							} else {
								// Length is counted in GBK bytes, so a Chinese character counts as
								// two, e.g. "ab" plus two Chinese characters is 2+4 = 6 bytes
								// against the 16 byte limit; the default charset is used if GBK is
								// unavailable.
								int length = 0;
								try {
									length = userName.getBytes("GBK").length;

								} catch (Exception e) {
									length = userName.getBytes().length;
								}

								if (length < 1) {
									ToastUtil.showToast(
											AddGroupedActivity.this,
											R.string.userName_tooShort_error);
									Log.e(TAG, "用户名小于1个字符");
									isAllNameRight = false;
								} else if (length > 16) {
									ToastUtil.showToast(
											AddGroupedActivity.this,
											R.string.userName_tooLong_error);
									Log.e(TAG, "用户名大于16个字符");
									isAllNameRight = false;
								} else if (1 == StringUtil
										.checkInvalidChars(userName.toString())) {
									ToastUtil.showToast(
											AddGroupedActivity.this,
											R.string.userName_illegal_error);
									Log.e(TAG, "用户名包含非法字符");
									isAllNameRight = false;
								} else {
									isAllNameRight = true;
									userName = userName.toString().trim();
								}
							}
						}
					}
				});

		pwd1_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					pwd1 = pwd1_et.getText().toString().trim();
					Log.d(TAG, "密码:***");
					if (pwd1 == null || pwd1.length() == 0) {
						ToastUtil.showToast(AddGroupedActivity.this,
								R.string.pwd_null_error);
						isAllNameRight = false;
					} else {
						// Chinese text is rejected before the length check and the listener
						// returns at once.
						if (StringUtil.containsChinese(pwd1)) {
							ToastUtil.showToast(AddGroupedActivity.this,
									R.string.pwd_cn_error);
							Log.e(TAG, "密码不能存在汉字");
							isAllNameRight = false;
							return;
						}
						int length = 0;
						try {
							length = pwd1.getBytes("GBK").length;
						} catch (Exception e) {
							length = pwd1.getBytes().length;
						}

						// Passwords must be 6 to 16 GBK bytes, e.g. "abc12" is 5 bytes and is
						// rejected.
						if (length < 6) {
							ToastUtil.showToast(AddGroupedActivity.this,
									R.string.pwd_tooShort_error);
							Log.e(TAG, "密码小于6个字符");
							isAllNameRight = false;
						} else if (length > 16) {
							ToastUtil.showToast(AddGroupedActivity.this,
									R.string.pwd_tooLong_error);
							Log.e(TAG, "密码大于16个字符");
							isAllNameRight = false;
						} else if (1 == StringUtil.checkInvalidChars(pwd1
								.toString())) {
							ToastUtil.showToast(AddGroupedActivity.this,
									R.string.pwd_illegal_error);// 密码包含非法字符
							Log.e(TAG, "密码包含非法字符");
							isAllNameRight = false;
						} else {
							isAllNameRight = true;
							pwd1 = pwd1.toString().trim();
						}
					}
				}
			}
		});

		pwd2_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					pwd2 = pwd2_et.getText().toString().trim();
					Log.d(TAG, "确认密码:***");
					if (pwd2 == null || pwd2.equals("")) {
						ToastUtil.showToast(AddGroupedActivity.this,
								R.string.pwd_null_error);
						Log.e(TAG, "密码为空");
						isAllNameRight = false;
					} else {
						// Compares against pwd1 as last stored by the password listener or
						// judageInput, not the current password box text.
						if (!pwd2.equals(pwd1)) {
							ToastUtil.showToast(AddGroupedActivity.this,
									R.string.pwd_notSame_error);
							Log.e(TAG, "密码不一致");
							isAllNameRight = false;
						} else {
							isAllNameRight = true;
							pwd2 = pwd2.toString().trim();
						}
					}
				}
			}
		});

		email_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					email = email_et.getText().toString().trim();
					if (email == null || email.equals("")) {
						ToastUtil.showToast(AddGroupedActivity.this,
								R.string.email_null_error);
						Log.e(TAG, "邮箱为空");
						isAllNameRight = false;
					} else {
						int length = 0;
						try {
							length = email.getBytes("GBK").length;
						} catch (Exception e) {
							length = email.getBytes().length;
						}
						// Email has only an upper bound of 120 GBK bytes; no format is checked.
						if (length > 120) {
							ToastUtil.showToast(AddGroupedActivity.this,
									R.string.email_tooLong_error);
							Log.e(TAG, "邮箱过长");
							isAllNameRight = false;
							return;
						}
						isAllNameRight = true;
						email = email.toString().trim();
					}
				}
			}
		});
	}

	/**
	 * Re-checks name, password and email on the current text in that order and returns -1 at the
	 * first failure after its toast, or 0 when all pass; the confirm field is not checked here.
	 */
	private byte judageInput() {
		String name = userName_et.getText().toString().trim();
		if (name == null || name.length() == 0) {
			ToastUtil.showToast(AddGroupedActivity.this,
					R.string.userName_null_error);
			Log.e(TAG, "用户名为空");
			isAllNameRight = false;
			return -1;
		} else {
			userName = name;
			int length = 0;
			try {
				length = userName.getBytes("GBK").length;
			} catch (Exception e) {
				length = userName.getBytes().length;
			}
			if (length < 1) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.userName_tooShort_error);
				Log.e(TAG, "用户名小于1个字符");
				isAllNameRight = false;
				return -1;
			} else if (length > 16) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.userName_tooLong_error);
				Log.e(TAG, "用户名大于16个字符");
				isAllNameRight = false;
				return -1;
			} else if (1 == StringUtil.checkInvalidChars(userName.toString())) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.userName_illegal_error);
				Log.e(TAG, "用户名包含非法字符");
				isAllNameRight = false;
				return -1;
			} else {
				isAllNameRight = true;
				userName = userName.toString().trim();
			}
		}
		String password = pwd1_et.getText().toString().trim();
		Log.d(TAG, "密码:***");
		if (password == null || password.length() == 0) {
			ToastUtil.showToast(AddGroupedActivity.this, R.string.pwd_null_error);
			isAllNameRight = false;
			return -1;
		} else {
			// Unlike the other failures in this method, this return leaves isAllNameRight
			// unchanged.
			if (StringUtil.containsChinese(password)) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.pwd_cn_error);
				Log.e(TAG, "密码不能存在汉字");
				return -1;
			}
			
			pwd1 = password;
			int length = 0;
			try {
				length = pwd1.getBytes("GBK").length;
			} catch (Exception e) {
				length = pwd1.getBytes().length;
			}

			if (length < 6) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.pwd_tooShort_error);
				Log.e(TAG, "密码小于6个字符");
				isAllNameRight = false;
				return -1;
			} else if (length > 16) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.pwd_tooLong_error);
				Log.e(TAG, "密码大于16个字符");
				isAllNameRight = false;
				return -1;
			} else if (1 == StringUtil.checkInvalidChars(pwd1.toString())) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.pwd_illegal_error);
				Log.e(TAG, "密码包含非法字符");
				isAllNameRight = false;
				return -1;
			} else {
				isAllNameRight = true;
				pwd1 = pwd1.toString().trim();
			}
		}
		// When this last check passes, isAllNameRight is set true, so a 0 return always leaves the
		// flag true.
		String mail = email_et.getText().toString().trim();
		if (mail == null || mail.equals("")) {
			ToastUtil.showToast(AddGroupedActivity.this,
					R.string.email_null_error);
			Log.e(TAG, "邮箱为空");
			isAllNameRight = false;
			return -1;
		} else {
			email = mail;
			int length = 0;
			try {
				length = email.getBytes("GBK").length;
			} catch (Exception e) {
				length = email.getBytes().length;
			}
			if (length > 120) {
				ToastUtil.showToast(AddGroupedActivity.this,
						R.string.email_tooLong_error);
				Log.e(TAG, "邮箱过长");
				isAllNameRight = false;
				return -1;
			}
			isAllNameRight = true;
			email = email.toString().trim();
		}
		return 0;
	}
	
	/**
	 * Takes a View so it can act as a click handler; test mode and login mode 1 both stop the
	 * request before any input check.
	 */
	public void register(View view) {
		if(Constat.nowIsStepIntoTestModeBit){
			ToastUtil.showToast(this, R.string.stepIntoTestMode_hasnopermission);
			return ;
		}
		if(MinaService.CURRENTLOGINMODE == 1){
			ToastUtil.showToast(this, R.string.youhasnopermission);
			return ;
		}
		if(judageInput() !=0)
			return ;
		
		if (!isAllNameRight) {
			ToastUtil.showToast(AddGroupedActivity.this, R.string.register_input_error);
			Log.e(TAG, "填写资料有错");
			return;
		}
		
		// The popup stays up until a send failure, the timeout message or a 'cr' reply dismisses
		// it.
		progress_popup = null;
		progress_popup = PopupWindowUtil.showProgressPopup(AddGroupedActivity.this, null);
		zalletorApplication.setActivityFlag(114);
		// Sending runs on a new thread, and its result decides whether the timeout is queued.
		new Thread() {
			@Override
			public void run() {
				try {
					// A state of 0 from send means the frame went out; any other value dismisses
					// the popup and reports failure.
					int state = MinaService.send(setRegisterData(userName,pwd1,1));
						
					// Clears a timeout left by an earlier press so only the newest request can
					// time out.
					handler.removeMessages(timeOutMsg);
					if ( 0!= state)
					{	
						PopupWindowUtil.disPopup(progress_popup);
						ToastUtil.showToast(AddGroupedActivity.this, R.string.sendCmd_fail);
						Log.e(TAG, "register()-发送数据失败");
						return;
					}
					else
						handler.sendEmptyMessageDelayed(timeOutMsg, 5000);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 *将用户输入的资料转换为协议 
	 */
	private byte[] setRegisterData(String name, String pwd1,int type) {
		byte[] buf = StringUtil.getCmdBytes("hd",
				57, "cr", 0);

		buf[7] = 0;
		buf[8] = (byte) type;
		byte[] wbuf_uname = StringUtil.getGbkData(name,
				16);//名字
		// The name is copied with its returned length, while the two passwords are copied as
		// exactly 16 bytes each.
		System.arraycopy(wbuf_uname, 0, buf, 9, wbuf_uname.length);
		byte[] wbuf_pwd = Tools.StringToBytes(pwd1,
				16);//密码
		System.arraycopy(wbuf_pwd, 0, buf, 25, 16);

		byte[] wbuf = Tools.StringToBytes(MinaService.REMOTELOGIN_PWD,
				16);
		System.arraycopy(wbuf, 0, buf, 41, 16);
		return buf;
	}

	/**
	 * Created with the activity, so timeout handling runs on the thread that built the activity;
	 * case 10 is the timeoutMsg code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				PopupWindowUtil.disPopup(progress_popup);
				handler.removeMessages(10);
				ToastUtil.showToast(AddGroupedActivity.this, R.string.timeOut_error);
				Log.e(TAG, "操作超时");
				break;
			}
		};
	};

	private final class CustomUserReceiver extends BroadcastReceiver {
		private byte[] buf2;

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG,
					"onReceive()-\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\u6168\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\u5632\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u5a34\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u950b\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u30ef\u62f7\ufffd\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u82a5\ufffd\ufffd\u951f\u4ecb\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			// Only flag 255 is handled; a missing extra gives -1 and the broadcast is ignored.
			int flag = intent.getIntExtra("flag", -1);
			buf2 = intent.getByteArrayExtra("receData");

			if (flag == 255) {
				if (buf2 != null) {

					int length = buf2.length;
					// Bytes 4 and 5, read as characters, name the command carried in the frame.
					char a = (char) (buf2[4] & 0xFF);
					char b = (char) (buf2[5] & 0xFF);
					// An 'mh' frame wraps another one: bytes 8..19 hold a 12 byte name, bytes
					// 20..21 a big-endian payload length, and the payload starts at byte 22.
					if (a == 'm' && b == 'h') {

						String deviceName;
						// At least 24 bytes are required before reading the name and the length
						// bytes 20 and 21.
						if (length < 24)
							return;
						byte[] nameBytes = new byte[12];
						for (int i = 0; i < 12; i++)
							nameBytes[i] = buf2[i + 8];
						deviceName = Tools.bytesToString(nameBytes);

						// E.g. bytes 0x01, 0x02 give 258, so the frame must hold at least 22+258 =
						// 280 bytes or it is dropped.
						int deviceDataLen = (buf2[20] & 0xFF) * 256
								+ (buf2[21] & 0xFF);
						if (length < (22 + deviceDataLen))
							return;

						// Rebuilds the inner frame with "hd", then its total length as two bytes,
						// then the payload, e.g. 4+258 = 262 is stored as 1 and 6.
						byte[] buf3 = new byte[4 + deviceDataLen];
						char c[] = "hd".toCharArray();
						buf3[0] = (byte) c[0];
						buf3[1] = (byte) c[1];
						buf3[2] = (byte) (buf3.length / 256);
						buf3[3] = (byte) (buf3.length % 256);
						System.arraycopy(buf2, 22, buf3, 4, buf3.length - 4);
						
						// The command letters are re-read from the rebuilt frame so a wrapped 'cr'
						// reply falls through to the check below.
						a = (char) (buf3[4] & 0xFF);
						b = (char) buf3[5];
						buf2 = buf3;
					}
					// In a 'cr' reply, byte 6 is the status and byte 7, when present, an id.
					if (a == 'c' && b == 'r') {// 收到创建设备的回应命令

						int UserState = buf2[6] & 0xFF;
						int GbDeviceID = 0;
						if (buf2.length > 7)
							GbDeviceID = buf2[7];

						// The popup and pending timeout are cleared before the status is reported,
						// so a timeout toast cannot follow a reply.
						PopupWindowUtil.disPopup(progress_popup);
						handler.removeMessages(timeOutMsg);
						// Status 0 sets the refresh flag and closes the screen; every other status
						// leaves the form open with a toast, and unlisted codes get the generic
						// failure text.
						if (UserState == 0) {// 0，新设备添加成功。
							Constat.reflashUserManageViewBit = true;
							
							ToastUtil.showToast(context, R.string.wifinewdevicesucess);
							finish();
						} else if (UserState == 1) {// 设备名字为空
							ToastUtil.showToast(context, R.string.wifidevicenamenullorshort);
						} else if (UserState == 2) {// 2，权限不足，不允许创建设备。
							ToastUtil.showToast(context, R.string.youhasnopermission);
						}else if (UserState == 10) {// 不允许的设备名字登录
							ToastUtil.showToast(context, R.string.wifidevicenameillegechar);
						} else if (UserState == 255) {// 系统故障
							ToastUtil.showToast(context, R.string.systemhavesome_error);
						} else {
							ToastUtil.showToast(context, R.string.wifideviceaddfail);
						}
					}
				}
			}
		}
	}

	/**
	 * Closes the screen without sending anything; the refresh flag stays false unless a reply
	 * already set it.
	 */
	public void back(View view) {
		System.gc();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregistering the receiver, cancelling the timeout and dismissing the popup stop replies
		// or timeouts from acting after the activity is gone.
		BroadcastUtil.unregisterBroadcast(receiver,this);
		handler.removeMessages(timeOutMsg);
		if (progress_popup != null)
			PopupWindowUtil.disPopup(progress_popup);
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}
}
