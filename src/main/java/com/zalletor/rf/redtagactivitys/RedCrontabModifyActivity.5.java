package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.Map;

/**
 * Screen for editing per-channel cycle timing for eight channels, plus a time-picker popup whose
 * wheels mean different things depending on startWithEndTimeBit.
 */
public class RedCrontabModifyActivity extends Activity {

	//********************************************************************************************
	// Wheel
	private WheelView monthWheelView;
	private WheelView dayWheelView;
	private WheelView yearWheelView;
	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView secondWheel;
	private int year, month, day;
	private int hour = 0;
	private int miniute = 0;
	private int second = 0;
	//********************************************************************************************
	private Context context;

	//********************************************************************************************
	// View
	private Button rememberStateBtn;
	/**
	 * Index 0 to 7 of the channel last opened in delayCircleOnClick. It selects which delayParam
	 * field the dialog is showing.
	 */
	private int currentSettingChannel = 0;

	private Dialog modifyDeviceItem_Dialog;
	private TextView crontab_time_select_bt;
	private TextView crontab_time_select_bt1;
	private TextView crontab_time_select_bt2;
	private TextView workWeek_tv;
	private EditText circleOpenTimeEdt;
	private EditText circleCloseTimeEdt;
	private Dialog timePopupDialog;

	//********************************************************************************************
	// Per-channel cycle settings
	private Map<Integer, Integer> Circle_map;
	/**
	 * Each channel's packed parameter starts at 2570, which is 0x0A0A. That decodes to open time
	 * 10 and close time 10, with the remembered power-off bit clear.
	 */
	private int delayParam0 = 2570;
	private int delayParam1 = 2570;
	private int delayParam2 = 2570;
	private int delayParam3 = 2570;
	private int delayParam4 = 2570;
	private int delayParam5 = 2570;
	private int delayParam6 = 2570;
	private int delayParam7 = 2570;
	private boolean rememberPowerOffBit = false;
	private boolean startWithEndTimeBit = false;

	/*
	 * Bit 7 of a delay parameter flags the remembered power-off state; the low 7 bits of the
	 * first and second byte hold the open and close times, extended by the upper two bytes
	 * when start/end time mode is on.
	 */
	public void delayCircleOnClick(View v) {
		switch (v.getId()) {
			case R.id.circletimming_ly1:
				currentSettingChannel = 0;
				// The remember button's background is reset on every open, so it always shows the
				// tapped channel's bit 7, never the previous channel's.
				if ((delayParam0 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				// In plain mode only 7 bits per time are read, so the values range from 0 to 127.
				int tempOpenTime0 = delayParam0 & 0x7F;
				int tempCloseTime0 = (delayParam0 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					// The third byte supplies the high 8 bits above the low 7. For example,
					// 0x00020005 gives (2 << 7) | 5 = 261, with a maximum of 32767.
					tempOpenTime0 = (((delayParam0 & 0xff0000)>>9) | (delayParam0 & 0x7F)) & 0x7fff;
					// The top byte masked from an int can be negative, and >> then sign-extends.
					// The final & 0x7fff removes those bits, so a top byte of 0x80 yields 16384
					// rather than a negative number.
					tempCloseTime0 = (((delayParam0 & 0xff000000)>>17) | ((delayParam0 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime0);
				circleCloseTimeEdt.setText("" + tempCloseTime0);
				// The dialog is shown only if it exists and is not already visible, so repeated
				// taps do not stack it.
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			// Cases 1 to 7 repeat case 0 with only the channel index and the parameter field
			// changed. Any change to the decoding must be made in all eight cases.
			case R.id.circletimming_ly2:
				currentSettingChannel = 1;
				if ((delayParam1 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime1 = delayParam1 & 0x7F;
				int tempCloseTime1 = (delayParam1 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime1 = (((delayParam1 & 0xff0000)>>9) | (delayParam1 & 0x7F)) & 0x7fff;
					tempCloseTime1 = (((delayParam1 & 0xff000000)>>17) | ((delayParam1 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime1);
				circleCloseTimeEdt.setText("" + tempCloseTime1);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly3:
				currentSettingChannel = 2;
				if ((delayParam2 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime2 = delayParam2 & 0x7F;
				int tempCloseTime2 = (delayParam2 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime2 = (((delayParam2 & 0xff0000)>>9) | (delayParam2 & 0x7F)) & 0x7fff;
					tempCloseTime2 = (((delayParam2 & 0xff000000)>>17) | ((delayParam2 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime2);
				circleCloseTimeEdt.setText("" + tempCloseTime2);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly4:
				currentSettingChannel = 3;
				if ((delayParam3 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime3 = delayParam3 & 0x7F;
				int tempCloseTime3 = (delayParam3 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime3 = (((delayParam3 & 0xff0000)>>9) | (delayParam3 & 0x7F)) & 0x7fff;
					tempCloseTime3 = (((delayParam3 & 0xff000000)>>17) | ((delayParam3 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime3);
				circleCloseTimeEdt.setText("" + tempCloseTime3);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly5:
				currentSettingChannel = 4;
				if ((delayParam4 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime4 = delayParam4 & 0x7F;
				int tempCloseTime4 = (delayParam4 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime4 = (((delayParam4 & 0xff0000)>>9) | (delayParam4 & 0x7F)) & 0x7fff;
					tempCloseTime4 = (((delayParam4 & 0xff000000)>>17) | ((delayParam4 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime4);
				circleCloseTimeEdt.setText("" + tempCloseTime4);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly6:
				currentSettingChannel = 5;
				if ((delayParam5 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime5 = delayParam5 & 0x7F;
				int tempCloseTime5 = (delayParam5 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime5 = (((delayParam5 & 0xff0000)>>9) | (delayParam5 & 0x7F)) & 0x7fff;
					tempCloseTime5 = (((delayParam5 & 0xff000000)>>17) | ((delayParam5 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime5);
				circleCloseTimeEdt.setText("" + tempCloseTime5);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly7:
				currentSettingChannel = 6;
				if ((delayParam6 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime6 = delayParam6 & 0x7F;
				int tempCloseTime6 = (delayParam6 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime6 = (((delayParam6 & 0xff0000)>>9) | (delayParam6 & 0x7F)) & 0x7fff;
					tempCloseTime6 = (((delayParam6 & 0xff000000)>>17) | ((delayParam6 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime6);
				circleCloseTimeEdt.setText("" + tempCloseTime6);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;

			case R.id.circletimming_ly8:
				currentSettingChannel = 7;
				if ((delayParam7 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				int tempOpenTime7 = delayParam7 & 0x7F;
				int tempCloseTime7 = (delayParam7 >> 8) & 0x7F;
				if(startWithEndTimeBit) {
					tempOpenTime7 = (((delayParam7 & 0xff0000)>>9) | (delayParam7 & 0x7F)) & 0x7fff;
					tempCloseTime7 = (((delayParam7 & 0xff000000)>>17) | ((delayParam7 >> 8) & 0x7F)) & 0x7fff;
				}
				circleOpenTimeEdt.setText("" + tempOpenTime7);
				circleCloseTimeEdt.setText("" + tempCloseTime7);
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
		}
	}

	public void closeTimingPopup(View v) {
		switch (v.getId()) {
			// This case has no break, so closing falls through and applies the wheel values
			// exactly as saving does.
			case R.id.close:

			case R.id.saveTextView:
				if(startWithEndTimeBit) {
					// In start/end mode the wheel indexes are taken raw, with no offset, because
					// they hold an hour and a minute.
					year = yearWheelView.getCurrentItem();
					month = monthWheelView.getCurrentItem();
				} else {
					// Wheel index 0 is year 2013 and month index 0 is month 1. Day below is
					// likewise 1-based.
					year = yearWheelView.getCurrentItem() + 2013;
					month = monthWheelView.getCurrentItem() + 1;
				}

				day = dayWheelView.getCurrentItem() + 1;
				hour = hourWheel.getCurrentItem();
				miniute = miniuteWheel.getCurrentItem();
				second = secondWheel.getCurrentItem();
				// Wheel values are captured before the dismiss, and the labels are updated
				// afterwards.
				if (timePopupDialog != null && timePopupDialog.isShowing()) {
					timePopupDialog.dismiss();
				}
				if(startWithEndTimeBit) {
					// In start/end time mode the year and month wheels hold the end hour and minute
					crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hour, miniute));
					crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", year, month));

					// Keys are concatenated from 6 down to 0, so key 6 is the most significant
					// digit and key 0 the least. Each key 0 to 6 must be present; otherwise "null"
					// ends up in the string.
					byte week = (byte) StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4))
							+ String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0)));
					String weekstr = WeekUtil.getWeek(week, context);
					workWeek_tv.setText(weekstr);
				} else {
					// A key 7 value of 0 selects a full date and time label, and any other value
					// selects time only. Unboxing throws if key 7 is absent.
					if (Circle_map.get(7) == 0) {
						// %4d pads the year with spaces, not zeros, if it has fewer than four
						// digits.
						crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, miniute, second));
					} else {
						crontab_time_select_bt.setText(String.format("%02d:%02d:%02d", hour, miniute, second));
					}
				}
				break;
		}
	}
}
