package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.Co2SettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.CurrentSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.HumiditySettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.NH3AddActivity;
import com.zalletor.rf.wifigsmctlactivitys.NH3ModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.NH3SettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.PMxAddActivity;
import com.zalletor.rf.wifigsmctlactivitys.PMxModifyActivity;
import com.zalletor.rf.wifigsmctlactivitys.PMxSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.zalletor.rf.wifigsmctlactivitys.RainfallSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.SunshineSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.TemperatureSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.VoltageSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.WindspeedSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * The red-tag rule screens of the sensors whose setting screens serve both device families,
 * started as those screens start them; the rules those screens list from the device and delete; and the
 * red-tag input linkage.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorRulesTest {
	@Rule
	public StandinRule standin = new StandinRule();
	@Rule
	public RedRules r = new RedRules(standin);

	@Test
	public void temperatureRuleAddedAndModified() {
		r.device("mbm000000011", 177, 0x0101);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(TemperatureSettingActivity.class, R.string.choice_temperature, RedTemperatureAddActivity.class, RedTemperatureModifyActivity.class,
				"30", 30, "35", 35, () -> dao.selAllTempCrontab(r.mac, 0x0100), Crontab::getHour);
	}

	@Test
	public void temperatureRuleWithATrailingPointAddedAndModified() {
		// A trailing point is dropped, so "25." is stored as 25 and "26." as 26, just as the whole
		// numbers would be.
		r.device("mbm000000031", 177, 0x0101);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(TemperatureSettingActivity.class, R.string.choice_temperature, RedTemperatureAddActivity.class, RedTemperatureModifyActivity.class,
				"25.", 25, "26.", 26, () -> dao.selAllTempCrontab(r.mac, 0x0100), Crontab::getHour);
	}

	@Test
	public void humidityRuleAddedAndModified() {
		r.device("mbm000000012", 177, 0x0201);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(HumiditySettingActivity.class, R.string.choice_humidity, RedHumidityAddActivity.class, RedHumidityModifyActivity.class,
				"60", 60, "70", 70, () -> dao.selAllHumidityCrontab(r.mac, 0x0100), Crontab::getHour);
	}

	@Test
	public void co2RuleAddedAndModified() {
		// Type 94 with sensor 0. This CO2 query and the ones that follow are passed 0 as their
		// second argument.
		r.device("mbm000000013", 94, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(Co2SettingActivity.class, R.string.choice_co2, RedCo2AddActivity.class, RedCo2ModifyActivity.class,
				"800", 800, "900", 900, () -> dao.selAllCo2Crontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void co2RuleWithALonePointRefusedWithTheValueError() {
		r.device("mbm000000032", 94, 0);
		Activity s = r.fromHomePage(Co2SettingActivity.class, R.string.choice_co2).get();
		r.settingDialog(s).dismiss();
		s.findViewById(R.id.add_devicetimming_btn).performClick();
		Activity a = r.started(RedCo2AddActivity.class);
		// A lone point is refused with the CO2 value error. save returns as soon as that toast
		// appears, while the add screen stays open.
		r.save(a, R.id.tempctl_setvalue_et, ".");
		assertEquals(standin.app.getString(R.string.gsmDeviveCO2CtlValueError), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void currentRuleAddedAndModified() {
		r.device("mbm000000014", 190, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		// Current values are stored at ten times the typed value: "10" becomes 100 and "12"
		// becomes 120.
		r.addModify(CurrentSettingActivity.class, R.string.choice_current, RedCurrentAddActivity.class, RedCurrentModifyActivity.class,
				"10", 100, "12", 120, () -> dao.selAllCurrentCrontab(r.mac, 0), Crontab::getHour);
	}

	/**
	 * A meter device's phase-failure setting (current 1200, power-off state remembered, threshold 5), set
	 * on the current screen from the home page, is read back when the screen opens again; the sensor's own
	 * setting stays apart.
	 */
	@Test
	public void phaseFailureSetAndReadBackApartFromTheSensorSetting() {
		r.device("mbm000000030", 190, 0);
		Activity c = r.fromHomePage(CurrentSettingActivity.class, R.string.choice_current).get();
		// The sensor setting is written first, so its values 12 and 40 can be checked at the end
		// to be untouched by the phase-failure dialog.
		r.setting(c, "12", "40");
		c.findViewById(R.id.phasefailuresetting_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.modifyName_et)).setText("1200");
		((EditText) d.findViewById(R.id.phasethresholdthreshold_et)).setText("5");
		// Pressing this button switches on the remembered power-off state. The button's background
		// is checked for it after the screen is reopened.
		d.findViewById(R.id.rememberstate_btn).performClick();
		ShadowToast.reset();
		d.findViewById(R.id.modifyNameOk_ib).performClick();
		standin.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());

		// A second setting screen from the home page must read both settings back from the device,
		// not from the first screen.
		Activity again = r.fromHomePage(CurrentSettingActivity.class, R.string.choice_current).get();
		// The button is pressed again on each poll until the dialog shows 1200. That happens only
		// after the new screen has read the phase-failure setting back.
		standin.await(() -> {
			again.findViewById(R.id.phasefailuresetting_btn).performClick();
			return "1200".equals(((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.modifyName_et)).getText().toString());
		});
		d = ShadowDialog.getLatestDialog();
		assertEquals("5", ((EditText) d.findViewById(R.id.phasethresholdthreshold_et)).getText().toString());
		// The remembered state is visible only as the drawable the button's background was created
		// from.
		assertEquals(R.drawable.rememberpoweroffstate, shadowOf(d.findViewById(R.id.rememberstate_btn).getBackground()).getCreatedFromResId());
		d.dismiss();
		// The sensor's own dialog still holds 12 and 40, so the phase-failure write did not
		// overwrite it.
		d = r.settingDialog(again);
		assertEquals("12", ((EditText) d.findViewById(R.id.modifyName_et)).getText().toString());
		assertEquals("40", ((EditText) d.findViewById(R.id.sensorthreshold_et)).getText().toString());
	}

	@Test
	public void voltageRuleAddedAndModified() {
		r.device("mbm000000015", 190, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(VoltageSettingActivity.class, R.string.choice_voltage, RedVoltageAddActivity.class, RedVoltageModifyActivity.class,
				"230", 230, "240", 240, () -> dao.selAllVoltageCrontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void sunshineRuleAddedAndModified() {
		r.device("mbm000000016", 92, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(SunshineSettingActivity.class, R.string.choice_sunshine, RedSunshineAddActivity.class, RedSunshineModifyActivity.class,
				"500", 500, "600", 600, () -> dao.selAllSunshineCrontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void rainfallRuleAddedAndModified() {
		r.device("mbm000000017", 154, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		// The rainfall query takes the mac alone, without a second argument.
		r.addModify(RainfallSettingActivity.class, R.string.choice_rainfall, RedRainfallAddActivity.class, RedRainfallModifyActivity.class,
				"20", 20, "30", 30, () -> dao.selAllRainfallCrontab(r.mac), Crontab::getHour);
	}

	@Test
	public void windspeedRuleAddedAndModified() {
		r.device("mbm000000018", 97, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		// Wind-speed values are also stored at ten times the typed value: "8" becomes 80 and "10"
		// becomes 100.
		r.addModify(WindspeedSettingActivity.class, R.string.choice_windspeed, RedWindspeedAddActivity.class, RedWindspeedModifyActivity.class,
				"8", 80, "10", 100, () -> dao.selAllWindspeedCrontab(r.mac, 0), Crontab::getHour);
	}

	/** PMx (157) and NH3 (168) rules: the home page opens their screens with no sensor selected. */
	@Test
	public void pmxRulesListedAfterReopening() {
		r.device("mbm000000157", 157, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		// Adds 10 and 12 and requires both to be listed after the screen is closed and reopened.
		// It then modifies the second rule to 80, deletes the first and adds a rule again, all
		// against device table 32.
		r.reopen(PMxSettingActivity.class, R.string.choice_pmx, PMxAddActivity.class, PMxModifyActivity.class, 32,
				"10", "12", "80", 80, () -> dao.selAllPMxCrontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void nh3RulesListedAfterReopening() {
		r.device("mbm000000168", 168, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		// Follows the same sequence as the PMx test on device table 32, with the second rule
		// modified to 25.
		r.reopen(NH3SettingActivity.class, R.string.choice_nh3, NH3AddActivity.class, NH3ModifyActivity.class, 32,
				"10", "12", "25", 25, () -> dao.selAllNH3Crontab(r.mac, 0), Crontab::getHour);
	}

	/**
	 * Each kind's setting screen, opened from the home page, lists the rule its device's table holds (as
	 * the red-tag add screen wrote it) and deletes it through the device.
	 */
	@Test
	public void deviceRuleListedAndDeletedOnEachSettingScreen() {
		// These ten bytes fill offsets 6 to 15 of every record whose head has six bytes.
		byte[] dated = { 0x1a, 0x0c, 0x10, 0x09, 0x32, 0x1a, 0x0c, 0x10, 0x09, 0x32 };
		// mac, type, sensor, setting screen, its title, table, record head (then the dates and a tail 0xff to its length), shown value
		Object[][] kinds = {
				{ "mbm000000021", 177, 0x0101, TemperatureSettingActivity.class, R.string.choice_temperature, 0x0101, new int[] { 0x41, 0xff, 0x80, 0x1e, 0x01, 0x00 }, "30", 16 },
				{ "mbm000000022", 177, 0x0201, HumiditySettingActivity.class, R.string.choice_humidity, 0x0201, new int[] { 0x65, 0xff, 0x80, 0x3c, 0x01, 0x00 }, "60", 16 },
				{ "mbm000000023", 94, 0, Co2SettingActivity.class, R.string.choice_co2, 30, new int[] { 0x3d, 0xff, 0x80, 0x20, 0x03 }, "800", 5 },
				{ "mbm000000024", 177, 0, CurrentSettingActivity.class, R.string.choice_current, 36, new int[] { 0x1d, 0xff, 0x80, 0x64, 0x00, 0x00 }, "10", 17 },
				{ "mbm000000029", 190, 0, CurrentSettingActivity.class, R.string.choice_current, 36, new int[] { 0x1d, 0xff, 0x80, 0x64, 0x00, 0x00 }, "10", 18 },
				{ "mbm000000025", 177, 0, VoltageSettingActivity.class, R.string.choice_voltage, 35, new int[] { 0x21, 0xff, 0x80, 0xe6, 0x00, 0x00 }, "230", 17 },
				{ "mbm000000026", 92, 0, SunshineSettingActivity.class, R.string.choice_sunshine, 26, new int[] { 0x71, 0xff, 0x80, 0xf4, 0x01 }, "500", 5 },
				{ "mbm000000027", 100, 0, RainfallSettingActivity.class, R.string.choice_rainfall, 25, new int[] { 0x75, 0xff, 0x80, 0x14 }, "20", 4 },
				{ "mbm000000028", 97, 0, WindspeedSettingActivity.class, R.string.choice_windspeed, 31, new int[] { 0x39, 0xff, 0x80, 0x50, 0x00 }, "8", 5 } };
		// The first pass registers every device and plants its one-record table before anyone logs
		// in.
		for (Object[] k : kinds) {
			int[] head = (int[]) k[6];
			byte[] record = new byte[(Integer) k[8]];
			for (int i = 0; i < record.length; i++) {
				// Offsets below the head length take the head, offsets 6 to 15 take the dated
				// bytes, and anything beyond is 0xff. For example, the temperature row of length
				// 16 is its head followed by all ten dated bytes, and the current rows of length
				// 17 and 18 add one or two 0xff. A head shorter than six fits only a record of its
				// own length, as in the CO2, sunshine, rainfall and wind-speed rows.
				record[i] = (byte) (i < head.length ? head[i] : i < 16 ? dated[i - 6] : 0xff);
			}
			TreeMap<Integer, byte[]> table = new TreeMap<>();
			// The record is keyed by its first byte, which is also the head's first entry.
			table.put(head[0], record);
			standin.device((String) k[0], (Integer) k[1], "1234", null);
			// The table is stored under the id in k[5] on that device, so the setting screen finds
			// it when it reads the device.
			standin.server.devices.get(k[0]).tables.put((Integer) k[5], table);
		}
		// Logging in once, after all nine devices exist, lets one home page list them all.
		r.menu = standin.login();
		MenuActivity home = r.start(MenuActivity.class, r.menu).get();
		for (Object[] k : kinds) {
			// Selecting sets the device and sensor indices the home page reads, and also r.mac,
			// which r.table uses below.
			r.select((String) k[0], (Integer) k[2]);
			Activity setting = r.fromHomePage(home, (Class<? extends Activity>) k[3], (Integer) k[4]).get();
			ListView lv = setting.findViewById(R.id.crontab_lv);
			standin.await(() -> {
				// Each poll advances the main looper by 20 ms so the device's answer can arrive
				// and fill the list.
				ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
				return lv.getAdapter().getCount() == 1;
			});
			String shown = r.text(RedRules.item(lv, 0), R.id.temp_settingstate_tv);
			// The row must show the text in k[7]. The kind's class leads the failure message so a
			// failing row can be identified.
			assertTrue(k[3] + ": " + shown, shown.contains((String) k[7]));
			ShadowToast.reset();
			RedRules.delete(lv, 0);
			standin.await(() -> ShadowToast.getLatestToast() != null);
			assertEquals(k[3] + "", standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
			assertEquals(0, lv.getAdapter().getCount());
			assertTrue(k[3] + "", r.table((Integer) k[5]).isEmpty());
		}
	}

	@Test
	public void inputLinkageModified() {
		r.device("mbm000000019", 74, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		// the input page (12) of the side menu lists the slots, then those the device's table 16 holds
		MenuActivity menu = r.start(MenuActivity.class, r.menu).get();
		StandinRule.menuItem(menu, 12);
		ShadowLooper.idleMainLooper();
		ListView slots = menu.findViewById(R.id.crontab_lv);
		ListAdapter listed = slots.getAdapter();
		// Keeping the first adapter and waiting for a different one tells the listing built from
		// the device's table apart from the initial one.
		standin.awaitTicking(() -> slots.getAdapter() != listed);
		RedRules.click(slots, 0);
		Activity a = r.started(RedCheckInputStateModifyActivity.class);
		// Toggles the first open button before saving. Only finishing is awaited here, not a
		// toast.
		a.findViewById(R.id.gsmcloudscene_set_Open1).performClick();
		a.findViewById(R.id.banner_add_ib).performClick();
		standin.await(a::isFinishing);
		Crontab saved = dao.selAllCheckInputStateCrontab(r.mac).get(0);
		// The stored rule's cmd is 0xfd, and device table 16 now holds exactly one record.
		assertEquals(0xfd, saved.getCmd());
		assertEquals(1, r.table(16).size());
	}
}
