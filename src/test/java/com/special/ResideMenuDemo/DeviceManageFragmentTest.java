/*
 * Robolectric tests of the home page device list in MenuActivity. Each test registers devices with
 * StandinRule, builds the activity with openHomePage and reads rows of the wifidevice_lv ListView
 * through row, name and icon. They cover row texts and icons, channel switching and its timeout,
 * removal, grouping, and a contrast check that draws each row's background into a bitmap. Several
 * tests first wait with standin.await until Constat.curUserDevicesSum shows the state the page has
 * read. That static list is indexed like the rows.
 */
package com.special.ResideMenuDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;
import com.zalletor.rf.bo.DeviceInfo;
import com.zalletor.rf.bo.OperationRecord;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.dao.OperationRecordDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageFragmentTest {

	@Rule
	public StandinRule standin = new StandinRule();

	/**
	 * menu and list are set only by openHomePage, so each test registers its devices before
	 * calling it.
	 */
	private MenuActivity menu;
	private ListView list;

	private void openHomePage() {
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		list = menu.findViewById(R.id.wifidevice_lv);
	}

	/**
	 * Idles the looper and lays the list out again, so the returned view reflects the latest
	 * adapter data and not a stale row.
	 */
	private View row(int position) {
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		return list.getChildAt(position);
	}

	private String name(int position) {
		return ((TextView) row(position).findViewById(R.id.deviceName_tv)).getText().toString();
	}

	/**
	 * getCreatedFromResId gives the drawable resource the ImageView currently shows, so state
	 * icons can be compared by resource id.
	 */
	private int icon(int position, int id) {
		return shadowOf(((ImageView) row(position).findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsTheAccountsDevicesAndSwitchesAChannel() {
		standin.device("gdy000000001", 65, "1234", null);
		standin.device("gdy000000002", 65, "1234", null);
		openHomePage();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("dev gdy000000001", name(0));
		assertEquals("dev gdy000000002", name(1));
		// the page reads each device's state: online, channels off
		standin.await(() -> (Constat.curUserDevicesSum.get(1).getDevice2Param0() & 0x80) != 0);
		assertEquals(menu.getString(R.string.gsmDeviceTempOnline),
				((TextView) row(1).findViewById(R.id.deviceonlinestate_Tv)).getText().toString());
		// Channel 2 shows tv_two_n while off and tv_two_p after the switch below.
		assertEquals(R.drawable.tv_two_n, icon(1, R.id.deviceStateChan2_iv));

		row(1).findViewById(R.id.deviceStateChan2_iv).performClick();
		// The click must change both the app-side value (getDeviceParam4 becomes 1) and the
		// server-side "channels" value checked next.
		standin.await(() -> Constat.curUserDevicesSum.get(1).getDeviceParam4() == 1);
		assertEquals(R.drawable.tv_two_p, icon(1, R.id.deviceStateChan2_iv));
		assertEquals(2, standin.server.devices.get("gdy000000002").data.get("channels"));

		// choosing a device names it in the side menu
		list.performItemClick(row(1), 1, 1);
		// Choosing a row sets the static selection index to its position.
		assertEquals(1, Constat.currentSelWifiDeviceIndex);
		assertEquals("dev gdy000000002", ResideMenu.currentWifiDeviceNameTv.getText().toString());
	}

	@Test
	public void aRowShowsTheInputsAndReadingsTheDeviceReports() {
		standin.device("gdy000000001", 89, "1234", null);
		standin.server.devices.get("gdy000000001").data.put("temperature", 23.5);
		standin.server.devices.get("gdy000000001").data.put("inputs", 1);
		standin.device("gdy000000002", 66, "1234", null);
		standin.server.devices.get("gdy000000002").data.put("temperature", 18.7);
		openHomePage();
		// getDeviceParam1 keeps only the whole degrees (23.5 gives 23, 18.7 gives 18), while the
		// row text keeps one decimal.
		standin.await(() -> Constat.curUserDevicesSum.get(0).getDeviceParam1() == 23 && Constat.curUserDevicesSum.get(1).getDeviceParam1() == 18);
		assertEquals("T:23.5℃", ((TextView) row(0).findViewById(R.id.deviceTemp_Tv)).getText().toString());
		assertEquals("T:18.7℃", ((TextView) row(1).findViewById(R.id.deviceTemp_Tv)).getText().toString());
		// With "inputs" set to 1, input 1 shows connected and input 2 disconnected.
		assertEquals(R.drawable.wifideviceinputstate_connect, icon(0, R.id.deviceInputChan1_iv));
		assertEquals(R.drawable.wifideviceinputstate_disconnect, icon(0, R.id.deviceInputChan2_iv));
	}

	@Test
	public void switchingADeviceThatDoesNotAnswerSaysSo() {
		standin.device("gdy000000001", 65, "1234", null);
		openHomePage();
		standin.await(() -> (Constat.curUserDevicesSum.get(0).getDevice2Param0() & 0x80) != 0);
		// Removing the device after it was seen online leaves the switch command unanswered.
		standin.server.devices.remove("gdy000000001");
		row(0).findViewById(R.id.deviceStateChan1_iv).performClick();
		// Advancing the clock 5 seconds lets the page's control timeout fire, showing the toast
		// and marking the device offline.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(menu.getString(R.string.devicemanage_ctrltimeout), ShadowToast.getTextOfLatestToast());
		assertEquals(0, Constat.curUserDevicesSum.get(0).getDeviceParam3());
		assertEquals(menu.getString(R.string.gsmDeviceTempOffline),
				((TextView) row(0).findViewById(R.id.deviceonlinestate_Tv)).getText().toString());
	}

	/** At 360x640 dp every text of a row, the selected one (the first) and another, lies inside the row and stands out from the background drawn under it. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyRowTextReadsOnASmallScreen() throws Exception {
		// The second device also gets a temperature, so its row carries an extra reading text to
		// check.
		standin.device("gdy000000001", 89, "1234", null);
		standin.device("gdy000000002", 89, "1234", null);
		standin.server.devices.get("gdy000000002").data.put("temperature", 23.5);
		openHomePage();
		standin.await(() -> Constat.curUserDevicesSum.get(1).getDeviceParam1() == 23);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 2; i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			// Only the row background is drawn, so each text is tested against what lies under it.
			Bitmap bg = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
			row.getBackground().setBounds(0, 0, row.getWidth(), row.getHeight());
			row.getBackground().draw(new Canvas(bg));
			List<TextView> texts = new ArrayList<TextView>();
			collectTexts(row, texts);
			for (TextView text : texts) {
				int left = 0, top = 0;
				// Sums each ancestor's left and top up to the row to get the text's offset inside
				// the row; the text must be a descendant of row.
				for (View v = text; v != row; v = (View) v.getParent()) {
					left += v.getLeft();
					top += v.getTop();
				}
				String what = i + " " + text.getText();
				// The text must fit vertically inside the row, and its view must be at least as
				// tall as its laid-out lines, so nothing is clipped.
				assertTrue(what, top >= 0 && top + text.getHeight() <= row.getHeight() && text.getHeight() >= text.getLayout().getHeight());
				// every pixel of the background under the text
				for (int x = left; x < left + text.getWidth(); x++) {
					for (int y = top; y < top + text.getHeight(); y++) {
						// 4.5 is the minimum ratio required; for example, white on black gives (1
						// + 0.05) / (0 + 0.05) = 21.
						assertTrue(what, contrast(text.getCurrentTextColor(), bg.getPixel(x, y)) >= 4.5);
					}
				}
			}
		}
	}

	/**
	 * Skips invisible or gone subtrees entirely; a TextView with empty text is skipped and not
	 * searched further.
	 */
	private static void collectTexts(View v, List<TextView> texts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add((TextView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	private static double contrast(int c1, int c2) {
		double l1 = luminance(c1), l2 = luminance(c2);
		// Puts the lighter luminance on top, so the ratio is always at least 1 whatever the
		// argument order.
		return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
	}

	private static double luminance(int color) {
		double l = 0;
		double[] weights = { 0.2126, 0.7152, 0.0722 };
		for (int i = 0; i < 3; i++) {
			// Shifts of 16, 8 and 0 pick red, green and blue in turn, and alpha is ignored; for
			// example, a channel of 0xff gives c = 1 and adds its full weight.
			double c = ((color >> (16 - 8 * i)) & 0xff) / 255.0;
			// Values up to 0.03928 are scaled linearly, and higher values use the sRGB power
			// curve, giving relative luminance from 0 to 1.
			l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return l;
	}

	@Test
	public void removesTheTickedDevice() {
		standin.device("gdy000000001", 65, "1234", null);
		standin.device("gdy000000002", 65, "1234", null);
		openHomePage();
		// The first press shows the tick boxes; after row 0 is ticked, the second press asks for
		// confirmation, and its positive button removes the device.
		menu.findViewById(R.id.devicemanage_remove_btn).performClick();
		row(0).findViewById(R.id.cb_dev_choose).performClick();
		menu.findViewById(R.id.devicemanage_remove_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(1, list.getAdapter().getCount());
		assertEquals("dev gdy000000002", name(0));
		// After removal the list leaves tick mode, so the box is hidden again.
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.cb_dev_choose).getVisibility());
		List<DeviceInfo> stored = new ArrayList<DeviceInfo>();
		// The removal must also reach the local database, where only the second device remains.
		new DeviceInfoDao(standin.app).queryUserDeviceInfosByRoomNo(stored, 52918);
		assertEquals(1, stored.size());
		assertEquals("gdy000000002", stored.get(0).getDeviceMac());
	}

	@Test
	public void aGroupShowsOnlyItsDevices() {
		standin.device("gdy000000001", 65, "1234", null);
		standin.device("gdy000000002", 65, "1234", null);
		OperationRecordDao dao = new OperationRecordDao(standin.app);
		// Stores the group as a record with param5 4, its name as content and "grouped:" plus the
		// user as address.
		OperationRecord group = new OperationRecord();
		group.setDeviceSafeguardParam5(4);
		group.setOperationRecordContent("kitchen");
		group.setMacAddr("grouped:" + StandinRule.USER);
		dao.insOperationRecord(group);
		// Stores the member as a record with param5 5, the device id as content and "devgroup:"
		// plus the user plus the group name as address.
		OperationRecord member = new OperationRecord();
		member.setDeviceSafeguardParam5(5);
		member.setOperationRecordContent("gdy000000002");
		member.setMacAddr("devgroup:" + StandinRule.USER + "kitchen");
		dao.insOperationRecord(member);
		openHomePage();

		menu.findViewById(R.id.devicemanage_grouped_btn).performClick();
		// The groups dialog's content holds the ListView as its first child, and it has to be laid
		// out before its rows exist.
		ListView groups = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		groups.measure(0, 0);
		groups.layout(0, 0, 1080, 2000);
		assertEquals(2, groups.getAdapter().getCount());
		// Position 1 selects the kitchen group, as the title check below shows, and the list then
		// keeps only that group's member.
		groups.performItemClick(groups.getChildAt(1), 1, 1);

		assertEquals("kitchen", ((TextView) menu.findViewById(R.id.devicemanage_title_tv)).getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("dev gdy000000002", name(0));
	}
}
