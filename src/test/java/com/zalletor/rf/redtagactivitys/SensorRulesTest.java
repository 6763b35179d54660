package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The red-tag rule screens of the sensors whose setting screens serve both device families,
 * started as those screens start them; and the red-tag input linkage.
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
		r.addModify(RedTemperatureAddActivity.class, RedTemperatureModifyActivity.class, "30", 30, "35", 35,
				() -> dao.selAllTempCrontab(r.mac, 0x0100), Crontab::getHour);
	}

	@Test
	public void humidityRuleAddedAndModified() {
		r.device("mbm000000012", 177, 0x0201);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(RedHumidityAddActivity.class, RedHumidityModifyActivity.class, "60", 60, "70", 70,
				() -> dao.selAllHumidityCrontab(r.mac, 0x0100), Crontab::getHour);
	}

	@Test
	public void co2RuleAddedAndModified() {
		r.device("mbm000000013", 94, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(RedCo2AddActivity.class, RedCo2ModifyActivity.class, "800", 800, "900", 900,
				() -> dao.selAllCo2Crontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void currentRuleAddedAndModified() {
		r.device("mbm000000014", 190, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(RedCurrentAddActivity.class, RedCurrentModifyActivity.class, "10", 100, "12", 120,
				() -> dao.selAllCurrentCrontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void voltageRuleAddedAndModified() {
		r.device("mbm000000015", 190, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(RedVoltageAddActivity.class, RedVoltageModifyActivity.class, "230", 230, "240", 240,
				() -> dao.selAllVoltageCrontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void sunshineRuleAddedAndModified() {
		r.device("mbm000000016", 92, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(RedSunshineAddActivity.class, RedSunshineModifyActivity.class, "500", 500, "600", 600,
				() -> dao.selAllSunshineCrontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void rainfallRuleAddedAndModified() {
		r.device("mbm000000017", 100, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(RedRainfallAddActivity.class, RedRainfallModifyActivity.class, "20", 20, "30", 30,
				() -> dao.selAllRainfallCrontab(r.mac), Crontab::getHour);
	}

	@Test
	public void windspeedRuleAddedAndModified() {
		r.device("mbm000000018", 97, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		r.addModify(RedWindspeedAddActivity.class, RedWindspeedModifyActivity.class, "8", 80, "10", 100,
				() -> dao.selAllWindspeedCrontab(r.mac, 0), Crontab::getHour);
	}

	@Test
	public void inputLinkageModified() {
		r.device("mbm000000019", 74, 0);
		CrontabDao dao = new CrontabDao(standin.app);
		Crontab input = new Crontab();
		input.setCrontabNo(1);
		input.setName("in1");
		input.setDeviceType(5);
		input.setCmd(0xff);
		input.setData(0xff);
		input.setReserved(74);
		input.setMacAddr(r.mac);
		dao.insCrontab(input);
		Activity a = r.start(RedCheckInputStateModifyActivity.class,
				new Intent(standin.app, RedCheckInputStateModifyActivity.class).putExtra("crontab", input)).get();
		a.findViewById(R.id.gsmcloudscene_set_Open1).performClick();
		a.findViewById(R.id.banner_add_ib).performClick();
		standin.await(a::isFinishing);
		Crontab saved = dao.selAllCheckInputStateCrontab(r.mac).get(0);
		assertEquals(0xfd, saved.getCmd());
		assertEquals(1, r.table(16).size());
	}
}
