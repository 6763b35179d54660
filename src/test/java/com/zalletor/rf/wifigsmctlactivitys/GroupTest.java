package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.standin.GroupStandin;
import com.zalletor.rf.standin.HttpStandin;
import com.zalletor.rf.standin.StandinRule;

import org.junit.After;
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
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
	static final String DEV_A = "gdy000000001";

	@Rule
	public StandinRule standin = new StandinRule();
	HttpStandin http = new HttpStandin();

	@Before
	public void setUp() throws Exception {
		GroupStandin.install(http);
		http.start(0);
		// Clears the latest toast so that a toast left from earlier cannot satisfy a check in this
		// test.
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		http.stop();
	}

	/** Runs the main looper, its clock too (the screens post the HTTP results 20 ms later), until true. */
	void await(BooleanSupplier condition) {
		standin.await(() -> {
			// Each poll advances the looper clock by 50 ms, more than the 20 ms delay, so a posted
			// result has been delivered before the condition is checked again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	int rows(LinearLayout list) {
		// Each row counts as two child views, so 4 children give 2 rows. An odd extra child is
		// dropped by the integer division.
		return list.getChildCount() / 2;
	}

	@SuppressWarnings("unchecked")
	Map<String, Map<String, String>> groups() {
		// The cast is unchecked because the store holds untyped values. The inner map goes from
		// device id to the value the device was registered with, stored as a string, "67" here.
		return (Map<String, Map<String, String>>) http.store.get("groups:" + StandinRule.USER);
	}

	@Test
	public void groupCreatedGetsADeviceLosesItAndIsDeleted() {
		// DEV_A is registered with 67, which the group store later holds as the string "67".
		standin.device(DEV_A, 67, "1234", null);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		StandinRule.menuItem(menu, MenuActivity.MENU_GROUPED);
		Intent toGroups = shadowOf(standin.app).getNextStartedActivity();
		GroupedSettingActivity groupsScreen = Robolectric.buildActivity(GroupedSettingActivity.class, toGroups).setup().get();
		LinearLayout groupList = (LinearLayout) groupsScreen.findViewById(R.id.sceneLinearLayout);

		groupsScreen.findViewById(R.id.user_add_btn).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.deviceInfoName_et)).setText("Garden");
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		await(() -> rows(groupList) == 1);
		assertTrue(groups().containsKey("Garden"));
		assertEquals("Garden", ((TextView) groupList.getChildAt(0).findViewById(R.id.cameraItemNameBd_Tv)).getText().toString());

		// the group's devices: add one
		groupList.getChildAt(0).findViewById(R.id.cameraItemBtnBd_Btn).performClick();
		ActivityController<GroupedDeviceManageActivity> manage = Robolectric.buildActivity(GroupedDeviceManageActivity.class,
				shadowOf(standin.app).getNextStartedActivity()).setup();
		LinearLayout deviceList = (LinearLayout) manage.get().findViewById(R.id.sceneLinearLayout);
		// Calls the add handler directly with a null view. The add screen it starts is built from
		// the next started Intent.
		manage.get().customDeviceAdd(null);
		// The manage screen is paused while the add screen is in front. Resuming it afterwards is
		// what the one-row assertion below observes.
		manage.pause();
		ActivityController<GroupedDeviceAddActivity> addC = Robolectric.buildActivity(GroupedDeviceAddActivity.class,
				shadowOf(standin.app).getNextStartedActivity()).setup();
		GroupedDeviceAddActivity add = addC.get();
		((ListView) add.findViewById(R.id.rooms_lv)).performItemClick(null, 0, 0);
		// The only registered device was picked as list item 0 just before this save.
		add.saveCustomDevice(null);
		// The add screen finishes only once the save's HTTP answer has arrived. It is then
		// destroyed before the manage screen resumes.
		await(add::isFinishing);
		addC.destroy();
		assertEquals("67", groups().get("Garden").get(DEV_A));
		manage.resume();
		assertEquals(1, rows(deviceList));
		assertEquals("dev " + DEV_A, ((TextView) deviceList.getChildAt(0).findViewById(R.id.deviceName_tv)).getText().toString());

		// and take it out again
		deviceList.getChildAt(0).findViewById(R.id.cameraItemBtnBd_Btn).performLongClick();
		// The long click above opens a confirmation dialog. Confirming it sends the removal, and
		// the list then shrinks to no rows.
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		await(() -> rows(deviceList) == 0);
		assertTrue(groups().get("Garden").isEmpty());

		// the group goes
		groupList.getChildAt(0).findViewById(R.id.cameraItemBtnBd_Btn).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		await(() -> rows(groupList) == 0);
		assertFalse(groups().containsKey("Garden"));
	}
}
