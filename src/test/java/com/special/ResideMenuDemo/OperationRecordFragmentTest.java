/*
 * Robolectric tests of the operation-record page. Each test registers a device on the
 * StandinRule's server, seeds records into that device's tables and builds a logged-in
 * MenuActivity. It then opens the page with openPage, waits in real time for the list to fill, and
 * drives long presses and confirm dialogs. Results are checked both on screen and in the device's
 * table 21 or its zm entries. openPage is also used by the other page tests in this package.
 */
package com.special.ResideMenuDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalletor.rf.constat.Constat;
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

import java.time.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
public class OperationRecordFragmentTest {

	@Rule
	public StandinRule standin = new StandinRule();
	private MenuActivity menu;

	/**
	 * Runs the main looper, its clock keeping pace with real time (the pages' delayed messages and
	 * timeouts), until the condition holds; fails after 30 s (the first e-mail loads the mail classes).
	 */
	/** Logs in and opens the given page of the account's first device from the side menu. */
	static View openPage(StandinRule standin, MenuActivity menu, int pageId) {
		// Points the page at the account's first device before it is opened, because the page acts
		// on whichever device index is selected.
		Constat.currentSelWifiDeviceIndex = 0;
		// Remembers the fragment shown now. Without it the wait below could succeed at once on the
		// old fragment, before the menu item has replaced it.
		Fragment shown = menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		StandinRule.menuItem(menu, pageId);
		// Succeeds only when a different fragment sits in main_fragment and its view has been
		// created, so the returned view is never null; gives up after 30000 ms.
		StandinRule.awaitRealTime(30000, () -> menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment) != shown
				&& menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView() != null);
		return menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getView();
	}

	/**
	 * Registers gdy000000011 with the given type and seeds three operation records, numbered 1 to
	 * 3, at 08:08:09, 09:08:09 and 10:08:09 on 2024-05-06 (t plus i hours) for user1 to user3. It
	 * then builds the logged-in activity into menu, so it must run before openPage.
	 */
	private TcpStandin.Device deviceWithRecords(int type) {
		standin.device("gdy000000011", type, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000011");
		LocalDateTime t = LocalDateTime.of(2024, 5, 6, 7, 8, 9);
		for (int i = 1; i <= 3; i++) {
			RecordsStandin.addOperationRecord(d, i, t.plusHours(i), 32, "user" + i);
		}
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		return d;
	}

	@Test
	public void recordsShowAndOneThenAllAreDeleted() {
		TcpStandin.Device d = deviceWithRecords(65);
		View page = openPage(standin, menu, 18);
		ListView list = (ListView) page.findViewById(R.id.crontab_lv);
		StandinRule.awaitRealTime(30000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Row 0 shows record 3, the latest (10:08:09, formatted as "20240506  100809"), so the
		// list puts the newest first.
		String first = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.operationRecord_tv)).getText().toString();
		assertTrue(first, first.contains("user3") && first.contains("20240506  100809") && first.contains("dev gdy000000011"));

		// one record: a long press on its row
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> list.getAdapter().getCount() == 2);
		assertEquals("[1, 3]", d.tables.get(21).keySet().toString());

		// Delete-all is checked after the single delete, so it has to clear the two remaining
		// records.
		page.findViewById(R.id.safeguard_manage_deletebtn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.comfirm_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> list.getAdapter().getCount() == 0);
		assertEquals(menu.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
		assertTrue(d.tables.get(21).isEmpty());
	}

	@Test
	public void newestRecordComesFirstAcrossTheYearEnd() {
		standin.device("gdy000000011", 65, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000011");
		// The newer record has the lower record number and the earlier month and day (01-02
		// against 12-30). Only an order by the full date puts it in the first row.
		RecordsStandin.addOperationRecord(d, 1, LocalDateTime.of(2025, 1, 2, 8, 0, 0), 32, "newer");
		RecordsStandin.addOperationRecord(d, 2, LocalDateTime.of(2024, 12, 30, 8, 0, 0), 32, "older");
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		View page = openPage(standin, menu, 18);
		ListView list = (ListView) page.findViewById(R.id.crontab_lv);
		StandinRule.awaitRealTime(30000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		String first = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.operationRecord_tv)).getText().toString();
		assertTrue(first, first.contains("newer") && first.contains("20250102"));
	}

	@Test
	public void statusBitIsSetByALongPressOnTypesThatHaveIt() {
		// Type 0x96 is one of the types whose page answers a long press on the top image with a
		// status dialog.
		TcpStandin.Device d = deviceWithRecords(0x96);
		View page = openPage(standin, menu, 18);
		page.findViewById(R.id.operationTopBgImageView).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Pressing this button changes the dialog's tip text to networkByGprsModeState; the
		// confirm then sends that choice.
		dialog.findViewById(R.id.rememberstate_btn).performClick();
		assertEquals(menu.getString(R.string.networkByGprsModeState),
				((TextView) dialog.findViewById(R.id.deletecurseltips_tv)).getText().toString());
		dialog.findViewById(R.id.comfirm_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> menu.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
		// The confirmed choice lands as 0x80 in byte 1 of the device's zm entry 0x77.
		assertEquals((byte) 0x80, d.zm.get(0x77)[1]);
	}
}
