/*
 * Logs a user in to the remote server and opens the main menu. onCreate saves screen sizes into
 * shared static fields, starts MinaService once, registers LoginReceiver and fills in the last
 * account, auto-logging in when that is set. login sends the login command from a worker thread
 * with a 5-second timeout message. LoginReceiver passes the 'cl' reply to the handler, which calls
 * loginSuccess to store the account, load its devices and start the heartbeat. For login mode 1, a
 * device list ('ro') request must be answered before keepCustomDevices trims the devices and opens
 * the menu.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalletor.rf.adapter.TcpLoginedUserAdapter;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.application.ZalletorApplication;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.Gateway;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.core.CmdManage;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.GatewayDao;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.mina.SocketType;
import com.zalletor.rf.utils.BroadcastUtil;
import com.zalletor.rf.utils.DealResultUtil;
import com.zalletor.rf.utils.PopupWindowUtil;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 登录界面：启动MinaService，远程登录服务器(cl)，成功后载入本机保存的设备并进入主界面
 */
public class LoginActivity extends Activity {

	private static final String TAG = "LoginActivity";
	/**
	 * Message code for both 5-second timeouts; the handler also uses 0 for a login reply and 97
	 * for a send failure.
	 */
	private static final int timeOutMsg = 10;
	private Context context;
	private ZalletorApplication application;
	private EditText userName_et;
	private EditText pwd_et;
	private CheckBox rememberPwd_cb;
	private CheckBox autoLogin_cb;
	private PopupWindow popupWindow;
	private PopupWindow userListPopup;
	private GatewayDao gatewayDao;
	private LoginReceiver receiver;
	private String userName;
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context = LoginActivity.this;
		application = ZalletorApplication.getInstance();
		// LoginReceiver drops every broadcast unless this flag is 1, so it is set again in
		// onResume and before each login.
		application.setActivityFlag(1);
		gatewayDao = new GatewayDao(context);

		// 屏幕尺寸，各界面按此计算控件大小
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ScreenPixel.SCREEN_WIDTH = dm.widthPixels;
		ScreenPixel.SCREEN_HEIGHT = dm.heightPixels;
		int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (statusBarId > 0) {
			Constat.ScreenStatusBarHeight = getResources().getDimensionPixelSize(statusBarId);
		}
		// If the status bar resource is not found, the earlier ScreenStatusBarHeight value is
		// used.
		Constat.NoStatusScreenHeight = dm.heightPixels - Constat.ScreenStatusBarHeight;

		// 启动服务
		if (!Constat.startApplicationServiceBit) {
			startService(new Intent(getApplication(), MinaService.class));
			Constat.startApplicationServiceBit = true;
		}
		// The heartbeat stays off until loginSuccess turns it on.
		Constat.startSendHeartbeatBit = false;
		Constat.nowIsStepIntoTestModeBit = false;

		receiver = new LoginReceiver();
		BroadcastUtil.recBroadcast(receiver, context, Constat.LOGIN_ACTION);

		userName_et = (EditText) findViewById(R.id.login_username_et);
		pwd_et = (EditText) findViewById(R.id.login_pwd_et);
		rememberPwd_cb = (CheckBox) findViewById(R.id.login_rememberpwd_cb);
		autoLogin_cb = (CheckBox) findViewById(R.id.login_autologin_cb);

		// 上次登录的账号
		Gateway last = gatewayDao.selLastLoginUser();
		if (last != null) {
			userName_et.setText(last.getUserName());
			rememberPwd_cb.setChecked(last.getiRemember() == 1);
			autoLogin_cb.setChecked(last.getiAutoLogin() == 1);
			if (last.getiRemember() == 1) {
				pwd_et.setText(last.getPassword());
			}
			// 自动登录(程序异常重启后关闭一次), 窗口建好后再登录(登录时弹出等待框)
			if (last.getiAutoLogin() == 1 && !"shutauto".equals(UserStorage.getAutoLoginSwitchState(context))) {
				userName_et.post(new Runnable() {
					public void run() {
						login(null);
					}
				});
			}
		}
		// This runs after the auto-login check reads the switch, so a "shutauto" value stops
		// auto-login for one launch only.
		UserStorage.saveAutoLoginSwitchState(context, "openauto");
		Log.d(TAG, "onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		application.setActivityFlag(1);
		// 注册成功返回，填入新账号
		if (Constat.MLPWDFLAGFEEDBACK == 0x84) {
			Constat.MLPWDFLAGFEEDBACK = 0;
			// Fills in the newly registered account and clears the password field.
			userName_et.setText(MinaService.CURRENTREGISTER_USER);
			pwd_et.setText(null);
		}
	}

	/**
	 * 点击登录
	 */
	public void login(View v) {
		// Both fields are trimmed, so input made only of spaces counts as empty.
		userName = userName_et.getText().toString().trim();
		pwd = pwd_et.getText().toString().trim();
		if (userName.length() == 0) {
			ToastUtil.showToast(context, R.string.userName_null_error);
			return;
		}
		if (pwd.length() == 0) {
			ToastUtil.showToast(context, R.string.pwd_null_error);
			return;
		}
		// Each outcome in the handler (reply, timeout or send failure) dismisses this popup.
		popupWindow = PopupWindowUtil.showProgressPopup(context, null);
		application.setActivityFlag(1);
		new Thread() {
			public void run() {
				Constat.currentSelHostAndPortMode = 0;
				MinaService.setSocketType(SocketType.TCP, context);
				byte[] cmd = CmdManage.getLoginCmd(userName, pwd);
				// 超时先于发送, 应答先到时也能取消
				handler.sendEmptyMessageDelayed(timeOutMsg, 5000);
				// A non-zero return counts as a failure and the command is sent once more; only
				// when both tries fail is the pending timeout removed and message 97 shown.
				if (MinaService.send(cmd) != 0 && MinaService.send(cmd) != 0) {
					handler.removeMessages(timeOutMsg);
					handler.sendEmptyMessage(97);
				}
			}
		}.start();
	}

	/** 账号下拉列表：本机登录过的账号 */
	public void showLoginedUsers(View v) {
		final List<Gateway> users = gatewayDao.selAllTcpUser();
		if (users.size() == 0) {
			return;
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new TcpLoginedUserAdapter(context, users));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Gateway g = users.get(position);
				userName_et.setText(g.getUserName());
				pwd_et.setText(g.getiRemember() == 1 ? g.getPassword() : null);
				userListPopup.dismiss();
			}
		});
		// The popup width scales with the screen, e.g. 1080 px × 497 / 960 = 559 px.
		userListPopup = new PopupWindow(listView, ScreenPixel.SCREEN_WIDTH * 497 / 960,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		userListPopup.showAsDropDown(userName_et);
	}

	/** 下拉列表中的删除按钮 */
	public void deleteLoginedUser(View v) {
		List<Gateway> users = gatewayDao.selAllTcpUser();
		// The tag is read as an index into a fresh selAllTcpUser result, so it only finds the
		// right row while that list is in the same order as the list shown.
		int position = (Integer) v.getTag();
		gatewayDao.delTcpUser(users.get(position).getGatewayId());
		userListPopup.dismiss();
	}

	public void register(View v) {
		startActivity(new Intent(context, RegisterRemoteUserActivity.class));
	}

	public void pairingNetwork(View v) {
		startActivity(new Intent(context, HandlePairingNetworkActivity.class));
	}

	private class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			byte[] receData = intent.getByteArrayExtra("receData");
			// A valid reply needs at least 7 bytes: bytes 4 and 5 hold the command letters and
			// byte 6 the result.
			if (intent.getIntExtra("flag", -1) != 0xFF || receData == null || receData.length < 7
					|| application.getActivityFlag() != 1) {
				return;
			}
			if (receData[4] == 'c' && receData[5] == 'l') {
				handler.removeMessages(timeOutMsg);
				// arg1 is the result code and arg2 the login mode from byte 7, or 0 when the reply
				// has no byte 7; & 0xff keeps both in 0..255.
				Message msg = handler.obtainMessage(0, receData[6] & 0xff, receData.length > 7 ? receData[7] & 0xff : 0);
				handler.sendMessage(msg);
			} else if (receData[4] == 'r' && receData[5] == 'o' && MinaService.CURRENTLOGINMODE == 1) {
				keepCustomDevices(receData);
			}
		}
	}

	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs there; the
	 * worker threads and the receiver report through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				PopupWindowUtil.disPopup(popupWindow);
				// A non-zero result is passed to DealResultUtil, and the user stays on this
				// screen.
				if (msg.arg1 != 0) {
					new DealResultUtil().dealError(context, msg.arg1);
					break;
				}
				loginSuccess(msg.arg2);
				break;
			case timeOutMsg:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.timeOut_error);
				break;
			case 97:
				PopupWindowUtil.disPopup(popupWindow);
				ToastUtil.showToast(context, R.string.connect_server_fail);
				break;
			default:
				break;
			}
		}
	};

	private void loginSuccess(int loginMode) {
		MinaService.REMOTELOGIN_USER = userName;
		MinaService.REMOTELOGIN_PWD = pwd;
		MinaService.CURRENTLOGINMODE = loginMode;
		MinaService.CURRENTLOGINCUSTOMTYPE = 0;
		// Mode 1 logins record the user name here; every other mode stores an empty string.
		MinaService.CUSTOMREMOTELOGIN_USER = loginMode == 1 ? userName : "";

		// 保存账号，记住密码与自动登录
		Gateway gateway = gatewayDao.selGatewayByUserName(userName);
		boolean isNew = gateway == null;
		if (isNew) {
			gateway = new Gateway();
		}
		// The user name is also stored as the gateway id, which is the key deleteLoginedUser
		// passes to delTcpUser.
		gateway.setGatewayId(userName);
		gateway.setUserName(userName);
		gateway.setPassword(pwd);
		gateway.setiRemember(rememberPwd_cb.isChecked() ? 1 : 0);
		gateway.setiAutoLogin(autoLogin_cb.isChecked() ? 1 : 0);
		gateway.setTime(System.currentTimeMillis());
		// The update with no arguments runs before this row is written with flag 1, so it cannot
		// clear the new flag.
		gatewayDao.updLastLoginFlag();
		gateway.setLastLoginFlag(1);
		if (isNew) {
			gatewayDao.insGateway(gateway);
		} else {
			gatewayDao.updLastLoginFlag(gateway);
		}
		application.setCurrentGateway(gateway);
		UserStorage.saveLastLoginGatewayId(context, userName);

		// 本账号的设备
		Constat.curUserDevicesSum.clear();
		new DeviceInfoDao(context).queryUserDeviceInfosByRoomNo(Constat.curUserDevicesSum, 52918);
		// The table keeps the names of channels 1-4 only: channels 5-8 and the inputs take the
		// names the add gives them (ModifyPasswordFragment, CombinSceneAddActivity).
		for (DeviceInfo d : Constat.curUserDevicesSum) {
			d.setChannel21Name(getString(R.string.gsmDeviceChannelFive));
			d.setChannel22Name(getString(R.string.gsmDeviceChannelSix));
			d.setChannel23Name(getString(R.string.gsmDeviceChannelSeven));
			d.setChannel24Name(getString(R.string.gsmDeviceChannelEight));
			d.setChannel1InputName(getString(R.string.checkinputstateInputChannelOne));
			d.setChannel2InputName(getString(R.string.checkinputstateInputChannelTwo));
			d.setChannel3InputName(getString(R.string.checkinputstateInputChannelThree));
			d.setChannel4InputName(getString(R.string.checkinputstateInputChannelFour));
			d.setChannel21InputName(getString(R.string.checkinputstateInputChannelFive));
			d.setChannel22InputName(getString(R.string.checkinputstateInputChannelSix));
			d.setChannel23InputName(getString(R.string.checkinputstateInputChannelSeven));
			d.setChannel24InputName(getString(R.string.checkinputstateInputChannelEight));
		}
		// Selection starts at the first device of the new list.
		Constat.currentSelWifiDeviceIndex = 0;
		Constat.accountGroupedRealStr = userName;

		// 开始心跳
		Constat.startSendHeartbeatBit = true;
		Constat.checkHbOnceTimeBit = true;
		// Missed heartbeat replies are counted from zero for the new session.
		Constat.noReceiveHBFeedbackCnt = 0;

		// 子账户：先读取分配给它的设备(ro)，再进入主界面
		if (loginMode == 1) {
			// A second timeout covers the 'ro' reply; keepCustomDevices removes it, and if it
			// fires the user stays on this screen.
			handler.sendEmptyMessageDelayed(timeOutMsg, 5000);
			new Thread() {
				public void run() {
					if (MinaService.send(CmdManage.getReadUserCustomDevicesListCmd(userName, 0, 0, 1)) != 0) {
						handler.removeMessages(timeOutMsg);
						handler.sendEmptyMessage(97);
					}
				}
			}.start();
			return;
		}
		openMenu();
	}

	/** 子账户只保留 ro 回复中的设备：从第10字节起每条13字节，12字节设备ID加1字节类型 */
	private void keepCustomDevices(byte[] d) {
		handler.removeMessages(timeOutMsg);
		List<String> ids = new ArrayList<String>();
		// Entries are read only when result byte d[6] is 0; a 36-byte reply holds entries at 10
		// and 23, since 23 + 13 = 36. Byte 12 of each entry, the type, is not used here.
		for (int i = 10; d[6] == 0 && i + 13 <= d.length; i += 13) {
			ids.add(Tools.bytesToString(Arrays.copyOfRange(d, i, i + 12)));
		}
		// Removing through the iterator avoids a ConcurrentModificationException; a device stays
		// only if its MAC equals one of the zero-trimmed IDs, so a failed reply leaves no devices.
		for (Iterator<DeviceInfo> it = Constat.curUserDevicesSum.iterator(); it.hasNext();) {
			if (!ids.contains(it.next().getDeviceMac())) {
				it.remove();
			}
		}
		openMenu();
	}

	private void openMenu() {
		startActivity(new Intent(context, MenuActivity.class));
		// Finishing here means Back from the menu does not return to the login screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		// The pending timeout is removed so it cannot show a toast after the screen is gone.
		handler.removeMessages(timeOutMsg);
		BroadcastUtil.unregisterBroadcast(receiver, context);
		super.onDestroy();
	}
}
