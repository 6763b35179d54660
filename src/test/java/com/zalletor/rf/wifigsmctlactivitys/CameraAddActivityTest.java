package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalletor.rf.bo.HcYingshiCameraInfo;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CameraDao;
import com.zalletor.rf.standin.CameraHttp;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Adding the account's cameras the way the personal centre opens the screen, against the server and camera-service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CameraAddActivityTest {
	@Rule
	public StandinRule standin = new StandinRule();
	/**
	 * Started on a free port before each test and stopped after it; service reads what the app
	 * sent to it.
	 */
	private final HttpStandin http = new HttpStandin();
	private CameraHttp service;
	private Intent menu;

	@Before
	public void loggedIn() throws Exception {
		http.start(0);
		service = new CameraHttp(http);
		menu = standin.login();
		// Constat's lists are static and outlive a test, so the EZVIZ account list is emptied
		// before each one.
		Constat.hcYingshiAccountInfoSum.clear();
	}

	@After
	public void stopHttp() {
		http.stop();
	}

	/** The add screen as the personal centre (from the side menu) opens it: its camera button, or its EZVIZ button. */
	private ActivityController<CameraAddActivity> open(boolean ezviz) {
		MenuActivity home = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
		StandinRule.menuItem(home, MenuActivity.MENU_PRIVATECENTER);
		Activity centre = Robolectric.buildActivity(MyPrivateCenterActivity.class, shadowOf(standin.app).getNextStartedActivity()).setup().get();
		centre.findViewById(ezviz ? R.id.hkyinshiCamera_Btn : R.id.camerasetting_btn).performClick();
		return Robolectric.buildActivity(CameraAddActivity.class, shadowOf(standin.app).getNextStartedActivity()).setup();
	}

	private static void type(CameraAddActivity add, int id, String text) {
		((EditText) add.findViewById(id)).setText(text);
	}

	@SuppressWarnings("unchecked")
	private Map<String, String[]> serverCameras() {
		return (Map<String, String[]>) standin.account.data.get("cameras");
	}

	/**
	 * Looks for a stored camera of USER whose URL equals the GID.
	 */
	private boolean savedInTheApp(String gid) {
		return new CameraDao(standin.app).selAllCamera(StandinRule.USER).stream().anyMatch(c -> gid.equals(c.getUrl()));
	}

	/**
	 * Same frame builder as in AddDeviceTest: a centred QR code, three quarters of the shorter
	 * side, on NV21 luma levels 16 and 235.
	 */
	private static byte[] qrFrame(String text, int w, int h) throws Exception {
		int side = Math.min(w, h) * 3 / 4;
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int qx = x - (w - side) / 2, qy = y - (h - side) / 2;
				frame[y * w + x] = (byte) (qx >= 0 && qy >= 0 && qx < side && qy < side && m.get(qx, qy) ? 16 : 235);
			}
		}
		return frame;
	}

	@Test
	public void addsACameraByItsIdAndByItsQrCode() throws Exception {
		// Both GIDs are authorised, so each add goes straight through with no password asked.
		service.authorised.addAll(Arrays.asList("GLNK00000001", "GLNK00000002"));
		CameraAddActivity add = open(false).get();
		type(add, R.id.camera_gid, "GLNK00000001");
		type(add, R.id.camera_name, "door");
		add.findViewById(R.id.addDevice_ib).performClick();
		// The wait runs up to 10 s of real time, the looper's clock following the wall clock,
		// until the screen finishes.
		StandinRule.awaitRealTime(10000, add::isFinishing);
		assertEquals(add.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		assertEquals("door", serverCameras().get("GLNK00000001")[0]);
		assertTrue(savedInTheApp("GLNK00000001"));

		ActivityController<CameraAddActivity> second = open(false);
		shadowOf(standin.app).grantPermissions(Manifest.permission.CAMERA);
		second.get().findViewById(R.id.camera_scan_btn).performClick();
		Intent scan = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(qrFrame("GLNK00000002", size.width, size.height));
		assertTrue(scanner.isFinishing());
		// The add screen is paused and resumed, as on returning from the scanner, so it shows the
		// scanned GID.
		second.pause().resume();
		assertEquals("GLNK00000002", ((TextView) second.get().findViewById(R.id.camera_gid)).getText().toString());
		type(second.get(), R.id.camera_name, "gate");
		second.get().findViewById(R.id.addDevice_ib).performClick();
		StandinRule.awaitRealTime(10000, second.get()::isFinishing);
		assertEquals("gate", serverCameras().get("GLNK00000002")[0]);
		assertTrue(savedInTheApp("GLNK00000002"));
	}

	@Test
	public void aCameraOffTheAuthorisationListNeedsItsAddPassword() {
		CameraAddActivity add = open(false).get();
		// "A" is not authorised, so the add opens a dialog asking for its add password and showing
		// the GID.
		type(add, R.id.camera_gid, "A");
		type(add, R.id.camera_name, "shed");
		add.findViewById(R.id.addDevice_ib).performClick();
		StandinRule.awaitRealTime(10000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("A", ((TextView) ask.findViewById(R.id.modifyNameTips_tv)).getText().toString());
		((EditText) ask.findViewById(R.id.modifyName_et)).setText("000000");
		ask.findViewById(R.id.modifyNameOk_ib).performClick();
		// A wrong password is refused at once, with no wait, and "A" stays off the list.
		assertEquals(add.getString(R.string.originalPwdWrong), ShadowToast.getTextOfLatestToast());
		assertTrue(!service.authorised.contains("A"));

		add.findViewById(R.id.addDevice_ib).performClick();
		// Pressing add again shows the same dialog, so ask is reused.
		StandinRule.awaitRealTime(10000, () -> ShadowDialog.getLatestDialog().isShowing());
		// the add password of a one-letter GID: "794" and the digits of its code + 491 (hundreds, units, tens)
		((EditText) ask.findViewById(R.id.modifyName_et)).setText("794565");
		ask.findViewById(R.id.modifyNameOk_ib).performClick();
		StandinRule.awaitRealTime(10000, add::isFinishing);
		assertTrue(service.authorised.contains("A"));
		assertEquals("shed", serverCameras().get("A")[0]);
	}

	@Test
	public void keepsAnEzvizAccountAndLiveStreamCameras() {
		CameraAddActivity add = open(true).get();
		type(add, R.id.camera_appkey, "0123456789abcdef01234567");
		type(add, R.id.camera_appsecret, "fedcba9876543210fedcba9876543210");
		add.findViewById(R.id.addDevice_ib).performClick();
		StandinRule.awaitRealTime(10000, add::isFinishing);
		HcYingshiCameraInfo info = Constat.hcYingshiAccountInfoSum.get(0);
		assertEquals(StandinRule.USER, info.getLoginAccount());
		// The stored account must carry the third value the service kept for USER.
		assertEquals(service.ezviz.get(StandinRule.USER)[2], ReflectionHelpers.getField(info, "appToken"));

		CameraAddActivity live = open(true).get();
		// The switch turns the form to a live stream, with a name and an address.
		live.findViewById(R.id.livecameraswitch_btn).performClick();
		type(live, R.id.camera_livename_et, "hall");
		type(live, R.id.camera_livelinkedaddr_et, "rtmp://live.example/hall?k=1");
		live.findViewById(R.id.addDevice_ib).performClick();
		StandinRule.awaitRealTime(10000, live::isFinishing);
		assertEquals("rtmp://live.example/hall?k=1", service.liveCameras.get(StandinRule.USER).get("hall"));

		// the same address again is refused
		CameraAddActivity again = open(true).get();
		again.findViewById(R.id.livecameraswitch_btn).performClick();
		type(again, R.id.camera_livename_et, "porch");
		type(again, R.id.camera_livelinkedaddr_et, "rtmp://live.example/hall?k=1");
		ShadowToast.reset();
		again.findViewById(R.id.addDevice_ib).performClick();
		StandinRule.awaitRealTime(10000, () -> ShadowToast.getLatestToast() != null);
		assertEquals(again.getString(R.string.addLiveCamera_someLinkedAddr), ShadowToast.getTextOfLatestToast());
		// A duplicate address leaves the screen open with the toast, and nothing is added.
		assertTrue(!again.isFinishing());
	}

	@Test
	public void anEzvizKeyAndSecretWithQuerySignsReachTheServerAsTyped() {
		CameraAddActivity add = open(true).get();
		type(add, R.id.camera_appkey, "0123456789abcdef+0123=45");
		type(add, R.id.camera_appsecret, "fedcba98&76543210fedcba9876543210");
		add.findViewById(R.id.addDevice_ib).performClick();
		StandinRule.awaitRealTime(10000, add::isFinishing);
		String[] kept = service.ezviz.get(StandinRule.USER);
		assertEquals("0123456789abcdef+0123=45", kept[0]);
		assertEquals("fedcba98&76543210fedcba9876543210", kept[1]);
		assertEquals("0123456789abcdef+0123=45", ReflectionHelpers.getField(Constat.hcYingshiAccountInfoSum.get(0), "appKey"));
	}
}
