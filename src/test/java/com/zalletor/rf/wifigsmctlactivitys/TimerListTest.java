/*
 * Drives the timer page of the menu screen end to end against the device server kept by the
 * standin rule, checking timers both in the phone's database and in the device's table 6. Each
 * test registers one device, opens the page through timerPage, and then walks the add and modify
 * screens through addTimer and modifyTimer. Next it clears the local rows so the page has to list
 * timers from what the device holds, and then deletes them with a long press. The helpers share
 * one lazily built menu controller, and they pause and resume it around each child screen.
 * TimerScreensTest.later is used inside await conditions so that the screens' delayed list
 * refreshes get to run.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.redtagactivitys.RedCrontabAddActivity;
import com.zalletor.rf.redtagactivitys.RedCrontabModifyActivity;
import com.zalletor.rf.standin.HttpStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.SunriseSunsetStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The timer page (menu page 4): timers added, modified from their rows, listed, deleted; its sunrise/sunset screen and power-off memory. */
@RunWith(RobolectricTestRunner.class)
public class TimerListTest {

	@Rule
	public StandinRule standin = new StandinRule();

	/**
	 * Built on the first timerPage call and kept for the whole test, so the add, modify and
	 * listing steps all see the same page and the same started-activity queue.
	 */
	private ActivityController<MenuActivity> menu;

	/** The side menu's timer item; the page reads the device's timer table. */
	private ListView timerPage() {
		// Later calls reuse the menu and only select item 4 again; with the local rows deleted,
		// that reselection is what makes the page read the device's table.
		if (menu == null) {
			menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup();
		}
		StandinRule.menuItem(menu.get(), 4);
		// The menu switch posts work to the main looper, and the page's list is not filled until
		// that has run.
		ShadowLooper.idleMainLooper();
		return (ListView) menu.get().findViewById(R.id.crontab_lv);
	}

	/** The page's add button, and the timer added on the screen it opens (channel 1 on). */
	private void addTimer(Class<? extends Activity> screen, int timeButton) {
		// The page answers the button by starting the screen rather than showing it, so the intent
		// is taken from the shadow's queue and checked against the screen the device type should
		// get.
		menu.get().findViewById(R.id.add_devicetimming_btn).performClick();
		Intent intent = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The menu is paused while the child screen is built, as it would be in the background,
		// and it is resumed at the end; callers read the list count right after with no wait.
		menu.pause();
		Activity add = Robolectric.buildActivity(screen, intent).setup().get();
		add.findViewById(R.id.gsmcloudscene_set_Open1).performClick();
		// Opens the time dialog, where only Monday is picked before saving.
		add.findViewById(timeButton).performClick();
		Dialog time = ShadowDialog.getLatestDialog();
		time.findViewById(R.id.monday).performClick();
		time.findViewById(R.id.saveTextView).performClick();
		add.findViewById(R.id.banner_add_ib).performClick();
		// The add screen finishes only after the device has answered, so the toast and the tables
		// can be checked once this returns.
		standin.await(add::isFinishing);
		assertEquals(standin.app.getString(R.string.create_crontab_success), ShadowToast.getTextOfLatestToast());
		menu.resume();
	}

	/** A tap on the page's first timer opens its modify screen with it; channel 2 off. */
	private void modifyTimer(ListView page, Class<? extends Activity> screen) {
		// The item click goes straight to row 0 with no view; the modify screen gets the timer
		// from the intent the page starts.
		page.performItemClick(null, 0, 0);
		Intent intent = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		menu.pause();
		Activity modify = Robolectric.buildActivity(screen, intent).setup().get();
		modify.findViewById(R.id.gsmcloudscene_set_Close2).performClick();
		modify.findViewById(R.id.banner_add_ib).performClick();
		standin.await(modify::isFinishing);
		assertEquals(standin.app.getString(R.string.modify_crontab_success), ShadowToast.getTextOfLatestToast());
		menu.resume();
	}

	/** The timer stored on the phone, and its command on the device's table 6 (no, date, time, week, command). */
	private Crontab assertCommand(String mac, int cmd) {
		// Exactly one timer may exist for the MAC, so each test adds a single timer and modifies
		// that same one.
		List<Crontab> timers = new CrontabDao(standin.app).selAllTimeCrontab(mac, 7523, 7524);
		assertEquals(1, timers.size());
		assertEquals(cmd, timers.get(0).getCmd());
		// Byte 8 of timer 1's device record is masked with 0xff because it is a signed byte: 0xfd
		// is stored as -3, and -3 & 0xff gives 253 again.
		assertEquals(cmd, standin.server.devices.get(mac).tables.get(6).get(1)[8] & 0xff);
		return timers.get(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void gsmTimerListedAndDeleted() {
		// The MAC is the key both for the phone's rows and for standin.server.devices.
		String gsm = "gdy000000001";
		standin.device(gsm, 0x43, "1234", null);
		ListView list = timerPage();
		addTimer(CrontabAddActivity.class, R.id.crontab_time_select_bt);
		assertEquals(1, list.getAdapter().getCount());
		// A second call after the modify, at 111, expects 0xf1, so the modify screen rewrote the
		// same record instead of adding one.
		assertCommand(gsm, 0xfd); // channel 1 on
		modifyTimer(list, CrontabModifyActivity.class);
		assertCommand(gsm, 0xf1);

		// listed from what the device holds
		new CrontabDao(standin.app).delTimeCrontabByMacAddr(gsm);
		// The local rows are gone, so a count of 1 can come only from the device's table.
		ListView page = timerPage();
		// later() returns true after idling 50 ms, so each poll also moves the page's delayed
		// refresh forward before the count is read.
		standin.await(() -> TimerScreensTest.later() && page.getAdapter().getCount() == 1);
		View row = page.getAdapter().getView(0, null, page);
		assertEquals(standin.app.getString(R.string.monday), text(row, R.id.timing_circle_tv));

		// The long-click listener is called directly; the confirm button of the dialog it opens
		// sends the delete.
		page.getOnItemLongClickListener().onItemLongClick(page, row, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> page.getAdapter().getCount() == 0);
		assertEquals(standin.app.getString(R.string.delete_crontab_success), ShadowToast.getTextOfLatestToast());
		// The delete has to empty the device's table 6 as well as the list.
		assertEquals(0, standin.server.devices.get(gsm).tables.get(6).size());
	}

	@Test
	public void redTagTimerListedSwitchedOffAndDeletedAndPowerOffMemorySet() {
		String red = "mds000000002";
		// Same flow as the GSM test, but the device type sends the add to the red-tag screens,
		// whose time picker is the work-week control.
		standin.device(red, 196, "1234", null);
		ListView list = timerPage();
		addTimer(RedCrontabAddActivity.class, R.id.workWeek_tv);
		Crontab timer = assertCommand(red, 0xfd);
		// 0x81 is bit 0 for the one day picked plus bit 7; the single-shot test at the end expects
		// a week of 0 instead.
		assertEquals(0x81, timer.getWeek());
		assertEquals(0x8000, timer.getDelayParam2() & 0x8000);
		// Red-tag records on the device are 25 bytes long, which is why the byte offsets 8 and 14
		// below fall inside them.
		assertEquals(25, standin.server.devices.get(red).tables.get(6).get(1).length);
		modifyTimer(list, RedCrontabModifyActivity.class);
		assertCommand(red, 0xf1);
		new CrontabDao(standin.app).delTimeCrontabByMacAddr(red);
		ListView page = timerPage();
		standin.await(() -> TimerScreensTest.later() && page.getAdapter().getCount() == 1);
		View row = page.getAdapter().getView(0, null, page);
		assertTrue(text(row, R.id.deviceChannelState_tv).contains(standin.app.getString(R.string.gsmDeviceChannelOne) + ":"
				+ standin.app.getString(R.string.gsmCloudSetOpen)));

		// switched off: bit 15 of the timer's delay word 2, on the device too
		row.findViewById(R.id.timeOnOffSwitch_Btn).performClick();
		CrontabDao dao = new CrontabDao(standin.app);
		// The switch writes through the device first, so the poll reopens the DAO each time until
		// the stored bit 15 of delay word 2 drops, from 0x8000 to 0.
		standin.await(() -> (dao.selAllTimeCrontab(red, 7523, 7524).get(0).getDelayParam2() & 0x8000) == 0);
		// The device's record shows that same bit as bit 7 of byte 14.
		assertEquals(0, standin.server.devices.get(red).tables.get(6).get(1)[14] & 0x80);

		page.getOnItemLongClickListener().onItemLongClick(page, row, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> page.getAdapter().getCount() == 0);
		assertEquals(0, standin.server.devices.get(red).tables.get(6).size());

		// power-off memory, a long press on its button; read back with the table
		menu.get().findViewById(R.id.cycleTimmingRememberButton).performLongClick();
		Dialog memory = ShadowDialog.getLatestDialog();
		memory.findViewById(R.id.rememberstate_btn).performClick();
		memory.findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> standin.server.devices.get(red).zm.containsKey(0x6b));
		// Byte 1 of the zm entry 0x6b holds 0x80 when memory is on; it is masked because 0x80
		// reads as -128 from a byte.
		assertEquals(0x80, standin.server.devices.get(red).zm.get(0x6b)[1] & 0xff);
		// The page is reopened so its memory state comes from the device's table and not from the
		// dialog that was just used.
		timerPage();
		// the page shows the state once the device's table has come
		awaitMemoryShown(R.string.circleTimmingRememberState);

		// and off again: the device answers and keeps 0
		ShadowDialog.getLatestDialog().findViewById(R.id.rememberstate_btn).performClick();
		// Confirms in the dialog left open by the last long press in awaitMemoryShown, so toggling
		// flips the state that was shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		awaitMemoryShown(R.string.circleTimmingNoRememberState);
		// Unmasked is fine here because 0 has the same value signed or unsigned.
		assertEquals(0, standin.server.devices.get(red).zm.get(0x6b)[1]);
	}

	/** Long-presses the power-off memory button until its dialog shows that state. */
	private void awaitMemoryShown(int state) {
		// The dialog text is set when the dialog opens, so each poll long-presses again to open a
		// fresh one; performLongClick returns true when handled, which lets the && go on to the
		// text check.
		String shown = standin.app.getString(state);
		standin.await(() -> menu.get().findViewById(R.id.cycleTimmingRememberButton).performLongClick()
				&& shown.equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.deletecurseltips_tv)));
	}

	@Test
	public void sunriseSunsetScheduleSavedAndReadBack() throws Exception {
		// The HTTP server holds the place settings that the sunrise/sunset screen saves and reads
		// back; it is stopped in finally so that a failed assert does not leave it running.
		HttpStandin http = SunriseSunsetStore.on(new HttpStandin());
		http.start(0);
		try {
			String red = "mds000000002";
			standin.device(red, 196, "1234", null);
			timerPage();
			// The screen's intent is kept so that the second visit at 213 opens it the same way.
			menu.get().findViewById(R.id.sunRiseAndSunSet_btn).performClick();
			Intent intent = shadowOf(menu.get()).getNextStartedActivity();
			Activity sun = Robolectric.buildActivity(SunriseSunsetActivity.class, intent).setup().get();
			sun.findViewById(R.id.crontab_time_select_bt).performClick();
			Dialog place = ShadowDialog.getLatestDialog();
			((TextView) place.findViewById(R.id.longitude_et)).setText("116.40");
			((TextView) place.findViewById(R.id.latitude_et)).setText("39.90");
			((TextView) place.findViewById(R.id.sunrisecorrection_et)).setText("10");
			((TextView) place.findViewById(R.id.sunsetcorrection_et)).setText("-5");
			place.findViewById(R.id.monday).performClick();
			place.findViewById(R.id.saveTextView).performClick();
			sun.findViewById(R.id.gsmcloudscene_set_Open1).performClick();
			sun.findViewById(R.id.banner_add_ib).performClick();
			standin.await(() -> TimerScreensTest.later() && sun.isFinishing());
			assertEquals(standin.app.getString(R.string.create_crontab_success), ShadowToast.getTextOfLatestToast());
			@SuppressWarnings("unchecked")
			Map<String, String> stored = (Map<String, String>) http.store.get("sunriseSunset:" + red);
			assertEquals("116.40", stored.get("longitudestr"));
			// the device holds it as timer 20
			assertEquals(0x14, standin.server.devices.get(red).tables.get(6).get(0x14)[0]);

			// read back from the store on the next visit
			new OperationRecordDao(standin.app).delOperationRecordsByMacAddr("sunriseset:" + red, 9);
			Activity again = Robolectric.buildActivity(SunriseSunsetActivity.class, intent).setup().get();
			again.findViewById(R.id.crontab_time_select_bt).performClick();
			Dialog shown = ShadowDialog.getLatestDialog();
			// The dialog fills in after the store answers, so the await idles with later() until
			// the longitude shows.
			standin.await(() -> TimerScreensTest.later() && text(shown.findViewById(android.R.id.content), R.id.longitude_et).equals("116.40"));
			assertEquals("39.90", text(shown.findViewById(android.R.id.content), R.id.latitude_et));
			assertEquals("-5", text(shown.findViewById(android.R.id.content), R.id.sunsetcorrection_et));
		} finally {
			http.stop();
		}
	}

	@Test
	public void sunriseSunsetOnceOnADeviceWithoutEndTimeIsASingleShot() throws Exception {
		HttpStandin http = SunriseSunsetStore.on(new HttpStandin());
		http.start(0);
		try {
			String gsm = "gdy000000001";
			// A GSM device of type 67; the test's name says it has no end time, and here the
			// dialog opens with single-once already ticked.
			standin.device(gsm, 67, "1234", null);
			timerPage();
			// The screen is started with its own intent and not through the menu button, but
			// timerPage has run first so that the device is loaded.
			Activity sun = Robolectric.buildActivity(SunriseSunsetActivity.class, new Intent(menu.get(), SunriseSunsetActivity.class)).setup().get();
			sun.findViewById(R.id.crontab_time_select_bt).performClick();
			Dialog place = ShadowDialog.getLatestDialog();
			((TextView) place.findViewById(R.id.longitude_et)).setText("116.40");
			((TextView) place.findViewById(R.id.latitude_et)).setText("39.90");
			((TextView) place.findViewById(R.id.sunrisecorrection_et)).setText("0");
			((TextView) place.findViewById(R.id.sunsetcorrection_et)).setText("0");
			assertTrue(((CheckBox) place.findViewById(R.id.singleOnce)).isChecked());
			place.findViewById(R.id.saveTextView).performClick();
			sun.findViewById(R.id.gsmcloudscene_set_Open1).performClick();
			sun.findViewById(R.id.banner_add_ib).performClick();
			standin.await(() -> TimerScreensTest.later() && sun.isFinishing());
			assertEquals(standin.app.getString(R.string.create_crontab_success), ShadowToast.getTextOfLatestToast());
			// no repeat bit: the week byte of a single shot is 0
			assertEquals(0, new CrontabDao(standin.app).selTimeCrontabByCrontabNo(gsm, 20).getWeek());
		} finally {
			http.stop();
		}
	}
}
