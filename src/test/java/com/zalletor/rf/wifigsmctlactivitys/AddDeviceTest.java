package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.espressif.iot.esptouch.EsptouchTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.standin.SmartConfigDevice;
import com.zalletor.rf.standin.StandinRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Page 6 of the menu: a device added by its QR code, by its typed ID, and put on the wifi by smart-config. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
	/**
	 * OLD is on the account from the start. Each test that needs NEW registers it on the server
	 * itself.
	 */
	static final String OLD = "gdy000000001", NEW = "gdy000000077";

	@Rule
	public StandinRule standin = new StandinRule();
	final List<ActivityController<?>> opened = new ArrayList<>();
	ActivityController<MenuActivity> menu;

	@Before
	public void openAddPage() {
		standin.device(OLD, 65, "1234", null);
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup();
		opened.add(menu);
		// Idling the main looper after the click lets the page switch, which the click posts, run
		// before the test goes on.
		chooseMenuItem(6);
	}

	@After
	public void close() {
		for (ActivityController<?> ac : opened) {
			ac.pause().stop().destroy();
		}
	}

	private void chooseMenuItem(int page) {
		StandinRule.menuItem(menu.get(), page);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Drains recorded start Intents until one names class c, skipping those for other screens.
	 */
	private <T extends Activity> ActivityController<T> next(Class<T> c) {
		Intent i;
		do {
			i = shadowOf(standin.app).getNextStartedActivity();
		} while (!c.getName().equals(i.getComponent().getClassName()));
		ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
		opened.add(ac);
		return ac;
	}

	private void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The password check, then the name asked for and the add. */
	private void checkAndName(Activity a, int addButton, String pwd, String name) {
		type(a, R.id.text_psw, pwd);
		// Resetting first means the wait below sees only the dialog that this click opens.
		ShadowDialog.reset();
		a.findViewById(addButton).performClick();
		standin.await(() -> ShadowDialog.getLatestDialog() != null);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.deviceInfoName_et)).setText(name);
		// Cleared so the wait ends on the add's own outcome toast and not on an earlier one.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
	}

	/** Back on the menu from an add, the home page lists the device. */
	private void assertOnHomePage(String name) {
		// Pausing and resuming plays the menu's return from the add screen; the test expects the
		// side menu to be open at that point.
		menu.pause().resume();
		assertTrue(menu.get().getResideMenu().isOpened());
		chooseMenuItem(MenuActivity.HOME_PAGE);
		ListView list = menu.get().findViewById(R.id.wifidevice_lv);
		// A ListView creates row views only when laid out. The 1080×3000 size leaves room for
		// every row to become a child.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.deviceName_tv)).getText().toString());
		}
		assertTrue(names + "", names.contains(name));
	}

	/** An NV21 camera frame showing the QR code of text */
	private static byte[] qrFrame(String text, int w, int h) throws Exception {
		// The code's side is three quarters of the shorter edge, centred. For 640×480: side 360,
		// offsets 140 and 60.
		int side = Math.min(w, h) * 3 / 4;
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 holds w*h luma bytes, then w*h/2 chroma bytes. Filling with 128 leaves the chroma
		// neutral, and only the luma plane is then written.
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int qx = x - (w - side) / 2, qy = y - (h - side) / 2;
				boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && m.get(qx, qy);
				// 16 and 235 are the video-range black and white luma levels.
				frame[y * w + x] = (byte) (dark ? 16 : 235);
			}
		}
		return frame;
	}

	@Test
	public void deviceIsAddedByItsScannedCode() throws Exception {
		// Passing null puts NEW on the server without an account; the test later adds it to this
		// account.
		standin.server.device(null, NEW, 65, "5678");
		menu.get().findViewById(R.id.gsmadd_scan_btn).performClick();
		ActivityController<CombinSceneActivity> add = next(CombinSceneActivity.class);
		shadowOf(standin.app).grantPermissions(Manifest.permission.CAMERA);
		add.get().findViewById(R.id.gsmdevice_addscan_scan).performClick();
		MipcaActivityCapture scanner = next(MipcaActivityCapture.class).get();

		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An all-zero frame holds no code, so the scanner must stay open. Only the QR frame below
		// makes it finish.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertTrue(!scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(qrFrame(NEW, size.width, size.height));
		assertTrue(scanner.isFinishing());
		// The add screen is paused and resumed, as on returning from the scanner, before the
		// scanned ID is read.
		add.pause().resume();
		assertEquals(NEW, ((TextView) add.get().findViewById(R.id.text_ssid)).getText().toString());

		checkAndName(add.get(), R.id.gsmdevice_addscan_add, "5678", "Garage");
		assertEquals(standin.app.getString(R.string.wifinewdevicesucess), ShadowToast.getTextOfLatestToast());
		assertTrue(add.get().isFinishing());
		assertOnHomePage("Garage");
	}

	@Test
	public void deviceIsAddedByItsTypedIdOnceChecked() {
		standin.server.device(null, NEW, 65, "5678");
		menu.get().findViewById(R.id.gsmadd_handle_btn).performClick();
		CombinSceneAddActivity add = next(CombinSceneAddActivity.class).get();

		// an ID on another account is refused
		standin.server.device(standin.server.account("13900000002", "pass5678"), "gdy000000088", 65, "8888");
		// The refusals come in order: an ID on another account fails at the add, a wrong password
		// fails before the name dialog opens, and a short ID is refused before any exchange.
		type(add, R.id.text_ssid, "gdy000000088");
		checkAndName(add, R.id.gsmdevice_addhandle_add, "8888", "Theirs");
		assertEquals(add.getString(R.string.wifideviceaddfail), ShadowToast.getTextOfLatestToast());
		// a wrong device password is refused before any name is asked
		type(add, R.id.text_ssid, NEW);
		type(add, R.id.text_psw, "0000");
		ShadowToast.reset();
		add.findViewById(R.id.gsmdevice_addhandle_add).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(add.getString(R.string.originalPwdWrong), ShadowToast.getTextOfLatestToast());
		// a short ID never reaches the device
		type(add, R.id.text_ssid, "gdy77");
		add.findViewById(R.id.gsmdevice_addhandle_add).performClick();
		// There is no await here: the toast for a short ID is already showing once the click
		// returns.
		assertEquals(add.getString(R.string.wifiDeviceMacTooShort), ShadowToast.getTextOfLatestToast());

		type(add, R.id.text_ssid, NEW);
		checkAndName(add, R.id.gsmdevice_addhandle_add, "5678", "Pump house");
		assertTrue(add.isFinishing());
		// Two devices: OLD from setup and the NEW just added.
		assertEquals(2, standin.account.devices.size());
		assertOnHomePage("Pump house");
	}

	@Test
	public void removedDeviceIsAddedAgain() {
		chooseMenuItem(MenuActivity.HOME_PAGE);
		// The first press switches the list into choosing mode. The second press, after a row is
		// ticked, asks for confirmation.
		menu.get().findViewById(R.id.devicemanage_remove_btn).performClick();
		ListView list = menu.get().findViewById(R.id.wifidevice_lv);
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		((CheckBox) list.getChildAt(0).findViewById(R.id.cb_dev_choose)).setChecked(true);
		menu.get().findViewById(R.id.devicemanage_remove_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, Constat.curUserDevicesSum.size());

		chooseMenuItem(6);
		menu.get().findViewById(R.id.gsmadd_handle_btn).performClick();
		CombinSceneAddActivity add = next(CombinSceneAddActivity.class).get();
		type(add, R.id.text_ssid, OLD);
		checkAndName(add, R.id.gsmdevice_addhandle_add, "1234", "Back again");
		// Passing the latest toast as the message shows why, if the screen did not finish.
		assertTrue(ShadowToast.getTextOfLatestToast(), add.isFinishing());
		assertOnHomePage("Back again");
	}

	@Test
	public void channelAndInputNamesOfAnAddedDeviceAfterLoggingInAgain() {
		String red = "mbm000000077";
		standin.server.device(null, red, 177, "5678");
		menu.get().findViewById(R.id.gsmadd_handle_btn).performClick();
		CombinSceneAddActivity add = next(CombinSceneAddActivity.class).get();
		type(add, R.id.text_ssid, red);
		checkAndName(add, R.id.gsmdevice_addhandle_add, "5678", "Inputs");
		assertTrue(add.isFinishing());
		// the app started again: its devices come from the database; the input page of the added one
		menu.pause().stop().destroy();
		opened.remove(menu);
		// A new login reloads the device list, so the selected index is looked up by MAC.
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup();
		opened.add(menu);
		Constat.currentSelWifiDeviceIndex = Constat.curUserDevicesSum.indexOf(Constat.curUserDevicesSum.stream().filter(d -> d.getDeviceMac().equals(red)).findFirst().get());
		chooseMenuItem(12);
		ListView slots = menu.get().findViewById(R.id.crontab_lv);
		for (int i = 0; i < slots.getAdapter().getCount(); i++) {
			// Each row is built by the adapter with no view to recycle, and its texts must not
			// contain "null".
			View row = slots.getAdapter().getView(i, null, slots);
			String shown = ((TextView) row.findViewById(R.id.temp_settingstate_tv)).getText() + " " + ((TextView) row.findViewById(R.id.deviceChannelState_tv)).getText();
			assertFalse(shown, shown.contains("null"));
		}
	}

	@Test
	public void smartConfigSendsTheWifiAndAddsTheDeviceThatAnswers() throws Exception {
		int listenPort;
		// Binding port 0 and closing the socket yields a free UDP port for the app to listen on.
		try (DatagramSocket s = new DatagramSocket(0)) {
			listenPort = s.getLocalPort();
		}
		try (SmartConfigDevice device = new SmartConfigDevice("a1b2c3d4e5f6", listenPort)) {
			// once on the wifi, the device reaches the server
			device.setOnJoined(() -> standin.server.device(null, "a1b2c3d4e5f6", 65, "4321"));
			// The commit stores the ports in EsptouchTask's preferences before the pairing screen
			// opens.
			standin.app.getSharedPreferences(EsptouchTask.PREFS, Context.MODE_PRIVATE).edit()
					.putInt("target_port", device.getPort()).putInt("listen_port", listenPort).commit();
			shadowOf(standin.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
			menu.get().findViewById(R.id.gsmadd_pairing_btn).performClick();
			NetworkConfigActivity config = next(NetworkConfigActivity.class).get();

			type(config, R.id.text_ssid, "HomeNet");
			type(config, R.id.text_psw, "secret99");
			config.findViewById(R.id.synctimewithsever_btn).performClick();
			// Waits for the flag Constat.hasGetWifiDeviceMacBit to be set; after that the device
			// must have received the SSID and password typed below.
			standin.await(() -> Constat.hasGetWifiDeviceMacBit);
			assertEquals("HomeNet", device.ssid);
			assertEquals("secret99", device.password);

			CombinSceneAddActivity add = next(CombinSceneAddActivity.class).get();
			assertEquals("a1b2c3d4e5f6", ((TextView) add.findViewById(R.id.text_ssid)).getText().toString());
			checkAndName(add, R.id.gsmdevice_addhandle_add, "4321", "Boiler");
			assertTrue(add.isFinishing());
			assertOnHomePage("Boiler");
		}
	}
}
