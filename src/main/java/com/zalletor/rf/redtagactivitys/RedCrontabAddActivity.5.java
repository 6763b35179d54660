package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.Map;

/**
 * Timer setup screen. Circle_map holds the repeat choice, the wheels hold a date and time or a
 * start/end pair, and delayParam0..7 hold eight packed cycle-delay slots.
 */
public class RedCrontabAddActivity extends Activity {
	private TextView crontab_time_select_bt;
	private TextView crontab_time_select_bt1;
	private TextView crontab_time_select_bt2;
	private TextView workWeek_tv;
	private WheelView hourWheel;
	private WheelView miniuteWheel;
	private WheelView secondWheel;
	private WheelView yearWheelView;
	private WheelView monthWheelView;
	private WheelView dayWheelView;
	private TextView yearTextView;
	private TextView monthTextView;
	private TextView dayTextView;
	private View yearView;
	private View monthView;
	private View dayView;
	private View yearView3;
	private View monthView3;
	private View dayView3;

	// flag represents current setting circle timming id
	private int currentSettingChannel = 0;

	// set local data type param
	private int delayParam0 = 0x0a0a;
	private int delayParam1 = 0x0a0a;
	private int delayParam2 = 0x0a0a;
	private int delayParam3 = 0x0a0a;
	private int delayParam4 = 0x0a0a;
	private int delayParam5 = 0x0a0a;
	private int delayParam6 = 0x0a0a;
	private int delayParam7 = 0x0a0a;

	/**
	 * Keys 0..6 are Monday..Sunday, where 1 means selected. Key 7 is 0 for a one-shot timer with a
	 * full date and 1 for a repeating one. Keys 0..7 must all be present before any handler runs,
	 * because the values are unboxed and concatenated.
	 */
	private Map<Integer,Integer> Circle_map;
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private CheckBox sundayCB;
	private CheckBox singleOnceCB;
	private CheckBox everydayTimmingCB;
	private Button rememberStateBtn;
	private Dialog modifyDeviceItem_Dialog;
	private EditText circleOpenTimeEdt;
	private EditText circleCloseTimeEdt;

	private Context context;
	private Dialog timePopupDialog;

	// control weather startWithEndTimeBit or not,default false
	private boolean rememberPowerOffBit = false;
	/**
	 * In start/end mode the year and month wheels are read as raw end hour and minute, and the
	 * delay values widen to 15 bits.
	 */
	private boolean startWithEndTimeBit = false;

	/**
	 * The popup is shown only when it is not already showing and the anchor view is non-null. It
	 * is centred on the anchor's window.
	 */
	private void showPopup(PopupWindow popupWindow, View view) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));

		if (popupWindow != null && !popupWindow.isShowing() && view != null) {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	/**
	 * Close and save fall through to the same branch, so closing the popup also commits the wheel
	 * values.
	 */
	public void closeTimingPopup(View view) {
		switch (view.getId()) {
			case R.id.close:
			case R.id.saveTextView:
				if (startWithEndTimeBit) {
					year = yearWheelView.getCurrentItem();
					month = monthWheelView.getCurrentItem();
				} else {
					// Year index 0 is 2013 and month index 0 is January. For example, indices 3
					// and 4 give 2016-05.
					year = yearWheelView.getCurrentItem() + 2013;
					month = monthWheelView.getCurrentItem() + 1;//月是从0开始

				}
				day = dayWheelView.getCurrentItem() + 1;//日是从1开始

				hour = hourWheel.getCurrentItem();
				miniute = miniuteWheel.getCurrentItem();
				second = secondWheel.getCurrentItem();

				if (timePopupDialog != null && timePopupDialog.isShowing()) {
					timePopupDialog.dismiss();
				}

				if (startWithEndTimeBit) {
					crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime)+" "+String.format("%02d:%02d",hour,miniute));
					crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime)+" "+String.format("%02d:%02d",year,month));
					// Sunday comes first so that Monday is the least significant bit. Monday plus
					// Friday gives "0010001", which is 17. The byte cast keeps the value because
					// it is at most 127.
					String dString = Circle_map.get(6)+""+Circle_map.get(5)+Circle_map.get(4)+Circle_map.get(3)+Circle_map.get(2)+Circle_map.get(1)+Circle_map.get(0);
					byte param = (byte) StringUtil.binaryToDecimal(dString);
					String week = WeekUtil.getWeek(param, context);

					workWeek_tv.setText(week);
				} else {
					// A one-shot timer shows the full date. A repeating one shows only the time,
					// because the days come from the weekday set.
					if (Circle_map.get(7) == 0) {
						crontab_time_select_bt.setText(String.format("%4d-%02d-%02d %02d:%02d:%02d",year,month,day,hour,miniute,second));
					} else {
						crontab_time_select_bt.setText(String.format("%02d:%02d:%02d",hour,miniute,second));
					}
				}

				// Only this commit path sets isTimeSelect.
				isTimeSelect = true;
		}
	}

	/**
	 * XML中定义的Checkbox按钮响应事件
	 */
	public void checkOnClick(View view) {
		// Each weekday case writes its map bit before resetView runs, so the map matches the
		// checkbox.
		switch (view.getId()) {
			case R.id.singleOnce:
				resetView(view.getId());
				break;
			case R.id.everydayTimming:
				resetView(view.getId());
				break;
			case R.id.monday:
				if (mondayCB.isChecked()) {
					Circle_map.put(0,1);
				} else {
					Circle_map.put(0,0);
				}
				resetView(view.getId());
				break;
			case R.id.tuesday:
				if (tuesdayCB.isChecked()) {
					Circle_map.put(1,1);
				} else {
					Circle_map.put(1,0);
				}
				resetView(view.getId());
				break;
			case R.id.wednesday:
				if (wednesdayCB.isChecked()) {
					Circle_map.put(2,1);
				} else {
					Circle_map.put(2,0);
				}
				resetView(view.getId());
				break;
			case R.id.thursday:
				if (thursdayCB.isChecked()) {
					Circle_map.put(3,1);
				} else {
					Circle_map.put(3,0);
				}
				resetView(view.getId());
				break;
			case R.id.friday:
				if (fridayCB.isChecked()) {
					Circle_map.put(4,1);
				} else {
					Circle_map.put(4,0);
				}
				resetView(view.getId());
				break;
			case R.id.saturday:
				if (saturdayCB.isChecked()) {
					Circle_map.put(5,1);
				} else {
					Circle_map.put(5,0);
				}
				resetView(view.getId());
				break;
			case R.id.sunday:
				if (sundayCB.isChecked()) {
					Circle_map.put(6,1);
				} else {
					Circle_map.put(6,0);
				}
				resetView(view.getId());
				break;
			default:
				break;
		}
	}

	/**
	 * Keeps the one-shot box, the every-day box, the weekday boxes, key 7 and the date rows
	 * consistent after a tap.
	 */
	private void resetView(int viewId) {
		if (viewId == R.id.singleOnce) {
			//单次触发
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);

			// One-shot clears every weekday bit, whichever way the box was toggled.
			for (int i = 0; i < 7; i++) {
				Circle_map.put(i, 0);
			}

			// Unchecking one-shot leaves key 7 at 1 with no days selected.
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7,0);
			} else {
				Circle_map.put(7,1);
			}
			// Date rows are only toggled outside start/end mode, because in that mode the year and
			// month wheels carry the end time.
			if (!startWithEndTimeBit) {
				yearView.setVisibility(View.VISIBLE);
				yearWheelView.setVisibility(View.VISIBLE);
				monthView.setVisibility(View.VISIBLE);
				monthWheelView.setVisibility(View.VISIBLE);
				dayView.setVisibility(View.VISIBLE);
				dayWheelView.setVisibility(View.VISIBLE);
				yearView3.setVisibility(View.VISIBLE);
				yearTextView.setVisibility(View.VISIBLE);
				monthView3.setVisibility(View.VISIBLE);
				monthTextView.setVisibility(View.VISIBLE);
				dayView3.setVisibility(View.VISIBLE);
				dayTextView.setVisibility(View.VISIBLE);
			}
		} else if (viewId == R.id.everydayTimming) {
			//循环定时
			if (everydayTimmingCB.isChecked()) {
				mondayCB.setChecked(true);
				tuesdayCB.setChecked(true);
				wednesdayCB.setChecked(true);
				thursdayCB.setChecked(true);
				fridayCB.setChecked(true);
				saturdayCB.setChecked(true);
				sundayCB.setChecked(true);

				for (int i = 0; i < 7; i++) {
					Circle_map.put(i, 1);
				}
				singleOnceCB.setChecked(false);
				Circle_map.put(7,1);
				if (!startWithEndTimeBit) {
					yearView.setVisibility(View.GONE);
					yearWheelView.setVisibility(View.GONE);
					monthView.setVisibility(View.GONE);
					monthWheelView.setVisibility(View.GONE);
					dayView.setVisibility(View.GONE);
					dayWheelView.setVisibility(View.GONE);
					yearView3.setVisibility(View.GONE);
					yearTextView.setVisibility(View.GONE);
					monthView3.setVisibility(View.GONE);
					monthTextView.setVisibility(View.GONE);
					dayView3.setVisibility(View.GONE);
					dayTextView.setVisibility(View.GONE);
				}
			} else {
				mondayCB.setChecked(false);
				tuesdayCB.setChecked(false);
				wednesdayCB.setChecked(false);
				thursdayCB.setChecked(false);
				fridayCB.setChecked(false);
				saturdayCB.setChecked(false);
				sundayCB.setChecked(false);

				for (int i = 0; i < 7; i++) {
					Circle_map.put(i, 0);
				}
				// In start/end mode, clearing "every day" does not fall back to one-shot, and key
				// 7 keeps its previous value.
				if (!startWithEndTimeBit) {
					singleOnceCB.setChecked(true);
					Circle_map.put(7,0);
				}
				if (!startWithEndTimeBit) {
					yearView.setVisibility(View.VISIBLE);
					yearWheelView.setVisibility(View.VISIBLE);
					monthView.setVisibility(View.VISIBLE);
					monthWheelView.setVisibility(View.VISIBLE);
					dayView.setVisibility(View.VISIBLE);
					dayWheelView.setVisibility(View.VISIBLE);
					yearView3.setVisibility(View.VISIBLE);
					yearTextView.setVisibility(View.VISIBLE);
					monthView3.setVisibility(View.VISIBLE);
					monthTextView.setVisibility(View.VISIBLE);
					dayView3.setVisibility(View.VISIBLE);
					dayTextView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			//星期单选用
			singleOnceCB.setChecked(false);
			// Any weekday tap makes the timer repeating, even when the tap cleared the last
			// selected day.
			Circle_map.put(7,1);
			// The every-day box follows checkIfIsEveryday().
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}
			if (!startWithEndTimeBit) {
				yearView.setVisibility(View.GONE);
				yearWheelView.setVisibility(View.GONE);
				monthView.setVisibility(View.GONE);
				monthWheelView.setVisibility(View.GONE);
				dayView.setVisibility(View.GONE);
				dayWheelView.setVisibility(View.GONE);
				yearView3.setVisibility(View.GONE);
				yearTextView.setVisibility(View.GONE);
				monthView3.setVisibility(View.GONE);
				monthTextView.setVisibility(View.GONE);
				dayView3.setVisibility(View.GONE);
				dayTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * year and month hold calendar values in normal mode and raw wheel indices in start/end mode.
	 */
	private int year, month, day, hour = 0, miniute = 0, second = 0;
	private boolean isTimeSelect = false;

	/**
	 * Loads one delay slot into the edit dialog. Layouts ly1..ly8 map to currentSettingChannel
	 * 0..7 and to delayParam0..7, and the eight cases differ only in the slot.
	 */
	public void delayCircleOnClick(View view) {
		// low 7 bits of each byte hold the open/close times; bit 0x80 is the remember-power-off flag
		int startByte;
		int endByte;
		switch (view.getId()) {
			case R.id.circletimming_ly1:
				currentSettingChannel = 0;

				// The remember flag is read only from the low byte. Bit 0x80 of the second byte is
				// dropped by the 0x7f mask below.
				if ((delayParam0 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				// The default 0x0a0a decodes to open 10 and close 10 with the flag clear.
				startByte = delayParam0 & 0x7f;
				endByte = (delayParam0 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					// Byte 2 supplies bits 7..14 of the start value and byte 3 supplies bits 7..14
					// of the end value. For example, 0x02010a0a gives start 0x0a|0x80 = 138 and
					// end 0x0a|0x100 = 266. 0xff000000 is a negative int and >> sign-extends it,
					// so the 0x7fff mask is what removes the extra high bits when the top byte is
					// 0x80 or more.
					startByte = ((delayParam0 & 0x7f) | ((delayParam0 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam0 >> 8) & 0x7f) | ((delayParam0 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				// The dialog is shown only if it exists and is not already showing. A second tap
				// while it is open only changes the slot and the field values.
				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			case R.id.circletimming_ly2:
				currentSettingChannel = 1;

				if ((delayParam1 & 0x80) == 0x80) {
					rememberPowerOffBit = true;
					rememberStateBtn.setBackgroundResource(R.drawable.rememberpoweroffstate);
				} else {
					rememberPowerOffBit = false;
					rememberStateBtn.setBackgroundResource(R.drawable.norememberpoweroffstate);
				}
				startByte = delayParam1 & 0x7f;
				endByte = (delayParam1 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam1 & 0x7f) | ((delayParam1 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam1 >> 8) & 0x7f) | ((delayParam1 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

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
				startByte = delayParam2 & 0x7f;
				endByte = (delayParam2 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam2 & 0x7f) | ((delayParam2 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam2 >> 8) & 0x7f) | ((delayParam2 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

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
				startByte = delayParam3 & 0x7f;
				endByte = (delayParam3 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam3 & 0x7f) | ((delayParam3 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam3 >> 8) & 0x7f) | ((delayParam3 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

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
				startByte = delayParam4 & 0x7f;
				endByte = (delayParam4 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam4 & 0x7f) | ((delayParam4 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam4 >> 8) & 0x7f) | ((delayParam4 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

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
				startByte = delayParam5 & 0x7f;
				endByte = (delayParam5 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam5 & 0x7f) | ((delayParam5 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam5 >> 8) & 0x7f) | ((delayParam5 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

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
				startByte = delayParam6 & 0x7f;
				endByte = (delayParam6 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam6 & 0x7f) | ((delayParam6 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam6 >> 8) & 0x7f) | ((delayParam6 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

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
				startByte = delayParam7 & 0x7f;
				endByte = (delayParam7 >> 8) & 0x7f;
				if (startWithEndTimeBit) {
					startByte = ((delayParam7 & 0x7f) | ((delayParam7 & 0xff0000) >> 9)) & 0x7fff;
					endByte = (((delayParam7 >> 8) & 0x7f) | ((delayParam7 & 0xff000000) >> 17)) & 0x7fff;
				}
				circleOpenTimeEdt.setText(startByte+"");
				circleCloseTimeEdt.setText(endByte+"");

				if (modifyDeviceItem_Dialog != null && !modifyDeviceItem_Dialog.isShowing()) {
					modifyDeviceItem_Dialog.show();
				}
				break;
			default:
				break;
		}
	}

}
