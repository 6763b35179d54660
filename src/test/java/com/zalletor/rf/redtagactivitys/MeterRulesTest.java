package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.MeterSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeterRulesTest {
	@Rule
	public StandinRule standin = new StandinRule();
	@Rule
	public RedRules r = new RedRules(standin);

	@Test
	public void meterRuleAddedListedModifiedDeletedAndSettingReadBack() {
		r.device("mbm000000002", 177, 0x22);
		ActivityController<MeterSettingActivity> c = r.fromHomePage(MeterSettingActivity.class, R.string.choice_meter);
		CrontabDao dao = new CrontabDao(standin.app);
		// Meter values are stored at ten times what is typed: "300" becomes 3000 and "420" becomes
		// 4200.
		r.rule(c, RedMeterAddActivity.class, RedMeterModifyActivity.class, 0x22, "300", 3000, "420", 4200,
				() -> dao.selAllMeterCrontab(r.mac, 0x2200), Crontab::getHour);

		r.setting(c.get(), "500", "40");
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		// The new screen's dialog counts as open only once the screen has read the setting, so
		// these fields hold what the device returned.
		Dialog d = r.settingDialog(r.start(MeterSettingActivity.class, null).get());
		assertEquals("500", ((EditText) d.findViewById(R.id.modifyName_et)).getText().toString());
		assertEquals("40", ((EditText) d.findViewById(R.id.sensorthreshold_et)).getText().toString());
	}
}
