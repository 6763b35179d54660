/*
 * Covers two timer screens beyond the menu's timer page: the standby window on a sensor channel
 * and the channel text of appliance timers. The first test picks a device from the home list and
 * then the timing choice, which sets a static sensor index, and adds a window by dragging the
 * end-hour wheel. It checks the raw record in the device's table 0x0101, switches the window off,
 * reads it back after clearing local rows, and deletes it. The second test builds CrontabAdapter
 * rows straight from Crontab objects whose delay parameter 15 names the sensor type. The static
 * helpers later and dragUp are shared with TimerListTest.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.adapter.CrontabAdapter;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wheel.timing.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {

	@Rule
	public StandinRule standin = new StandinRule();

	@Test
	public void standbyWindowSetOnSensorChannel() {
		String host = "gdy000000003";
		standin.device(host, 200, "1234", null);
		// chosen on the home page, with its timer settings
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		ListView devices = (ListView) menu.findViewById(R.id.wifidevice_lv);
		ShadowLooper.idleMainLooper();
		// The list has no children until it is measured and laid out, and getChildAt(0) would then
		// be null.
		devices.measure(0, 0);
		devices.layout(0, 0, 1080, 3000);
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		ShadowAlertDialog choices = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The choice is found by its text, so the test does not depend on where it sits in the
		// dialog's item order.
		choices.clickOnItem(java.util.Arrays.asList(choices.getItems()).indexOf(menu.getString(R.string.choice_timming)));
		Intent toScreen = shadowOf(menu).getNextStartedActivity();
		// Choosing the timing item sets this static index, and the same value keys the device
		// table read at 322.
		assertEquals(0x0101, Constat.currentSelSensorDeviceIndex);
		ActivityController<TimmingSettingActivity> first = Robolectric.buildActivity(TimmingSettingActivity.class, toScreen).setup();
		Activity screen = first.get();
		ListView list = (ListView) screen.findViewById(R.id.crontab_lv);
		screen.findViewById(R.id.add_devicetimming_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Dragging two items up moves the end hour and leaves the minutes alone; the dialog's end
		// text has to read 17:25 before the save.
		dragUp((WheelView) dialog.findViewById(R.id.endHour_wv), 2);
		assertEquals("17:25", ((TextView) dialog.findViewById(R.id.endtime_tv)).getText().toString());
		dialog.findViewById(R.id.settingsave_tv).performClick();
		standin.await(() -> list.getAdapter().getCount() == 1);
		assertEquals("14:25 - 17:25", rowText(list));
		// the sensor's table on the device: no, on, start, end, week
		TreeMap<Integer, byte[]> onDevice = standin.server.devices.get(host).tables.get(0x0101);
		// The bytes are number 1, on flag -128 (0x80 as a signed byte), start 14:25, end 17:25 and
		// week 0.
		assertEquals("[1, -128, 14, 25, 17, 25, 0]", java.util.Arrays.toString(onDevice.get(1)));

		// switched off
		list.getAdapter().getView(0, null, list).findViewById(R.id.timeOnOffSwitch_Btn).performClick();
		// Off clears bit 7 of the stored command; the poll reopens the DAO each time until the
		// write has come back from the device.
		standin.await(() -> (new CrontabDao(standin.app).selAllNewTimming(host, 0x0100).get(0).getCmd() & 0x80) == 0);
		// onDevice is the device's live map, so the on byte can be read again without fetching it.
		assertEquals(0, onDevice.get(1)[1]);

		// read back from the device when the screen opens again
		first.pause().stop().destroy();
		new CrontabDao(standin.app).delNewTimmingByMacAddr(host, 0x0101);
		ListView again = (ListView) Robolectric.buildActivity(TimmingSettingActivity.class).setup().get().findViewById(R.id.crontab_lv);
		// With no local rows, a count of 1 proves the row was read from the device.
		standin.await(() -> later() && again.getAdapter().getCount() == 1);
		assertEquals("14:25 - 17:25", rowText(again));

		// deleted with a long press
		again.getOnItemLongClickListener().onItemLongClick(again, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> again.getAdapter().getCount() == 0);
		// The same map object is checked, so size 0 shows the record was removed on the device.
		assertEquals(0, onDevice.size());
	}

	@Test
	public void applianceTimerShowsTheChannelsOfItsSensorType() {
		// Adds the device that standin.device returns to the static user-device list before the
		// adapter builds rows.
		Constat.curUserDevicesSum.add(standin.device("mds000000005", 124, "1234", null));
		// an 8-channel sensor (type 2, number 5) at 8:00 and a 2-channel one (type 0) at 8:02
		Crontab eight = new Crontab();
		eight.setHour(8);
		eight.setWeek(0x81);
		// 0x8205 splits into a high byte of 0x82 (bit 7 plus type 2) and a low byte of 5; 0x8005
		// gives type 0 with the same number.
		eight.setDelayParam15(0x8205);
		Crontab two = new Crontab();
		two.setHour(8);
		two.setMinute(2);
		two.setWeek(0x81);
		two.setDelayParam15(0x8005);
		CrontabAdapter adapter = new CrontabAdapter(java.util.Arrays.asList(eight, two), standin.app, null);
		String channel3 = standin.app.getString(R.string.gsmDeviceChannelThree) + ":";
		String channel8 = standin.app.getString(R.string.gsmDeviceChannelEight) + ":";
		String first = channelStates(adapter.getView(0, null, null));
		// The row text is passed as the message, so a failure shows which channels were listed.
		assertTrue(first, first.contains(channel3) && first.contains(channel8));
		String second = channelStates(adapter.getView(1, null, null));
		assertFalse(second, second.contains(channel3));
	}

	private static String channelStates(View row) {
		return ((TextView) row.findViewById(R.id.deviceChannelState_tv)).getText().toString();
	}

	/** Lets the screens' delayed messages (the list refresh after a read) run. */
	static boolean later() {
		// Advances the main looper's clock by 50 ms and runs what becomes due; it always returns
		// true so it can lead an && inside await.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return true;
	}

	private static String rowText(ListView list) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.timmingItemMid_Tv)).getText().toString();
	}

	/** Drags the wheel up by some items, as a finger does. */
	static void dragUp(WheelView wheel, int items) {
		wheel.measure(0, 0);
		// A fifth of the measured height is taken as one item, split over ten moves: a height of
		// 500 gives 500/5*2/10 = 20 px per move and 200 px in all for two items.
		int step = wheel.getMeasuredHeight() / 5 * items / 10;
		long t = SystemClock.uptimeMillis();
		// Every event shares the time t, so the move carries no speed and the wheel should settle
		// where the finger stops.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		for (int i = 1; i <= 10; i++)
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - i * step, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - 10 * step, 0));
	}
}
