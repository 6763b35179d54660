/*
 * Robolectric tests that log in through StandinRule with three devices and check what the location
 * screens draw on the BaiduMap. Only the first two devices get "lng" and "lat" values in their
 * server data. Each test takes the map from the screen's MapView and polls until the expected
 * MarkerOptions appear among its overlays. It then checks the map centre, the marker icons and the
 * TextOptions labels. The static helpers choices and choose lay out the home page ListView, click
 * a row and read or pick from the AlertDialog it opens.
 */
package com.special.ResideMenuDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.zalletor.rf.wifigsmctlactivitys.ShowDeviceLocationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Page 17 and the device's own map: the positions the devices report, on the map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLocationFragmentTest {
	/**
	 * Supplies the server side that the tests write device data into and the login Intent the
	 * activity is built with.
	 */
	@Rule
	public StandinRule standin = new StandinRule();
	private MenuActivity menu;

	@Before
	public void devicesWithPositions() {
		// All three devices are registered before the activity is built, so the account's list
		// holds them from the start.
		standin.device("gdy000000001", 125, "1234", null);
		standin.device("gdy000000002", 126, "1234", null);
		standin.device("gdy000000003", 65, "1234", null);
		// Only the first two devices get coordinates, so the third must never get a marker
		// (checked in the first test).
		position("gdy000000001", "113.264385", "23.129112");
		position("gdy000000002", "113.280637", "23.125178");
		// setup() takes the activity through create, start and resume, so the home page exists
		// before any test runs.
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
	}

	/**
	 * The coordinates are stored as strings, and the tests compare the drawn values as doubles to
	 * within 1e-9.
	 */
	private void position(String id, String lng, String lat) {
		standin.server.devices.get(id).data.put("lng", lng);
		standin.server.devices.get(id).data.put("lat", lat);
	}

	/** The marker titled with the device's id, or null. */
	static MarkerOptions marker(BaiduMap map, String id) {
		// Returns the first match in overlay order; calling equals on id means a marker with a
		// null title is skipped rather than failing.
		for (OverlayOptions o : map.getOverlays()) {
			if (o instanceof MarkerOptions && id.equals(((MarkerOptions) o).getTitle())) {
				return (MarkerOptions) o;
			}
		}
		return null;
	}

	/**
	 * True when any TextOptions overlay has exactly this text; the screens label each device as
	 * "dev " followed by its id.
	 */
	static boolean labelled(BaiduMap map, String text) {
		for (OverlayOptions o : map.getOverlays()) {
			if (o instanceof TextOptions && text.equals(((TextOptions) o).getText())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void showsTheChosenDevicesPositionThenAllDevices() {
		View page = OperationRecordFragmentTest.openPage(standin, menu, 17);
		BaiduMap map = ((MapView) page.findViewById(R.id.map_view)).getMap();
		// Polls the condition until it holds, with 30000 as the limit, because the positions
		// arrive off the main thread.
		StandinRule.awaitRealTime(30000, () -> marker(map, "gdy000000001") != null);
		// The centre must sit on the first device's coordinates, the device chosen on the home
		// page.
		assertEquals(23.129112, map.getCenter().latitude, 1e-9);
		assertEquals(113.264385, map.getCenter().longitude, 1e-9);
		assertEquals(R.drawable.icon_marka, marker(map, "gdy000000001").getIcon().getResId());
		assertTrue(labelled(map, "dev gdy000000001"));
		// In this first step only the chosen device is drawn, so the second has no marker yet.
		assertEquals(null, marker(map, "gdy000000002"));

		// after the read gate reopens, the mode button reads every device of the account
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		page.findViewById(R.id.reflashlocationmode_btn).performClick();
		StandinRule.awaitRealTime(30000, () -> marker(map, "gdy000000002") != null);
		assertEquals(23.125178, marker(map, "gdy000000002").getPosition().latitude, 1e-9);
		assertEquals(R.drawable.icon_markb, marker(map, "gdy000000002").getIcon().getResId());
		assertTrue(labelled(map, "dev gdy000000002"));
		// The third device has no "lng"/"lat" data, so it gets no marker even in all-devices mode.
		assertEquals(null, marker(map, "gdy000000003"));
		// Drawing every device leaves the centre on the first device.
		assertEquals(23.129112, map.getCenter().latitude, 1e-9);
	}

	@Test
	public void theHomePageOpensTheDevicesMapForTheTypesThatReport() {
		ListView list = menu.findViewById(R.id.wifidevice_lv);
		// Row 2 holds the third device, whose type is not offered the location choice.
		assertTrue(!Arrays.asList(choices(list, 2)).contains(menu.getString(R.string.choice_location)));
		Intent intent = choose(list, 0, R.string.choice_location);
		assertEquals(ShowDeviceLocationActivity.class.getName(), intent.getComponent().getClassName());

		ShowDeviceLocationActivity screen = Robolectric.buildActivity(ShowDeviceLocationActivity.class, intent).setup().get();
		BaiduMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
		StandinRule.awaitRealTime(30000, () -> marker(map, "gdy000000001") != null && marker(map, "gdy000000002") != null);
		assertEquals(113.264385, map.getCenter().longitude, 1e-9);
		// This screen draws the second device with icon_gcoding, whereas page 17 uses icon_markb.
		assertEquals(R.drawable.icon_gcoding, marker(map, "gdy000000002").getIcon().getResId());
	}

	/** The screens the home page offers for the device at that row. */
	static CharSequence[] choices(ListView list, int row) {
		// Idling applies pending adapter updates, and measure plus layout create the row views;
		// getChildAt returns null before layout.
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		// Passes the row as both position and id, which matches an adapter whose ids equal
		// positions.
		list.performItemClick(list.getChildAt(row), row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		// The dialog is closed once its items are read, so no test is left with an open choice
		// dialog.
		dialog.dismiss();
		return items;
	}

	/** Chooses the device at that row and the screen with that title; returns the Intent started. */
	static Intent choose(ListView list, int row, int title) {
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		list.performItemClick(list.getChildAt(row), row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the item whose text equals the string resource title.
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(list.getContext().getString(title)));
		// Returns the next Intent started through the application and consumes it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
