package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.bo.CustomDefineButton;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.dao.CustomDefineButtonDao;
import com.zalletor.rf.dao.DeviceInfoDao;
import com.zalletor.rf.redtagactivitys.Control485AddActivity;
import com.zalletor.rf.redtagactivitys.Control485ModifyActivity;
import com.zalletor.rf.redtagactivitys.Control485sAddActivity;
import com.zalletor.rf.redtagactivitys.Control485sModifyActivity;
import com.zalletor.rf.standin.DeviceSetupStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** A device's own controls: code learning, IR keys, custom buttons, RS-485, sensors, binding. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupTest {
	/**
	 * Two devices of type 65 fill home-page rows 0 and 1; RED is the row offering the RS-485
	 * choices. BINDS, of type 0x8A, is row 2.
	 */
	static final String ID = "gdy000000001", RED = "mcq000000001", BINDS = "gdy000000002";

	@Rule
	public StandinRule standin = new StandinRule();
	TcpStandin.Device device;
	Intent menuIntent;
	/**
	 * Every screen built by open, so close can tear all of them down.
	 */
	final List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void login() {
		standin.device(ID, 65, "1234", null);
		standin.device(RED, 65, "1234", null);
		// a type that takes a companion device (0x8A)
		standin.device(BINDS, 0x8A, "1234", null);
		menuIntent = standin.login();
		device = standin.server.devices.get(ID);
		// The selected device index is static and set by the home-page list; starting at 0 keeps
		// tests from inheriting another test's choice.
		Constat.currentSelWifiDeviceIndex = 0;
	}

	private <T extends Activity> T open(Class<T> c, Intent i) {
		// the screen the app started, not one Robolectric makes up for a missing Intent
		assertEquals(c.getName(), i.getComponent().getClassName());
		// Fails fast if the Intent was not the expected screen, since buildActivity would
		// otherwise accept it.
		ActivityController<T> ac = Robolectric.buildActivity(c, i).setup();
		opened.add(ac);
		return ac.get();
	}

	@After
	public void close() {
		// their receivers go with them, so no later frame reaches them
		for (ActivityController<?> ac : opened) {
			// Each controller is moved through pause, stop and destroy in order, whatever state
			// the test left it in.
			ac.pause().stop().destroy();
		}
	}

	private Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Taps a home-page row and returns the labels of the choice dialog it opens. The list is
	 * measured and laid out at a fixed size first, since an unlaid ListView has no children and
	 * getChildAt would return null.
	 */
	private List<String> chooseDevice(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		list.performItemClick(list.getChildAt(position), position, position);
		return Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).stream()
				.map(CharSequence::toString).collect(Collectors.toList());
	}

	// home page -> device -> its choice (-> the saved item by name, if any are saved): the screen that pick starts
	private Intent fromHome(int position, int choice, String saved) {
		MenuActivity menu = open(MenuActivity.class, menuIntent);
		ShadowLooper.idleMainLooper();
		List<String> screens = chooseDevice(menu.findViewById(R.id.wifidevice_lv), position);
		// Picks the choice by its label rather than by position, because which choices appear
		// depends on the device.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(screens.indexOf(menu.getString(choice)));
		ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// When saved items exist the app shows a second list; the item is chosen by its displayed
		// name, and when saved is null the list is left untouched.
		if (saved != null) list.clickOnItem(Arrays.asList(list.getItems()).indexOf(saved));
		return shadowOf(menu).getNextStartedActivity();
	}

	// home page -> device -> the side-menu page -> its button, shown: the screen it starts
	private Intent fromPage(int position, int page, int button) {
		MenuActivity menu = open(MenuActivity.class, menuIntent);
		ShadowLooper.idleMainLooper();
		chooseDevice(menu.findViewById(R.id.wifidevice_lv), position);
		StandinRule.menuItem(menu, page);
		ShadowLooper.idleMainLooper();
		// The button must be shown on this page for this device before it is pressed; clicking a
		// hidden view would still run its listener.
		assertEquals(View.VISIBLE, menu.findViewById(button).getVisibility());
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void homePageLeadsToTheDeviceScreens() {
		MenuActivity menu = open(MenuActivity.class, menuIntent);
		ListView list = menu.findViewById(R.id.wifidevice_lv);
		ShadowLooper.idleMainLooper();
		// Row 0 is a plain device: its dialog offers IR, custom button and sensor screens but not
		// the RS-485 one.
		List<String> screens = chooseDevice(list, 0);
		assertTrue(screens.containsAll(Arrays.asList(menu.getString(R.string.choice_infrared),
				menu.getString(R.string.choice_custombutton), menu.getString(R.string.choice_addsensor))));
		// RS-485 screens are for the red-tag devices only
		assertFalse(screens.contains(menu.getString(R.string.choice_control485)));
		screens = chooseDevice(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(screens.indexOf(menu.getString(R.string.choice_control485s)));
		assertEquals(Control485sAddActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Choosing from row 1 makes that row the selected device.
		assertEquals(1, Constat.currentSelWifiDeviceIndex);
	}

	@Test
	public void codeIsLearnedAndNamed() throws Exception {
		// Code learning is reached from side-menu page 16 of device row 0.
		ControlCodeLearnActivity a = open(ControlCodeLearnActivity.class, fromPage(0, 16, R.id.controlcodelearnsetting_btn));
		a.findViewById(R.id.add_devicetimming_btn).performClick();
		((EditText) dialog().findViewById(R.id.deviceInfoName_et)).setText("Gate");
		click(dialog(), R.id.comfirm_ib);
		ListView lv = a.findViewById(R.id.controlcodelearn_lv);
		standin.await(() -> lv.getAdapter().getCount() == 1);

		lv.performItemClick(null, 0, 0);
		click(dialog(), R.id.comfirm_ib);
		// The app first names a slot, then confirming on its row puts the device in learning mode;
		// the device's data gains "learning".
		standin.await(() -> device.data.containsKey("learning"));
		DeviceSetupStandin.pressRemote(device, 0x12, 0x34, 0xab);
		// The pressed bytes 0x12, 0x34, 0xab appear at the end of the row's code text as "1234ab",
		// and 0x12 lands in slot 2 of the first entry of device table 28.
		standin.await(() -> text(lv.getAdapter().getView(0, null, lv), R.id.controlCodeLearnCodeNum_Tv).endsWith("1234ab"));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Gate", text(row, R.id.controlCodeLearnItemName_Tv));
		assertEquals(a.getString(R.string.learn_safe_success), text(dialog().getWindow().getDecorView(), R.id.displayMsgContent_tv));
		// the device keeps the code in its table: a new visit reads it back
		assertEquals(0x12, device.tables.get(28).firstEntry().getValue()[2]);
	}

	@Test
	public void irKeyIsLearnedRenamedAndShownAgain() throws Exception {
		InfraredControlActivity a = open(InfraredControlActivity.class, fromHome(0, R.string.choice_infrared, null));
		a.findViewById(R.id.infrared_btn2).performLongClick();
		click(dialog(), R.id.irLearn_btn);
		click(dialog(), R.id.comfirm_ib);
		standin.await(() -> device.data.containsKey("learning"));
		DeviceSetupStandin.pressRemote(device, 1, 2, 3);
		standin.await(() -> a.getString(R.string.learn_safe_success).equals(toast()));

		a.findViewById(R.id.infrared_btn2).performLongClick();
		click(dialog(), R.id.modifyName_ib);
		// An unnamed key's rename field starts with its default label, here "Button2" for the
		// second key.
		assertEquals("Button2", ((EditText) dialog().findViewById(R.id.modifyName_et)).getText().toString());
		((EditText) dialog().findViewById(R.id.modifyName_et)).setText("TV");
		click(dialog(), R.id.modifyNameOk_ib);
		standin.await(() -> "TV".equals(text(a.getWindow().getDecorView(), R.id.infrared_btn2)));
		a.finish();

		InfraredControlActivity again = open(InfraredControlActivity.class, fromHome(0, R.string.choice_infrared, null));
		// A fresh screen must fetch the name from the device, showing the rename is stored there
		// and not only on screen.
		standin.await(() -> "TV".equals(text(again.getWindow().getDecorView(), R.id.infrared_btn2)));
		assertTrue(DeviceSetupStandin.irKeys(device).get(2).learned);
		ShadowToast.reset();
		// A learned key sends and reports success, while the never-learned key 3 is refused on the
		// phone with the not-learned message.
		again.findViewById(R.id.infrared_btn2).performClick();
		standin.await(() -> a.getString(R.string.operation_success).equals(toast()));
		ShadowToast.reset();
		again.findViewById(R.id.infrared_btn3).performClick();
		standin.await(() -> a.getString(R.string.controlCodeLearnManage_NoLearned).equals(toast()));
	}

	@Test
	public void customButtonIsSavedAndShownAgain() {
		CustomDefineButtonAddActivity a = open(CustomDefineButtonAddActivity.class, fromHome(0, R.string.choice_custombutton, null));
		((EditText) a.findViewById(R.id.customDefine_Button_et)).setText("All on");
		// Channel 1 open and channel 2 close; the modify screen must show them again as "channel
		// name:state" using the device's channel names.
		a.findViewById(R.id.gsmcloudscene_set_Open1).performClick();
		a.findViewById(R.id.gsmcloudscene_set_Close2).performClick();
		a.findViewById(R.id.banner_add_ib).performClick();
		standin.await(a::isFinishing);

		List<CustomDefineButton> saved = new CustomDefineButtonDao(standin.app).selAllCustomDefineButtonsByMacAddr(ID);
		assertEquals(1, saved.size());
		// The save writes one record into the device's first table as well as one row in the
		// phone's database.
		assertEquals(1, device.tables.values().iterator().next().size());
		CustomDefineButtonModifyActivity m = open(CustomDefineButtonModifyActivity.class, fromHome(0, R.string.choice_custombutton, "All on"));
		assertEquals("All on", ((EditText) m.findViewById(R.id.customDefine_Button_et)).getText().toString());
		String ch1 = Constat.curUserDevicesSum.get(0).getChannel1Name(), ch2 = Constat.curUserDevicesSum.get(0).getChannel2Name();
		assertEquals(ch1 + ":" + m.getString(R.string.gsmCloudSetOpen), ((TextView) m.findViewById(R.id.gsmcloudscene_set_Tv1)).getText().toString());
		assertEquals(ch2 + ":" + m.getString(R.string.gsmCloudSetClose), ((TextView) m.findViewById(R.id.gsmcloudscene_set_Tv2)).getText().toString());
	}

	@Test
	public void rs485CodeAndBaudRateAreSavedAndShownAgain() {
		Control485AddActivity a = open(Control485AddActivity.class, fromHome(1, R.string.choice_control485, null));
		((EditText) a.findViewById(R.id.control485_name_et)).setText("Pump on");
		// The data-length dialog decides how many byte fields are used; three are filled, so the
		// modify screen hides the fourth.
		a.findViewById(R.id.control485_datalen_Btn).performClick();
		((EditText) dialog().findViewById(R.id.modifyName_et)).setText("3");
		click(dialog(), R.id.modifyNameOk_ib);
		((EditText) a.findViewById(R.id.data_Btn0e)).setText("01");
		((EditText) a.findViewById(R.id.data_Btn1e)).setText("05");
		((EditText) a.findViewById(R.id.data_Btn2e)).setText("FF");
		// A long press opens the baud-rate dialog; confirming 19200 sends it to the device under
		// "baud485" and updates the title text.
		a.findViewById(R.id.baudSetting_Btn).performLongClick();
		click(dialog(), R.id.baudrate_19200);
		click(dialog(), R.id.comfirm_ib);
		standin.await(() -> (a.getString(R.string.control485SetBaudRate) + " 19200").equals(text(a.getWindow().getDecorView(), R.id.control485_baud_title)));
		assertEquals(19200, standin.server.devices.get(RED).data.get("baud485"));
		a.findViewById(R.id.banner_add_ib).performClick();
		standin.await(a::isFinishing);

		List<Crontab> saved = new CrontabDao(standin.app).selAllControl485Crontab("ctl485:" + RED);
		assertEquals(1, saved.size());
		Control485ModifyActivity m = open(Control485ModifyActivity.class, fromHome(1, R.string.choice_control485, "Pump on"));
		assertEquals("Pump on", ((EditText) m.findViewById(R.id.control485_name_et)).getText().toString());
		assertEquals("05", ((EditText) m.findViewById(R.id.data_Btn1e)).getText().toString());
		assertEquals("FF", ((EditText) m.findViewById(R.id.data_Btn2e)).getText().toString());
		assertEquals(View.INVISIBLE, m.findViewById(R.id.data_Btn3e).getVisibility());
		assertEquals((m.getString(R.string.control485SetBaudRate) + " 19200"), text(m.getWindow().getDecorView(), R.id.control485_baud_title));
	}

	@Test
	public void rs485BaudConfirmedWithoutATapKeepsTheEntrysRate() {
		Control485AddActivity a = open(Control485AddActivity.class, fromHome(1, R.string.choice_control485, null));
		code(a, "Pump on", "01");
		a.findViewById(R.id.baudSetting_Btn).performLongClick();
		click(dialog(), R.id.baudrate_19200);
		click(dialog(), R.id.comfirm_ib);
		standin.await(() -> Integer.valueOf(19200).equals(standin.server.devices.get(RED).data.get("baud485")));
		a.findViewById(R.id.banner_add_ib).performClick();
		standin.await(a::isFinishing);
		Control485ModifyActivity m = open(Control485ModifyActivity.class, fromHome(1, R.string.choice_control485, "Pump on"));
		m.findViewById(R.id.baudSetting_Btn).performLongClick();
		ShadowToast.reset();
		click(dialog(), R.id.comfirm_ib);
		// Any toast marks the confirm's reply as handled before the device's rate is read.
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(19200, standin.server.devices.get(RED).data.get("baud485"));
	}

	// the name, the data length and the bytes typed on a 485 screen (null leaves a byte empty)
	private void code(Activity a, String name, String... bytes) {
		((EditText) a.findViewById(R.id.control485_name_et)).setText(name);
		a.findViewById(R.id.control485_datalen_Btn).performClick();
		((EditText) dialog().findViewById(R.id.modifyName_et)).setText("" + bytes.length);
		click(dialog(), R.id.modifyNameOk_ib);
		for (int i = 0; i < bytes.length; i++) {
			((EditText) a.findViewById(a.getResources().getIdentifier("data_Btn" + i + "e", "id", a.getPackageName()))).setText(bytes[i]);
		}
	}

	// the device's 485 table (39): each record's data length and bytes, by index
	private List<byte[]> deviceCodes() {
		// Slot 1 of each record is the data length, so copying from 1 up to 2 + r[1] keeps the
		// length and its bytes; a length of 4 copies slots 1 to 5.
		return standin.server.devices.get(RED).tables.get(39).values().stream()
				.map(r -> Arrays.copyOfRange(r, 1, 2 + r[1])).collect(Collectors.toList());
	}

	@Test
	public void rs485CodesReachTheDeviceWithEveryByte() {
		Control485AddActivity a = open(Control485AddActivity.class, fromHome(1, R.string.choice_control485, null));
		// Four bytes with the last left empty are refused on the phone with the empty-data
		// message, and nothing is saved.
		code(a, "Pump off", "01", "06", "00", null);
		a.findViewById(R.id.banner_add_ib).performClick();
		assertEquals(a.getString(R.string.control485_data_empty), toast());
		assertFalse(a.isFinishing());
		assertTrue(new CrontabDao(standin.app).selAllControl485Crontab("ctl485:" + RED).isEmpty());
		((EditText) a.findViewById(R.id.data_Btn3e)).setText("0A");
		a.findViewById(R.id.banner_add_ib).performClick();
		standin.await(a::isFinishing);
		// Once one code is saved, a second add is reached through the saved-items list by the
		// entry labelled with the add title.
		Control485AddActivity b = open(Control485AddActivity.class, fromHome(1, R.string.choice_control485, a.getString(R.string.control485AddTitle)));
		code(b, "Pump on", "01", "06", "00", "0A", "12", "34");
		b.findViewById(R.id.banner_add_ib).performClick();
		standin.await(b::isFinishing);
		// Each code reaches the device in save order with its length first: 4 bytes for "Pump
		// off", 6 for "Pump on".
		assertArrayEquals(new byte[] { 4, 1, 6, 0, 0x0A }, deviceCodes().get(0));
		assertArrayEquals(new byte[] { 6, 1, 6, 0, 0x0A, 0x12, 0x34 }, deviceCodes().get(1));

		Control485ModifyActivity m = open(Control485ModifyActivity.class, fromHome(1, R.string.choice_control485, "Pump off"));
		((EditText) m.findViewById(R.id.data_Btn2e)).setText("FE");
		m.findViewById(R.id.banner_add_ib).performClick();
		standin.await(m::isFinishing);
		// Changing byte 2 in the modify screen rewrites record 0 in place with 0xFE.
		assertArrayEquals(new byte[] { 4, 1, 6, (byte) 0xFE, 0x0A }, deviceCodes().get(0));
	}

	@Test
	public void rs485AnalogControlIsSavedAndShownAgain() {
		Control485sAddActivity a = open(Control485sAddActivity.class, fromHome(1, R.string.choice_control485s, null));
		((EditText) a.findViewById(R.id.control485_name_et)).setText("Valve");
		// The range and unit text shown when adding is kept to compare with the modify screen.
		String range = text(a.getWindow().getDecorView(), R.id.control485_rangeunit_tv);
		for (int i = 0; i < 6; i++) {
			((EditText) a.findViewById(a.getResources().getIdentifier("data_Btn" + i + "e", "id", a.getPackageName())))
					.setText(new String[] { "01", "06", "00", "10", "00", "00" }[i]);
		}
		a.findViewById(R.id.banner_add_ib).performClick();
		// This screen finishes at once on save, so no wait is needed.
		assertTrue(a.isFinishing());

		List<Crontab> saved = new CrontabDao(standin.app).selAllControl485Crontab("ctl485s:" + RED);
		assertEquals(1, saved.size());
		Control485sModifyActivity m = open(Control485sModifyActivity.class, fromHome(1, R.string.choice_control485s, "Valve"));
		assertEquals("Valve", ((EditText) m.findViewById(R.id.control485_name_et)).getText().toString());
		assertEquals(range, text(m.getWindow().getDecorView(), R.id.control485_rangeunit_tv));
		assertEquals("06", ((EditText) m.findViewById(R.id.data_Btn1e)).getText().toString());
		assertEquals("10", ((EditText) m.findViewById(R.id.data_Btn3e)).getText().toString());
	}

	@Test
	public void sensorIsAddedToTheHost() {
		AddSensorDeviceActivity a = open(AddSensorDeviceActivity.class, fromHome(0, R.string.choice_addsensor, null));
		((EditText) a.findViewById(R.id.sensoraddr_et)).setText("248");
		((EditText) a.findViewById(R.id.scene_name)).setText("Soil");
		a.findViewById(R.id.addScene_ib).performClick();
		// Address 248 is refused on the phone with this message before anything is sent; 17 is
		// accepted.
		assertEquals(a.getString(R.string.gsmDeviveHumidityCtlValueError), toast());

		((EditText) a.findViewById(R.id.sensoraddr_et)).setText("17");
		a.findViewById(R.id.addScene_ib).performClick();
		standin.await(a::isFinishing);
		// The sensor is stored as a device in room 53612 of device ID.
		assertEquals("Soil", new DeviceInfoDao(standin.app).queryDeviceInfoByRoomNoAndMac(53612, ID).getDeviceName());
	}

	@Test
	public void companionIsBoundWithItsTiming() {
		// the device chosen on the home page, its binding from the device settings page (1)
		BindingDeviceActivity a = open(BindingDeviceActivity.class, fromPage(2, 1, R.id.bindingdevicesetting_btn));
		device = standin.server.devices.get(BINDS);
		// Lets the screen's short delayed read run; until then it cannot show that nothing is
		// bound.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		standin.await(() -> a.getString(R.string.bindingDeviceNoBindingDevice).equals(text(a.getWindow().getDecorView(), R.id.bindingdevice_state)));
		((EditText) a.findViewById(R.id.text_ssid)).setText("gr0000000042");
		((EditText) a.findViewById(R.id.text_synctime)).setText("30");
		((EditText) a.findViewById(R.id.text_BindingDeviceId)).setText("2");
		((EditText) a.findViewById(R.id.text_BindingDeviceName)).setText("Siren");
		a.findViewById(R.id.bindingdevice_bind).performClick();
		// Binding is confirmed by the state text naming both the companion id and its name.
		standin.await(() -> text(a.getWindow().getDecorView(), R.id.bindingdevice_state).contains("gr0000000042"));
		assertTrue(text(a.getWindow().getDecorView(), R.id.bindingdevice_state).contains("Siren"));

		a.findViewById(R.id.bindingdevice_param).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		BindingDeviceParamSettingActivity p = open(BindingDeviceParamSettingActivity.class, next);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		// The parameter screen shows 60000 as the once-alarm time read from the device before any
		// change.
		standin.await(() -> "60000".equals(((EditText) p.findViewById(R.id.oncealarm_time)).getText().toString()));
		p.findViewById(R.id.tempinfo_btn).performClick();
		((EditText) p.findViewById(R.id.stillalarm_time)).setText("3");
		((EditText) p.findViewById(R.id.oncealarm_time)).setText("800");
		((EditText) p.findViewById(R.id.intervalalarm_time)).setText("1500");
		ShadowToast.reset();
		p.findViewById(R.id.bindingdevice_param_save).performClick();
		standin.await(() -> p.getString(R.string.operation_success).equals(toast()));
		p.findViewById(R.id.temphuminfo_btn).performClick();
		// Switching to the other tab and back redraws the fields from the saved values, so 800
		// shows the save was kept; the device's alarm timing holds it in row 0, slot 1.
		p.findViewById(R.id.tempinfo_btn).performClick();
		assertEquals("800", ((EditText) p.findViewById(R.id.oncealarm_time)).getText().toString());
		assertEquals(800, ((int[][]) device.data.get("alarmTiming"))[0][1]);
	}
}
