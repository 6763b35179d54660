package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jpushdemo.MyReceiver;
import com.zalletor.rf.application.UserStorage;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.standin.CentreHttp;
import com.zalletor.rf.standin.CentreStandin;
import com.zalletor.rf.standin.HttpStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;
import com.zalletor.rf.utils.ToastUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyPrivateCenterActivityTest {

	@Rule
	public StandinRule standin = new StandinRule();

	/**
	 * Created only by the update and firmware tests. stopHttp stops it after each test in which it
	 * was set.
	 */
	private HttpStandin http;
	/**
	 * The Intent the menu started for the centre. It stays null until the first open(), and that
	 * null is what makes open() log in and go through the menu.
	 */
	private Intent centre;
	/**
	 * The controller of the centre currently shown, kept so that the next open() can pause, stop
	 * and destroy it.
	 */
	private ActivityController<MyPrivateCenterActivity> shown;
	/**
	 * Kept from the first open() so that a test can pick more menu items later, such as page 15.
	 */
	private MenuActivity menu;
	/** The login's MenuActivity Intent when a test logs in itself (else open() logs in). */
	private Intent loggedIn;

	@After
	public void stopHttp() {
		if (http != null) {
			http.stop();
		}
	}

	/** Logs in, opens the centre from the side menu (again: a new one in place of the shown one). */
	private MyPrivateCenterActivity open() {
		// Only the first call logs in and goes through the menu. Later calls reuse the same centre
		// Intent.
		if (centre == null) {
			menu = Robolectric.buildActivity(MenuActivity.class, loggedIn != null ? loggedIn : standin.login()).setup().get();
			StandinRule.menuItem(menu, MenuActivity.MENU_PRIVATECENTER);
			centre = shadowOf(standin.app).getNextStartedActivity();
			// the app's one toast exists before its screens toast from their workers
			ToastUtil.showToast(standin.app, "");
		} else {
			// The old centre goes through the end of its lifecycle before a new one is built, so
			// only one centre is live and the new one reads its state again.
			shown.pause().stop().destroy();
		}
		shown = Robolectric.buildActivity(MyPrivateCenterActivity.class, centre).setup();
		MyPrivateCenterActivity a = shown.get();
		// the SMS and voice service states, read 200 and 400 ms after the centre opens
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
		String reading = a.getString(R.string.pushShortMVoiceSPushReflashState);
		standin.awaitTicking(() -> !text(a.findViewById(R.id.cameraItemNameBdSm_Tv5)).endsWith(reading)
				&& !text(a.findViewById(R.id.voiceServiceBackItemNameBd_Tv)).endsWith(reading));
		// Toasts raised while opening are cleared so that a later check sees only the toast of the
		// action under test.
		ShadowToast.reset();
		return a;
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	/**
	 * Casts to TextView, so it works only on text views and their subclasses such as EditText.
	 */
	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static int background(View v) {
		// Tells a button's state by the drawable resource its background was created from, for
		// example center_pushon_btn against center_pushoff_btn.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/**
	 * Each call opens a new password dialog, fills its three fields and confirms. dialog() always
	 * returns the latest dialog, so the fields typed into belong to the one just opened.
	 */
	private void changePassword(String old, String pwd, String again) {
		shown.get().findViewById(R.id.modifyPassword_Btn).performClick();
		type(dialog(), R.id.modifyOldPwd_et, old);
		type(dialog(), R.id.modifyNewPwd_et, pwd);
		type(dialog(), R.id.modifyReptPwd_et, again);
		dialog().findViewById(R.id.modifypwdcomfirm_ib).performClick();
	}

	@Test
	public void loginPasswordChangesAndTheNewOneLogsIn() {
		standin.device("gdy000000001", 65, "1234", null);
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		standin.startServices();
		((CheckBox) first.findViewById(R.id.login_autologin_cb)).setChecked(true);
		// Auto-login is ticked so that the account is remembered with its password. The returned
		// menu Intent goes into loggedIn, so open() does not log in a second time.
		loggedIn = standin.login(first, StandinRule.USER, StandinRule.PWD);
		open();
		changePassword(StandinRule.PWD, "newpass9", "newpass9");
		standin.awaitToast(R.string.operation_success);
		assertEquals("newpass9", standin.account.pwd);
		// a sub-account added from page 15 carries the owner's password: the new one
		StandinRule.menuItem(menu, 15);
		// Advances the looper by 400 ms so that page 15's posted work has run before the
		// sub-account is added.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		SubAccountTest.addUser(standin, menu, "nanny", "nannypass");
		assertEquals(menu.getString(R.string.wifinewdevicesucess), ShadowToast.getTextOfLatestToast());

		// the app started again logs in by itself with the account it remembers
		Robolectric.buildActivity(SplashActivity.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Built from the splash's Intent, this login screen must reach the menu without any input,
		// using the remembered new password.
		Robolectric.buildActivity(LoginActivity.class, shadowOf(standin.app).getNextStartedActivity()).setup();
		standin.await(() -> shadowOf(standin.app).peekNextStartedActivity() != null);
		assertEquals(MenuActivity.class.getName(), shadowOf(standin.app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newPasswordEmptyUnconfirmedOrWithAWrongOldOneIsRefused() {
		standin.device("gdy000000001", 65, "1234", null);
		open();
		changePassword(StandinRule.PWD, "", "");
		standin.awaitToast(R.string.firstPwdNull);
		changePassword(StandinRule.PWD, "newpass9", "");
		standin.awaitToast(R.string.secondPwdNull);
		changePassword(StandinRule.PWD, "newpass9", "newpass8");
		standin.awaitToast(R.string.secondPwdWrong);
		changePassword("wrongpwd", "newpass9", "newpass9");
		standin.awaitToast(R.string.operation_faild);
		assertEquals(StandinRule.PWD, standin.account.pwd);
	}

	@Test
	public void nicknameChanges() {
		standin.device("gdy000000001", 65, "1234", null);
		MyPrivateCenterActivity a = open();
		// nanoTime % 1000 appends a number from 0 to 999, for example Mia417, so the nick is
		// unlikely to equal one set in an earlier run.
		String nick = "Mia" + System.nanoTime() % 1000;
		a.findViewById(R.id.changeSkin_Btn).performClick();
		type(dialog(), R.id.modifyName_et, nick);
		dialog().findViewById(R.id.modifyNameOk_ib).performClick();
		standin.awaitToast(R.string.operation_success);
		assertEquals(nick, standin.account.nick);
		// The change also reaches the static nickname that MinaService holds.
		assertEquals(nick, MinaService.USER_NICKNAME);
	}

	@Test
	public void cancellingTheAccountAsksForItsPassword() {
		standin.device("gdy000000001", 65, "1234", null);
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.cancelAccount_Btn).performClick();
		type(dialog(), R.id.modifyName_et, "wrongpwd");
		// The cancel dialog reuses the name dialog's field and button ids, with the field taking
		// the password. The first confirm is refused and the second one succeeds.
		dialog().findViewById(R.id.modifyNameOk_ib).performClick();
		standin.awaitToast(R.string.originalPwdWrong);
		a.findViewById(R.id.cancelAccount_Btn).performClick();
		type(dialog(), R.id.modifyName_et, StandinRule.PWD);
		dialog().findViewById(R.id.modifyNameOk_ib).performClick();
		standin.awaitToast(R.string.cancelaccountSuccessful);
	}

	@Test
	public void thePhonesWifiIsSentToTheDevice() {
		standin.device("gdy000000001", 65, "1234", null);
		WifiManager wifi = (WifiManager) standin.app.getSystemService(Context.WIFI_SERVICE);
		// A network is added to the shadow WifiManager and made the connected one, so the centre
		// reads it as the current network. The quotes follow the platform's SSID form, and the
		// dialog shows the name without them.
		WifiConfiguration home = new WifiConfiguration();
		home.SSID = "\"HomeNet\"";
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setNetworkId(wifi.addNetwork(home));
		shadowOf(wifi).setConnectionInfo(info);
		MyPrivateCenterActivity a = open();

		a.findViewById(R.id.networkSetting_Btn).performClick();
		assertEquals("HomeNet", text(dialog().findViewById(R.id.aboutMsgReset_tv)));
		type(dialog(), R.id.deviceInfoName_et, "wifipass1");
		dialog().findViewById(R.id.comfirm_ib).performClick();
		standin.awaitToast(R.string.wifisetting_success);
		TcpStandin.Device d = standin.server.devices.get("gdy000000001");
		assertEquals("HomeNet", d.data.get("wifi"));
		assertEquals("wifipass1", d.data.get("wifipwd"));
	}

	@Test
	public void devicePasswordLedTextAndFactoryResetReachTheDevice() {
		standin.device("gdy000000001", 145, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000001");
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.modifyDevicePassword_Btn).performClick();
		type(dialog(), R.id.modifyOldPwd_et, "1234");
		type(dialog(), R.id.modifyNewPwd_et, "5678");
		type(dialog(), R.id.modifyReptPwd_et, "5678");
		dialog().findViewById(R.id.modifypwdcomfirm_ib).performClick();
		standin.awaitToast(R.string.operation_success);
		assertEquals("5678", d.pwd);

		a.findViewById(R.id.pushmsgsetting_btn).performClick();
		type(dialog(), R.id.ledShowInfo_et, "HELLO");
		type(dialog(), R.id.reflashLedTime_et, "60");
		dialog().findViewById(R.id.comfirm_ib).performClick();
		standin.awaitToast(R.string.operation_success);
		assertEquals("HELLO", ((CentreStandin.Led) d.data.get("led")).text);
		// read back from the device when the centre opens again
		a = open();
		a.findViewById(R.id.pushmsgsetting_btn).performClick();
		// The new centre's dialog fills in only after the device answers, so the wait ticks until
		// the LED text shows HELLO. The refresh time of 60 is then checked as read back too.
		standin.awaitTicking(() -> "HELLO".equals(text(dialog().findViewById(R.id.ledShowInfo_et))));
		assertEquals("60", text(dialog().findViewById(R.id.reflashLedTime_et)));
		dialog().findViewById(R.id.canceldialog_ib).performClick();

		// type 145 has a factory reset in place of the software upgrade
		a.findViewById(R.id.softUpgrade_Btn).performClick();
		dialog().findViewById(R.id.comfirm_ib).performClick();
		standin.awaitToast(R.string.operation_success);
		assertTrue(d.zm.containsKey(0x6c));
	}

	@Test
	public void aType68DevicesValueIsSet() {
		standin.device("gdy000000001", 68, "1234", null);
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.special_deal_bt).performClick();
		type(dialog(), R.id.modifyName_et, "6");
		dialog().findViewById(R.id.modifyNameOk_ib).performClick();
		standin.awaitToast(R.string.operation_success);
		// Entering 6 gives 24, both on the button and in the device's device2Param2 value.
		assertEquals("24", text(a.findViewById(R.id.special_deal_bt)));
		assertEquals(24, standin.server.devices.get("gdy000000001").data.get("device2Param2"));
	}

	@Test
	public void aType68DevicesValueTooLongForAnIntIsRefused() {
		standin.device("gdy000000001", 68, "1234", null);
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.special_deal_bt).performClick();
		type(dialog(), R.id.modifyName_et, "12345678901");
		// 11 digits exceed the int maximum of 2147483647, which has 10 digits, so the value is
		// refused with a toast and the dialog stays open.
		dialog().findViewById(R.id.modifyNameOk_ib).performClick();
		standin.awaitToast(R.string.type68WithgdyPrefixOverValue);
		assertTrue(dialog().isShowing());
	}

	@Test
	public void aType187DevicesEnergyIsClearedForTheChosenSensor() {
		standin.device("gdy000000001", 187, "1234", null);
		MyPrivateCenterActivity a = open();
		// For type 187 the special button already carries the clear-to-zero label before any
		// click.
		assertEquals(a.getString(R.string.sensormetercleartozero), text(a.findViewById(R.id.special_deal_bt)));
		a.findViewById(R.id.special_deal_bt).performClick();
		dialog().findViewById(R.id.sensor3_ib).performClick();
		dialog().findViewById(R.id.comfirm_ib).performClick();
		// Pressing sensor3_ib and then confirming must leave 2 in byte 1 of the device's entry.
		standin.awaitToast(R.string.operation_success);
		// zm 0x7C, Param2 the sensor whose energy is cleared
		assertEquals(2, standin.server.devices.get("gdy000000001").zm.get(0x7c)[1]);
	}

	@Test
	public void aType179DevicesWaterFlowWarningIsSet() {
		standin.device("gdy000000001", 179, "1234", null);
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.special_deal_bt).performClick();
		assertEquals(a.getString(R.string.waterflowWarnningDlgTitle), text(dialog().findViewById(R.id.modifyNameTips_tv)));
		type(dialog(), R.id.modifyName_et, "300");
		dialog().findViewById(R.id.modifyNameOk_ib).performClick();
		standin.awaitToast(R.string.operation_success);
		// zm 0x7F, Param2..3 the value, low byte first
		byte[] p = standin.server.devices.get("gdy000000001").zm.get(0x7f);
		// Worked example: 300 is 0x012C, so p[1] is 0x2C (44) and p[2] is 0x01, and 44 | 1 << 8
		// gives 300. The & 0xff keeps byte values above 127 from turning negative.
		assertEquals(300, (p[1] & 0xff) | (p[2] & 0xff) << 8);
		a.findViewById(R.id.special_deal_bt).performClick();
		// Reopening the dialog shows the stored 300, so the value is read back and not typed anew.
		assertEquals("300", text(dialog().findViewById(R.id.modifyName_et)));
	}

	@Test
	public void pushSoundAndSignalPreferencesHold() {
		standin.device("gdy000000001", 65, "1234", null);
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.receivePushMsg_Btn).performClick();
		standin.awaitToast(R.string.operation_success);
		// One click sets the account's push value to 1 and switches the button to its off
		// drawable.
		assertEquals(1, standin.account.data.get("push"));
		assertEquals(R.drawable.center_pushoff_btn, background(a.findViewById(R.id.receivePushMsg_Btn)));

		// The two sound buttons are clicked in order, and the final choice is long sound. It is
		// written both to UserStorage and to MyReceiver's preferences.
		a.findViewById(R.id.factoryReset_Btn).performClick();
		a.findViewById(R.id.factoryReset_Btn2).performClick();
		assertEquals("longsound", UserStorage.getLastPushSoundMode(a));
		assertTrue(a.getSharedPreferences(MyReceiver.PREFS, Context.MODE_PRIVATE).getBoolean(MyReceiver.LONG_SOUND, false));
		// The new centre must restore both sound buttons' backgrounds from the stored choice.
		a = open();
		assertEquals(R.drawable.center_pushon_btn, background(a.findViewById(R.id.factoryReset_Btn)));
		assertEquals(R.drawable.center_pushoff_btn, background(a.findViewById(R.id.factoryReset_Btn2)));
	}

	@Test
	public void smsAlarmServiceOpensAndItsNumbersHold() {
		standin.device("gdy000000001", 65, "1234", null);
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.shortMessage_Btn).performClick();
		// The first confirm opens the SMS service on the account.
		dialog().findViewById(R.id.comfirm_ib).performClick();
		standin.awaitToast(R.string.pushShortMessagePhoneOpenSuccess);
		CentreStandin.Service sms = (CentreStandin.Service) standin.account.data.get("sms");
		sms.remaining = 19;
		a.findViewById(R.id.shortMessage_Btn).performClick();
		// the dialog reads the service as it opens, and the answer resets its alarm switch: set it after that
		standin.awaitTicking(() -> text(dialog().findViewById(R.id.currentremainsms_tv)).endsWith("19"));
		// a new service shows slot 1 switched on
		type(dialog(), R.id.phonenum1_et, "13812345678");
		// After slot 1 is typed and its state button pressed, the saved numbers string and the
		// flags value 0x8000 must match exactly.
		dialog().findViewById(R.id.shortmessageopenstate_btn).performClick();
		dialog().findViewById(R.id.comfirm_ib).performClick();
		standin.awaitToast(R.string.pushShortMessagePhoneInfoSettingOk);
		assertEquals("sec,on,st,st,13812345678,98765432109,98765432109", sms.numbers);
		assertEquals(0x8000, sms.flags);

		a = open();
		// With the service stored, the new centre's status line ends with the open-state text.
		assertTrue(text(a.findViewById(R.id.cameraItemNameBdSm_Tv5)).endsWith(a.getString(R.string.pushShortMVoiceSPushOpenState)));
		a.findViewById(R.id.shortMessage_Btn).performClick();
		assertEquals("13812345678", text(dialog().findViewById(R.id.phonenum1_et)));
		dialog().findViewById(R.id.canceldialog_ib).performClick();

		a.findViewById(R.id.voiceService_Btn).performClick();
		dialog().findViewById(R.id.comfirm_ib).performClick();
		standin.awaitToast(R.string.pushVoiceServicePhoneOpenSuccess);
		// The voice service is opened the same way, and only its presence on the account is
		// checked.
		assertNotNull(standin.account.data.get("voice"));
	}

	@Test
	public void aNewerAppVersionIsOfferedAndDownloaded() throws Exception {
		http = new HttpStandin();
		http.start(0);
		// Served as version 2 with the given file name and notes. Being newer than the app, it
		// leads to the update dialog.
		byte[] apk = "the new app".getBytes();
		new CentreHttp(http).appUpdate(2, "rfcontroller2", "Faster", apk);
		// Storage is reported as mounted before the download, which is saved under
		// getExternalFilesDir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the system's package installer is not on this device
		shadowOf(standin.app).checkActivities(false);
		MyPrivateCenterActivity a = open();
		// Cleared so that the wait below sees only the dialog this click opens.
		ShadowAlertDialog.reset();
		a.findViewById(R.id.softUpgrade_Btn).performClick();
		standin.awaitTicking(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(a.getString(R.string.version_update), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		standin.awaitTicking(() -> shadowOf(standin.app).peekNextStartedActivity() != null);
		// The install Intent must view the package-archive type, and the saved file must hold
		// exactly the served bytes.
		Intent install = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(a.getExternalFilesDir(null), "rfcontroller2.apk");
		assertEquals("the new app", new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void noUpdateIsOfferedUnlessTheServedVersionIsNewer() throws Exception {
		http = new HttpStandin();
		http.start(0);
		// Version 1 is not newer than the app, so the about box opens instead of an update dialog.
		new CentreHttp(http).appUpdate(1, "rfcontroller1", "Same", "same".getBytes());
		MyPrivateCenterActivity a = open();
		ShadowAlertDialog.reset();
		a.findViewById(R.id.softUpgrade_Btn).performClick();
		// the about box: app name and version
		standin.awaitTicking(() -> dialog() != null && dialog().isShowing());
		assertEquals(a.getString(R.string.sowfDisName) + a.getString(R.string.app_name) + "\n" + a.getString(R.string.sowfVersion)
				+ "1.0", text(dialog().findViewById(R.id.displayMsgContent_tv)));
		// No alert dialog has been created since the reset.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theDevicesFirmwareIsUpgraded() throws Exception {
		http = new HttpStandin();
		http.start(0);
		// 3000 zero bytes are served as firmware 12 for type 65. The device's data must then show
		// fw 12 and fwsize 3000.
		byte[] firmware = new byte[3000];
		new CentreHttp(http).firmware(65, 12, "fw65_12.bin", firmware);
		// The static upgrade info is cleared so that the upgrade screen fetches this test's served
		// firmware, not a value set earlier.
		DeviceUpgradeActivity.mDeviceUpgradeInfoHashMap = null;
		standin.device("gdy000000001", 65, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000001");
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.deviceUpgrade_Btn).performClick();
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(DeviceUpgradeActivity.class.getName(), intent.getComponent().getClassName());
		ShadowAlertDialog.reset();
		DeviceUpgradeActivity up = Robolectric.buildActivity(DeviceUpgradeActivity.class, intent).setup().get();

		standin.awaitTicking(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The device's current version shows as V1.0, and the served 12 shows as V1.2.
		assertEquals(up.getString(R.string.currentDeviceSoftVersion) + ": V1.0", text(up.findViewById(R.id.currentsoftversion_tv)));
		assertEquals(up.getString(R.string.latestDeviceSoftVersion) + ": V1.2", text(up.findViewById(R.id.latestsoftversion_tv)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String done = up.getString(R.string.upgradeDeviceSoftwareSuccess);
		// The upgrade runs in the background, so the wait ticks until the state line shows the
		// success text.
		standin.awaitTicking(() -> done.equals(text(up.findViewById(R.id.currentUpgradeState_Tv))));
		assertEquals(12, d.data.get("fw"));
		assertEquals(3000, d.data.get("fwsize"));
	}

	@Test
	public void thePrivacyPolicyOpens() {
		standin.device("gdy000000001", 65, "1234", null);
		MyPrivateCenterActivity a = open();
		a.findViewById(R.id.privacyPolicy_Btn).performClick();
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		PrivacypolicyActivity policy = Robolectric.buildActivity(PrivacypolicyActivity.class, intent).setup().get();
		// Only a non-empty policy text is required.
		assertTrue(text(policy.findViewById(R.id.displayContent_tv)).length() > 0);
	}
}
