package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.PowerSettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PowerRulesTest {
	@Rule
	public StandinRule standin = new StandinRule();
	@Rule
	public RedRules r = new RedRules(standin);

	@Test
	public void powerRuleAddedListedModifiedDeletedAndSettingReadBack() {
		r.device("mbm000000001", 177, 0x21);
		ActivityController<PowerSettingActivity> c = r.fromHomePage(PowerSettingActivity.class, R.string.choice_power);
		CrontabDao dao = new CrontabDao(standin.app);
		// Unlike dissolved-oxygen and meter values, power values are stored exactly as typed:
		// "120" stays 120 and "150" stays 150.
		r.rule(c, RedPowerAddActivity.class, RedPowerModifyActivity.class, 0x21, "120", 120, "150", 150,
				() -> dao.selAllPowerCrontab(r.mac, 0x2100), Crontab::getHour);

		r.setting(c.get(), "250", "30");
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		Dialog d = r.settingDialog(r.start(PowerSettingActivity.class, null).get());
		assertEquals("250", ((EditText) d.findViewById(R.id.modifyName_et)).getText().toString());
		assertEquals("30", ((EditText) d.findViewById(R.id.sensorthreshold_et)).getText().toString());
	}

	@Test
	public void timeWindowIsRequiredOnceSwitchedOnAndGoesWithTheRule() {
		r.device("mbm000000009", 177, 0x21);
		RedPowerAddActivity add = r.start(RedPowerAddActivity.class, null).get();
		// Once the time window is switched on, saving with no weekday chosen is refused with the
		// no-week message, and device table 0x21 stays empty.
		add.findViewById(R.id.openorcloselimittime_Iv).performClick();
		r.save(add, R.id.tempctl_setvalue_et, "100");
		assertEquals(standin.app.getString(R.string.single_week_none), ShadowToast.getTextOfLatestToast());
		assertEquals(0, r.table(0x21).size());

		// Monday and Wednesday, 08:15 to 18:30
		add.findViewById(R.id.troggleperiod_llt).performClick();
		// The period row opens this time picker. Setting the wheels by item index selects a start
		// of 08:15 and an end of 18:30.
		Dialog time = ShadowDialog.getLatestDialog();
		((WheelView) time.findViewById(R.id.hour)).setCurrentItem(8);
		((WheelView) time.findViewById(R.id.miniute)).setCurrentItem(15);
		((WheelView) time.findViewById(R.id.hour2)).setCurrentItem(18);
		((WheelView) time.findViewById(R.id.miniute2)).setCurrentItem(30);
		time.findViewById(R.id.monday).performClick();
		time.findViewById(R.id.wednesday).performClick();
		time.findViewById(R.id.saveTextView).performClick();
		// Monday and Wednesday together make the mask 0x05, and the screen must show WeekUtil's
		// text for exactly that mask.
		assertEquals(WeekUtil.getWeek((byte) 0x05, standin.app), r.text(add.getWindow().getDecorView(), R.id.singleOrWeekCircle_Tv));
		assertEquals(standin.app.getString(R.string.sensortroggletimestart) + ":08:15",
				r.text(add.getWindow().getDecorView(), R.id.startTroggleTime_Tv));
		r.save(add, R.id.tempctl_setvalue_et, "100");
		assertTrue(add.isFinishing());

		// repeat mask 0x80 | Monday | Wednesday in the start date word; end 18:30, start 08:15 and the
		// switch (0x80) in the time word
		Crontab rule = new CrontabDao(standin.app).selAllPowerCrontab(r.mac, 0x2100).get(0);
		// Masking with 0xff compares only the low byte, which is 0x80 combined with the day mask
		// 0x05.
		assertEquals(0x85, rule.getDelayParam0() & 0xff);
		// Reading from the high byte down: 0x12 is 18 and 0x1e is 30 for the end time, 0x08 is the
		// start hour 8, and 0x8f is the switch 0x80 plus the start minute 15.
		assertEquals(0x121e088f, rule.getDelayParam2());
		// The device table is a TreeMap, so firstEntry returns the lowest-keyed record, which is
		// the only one present.
		byte[] written = r.table(0x21).firstEntry().getValue();
		// The record on the device carries the same low bytes: the repeat mask at offset 6 and the
		// switched start minute at offset 11.
		assertEquals((byte) 0x85, written[6]);
		assertEquals((byte) 0x8f, written[11]);
	}
}
