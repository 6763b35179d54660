/*
 * Each test starts from one device, DEVICE, registered through StandinRule, and one camera GID
 * served by CameraStandin. That camera is saved on DEVICE in CameraDao before MenuActivity is
 * built logged in. Tests pick an action on the home list's first row through
 * DeviceLocationFragmentTest.choose, then drive the screen it opens: LockActivity,
 * CameraModifyActivity or LanSearchActivity. Camera effects are checked on the CameraStandin.Cam
 * object (ptz, pan, tilt, viewers) and on the first pixel of the shown frame. Waits use
 * StandinRule.awaitRealTime or standin.await, because frames and answers arrive on other threads.
 */
package com.special.ResideMenuDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalletor.rf.bo.Camera;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.constat.ScreenPixel;
import com.zalletor.rf.dao.CameraDao;
import com.zalletor.rf.standin.CameraStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;
import com.zalletor.rf.wifigsmctlactivitys.CameraAddActivity;
import com.zalletor.rf.wifigsmctlactivitys.CameraModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.LanSearchActivity;
import com.zalletor.rf.wifigsmctlactivitys.LockActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import glnk.media.AView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** A device's saved camera on the home page and from it: its full view (glnk stand-in against the camera stand-in) with its presets, and its edit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraScreensTest.NoGallery.class)
public class CameraScreensTest {
	/**
	 * Robolectric's legacy graphics cannot decode an image file (ImageDecoder), which the gallery's
	 * insertImage does: here the gallery takes no pictures (null, as when it refuses one).
	 */
	@Implements(MediaStore.Images.Media.class)
	public static class NoGallery {
		/**
		 * Returns null for every insertImage call, so a snapshot ends up only as the file under
		 * Constat.getPicSDPath.
		 */
		@Implementation
		protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
			return null;
		}
	}

	/**
	 * DEVICE is the device's MAC and GID is the camera's id. Both are reused in the assertions and
	 * file-name checks below.
	 */
	static final String DEVICE = "gdy000000001", GID = "GLNK00000001";
	@Rule
	public StandinRule standin = new StandinRule();
	private CameraStandin cameras;
	private CameraStandin.Cam cam;
	private ActivityController<MenuActivity> menu;
	private ListView homeList;

	@Before
	public void deviceWithACamera() throws Exception {
		// its lifecycle callbacks went to an earlier test's application
		Field instance = DeviceCameraShow.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// A new camera server for each test, stopped in stopCameras. The camera's user and
		// password match the ones saved in the row below.
		cameras = new CameraStandin().start(0);
		cameras.use();
		cam = cameras.camera(GID, "admin", "123456");
		standin.device(DEVICE, 65, "1234", null);
		// The saved row ties GID to DEVICE through setMacAddr, so the home page shows this camera
		// for the device.
		Camera c = new Camera();
		c.setIndex(1);
		c.setUrl(GID);
		c.setIp("192.168.1.104");
		c.setPort(80);
		c.setUid("myuid");
		c.setUser("admin");
		c.setPassword("123456");
		c.setName("door");
		c.setMacAddr(DEVICE);
		new CameraDao(standin.app).insCamera(c);
		// setup() runs create, start and resume, so the home page and its list exist when the
		// tests begin.
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup();
		homeList = menu.get().findViewById(R.id.wifidevice_lv);
	}

	@After
	public void stopCameras() throws Exception {
		cameras.stop();
	}

	private static void tap(View v, float x, float y) {
		// A tap is a DOWN and then an UP at the same point, 50 ms apart, with meta state 0.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void homePageShowsTheCameraInlineATapTurnsItAndItComesBackFromTheFullView() {
		View inline = menu.get().findViewById(R.id.cameraShowView);
		assertEquals(View.VISIBLE, menu.get().findViewById(R.id.devicemanage_camera_rl).getVisibility());
		AView video = (AView) MenuActivity.cameraShowView;
		// The inline view must show a frame within 30 s before STR_DID_V and the taps are checked.
		StandinRule.awaitRealTime(30000, () -> video.getFrame() != null);
		assertEquals(GID, DeviceManageFragment.STR_DID_V);

		// a tap at the right of the inline view (regions on a 640x1088 screen) turns the camera right
		int middle = Constat.NoStatusScreenHeight * 176 / 1088;
		tap(inline, ScreenPixel.SCREEN_WIDTH - 1, middle);
		// The tap is confirmed both by the picture (the top-left red value reaching 128 + 16) and
		// by cam's first PTZ command.
		StandinRule.awaitRealTime(30000, () -> Color.red(video.getFrame().getPixel(0, 0)) == 128 + 16);
		assertEquals("12 4", cam.ptz.get(0));

		// the full view takes the camera; back from it (resumed before the full view is gone) the home page takes it back
		Intent intent = DeviceLocationFragmentTest.choose(homeList, 0, R.string.choice_camera);
		// The menu is paused first, as it is when another screen opens over it.
		menu.pause();
		ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, intent).setup();
		StandinRule.awaitRealTime(30000, () -> LockActivity.mVideoView.getFrame() != null);
		lock.get().findViewById(R.id.lock_back_btn).performClick();
		// The frame is taken before resuming, so the wait below can tell when a new one replaces
		// it.
		Bitmap shown = video.getFrame();
		// Resume comes before the full view is destroyed, so the home page takes the camera back
		// while LockActivity still holds it.
		menu.resume();
		lock.pause().stop().destroy();
		assertSame(video, MenuActivity.cameraShowView);
		// the camera's picture again (its stream is up) before the tap
		StandinRule.awaitRealTime(30000, () -> video.getFrame() != shown);
		tap(inline, 0, middle);
		StandinRule.awaitRealTime(30000, () -> Color.red(video.getFrame().getPixel(0, 0)) == 128);
		// After the full view is gone, only the home page watches: one viewer.
		assertEquals(1, cam.viewers);
	}

	@Test
	public void fullViewShowsTheCameraTurnsItZoomsAndSavesASnapshot() {
		Intent intent = DeviceLocationFragmentTest.choose(homeList, 0, R.string.choice_camera);
		ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, intent).setup();
		StandinRule.awaitRealTime(30000, () -> LockActivity.mVideoView.getFrame() != null);
		assertEquals(CameraStandin.WIDTH, LockActivity.mVideoView.getFrame().getWidth());
		assertEquals(GID, DeviceManageFragment.STR_DID_V);

		// a tap at the right of the full view turns the camera right, and the picture shows it
		int height = Constat.NoStatusScreenHeight + Constat.ScreenStatusBarHeight;
		// x is the full screen height (without status bar plus status bar) minus one, and y is
		// half the screen width.
		tap(lock.get().findViewById(R.id.cameraFullShowView), height - 1, ScreenPixel.SCREEN_WIDTH / 2);
		StandinRule.awaitRealTime(30000, () -> cam.pan == 1);
		assertEquals("12 4", cam.ptz.get(0));
		StandinRule.awaitRealTime(30000, () -> Color.red(LockActivity.mVideoView.getFrame().getPixel(0, 0)) == 128 + 16);

		// Presets, second page (17-32), its fifth button: preset 21, the camera moves to its position
		lock.get().findViewById(R.id.lock_preset_btn).performClick();
		// Idling the looper lets the click open the presets popup before it is read.
		ShadowLooper.idleMainLooper();
		View presets = shadowOf(standin.app).getLatestPopupWindow().getContentView();
		presets.findViewById(R.id.text_pre_right).performClick();
		((ViewGroup) presets.findViewById(R.id.vPager)).getChildAt(1).findViewById(R.id.pre5).performClick();
		StandinRule.awaitRealTime(30000, () -> cam.ptz.contains("13 21"));
		assertEquals(4, cam.pan);
		assertEquals(2, cam.tilt);

		lock.get().findViewById(R.id.lock_zoominc_btn).performClick();
		// One zoom step from the starting scale leaves X at 1.25.
		assertEquals(1.25f, LockActivity.mVideoView.getScaleX(), 0.001f);

		// Mounted storage and granted permissions let the snapshot be written under
		// Constat.getPicSDPath. NoGallery makes the gallery insert return null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(standin.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		lock.get().findViewById(R.id.lock_snap_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(standin.app.getString(R.string.save_picsnap_sucessful), ShadowToast.getTextOfLatestToast());
		// Only files whose names start with GID and "_" count, so exactly one snapshot file must
		// exist and it must not be empty.
		File[] saved = new File(Constat.getPicSDPath(standin.app)).listFiles((d, name) -> name.startsWith(GID + "_"));
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);

		lock.get().findViewById(R.id.lock_back_btn).performClick();
		assertTrue(lock.get().isFinishing());
		lock.pause().stop().destroy();
		// Destroying the full view must end its stream, so the camera's viewer count drops to 0.
		StandinRule.awaitRealTime(30000, () -> cam.viewers == 0);
	}

	@Test
	public void editsTheSavedCameraOnTheDevice() {
		Intent intent = DeviceLocationFragmentTest.choose(homeList, 0, R.string.choice_cameramodify);
		CameraModifyActivity edit = Robolectric.buildActivity(CameraModifyActivity.class, intent).setup().get();
		assertEquals("door", ((EditText) edit.findViewById(R.id.camera_name)).getText().toString());

		// nothing changed: refused
		edit.findViewById(R.id.addDevice_ib).performClick();
		assertEquals(edit.getString(R.string.update_camera_error), ShadowToast.getTextOfLatestToast());

		((EditText) edit.findViewById(R.id.camera_name)).setText("gate");
		edit.findViewById(R.id.addDevice_ib).performClick();
		standin.await(edit::isFinishing);
		assertEquals("gate", new CameraDao(standin.app).selAllCamera(DEVICE).get(0).getName());
		// The edit must also reach the device: the first record of the server's table 7 for
		// DEVICE, decoded as GBK, holds the new name. Constat.FLAGFEEDBACK must then be 58.
		byte[] record = standin.server.devices.get(DEVICE).tables.get(7).firstEntry().getValue();
		assertTrue(new String(record, TcpStandin.GBK).contains("gate"));
		assertEquals(58, Constat.FLAGFEEDBACK);
	}

	@Test
	public void anEditTheDeviceDidNotAnswerIsSentAgain() {
		Intent intent = DeviceLocationFragmentTest.choose(homeList, 0, R.string.choice_cameramodify);
		CameraModifyActivity edit = Robolectric.buildActivity(CameraModifyActivity.class, intent).setup().get();

		// the device offline: no answer, the edit times out and nothing is saved
		TcpStandin.Device device = standin.server.devices.remove(DEVICE);
		((EditText) edit.findViewById(R.id.camera_name)).setText("gate");
		edit.findViewById(R.id.addDevice_ib).performClick();
		String failed = edit.getString(R.string.cameraInfo_modify_error);
		standin.await(() -> {
			// Each check moves the main looper one second forward, so the screen's timeout can
			// fire.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			return failed.equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals("door", new CameraDao(standin.app).selAllCamera(DEVICE).get(0).getName());

		// online again: the same edit is sent and taken
		standin.server.devices.put(DEVICE, device);
		edit.findViewById(R.id.addDevice_ib).performClick();
		standin.await(edit::isFinishing);
		assertEquals("gate", new CameraDao(standin.app).selAllCamera(DEVICE).get(0).getName());
	}

	@Test
	public void theLanSearchListsTheCamerasNotSavedForTheAccount() throws Exception {
		cameras.camera("GLNK00000002", "admin", "123456");
		cameras.camera("GLNK00000003", "admin", "123456");
		Camera saved = new Camera();
		// This row is saved under the account (MacAddr StandinRule.USER), not under DEVICE.
		// GLNK00000003 must therefore be left out of the search, while GID, saved only on DEVICE,
		// still appears.
		saved.setIndex(51792);
		saved.setUrl("GLNK00000003");
		saved.setUser("admin");
		saved.setPassword("123456");
		saved.setName("hall");
		saved.setRoomNo(231);
		saved.setMacAddr(StandinRule.USER);
		new CameraDao(standin.app).insCamera(saved);

		Intent intent = DeviceLocationFragmentTest.choose(homeList, 0, R.string.choice_lansearch);
		LanSearchActivity search = Robolectric.buildActivity(LanSearchActivity.class, intent).setup().get();
		ListView found = search.findViewById(R.id.lancamera_lv);
		// Three cameras answer, and two remain after the account's saved one is removed.
		StandinRule.awaitRealTime(30000, () -> found.getAdapter().getCount() == 2);
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			names.add(((Camera) found.getAdapter().getItem(i)).getName());
		}
		assertEquals(new HashSet<String>(Arrays.asList(GID, "GLNK00000002")), names);

		// The list order is not fixed, so the picked camera is checked against the set, not
		// against a fixed id.
		found.performItemClick(null, 0, 0);
		Intent add = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(CameraAddActivity.class.getName(), add.getComponent().getClassName());
		String picked = ((Camera) add.getSerializableExtra("lancamera")).getUrl();
		assertTrue(names.contains(picked));
		// The add screen opens with the picked camera's id already filled in.
		CameraAddActivity screen = Robolectric.buildActivity(CameraAddActivity.class, add).setup().get();
		assertEquals(picked, ((EditText) screen.findViewById(R.id.camera_gid)).getText().toString());
	}
}
