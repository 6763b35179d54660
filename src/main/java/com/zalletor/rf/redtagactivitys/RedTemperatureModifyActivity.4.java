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

public class RedTemperatureModifyActivity extends Activity {

    private int year, month, day;
    private int year2, month2, day2;
    private Context context;
    private WheelView dayWheelView, monthWheelView, yearWheelView;
    private WheelView dayWheelView2, monthWheelView2,
            yearWheelView2;
    private TextView yearTextView, monthTextView, dayTextView;
    private TextView yearTextView2, monthTextView2, dayTextView2;
    private View yearView, monthView, dayView;
    private View yearView2, monthView2, dayView2;
    private View yearView3, monthView3, dayView3;
    private View yearView32, monthView32, dayView32;
    private CheckBox mondayCB, tuesdayCB, wednesdayCB, thursdayCB,
            fridayCB, saturdayCB, sundayCB, everydayTimmingCB, singleOnceCB;
    private Button tempHigherSetBtn, tempLowerSetBtn;
    private Button tempCompareGreaterSetBtn, tempCompareLowerSetBtn,
            tempCompareEqualSetBtn;
    private WheelView hourWheel, miniuteWheel;
    private WheelView hourWheel2, miniuteWheel2;
    /**
     * True selects the lower-than trigger and false the higher-than trigger. The two buttons'
     * backgrounds always show the opposite states.
     */
    private boolean tempLowerSetBit = false;
    private EditText tempvalue_setting_et2;
    private TextView troggle_circletime_tv;
    private TextView troggle_starttime_tv;
    private TextView troggle_stoptime_tv;
    private Dialog timePopupDialog;
    private int hour = 0, hour2 = 0;
    private int miniute = 0, miniute2 = 0;

    private boolean tempdifferDeviceTypeBit = false;
    /**
     * 0 until a compare button is chosen, then 1 for greater, 2 for lower and 3 for equal.
     */
    private int tempdifferCtlMode = 0;


    /**
     * Keys 0 to 6 are Monday to Sunday, each holding 1 when selected and 0 when not. Key 7 is 0
     * for a one-time trigger and 1 for weekly repetition. Reads unbox the values, so all eight
     * keys must be present.
     */
    private Map<Integer, Integer> Circle_map;

    public void closeTimingPopup(View view) {
        int id = view.getId();
        if (id == R.id.close || id == R.id.saveTextView) {
            // Wheel items are zero-based indexes. The year wheel starts at 2013, so item 3 gives
            // 2016. Month and day items gain 1, so item 0 gives 1. Hours and minutes use the index
            // as is.
            year = yearWheelView.getCurrentItem() + 2013;
            month = monthWheelView.getCurrentItem() + 1;
            day = dayWheelView.getCurrentItem() + 1;
            hour = hourWheel.getCurrentItem();
            miniute = miniuteWheel.getCurrentItem();

            // The stop date always copies the start date, so only the stop hour and minute can
            // differ from the start.
            year2 = year;
            month2 = month;
            day2 = day;

            hour2 = hourWheel2.getCurrentItem();
            miniute2 = miniuteWheel2.getCurrentItem();

            if (timePopupDialog != null && timePopupDialog.isShowing()) {
                timePopupDialog.dismiss();
            }
            // Unboxing Circle_map.get(7) throws NullPointerException if key 7 was never put, so
            // the map must be filled before the popup is closed. Key 7 equal to 0 means a one-time
            // trigger, which shows full start and stop dates; any other value means weekly
            // repetition, which shows times only.
            if (Circle_map.get(7) == 0) {
                troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d",
                        year, month, day, hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%4d-%02d-%02d %02d:%02d",
                        year2, month2, day2, hour2, miniute2));

            } else {
                // Weekday flags, Sunday (6) as the highest bit down to Monday (0)
                int weekValue = StringUtil.binaryToDecimal(String.valueOf(Circle_map
                        .get(6)) + String.valueOf(Circle_map.get(5))
                        + String.valueOf(Circle_map.get(4))
                        + String.valueOf(Circle_map.get(3))
                        + String.valueOf(Circle_map.get(2))
                        + String.valueOf(Circle_map.get(1))
                        + String.valueOf(Circle_map.get(0)));

                // The byte carries the weekday bits in the same order, Monday as bit 0.
                troggle_circletime_tv.setText(WeekUtil.getWeek((byte) weekValue, context));
                troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                        + ":"
                        + String.format("%02d:%02d",
                        hour, miniute));
                troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                        + ":"
                        + String.format("%02d:%02d",
                        hour2, miniute2));

            }
        }
    }

    /**
     * Each weekday checkbox writes its flag (Monday 0 to Sunday 6) before resetView, because
     * resetView reads those flags to update the "every day" box.
     */
    public void checkOnClick(View view) {
        switch (view.getId()) {
            case R.id.monday:
                if (mondayCB.isChecked()) {
                    Circle_map.put(0, 1);
                } else {
                    Circle_map.put(0, 0);
                }
                resetView(view.getId());
                break;
            case R.id.tuesday:
                if (tuesdayCB.isChecked()) {
                    Circle_map.put(1, 1);
                } else {
                    Circle_map.put(1, 0);
                }
                resetView(view.getId());
                break;
            case R.id.wednesday:
                if (wednesdayCB.isChecked()) {
                    Circle_map.put(2, 1);
                } else {
                    Circle_map.put(2, 0);
                }
                resetView(view.getId());
                break;
            case R.id.thursday:
                if (thursdayCB.isChecked()) {
                    Circle_map.put(3, 1);
                } else {
                    Circle_map.put(3, 0);
                }
                resetView(view.getId());
                break;
            case R.id.friday:
                if (fridayCB.isChecked()) {
                    Circle_map.put(4, 1);
                } else {
                    Circle_map.put(4, 0);
                }
                resetView(view.getId());
                break;
            case R.id.saturday:
                if (saturdayCB.isChecked()) {
                    Circle_map.put(5, 1);
                } else {
                    Circle_map.put(5, 0);
                }
                resetView(view.getId());
                break;
            case R.id.sunday:
                if (sundayCB.isChecked()) {
                    Circle_map.put(6, 1);
                } else {
                    Circle_map.put(6, 0);
                }
                resetView(view.getId());
                break;
            case R.id.everydayTimming:
                resetView(view.getId());
                break;
            case R.id.singleOnce:
                resetView(view.getId());
                break;
        }
    }

    /**
     * Returns true only when keys 0 to 6 all hold a nonzero value. A missing key throws on
     * unboxing.
     */
    private boolean checkIfIsEveryday() {
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the checkboxes, Circle_map and the date pickers in step. Single-once and selected
     * weekdays exclude each other, and date wheels are shown only when a one-time trigger needs a
     * calendar date.
     */
    private void resetView(int id) {
        if (id == R.id.singleOnce) {
            mondayCB.setChecked(false);
            tuesdayCB.setChecked(false);
            wednesdayCB.setChecked(false);
            thursdayCB.setChecked(false);
            fridayCB.setChecked(false);
            saturdayCB.setChecked(false);
            sundayCB.setChecked(false);
            everydayTimmingCB.setChecked(false);
            // A one-time trigger carries no weekdays, so all seven flags are cleared whatever
            // singleOnceCB now reads.
            for (int i = 0; i < 7; i++) {
                Circle_map.put(i, 0);
            }
            if (singleOnceCB.isChecked()) {
                Circle_map.put(7, 0);// 如果单次打开，则每次以此无效
            } else {
                Circle_map.put(7, 1);// 如果单次关闭，则每次以此有效
            }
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
        } else if (id == R.id.everydayTimming) {
            Boolean isChecked = everydayTimmingCB.isChecked();
            if (isChecked) {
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
                Circle_map.put(7, 1);// 如果单次关闭，则以此有效
                // A repeating trigger needs only times, so both the start and stop date rows are
                // hidden.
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

                yearView2.setVisibility(View.GONE);
                yearWheelView2.setVisibility(View.GONE);
                monthView2.setVisibility(View.GONE);
                monthWheelView2.setVisibility(View.GONE);
                dayView2.setVisibility(View.GONE);
                dayWheelView2.setVisibility(View.GONE);
                yearView32.setVisibility(View.GONE);
                yearTextView2.setVisibility(View.GONE);
                monthView32.setVisibility(View.GONE);
                monthTextView2.setVisibility(View.GONE);
                dayView32.setVisibility(View.GONE);
                dayTextView2.setVisibility(View.GONE);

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
                singleOnceCB.setChecked(true);
                Circle_map.put(7, 0);// 如果单次打开，则每次以此无效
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
        } else {
            // Any single weekday click leaves single-once mode. The "every day" box then mirrors
            // whether all seven flags are now set.
            singleOnceCB.setChecked(false);
            Circle_map.put(7, 1);// 如果单次关闭，则以此有效
            if (checkIfIsEveryday()) {
                everydayTimmingCB.setChecked(true);
            } else {
                everydayTimmingCB.setChecked(false);
            }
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

            yearView2.setVisibility(View.GONE);
            yearWheelView2.setVisibility(View.GONE);
            monthView2.setVisibility(View.GONE);
            monthWheelView2.setVisibility(View.GONE);
            dayView2.setVisibility(View.GONE);
            dayWheelView2.setVisibility(View.GONE);
            yearView32.setVisibility(View.GONE);
            yearTextView2.setVisibility(View.GONE);
            monthView32.setVisibility(View.GONE);
            monthTextView2.setVisibility(View.GONE);
            dayView32.setVisibility(View.GONE);
            dayTextView2.setVisibility(View.GONE);
        }

    }

    private void showPopup(PopupWindow popup, View view) {
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        // PopupWindow only dismisses on outside touches when a background drawable is set, so the
        // background is part of the outside-touch behaviour, not just styling.
        popup.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));// background
        if (popup != null && !popup.isShowing() && view != null) {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    private void disPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

    }


    public void tempHigherSettingFun(View v) {
        tempLowerSetBit = false;
        tempLowerSetBtn.setBackgroundResource(R.drawable.unchecktemplowerthen);
        tempHigherSetBtn.setBackgroundResource(R.drawable.checktemphigherthen);
    }

    public void tempLowerSettingFun(View v) {
        tempLowerSetBit = true;
        tempHigherSetBtn.setBackgroundResource(R.drawable.unchecktemphigherthen);
        tempLowerSetBtn.setBackgroundResource(R.drawable.checktemplowerthen);
    }

    /**
     * The compare buttons act only when tempdifferDeviceTypeBit is set. Otherwise the click leaves
     * tempdifferCtlMode and the buttons unchanged.
     */
    public void tempCompareGreaterSettingFun(View v) {
        if (tempdifferDeviceTypeBit) {
            tempdifferCtlMode = 1;
            tempCompareGreaterSetBtn.setBackgroundResource(R.color.lightblue_liu);
            tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        }
    }

    /**
     * Equal mode sets the difference field to "0", since an equal comparison uses no offset.
     */
    public void tempCompareEqualSettingFun(View v) {
        if (tempdifferDeviceTypeBit) {
            tempdifferCtlMode = 3;
            tempvalue_setting_et2.setText("0");
            tempCompareGreaterSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareLowerSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareEqualSetBtn.setBackgroundResource(R.color.lightblue_liu);
        }
    }

    public void tempCompareLowerSettingFun(View v) {
        if (tempdifferDeviceTypeBit) {
            tempdifferCtlMode = 2;
            tempCompareGreaterSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
            tempCompareLowerSetBtn.setBackgroundResource(R.color.lightblue_liu);
            tempCompareEqualSetBtn.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        }
    }


}
