/*
 * Robolectric tests for MenuActivity pages reached from the side menu with page ids 1, 19 and 8.
 * page logs in with a single device on its first call, then opens the page, idles the main looper
 * and clears toasts. Tests fill fields with type and click, then wait with awaitToast or
 * awaitTicking. They check the device's data and tables in standin.server and the values read back
 * after leaving for page 0 and returning. One test also starts an HttpStandin that serves a SIM
 * card record set up through CentreHttp; stopHttp shuts it down after each test.
 */
package com.special.ResideMenuDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalletor.rf.standin.CentreHttp;
import com.zalletor.rf.standin.HttpStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The device setting (maintenance) page 1, the device property page 19 and the help guide page 8. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingPagesTest {

	@Rule
	public StandinRule standin = new StandinRule();

	/**
	 * Set only by the test that needs card data, which is why stopHttp checks for null.
	 */
	private HttpStandin http;
	private MenuActivity menu;
	private TcpStandin.Device device;

	@After
	public void stopHttp() {
		if (http != null) {
			http.stop();
		}
	}

	/** Logs in with the one device and shows the page from the side menu. */
	private void page(int type, int pageId) {
		// Later calls reuse the same login and device, so the type argument matters only on the
		// first call.
		if (menu == null) {
			standin.device("gdy000000001", type, "1234", null);
			device = standin.server.devices.get("gdy000000001");
			menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
			ToastUtil.showToast(standin.app, "");
		}
		StandinRule.menuItem(menu, pageId);
		ShadowLooper.idleMainLooper();
		// Clearing toasts here means awaitToast sees only toasts raised after the page opened.
		ShadowToast.reset();
	}

	private void click(int id) {
		menu.findViewById(id).performClick();
	}

	private void type(int id, String text) {
		((EditText) menu.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	@Test
	public void theDeviceClockIsReadAndSetFromTheServer() {
		page(65, 1);
		// The device clock is shifted back three days in milliseconds; the 3L keeps the arithmetic
		// in long.
		device.data.put("clockOffset", -3L * 24 * 3600 * 1000);
		String threeDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));
		click(R.id.getlocaldevicetime_btn);
		standin.awaitTicking(() -> text(R.id.showLocalTime_Tv).startsWith(threeDaysAgo));

		// Clears the earlier toasts, so the wait below needs the sync's own success toast.
		ShadowToast.reset();
		click(R.id.synctimewithsever_btn);
		standin.awaitToast(R.string.operation_success);
		click(R.id.getlocaldevicetime_btn);
		// After syncing with the server, the device clock must read today's date.
		standin.awaitTicking(() -> text(R.id.showLocalTime_Tv).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}

	@Test
	public void theSignalAndTheSimCardsPlanShow() throws Exception {
		http = new HttpStandin();
		http.start(0);
		String iccid = "89860012345678901234";
		// The card record for this ICCID supplies the plan figures shown below: 1024 monthly and
		// 512.5 remaining.
		new CentreHttp(http).card(iccid, "jujia", "2025-05-01", "2026-04-30", 1024, 512.5);
		page(65, 1);
		device.data.put("signal", 23);
		device.data.put("ccid", iccid);
		click(R.id.syncTimeLogoImageView);
		standin.awaitTicking(() -> menu.findViewById(R.id.residual_Tv).getVisibility() == View.VISIBLE);
		// The signal and ICCID texts are the string resource followed by the device's values; the
		// ICCID gets a "--B" suffix.
		assertEquals(menu.getString(R.string.gsmDeviceCurrentSignalValue) + 23, text(R.id.showLocalSignal_Tv));
		assertEquals(menu.getString(R.string.gsmDeviceCurrentDeviceCCIDValue) + iccid + "--B", text(R.id.showLocalCCID_Tv));
		assertEquals(menu.getString(R.string.deviceCardInfo_expireDate) + ": 2026-04-25", text(R.id.expireDate_Tv));
		assertEquals(menu.getString(R.string.deviceCardInfo_gprsmonth) + ": 1024M", text(R.id.gprsMonth_Tv));
		assertEquals(menu.getString(R.string.deviceCardInfo_Residual) + ": 512.5M", text(R.id.residual_Tv));
	}

	@Test
	public void aBackupWifiSlotIsSavedAndReadBack() {
		page(145, 1);
		click(R.id.backuppasswordsetting_btn);
		click(R.id.backuppasswordsetting_editbtn);
		type(R.id.backupssid2_editText, "Backup2");
		type(R.id.backuppwd2_editText, "pw222222");
		click(R.id.backupPwdSetting2_btn);
		standin.awaitToast(R.string.operation_success);
		// Saving slot 2 writes table 23 at key 2, and the first value stored is 2.
		assertEquals(2, device.tables.get(23).get(2)[0]);

		// Leaving for page 0 and coming back makes page 1 read the slots from the device again.
		page(145, 0);
		page(145, 1);
		standin.awaitTicking(() -> text(R.id.backupssid2_editText).equals("Backup2"));
		assertEquals("pw222222", text(R.id.backuppwd2_editText));
		// Slot 1 was never written, so it reads back empty.
		assertEquals("", text(R.id.backupssid1_editText));
	}

	@Test
	public void thePropertyRecordIsSavedAndReadBack() {
		page(65, 19);
		click(R.id.deviceproperty_manage_editbtn);
		type(R.id.company_editText, "Acme Pumps");
		type(R.id.operator_editText, "Li Wei");
		type(R.id.deviceaddr_editText, "1 River Road");
		type(R.id.installtime_editView, "2024-01-02");
		click(R.id.devicePropertySetting_btn);
		standin.awaitToast(R.string.operation_success);
		// The property record is written to table 20 at key 1.
		assertNotNull(device.tables.get(20).get(1));

		page(65, 0);
		page(65, 19);
		standin.awaitTicking(() -> text(R.id.company_editText).equals("Acme Pumps"));
		assertEquals("Li Wei", text(R.id.operator_editText));
		assertEquals("1 River Road", text(R.id.deviceaddr_editText));
		assertEquals("2024-01-02", text(R.id.installtime_editView));
	}

	@Test
	public void theHelpGuidePagesTurn() {
		page(65, 8);
		ViewPager pager = menu.findViewById(R.id.smartAreaViewPager);
		assertEquals(10, pager.getAdapter().getCount());
		int w = pager.getWidth();
		assertTrue(w > 0);
		long t = SystemClock.uptimeMillis();
		// Drags from 90% to 10% of the width: ten moves of 8% each, 10 ms apart, then lifts at 110
		// ms.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.08f), 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.1f, 100, 0));
		// Idling one second lets the pager finish settling on the next page.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
		// Reads child 1 as the second page's view, which assumes the pager's children are in page
		// order.
		ImageView second = (ImageView) ((ViewPager) pager).getChildAt(1).findViewById(R.id.userGuideImageView);
		assertEquals(R.drawable.userhelpguide2, shadowOf(second.getDrawable()).getCreatedFromResId());
	}
}
