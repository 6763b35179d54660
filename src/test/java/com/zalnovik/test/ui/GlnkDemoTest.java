/*
 * Tests the glnk demo screens against a camera server started before each test with one camera,
 * GID, admin and 123, and version type 0. addedDevice saves that camera through DeviceAddActivity,
 * started with a lanId extra, and returns its tb_device row for the other tests to open screens by
 * _id. The tests cover editing a saved device, how the playback screen handles bad seek text and
 * stage reports from another thread, playback buttons with no player, and the record type that
 * both record-search screens pass to the channel. VersionManager is a shared singleton, so every
 * test starts and ends at version 0.
 */
package com.zalnovik.test.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalletor.rf.standin.CameraStandin;
import com.zalnovik.test.ui2.GlnkVodSearchActivity2;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.zenratro.db.DBService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import glnk.client.GlnkChannel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The glnk demo's device edit and its playback screen (glnk stand-in against the camera stand-in). */
@RunWith(RobolectricTestRunner.class)
public class GlnkDemoTest {
	static final String GID = "GLNK00000001";
	private final Application app = RuntimeEnvironment.getApplication();
	private CameraStandin cameras;

	@Before
	public void camera() throws Exception {
		// A fresh server per test, so cameras added in one test are not seen by another.
		cameras = new CameraStandin().start(0);
		cameras.use();
		cameras.camera(GID, "admin", "123");
		VersionManager.getInstance().setVersionType(0);
	}

	@After
	public void stopCamera() throws Exception {
		// Resets the version set by the no-player test so that it cannot leak into later tests.
		VersionManager.getInstance().setVersionType(0);
		cameras.stop();
	}

	/** The camera added from the LAN search (its Intent), as saved: its row. */
	private HashMap<String, Object> addedDevice() {
		Intent intent = new Intent(app, DeviceAddActivity.class).putExtra("lanId", GID);
		Robolectric.buildActivity(DeviceAddActivity.class, intent).setup().get().findViewById(R.id.button01).performClick();
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
		DBService db = new DBService(app);
		db.queryDevice(rows, "select * from tb_device", null);
		db.close();
		// Returns the first row; callers take only its _id and _ip.
		return rows.get(0);
	}

	@Test
	public void editingAGidDeviceSavesThePasswordAndKeepsItsIp() {
		HashMap<String, Object> dev = addedDevice();
		// An _id extra, unlike lanId, opens the screen on the saved row for editing.
		Intent intent = new Intent(app, DeviceAddActivity.class).putExtra("_id", "" + dev.get("_id"));
		DeviceAddActivity edit = Robolectric.buildActivity(DeviceAddActivity.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.device_passwd)).setText("456");
		edit.findViewById(R.id.button01).performClick();
		DBService db = new DBService(app);
		HashMap<String, Object> saved = db.queryDevice("select * from tb_device where _id=?", new String[] { "" + dev.get("_id") });
		db.close();
		assertEquals("456", saved.get("_passwd"));
		// Saving the edit must not change the IP field.
		assertEquals(dev.get("_ip"), saved.get("_ip"));
	}

	@Test
	public void playbackTakesBadSeekTextAndStagesFromTheSourceThread() throws Exception {
		// as the record search opens it (version 0)
		Intent intent = new Intent(app, GlnkPlayBackActivity1.class).putExtra("_id", "" + addedDevice().get("_id"))
				.putExtra("_vodfile", "rec1.avi").putExtra("list", new ArrayList<String>(Arrays.asList("rec1.avi")));
		GlnkPlayBackActivity1 play = Robolectric.buildActivity(GlnkPlayBackActivity1.class, intent).setup().get();

		EditText seek = play.findViewById(R.id.playback_time_ed);
		// One text is not a number and the other is past the int range (over 2147483647); each
		// must get the same toast.
		for (String text : new String[] { "abc", "99999999999" }) {
			seek.setText(text);
			play.findViewById(R.id.playback_seekto_btn).performClick();
			assertEquals("百分比应为0-100区间", ShadowToast.getTextOfLatestToast());
		}

		// the data source reports a connection stage on its own thread; the log shows it on the UI thread
		TextView info = play.findViewById(R.id.textview1);
		String before = info.getText().toString();
		// One-element arrays let the lambda hand its result and any throwable back to the test
		// thread.
		Throwable[] thrown = new Throwable[1];
		String[] onWorker = new String[1];
		Thread source = new Thread(() -> {
			try {
				play.onOpenVideoProcess(1);
				onWorker[0] = info.getText().toString();
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		source.start();
		// Joining first makes the worker's writes visible before the asserts.
		source.join();
		assertNull(thrown[0]);
		// The worker saw unchanged text, so the stage was posted to the UI thread and not written
		// from the worker.
		assertEquals(before, onWorker[0]);
		// Running the main looper applies the posted update, which the next line checks.
		ShadowLooper.idleMainLooper();
		assertTrue(info.getText().toString().contains("ProState: 启动 p2p udp"));
	}

	@Test
	public void slowFastAndRecordBeforeAPlayerDoNothing() {
		// version 1, the screen with no device loaded: no player
		VersionManager.getInstance().setVersionType(1);
		GlnkPlayBackActivity1 play = Robolectric.buildActivity(GlnkPlayBackActivity1.class,
				new Intent(app, GlnkPlayBackActivity1.class)).setup().get();
		play.findViewById(R.id.button40).performClick();
		play.findViewById(R.id.button41).performClick();
		play.findViewById(R.id.checkBox51).performClick();
		// None of the three buttons may raise a toast.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void recordSearchAsksForTheChosenRecordType() throws Exception {
		addedDevice();
		for (Class<? extends Activity> screen : Arrays.asList(GlnkVodSearchActivity.class, GlnkVodSearchActivity2.class)) {
			// Both screens are built with no intent.
			Activity search = Robolectric.buildActivity(screen).setup().get(); // both search in version 1
			((Spinner) search.findViewById(R.id.spinner1)).setSelection(2); // 移动侦测录像
			int[] asked = { -1 };
			// The channel field is swapped by reflection for one that only records the record
			// type; both overloads are covered, with an int channel and with long channels,
			// whichever the screen calls.
			ReflectionHelpers.setField(search, "vodChannel", new GlnkChannel(null) {
				@Override
				public int searchRemoteFile2(int channel, int recordType, int a, int b, int c, int d, int e, int f, int g,
						int h, int i, int j, int k, int l) {
					asked[0] = recordType;
					return 0;
				}

				@Override
				public int searchRemoteFile2(long channels, int recordType, int a, int b, int c, int d, int e, int f,
						int g, int h, int i, int j, int k, int l) {
					asked[0] = recordType;
					return 0;
				}
			});
			// the search that the camera's authorisation starts
			((Handler) ReflectionHelpers.getField(search, "handler"))
					.sendEmptyMessage(ReflectionHelpers.<Integer>getStaticField(screen, "SEARCH"));
			ShadowLooper.idleMainLooper();
			// The screen's name is the failure message, so it is clear which of the two passed the
			// wrong type.
			assertEquals(screen.getSimpleName(), GlnkVodSearchActivity.RECORD_TYPE_2, asked[0]);
		}
	}
}
