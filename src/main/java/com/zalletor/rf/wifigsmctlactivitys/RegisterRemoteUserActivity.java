/*
 * Runs a phone-number account registration screen: the user requests a verification code, types it
 * back with a password, and submits. getVerificationCode checks the phone number and rate-limits
 * requests using records kept by OperationRecordDao. It then sends an "rp" packet through
 * MinaService on a background thread; that packet carries a code generated on the device. register
 * checks every field against the stored code and phone number, then sends a "wr" packet the same
 * way. Replies arrive as broadcasts, dealData turns them into message codes, and the main-thread
 * handler closes the progress popup, shows a toast, saves a send record or finishes the screen.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.mina.SocketType;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class RegisterRemoteUserActivity extends Activity {

	/**
	 * The field with id reg_nickname_et is where the verification code is typed; judageInput
	 * compares its text with verificationcode.
	 */
	private EditText userName_et;
	private EditText pwd1_et;
	private EditText pwd2_et;
	/**
	 * Holds the 11-digit phone number, despite its name; the email field copies it once it passes
	 * validation.
	 */
	private EditText email_et;

	/**
	 * Mirrors the typed verification code after validation, not a user name.
	 */
	private String userName;
	private String pwd1;
	private String pwd2;
	/**
	 * Set only after the phone number passes validation. It is sent as both the account name and
	 * the phone number, and it keys the send records.
	 */
	private String email;

	/**
	 * This is the agreement checkbox; its state is tracked in registerAgreeOkBit.
	 */
	private CheckBox loginMode_cb;

	private Button registerAccountBtn;

	private Context context;
	private static final String TAG = "RegisterRemoteUserActivity";
	/**
	 * Registered in onCreate for REGISTERREMOTEUSER_ACTION and unregistered in onDestroy, so
	 * replies are only handled while the screen exists.
	 */
	private RegisterReceiver receiver;

	private ZalletorApplication application;

	/**
	 * Progress popup shown while a request is pending; every reply, failure and timeout branch in
	 * the handler dismisses it.
	 */
	private PopupWindow popupWindow;

	/**
	 * Generated when an "rp" packet is built and kept in memory only. A code requested before the
	 * screen was recreated can therefore never match.
	 */
	private String verificationcode = "";
	/**
	 * The phone number the last code was requested for. judageInput rejects a registration whose
	 * phone field differs from it.
	 */
	private String regphonenumber = "";
	/**
	 * Only judageInput sets this to true; the focus listeners can only clear it.
	 */
	private boolean isAllNameRight = false;
	/**
	 * Toggled by the agreement checkbox; register does nothing while it is false.
	 */
	private boolean registerAgreeOkBit = false;
	private OperationRecordDao operationRecordDao;
	/**
	 * Number of sends already made today plus one, stored in the record saved when the send
	 * succeeds.
	 */
	private int verificationCodeIndex = 0;
	/**
	 * Counts wrong code entries since the last successful send, and is reset to 0 when a send
	 * succeeds.
	 */
	private int verificationcodeErrorCnt = 0;
	/**
	 * The handler's timeout message code, which matches its case 10. It is removed when an "rp" or
	 * "wr" reply is decoded or before a send result is handled.
	 */
	private int timeOutMsg = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the application service the user is sent to LoginActivity. finish() does not
		// stop onCreate, so the rest of the setup below still runs.
		if (Constat.startApplicationServiceBit == false) {
			startActivity(new Intent(getApplication(), LoginActivity.class));
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifiregister);
		context = RegisterRemoteUserActivity.this;
		operationRecordDao = new OperationRecordDao(context);
		application = ZalletorApplication.getInstance();
		application.setActivityFlag(21);
		// Cleared here and set to 0x84 only when registration succeeds, so another screen can read
		// the result after this one finishes.
		Constat.MLPWDFLAGFEEDBACK = (byte) 0x00;

		receiver = new RegisterReceiver();
		// Must be registered before any request is sent, or the reply broadcast would be missed.
		BroadcastUtil.recBroadcast(receiver, context,
				Constat.REGISTERREMOTEUSER_ACTION);
		initView();

		initEditTextListener();
		// builds the clickable agreement text
		handler.sendEmptyMessageDelayed(213, 100);

		Log.d(TAG, "onCreate()");
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	private void initView() {
            // Scales field height to the screen height against a 640-pixel reference; for example,
            // a 1280-pixel-tall screen gives 136.
            int height = (ScreenPixel.SCREEN_HEIGHT * 68) / 640;

            userName_et = (EditText) findViewById(R.id.reg_nickname_et);
            userName_et.setHeight(height);
            pwd1_et = (EditText) findViewById(R.id.reg_pwd1_et);
            pwd1_et.setHeight(height);
            pwd2_et = (EditText) findViewById(R.id.reg_pwd2_et);
            pwd2_et.setHeight(height);
            email_et = (EditText) findViewById(R.id.reg_email_et);
            email_et.setHeight(height);

            // The fields are cleared, so the reads and cursor moves below find empty text and
            // leave the cached strings empty.
            userName_et.setText(null);
            pwd1_et.setText(null);
            pwd2_et.setText(null);
            email_et.setText(null);
            
            userName = userName_et.getText().toString().trim();
            if (userName != null && userName.length() != 0) {
                userName_et.setSelection(userName.length()); // 将光标移至文字末尾
            }

            pwd1 = pwd1_et.getText().toString().trim();
            if (pwd1 != null && pwd1.length() != 0) {
                pwd1_et.setSelection(pwd1.length()); // 将光标移至文字末尾
            }
            pwd2 = pwd2_et.getText().toString().trim();
            if (pwd2 != null && pwd2.length() != 0) {
                pwd2_et.setSelection(pwd2.length()); // 将光标移至文字末尾
            }
            email = email_et.getText().toString().trim();
            if (email != null && email.length() != 0) {
                email_et.setSelection(email.length()); // 将光标移至文字末尾
            }
            
            registerAccountBtn = (Button) findViewById(R.id.register_btn);


            loginMode_cb = (CheckBox) findViewById(R.id.registeragreement_cb);
            // The handler drives the checked state from registerAgreeOkBit instead of the platform
            // toggle. The button colour shows whether register will act: yellow when agreed, grey
            // otherwise.
            loginMode_cb.setOnClickListener(new View.OnClickListener() {
            
                @Override
                public void onClick(View v) {
                    if (registerAgreeOkBit == true) {
                        registerAgreeOkBit = false;
                        loginMode_cb.setChecked(false);
                        registerAccountBtn.setBackgroundResource(R.color.phoneregister_gray);
                    } else {
                        registerAgreeOkBit = true;
                        loginMode_cb.setChecked(true);
                        registerAccountBtn.setBackgroundResource(R.color.phoneregister_yellow);           
                    }
                }
            });
	}

	private void initEditTextListener() {
            // Each listener checks its field only when focus leaves it (arg1 false) and shows a
            // toast on the first failed rule. These checks are hints: judageInput repeats them all
            // on submit.
            userName_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    if (!arg1) {
                        userName = userName_et.getText().toString().trim();
                        Log.d(TAG, "" + userName);
                        if (userName == null || userName.length() == 0) {
                            ToastUtil.showToast(context, R.string.enterverificationcode);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        int userNameLength = 0;
                        try {
                            // Length is measured in GBK bytes, falling back to the platform
                            // default charset if GBK is unavailable.
                            userNameLength = userName.getBytes("GBK").length;
                        } catch (Exception e) {
                            userNameLength = userName.getBytes().length;
                        }
                        if (userNameLength < 1) {
                            ToastUtil.showToast(context, R.string.enterverificationcode);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        userName = userName.toString().trim();
                    }
                }
            });

            pwd1_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    if (!arg1) {
                        pwd1 = pwd1_et.getText().toString().trim();
                        Log.d(TAG, "");
                        if (pwd1 == null || pwd1.length() == 0) {
                            ToastUtil.showToast(context, R.string.pwd_null_error);
                            isAllNameRight = false;
                            return;
                        }
                        // Chinese text is rejected before measuring, so the 6–16 byte limits below
                        // effectively count single-byte characters.
                        if (StringUtil.containsChinese(pwd1) == true) {
                            ToastUtil.showToast(context, R.string.pwd_cn_error);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        int pwdLength = 0;
                        try {
                            pwdLength = pwd1.getBytes("GBK").length;
                        } catch (Exception e) {
                            pwdLength = pwd1.getBytes().length;
                        }
                        if (pwdLength < 6) {
                            ToastUtil.showToast(context, R.string.pwd_tooShort_error);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        if (pwdLength > 16) {
                            ToastUtil.showToast(context, R.string.pwd_tooLong_error);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        if (StringUtil.checkInvalidChars(pwd1.toString()) == 1) {
                            ToastUtil.showToast(context, R.string.pwd_illegal_error);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        pwd1 = pwd1.toString().trim();
                    }
                }
            });
            pwd2_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    if (!arg1) {
                        pwd2 = pwd2_et.getText().toString().trim();
                        Log.d(TAG, "");
                        if (pwd2 == null || pwd2.equals("")) {
                            ToastUtil.showToast(context, R.string.pwd_null_error);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        // Compares against the pwd1 cached by the first password listener, which
                        // may be stale if that field was never left.
                        if (!pwd2.equals(pwd1)) {
                            ToastUtil.showToast(context, R.string.pwd_notSame_error);
                            Log.e(TAG, "");
                            isAllNameRight = false;
                            return;
                        }
                        pwd2 = pwd2.toString().trim();
                    }
                }
            });

            email_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean arg1) {
                    if (!arg1) {
                        String phoneRegNum = email_et.getText().toString().trim();
                        if (phoneRegNum == null || phoneRegNum.equals("")) {
                            ToastUtil.showToast(context, R.string.registerphonenumbernonull);
                            isAllNameRight = false;
                            return;
                        }
                        int phoneRegNumCount = 0;
                        try {
                            phoneRegNumCount = phoneRegNum.getBytes("GBK").length;
                        } catch (Exception e) {
                            phoneRegNumCount = phoneRegNum.getBytes().length;
                        }
                        // The number must be exactly 11 bytes. The regex below then requires that
                        // all 11 are digits, because matches() must cover the whole string; for
                        // example "12345678901" passes and "1234567890a" fails.
                        if (phoneRegNumCount != 11 || phoneRegNumCount < 4) {
                            ToastUtil.showToast(context, R.string.registerphonenumbererror);
                            isAllNameRight = false;
                            return;
                        }
                        Pattern pattern = Pattern
                                .compile("[0-9]{11}"); // 正则表达式
                        if (!(pattern.matcher(phoneRegNum).matches())) {
                            ToastUtil.showToast(context, R.string.registerphonenumbererror);
                            isAllNameRight = false;
                            return;
                        }
                        email = phoneRegNum;
                    }
                }
            });
	}

	/**
	 * Validates every field on submit in a fixed order: code, password, confirmation, phone. It
	 * stops at the first failure with a toast and returns -1; it returns 0 only when all checks
	 * pass, and only then sets isAllNameRight to true.
	 */
	private byte judageInput() {
		String verificationcode_et = userName_et.getText().toString().trim();
		if (verificationcode_et == null || verificationcode_et.length() == 0) {
			ToastUtil.showToast(context, R.string.enterverificationcode);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		userName = verificationcode_et;
		int userNameLength = 0;
		try {
			userNameLength = verificationcode_et.getBytes("GBK").length;
		} catch (Exception e) {
			userNameLength = userName.getBytes().length;
		}
		if (userNameLength < 1) {
			ToastUtil.showToast(context, R.string.enterverificationcode);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		// An entered code that differs from the last generated one counts toward
		// verificationcodeErrorCnt, which register checks once the input is otherwise correct.
		if (!(verificationcode_et.equals(verificationcode))) {
			verificationcodeErrorCnt++;
			ToastUtil.showToast(context, R.string.regitsterverficationcodeerror);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		userName = verificationcode_et.toString().trim();
		String pwd1_et_data = pwd1_et.getText().toString().trim();
		Log.d(TAG, "");
		if (pwd1_et_data == null || pwd1_et_data.length() == 0) {
			ToastUtil.showToast(context, R.string.pwd_null_error);
			isAllNameRight = false;
			return -1;
		}
		if (StringUtil.containsChinese(pwd1_et_data) == true) {
			ToastUtil.showToast(context, R.string.pwd_cn_error);
			Log.e(TAG, "");
			// Unlike the other failures, this branch leaves isAllNameRight unchanged.
			return -1;
		}
		pwd1 = pwd1_et_data;
		int pwd1Length = 0;
		try {
			pwd1Length = pwd1_et_data.getBytes("GBK").length;
		} catch (Exception e) {
			pwd1Length = pwd1.getBytes().length;
		}
		if (pwd1Length < 6) {
			ToastUtil.showToast(context, R.string.pwd_tooShort_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		if (pwd1Length > 16) {
			ToastUtil.showToast(context, R.string.pwd_tooLong_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		if (StringUtil.checkInvalidChars(pwd1_et_data.toString()) == 1) {
			ToastUtil.showToast(context, R.string.pwd_illegal_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		pwd1 = pwd1_et_data.toString().trim();
		String pwd2_et_data = pwd2_et.getText().toString().trim();
		Log.d(TAG, "");
		if (pwd2_et_data == null || pwd2_et_data.equals("")) {
			ToastUtil.showToast(context, R.string.pwd_null_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		pwd2 = pwd2_et_data;
		// pwd1 was just reassigned from the field, so the confirmation is compared with the
		// current password text.
		if (!pwd2_et_data.equals(pwd1)) {
			ToastUtil.showToast(context, R.string.pwd_notSame_error);
			Log.e(TAG, "");
			isAllNameRight = false;
			return -1;
		}
		pwd2 = pwd2_et_data.toString().trim();
		String phoneRegNum = email_et.getText().toString().trim();
		if (phoneRegNum == null || phoneRegNum.equals("")) {
			ToastUtil.showToast(context, R.string.registerphonenumbernonull);
			isAllNameRight = false;
			return -1;
		}
		int phoneRegNumCount = 0;
		try {
			phoneRegNumCount = phoneRegNum.getBytes("GBK").length;
		} catch (Exception e) {
			phoneRegNumCount = phoneRegNum.getBytes().length;
		}
		if (phoneRegNumCount != 11 || phoneRegNumCount < 4) {
			ToastUtil.showToast(context, R.string.registerphonenumbererror);
			isAllNameRight = false;
			return -1;
		}
		Pattern pattern = Pattern
				.compile("[0-9]{11}"); // 正则表达式
		if (!(pattern.matcher(phoneRegNum).matches())) {
			ToastUtil.showToast(context, R.string.registerphonenumbererror);
			isAllNameRight = false;
			return -1;
		}
		// The code is only valid for the phone number it was sent to; changing the number after
		// requesting a code blocks registration.
		if (!(phoneRegNum.equals(regphonenumber))) {
			ToastUtil.showToast(context, R.string.regphonenomatchverficationcode);
			isAllNameRight = false;
			return -1;
		}
		isAllNameRight = true;
		email = phoneRegNum;
		return 0;
	}

	/**
	 * Checks only the phone number, which is all a code request needs; on success it stores the
	 * number in email for getVerificationCode.
	 */
	private byte judagePhoneRegisterInput() {
		String phoneRegNum = email_et.getText().toString().trim();
		if (phoneRegNum == null || phoneRegNum.equals("")) {
			ToastUtil.showToast(context, R.string.registerphonenumbernonull);
			return -1;
		}
		int phoneRegNumCount = 0;
		try {
			phoneRegNumCount = phoneRegNum.getBytes("GBK").length;
		} catch (Exception e) {
			phoneRegNumCount = phoneRegNum.getBytes().length;
		}
		if (phoneRegNumCount != 11 || phoneRegNumCount < 4) {
			ToastUtil.showToast(context, R.string.registerphonenumbererror);
			return -1;
		}
		Pattern pattern = Pattern
				.compile("[0-9]{11}"); // 正则表达式
		if (!(pattern.matcher(phoneRegNum).matches())) {
			ToastUtil.showToast(context, R.string.registerphonenumbererror);
			return -1;
		}
		email = phoneRegNum;
		return 0;
	}

	/**
	 * 点击注册
	 */
	public void register(View v) {
		// Ignored entirely, without a toast, until the agreement checkbox is ticked.
		if (registerAgreeOkBit != true) {
			return;
		}
		if (judageInput() != 0) {
			return;
		}
		if (!isAllNameRight) {
			ToastUtil.showToast(context, R.string.register_input_error);
			Log.e(TAG, "");
			return;
		}
		// After more than 5 wrong entries even the correct code is refused, until a new code is
		// sent successfully and the count is reset.
		if (verificationcodeErrorCnt > 5) {
			ToastUtil.showToast(context, R.string.verificationcodeerrorcntlimit);
			return;
		}
		// 发送MLP-Reg指令
		popupWindow = null;
		// The popup stays up until the handler gets a reply, a send failure or the timeout
		// message.
		popupWindow = PopupWindowUtil.showProgressPopup(context, null);

		application.setActivityFlag(21);
		// Networking runs off the main thread; results come back only through handler messages.
		new Thread() {
			public void run() {
				try {
					Constat.currentSelHostAndPortMode = 0;
					MinaService.setSocketType(SocketType.TCP, context);
					// The phone number is passed both as the account name and as the phone number.
					// The last two arguments are not used by setRegisterData.
					byte[] data = setRegisterData(email, pwd1, email, "", "Shenzhen");
					int result = MinaService.send(data);
					// A stale timeout from an earlier request is cleared before this send's
					// outcome is handled.
					handler.removeMessages(timeOutMsg);
					if (result != 0) {
						handler.sendEmptyMessage(-1);
						Log.e(TAG, "register()-\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
						return;
					} else {
						// If no "wr" reply arrives within 5 seconds, message 10 shows the timeout
						// toast.
						handler.sendEmptyMessageDelayed(timeOutMsg, 5 * 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return;
	}

	/**
	 * 请求sendcode
	 */
	public void getVerificationCode(View v) {
		if (judagePhoneRegisterInput() != 0) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Packs the date into one int, with the year above bit 16, the month in bits 8–15 and the
		// day in the low byte. It must match the packing in handler case 20, or today's records
		// would not be found.
		int currentDate = (year << 16) | (month << 8) | day;
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		// Seconds since midnight; for example, 13:05:20 gives 13*3600 + 5*60 + 20 = 47120.
		int currentTime = hour * 3600 + min * 60 + sec;
		// Fetches the records under the key "sendcode:" plus the phone number, kind 7 and today's
		// packed date. These are the same values handler case 20 writes after each successful
		// send.
		List<OperationRecord> verificationCodeSendCon = operationRecordDao
				.selAllVerificationCodeByMacAddr("sendcode:"+email,
						7,
						currentDate);
		// At most 4 successful sends per phone number per day.
		if (verificationCodeSendCon.size() >= 4) {
			ToastUtil.showToast(context, R.string.verficationcodereachmaxvalue);
			return;
		}
		int maxVerifivationCodeTime = 0;
		int verifivationCodeSendIntervalTime = 20;
		// Finds the latest send time of the day among the records.
		for (int i = 0; i < verificationCodeSendCon.size(); i++) {
			if (verificationCodeSendCon.get(i).getDeviceSafeguardParam3() > maxVerifivationCodeTime) {
				maxVerifivationCodeTime = verificationCodeSendCon.get(i)
						.getDeviceSafeguardParam3();
			}
		}
		// Requires more than 120 seconds since the last send. For example, with the last send at
		// 47120, a request at 47200 fails because 47120 + 121 > 47200. When exactly 2 records
		// exist, the 20-minute message is shown instead.
		if (verificationCodeSendCon.size() > 0
				&& (maxVerifivationCodeTime + verifivationCodeSendIntervalTime * 6 + 1) > currentTime) {
			if (verificationCodeSendCon.size() == 2) {
				ToastUtil.showToast(context, R.string.verficationcodeoperationdelay20m);
			} else {
				ToastUtil.showToast(context, R.string.verficationcodeoperationtoofast);
			}
			return;
		}
		// The third send also needs more than 20 minutes since the second. A request at 47300
		// after a send at 47120 fails, because 47120 + 1201 = 48321 > 47300.
		if (verificationCodeSendCon.size() == 2
				&& (maxVerifivationCodeTime + (verifivationCodeSendIntervalTime * 60) + 1) > currentTime) {
			ToastUtil.showToast(context, R.string.verficationcodeoperationdelay20m);
			return;
		}

		verificationCodeIndex = verificationCodeSendCon.size() + 1;

		popupWindow = null;
		popupWindow = PopupWindowUtil.showProgressPopup(context, null);

		application.setActivityFlag(21);
		new Thread() {
			public void run() {
				try {
					Constat.currentSelHostAndPortMode = 0;
					MinaService.setSocketType(SocketType.TCP, context);
					// Building the packet also generates and stores the code and phone number, so
					// they are set even if the send then fails.
					byte[] data = setVerificationCodeData(email);
					int result = MinaService.send(data);
					handler.removeMessages(timeOutMsg);
					if (result != 0) {
						handler.sendEmptyMessage(-1);
						return;
					} else {
						handler.sendEmptyMessageDelayed(timeOutMsg, 5 * 1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return;
	}

	/**
	 * Fills the "wr" command buffer from getCmdBytes, which must be at least 161 bytes long. Byte
	 * 7 is the sequence number, bytes 8–127 the phone number, 128–143 the password and 144–159 the
	 * GBK name; byte 160 is set to 0x01.
	 */
	private byte[] setRegisterData(String userName, String pwd,
			String regphonenumber, String securityQuestions,
			String securityAnswer) {
		String typeName = "wr";
		int id = 161;
		String macAddr = "hd";
		byte[] btyHead = StringUtil.getCmdBytes(macAddr, id, typeName, 0);

		/* 填写数据域数据 */
		/* 数据序号 */
		btyHead[7] = 0x00;
		/* 用户名 */
		byte[] tempData = Tools.StringToBytes(regphonenumber, 120);
		System.arraycopy(tempData, 0, btyHead, 8, 120);
		/* 密码 */
		tempData = Tools.StringToBytes(pwd, 16);
		System.arraycopy(tempData, 0, btyHead, 128, 16);
		tempData = StringUtil.getGbkData(userName, 16);
		// Copies tempData.length bytes, which stays inside the 144–159 range only if getGbkData
		// returns at most 16 bytes.
		System.arraycopy(tempData, 0, btyHead, 144, tempData.length);
		btyHead[160] = (byte) 0x01;
		return btyHead;
	}

	/**
	 * Generates a 4-character code locally and keeps it with the phone number for judageInput. It
	 * writes 0x81 at byte 8, the phone number in bytes 9–28 and the code in bytes 29–38.
	 */
	private byte[] setVerificationCodeData(String regphonenumber) {
		this.regphonenumber = regphonenumber;
		verificationcode = Constat.getRandomCheckCode(4);
		String typeName = "rp";
		int id = 39;
		String macAddr = "hd";
		byte[] btyHead = StringUtil.getCmdBytes(macAddr, id, typeName, 0);

		/* 填写数据域数据 */
		/* 数据序号 */
		btyHead[7] = 0x00;
		/* 保留域，总为0x81 */
		btyHead[8] = (byte) 0x81;
		/* 注册手机号 */
		byte[] tempData = Tools.StringToBytes(this.regphonenumber, 20);
		System.arraycopy(tempData, 0, btyHead, 9, 20);
		/* 手机验证码 */
		tempData = Tools.StringToBytes(verificationcode, 10);
		System.arraycopy(tempData, 0, btyHead, 29, 10);
		return btyHead;
	}

	private class RegisterReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only flag 255 with a non-null byte array is handled; any other flag is ignored.
			int flag = intent.getIntExtra("flag", -1);
			Log.d(TAG, "RegisterReceiver flag=" + flag);
			switch (flag) {
			case 255:
				byte[] receData = intent.getByteArrayExtra("receData");
				if (receData != null) {
					dealData(receData);
				}
				break;
			}
		}
	}

	/**
	 * Bytes 4 and 5 name the reply type and byte 6 holds its result code. Each known code maps to
	 * a handler message, and unknown codes map to a generic failure. Any other type is ignored and
	 * leaves the timeout running.
	 */
	private void dealData(byte[] receData) {

		char firstChar = (char) (0x00ff & receData[4]);
		char secondChar = (char) (0x00ff & receData[5]);

		if (firstChar == 'w' && secondChar == 'r') {
			// The reply has arrived, so the pending 5-second timeout must not fire as well.
			handler.removeMessages(timeOutMsg);
			byte resultCode = (byte) (0x00ff & receData[6]);

			if (resultCode == 0x00) {
				/* 注册成功 */
				handler.sendEmptyMessage(0);
			} else if (resultCode == 0x01) {
				/* 该gw_id未被设置 */
				handler.sendEmptyMessage(1);
			} else if (resultCode == 0x02) {
				/* gw_id已被注册 */
				handler.sendEmptyMessage(2);
			} else if (resultCode == 0x03) {
				/* 该用户已被注册 */
				handler.sendEmptyMessage(3);
			} else if (resultCode == 0x38) {
				// Result 0x38 is shown with the same message as result 2.
				handler.sendEmptyMessage(2);
			} else {
				/* 注册失败 */
				handler.sendEmptyMessage(4);
			}
		} else if (firstChar == 'r' && secondChar == 'p') {
			handler.removeMessages(timeOutMsg);
			byte resultCode = (byte) (0x00ff & receData[6]);

			if (resultCode == 0) {
				/* Sendcode成功 */
				handler.sendEmptyMessage(20);
			} else if (resultCode == 1) {
				// The "rp" result codes map to handler messages: 1 to 21, 3 to 23, 7 to 27 and 10
				// to 30, with anything else also to 23.
				handler.sendEmptyMessage(21);
			} else if (resultCode == 3) {
				/* 验证码发送失败 */
				handler.sendEmptyMessage(23);
			} else if (resultCode == 7) {
				handler.sendEmptyMessage(27);
			} else if (resultCode == 10) {
				/* 手机号码为空或包含非法字符 */
				handler.sendEmptyMessage(30);
			} else {
				/* Sendcode失败(未知原因) */
				handler.sendEmptyMessage(23);
			}
		} else {
			/* 非本数据包，不处理 */
		}
	}

	/**
	 * Created as a field during construction on the main thread, so messages posted from the send
	 * threads run on the UI thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				/* 发送命令失败 */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.sendCmd_fail);
				Log.e(TAG, "");
				break;
			case 0:
				/* 注册成功 */
				PopupWindowUtil.disPopup(popupWindow);
				// Records the phone number as the just-registered user and sets the feedback flag
				// before closing the screen.
				MinaService.CURRENTREGISTER_USER = email;
				Constat.MLPWDFLAGFEEDBACK = 0x84;
				finish();
				break;
			case 1:
				/* 该gw_id未被设置 */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.gatewayId_error);
				Log.e(TAG, "onReceive()-\ufffd\ufffd\ufffd\ufffdid\ufffd\ufffd\ufffd\u03f7\ufffd");
				break;
			case 2:
				/* gw_id已被注册 */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.registered_error);
				Log.e(TAG, "");
				break;
			case 3:
				/* 该用户已被注册 */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.user_registered_error);
				Log.e(TAG, "");
				break;
			case 4:
				/* 注册失败(未知原因) */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.user_registeredoperation_error);
				Log.e(TAG, "");
				break;
			case 97:
				/* 连接服务器失败 */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.connect_server_fail);
				Log.e(TAG, "");
				break;
			case 98:
				/* 网络异常 */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.net_error);
				Log.e(TAG, "");
				break;
			case 99:
				/* 发送命令失败 */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.sendCmd_fail);
				Log.e(TAG, "");
				break;
			case 100:
				/* 注册失败(未知原因) */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.register_fail);
				Log.e(TAG, "");
				break;
			case 20:
				/* 发送验证码成功 */
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int currentDate = (year << 16) | (month << 8) | day;
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int min = calendar.get(Calendar.MINUTE);
				int sec = calendar.get(Calendar.SECOND);
				int currentTime = hour * 3600 + min * 60 + sec;
				OperationRecord operationRecord = new OperationRecord();
				// verificationCodeIndex was set when the request started; it is the number of
				// earlier sends today plus one.
				operationRecord.setOperationRecordNo(verificationCodeIndex);
				operationRecord.setDeviceSafeguardParam0(0);
				operationRecord.setDeviceSafeguardParam1(currentDate);
				operationRecord.setDeviceSafeguardParam2(verificationCodeIndex);
				operationRecord.setDeviceSafeguardParam3(currentTime);// get time
				operationRecord.setDeviceSafeguardParam4(0);
				operationRecord.setDeviceSafeguardParam5(7);
				operationRecord.setOperationRecordControlCode(0);
				operationRecord.setOperationRecordContent(verificationcode);
				operationRecord.setMacAddr("sendcode:"+regphonenumber);
				operationRecordDao.insOperationRecord(operationRecord);
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.registerphonenumberfbok);

				verificationcodeErrorCnt = 0;
				break;
			case 27:
				/* 该手机已注册 */
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.registerphonenumberfbhasreg);
				break;
			case 23:
				/* 并发送验证码失败 */
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.registerphonenumberfbfail);
				break;
			case 21:
				/* 传入的内容含有非法字符 */
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.registerphonenumberfbstrerror);
				break;
			case 30:
				PopupWindowUtil.disPopup(popupWindow);

				ToastUtil.showToast(context, R.string.registerphonenumberfbwrongstr);
				break;
			case 10:
				/* sendcmd time out */
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.timeOut_error);
				Log.e(TAG, "");
				break;
			case 213:
				/* 协议与隐私条款链接 */
				SpannableString registerStr = new SpannableString(context
						.getResources().getString(
								R.string.readandagreeprivacyterms));
				// Span offsets are character positions in the string resource: characters 7–12
				// open the protocol screen and 14–20 the privacy policy. They must be updated if
				// that text changes.
				registerStr.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						// Sets a global flag before opening the protocol screen.
						Constat.nowIsRegisterAccountProtocolBit = true;
						Intent intent = new Intent(context, SoftwareprotocolActivity.class);
						startActivity(intent);
					}
				}, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				registerStr.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent(context, PrivacypolicyActivity.class);
						startActivity(intent);
						}
				}, 14, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextView readAndAgreeTV = (TextView)findViewById(R.id.regagreeprotocol_tv);
				readAndAgreeTV.setText(registerStr);
				// Without LinkMovementMethod the TextView would not deliver taps to the clickable
				// spans.
				readAndAgreeTV.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 返回
	 */
	public void back(View v) {
		// Requests garbage collection before closing; finish alone leaves the screen.
		System.gc();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; replies arriving after this point are no longer
		// handled.
		BroadcastUtil.unregisterBroadcast(receiver, context);
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}
}
