/*
 * Robolectric tests of the sensor-record page (side-menu page 21). Readings are seeded per device,
 * and the tests follow them into the page's two line charts, the record table and an xls export.
 * The export is e-mailed to a local GreenMail SMTP server, which startMail sets up through system
 * properties and stopMail shuts down. The last test sets the upload interval in the settings
 * dialog, but only after a local broadcast shows that the device's answer to the page's own query
 * has arrived. It then checks the value on the server and again after the page is reopened. menu
 * and page are shared by the helpers within one test.
 */
package com.special.ResideMenuDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.zalletor.rf.constat.Constat;
import com.zalletor.rf.standin.RecordsStandin;
import com.zalletor.rf.standin.StandinRule;
import com.zalletor.rf.standin.TcpStandin;
import com.zalletor.rf.wifigsmctlactivitys.MenuActivity;
import com.zalletor.rf.wifigsmctlactivitys.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.concurrent.atomic.AtomicBoolean;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class SensorRecordManageFragmentTest {

	@Rule
	public StandinRule standin = new StandinRule();
	/**
	 * Set only by tests that call startMail; stopped after each test.
	 */
	private GreenMail mail;
	/**
	 * Built on the first openPage call of a test and reused when the page is opened again.
	 */
	private MenuActivity menu;
	/**
	 * View of the page most recently opened; line, xLabel and recordMenu all read from it.
	 */
	private View page;

	@After
	public void stopMail() {
		// Tests that never e-mail leave mail null.
		if (mail != null) {
			mail.stop();
		}
	}

	/** A test SMTP server with the account the app sends from, and the app pointed at it. */
	private void startMail() {
		// A dynamic port keeps the SMTP server from clashing with a port already in use.
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		mail.setUser("records@mailer.example", "records@mailer.example", "YOUR_SMTP_PASSWORD");
		// The app reads its SMTP host, port and TLS choice from these properties. TLS is off
		// because ServerSetupTest.SMTP is plain SMTP.
		System.setProperty("rf.smtpHost", "127.0.0.1");
		System.setProperty("rf.smtpPort", String.valueOf(mail.getSmtp().getPort()));
		System.setProperty("rf.smtpTls", "false");
	}

	/** 21.5 ℃ and 60 % as the temperature-humidity sensors report them in param0. */
	private static int tempHumi(int degrees, int tenths, int humidity) {
		// Degrees sit in the low byte, tenths in the next and humidity from bit 16: tempHumi(21,
		// 5, 60) is 0x3C0515.
		return humidity << 16 | tenths << 8 | degrees;
	}

	/** Logs in (once) and opens the sensor-record page of the account's first device from the side menu. */
	private void openPage() {
		if (menu == null) {
			menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		}
		page = OperationRecordFragmentTest.openPage(standin, menu, 21);
	}

	private ILineDataSet line(int chartId) {
		// Data set 0 is the chart's single line; callers wait until it holds the expected number
		// of entries.
		return ((LineChart) page.findViewById(chartId)).getData().getDataSetByIndex(0);
	}

	private String xLabel(int chartId, int x) {
		LineChart chart = (LineChart) page.findViewById(chartId);
		// Goes through the chart's own formatter, so the text asserted is the label the axis draws
		// for x.
		return chart.getXAxis().getValueFormatter().getFormattedValue(x, chart.getXAxis());
	}

	/** Chooses an item of the record menu (0 settings, 1 show the records, 2 e-mail them). */
	private void recordMenu(int item) {
		page.findViewById(R.id.record_mode_btn).performClick();
		// The menu opens as a popup; the latest popup window of the application is the one just
		// opened.
		PopupWindow popup = shadowOf(standin.app).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.selectAddDeviceType_lv);
		// Clicks the button inside the row view built by getView for that item.
		list.getAdapter().getView(item, null, list).findViewById(R.id.deviceTypeAddList_Btn).performClick();
	}

	@Test
	public void historyOfADayAnotherMonthsDayAndARangeShowsAsChartsAndTable() {
		standin.device("gdy000000001", 193, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000001");
		LocalDateTime today = LocalDate.now().atStartOfDay();
		// 120 readings today: three pages of the server's reply
		for (int i = 0; i < 120; i++) {
			RecordsStandin.addSensorRecord(d, today.plusMinutes(10 * i), tempHumi(21, 5, 60 + i % 10), 0, 0);
		}
		// Day 15 of the previous month, three readings at 9:00, 10:00 and 11:00 of 18, 19 and 20
		// degrees. It lies more than 7 days back, so it stays out of the 7-day range.
		LocalDateTime otherMonth = today.minusMonths(1).withDayOfMonth(15).withHour(9);
		for (int i = 0; i < 3; i++) {
			RecordsStandin.addSensorRecord(d, otherMonth.plusHours(i), tempHumi(18 + i, 0, 40), 0, 0);
		}
		// A noon reading of 25 degrees three days ago, which only the 7-day range includes.
		RecordsStandin.addSensorRecord(d, today.minusDays(3).withHour(12), tempHumi(25, 0, 50), 0, 0);
		openPage();

		// The first chart shows temperature and the second humidity; the wait lasts until all 120
		// readings have arrived.
		StandinRule.awaitRealTime(30000, () -> line(R.id.sensorRecordShowView1).getEntryCount() == 120);
		assertEquals("0:00", xLabel(R.id.sensorRecordShowView1, 0));
		assertEquals(21.5f, line(R.id.sensorRecordShowView1).getEntryForIndex(0).getY(), 0.01f);
		// Entry 1 is the 0:10 reading, with humidity 60 + 1 % 10 = 61.
		assertEquals(61f, line(R.id.sensorRecordShowView2).getEntryForIndex(1).getY(), 0.01f);

		recordMenu(1);
		ListView table = (ListView) page.findViewById(R.id.rooms_lv);
		// 121 rows for 120 readings; row 1 holds the latest reading, 19:50.
		StandinRule.awaitRealTime(30000, () -> table.getAdapter() != null && table.getAdapter().getCount() == 121);
		assertEquals(View.VISIBLE, page.findViewById(R.id.sensor_record_showrecordlyt).getVisibility());
		String latest = ((TextView) table.getAdapter().getView(1, null, table).findViewById(R.id.sensorrecorditem1_tv)).getText().toString();
		assertTrue(latest, latest.contains("19:50"));
		// Closes the table so the date buttons can be used again.
		page.findViewById(R.id.sensor_recordshow_cancelbtn).performClick();

		// another month's day, picked on the day page that a long press on "today" opens
		page.findViewById(R.id.date_btn1m).performLongClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.sensor_record_settingdaybtn).getVisibility());
		page.findViewById(R.id.premonth_btn).performClick();
		page.findViewById(R.id.date_btn15).performClick();
		StandinRule.awaitRealTime(30000, () -> line(R.id.sensorRecordShowView1).getEntryCount() == 3);
		assertEquals("9:00", xLabel(R.id.sensorRecordShowView1, 0));
		// Entry 2 is the 11:00 reading: 18 + 2 = 20 degrees.
		assertEquals(20f, line(R.id.sensorRecordShowView1).getEntryForIndex(2).getY(), 0.01f);

		// the last 7 days
		page.findViewById(R.id.date_btn2m).performClick();
		// 120 readings of today plus the one from three days ago; the other month's three are
		// excluded.
		StandinRule.awaitRealTime(30000, () -> line(R.id.sensorRecordShowView1).getEntryCount() == 121);
		// The 25-degree reading is the oldest in range and comes first, so the chart runs oldest
		// to newest.
		assertEquals(25f, line(R.id.sensorRecordShowView1).getEntryForIndex(0).getY(), 0.01f);
	}

	@Test
	public void recordsExportToXlsAndArriveByEmail() throws Exception {
		startMail();
		standin.device("gdy000000002", 193, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000002");
		LocalDateTime today = LocalDate.now().atStartOfDay();
		RecordsStandin.addSensorRecord(d, today.withHour(8), tempHumi(21, 5, 60), 0, 0);
		RecordsStandin.addSensorRecord(d, today.withHour(9).withMinute(5), tempHumi(22, 0, 58), 0, 0);
		openPage();

		recordMenu(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.deviceInfoName_et)).setText("not-an-address");
		dialog.findViewById(R.id.comfirm_ib).performClick();
		assertEquals(menu.getString(R.string.email_form_error), ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.deviceInfoName_et)).setText("me@example.com");
		dialog.findViewById(R.id.comfirm_ib).performClick();

		// The mail is sent off the main thread, so the test waits in real time until exactly one
		// message has arrived.
		StandinRule.awaitRealTime(30000, () -> mail.getReceivedMessages().length == 1);
		MimeMessage msg = mail.getReceivedMessages()[0];
		assertEquals("me@example.com", msg.getAllRecipients()[0].toString());
		assertTrue(msg.getSubject().contains("dev gdy000000002"));
		MimeMultipart parts = new MimeMultipart(msg.getDataHandler().getDataSource());
		assertEquals("gdy000000002.xls", parts.getBodyPart(0).getFileName());
		Sheet sheet = Workbook.getWorkbook(parts.getBodyPart(0).getInputStream()).getSheet(0);
		assertEquals(menu.getString(R.string.sensorrecord_showdatacol_time), sheet.getCell(0, 0).getContents());
		assertEquals(menu.getString(R.string.sensorrecord_showdatacol_temp), sheet.getCell(1, 0).getContents());
		assertEquals(menu.getString(R.string.sensorrecord_showdatacol_humi), sheet.getCell(2, 0).getContents());
		// One header row plus the two readings.
		assertEquals(3, sheet.getRows());
		// The sent-mail toast can follow the message's arrival, so it is awaited too.
		StandinRule.awaitRealTime(30000, () -> menu.getString(R.string.sensorrecord_setting_hassendemail).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void spreadsheetColumnsFollowTheDeviceType() throws Exception {
		startMail();
		standin.device("gdy000000003", 65, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("gdy000000003");
		// two temperatures (param1, and param0 with the humidity)
		RecordsStandin.addSensorRecord(d, LocalDate.now().atTime(7, 30), tempHumi(19, 5, 45), 0x0214, 0);
		openPage();
		recordMenu(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.deviceInfoName_et)).setText("me@example.com");
		dialog.findViewById(R.id.comfirm_ib).performClick();

		StandinRule.awaitRealTime(30000, () -> mail.getReceivedMessages().length == 1);
		// Reads the copy written under SensorApp on the app's storage path rather than the
		// attachment.
		File xls = new File(Constat.getSDPath(menu) + "/SensorApp/gdy000000003.xls");
		Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
		// Time, the two temperatures and humidity.
		assertEquals(4, sheet.getColumns());
		assertEquals(menu.getString(R.string.sensorrecord_showdatacol_temp2), sheet.getCell(2, 0).getContents());
		LocalDate t = LocalDate.now();
		// Month, day and hour are written without zero padding, as in 7:30.
		assertEquals(t.getYear() + "-" + t.getMonthValue() + "-" + t.getDayOfMonth() + " 7:30", sheet.getCell(0, 1).getContents());
		assertEquals("20.2℃", sheet.getCell(1, 1).getContents());
		assertEquals("19.5℃", sheet.getCell(2, 1).getContents());
		assertEquals("45%", sheet.getCell(3, 1).getContents());
	}

	@Test
	public void uploadSettingIsSentToTheServerAndKept() {
		// Type 146 has the upload-setting dialog checked here.
		standin.device("g0a000000004", 146, "1234", null);
		TcpStandin.Device d = standin.server.devices.get("g0a000000004");
		// the page asks the device for its upload setting 400 ms after it opens, and the answer resets
		// the dialog's choices: choose once it has come (a receiver after the menu's sees it handled)
		menu = Robolectric.buildActivity(MenuActivity.class, standin.login()).setup().get();
		AtomicBoolean answered = new AtomicBoolean();
		// Registered before the page opens so that the answer to the page's query is not missed.
		LocalBroadcastManager.getInstance(menu).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				byte[] r = i.getByteArrayExtra("receData");
				// Marks the answer by its zm bytes at 22 and 23 and 0x75 at 33. The length check
				// keeps shorter frames from indexing past the end.
				if (r != null && r.length > 33 && r[22] == 'z' && r[23] == 'm' && r[33] == 0x75) {
					answered.set(true);
				}
			}
		}, new IntentFilter(Constat.MENU_ACTION));
		openPage();
		StandinRule.awaitRealTime(30000, answered::get);
		recordMenu(0);
		Dialog settings = ShadowDialog.getLatestDialog();
		TextView tips = (TextView) settings.findViewById(R.id.sensoruploadseltips_tv);
		assertEquals(menu.getString(R.string.sensorrecord_setting_uploadclose), tips.getText().toString());
		// Changes the choice from closed to open; the fifteen-minute button then picks the
		// interval sent on confirm.
		settings.findViewById(R.id.rememberstate_btn).performClick();
		settings.findViewById(R.id.fifteenmin_ib).performClick();
		settings.findViewById(R.id.comfirm_ib).performClick();
		StandinRule.awaitRealTime(30000, () -> menu.getString(R.string.operation_success).equals(ShadowToast.getTextOfLatestToast()));
		// The confirm sends 0x84, which the server keeps under sensorSetting.
		assertEquals(0x84, d.data.get("sensorSetting"));

		// the page opened again shows the setting kept
		menu.showPage(MenuActivity.HOME_PAGE);
		openPage();
		recordMenu(0);
		settings = ShadowDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.sensorrecord_setting_uploadopen),
				((TextView) settings.findViewById(R.id.sensoruploadseltips_tv)).getText().toString());
	}
}
