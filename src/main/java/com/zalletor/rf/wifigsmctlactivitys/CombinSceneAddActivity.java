/*
 * Runs a two-step device add over the MinaService connection. handleAddGsmDevice checks the typed
 * MAC and the 4-char password, saves the MAC and sends a password-check request; RoomListReceiver
 * then waits for the broadcast reply. An "mh" reply whose inner "zm" payload has status 1 opens
 * the name dialog, and that dialog's confirm button validates the name and sends a register
 * command. A "dr" reply either renames the matching entry in Constat.curUserDevicesSum or builds
 * and stores new DeviceInfo rows, and then closes the screen. handler0 supplies the timeouts, and
 * the field id is written only in the first step but read by both commands and by the receiver, so
 * the steps must run in that order.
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
import android.widget.Toast;

import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;
import com.special.ResideMenuDemo.ModifyPasswordFragment;

import java.util.List;

public class CombinSceneAddActivity extends Activity
{

	private static final String TAG = "CombinSceneAddActivity";

	/**
	 * Set to this activity in onCreate; the receiver and the timeout handler use it for toasts and
	 * resource strings.
	 */
	private Context context;
	/**
	 * Holds the device MAC typed by the user; onCreate can prefill it with the last MAC saved by
	 * handleAddGsmDevice.
	 */
	private EditText textSsid;
	/**
	 * Holds the device password; handleAddGsmDevice accepts it only when it measures exactly 4
	 * bytes.
	 */
	private EditText editPsw;
	/**
	 * Written only in handleAddGsmDevice, after both fields pass validation. Later it is passed to
	 * both command builders and matched against device MACs in the "dr" reply handling, so it
	 * stays null until a password check has been requested.
	 */
	String id;

	/**
	 * Built once in onCreate and reopened by showInputDeviceNameDlg to ask for the new device's
	 * name; the four fields below belong to it.
	 */
	private Dialog privateSpacePwdInput_Dialog;
	private View privateSpacePwdInput_View;
	private EditText privateSpaceInputPwdEdt;
	private TextView passwordTitleTextView;
	/**
	 * Set when the register command is sent from the name dialog. It is cleared by the 301 timeout
	 * or by any "dr" reply, whichever comes first.
	 */
	private boolean controlDeviceBit = false;// 等待添加设备命令的返回
	/**
	 * Set on the sending thread just before the password-check request goes out. The "zm" reply is
	 * acted on only while it is true.
	 */
	private boolean waitSetDotTimeBackBit = false;// 等待密码正确与否的返回，密码正确才能发送控制命令
	// 发送或者接收的进度框
	private PopupWindow progress_popup;
	/**
	 * Captured when the name dialog is confirmed, then used by the receiver for the rename or the
	 * new rows.
	 */
	private String curWifiDeviceName = "";// 当前添加的wifi设备名称.
	private DeviceInfoDao deviceInfoDao;

	/**
	 * Timeout timer for both requests: 301 ends the register wait and 331 ends the password-check
	 * wait. Each case checks its flag first, so a timeout that fires after the reply has already
	 * cleared the flag does nothing.
	 */
	private Handler handler0 = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{

			// Register timeout, queued 6000 ms after the name is confirmed. It closes the progress
			// popup because the "dr" reply never arrived.
			case 301:
				if (controlDeviceBit)
				{
					controlDeviceBit = false;
					PopupWindowUtil.disPopup(progress_popup);
					handler0.removeMessages(301);
					ToastUtil.showToast(context,
							R.string.operation_faild);
				}
				break;
			// Password-check timeout, queued 5000 ms before the request is sent. Only a toast is
			// shown; the progress popup is left as it is.
			case 331:
				if (waitSetDotTimeBackBit)
				{
					waitSetDotTimeBackBit = false;// 改值为false.
					handler0.removeMessages(331);
					ToastUtil.showToast(context,
							R.string.operation_faild);
				}

				break;
			}
		}
	};

	private RoomListReceiver roomListReceiver;


	/**
	 * Sets up both input fields, builds the name dialog with its two buttons, and registers the
	 * receiver that handles the device's replies.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Without the application service running, the login screen is started and this activity
		// is asked to finish.
		if (!Constat.startApplicationServiceBit)
		{
			Intent intent = new Intent(getApplication(), LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gsmdevice_addhandle);
		context = this;
		// Both flags are set on success elsewhere in this class (setCurrentWifiDeviceName and the
		// status-0 "dr" path). Clearing them here stops a value from an earlier visit from
		// carrying over.
		Constat.gsmAddBackModifyCenterNameBit = false;
		Constat.gsmAddScuSwitchDevPageBit = false;
		deviceInfoDao=new DeviceInfoDao(context);
		textSsid = (EditText) findViewById(R.id.text_ssid);
		editPsw = (EditText) findViewById(R.id.text_psw);
		String wifiMac = UserStorage.getLastConfigWifiMacAddr(context);

		// The saved MAC is offered only when Constat.hasGetWifiDeviceMacBit is set. A null saved
		// value gives an empty field.
		if(Constat.hasGetWifiDeviceMacBit)
		{
			if (wifiMac != null)
				textSsid.setText(wifiMac);
			else
				textSsid.setText("");
		}
		else
		{
			textSsid.setText("");			
		}

		editPsw.setText("");

		// Both watchers have empty bodies, so typing triggers nothing; the input is checked only
		// when handleAddGsmDevice runs.
		textSsid.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		editPsw.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		// Scales the dialog from a 640-wide and 1088-high base. The multiplication comes first so
		// integer division keeps precision: a width of 1080 gives 1080*560/640 = 945, and a height
		// of 1920 gives 691200/1088 = 635.
		int windowsWidth = ScreenPixel.SCREEN_WIDTH * 560 / 640;
		int windowsHeight = Constat.NoStatusScreenHeight * 360 / 1088;

		privateSpacePwdInput_View = LayoutInflater.from(context).inflate(R.layout.modifyornewname_input_dialog, null);
		privateSpacePwdInput_Dialog = new Dialog(context, R.style.Dialog);
		privateSpacePwdInput_Dialog.setContentView(privateSpacePwdInput_View);
		Window win = privateSpacePwdInput_Dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		win.setGravity(Gravity.CENTER);
		params.width = windowsWidth;
		params.height = windowsHeight;
		win.setAttributes(params);
		// Input field for the device name, read by the confirm button.
		privateSpaceInputPwdEdt = (EditText) privateSpacePwdInput_View.findViewById(R.id.deviceInfoName_et);
		passwordTitleTextView = (TextView) privateSpacePwdInput_View.findViewById(R.id.passwordTitle_tv);

		// 取消按钮
		privateSpacePwdInput_View.findViewById(R.id.canceldialog_ib).setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
				{
					privateSpacePwdInput_Dialog.dismiss();
				}
			}
		});

		// 确定按钮
		privateSpacePwdInput_View.findViewById(R.id.comfirm_ib).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// An open progress popup means a request is still in flight, so the dialog is
				// closed and nothing new is sent.
				if (progress_popup != null && progress_popup.isShowing())
				{
					Log.d(TAG, "\u6769\ufffd\u6434\ufffd\u7035\u7845\ufffd\ufffd\u5997\ufffd\u6769\ufffd\u5a0c\u2103\ufffd\ufffd\u5a11\ufffd\u6fb6\ufffd");
					if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
					{
						privateSpacePwdInput_Dialog.dismiss();
					}
					return;
				}
				// The popup is shown before validation. It is closed at once on a validation
				// error, and otherwise by the 301 timeout or by the "dr" reply.
				progress_popup = PopupWindowUtil.showProgressPopup(context, progress_popup);
				boolean error = false;
				String newNameStr = privateSpaceInputPwdEdt.getText().toString().trim();
				int nameLength;
				try
				{
					// The length is counted in GBK bytes, so each common Chinese character counts
					// as 2. The 16-byte limit therefore allows 16 ASCII characters or 8 such
					// characters. If GBK is unavailable, the platform default encoding is used.
					nameLength = newNameStr.getBytes("GBK").length;
				}
				catch (Exception e)
				{
					nameLength = newNameStr.getBytes().length;
				}
				// The checks run in order and the first failure sets error, so only one toast
				// appears per tap.
				if (newNameStr == null || newNameStr.equals(""))
				{
					Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\ufffd\ufffd\ufffd\u7ec9\u9881\u8d1f\u7ecc\ufffd");
					ToastUtil.showToast(context, R.string.nameNull);
					error = true;
				}
				else if (nameLength > 16)
				{
					Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\ufffd\ufffd\ufffd\u7ec9\u62cc\ufffd\ufffd\ufffd\ufffd\ufffd");
					ToastUtil.showToast(context, R.string.nameTooLong);
					error = true;
				}
				else if (StringUtil.checkInvalidChars(newNameStr) != 0)
				{
					Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\ufffd\ufffd\ufffd\u7ec9\u7248\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
					ToastUtil.showToast(context, R.string.nameIllegalCharacter);
					error = true;
				}

				if (error)
				{
					PopupWindowUtil.disPopup(progress_popup);
				}
				else
				{
					// Stored in a field because the receiver needs the name when the "dr" reply
					// arrives.
					curWifiDeviceName = privateSpaceInputPwdEdt.getText().toString().trim();
					// Any earlier queued timeout is cleared first, so only this request's 6-second
					// timer can end the wait.
					handler0.removeMessages(301);
					controlDeviceBit = true;
					handler0.sendEmptyMessageDelayed(301, 6000);
					new Thread()
					{

						public void run()
						{

							byte[] data = null;
							try
							{
								// Uses the id saved by the password step, so the name dialog only
								// makes sense after that step has run.
								data = CmdManage.getDeviceRegisterToAddCmd(id, 0, curWifiDeviceName);

								// A non-zero result from send causes exactly one more send of the
								// same bytes; the second result is not checked.
								int i = MinaService.send(data);
								if (i != 0)
								{
									MinaService.send(data);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}.start();
				}
				// The dialog closes on both paths, so after a validation error the user must run
				// the add step again to reopen it.
				if (privateSpacePwdInput_Dialog != null && privateSpacePwdInput_Dialog.isShowing())
				{
					privateSpacePwdInput_Dialog.dismiss();
				}
			}
		});
		
		roomListReceiver = new RoomListReceiver();
		// Replies arrive as broadcasts on Constat.COMBINSCENEADD_ACTION; onDestroy unregisters
		// this receiver.
		BroadcastUtil.recBroadcast(roomListReceiver, context, Constat.COMBINSCENEADD_ACTION);
		
		Log.d(TAG, "onCreate()");

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Records this screen's flag value in the application each time the screen comes to the
		// front.
		ZalletorApplication.getInstance().setActivityFlag(32);
		Log.d(TAG, "onResume()");

	}

	/**
	 * Closes the screen without sending anything.
	 */
	public void backGsmManagePage(View view)
	{
		CombinSceneAddActivity.this.finish();
	}

	/**
	 * First step of the add. The request is refused in test mode and when
	 * MinaService.CURRENTLOGINMODE is 1. Then the MAC is checked (not empty, at least 12 GBK
	 * bytes, no invalid or Chinese characters) and the password is checked (exactly 4 bytes, same
	 * character checks). For example, "AABBCCDDEEFF" is 12 bytes and passes, while "AABBCC" is 6
	 * bytes and fails.
	 */
	public void handleAddGsmDevice(View view)
	{
		
		if (Constat.nowIsStepIntoTestModeBit)
		{
			ToastUtil.showToast(context, R.string.stepIntoTestMode_hasnopermission);
			return;
		}
		
		if(MinaService.CURRENTLOGINMODE == 1)
		{
			ToastUtil.showToast(context,R.string.youhasnopermission);
			return;
		}

		boolean error = false;
		String idStr = textSsid.getText().toString().trim();
		int idLength;
		try
		{
			idLength = idStr.getBytes("GBK").length;
		}
		catch (Exception e)
		{
			idLength = idStr.getBytes().length;
		}
		if (idStr == null || idStr.equals(""))
		{
			Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u8702\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.wifiDeviceMacNull);
			error = true;
		}
		else if (idLength < 12)
		{
			Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u8702\ufffd\ufffd\ufffd\ufffd\u85c9\ufffd\ufffd\u6d5c\ufffd12\u6d93\ufffd\u701b\ufffd\u7ed7\ufffd");
			ToastUtil.showToast(context, R.string.wifiDeviceMacTooShort);
			error = true;
		}
		else if (StringUtil.checkInvalidChars(idStr) != 0 || StringUtil.checkChineseCharacters(idStr))
		{
			Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u5cf0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
			ToastUtil.showToast(context, R.string.wifiMacIllegalCharacter);
			error = true;
		}

		// Returning here means the password is not checked, so at most one MAC-related toast
		// appears per tap.
		if (error)
			return;

		String passwordStr = editPsw.getText().toString().trim();
		int passwdLength;
		try
		{
			passwdLength = passwordStr.getBytes("GBK").length;
		}
		catch (Exception e)
		{
			passwdLength = passwordStr.getBytes().length;
		}
		if (passwordStr == null || passwordStr.equals(""))
		{
			Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u8702\u8d1f\u7ecc\ufffd");
			ToastUtil.showToast(context, R.string.wifiDevicePwdNull);
			error = true;
		}
		else if (passwdLength != 4)
		{
			Log.e(TAG, "save()-\u7035\ufffd\ufffd\ufffd\ufffd\u8e47\ufffd\u6924\u8bb3\u8d1f4\u6d93\ufffd\ufffd\ufffd\u677f\ufffd\ufffd\ufffd\ufffd\ufffd\u701b\ufffd\u59e3\ufffd\u701b\ufffd\u7ed7\ufffd");
			ToastUtil.showToast(context, R.string.passwordonlyfourchars);
			error = true;
		}
		else if (StringUtil.checkInvalidChars(passwordStr) != 0 || StringUtil.checkChineseCharacters(passwordStr))
		{
			Log.e(TAG, "save()-\u7481\u60e7\ufffd\ufffd\u7f02\ufffd\ufffd\ufffd\u5cf0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a09\ufffd\u701b\ufffd\u7ed7\ufffd");
			ToastUtil.showToast(context, R.string.wifiPwdIllegalCharacter);
			error = true;
		}

		if (error == false)
		{
			// id is set and saved only after both fields pass; the saved value prefills the MAC
			// field in a later onCreate.
			id = idStr;
			UserStorage.saveLastConfigWifiMacAddr(context, id);
			// Passes the password along as the delaytimeStr argument. Device ID 147 splits into
			// high byte 0 and low byte 147 inside the method.
			setDotTroggleDelayTimeCmd(147, passwordStr, 3);
		}
	}

	public void displayToast(String content)
	{
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	// 设置翻转单元延时时间
	public void setDotTroggleDelayTimeCmd(int deviceID, String delaytimeStr, int channel)
	{

		Constat.BidirectionDataLen = 15;
		Constat.BidirectionMode = 0;
		Constat.BidirectionDataCmd = 83;
		Constat.BidirectionParam1 = 12;
		// Reads exactly indexes 0 to 3; the caller only gets here after the password measured 4
		// bytes. Each char is cast to byte and keeps its low 8 bits, so '1' becomes 49.
		char[] timeArr = delaytimeStr.toCharArray();
		// For this GSM just 4bytes passwrod
		Constat.BidirectionParam2 = (byte) timeArr[0];
		Constat.BidirectionParam3 = (byte) timeArr[1];
		Constat.BidirectionParam4 = (byte) timeArr[2];
		Constat.BidirectionParam5 = (byte) timeArr[3];
		// Splits the ID into two bytes: 147 gives H=0 and L=147, and 300 would give H=1 and L=44.
		Constat.BidirectionDeviceIDH = (deviceID / 256);
		Constat.BidirectionDeviceIDL = (deviceID % 256);

		new Thread()
		{

			public void run()
			{
				byte[] data = null;
				try
				{
					data = CmdManage.getGsmCtrlCmdReq(id);

					// The flag is set and the 5-second timeout is armed before the send, so a
					// reply that arrives quickly still finds the flag true. The 83 written to
					// BidirectionDataCmd is the same datatype value the receiver requires.
					handler0.removeMessages(331);
					waitSetDotTimeBackBit = true;// 改值为true时，才能接收返回数据
					handler0.sendEmptyMessageDelayed(331, 5000);

					int i = MinaService.send(data);
					if (i != 0)
					{
						MinaService.send(data);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Resets the title and clears the previous name each time, and calls show only when the dialog
	 * is not already open.
	 */
	private void showInputDeviceNameDlg()
	{
		passwordTitleTextView.setText(context.getResources().getString(R.string.please_inputnewadddevicename));
		privateSpaceInputPwdEdt.setText("");
		if (privateSpacePwdInput_Dialog != null && !privateSpacePwdInput_Dialog.isShowing())
			privateSpacePwdInput_Dialog.show();
	}
	
	/**
	 * Publishes the new name through a static field of ModifyPasswordFragment and raises
	 * gsmAddBackModifyCenterNameBit. It is called only when the renamed device is the one at
	 * Constat.currentSelWifiDeviceIndex.
	 */
	private void setCurrentWifiDeviceName(String name)
	{
		ModifyPasswordFragment.curWifiDeviceName = name;
		Constat.gsmAddBackModifyCenterNameBit = true;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BroadcastUtil.unregisterBroadcast(roomListReceiver, context);
	}

	/**
	 * Parses the two reply kinds: an "mh" frame that wraps the password-check result, and a "dr"
	 * frame that carries the register result.
	 */
	private final class RoomListReceiver extends BroadcastReceiver
	{
		/**
		 * Overwritten by each broadcast.
		 */
		private byte[] receivedData;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i(TAG, "onReceive()-\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6fee\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u59d0\ufffd\ufffd\u951f\u754c\ufffd\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u59d0\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u5cf0\u2511\u951f\u4ecb\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u690b\ufffd\u951f\u754c\ufffd\u5b58\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\u85c9\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\ufffd\ufffd\u3086\ufffd\u51e4\u62f7\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u951f\u82a5\ufffd\u3086\ufffd\u70fd\ufffd\ufffd\u6d60\ufffd\u951f\u65a4\u62f7\ufffd\ufffd\ufffd\u951f\ufffd");
			int flag = intent.getIntExtra("flag", -1);
			receivedData = intent.getByteArrayExtra("receData");

			// Only broadcasts with flag 255 and a data array are handled; everything else is
			// ignored.
			if (flag != 255 || receivedData == null)
			{
				return;
			}
			int len = receivedData.length;
			// Bytes 4 and 5, read as characters, select the reply kind.
			char ch1 = (char) (receivedData[4] & 0xff);
			char ch2 = (char) (receivedData[5] & 0xff);
			byte[] temp;
			byte[] codeBuffer;
			if (ch1 == 'm' && ch2 == 'h')
			{
				// At least 24 bytes are required so that the length field at bytes 20 and 21
				// exists.
				if (len >= 24)
				{
					temp = new byte[12];
					for (int i = 0; i < 12; i++)
					{
						temp[i] = receivedData[8 + i];
					}
					Tools.bytesToString(temp);
					// Big-endian payload length: bytes 0x00 and 0x1A give 26.
					int datalen = (receivedData[20] & 0xff) * 256 + (receivedData[21] & 0xff);
					// The whole payload must be present after the 22-byte header; with datalen 26,
					// len must be at least 48.
					if (len >= datalen + 22)
					{

						// Rebuilds the payload as its own frame: "hd", then the total length as
						// two big-endian bytes, then the payload. With datalen 26 the length is
						// 30, so bytes 2 and 3 are 0 and 30.
						codeBuffer = new byte[datalen + 4];
						char[] head = "hd".toCharArray();
						codeBuffer[0] = (byte) head[0];
						codeBuffer[1] = (byte) head[1];
						codeBuffer[2] = (byte) (codeBuffer.length / 256);
						codeBuffer[3] = (byte) (codeBuffer.length % 256);
						System.arraycopy(receivedData, 22, codeBuffer, 4, codeBuffer.length - 4);
						// The inner reply kind comes from payload bytes 0 and 1, which sit at
						// index 4 and 5 of codeBuffer.
						ch1 = (char) (codeBuffer[4] & 0xff);
						ch2 = (char) (codeBuffer[5] & 0xff);

						if (ch1 == 'z' && ch2 == 'm')
						{
							// A length of at least 23 keeps indexes 7 through 19 inside the
							// buffer.
							if (codeBuffer.length >= 23)
							{
								int mode = (codeBuffer[7] & 0xff);
								int param1 = (codeBuffer[8] & 0xff);
								int datatype = (codeBuffer[15] & 0xff);
								int l0 = (codeBuffer[14] & 0xff);

								// 设置翻转单元延时时间后返回
								if (mode == 170 && param1 >= 15 && datatype == 83 && l0 == 1 && waitSetDotTimeBackBit)
								{
									handler0.removeMessages(331);
									waitSetDotTimeBackBit = false;// 设置为false.
									// Byte 19 is the result: 1 opens the name dialog, and any
									// other value shows the wrong-password toast.
									int status = (codeBuffer[19] & 0xff);
									if (status == 1)
									{
										showInputDeviceNameDlg();
									}
									else
									{
										ToastUtil.showToast(context, R.string.originalPwdWrong);
									}
								}
							}
						}
					}
				}
			}
			// 收到的是dr报文
			else if (ch1 == 'd' && ch2 == 'r')
			{

				// Byte 6 is the result code checked below. The device type comes from byte 7 when
				// present, and is 65 when the frame is only 7 bytes long.
				int byte6 = (receivedData[6] & 0xff);
				int deviceType = 65;

				if (receivedData.length > 7)
				{
					deviceType = (receivedData[7] & 0xff);
				}

				// Every "dr" reply ends the register wait, error codes included: the popup closes
				// and the 301 timeout is cancelled.
				if (controlDeviceBit)
				{
					PopupWindowUtil.disPopup(progress_popup);
					controlDeviceBit = false;
					handler0.removeMessages(301);
				}

				if (byte6 == 0)
				{
					boolean foundInList = false;
					// Finds the first device whose MAC equals id and only renames it, in memory
					// and in room 52918 of the table; no new rows are built in that case.
					for (int i = 0; i < Constat.curUserDevicesSum.size(); i++)
					{
						if (Constat.curUserDevicesSum.get(i).getDeviceMac().equals(id))
						{
							foundInList = true;
							if (Constat.currentSelWifiDeviceIndex == i)
								setCurrentWifiDeviceName(curWifiDeviceName);
							Constat.curUserDevicesSum.get(i).setDeviceName(curWifiDeviceName);
							deviceInfoDao.updDeviceNameByRoomNoAndDevMac(52918, curWifiDeviceName, Constat.curUserDevicesSum.get(i).getDeviceMac());
							break;
						}
					}

					if (!foundInList)
					{
						// Takes the stored device numbers of room 52918 to derive the number for
						// the new entry; the list is cleared once that number is read.
						List<Integer> deviceIndexs = deviceInfoDao.queryAllUserDeviceInfoNos(52918);
						int deviceInfoNo = Tools.readMaxCloudDeviceIndex(deviceIndexs);
						deviceIndexs.clear();
						
						// At an index above 80000 nothing is stored, and the success path below
						// is skipped.
						if (deviceInfoNo > 80000)
						{
							ToastUtil.showToast(context, R.string.equipment_toadd_isfull);
							return;
						}
						else
						{
							// Template row: it is first used for room 51973 and then reused for
							// room 52918 further down.
							DeviceInfo info = new DeviceInfo();

							info.setDeviceInfoNo(0);
							info.setDeviceMac(id);
							info.setDeviceName(curWifiDeviceName);
							info.setDeviceType(deviceType);
							info.setRoomNo(51973);
							info.setDeviceRegister(128);
							info.setDeviceParam0(0);
							// Device types 68 and above get param1 20; lower types get 0.
							if (deviceType >= 68)
							{
								info.setDeviceParam1(20);
								info.setDeviceParam2(0);
							}
							else
							{
								info.setDeviceParam1(0);
								info.setDeviceParam2(0);
							}
							info.setDeviceParam3(0);
							info.setDeviceParam4(0);
							info.setDeviceParam5(0);
							// Type 66 gets param6 20 with param10 0, and every other type gets 0
							// with 4. The same pattern repeats for the device2, device3 and
							// device4 groups and for row2.
							if (deviceType == 66)
							{
								info.setDeviceParam6(20);
								info.setDeviceParam10(0);
							}
							else
							{
								info.setDeviceParam6(0);
								info.setDeviceParam10(4);
							}

							info.setDeviceParam7(4);
							info.setDeviceParam8(4);
							info.setDeviceParam9(0);

							// Type 145 gets blank channel names, while other types get the
							// localized names; the same rule applies to the 21 to 24 names below.
							if (deviceType == 145)
							{
								info.setChannel1Name("");
								info.setChannel2Name("");
								info.setChannel3Name("");
								info.setChannel4Name("");
							}
							else
							{
								info.setChannel1Name(context.getResources().getString(R.string.gsmDeviceChannelOne));
								info.setChannel2Name(context.getResources().getString(R.string.gsmDeviceChannelTwo));
								info.setChannel3Name(context.getResources().getString(R.string.gsmDeviceChannelThree));
								info.setChannel4Name(context.getResources().getString(R.string.gsmDeviceChannelFour));
							}

							info.setDevice2Param0(128);
							info.setDevice2Param1(0);
							info.setDevice2Param2(0);
							info.setDevice2Param3(0);
							info.setDevice2Param4(0);
							info.setDevice2Param5(0);
							if (deviceType == 66)
							{
								info.setDevice2Param6(20);
								info.setDevice2Param10(0);
							}
							else
							{
								info.setDevice2Param6(0);
								info.setDevice2Param10(4);
							}

							info.setDevice2Param7(4);
							info.setDevice2Param8(4);
							info.setDevice2Param9(4);

							if (deviceType == 145)
							{
								info.setChannel21Name("");
								info.setChannel22Name("");
								info.setChannel23Name("");
								info.setChannel24Name("");
							}
							else
							{
								info.setChannel21Name(context.getResources().getString(R.string.gsmDeviceChannelFive));
								info.setChannel22Name(context.getResources().getString(R.string.gsmDeviceChannelSix));
								info.setChannel23Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
								info.setChannel24Name(context.getResources().getString(R.string.gsmDeviceChannelEight));
							}
							
							if(deviceType==77)
							{
								info.setDevice3Param0(0);
								info.setDevice3Param1(0);
								info.setDevice3Param2(0);
							}
							else
							{
								info.setDevice3Param0(0);
								info.setDevice3Param1(0);
								info.setDevice3Param2(0);
							}
							
							info.setDevice3Param3(0);
							info.setDevice3Param4(0);
							info.setDevice3Param5(0);
							if (deviceType == 66)
							{
								info.setDevice3Param6(20);
								info.setDevice3Param10(0);
							}
							else
							{
								info.setDevice3Param6(0);
								info.setDevice3Param10(4);
							}

							info.setDevice3Param7(4);
							info.setDevice3Param8(4);
							info.setDevice3Param9(4);
							info.setDevice3Param11(0);
							
							if(deviceType==77)
							{
								info.setDevice4Param0(0x80);
								info.setDevice4Param1(0);
								info.setDevice4Param2(0);
							}
							else
							{
								info.setDevice4Param0(0x80);
								info.setDevice4Param1(0);
								info.setDevice4Param2(0);
							}
							
							info.setDevice4Param3(0);
							info.setDevice4Param4(0);
							info.setDevice4Param5(0);
							if (deviceType == 66)
							{
								info.setDevice4Param6(20);
								info.setDevice4Param10(0);
							}
							else
							{
								info.setDevice4Param6(0);
								info.setDevice4Param10(4);
							}

							info.setDevice4Param7(4);
							info.setDevice4Param8(4);
							info.setDevice4Param9(4);
							info.setDevice4Param11(0);
							
							// Type 77 names channels 31, 32, 41 and 42 from resources and fills
							// the rest with "reserve". Type 145 gets blanks, and every other type
							// gets "reserve" throughout.
							if (deviceType == 77)
							{
								info.setChannel31Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
								info.setChannel32Name(context.getResources().getString(R.string.gsmDeviceChannelEight));
								info.setChannel33Name("reserve");
								info.setChannel34Name("reserve");
								info.setChannel41Name(context.getResources().getString(R.string.gsmDeviceChannelNine));
								info.setChannel42Name(context.getResources().getString(R.string.gsmDeviceChannelTen));
								info.setChannel43Name("reserve");
								info.setChannel44Name("reserve");
							}
							else if (deviceType == 145)
							{
								info.setChannel31Name("");
								info.setChannel32Name("");
								info.setChannel33Name("");
								info.setChannel34Name("");
								info.setChannel41Name("");
								info.setChannel42Name("");
								info.setChannel43Name("");
								info.setChannel44Name("");
							}
							else
							{
								info.setChannel31Name("reserve");
								info.setChannel32Name("reserve");
								info.setChannel33Name("reserve");
								info.setChannel34Name("reserve");
								info.setChannel41Name("reserve");
								info.setChannel42Name("reserve");
								info.setChannel43Name("reserve");
								info.setChannel44Name("reserve");
							}

							// The input channel names do not depend on the device type.
							info.setChannel1InputName(context.getResources().getString(R.string.checkinputstateInputChannelOne));
							info.setChannel2InputName(context.getResources().getString(R.string.checkinputstateInputChannelTwo));
							info.setChannel3InputName(context.getResources().getString(R.string.checkinputstateInputChannelThree));
							info.setChannel4InputName(context.getResources().getString(R.string.checkinputstateInputChannelFour));
							info.setChannel21InputName(context.getResources().getString(R.string.checkinputstateInputChannelFive));
							info.setChannel22InputName(context.getResources().getString(R.string.checkinputstateInputChannelSix));
							info.setChannel23InputName(context.getResources().getString(R.string.checkinputstateInputChannelSeven));
							info.setChannel24InputName(context.getResources().getString(R.string.checkinputstateInputChannelEight));
							info.setAnalog1UnitName("");
							info.setAnalog2UnitName("");
							info.setAnalog3UnitName("");
							info.setAnalog4UnitName("");
							info.setAnalog5UnitName("");
							info.setAnalog6UnitName("");
							info.setAnalog7UnitName("");
							info.setAnalog8UnitName("");

							// 本地设备表的保存操作
							DeviceInfo deviceInfo_local = deviceInfoDao.queryDeviceInfoByRoomNoAndMac(51973, id);
							if (deviceInfo_local != null)
							{
								deviceInfoDao.updDeviceRegisterByRoomNoAndMac(51973, 128, id);
							}
							else
								deviceInfoDao.insDeviceInfo(info);

							// The same object is then switched to room 52918 with the new
							// deviceInfoNo and param9 4, added to curUserDevicesSum and inserted
							// again.
							info.setReflashTimeCnt(0);
							info.setDeviceParam9(4);
							info.setDeviceInfoNo(deviceInfoNo);
							info.setRoomNo(52918);

							Constat.curUserDevicesSum.add(info);
							
							deviceInfoDao.insDeviceInfo(info);

							// Rows for this MAC in rooms 56721 to 56723 are deleted before the
							// three fresh rows below are inserted into those same rooms.
							deviceInfoDao.delDevicesByRoomNoAndMac(56721, id);
							deviceInfoDao.delDevicesByRoomNoAndMac(56722, id);
							deviceInfoDao.delDevicesByRoomNoAndMac(56723, id);

							// Room-56721 row with register 0, channel names 5 to 8 and the same
							// type-66 rule as above.
							DeviceInfo row2 = new DeviceInfo();
							row2.setDeviceInfoNo(0);
							row2.setDeviceMac(id);
							row2.setDeviceName("eightCh");
							row2.setDeviceType(deviceType);
							row2.setRoomNo(56721);
							row2.setDeviceRegister(0);
							row2.setDeviceParam0(0);
							row2.setDeviceParam1(0);
							row2.setDeviceParam2(0);
							row2.setDeviceParam3(0);
							row2.setDeviceParam4(0);
							row2.setDeviceParam5(0);
							if (deviceType == 66)
							{
								row2.setDeviceParam6(20);
								row2.setDeviceParam10(0);
							}
							else
							{
								row2.setDeviceParam6(0);
								row2.setDeviceParam10(4);
							}

							row2.setDeviceParam7(4);
							row2.setDeviceParam8(4);
							row2.setDeviceParam9(4);
							row2.setChannel1Name(context.getResources().getString(R.string.gsmDeviceChannelFive));
							row2.setChannel2Name(context.getResources().getString(R.string.gsmDeviceChannelSix));
							row2.setChannel3Name(context.getResources().getString(R.string.gsmDeviceChannelSeven));
							row2.setChannel4Name(context.getResources().getString(R.string.gsmDeviceChannelEight));

							deviceInfoDao.insDeviceInfo(row2);

							// Room-56722 row copies the template's device3 parameters and its
							// channel 31 to 34 names into the plain fields; row4 below does the
							// same for room 56723 with the device4 group and names 41 to 44.
							DeviceInfo row3 = new DeviceInfo();
							row3.setDeviceInfoNo(0);
							row3.setDeviceMac(id);
							row3.setDeviceName("eightCh");
							row3.setDeviceType(deviceType);
							row3.setRoomNo(56722);
							row3.setDeviceRegister(0);
							row3.setDeviceParam0(info.getDevice3Param0());
							row3.setDeviceParam1(info.getDevice3Param1());
							row3.setDeviceParam2(info.getDevice3Param2());
							row3.setDeviceParam3(info.getDevice3Param3());
							row3.setDeviceParam4(info.getDevice3Param4());
							row3.setDeviceParam5(info.getDevice3Param5());
							row3.setDeviceParam6(info.getDevice3Param6());
							row3.setDeviceParam7(info.getDevice3Param7());
							row3.setDeviceParam8(info.getDevice3Param8());
							row3.setDeviceParam9(info.getDevice3Param9());
							row3.setDeviceParam10(info.getDevice3Param10());
							row3.setChannel1Name(info.getChannel31Name());
							row3.setChannel2Name(info.getChannel32Name());
							row3.setChannel3Name(info.getChannel33Name());
							row3.setChannel4Name(info.getChannel34Name());

							deviceInfoDao.insDeviceInfo(row3);

							DeviceInfo row4 = new DeviceInfo();
							row4.setDeviceInfoNo(0);
							row4.setDeviceMac(id);
							row4.setDeviceName("eightCh");
							row4.setDeviceType(deviceType);
							row4.setRoomNo(56723);
							row4.setDeviceRegister(0);
							row4.setDeviceParam0(info.getDevice4Param0());
							row4.setDeviceParam1(info.getDevice4Param1());
							row4.setDeviceParam2(info.getDevice4Param2());
							row4.setDeviceParam3(info.getDevice4Param3());
							row4.setDeviceParam4(info.getDevice4Param4());
							row4.setDeviceParam5(info.getDevice4Param5());
							row4.setDeviceParam6(info.getDevice4Param6());
							row4.setDeviceParam7(info.getDevice4Param7());
							row4.setDeviceParam8(info.getDevice4Param8());
							row4.setDeviceParam9(info.getDevice4Param9());
							row4.setDeviceParam10(info.getDevice4Param10());
							row4.setChannel1Name(info.getChannel41Name());
							row4.setChannel2Name(info.getChannel42Name());
							row4.setChannel3Name(info.getChannel43Name());
							row4.setChannel4Name(info.getChannel44Name());

							deviceInfoDao.insDeviceInfo(row4);

						}

					}
					
					// Every status-0 reply ends here when the device was renamed or added:
					// success toast and page closed.
					Constat.gsmAddScuSwitchDevPageBit = true;
					ToastUtil.showToast(context, R.string.wifinewdevicesucess);
					CombinSceneAddActivity.this.finish();

				}
				else if (byte6 == 1)
				{
					ToastUtil.showToast(context, R.string.wifidevicenamenullorshort);
				}
				else if (byte6 == 2)
				{
					ToastUtil.showToast(context, R.string.wifideviceoffline);
				}
				else if (byte6 == 10)
				{
					ToastUtil.showToast(context, R.string.wifidevicenameillegechar);
				}
				else if (byte6 == 255)
				{
					ToastUtil.showToast(context, R.string.wifisystemerror);//系统错误
				}
				else
				{
					ToastUtil.showToast(context, R.string.wifideviceaddfail);
				}
			}
		}
	}

}
