package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zalletor.rf.utils.StringUtil;
import com.zalletor.rf.utils.WeekUtil;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.Map;

public class RedAnalogQuantityModifyActivity extends Activity {
	
	private PopupWindow devicePopup;
	private View deviceView;
	/**
	 * Keys 0 to 6 are Monday to Sunday, with 1 meaning checked. Key 7 is the repeat mode, with 0
	 * meaning single and 1 meaning weekly.
	 */
	private Map<Integer, Integer> Circle_map;// 记录循环时间标记
    private boolean tempLowerSetBit = false;// 温度下限
    private boolean openLimitTimeBit = false;
    private int year, month, day, year2, month2, day2;// 时间戳设置参数 年 月 日 年 月 日
    /**
     * Both times start at 00:00 until the dialog is saved.
     */
    private int hour = 0;// 时间戳设置参数 时 分 时 分 默认00：00
    private int miniute = 0;
    private int hour2 = 0;
    private int miniute2 = 0;
	private Context context;
	
	private ImageView openorclosestate_Img;
	
	/**
	 * This type decides whether the limit-time toggle and the time dialog respond.
	 */
	private int gsmDeviceType = 75;
	
	public void crontabOnClick(View v) {
        switch (v.getId()) {
            // These three views all open the same device popup.
            case R.id.crontab_device_select_btn:
            case R.id.icon_device:
            case R.id.arrow_device:
                showPopup(devicePopup, deviceView);
                break;
            case R.id.openorcloselimittime_Iv:
            	// Only device types 177 and 187 react to this toggle. With the default of 75, the
            	// click does nothing.
            	switch(gsmDeviceType){
            	  case 177:
          		  case 187:{
          			  // The flag and the button image are flipped together, so the image always
          			  // matches openLimitTimeBit.
          			  if(openLimitTimeBit){
      	            	openLimitTimeBit=false;
      	            	openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
          						R.drawable.center_pushoff_btn));
      	            }else{
      	            	openLimitTimeBit=true;
      	            	openorclosestate_Img.setImageDrawable(context.getResources().getDrawable(
          						R.drawable.center_pushon_btn));
      	            }
          		  }
          		  break;
          		  default:
          			  
            	}
            	break;
            	
            case R.id.troggletime_icon:
           case R.id.troggleperiod_llt: {
	           	  // The time dialog opens only for types 177 and 187, and only when it exists and
	           	  // is not already open.
	           	  switch(gsmDeviceType){
	      			  case 177:
	              	  case 187:{
	              		  if (timePopupDialog != null && !timePopupDialog.isShowing()) {
	                           timePopupDialog.show();
	                   }
	              	  }
	              	  break;
	              	  default:
	           	  }
            }
            
            break;
           
            default:
                break;
        }
    }
	// 时间戳选取
	private Dialog timePopupDialog;
	private WheelView yearWheelView, monthWheelView, dayWheelView, yearWheelView2, monthWheelView2, dayWheelView2;// 开始时间与结束时间的选取滚轮
	
	private WheelView miniuteWheel, hourWheel, hourWheel2, miniuteWheel2;
	private TextView monthTextView, dayTextView, monthTextView2, dayTextView2;
	private View dayView, monthView, yearView, dayView2, monthView2, yearView2;
	private View dayView3, monthView3, yearView3, dayView32, monthView32, yearView32;
	private TextView yearTextView, yearTextView2;
	public void closeTimingPopup(View v) {

        switch (v.getId()) {
            case R.id.close:
            case R.id.saveTextView:
                // 记下选择的时间
                year = yearWheelView.getCurrentItem()+2013;
                month = monthWheelView.getCurrentItem()+1;
                day = dayWheelView.getCurrentItem()+1;
                hour = hourWheel.getCurrentItem();// 获得当前小时
                miniute = miniuteWheel.getCurrentItem();

                year2 = yearWheelView.getCurrentItem()+2013;
                month2 = monthWheelView.getCurrentItem()+1;
                day2 = dayWheelView.getCurrentItem()+1;

                hour2 = hourWheel2.getCurrentItem();// 获得当前小时
                miniute2 = miniuteWheel2.getCurrentItem();
                // The dialog is closed before the labels are updated, and only if it is showing.
                if (timePopupDialog != null && timePopupDialog.isShowing()) {
                    timePopupDialog.dismiss();
                }
                // Key 7 holds the repeat mode: 0 means a single run with full dates, 1 means a
                // weekly repeat on the days flagged in keys 0 to 6. Keys 0 to 7 must all be
                // present, because the Integer is unboxed here and a missing key throws
                // NullPointerException.
                if (Circle_map.get(7) == 0) {
                    troggle_circletime_tv.setText(context.getResources().getString(R.string.single_once));
                    // In single mode the full date and time are shown, for example "2013-05-07
                    // 08:30".
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year, month, day, hour,
                            miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%4d-%02d-%02d %02d:%02d", year2, month2, day2, hour2,
                            miniute2));
                } else {
                    int circle = 0;

                    // 周日到周一的位串
                    String weekCircle = String.valueOf(Circle_map.get(6)) + String.valueOf(Circle_map.get(5))
                            + String.valueOf(Circle_map.get(4)) + String.valueOf(Circle_map.get(3))
                            + String.valueOf(Circle_map.get(2)) + String.valueOf(Circle_map.get(1))
                            + String.valueOf(Circle_map.get(0));

                    circle = StringUtil.binaryToDecimal(weekCircle);

                    // The mask is at most 127 with seven bits, so the byte cast never changes its
                    // value.
                    troggle_circletime_tv.setText(WeekUtil.getWeek((byte) circle, context));
                    // A weekly repeat has no date, so only hour and minute are shown.
                    troggle_starttime_tv.setText(context.getResources().getString(R.string.sensortroggletimestart)
                            + ":"
                            + String.format("%02d:%02d",  hour,
                            miniute));
                    troggle_stoptime_tv.setText(context.getResources().getString(R.string.sensortroggletimestop)
                            + ":"
                            + String.format("%02d:%02d", hour2,
                            miniute2));
                }

                break;
            default:
                break;
        }

    }
	private CheckBox everydayTimmingCB, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB,
            saturdayCB, sundayCB;
    public void checkOnClick(View v) {
        switch (v.getId()) {
            case R.id.monday:
                // Each weekday handler writes its checkbox state into Circle_map as 1 or 0 before
                // resetView. This way resetView and checkIfIsEveryday see the new value.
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
            // These two boxes leave Circle_map to resetView, which rewrites all eight keys.
            case R.id.everydayTimming:
                resetView(v.getId());
                break;
            case R.id.singleOnce:
                resetView(v.getId());
                break;
            default:
                break;
        }
    }
    private CheckBox singleOnceCB;
    private TextView troggle_circletime_tv, troggle_starttime_tv, troggle_stoptime_tv;
    /**
     * Returns true only when all seven day flags are 1. Keys 0 to 6 must be present, or unboxing
     * throws.
     */
    private boolean checkIfIsEveryday(){
        for (int i = 0; i < 7; i++) {
            if (Circle_map.get(i) == 0) {
                return false;
            }
        }
        return true;
    }
    /**
     * 重新设置view
     *
     * @param viewId 哪一个view被点击了
     */
    private void resetView(int viewId) {
        if (viewId == R.id.singleOnce) {
                mondayCB.setChecked(false);
                Circle_map.put(0, 0);
                tuesdayCB.setChecked(false);
                Circle_map.put(1, 0);
                wednesdayCB.setChecked(false);
                Circle_map.put(2, 0);
                thursdayCB.setChecked(false);
                Circle_map.put(3, 0);
                fridayCB.setChecked(false);

                Circle_map.put(4, 0);
                saturdayCB.setChecked(false);
                Circle_map.put(5, 0);
                sundayCB.setChecked(false);
                Circle_map.put(6, 0);
                everydayTimmingCB.setChecked(false);

                // Key 7 follows the single checkbox: checked gives 0 (single run), unchecked gives
                // 1. All day flags are cleared above in either case.
                if (singleOnceCB.isChecked()) {
                    Circle_map.put(7, 0);

                } else {
                    Circle_map.put(7, 1);

                }
                // Only the first date set is made visible here. The second date set keeps whatever
                // visibility it had before.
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
        } else if (viewId == R.id.everydayTimming) {
                if (everydayTimmingCB.isChecked()) {
                    mondayCB.setChecked(true);
                    Circle_map.put(0, 1);
                    tuesdayCB.setChecked(true);
                    Circle_map.put(1, 1);
                    wednesdayCB.setChecked(true);
                    Circle_map.put(2, 1);
                    thursdayCB.setChecked(true);
                    Circle_map.put(3, 1);
                    fridayCB.setChecked(true);
                    Circle_map.put(4, 1);
                    saturdayCB.setChecked(true);
                    Circle_map.put(5, 1);
                    sundayCB.setChecked(true);
                    Circle_map.put(6, 1);
                    singleOnceCB.setChecked(false);
                    // Weekly mode needs no date, so both date sets are hidden below.
                    Circle_map.put(7, 1);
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
                    Circle_map.put(0, 0);
                    tuesdayCB.setChecked(false);
                    Circle_map.put(1, 0);
                    wednesdayCB.setChecked(false);
                    Circle_map.put(2, 0);
                    thursdayCB.setChecked(false);
                    Circle_map.put(3, 0);
                    fridayCB.setChecked(false);
                    Circle_map.put(4, 0);
                    saturdayCB.setChecked(false);
                    Circle_map.put(5, 0);
                    sundayCB.setChecked(false);
                    Circle_map.put(6, 0);
                    singleOnceCB.setChecked(true);
                    Circle_map.put(7, 0);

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
                // 某一天被点击: 切换为按周循环
                singleOnceCB.setChecked(false);
                Circle_map.put(7, 1);
                if (checkIfIsEveryday()) {
                    everydayTimmingCB.setChecked(true);
                } else {
                    everydayTimmingCB.setChecked(false);
                }
                // In weekly mode only the hour and minute wheels stay visible.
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
	 
	private void showPopup(PopupWindow pppw, View root) {

        // Being focusable and having a background lets an outside touch or the back key close the
        // popup.
        pppw.setOutsideTouchable(true);
        pppw.setTouchable(true);
        pppw.setFocusable(true);
        pppw.setBackgroundDrawable(this.context.getResources().getDrawable(
                R.drawable.timing_device_selected_bg));
        // The popup is shown centered on root only if it is not already showing, so a repeated
        // click does not show it twice.
        if (pppw != null && !pppw.isShowing() && root != null) {

            pppw.showAtLocation(root, Gravity.CENTER, 0, 0);

        }
    }
	 private void disPopup(PopupWindow ppww) {
	        // Dismisses only when the popup is showing. A null popup is ignored.
	        if (ppww != null && ppww.isShowing()) {
	            ppww.dismiss();
	        }
	    }

	private Button tempHigherSetBtn, tempLowerSetBtn;
	/**
	 * Selects the "higher than" comparison. The two buttons are swapped so that exactly one looks
	 * selected.
	 */
	public void tempHigherSettingFun(View v){
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckanalogquantitylowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkanalogquantityhigherthen);
	}
	
	/**
	 * Selects the "lower than" comparison. tempLowerSetBit is true only after this call.
	 */
	public void tempLowerSettingFun(View v){
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckanalogquantityhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkanalogquantitylowerthen);
	}

}
