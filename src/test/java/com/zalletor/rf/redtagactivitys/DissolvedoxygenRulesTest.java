package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.DissolvedoxygenSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DissolvedoxygenRulesTest {
	@Rule
	public StandinRule standin = new StandinRule();
	@Rule
	public RedRules r = new RedRules(standin);

	@Test
	public void dissolvedoxygenRuleAddedListedModifiedDeletedAndSettingReadBack() {
		// Registers a device of type 200, logs in and selects sensor 0x26 as the home page would.
		// It also sets r.mac, which every later table and query lookup uses.
		r.device("mbm000000004", 200, 0x26);
		ActivityController<DissolvedoxygenSettingActivity> c = r.fromHomePage(DissolvedoxygenSettingActivity.class, R.string.choice_dissolvedoxygen);
		CrontabDao dao = new CrontabDao(standin.app);
		// The typed "5" must be stored as 50 and "8" as 80, ten times the typed value. The rule
		// must appear in device table 0x26 and in the stored crontab queried with 0x2600.
		r.rule(c, RedDissolvedoxygenAddActivity.class, RedDissolvedoxygenModifyActivity.class, 0x26, "5", 50, "8", 80,
				() -> dao.selAllDissolvedoxygenCrontab(r.mac, 0x2600), Crontab::getHour);

		r.setting(c.get(), "6", "2");
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		// A plain intent starts a second screen that has to read the setting back from the device,
		// so the first screen's fields cannot satisfy these checks.
		Dialog d = r.settingDialog(r.start(DissolvedoxygenSettingActivity.class, null).get());
		assertEquals("6", ((EditText) d.findViewById(R.id.modifyName_et)).getText().toString());
		assertEquals("2", ((EditText) d.findViewById(R.id.sensorthreshold_et)).getText().toString());
	}

	@Test
	public void aValueWithATrailingPointIsSaved() {
		r.device("mbm000000004", 200, 0x26);
		ActivityController<DissolvedoxygenSettingActivity> c = r.fromHomePage(DissolvedoxygenSettingActivity.class, R.string.choice_dissolvedoxygen);
		// Opening the dialog waits until the screen has read the device's setting. It is dismissed
		// before the add button is pressed, as rule() also does.
		r.settingDialog(c.get()).dismiss();
		c.get().findViewById(R.id.add_devicetimming_btn).performClick();
		Activity a = r.started(RedDissolvedoxygenAddActivity.class);
		r.save(a, R.id.tempctl_setvalue_et, "5.");
		assertTrue(ShadowToast.getTextOfLatestToast(), a.isFinishing());
		// The trailing point is dropped, so "5." is stored as 50, the same as "5" in the test
		// above.
		assertEquals(50, new CrontabDao(standin.app).selAllDissolvedoxygenCrontab(r.mac, 0x2600).get(0).getHour());
	}
}
