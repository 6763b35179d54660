package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.mina.MinaService;
import com.zalletor.rf.standin.CloudStandin;
import com.zalletor.rf.standin.GroupStandin;
import com.zalletor.rf.standin.HttpStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SubAccountTest {
	static final String DEV_A = "gdy000000001", DEV_B = "gdy000000002", DEV_C = "gdy000000003";

	@Rule
	public StandinRule standin = new StandinRule();

	@Before
	public void setUp() {
		// Static fields outlive a single test, so they are cleared here to keep one test's toasts
		// and page-jump flag from leaking into the next.
		Constat.pageJumpFeedBack = 0;
		ShadowToast.reset();
	}

	String toast() {
		// Gives null until a toast is shown after the last reset, which is why callers reset and
		// then await a non-null value.
		return ShadowToast.getTextOfLatestToast();
	}

	String text(int id) {
		return standin.app.getString(id);
	}

	/** Page 15 (the sub-accounts) chosen in the side menu of the menu screen started by login. */
	ActivityController<MenuActivity> page15(Intent menuIntent) {
		// setup() runs create, start and resume, so the menu is fully shown before the side-menu
		// item is chosen.
		ActivityController<MenuActivity> menuC = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup();
		StandinRule.menuItem(menuC.get(), 15);
		// Runs main-looper work posted within 400 ms so the page switch has taken effect before
		// the menu is returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		return menuC;
	}

	/** The add screen as page 15's add button opens it: name and password typed, then register. */
	static AddCustomUserActivity addUser(StandinRule standin, MenuActivity menu, String name, String pwd) {
		menu.findViewById(R.id.user_add_btn).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		// Fails early if the add button opened any screen other than the add screen.
		assertEquals(AddCustomUserActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<AddCustomUserActivity> c = Robolectric.buildActivity(AddCustomUserActivity.class, next).setup();
		AddCustomUserActivity add = c.get();
		((EditText) add.findViewById(R.id.reg_nickname_et)).setText(name);
		((EditText) add.findViewById(R.id.reg_pwd1_et)).setText(pwd);
		// Cleared so the await below waits for this register's own toast, not an earlier one.
		ShadowToast.reset();
		add.register(null);
		// Waits for any toast; callers decide from its text whether the attempt was accepted or
		// refused.
		standin.await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The activity is returned after destroy only so callers can still read isFinishing.
		c.destroy();
		return add;
	}

	@Test
	public void subAccountWithShortPasswordOrTakenNameRefused() {
		MenuActivity menu = page15(standin.login()).get();
		AddCustomUserActivity shortPwd = addUser(standin, menu, "kid", "12345");
		assertEquals(text(R.string.pwd_tooShort_error), toast());
		// Reusing the logged-in account's own name must be refused like a failed add.
		AddCustomUserActivity taken = addUser(standin, menu, StandinRule.USER, "kidpass1");
		assertEquals(text(R.string.wifideviceaddfail), toast());
		assertFalse(shortPwd.isFinishing() || taken.isFinishing());
		assertTrue(CloudStandin.subs(standin.account).isEmpty());
	}

	/** A sub-account "kid" of the logged-in account, on the stand-in. */
	TcpStandin.Account kid() {
		TcpStandin.Account kid = standin.server.account("kid", "kidpass1");
		// Mode 1 is what the sub-account login later reports in MinaService.CURRENTLOGINMODE.
		kid.mode = 1;
		kid.data.put("owner", standin.account);
		// Registering it under the owner is what makes page 15 list it.
		CloudStandin.subs(standin.account).put("kid", kid);
		return kid;
	}

	/** The intent of page 15's row button for "kid" (its only row). */
	Intent kidsDevices(Intent menuIntent) {
		MenuActivity menu = page15(menuIntent).get();
		// Each listed account takes two children of the layout, so one account shows as a count of
		// 2.
		standin.await(() -> userList(menu).getChildCount() == 2);
		userList(menu).getChildAt(0).findViewById(R.id.cameraItemBtnBd_Btn).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	int rows(CustomDeviceManageActivity m) {
		// Integer division by two turns child count into row count, matching the two children per
		// row.
		return ((LinearLayout) m.findViewById(R.id.sceneLinearLayout)).getChildCount() / 2;
	}

	void giveDevice(ActivityController<CustomDeviceManageActivity> manage, int row) {
		manage.get().customDeviceAdd(null);
		// The add screen's intent is read from the application shadow rather than from the manage
		// screen's shadow.
		Intent next = shadowOf(standin.app).getNextStartedActivity();
		// Pausing and resuming around the add screen mimics it covering the manage screen and then
		// closing.
		manage.pause();
		ActivityController<CustomDeviceAddActivity> addC = Robolectric.buildActivity(CustomDeviceAddActivity.class, next).setup();
		CustomDeviceAddActivity add = addC.get();
		((ListView) add.findViewById(R.id.rooms_lv)).performItemClick(null, row, row);
		ShadowToast.reset();
		add.saveCustomDevice(null);
		standin.await(() -> toast() != null);
		// Lets work posted after the toast run before the finishing check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(add.isFinishing());
		addC.destroy();
		manage.resume();
	}

	@Test
	public void subAccountSeesOnlyTheDevicesGivenIt() {
		standin.device(DEV_A, 67, "1234", null);
		standin.device(DEV_B, 67, "1234", null);
		standin.device(DEV_C, 67, "1234", null);
		// The login screen is built before startServices is called, so that call comes after it
		// exists.
		ActivityController<LoginActivity> ownerLogin = Robolectric.buildActivity(LoginActivity.class).setup();
		standin.startServices();
		Intent ownerMenu = standin.login(ownerLogin.get(), StandinRule.USER, StandinRule.PWD);
		assertNotNull(ownerMenu);
		ownerLogin.destroy();
		TcpStandin.Account kid = kid();
		ActivityController<CustomDeviceManageActivity> manage = Robolectric.buildActivity(CustomDeviceManageActivity.class, kidsDevices(ownerMenu)).setup();
		// Row 0 is DEV_A; row 2 below is DEV_C, leaving DEV_B ungiven.
		giveDevice(manage, 0);
		standin.await(() -> rows(manage.get()) == 1);
		giveDevice(manage, 2);
		standin.await(() -> rows(manage.get()) == 2);
		assertEquals(Arrays.asList(DEV_A, DEV_C), kid.devices);
		// Child 2 is the second row, since each row takes two children.
		TextView name = (TextView) ((LinearLayout) manage.get().findViewById(R.id.sceneLinearLayout)).getChildAt(2).findViewById(R.id.deviceName_tv);
		assertEquals("dev " + DEV_C, name.getText().toString());

		// the sub-account logs in on this phone and sees only those two
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ShadowToast.reset();
		assertNotNull(standin.login(login, "kid", "kidpass1"));
		// Matches the mode 1 set by kid().
		assertEquals(1, MinaService.CURRENTLOGINMODE);
		// Only the two given devices reach the sub-account's device list, in the order they were
		// given.
		assertEquals(2, Constat.curUserDevicesSum.size());
		assertEquals(DEV_A, Constat.curUserDevicesSum.get(0).getDeviceMac());
		assertEquals(DEV_C, Constat.curUserDevicesSum.get(1).getDeviceMac());
	}

	@Test
	public void takeBackADevice() {
		standin.device(DEV_A, 67, "1234", null);
		TcpStandin.Account kid = kid();
		kid.devices.add(DEV_A);
		CustomDeviceManageActivity manage = Robolectric.buildActivity(CustomDeviceManageActivity.class, kidsDevices(standin.login())).setup().get();
		standin.await(() -> rows(manage) == 1);
		((LinearLayout) manage.findViewById(R.id.sceneLinearLayout)).getChildAt(0).findViewById(R.id.cameraItemBtnBd_Btn).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> rows(manage) == 0);
		assertTrue(kid.devices.isEmpty());
	}

	/**
	 * The menu page and the manage screen both use this same layout id for their lists.
	 */
	LinearLayout userList(MenuActivity menu) {
		return (LinearLayout) menu.findViewById(R.id.sceneLinearLayout);
	}

	String userRow(MenuActivity menu, int i, int id) {
		// 2 * i picks the first child of row i; for i = 1 that is child 2.
		return ((TextView) userList(menu).getChildAt(2 * i).findViewById(id)).getText().toString();
	}

	@Test
	public void subAccountsListedAddedGivenNewPasswordAndDeletedOnPage15() throws Exception {
		HttpStandin http = new HttpStandin();
		GroupStandin.install(http);
		http.start(0);
		try {
			kid();
			ActivityController<MenuActivity> menuC = page15(standin.login());
			MenuActivity menu = menuC.get();
			standin.await(() -> userList(menu).getChildCount() == 2);
			assertEquals("kid", userRow(menu, 0, R.id.cameraItemNameBd_Tv));

			// add one from the page's add button
			menu.findViewById(R.id.user_add_btn).performClick();
			// Paused while the add screen is in front and resumed after it finishes, so the list
			// is shown again with the new row.
			menuC.pause();
			ActivityController<AddCustomUserActivity> addC = Robolectric.buildActivity(AddCustomUserActivity.class,
					shadowOf(standin.app).getNextStartedActivity()).setup();
			AddCustomUserActivity add = addC.get();
			((EditText) add.findViewById(R.id.reg_nickname_et)).setText("nanny");
			((EditText) add.findViewById(R.id.reg_pwd1_et)).setText("nannypass");
			add.register(null);
			standin.await(add::isFinishing);
			addC.destroy();
			menuC.resume();
			standin.await(() -> userList(menu).getChildCount() == 4);
			// The new account is row 1, after kid at row 0.
			assertEquals("nanny", userRow(menu, 1, R.id.cameraItemNameBd_Tv));

			// kid's password
			userList(menu).getChildAt(0).findViewById(R.id.cameraItemBtnBd_Btn).performLongClick();
			// The dialog is looked up again before each step because a click can bring up another
			// dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.modifyName_ib).performClick();
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.modifyName_et)).setText("kidpass2");
			ShadowDialog.getLatestDialog().findViewById(R.id.modifyNameOk_ib).performClick();
			standin.await(() -> userRow(menu, 0, R.id.customUserPwd_Tv).equals("kidpass2"));
			assertEquals("kidpass2", standin.server.accounts.get("kid").pwd);

			// kid goes, with the groups kept for it
			String kidsGroups = "groups:f:" + StandinRule.USER + "p:kid";
			// An empty entry is planted under kid's group key so its removal on delete can be
			// observed.
			http.store.put(kidsGroups, new java.util.LinkedHashMap<>());
			userList(menu).getChildAt(0).findViewById(R.id.cameraItemBtnBd_Btn).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.deleteItem_ib).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
			// Both the list shrinking back to one row and the group entry going must happen.
			standin.await(() -> userList(menu).getChildCount() == 2 && !http.store.containsKey(kidsGroups));
			// With kid gone, the remaining account moves up to row 0.
			assertEquals("nanny", userRow(menu, 0, R.id.cameraItemNameBd_Tv));
			assertFalse(standin.server.accounts.containsKey("kid"));
		} finally {
			http.stop();
		}
	}

	/** ModifyCustomUserActivity after a login (it reads no extras): name, password twice and email, then register. */
	ModifyCustomUserActivity modifyUser(String name, String email) {
		// A plain intent is enough because the screen takes its data from the logged-in session.
		ModifyCustomUserActivity m = Robolectric.buildActivity(ModifyCustomUserActivity.class,
				new Intent(standin.app, ModifyCustomUserActivity.class)).setup().get();
		((EditText) m.findViewById(R.id.reg_nickname_et)).setText(name);
		((EditText) m.findViewById(R.id.reg_pwd1_et)).setText("userpass1");
		((EditText) m.findViewById(R.id.reg_pwd2_et)).setText("userpass1");
		((EditText) m.findViewById(R.id.reg_email_et)).setText(email);
		ShadowToast.reset();
		m.register(null);
		return m;
	}

	@Test
	public void modifyUserTakesAnEightCharacterChineseNameAndSaysWhenSendingFails() throws Exception {
		standin.login();
		// 8 Chinese characters are 16 GBK bytes, as the frame carries the name
		ModifyCustomUserActivity m = modifyUser("\u5c0f\u660e\u7684\u7238\u7238\u5988\u5988\u4eec", "ming@example.com");
		standin.await(m::isFinishing);
		assertEquals("\u5c0f\u660e\u7684\u7238\u7238\u5988\u5988\u4eec", standin.server.accounts.get("ming@example.com").nick);

		standin.server.stop();
		// Waits until the session is gone or closed so the next register cannot reach the server.
		standin.await(() -> MinaService.session == null || !MinaService.session.isConnected());
		m = modifyUser("ming", "ming2@example.com");
		standin.await(() -> toast() != null);
		assertEquals(text(R.string.sendCmd_fail), toast());
		// After the failed send no popup window may still be showing.
		assertFalse(shadowOf(standin.app).getLatestPopupWindow().isShowing());
		// The screen stays open so the user can try again.
		assertFalse(m.isFinishing());
	}
}
