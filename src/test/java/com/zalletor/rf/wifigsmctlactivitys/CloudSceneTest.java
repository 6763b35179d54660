package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CloudSceneDeviceDao;
import com.zalletor.rf.standin.CloudStandin;
import com.zalletor.rf.standin.StandinRule;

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
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class CloudSceneTest {
	static final String DEV_A = "gdy000000001", DEV_B = "gdy000000002";

	@Rule
	public StandinRule standin = new StandinRule();
	TreeMap<Integer, CloudStandin.Scene> scenes;

	@Before
	public void setUp() {
		// Re-read per test so each test sees the fresh account the rule made.
		scenes = CloudStandin.scenes(standin.account);
		// The app keeps its scene list and a page-jump flag in static fields, which outlive one
		// test; clearing them stops a previous test's scenes from satisfying the size waits below.
		Constat.curUserCloudScenesSum.clear();
		Constat.pageJumpFeedBack = 0;
		// Tests detect replies by the latest toast becoming non-null, so an old toast must not
		// linger.
		ShadowToast.reset();
	}

	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	String text(int id) {
		return standin.app.getString(id);
	}

	/**
	 * Advances the main looper's clock, which runs delayed posts due within the given time.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Seeds scene number no on the server with a fixed picture; the scene is returned so a test
	 * could change it further.
	 */
	CloudStandin.Scene scene(int no, String name) {
		CloudStandin.Scene s = new CloudStandin.Scene();
		s.name = name;
		s.pic = 1;
		scenes.put(no, s);
		return s;
	}

	/** Logs in and shows the cloud-scene page (5) from the side menu, its list read. */
	ActivityController<MenuActivity> page5() {
		// setup() runs create, start and resume, so the menu is live before the side menu is used.
		ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup();
		StandinRule.menuItem(c.get(), 5);
		idle(400); // the page reads the list 200 ms after it is shown
		// The list is read when the app's scene count matches the seeded count; with no seeded
		// scenes this holds at once.
		standin.await(() -> Constat.curUserCloudScenesSum.size() == scenes.size());
		return c;
	}

	/** Page 5's add button (it picks the scene number); types a name on the add screen and presses add. */
	AddCloudSceneActivity addScene(ActivityController<MenuActivity> menu, String name) {
		// The add button chooses the next scene number from the list the app holds, so it must be
		// loaded first.
		standin.await(() -> Constat.curUserCloudScenesSum.size() == scenes.size());
		menu.get().findViewById(R.id.scene_add_btn).performClick();
		// The add screen is built from the Intent the app started, and the menu is paused as
		// Android would do when the new screen comes to the front.
		ActivityController<AddCloudSceneActivity> c = Robolectric.buildActivity(AddCloudSceneActivity.class, shadowOf(standin.app).getNextStartedActivity()).setup();
		menu.pause();
		AddCloudSceneActivity add = c.get();
		((EditText) add.findViewById(R.id.scene_name)).setText(name);
		// Cleared so the wait below sees only this press's reply, whether success or a refusal.
		ShadowToast.reset();
		add.findViewById(R.id.addScene_ib).performClick();
		standin.await(() -> toast() != null);
		// The add screen is destroyed before the menu resumes, so the menu's resume can re-read
		// the list with the new scene; the returned activity still answers isFinishing, which
		// tells a success (finished) from a refusal (kept open).
		c.destroy();
		menu.resume();
		return add;
	}

	View sceneRow(MenuActivity menu, int i, int id) {
		// Each scene adds two children to the list layout, so scene i's row is child 2*i; two
		// scenes give the four children the first test waits for.
		return ((LinearLayout) menu.findViewById(R.id.sceneLinearLayout)).getChildAt(2 * i).findViewById(id);
	}

	@Test
	public void listRunAndDeleteScenesOnPage5() {
		scene(1, "Home");
		scene(2, "Away");
		MenuActivity menu = page5().get();
		LinearLayout list = (LinearLayout) menu.findViewById(R.id.sceneLinearLayout);
		// Four children means both seeded scenes are drawn; scene 2 ("Away") is the second row.
		standin.await(() -> list.getChildCount() == 4);
		assertEquals("Away", ((TextView) sceneRow(menu, 1, R.id.cameraItemNameBd_Tv)).getText().toString());

		sceneRow(menu, 0, R.id.cameraItemBtnBd_Btn).performClick();
		standin.await(() -> toast() != null);
		assertEquals(text(R.string.operation_success), toast());
		// The run button on the first row makes the server count one run of scene 1.
		assertEquals(1, scenes.get(1).runs);

		sceneRow(menu, 0, R.id.sceneItemModify_Btn).performClick();
		Intent edit = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(CombinCloudSceneActivity.class.getName(), edit.getComponent().getClassName());
		// The edit button records which scene it opened in a static field the scene screen reads.
		assertEquals(1, Constat.combinSceneDealNum);

		// A long press on a row asks to delete it; confirming removes scene 2 from the server,
		// leaves two children in the layout and one scene in the app's list.
		sceneRow(menu, 1, R.id.cameraItemBtnBd_Btn).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> list.getChildCount() == 2);
		assertNull(scenes.get(2));
		assertEquals(1, Constat.curUserCloudScenesSum.size());
	}

	@Test
	public void createScenesRefusingEmptyOrTakenNames() {
		ActivityController<MenuActivity> menu = page5();
		// A successful add finishes the screen; the numbers follow the order of adds, 1 then 2.
		assertTrue(addScene(menu, "Home").isFinishing());
		assertEquals(text(R.string.operation_success), toast());
		assertTrue(addScene(menu, "Away").isFinishing());
		assertEquals("Home", scenes.get(1).name);
		assertEquals("Away", scenes.get(2).name);

		// An empty name is refused on the phone with its own message, while a taken name reaches
		// the server and is refused there; neither screen finishes and the server still holds two
		// scenes.
		AddCloudSceneActivity empty = addScene(menu, "");
		assertEquals(text(R.string.scenenamecannotbenull), toast());
		AddCloudSceneActivity taken = addScene(menu, "Home");
		assertEquals(text(R.string.operation_faild), toast());
		assertFalse(empty.isFinishing() || taken.isFinishing());
		assertEquals(2, scenes.size());
	}

	@Test
	public void renameScene() {
		scene(1, "Home");
		// The rename screen is started from the scene screen with a null View, as a layout onClick
		// handler would receive.
		openScene().get().modifySceneInfo(null);
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		CloudSceneMoidfyActivity modify = Robolectric.buildActivity(CloudSceneMoidfyActivity.class, intent).setup().get();
		((EditText) modify.findViewById(R.id.scene_name)).setText("Evening");
		modify.findViewById(R.id.addScene_ib).performClick();
		standin.await(modify::isFinishing);
		assertEquals("Evening", scenes.get(1).name);
		// The scene screen's static current scene takes the new name too, not only the server.
		assertEquals("Evening", CombinCloudSceneActivity.combinSecene.getSceneName());
	}

	@Test
	public void renameRefusedIsSentAgain() {
		scene(1, "Home");
		scene(2, "Away");
		openScene().get().modifySceneInfo(null);
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		CloudSceneMoidfyActivity modify = Robolectric.buildActivity(CloudSceneMoidfyActivity.class, intent).setup().get();
		((EditText) modify.findViewById(R.id.scene_name)).setText("Away");
		ShadowToast.reset();
		modify.findViewById(R.id.addScene_ib).performClick();
		standin.await(() -> toast() != null);
		assertEquals(text(R.string.operation_faild), toast());

		// the other scene gone, the same name is sent again and taken
		scenes.remove(2);
		// The second press sends the same field again; with scene 2 gone, "Away" is free and the
		// rename succeeds.
		modify.findViewById(R.id.addScene_ib).performClick();
		standin.await(modify::isFinishing);
		assertEquals("Away", scenes.get(1).name);
	}

	/** The first scene's screen, opened by its edit button on page 5. */
	ActivityController<CombinCloudSceneActivity> openScene() {
		ActivityController<MenuActivity> menu = page5();
		sceneRow(menu.get(), 0, R.id.sceneItemModify_Btn).performClick();
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		menu.pause();
		ActivityController<CombinCloudSceneActivity> c = Robolectric.buildActivity(CombinCloudSceneActivity.class, intent).setup();
		// Reset after the scene screen is built, since opening it goes through the page-jump flag.
		Constat.pageJumpFeedBack = 0;
		return c;
	}

	ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.rooms_lv);
	}

	/**
	 * Adds the device at the given row of the add screen to the scene, waits for the success
	 * toast, then lets the screen finish before destroying it and resuming the scene screen, whose
	 * resume re-reads the rows.
	 */
	void addToScene(ActivityController<CombinCloudSceneActivity> scene, int row) {
		scene.get().combinSceneAdd(null);
		Intent next = shadowOf(standin.app).getNextStartedActivity();
		scene.pause();
		ActivityController<CombinCloudSceneAddActivity> addC = Robolectric.buildActivity(CombinCloudSceneAddActivity.class, next).setup();
		CombinCloudSceneAddActivity add = addC.get();
		rows(add).performItemClick(null, row, row);
		add.saveCombinDevice(null);
		standin.await(() -> text(R.string.operation_success).equals(toast()));
		// The add screen finishes after a delay following the success toast, so the clock is
		// advanced a full second before checking.
		idle(1000);
		assertTrue(add.isFinishing());
		addC.destroy();
		ShadowToast.reset();
		scene.resume();
	}

	@Test
	public void manageSceneDevicesAndDelay() {
		standin.device(DEV_A, 67, "1234", null);
		standin.device(DEV_B, 67, "1234", null);
		scene(1, "Home");
		ActivityController<CombinCloudSceneActivity> scene = openScene();
		addToScene(scene, 0);
		standin.await(() -> rows(scene.get()).getCount() == 1);
		addToScene(scene, 1);
		standin.await(() -> rows(scene.get()).getCount() == 2);
		assertEquals(2, scenes.get(1).devices.size());

		// second row: change the delay to 15 (x100 ms)
		ListView lv = rows(scene.get());
		// The row's long-press dialog offers a rename button that here opens a delay dialog;
		// typing 15 stores 15 x 100 = 1500 in slot 2 of that device's entry in the scene.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.modifyName_ib).performClick();
		Dialog delay = ShadowDialog.getLatestDialog();
		((EditText) delay.findViewById(R.id.modifyName_et)).setText("15");
		delay.findViewById(R.id.modifyNameOk_ib).performClick();
		standin.await(() -> toast() != null);
		assertEquals(1500, scenes.get(1).devices.get(DEV_B)[2]);

		// first row: remove it
		ShadowToast.reset();
		// The same long press on row 0, confirmed, removes DEV_A from the scene and leaves one
		// row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> toast() != null);
		assertEquals(text(R.string.operation_success), toast());
		assertNull(scenes.get(1).devices.get(DEV_A));
		assertEquals(1, rows(scene.get()).getCount());
	}

	/** A tap on the scene's first row opens the device's channel states. */
	CombinCloudSceneDeviceActivity openDeviceStates(ActivityController<CombinCloudSceneActivity> scene) {
		rows(scene.get()).performItemClick(null, 0, 0);
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		scene.pause();
		CombinCloudSceneDeviceActivity a = Robolectric.buildActivity(CombinCloudSceneDeviceActivity.class, intent).setup().get();
		// Lets the channel screen's short delayed start run before the test waits on its reads.
		idle(60);
		return a;
	}

	@Test
	public void setChannelStatesInScene() {
		standin.device(DEV_A, 67, "1234", null);
		scene(1, "Home");
		ActivityController<CombinCloudSceneActivity> scene = openScene();
		addToScene(scene, 0);
		standin.await(() -> rows(scene.get()).getCount() == 1);
		CloudSceneDeviceDao dao = new CloudSceneDeviceDao(standin.app);
		CombinCloudSceneDeviceActivity a = openDeviceStates(scene);
		// the screen first reads what the device keeps for the scene
		standin.await(() -> dao.selAllCloudSceneDevicesByCloudSceneNoAndMac(1, DEV_A).size() == 1);
		// Channel 1 is set to open and channel 2 to close; saving must write the same control code
		// to the device under "scene:1" and to the phone's copy.
		a.findViewById(R.id.gsmcloudscene_set_Open1).performClick();
		a.findViewById(R.id.gsmcloudscene_set_Close2).performClick();
		a.findViewById(R.id.gsmcloudscene_set_save).performClick();
		standin.await(() -> toast() != null);
		assertEquals(text(R.string.operation_success), toast());
		assertEquals(0xfff1, standin.server.devices.get(DEV_A).data.get("scene:1"));
		assertEquals(0xfff1, dao.selAllCloudSceneDevicesByCloudSceneNoAndMac(1, DEV_A).get(0).getControlCode());

		// without the phone's copy the row gives "ignore" everywhere (param10); channel 1 shows the "open" the device keeps
		standin.awaitTicking(a::isFinishing);
		// Deleting the phone's copy forces the reopened screen to rely on the device's stored
		// state for channel 1.
		dao.delCloudSceneDevicesByCloudSceneNoAndMac(1, DEV_A);
		scene.resume();
		TextView ch1 = (TextView) openDeviceStates(scene).findViewById(R.id.gsmcloudscene_set_Tv1);
		standin.await(() -> ch1.getText().toString().endsWith(text(R.string.gsmCloudSetOpen)));
	}
}
