/*
 * Robolectric tests of the analog-quantity pages of a red-tag device of type 196, channel 0x11.
 * The channel range is seeded in the device's "analog" data through params, and RedRules drives
 * the setting, add and modify pages. The tests check how a typed value maps onto the channel's
 * device range, how the correction and threshold are sent as setting17 and read back, and how both
 * are refused while the range is unknown or empty.
 */
package com.zalletor.rf.redtagactivitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.zalletor.rf.bo.Crontab;
import com.zalletor.rf.dao.CrontabDao;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.wifigsmctlactivitys.AnalogQuantitySettingActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalogQuantityRulesTest {
	@Rule
	public StandinRule standin = new StandinRule();
	@Rule
	public RedRules r = new RedRules(standin);

	/** Channel A1 measures 0.00 to 100.00 as device values 20 down to 4, correction factor 1.0. */
	private static int[] params(int low, int high) {
		// Indexes 2 and 3 hold low and high in hundredths, so 0 and 10000 give 0.00 to 100.00.
		// Index 10 packs 4 and 20 from bit 24 and bit 16, and index 12 holds 10 from bit 16.
		return new int[] { 0, 0, low, high, 0, 0, 0, 0, 0, 0, 4 << 24 | 20 << 16, 0, 10 << 16, 0 };
	}

	private void device(String mac, int[] params) {
		r.device(mac, 196, 0x11);
		// Without params the device has no analog data and its range stays unknown.
		if (params != null) {
			standin.server.devices.get(mac).data.put("analog", params);
		}
	}

	@Test
	public void analogRuleAddedListedModifiedDeletedAndCorrectionReadBack() {
		device("mbm000000005", params(0, 10000));
		ActivityController<AnalogQuantitySettingActivity> c = r.fromHomePage(AnalogQuantitySettingActivity.class, R.string.choice_analogquantity);
		CrontabDao dao = new CrontabDao(standin.app);
		// 50 of 0..100 is device value 12.0, 25 is 16.0
		r.rule(c, RedAnalogQuantityAddActivity.class, RedAnalogQuantityModifyActivity.class, 0x11, "50", 120, "25", 160,
				() -> dao.selAllPowerCrontab(r.mac, 0x1100), Crontab::getHour);

		// Correction 5 and threshold 2 are sent; opening a new setting page then reads them back
		// in two-decimal form.
		r.setting(c.get(), "5", "2");
		assertEquals(standin.app.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		Dialog d = r.settingDialog(r.start(AnalogQuantitySettingActivity.class, null).get());
		assertEquals("5.00", ((EditText) d.findViewById(R.id.modifyName_et)).getText().toString());
		assertEquals("2.00", ((EditText) d.findViewById(R.id.sensorthreshold_et)).getText().toString());
	}

	@Test
	public void correctionAndRuleValuesFollowTheChannelRange() {
		// the correction in device units: round(value x (4 - 20) x 1.0 x 10 / (100 - 0)), sign in bit 15
		// (-5 gives 8, the threshold 2.5 gives -4); the typed values go along in hundredths, the
		// correction's sign in bit 31
		device("mbm000000006", params(0, 10000));
		AnalogQuantitySettingActivity setting = r.start(AnalogQuantitySettingActivity.class, null).get();
		Dialog d = r.settingDialog(setting);
		// This button makes the correction negative, -5.
		d.findViewById(R.id.positivenegtemp_btn).performClick();
		r.setting(d, "5", "2.5");
		byte[] sent = (byte[]) standin.server.devices.get(r.mac).data.get("setting17");
		// 5 × (4 − 20) × 10 / 100 flips -5 to 8 (8, 0), and 2.5 gives -4 as 4, 0x80. The typed
		// -5.00 goes as 500 with bit 31 (0xf4, 1, 0, 0x80) and 2.50 as 250.
		assertArrayEquals(new byte[] { 12, 8, 0, 4, (byte) 0x80, (byte) 0xf4, 1, 0, (byte) 0x80, (byte) 0xfa, 0, 0, 0 },
				Arrays.copyOf(sent, 13));

		// a rule's value mapped onto the channel's device range; the typed value kept in hundredths
		Activity add = r.start(RedAnalogQuantityAddActivity.class, null).get();
		r.save(add, R.id.tempctl_setvalue_et, "62.5");
		Crontab rule = new CrontabDao(standin.app).selAllPowerCrontab(r.mac, 0x1100).get(0);
		// 62.5 maps to 20 + 0.625 × (4 − 20) = 10.0, kept in tenths as 100.
		assertEquals(100, rule.getHour());
		assertEquals(6250, rule.getDelayParam3());
	}

	@Test
	public void correctionRefusedUntilTheRangeIsKnownAndWhenItIsEmpty() {
		// Low and high both 5000, so this range is empty.
		standin.device("mbm000000008", 196, "1234", null);
		standin.server.devices.get("mbm000000008").data.put("analog", params(5000, 5000));
		device("mbm000000007", null);
		AnalogQuantitySettingActivity setting = r.start(AnalogQuantitySettingActivity.class, null).get();
		r.setting(setting, "5", "2");
		// The selected device has no range yet, so the setting fails and setting17 never reaches
		// the server.
		assertEquals(standin.app.getString(R.string.operation_faild), ShadowToast.getTextOfLatestToast());
		assertFalse(standin.server.devices.get(r.mac).data.containsKey("setting17"));

		r.select("mbm000000008", 0x11);
		setting = r.start(AnalogQuantitySettingActivity.class, null).get();
		r.setting(setting, "5", "2");
		assertEquals(standin.app.getString(R.string.gsmDeviceAnalogQuantity_sensorUpLowError), ShadowToast.getTextOfLatestToast());
		Activity add = r.start(RedAnalogQuantityAddActivity.class, null).get();
		r.save(add, R.id.tempctl_setvalue_et, "50");
		// With the empty range a rule is refused the same way, its page stays open and table 0x11
		// stays empty.
		assertEquals(standin.app.getString(R.string.gsmDeviceAnalogQuantity_sensorUpLowError), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertEquals(0, r.table(0x11).size());
	}
}
