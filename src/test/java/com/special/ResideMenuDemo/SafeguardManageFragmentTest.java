/*
 * Robolectric tests of the push-record page, opened as side-menu page 16 through
 * OperationRecordFragmentTest.openPage. Records are seeded in the device's table 24, or in table
 * 27 for an mbm device. The tests check the rows shown, single and full deletion on the server
 * side, and the push-maximum dialog, which refuses 1000 and stores 300 in the device's zm entry
 * 100.
 */
package com.special.ResideMenuDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.rf.standin.RecordsStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SafeguardManageFragmentTest {

	@Rule
	public StandinRule standin = new StandinRule();

	@Test
	public void pushRecordsShowOneAndAllAreDeletedAndThePushMaximumIsSet() {
		standin.device("gdy000000021", 65, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000021");
		// two temperature alarms: over and under the set value, the second on 2025-11-05 at 09:00
		RecordsStandin.addPushRecord(d, 1, 1, 0x80, 0, 30, 5);
		RecordsStandin.addPushRecord(d, 2, 1, 0x00, 0, 2, 0x41);
		// Overwrites bytes 2 to 5 of record 2 with year 25, month 11, day 5 and hour 9, which the
		// row shows as "20251105 0900".
		System.arraycopy(new byte[] { 25, 11, 5, 9 }, 0, d.tables.get(24).get(2), 2, 4);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		View page = OperationRecordFragmentTest.openPage(standin, menu, 16);
		ListView list = (ListView) page.findViewById(R.id.crontab_lv);
		StandinRule.awaitRealTime(30000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		String text = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.safeguardInfo_tv)).getText().toString();
		// The first row is record 2, the one just dated, and its text carries the
		// under-the-set-value wording.
		assertTrue(text, text.startsWith("20251105 0900") && text.contains(menu.getString(R.string.gsmDeviveTemperatureCtlLower)));

		// that one alone: a long press on its row
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> list.getAdapter().getCount() == 1);
		assertEquals("[1]", d.tables.get(24).keySet().toString());

		// A long press on the push button opens the maximum dialog. 1000 is refused with the
		// over-limit toast and nothing is sent; 300 is then accepted.
		page.findViewById(R.id.pushMsgRecordImageButton).performLongClick();
		Dialog max = ShadowDialog.getLatestDialog();
		EditText number = (EditText) max.findViewById(R.id.modifyName_et);
		number.setText("1000");
		max.findViewById(R.id.modifyNameOk_ib).performClick();
		assertEquals(menu.getString(R.string.pushMsgMaxNumberSettingOver), ShadowToast.getTextOfLatestToast());
		number.setText("300");
		max.findViewById(R.id.modifyNameOk_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> menu.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
		// The maximum is kept low byte first in bytes 1 and 2: 300 is 0x012C, so byte 1 is 0x2C
		// and byte 2 is 0x01.
		assertEquals(300, (d.zm.get(100)[1] & 0xff) | (d.zm.get(100)[2] & 0xff) << 8);

		// Clears the success toast left by the maximum setting, so the check after delete-all can
		// only match a toast from that delete.
		ShadowToast.reset();
		page.findViewById(R.id.safeguard_manage_deletebtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> list.getAdapter().getCount() == 0);
		assertEquals(menu.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		assertTrue(d.tables.get(24).isEmpty());
	}

	/** A red-tag device keeps its push records in table 27: they are read and deleted there. */
	@Test
	public void redTagPushRecordsAreDeletedFromTheirOwnTable() {
		// The mbm prefix makes this device the red-tag kind, whose records go through table 27
		// rather than table 24.
		standin.device("mbm000000021", 65, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("mbm000000021");
		RecordsStandin.addPushRecord(d, 1, 1, 0x80, 0, 30, 5);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		View page = OperationRecordFragmentTest.openPage(standin, menu, 16);
		ListView list = (ListView) page.findViewById(R.id.crontab_lv);
		StandinRule.awaitRealTime(30000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		page.findViewById(R.id.safeguard_manage_deletebtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> list.getAdapter().getCount() == 0);
		assertTrue(d.tables.get(27).isEmpty());
	}
}
