package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.WaterSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaterRulesTest {
	@Rule
	public StandinRule standin = new StandinRule();
	/**
	 * Fields initialise in textual order, so standin already exists when it is handed to the
	 * RedRules constructor.
	 */
	@Rule
	public RedRules r = new RedRules(standin);

	@Test
	public void waterRuleAddedListedModifiedDeletedAndSettingReadBack() {
		r.device("mbm000000003", 179, 0x25);
		ActivityController<WaterSettingActivity> c = r.fromHomePage(WaterSettingActivity.class, R.string.choice_water);
		CrontabDao dao = new CrontabDao(standin.app);
		// The DAO query sits in a lambda, so it runs each time it is asked for and sees the rows
		// written up to that moment.
		r.rule(c, RedWaterAddActivity.class, RedWaterModifyActivity.class, 0x25, "20", 200, "35", 350,
				() -> dao.selAllWaterCrontab(r.mac, 0x2500), Crontab::getHour);

		r.setting(c.get(), "25", "5");
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		// A fresh WaterSettingActivity, started with a null intent, proves the setting was stored
		// and not only held by the first screen.
		Dialog d = r.settingDialog(r.start(WaterSettingActivity.class, null).get());
		assertEquals("25", ((EditText) d.findViewById(R.id.modifyName_et)).getText().toString());
		assertEquals("5", ((EditText) d.findViewById(R.id.sensorthreshold_et)).getText().toString());
	}

	@Test
	public void waterRulesListedAfterReopeningAndNumberedApart() {
		reopen("mbm000000005", 179);
	}

	@Test
	public void waterRulesOfAGsmDeviceListedAfterReopening() {
		// a GSM device (its ID not starting with "m"): the same rules in the same table, 0x25
		reopen("gdy000000005", 179);
	}

	@Test
	public void waterRulesOfARedTag76ListedAfterReopening() {
		// a 76 keeps them in table 0x25 too; its delete must reach that table
		reopen("mbm000000076", 76);
	}

	/**
	 * Each caller varies only the MAC and device type; the table argument stays 0x25 in all three.
	 */
	private void reopen(String mac, int type) {
		r.device(mac, type, 0x25);
		CrontabDao dao = new CrontabDao(standin.app);
		r.reopen(WaterSettingActivity.class, R.string.choice_water, RedWaterAddActivity.class, RedWaterModifyActivity.class, 0x25,
				"20", "30", "35", 350, () -> dao.selAllWaterCrontab(r.mac, 0x2500), Crontab::getHour);
	}
}
