package com.zalletor.rf.wifigsmctlactivitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.redtagactivitys.RedCo2AddActivity;
import com.zalletor.rf.redtagactivitys.RedCo2ModifyActivity;
import com.zalletor.rf.redtagactivitys.RedRainfallAddActivity;
import com.zalletor.rf.redtagactivitys.RedRainfallModifyActivity;
import com.zalletor.rf.redtagactivitys.RedSunshineAddActivity;
import com.zalletor.rf.redtagactivitys.RedSunshineModifyActivity;
import com.zalletor.rf.redtagactivitys.RedWindspeedAddActivity;
import com.zalletor.rf.redtagactivitys.RedWindspeedModifyActivity;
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

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.concurrent.TimeUnit;

/** The sensor rule jobs of a GSM device: from the start, a rule is added, listed, modified and deleted, and the sensor's threshold set. */
@RunWith(RobolectricTestRunner.class)
public class SensorRuleScreensTest {

	private static final String DEV = "gdy000000001";
	/** The device fromHome and the rule jobs work on. */
	private String dev = DEV;

	@Rule
	public StandinRule standin = new StandinRule();

	/** The screen the rules are listed on: a rule screen of the home page, or the menu with its page shown. */
	private ActivityController<? extends Activity> screen;
	/** The home page fromHome chose the screen on, and the screen's title there. */
	private MenuActivity home;
	private int homeTitle;

	private TcpStandin.Inner tableRead;

	@Before
	public void networkDelay() {
		// A screen reads its table in onCreate and takes the answers once onResume has named it
		// (ZalletorApplication's activity flag): the device answers after a network's delay.
		tableRead = TcpStandin.INNER.get("rt");
		TcpStandin.INNER.put("rt", (c, d, f) -> {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			tableRead.handle(c, d, f);
		});
	}

	@After
	public void restore() {
		TcpStandin.INNER.put("rt", tableRead);
		// the app's statics outlive a test
		Constat.currentSelSensorDeviceIndex = 0;
	}

	private Intent login(int deviceType) {
		standin.device(dev, deviceType, "1234", null);
		return standin.login();
	}

	/** Chooses the device on the home page, then the screen by its title. */
	private <T extends Activity> T fromHome(int deviceType, int title, Class<T> expected) {
		home = Robolectric.buildActivity(MenuActivity.class, login(deviceType)).setup().get();
		homeTitle = title;
		return choose(home, title, expected);
	}

	/** Back on the home page (the screen shown before closed), chooses the first device, then the screen by its title. */
	private <T extends Activity> T choose(MenuActivity menu, int title, Class<T> expected) {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
		ListView devices = menu.findViewById(R.id.wifidevice_lv);
		devices.performItemClick(row(devices, 0), 0, 0);
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choices).clickOnItem(Arrays.asList(shadowOf(choices).getItems()).indexOf(menu.getString(title)));
		screen = Robolectric.buildActivity(expected, started(expected)).setup();
		return expected.cast(screen.get());
	}

	/** Shows the menu's page through its item in the side menu. */
	private void menuPage(int deviceType, int page) {
		screen = Robolectric.buildActivity(MenuActivity.class, login(deviceType)).setup();
		showPage(page);
	}

	private void showPage(int page) {
		StandinRule.menuItem((MenuActivity) screen.get(), page);
		ShadowLooper.idleMainLooper();
		assertEquals(page, Constat.CurrentActivityPage);
	}

	private Intent started(Class<?> expected) {
		Intent intent = shadowOf(standin.app).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static View row(ListView list, int position) {
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 1080, 3000);
		return list.getChildAt(position);
	}

	/** Runs the main looper, its clock too (the screens redraw their list 20 ms after a reply), until the condition holds. */
	private void until(BooleanSupplier condition) {
		standin.await(() -> {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	private static void settle() {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	private Map<Integer, byte[]> table(int table) {
		return standin.server.devices.get(dev).tables.getOrDefault(table, new TreeMap<Integer, byte[]>());
	}

	/** Back on the rule list after another screen. */
	private ListView rules() {
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		return screen.get().findViewById(R.id.crontab_lv);
	}

	private <T extends Activity> void saveRule(Class<T> editor, String value, int stored, int table) {
		saveRule(editor, value, stored, table, 1);
	}

	/** Saves the rule on the editor the list started; the list shows it, the last of count rules. */
	private <T extends Activity> void saveRule(Class<T> editor, String value, int stored, int table, int count) {
		T edit = Robolectric.buildActivity(editor, started(editor)).setup().get();
		((EditText) edit.findViewById(R.id.tempctl_setvalue_et)).setText(value);
		edit.findViewById(R.id.banner_add_ib).performClick();
		standin.await(edit::isFinishing);
		assertEquals(count, table(table).size());
		ListView rules = rules();
		assertEquals(count, rules.getAdapter().getCount());
		assertEquals(stored, ((Crontab) rules.getAdapter().getItem(count - 1)).getHour());
	}

	/** Adds a rule, lists it, modifies it and deletes it; the rules are the device's table. */
	private void ruleJob(Class<? extends Activity> add, Class<? extends Activity> modify, int table, String value,
			int stored, String newValue, int newStored) {
		Activity shown = screen.get();
		ListView rules = shown.findViewById(R.id.crontab_lv);
		// the screen has read the rule table from the device
		standin.await(() -> standin.server.devices.get(DEV).data.get("sensorTable") != null);
		settle();
		assertEquals(0, rules.getAdapter().getCount());

		shown.findViewById(R.id.add_devicetimming_btn).performClick();
		saveRule(add, value, stored, table);
		byte[] added = table(table).values().iterator().next();

		rules.performItemClick(row(rules, 0), 0, 0);
		saveRule(modify, newValue, newStored, table);
		assertFalse(Arrays.equals(added, table(table).values().iterator().next()));

		rules.getOnItemLongClickListener().onItemLongClick(rules, row(rules, 0), 0, 0);
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(shown.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rules.getAdapter().getCount());
		assertTrue(table(table).isEmpty());
	}

	/** Adds a rule from the rule screen shown; the device keeps it. The finished add screen is destroyed, as the system does. */
	private void addRule(Class<? extends Activity> add, String value) {
		screen.get().findViewById(R.id.add_devicetimming_btn).performClick();
		ActivityController<? extends Activity> edit = Robolectric.buildActivity(add, started(add)).setup();
		((EditText) edit.get().findViewById(R.id.tempctl_setvalue_et)).setText(value);
		edit.get().findViewById(R.id.banner_add_ib).performClick();
		standin.await(edit.get()::isFinishing);
		edit.pause().stop().destroy();
	}

	/** The rule screen chosen again from the home page, once it lists the given number of rules. */
	private ListView reopened(Class<? extends Activity> setting, int count) {
		ListView rules = choose(home, homeTitle, setting).findViewById(R.id.crontab_lv);
		until(() -> rules.getAdapter().getCount() == count);
		return rules;
	}

	/**
	 * Two rules added are listed after the screen is reopened from the home page; the second is
	 * modified (to value, stored) and the first deleted on the device, and a third rule added is kept
	 * beside the second.
	 */
	private void reopenJob(Class<? extends Activity> setting, Class<? extends Activity> add, Class<? extends Activity> modify,
			int table, String value, int stored) {
		standin.await(() -> standin.server.devices.get(dev).data.get("sensorTable") != null);
		settle();
		addRule(add, "10");
		addRule(add, "12");
		assertEquals(2, table(table).size());
		ListView rules = reopened(setting, 2);
		Crontab second = (Crontab) rules.getAdapter().getItem(1);
		byte[] first = table(table).values().iterator().next();
		rules.performItemClick(row(rules, 1), 1, 1);
		saveRule(modify, value, stored, table, 2);
		assertArrayEquals(first, table(table).values().iterator().next());

		rules.getOnItemLongClickListener().onItemLongClick(rules, row(rules, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		until(() -> table(table).size() == 1);
		assertEquals(second.getCrontabNo(), ((Crontab) reopened(setting, 1).getAdapter().getItem(0)).getCrontabNo());
		addRule(add, "15");
		assertEquals(2, table(table).size());
		reopened(setting, 2);
	}

	/** A long press on the sensor's picture sets its threshold (and correction) on the device. */
	private Dialog setThreshold(String... values) {
		Activity shown = screen.get();
		shown.findViewById(R.id.temperatureMgImageView).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		int[] fields = { R.id.modifyName_et, R.id.sensorthreshold_et };
		if (dialog.findViewById(R.id.modifyRainfallValue_et) != null) {
			fields = new int[] { R.id.modifyName_et, R.id.modifyName_et1, R.id.modifyRainfallValue_et };
		}
		for (int i = 0; i < values.length; i++) {
			((EditText) dialog.findViewById(fields[i])).setText(values[i]);
		}
		ShadowToast.reset();
		dialog.findViewById(R.id.modifyNameOk_ib).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(shown.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		return dialog;
	}

	/** The device's parameters of its last zm DataCmd, from Param2 on. */
	private int[] zm(int dataCmd, int count) {
		byte[] p = standin.server.devices.get(DEV).zm.get(dataCmd);
		int[] r = new int[count];
		for (int i = 0; i < count; i++) {
			r[i] = p[i + 1] & 0xff;
		}
		return r;
	}

	/** Opens the rule screen (or page) again: it reads the threshold back from the device; the long press shows it. */
	private void assertReadBack(Class<? extends Activity> setting, String... values) {
		Activity again;
		if (setting == null) {
			again = screen.get();
			showPage(Constat.CurrentActivityPage);
		} else {
			again = choose(home, homeTitle, setting);
		}
		standin.await(() -> {
			again.findViewById(R.id.temperatureMgImageView).performLongClick();
			return values[0].equals(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.modifyName_et)).getText().toString());
		});
		if (values.length > 1) {
			assertEquals(values[1], ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sensorthreshold_et)).getText().toString());
		}
	}

	@Test
	public void temperaturePageRulesAndThreshold() {
		menuPage(89, 11);
		ruleJob(TemperatureAddActivity.class, TemperatureModifyActivity.class, 15, "25.5", 25, "30", 30);
		setThreshold("15");
		assertReadBack(null, "15");
	}

	@Test
	public void temperatureOfAChosenSensor() {
		fromHome(76, R.string.choice_temperature, TemperatureSettingActivity.class);
		assertEquals(0x0101, Constat.currentSelSensorDeviceIndex);
		ruleJob(TemperatureAddActivity.class, TemperatureModifyActivity.class, 0x0101, "25", 25, "30", 30);
		setThreshold("15");
		assertReadBack(TemperatureSettingActivity.class, "15");
	}

	@Test
	public void temperatureRuleTypedFromItsPointIsAdded() {
		// ".5" is 0.5 degrees: 0 whole degrees, 5 tenths
		fromHome(76, R.string.choice_temperature, TemperatureSettingActivity.class);
		standin.await(() -> standin.server.devices.get(DEV).data.get("sensorTable") != null);
		settle();
		screen.get().findViewById(R.id.add_devicetimming_btn).performClick();
		saveRule(TemperatureAddActivity.class, ".5", 0, 0x0101);
		assertEquals(5, ((Crontab) rules().getAdapter().getItem(0)).getMinute() & 0x0f);
	}

	@Test
	public void humidityPageRulesAndThreshold() {
		menuPage(79, 13);
		ruleJob(HumidityAddActivity.class, HumidityModifyActivity.class, 17, "60", 60, "70", 70);
		setThreshold("15");
		assertReadBack(null, "15");
	}

	@Test
	public void humidityPageCorrectionOfAG0aDeviceGoesToTheServer() {
		String mac = "g0a000000001";
		standin.device(mac, 0x92, "1234", null);
		screen = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup();
		showPage(13);
		standin.await(() -> standin.server.devices.get(mac).data.get("sensorTable") != null);
		settle();
		setThreshold("15");
		// no: sensor 17, correction 15 (bit 7 clear: below zero, as the level 0 the device reported) and threshold 0, high byte first
		assertArrayEquals(new byte[] { 17, 0, 15, 0, 0 }, (byte[]) standin.server.devices.get(mac).data.get("correction"));
		screen.get().findViewById(R.id.temperatureMgImageView).performLongClick();
		assertEquals("15", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.modifyName_et)).getText().toString());
	}

	@Test
	public void humidityScreenRecreatedWithoutTheServiceGoesToLogin() {
		// the process restarted: no service, no devices loaded
		ActivityController<HumiditySettingActivity> c = Robolectric.buildActivity(HumiditySettingActivity.class).create();
		assertTrue(c.get().isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(standin.app).getNextStartedActivity().getComponent().getClassName());
		c.destroy();
	}

	@Test
	public void humidityOfAChosenSensor() {
		fromHome(76, R.string.choice_humidity, HumiditySettingActivity.class);
		assertEquals(0x0201, Constat.currentSelSensorDeviceIndex);
		ruleJob(HumidityAddActivity.class, HumidityModifyActivity.class, 0x0201, "60", 60, "70", 70);
		setThreshold("15");
		assertReadBack(HumiditySettingActivity.class, "15");
	}

	@Test
	public void co2RulesCorrectionAndThreshold() {
		fromHome(94, R.string.choice_co2, Co2SettingActivity.class);
		ruleJob(Co2AddActivity.class, Co2ModifyActivity.class, 30, "800", 800, "900", 900);
		setThreshold("12", "40");
		assertReadBack(Co2SettingActivity.class, "12", "40");
	}

	@Test
	public void co2RulesOfAGsmType124HostListedAfterReopening() {
		// the home page gives its CO2 sensor (0x0601): the rules are numbered per sensor and kept in table 30
		fromHome(124, R.string.choice_co2, Co2SettingActivity.class);
		reopenJob(Co2SettingActivity.class, Co2AddActivity.class, Co2ModifyActivity.class, 30, "950", 950);
		// the value-only modify of rule 2 kept "above" (a 124's minute bit 0x20)
		assertEquals(0x20, table(30).get(2)[2] & 0x20);
		setThreshold("11", "35");
		assertReadBack(Co2SettingActivity.class, "11", "35");
	}

	/**
	 * The reopenJob of a red-tag type-124 host's screen chosen on the home page, which offers no NH3,
	 * PMx, voltage or current (a 124 has no such kind). One kind a test: the phone keeps a 124's rules
	 * of every kind under the same numbers (0x0101..), and a modify or delete of one kind's rule hits
	 * the same-numbered rule of another kind in the phone's list.
	 */
	private void redTag124Job(int title, Class<? extends Activity> setting, Class<? extends Activity> add, Class<? extends Activity> modify,
			int table, String value, int stored) {
		dev = "mqh000012401";
		fromHome(124, title, setting);
		List<CharSequence> choices = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		for (int kind : new int[] { R.string.choice_nh3, R.string.choice_pmx, R.string.choice_voltage, R.string.choice_current }) {
			assertFalse(choices.contains(home.getString(kind)));
		}
		reopenJob(setting, add, modify, table, value, stored);
	}

	@Test
	public void co2RulesOfARedTag124ListedAfterReopening() {
		redTag124Job(R.string.choice_co2, Co2SettingActivity.class, RedCo2AddActivity.class, RedCo2ModifyActivity.class, 0x0601, "950", 950);
		setThreshold("11", "35");
		assertReadBack(Co2SettingActivity.class, "11", "35");
	}

	@Test
	public void pushOfARedTag124Co2RuleIsKeptWhenItsValueIsModified() {
		dev = "mqh000012401";
		fromHome(124, R.string.choice_co2, Co2SettingActivity.class);
		standin.await(() -> standin.server.devices.get(dev).data.get("sensorTable") != null);
		settle();
		screen.get().findViewById(R.id.add_devicetimming_btn).performClick();
		ActivityController<RedCo2AddActivity> add = Robolectric.buildActivity(RedCo2AddActivity.class, started(RedCo2AddActivity.class)).setup();
		add.get().findViewById(R.id.pushmsgsetting_btn).performClick();
		((EditText) add.get().findViewById(R.id.tempctl_setvalue_et)).setText("950");
		add.get().findViewById(R.id.banner_add_ib).performClick();
		standin.await(add.get()::isFinishing);
		add.pause().stop().destroy();
		ListView rules = reopened(Co2SettingActivity.class, 1);
		assertEquals(0x40, ((Crontab) rules.getAdapter().getItem(0)).getMinute() & 0x40);
		rules.performItemClick(row(rules, 0), 0, 0);
		saveRule(RedCo2ModifyActivity.class, "900", 900, 0x0601);
		assertEquals(0x40, ((Crontab) rules().getAdapter().getItem(0)).getMinute() & 0x40);
	}

	@Test
	public void sunshineRulesOfARedTag124ListedAfterReopening() {
		redTag124Job(R.string.choice_sunshine, SunshineSettingActivity.class, RedSunshineAddActivity.class, RedSunshineModifyActivity.class, 0x0301, "600", 600);
	}

	@Test
	public void windspeedRulesOfARedTag124ListedAfterReopening() {
		redTag124Job(R.string.choice_windspeed, WindspeedSettingActivity.class, RedWindspeedAddActivity.class, RedWindspeedModifyActivity.class, 0x0401, "13", 130);
	}

	@Test
	public void pushOfARedTag124WindspeedRuleKeptWhenModified() {
		dev = "mqh000012402";
		fromHome(124, R.string.choice_windspeed, WindspeedSettingActivity.class);
		standin.await(() -> standin.server.devices.get(dev).data.get("sensorTable") != null);
		settle();
		screen.get().findViewById(R.id.add_devicetimming_btn).performClick();
		Activity add = Robolectric.buildActivity(RedWindspeedAddActivity.class, started(RedWindspeedAddActivity.class)).setup().get();
		add.findViewById(R.id.pushmsgsetting_btn).performClick();
		((EditText) add.findViewById(R.id.tempctl_setvalue_et)).setText("13");
		add.findViewById(R.id.banner_add_ib).performClick();
		standin.await(add::isFinishing);
		ListView rules = rules();
		assertEquals(0x40, ((Crontab) rules.getAdapter().getItem(0)).getMinute() & 0x40);
		rules.performItemClick(row(rules, 0), 0, 0);
		saveRule(RedWindspeedModifyActivity.class, "14", 140, 0x0401);
		assertEquals(0x40, ((Crontab) rules().getAdapter().getItem(0)).getMinute() & 0x40);
	}

	@Test
	public void rainfallRulesOfARedTag124ListedAfterReopening() {
		redTag124Job(R.string.choice_rainfall, RainfallSettingActivity.class, RedRainfallAddActivity.class, RedRainfallModifyActivity.class, 0x0501, "60", 60);
	}

	@Test
	public void temperatureRulesOfAGsmType124ListedAfterReopening() {
		// a GSM 124's temperature table (sensor 0x0101) has no table version before its records
		fromHome(124, R.string.choice_temperature, TemperatureSettingActivity.class);
		reopenJob(TemperatureSettingActivity.class, TemperatureAddActivity.class, TemperatureModifyActivity.class, 0x0101, "30", 30);
	}

	@Test
	public void currentRulesCorrectionAndThreshold() {
		fromHome(103, R.string.choice_current, CurrentSettingActivity.class);
		ruleJob(CurrentAddActivity.class, CurrentModifyActivity.class, 25, "10", 100, "20", 200);
		setThreshold("12", "40");
		assertReadBack(CurrentSettingActivity.class, "12", "40");
	}

	@Test
	public void currentRuleTypedWithATrailingDot() {
		fromHome(103, R.string.choice_current, CurrentSettingActivity.class);
		standin.await(() -> standin.server.devices.get(DEV).data.get("sensorTable") != null);
		settle();
		screen.get().findViewById(R.id.add_devicetimming_btn).performClick();
		saveRule(CurrentAddActivity.class, "5.", 50, 25);
	}

	@Test
	public void currentRuleScreenRecreatedAfterARestartGoesToLogin() {
		// the process restarted: the service is not running and no device is loaded
		ActivityController<CurrentAddActivity> add = Robolectric.buildActivity(CurrentAddActivity.class).create();
		assertTrue(add.get().isFinishing());
		started(LoginActivity.class);
		add.destroy();
	}

	@Test
	public void voltageRulesCorrectionAndThreshold() {
		fromHome(103, R.string.choice_voltage, VoltageSettingActivity.class);
		ruleJob(VoltageAddActivity.class, VoltageModifyActivity.class, 18, "220", 220, "230", 230);
		setThreshold("12", "40");
		assertReadBack(VoltageSettingActivity.class, "12", "40");
	}

	@Test
	public void currentRulesOfAPhaseFailureDeviceListedAfterReopening() {
		fromHome(183, R.string.choice_current, CurrentSettingActivity.class);
		reopenJob(CurrentSettingActivity.class, CurrentAddActivity.class, CurrentModifyActivity.class, 25, "30", 300);
	}

	@Test
	public void voltageRulesListedAfterReopening() {
		fromHome(187, R.string.choice_voltage, VoltageSettingActivity.class);
		reopenJob(VoltageSettingActivity.class, VoltageAddActivity.class, VoltageModifyActivity.class, 18, "230", 230);
	}

	@Test
	public void pmxRulesListedAfterReopening() {
		fromHome(157, R.string.choice_pmx, PMxSettingActivity.class);
		reopenJob(PMxSettingActivity.class, PMxAddActivity.class, PMxModifyActivity.class, 32, "80", 80);
	}

	@Test
	public void nh3RulesListedAfterReopening() {
		fromHome(168, R.string.choice_nh3, NH3SettingActivity.class);
		reopenJob(NH3SettingActivity.class, NH3AddActivity.class, NH3ModifyActivity.class, 32, "25", 25);
	}

	@Test
	public void sunshineRulesCorrectionAndThreshold() {
		fromHome(92, R.string.choice_sunshine, SunshineSettingActivity.class);
		ruleJob(SunshineAddActivity.class, SunshineModifyActivity.class, 18, "500", 500, "600", 600);
		setThreshold("12", "40");
		assertTrue(Arrays.equals(new int[] { 12, 0x80, 40, 0 }, zm(0x71, 4)));
	}

	@Test
	public void rainfallRulesAndLevels() {
		fromHome(100, R.string.choice_rainfall, RainfallSettingActivity.class);
		ruleJob(RainfallAddActivity.class, RainfallModifyActivity.class, 25, "50", 50, "60", 60);
		setThreshold("10", "90");
		assertTrue(Arrays.equals(new int[] { 10, 90 }, zm(0x65, 2)));
		assertReadBack(RainfallSettingActivity.class, "10");
	}

	@Test
	public void windspeedRulesAndThreshold() {
		fromHome(97, R.string.choice_windspeed, WindspeedSettingActivity.class);
		ruleJob(WindspeedAddActivity.class, WindspeedModifyActivity.class, 31, "10", 100, "12", 120);
		setThreshold("15");
		assertEquals(15 | 0x80, zm(0x72, 1)[0]);
	}

	@Test
	public void windspeedRuleTypedWithATrailingPointIsAdded() {
		// "12." is 12.0 m/s, stored in tenths
		fromHome(97, R.string.choice_windspeed, WindspeedSettingActivity.class);
		standin.await(() -> standin.server.devices.get(DEV).data.get("sensorTable") != null);
		settle();
		screen.get().findViewById(R.id.add_devicetimming_btn).performClick();
		saveRule(WindspeedAddActivity.class, "12.", 120, 31);
	}

	@Test
	public void pmxRulesCorrectionAndThreshold() {
		fromHome(157, R.string.choice_pmx, PMxSettingActivity.class);
		ruleJob(PMxAddActivity.class, PMxModifyActivity.class, 32, "75", 75, "80", 80);
		setThreshold("12", "40");
		assertReadBack(PMxSettingActivity.class, "12", "40");
	}

	@Test
	public void nh3RulesCorrectionAndThreshold() {
		fromHome(168, R.string.choice_nh3, NH3SettingActivity.class);
		ruleJob(NH3AddActivity.class, NH3ModifyActivity.class, 32, "20", 20, "25", 25);
		setThreshold("12", "40");
		assertReadBack(NH3SettingActivity.class, "12", "40");
	}

	/** Sets the linkage of the listed slot: the input (or smoke) connected opens channel 2. */
	private void linkageJob(Class<? extends Activity> modify, int slot, int crontabNo) {
		Activity shown = screen.get();
		standin.await(() -> standin.server.devices.get(DEV).data.get("sensorTable") != null);
		settle();
		ListView slots = shown.findViewById(R.id.crontab_lv);
		assertEquals(4, slots.getAdapter().getCount());
		slots.performItemClick(row(slots, slot), slot, slot);
		Activity edit = Robolectric.buildActivity(modify, started(modify)).setup().get();
		edit.findViewById(R.id.channel1connected_btn).performClick();
		edit.findViewById(R.id.gsmcloudscene_set_Open2).performClick();
		edit.findViewById(R.id.banner_add_ib).performClick();
		standin.await(edit::isFinishing);
		byte[] record = table(16).get(crontabNo);
		assertEquals(0xf7, record[1] & 0xff);
	}

	@Test
	public void smokeLinkage() {
		fromHome(103, R.string.choice_smoke, SmokeSettingActivity.class);
		linkageJob(SmokeModifyActivity.class, 1, 92);
		// opened again, the slot shows the linkage the device keeps
		choose(home, R.string.choice_smoke, SmokeSettingActivity.class);
		ListView slots = screen.get().findViewById(R.id.crontab_lv);
		until(() -> ((Crontab) slots.getAdapter().getItem(1)).getCmd() == 0xf7);
	}

	@Test
	public void inputLinkagePage() {
		menuPage(65, 12);
		linkageJob(CheckInputStateModifyActivity.class, 0, 91);
		showPage(12);
		ListView slots = screen.get().findViewById(R.id.crontab_lv);
		until(() -> ((Crontab) slots.getAdapter().getItem(0)).getCmd() == 0xf7);

		slots.getOnItemLongClickListener().onItemLongClick(slots, row(slots, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		standin.await(() -> table(16).isEmpty());
	}

	@Test
	public void aRuleIsStoredOrRemovedOnlyWhenTheDeviceAnswersZero() {
		Co2SettingActivity setting = fromHome(94, R.string.choice_co2, Co2SettingActivity.class);
		settle(); // its own reads answered
		// the device does not answer: after 7 s the rule is not stored and the screen stays
		standin.server.devices.remove(DEV);
		setting.findViewById(R.id.add_devicetimming_btn).performClick();
		screen.pause();
		Co2AddActivity add = Robolectric.buildActivity(Co2AddActivity.class, started(Co2AddActivity.class)).setup().get();
		((EditText) add.findViewById(R.id.tempctl_setvalue_et)).setText("800");
		add.findViewById(R.id.banner_add_ib).performClick();
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		assertEquals(add.getString(R.string.operation_faild), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertTrue(new CrontabDao(add).selAllCo2Crontab(DEV, 0).isEmpty());

		// the device refuses a delete (result 1): the rule stays
		standin.server.device(standin.account, DEV, 94, "1234");
		add.findViewById(R.id.banner_add_ib).performClick();
		standin.await(add::isFinishing);
		screen.resume();
		ListView rules = setting.findViewById(R.id.crontab_lv);
		until(() -> rules.getAdapter().getCount() == 1);
		TcpStandin.Inner wt = TcpStandin.INNER.get("wt");
		TcpStandin.INNER.put("wt", (c, d, f) -> {
			byte[] r = TcpStandin.tunnel(d.id, Arrays.copyOfRange(f, 22, f.length));
			r[25] = 1;
			c.send(r);
		});
		try {
			rules.getOnItemLongClickListener().onItemLongClick(rules, row(rules, 0), 0, 0);
			ShadowToast.reset();
			ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
			standin.await(() -> ShadowToast.getLatestToast() != null);
		} finally {
			TcpStandin.INNER.put("wt", wt);
		}
		assertEquals(add.getString(R.string.operation_faild), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rules.getAdapter().getCount());
		assertEquals(1, table(30).size());
	}

	@Test
	public void negativeTemperatureOfATemperatureHumidityProbe() {
		// red-tag type 194 in mode 10: the probe on channel 1 (sensor 0x0101) reports tenths of a degree
		String mac = "mee000000001";
		standin.device(mac, 194, "1234", d -> d.setDeviceParam2(0x0a00));
		// and reports it in its state
		standin.server.devices.get(mac).data.put("mode", 10);
		// a rule of each probe: above -23.5 (minute 0xC0: higher, below zero; value 0x01EB), channels as they are
		for (int probe = 1; probe <= 2; probe++) {
			TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
			records.put(0x41, new byte[] { 0x41, (byte) 0xff, (byte) 0xc0, (byte) 0xeb, 0x01, (byte) probe });
			standin.server.devices.get(mac).tables.put(0x0100 | probe, records);
		}
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		assertEquals("-23.5", shownValue(choose(menu, R.string.choice_temperature, TemperatureSettingActivity.class)));
		// the probe of channel 2 (sensor 0x0102) is not a temperature-humidity probe in mode 10: whole degrees
		assertEquals("-235.0", shownValue(choose(menu, R.string.choice_temperature2, TemperatureSettingActivity.class)));
	}

	@Test
	public void phaseFailureValueOfEachCurrentChannel() {
		// a red-tag meter (type 190): current 2 (sensor 0x0802) is given its phase-failure value; current 1 reads its own from the device
		String mac = "mee000000002";
		standin.device(mac, 190, "1234", null);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		setPhase(phaseDialog(menu, mac, R.string.choice_current2, 0x0802));
		assertEquals("0", ((EditText) phaseDialog(menu, mac, R.string.choice_current1, 0x0801).findViewById(R.id.modifyName_et)).getText().toString());
		assertEquals("1200", ((EditText) phaseDialog(menu, mac, R.string.choice_current2, 0x0802).findViewById(R.id.modifyName_et)).getText().toString());
	}

	@Test
	public void phaseFailureValueOfAGsmPhaseFailureDeviceReadBack() {
		// a GSM phase-failure device (type 183): the value set on its current screen reads back once the screen is reopened
		home = Robolectric.buildActivity(MenuActivity.class, login(183)).setup().get();
		setPhase(phaseDialog(home, DEV, R.string.choice_current, 25));
		assertEquals("1200", ((EditText) phaseDialog(home, DEV, R.string.choice_current, 25).findViewById(R.id.modifyName_et)).getText().toString());
	}

	@Test
	public void aGsmPhaseFailureDeviceOffersOneCurrentScreen() {
		// a GSM 183 keeps its current rules in one table (25) without a channel: a screen per channel
		// (sensor 0x0801..) refused that table's reply, so it never listed the rules on the device
		home = Robolectric.buildActivity(MenuActivity.class, login(183)).setup().get();
		ListView devices = home.findViewById(R.id.wifidevice_lv);
		devices.performItemClick(row(devices, 0), 0, 0);
		List<CharSequence> choices = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		assertTrue(choices.contains(home.getString(R.string.choice_current)));
		assertFalse(choices.contains(home.getString(R.string.choice_current1)));
	}

	/** Sets the phase-failure value 1200 (threshold 5) in the dialog; the device takes it. */
	private void setPhase(Dialog phase) {
		((EditText) phase.findViewById(R.id.modifyName_et)).setText("1200");
		((EditText) phase.findViewById(R.id.phasethresholdthreshold_et)).setText("5");
		ShadowToast.reset();
		phase.findViewById(R.id.modifyNameOk_ib).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
	}

	/** The channel's current screen, once it has read its sensor's table from the device, and its phase-failure dialog. */
	private Dialog phaseDialog(MenuActivity menu, String mac, int title, int sensor) {
		Activity current = choose(menu, title, CurrentSettingActivity.class);
		standin.await(() -> Integer.valueOf(sensor).equals(standin.server.devices.get(mac).data.get("sensorTable")));
		settle();
		current.findViewById(R.id.phasefailuresetting_btn).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private String shownValue(Activity setting) {
		ListView rules = setting.findViewById(R.id.crontab_lv);
		View[] row = new View[1];
		until(() -> rules.getAdapter().getCount() == 1 && (row[0] = row(rules, 0)) != null);
		String text = ((TextView) row[0].findViewById(R.id.temp_settingstate_tv)).getText().toString();
		return text.substring(text.indexOf(':') + 1, text.indexOf('℃'));
	}
}
