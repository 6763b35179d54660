/*
 * Screen logic for a schedule tied to sunrise and sunset. A main dialog takes longitude, latitude
 * and two minute corrections, validates them, and computes today's sunrise and sunset through
 * SunriseSunset. Those times are turned into corrected start and end times, which are shown on two
 * buttons together with the chosen weekdays. A second wheel dialog picks a fixed start or end
 * time, and when the matching lock checkbox is on, that fixed time replaces the computed one.
 * Weekday, everyday and single-once checkboxes are kept consistent by resetView, and all of them
 * write into Circle_map. The fields are state shared by the click handlers, so the save step reads
 * whatever the lock flags and wheels last left.
 */
package com.zalletor.rf.wifigsmctlactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.SunriseSunset;
import com.zalletor.rf.utils.ToastUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

/**
 * Activity whose public handlers take View arguments, so they are wired as click callbacks.
 * Together they edit one shared set of fields describing a start time, an end time and a weekday
 * pattern.
 */
public class SunriseSunsetActivity extends Activity {
    /**
     * Used for toasts, string lookups and drawable lookups in every handler, so it must be set
     * before any click arrives.
     */
    private Context context;
    /**
     * 星期 key 0-6 为周一至周日，key 7 为是否重复
     */
    private Map<Integer, Integer> Circle_map;

    /* UI */
    private TextView workWeek_tv, lock_starttime_tv, lock_endtime_tv, crontab_time_select_bt1, crontab_time_select_bt2;
    private CheckBox mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB;
    private CheckBox saturdayCB, sundayCB, everydayTimmingCB, singleOnceCB;
    private CheckBox lock_starttime_cb, lock_endtime_cb;
    private Dialog timePopupDialog, timePopupDialog2;
    private WheelView hourWheel1, miniuteWheel1, hourWheel2, miniuteWheel2;
    private EditText sunrisecorrection_et, sunsetcorrection_et, longitude_et, latitude_et;

    /* Flags */
    private boolean isTimeSelect = false;//是否设置过时间
    /**
     * Only read when the everyday box is unchecked; while false, unchecking everyday falls back to
     * single-once.
     */
    private boolean startWithEndTimeBit = false;
    /**
     * Magnitudes of the last saved corrections in minutes, with bit 0x2000 added for a negative
     * value. For example, -30 gives 30 | 0x2000 = 8222, and +30 stays 30.
     */
    private int sunriseadjust = 0, sunsetadjust = 0;
    /**
     * Last longitude and latitude text that passed every check in the save branch; rejected input
     * never reaches these fields.
     */
    private String longitudeSaveStr = "", latitudeSaveStr = "";
    /**
     * Defaults give 06:00 and 18:00. The wheel dialog overwrites them on save, and the
     * sunrise/sunset save overwrites each pair unless its lock flag is set.
     */
    private int hourW1 = 6, miniuteW1 = 00, hourW2 = 18, miniuteW2 = 00;//开始跟结束时间
    /**
     * dlgEndTimeBit decides which wheel pair and label the picker's save writes: true means the
     * end time, false means the start time.
     */
    private boolean dlgEndTimeBit = false, starttimeOnBit = false, endtimeOnBit = false;//开始是否打开，结束是否打开


    // 日出日落设置按钮时间窗体
    public void closeTimingPopup(View view) {
        // One handler for both dialogs. Buttons ending in 2 belong to the wheel picker and always
        // return to the main dialog, while the unsuffixed ones close or commit the main dialog.
        switch (view.getId()) {
            case R.id.close_tv:
            case R.id.close_iv:
                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                break;
            case R.id.save_iv2:
            case R.id.saveTextView2:
                // The picker is shared by start and end, so the flag routes the wheel values to
                // the right pair. The value is only shown in the label here; the buttons update on
                // the main save.
                if (dlgEndTimeBit == true) {
                    hourW2 = hourWheel2.getCurrentItem();
                    miniuteW2 = miniuteWheel2.getCurrentItem();
                    lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
                } else {
                    hourW1 = hourWheel1.getCurrentItem();
                    miniuteW1 = miniuteWheel1.getCurrentItem();
                    lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
                }
                // Dismiss the picker first, then re-show the main dialog, so exactly one of the
                // two is visible afterwards.
                if (timePopupDialog2 != null && timePopupDialog2.isShowing()) {
                    timePopupDialog2.dismiss();
                }
                if (timePopupDialog != null && !timePopupDialog.isShowing()) {
                    timePopupDialog.show();
                }
                break;
            case R.id.close_iv2:
            case R.id.close_tv2:
                if (timePopupDialog2 != null && timePopupDialog2.isShowing()) {
                    timePopupDialog2.dismiss();
                }
                if (timePopupDialog != null && !timePopupDialog.isShowing()) {
                    timePopupDialog.show();
                }
                break;
            case R.id.save_iv:
            case R.id.saveTextView:
                int startHourT = 0;
                int startMinT = 0;
                int endHourT = 0;
                int endMinT = 0;

                // The four inputs are checked in stages: non-empty, GBK byte length, numeric
                // range. The first failure shows a toast and leaves every field unchanged.
                String longitude = longitude_et.getText().toString().trim();
                String latitude = latitude_et.getText().toString().trim();
                String sunriseCorrection = sunrisecorrection_et.getText().toString().trim();
                String sunsetCorrection = sunsetcorrection_et.getText().toString().trim();

                byte[] longitudebty = null;
                byte[] latitudebty = null;
                byte[] sunrisebty = null;
                byte[] sunsetbty = null;

                if (longitude == null || longitude.equals("") || longitude.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }
                if (latitude == null || latitude.equals("") || latitude.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }
                if (sunriseCorrection == null || sunriseCorrection.equals("") || sunriseCorrection.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }
                if (sunsetCorrection == null || sunsetCorrection.equals("") || sunsetCorrection.trim().equals("")) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    longitudebty = longitude.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (longitudebty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    latitudebty = latitude.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (latitudebty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    sunrisebty = sunriseCorrection.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (sunrisebty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                try {
                    sunsetbty = sunsetCorrection.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (sunsetbty.length < 1) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_incompleteInformation);
                    return;
                }

                // Byte limits, not character limits. Plain ASCII digits take one byte each, so
                // "-100" (4 bytes) is the longest accepted correction, and coordinates may be up
                // to 14 characters.
                if (longitudebty.length > 14) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }
                if (latitudebty.length > 14) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }
                if (sunrisebty.length > 4) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }
                if (sunsetbty.length > 4) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_inputinfotoolong);
                    return;
                }

                double longitude_double = 0.0;
                try {
                    // Parsing failures and out-of-range values both report the same longitude
                    // error. The valid range is inclusive, so 180 and -180 pass.
                    longitude_double = Double.parseDouble(longitude);
                    if (longitude_double > 180 || longitude_double < -180) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_longitudeError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_longitudeError);
                    return;
                }

                double latitude_double = 0.0;
                try {
                    latitude_double = Double.parseDouble(latitude);
                    if (latitude_double > 90 || latitude_double < -90) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_latitudeError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_latitudeError);
                    return;
                }

                int sunriseCorrection_int = 0;
                try {
                    // Corrections must be whole minutes between -100 and 100 inclusive; text such
                    // as "1.5" fails parseInt and gets the correction error toast.
                    sunriseCorrection_int = Integer.parseInt(sunriseCorrection);
                    if (sunriseCorrection_int > 100 || sunriseCorrection_int < -100) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_sunriseCorrectionError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_sunriseCorrectionError);
                    return;
                }

                int sunsetCorrection_int = 0;
                try {
                    sunsetCorrection_int = Integer.parseInt(sunsetCorrection);
                    if (sunsetCorrection_int > 100 || sunsetCorrection_int < -100) {
                        ToastUtil.showToast(context, R.string.sunrisesunset_sunsetCorrectionError);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_sunsetCorrectionError);
                    return;
                }

                Date nowDate = new Date();

                // Computed fresh for the current date on every save, so repeated saves on
                // different days can give different times.
                SunriseSunset ss = new SunriseSunset(latitude_double, longitude_double, nowDate, 8.0);
                int sunriseHour = ss.getSunriseHour();
                int sunriseMin = ss.getSunriseMin();
                int sunsetHour = ss.getSunsetHour();
                int sunsetMin = ss.getSunsetMin();
                int _24Hour = 24 * 60;//一天总时间

                // 日出校正
                if (sunriseCorrection_int >= 0) {
                    // Positive correction adds minutes and wraps past midnight with the modulo.
                    // Example: sunrise 05:50 + 20 gives 370 minutes, which is 06:10; 23:50 + 30
                    // gives 1460 % 1440 = 20, which is 00:20.
                    int sectotal = sunriseHour * 60 + sunriseMin + sunriseCorrection_int;
                    sectotal = sectotal % _24Hour;
                    startHourT = sectotal / 60;
                    startMinT = sectotal % 60;
                    sunriseadjust = sunriseCorrection_int;
                } else {
                    int f = Math.abs(sunriseCorrection_int);
                    int sectotal = sunriseHour * 60 + sunriseMin;
                    // Negative correction borrows a day when it would go below zero. Example:
                    // 00:10 - 30 gives 10 + 1440 - 30 = 1420, which is 23:40. Because |f| is at
                    // most 100, a single borrow is always enough.
                    if (sectotal < f) {
                        sectotal = sectotal + _24Hour;//加上一天
                    }
                    sectotal = sectotal - f;
                    startHourT = sectotal / 60;
                    startMinT = sectotal % 60;
                    sunriseadjust = Math.abs(sunriseCorrection_int);
                    sunriseadjust |= 0x2000;    //0x2000 标记为负向校正
                }


                // 日落校正
                if (sunsetCorrection_int >= 0) {
                    // Same minute arithmetic as the sunrise branch, applied to sunset to produce
                    // the end time.
                    int sectotal = sunsetHour * 60 + sunsetMin + sunsetCorrection_int;
                    sectotal = sectotal % _24Hour;
                    endHourT = sectotal / 60;
                    endMinT = sectotal % 60;
                    sunsetadjust = sunsetCorrection_int;
                } else {
                    int f = Math.abs(sunsetCorrection_int);
                    int sectotal = sunsetHour * 60 + sunsetMin;
                    if (sectotal < f) {
                        sectotal = sectotal + _24Hour;//加上一天
                    }
                    sectotal = sectotal - f;
                    endHourT = sectotal / 60;
                    endMinT = sectotal % 60;
                    sunsetadjust = Math.abs(sunsetCorrection_int);
                    sunsetadjust |= 0x2000;
                }
                // Final guard on the derived times. A sunrise or sunset value outside a normal
                // clock range from SunriseSunset would still show here and abort the save.
                if (startHourT > 23 || startHourT < 0 || startMinT > 59 || startMinT < 0
                        || endHourT > 23 || endHourT < 0 || endMinT > 59 || endMinT < 0) {
                    ToastUtil.showToast(context, R.string.sunrisesunset_calculationError);
                    return;
                }

                // A locked start keeps the time chosen in the picker, or the 06:00 default,
                // instead of the computed sunrise time; the same rule applies to the end time
                // below.
                if (starttimeOnBit == false) {
                    hourW1 = startHourT;
                    miniuteW1 = startMinT;
                }
                if (endtimeOnBit == false) {
                    hourW2 = endHourT;
                    miniuteW2 = endMinT;
                }

                // Only stored after every check has passed, so these fields always hold the last
                // accepted coordinates.
                longitudeSaveStr = longitude;
                latitudeSaveStr = latitude;

                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                crontab_time_select_bt1.setText(context.getResources().getString(R.string.deviceTimmingStartTime) + " " + String.format("%02d:%02d", hourW1, miniuteW1));
                crontab_time_select_bt2.setText(context.getResources().getString(R.string.deviceTimmingEndTime) + " " + String.format("%02d:%02d", hourW2, miniuteW2));

                // Circle_map keys 6 down to 0 are joined into a 7-digit binary string, with Sunday
                // as the most significant bit. Example: Monday and Wednesday checked gives
                // "0000101", which is 5, and that value is cast to a byte for WeekUtil.
                String circleStr = WeekUtil.getWeek((byte) StringUtil.binaryToDecimal(String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5)) + String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3)) + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1)) + String.valueOf(Circle_map.get(0))), context);
                workWeek_tv.setText(circleStr);
                // Marks that a complete time setting now exists; it is only set after a fully
                // successful save.
                isTimeSelect = true;
                break;
        }
    }

    /**
     * 星期选择
     *
     * @param v
     */
    public void checkOnClick(View v) {
        // Each weekday box writes its own Circle_map slot (Monday 0 through Sunday 6) before
        // resetView adjusts the related boxes, so the slot already reflects the click.
        switch (v.getId()) {
            case R.id.monday:
                if (mondayCB.isChecked()) {
                    Circle_map.put(0, 1);
                } else {
                    Circle_map.put(0, 0);
                }
                resetView(v.getId());
                break;
            case R.id.tuesday:
                if (tuesdayCB.isChecked()) {
                    Circle_map.put(1, 1);
                } else {
                    Circle_map.put(1, 0);
                }
                resetView(v.getId());
                break;
            case R.id.wednesday:
                if (wednesdayCB.isChecked()) {
                    Circle_map.put(2, 1);
                } else {
                    Circle_map.put(2, 0);
                }
                resetView(v.getId());
                break;
            case R.id.thursday:
                if (thursdayCB.isChecked()) {
                    Circle_map.put(3, 1);
                } else {
                    Circle_map.put(3, 0);
                }
                resetView(v.getId());
                break;
            case R.id.friday:
                if (fridayCB.isChecked()) {
                    Circle_map.put(4, 1);
                } else {
                    Circle_map.put(4, 0);
                }
                resetView(v.getId());
                break;
            case R.id.saturday:
                if (saturdayCB.isChecked()) {
                    Circle_map.put(5, 1);
                } else {
                    Circle_map.put(5, 0);
                }
                resetView(v.getId());
                break;
            case R.id.sunday:
                if (sundayCB.isChecked()) {
                    Circle_map.put(6, 1);
                } else {
                    Circle_map.put(6, 0);
                }
                resetView(v.getId());
                break;
            case R.id.everydayTimming:
                resetView(v.getId());
                break;
            case R.id.singleOnce:
                resetView(v.getId());
                break;
            // Toggling a lock only shows or clears the current end time and sets the flag; the
            // locked value is applied on the next main save.
            case R.id.lock_endtime_cb:
                if (lock_endtime_cb.isChecked() == true) {
                    endtimeOnBit = true;
                    lock_endtime_tv.setText(String.format("%02d:%02d", hourW2, miniuteW2));
                } else {
                    endtimeOnBit = false;
                    lock_endtime_tv.setText("");
                }
                break;
            // Same as the end lock, but for the start pair hourW1 and miniuteW1.
            case R.id.lock_starttime_cb:
                if (lock_starttime_cb.isChecked() == true) {
                    starttimeOnBit = true;
                    lock_starttime_tv.setText(String.format("%02d:%02d", hourW1, miniuteW1));
                } else {
                    starttimeOnBit = false;
                    lock_starttime_tv.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the checkbox group and Circle_map consistent after a click. Single-once and any
     * weekday exclude each other, and everyday mirrors all seven days. Key 7 is 0 only when
     * single-once is selected and 1 whenever some repeat is in effect.
     */
    private void resetView(int id) {

        // Choosing single-once always clears all seven days. Key 7 then follows the box: 0 if it
        // ended up checked, 1 if the click unchecked it.
        if (id == R.id.singleOnce) {
            mondayCB.setChecked(false);
            tuesdayCB.setChecked(false);
            wednesdayCB.setChecked(false);
            thursdayCB.setChecked(false);
            fridayCB.setChecked(false);
            saturdayCB.setChecked(false);
            sundayCB.setChecked(false);
            everydayTimmingCB.setChecked(false);

            for (int i = 0; i < 7; i++) {
                Circle_map.put(i, 0);
            }

            if (singleOnceCB.isChecked()) {
                Circle_map.put(7, 0);
            } else {
                Circle_map.put(7, 1);
            }

        } else if (id == R.id.everydayTimming) {
            // Checking everyday sets all seven days and repeat. Unchecking clears them and, unless
            // startWithEndTimeBit is set, switches to single-once so that some mode stays
            // selected.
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
                Circle_map.put(7, 1);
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
                if (!startWithEndTimeBit) {
                    singleOnceCB.setChecked(true);
                    Circle_map.put(7, 0);
                }
            }
        } else {
            // An individual weekday click always leaves single-once and sets repeat. The everyday
            // box is re-derived from checkIfIsEveryday, so checking the seventh day also checks
            // everyday.
            singleOnceCB.setChecked(false);
            Circle_map.put(7, 1);
            if (checkIfIsEveryday()) {
                everydayTimmingCB.setChecked(true);
            } else {
                everydayTimmingCB.setChecked(false);
            }
        }
    }

    /**
     * Configures touch, focus and background on every call, then shows the popup centered over
     * parentView only when it is not already showing and the parent is non-null, so repeated calls
     * never stack it.
     */
    private void showPopup(PopupWindow popupWindow, View parentView) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.timing_device_selected_bg));
        if (popupWindow != null && !popupWindow.isShowing() && parentView != null) {
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Dismisses only a non-null popup that is showing; calling it on a hidden or null popup does
     * nothing.
     */
    private void disPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
