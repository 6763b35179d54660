package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.Map;

public class RedCrontabModifyActivity extends Activity {
	
	/**
	 * When true, circular and normal timing use separate pages, and the date widgets are never
	 * shown or hidden by the checkboxes.
	 */
	private boolean startWithEndTimeBit = false;
	
	/** 红外定时界面的两个定时页面{普通及循环} **/
	private LinearLayout circle_timming_page;
	private ScrollView putongPageScrollView;
	
	/* 编辑状态界面控件 */
	/** 普通定时的时间设置控件 **/
	private WheelView yearWheelView;
	private WheelView monthWheelView;
	private WheelView dayWheelView;
	/** 用于显示年，月，日 */
	private TextView yearTextView;
	private TextView monthTextView;
	private TextView dayTextView;
	
	private View yearView;
	private View monthView;
	private View dayView;
	
	private View yearView3;
	private View monthView3;
	private View dayView3;
	
	/** 普通和循环定时共用的选择设备栏 **/
	private LinearLayout timmingselectdevices_ly;

	/** 普通定时项目的按钮 **/
	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private CheckBox sundayCB;

	private CheckBox everydayTimmingCB;
	/** 单次定时 **/
	private CheckBox singleOnceCB;
	
	/** 普通定时项目的8个布局对象 **/
	private LinearLayout putongtimming_ly1;
	private LinearLayout putongtimming_ly2;
	private LinearLayout putongtimming_ly3;
	private LinearLayout putongtimming_ly4;
	private LinearLayout putongtimming_ly5;
	private LinearLayout putongtimming_ly6;
	private LinearLayout putongtimming_ly7;
	private LinearLayout putongtimming_ly8;
	/** 循环定时的布局对象 **/
	private LinearLayout circletimming_ly1;
	private LinearLayout circletimming_ly2;
	private LinearLayout circletimming_ly3;
	private LinearLayout circletimming_ly4;
	private LinearLayout circletimming_ly5;
	private LinearLayout circletimming_ly6;
	private LinearLayout circletimming_ly7;
	private LinearLayout circletimming_ly8;
	
	/** 循环定时的开关按钮 **/
	private Button circletime_onoff_ib;
	
	/** 各个定时项目的开关状态 **/
	private Map<Integer, Integer> Circle_map;
	
	
	/**
	 * Compared against fixed type codes to decide how many channel rows appear.
	 */
	private int gsmDeviceType = 0x43;
	/** 当前定时项目的各个控制参数 **/
	private int delayParam0 = 0x0A0A;
	private boolean relaySensorBit = false;	
	
	private Context context;
	
	/**
	 * Each weekday box writes 1 (checked) or 0 into Circle_map under its index, Monday = 0 through
	 * Sunday = 6, before resetView brings the other boxes into line. Ids not listed are ignored.
	 */
	public void checkOnClick(View v) {
		switch (v.getId()) {
			case R.id.singleOnce:
				resetView(v.getId());
				break;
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
		}
	}
	
	// 重置选择框和日期控件
	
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
			for (int i = 0; i < 7; i++) {
				Circle_map.put(i, 0);
			}
			// Key 7 is the inverse of the single-once box. Unchecking single-once here sets 1
			// while all seven days stay 0.
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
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
		} else if (id == R.id.everydayTimming) {
			// Checking everyday selects all seven days, sets key 7 to 1 and clears single-once.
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
				// With startWithEndTimeBit set, unchecking everyday leaves single-once and key 7
				// unchanged. Otherwise it falls back to single-once (key 7 = 0).
				if (!startWithEndTimeBit) {
					singleOnceCB.setChecked(true);
					Circle_map.put(7, 0);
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
			// Any weekday box, checked or unchecked, forces repeat mode (key 7 = 1) and hides the
			// date. This holds even if no day is left selected.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);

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
	 * A background drawable is set together with outside-touchable and focusable so that a touch
	 * outside the window can close it. A popup that is already showing is not shown again, and it
	 * is centred on the parent's window.
	 */
	private void showPopup(PopupWindow popupWindow, View parent) {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		if (popupWindow != null && !popupWindow.isShowing()
				&& parent != null) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * Does nothing when the popup is null or not showing.
	 */
	private void disPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Bit 15 (0x8000) of delayParam0 selects circular timing; when it is clear, normal timing is
	 * shown. The default 0x0A0A has that bit clear (0x0A0A & 0x8000 = 0), so the normal layout is
	 * used.
	 */
	private void setCircleTimeStateButton() {
		if ((delayParam0 & 0x8000) == 0x8000) {
			
			setAllChannelControlView();
			// 设置各个控制按钮
			setAllChannelControlViewb();
			// 设置开关按钮的显示状态
			circletime_onoff_ib.setBackgroundResource(R.drawable.timmingcircleopenstate);
			// When startWithEndTimeBit is set, the two whole pages are swapped. Otherwise, rows
			// are toggled inside a single page.
			if(startWithEndTimeBit)
			{
				putongPageScrollView.setVisibility(View.GONE);
				circle_timming_page.setVisibility(View.VISIBLE);
			}
			else
			{
				// 隐藏普通定时的各个子项目
				putongtimming_ly1.setVisibility(View.GONE);
				putongtimming_ly2.setVisibility(View.GONE);
				putongtimming_ly3.setVisibility(View.GONE);
				putongtimming_ly4.setVisibility(View.GONE);
				// 显示循环定时的各个子项目
				circletimming_ly1.setVisibility(View.VISIBLE);
				circletimming_ly2.setVisibility(View.VISIBLE);
				circletimming_ly3.setVisibility(View.VISIBLE);
				circletimming_ly4.setVisibility(View.VISIBLE);
				// Only these device types use rows 5 to 8. Types 0xbe and 0xc5 stop at row 6. Any
				// other type, including the default 0x43, leaves rows 5 to 8 as they were.
				if (gsmDeviceType == 0x4C ||gsmDeviceType == 0x58
						|| gsmDeviceType == 0x7c || gsmDeviceType == 0x8b
						|| gsmDeviceType == 0x8c || gsmDeviceType == 0x8d
						|| gsmDeviceType == 0x8e|| gsmDeviceType == 0x8f
						|| gsmDeviceType == 0x90 || gsmDeviceType == 0x9A|| gsmDeviceType == 0xa4
						|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
						||gsmDeviceType == 0xad || gsmDeviceType == 0xbe|| gsmDeviceType == 0xc1
						|| gsmDeviceType == 0xc5) {
					// 隐藏普通定时的各个子项目
					putongtimming_ly5.setVisibility(View.GONE);
					putongtimming_ly6.setVisibility(View.GONE);
					putongtimming_ly7.setVisibility(View.GONE);
					putongtimming_ly8.setVisibility(View.GONE);
					// 显示循环定时的各个子项目
					circletimming_ly5.setVisibility(View.VISIBLE);
					circletimming_ly6.setVisibility(View.VISIBLE);
					if(gsmDeviceType == 0xbe || gsmDeviceType == 0xc5)
					{
						circletimming_ly7.setVisibility(View.GONE);
						circletimming_ly8.setVisibility(View.GONE);
					}
					else{
						circletimming_ly7.setVisibility(View.VISIBLE);
						circletimming_ly8.setVisibility(View.VISIBLE);
					}
				}
				// For 0x7c the device bar is GONE and gives up its space. For other types it is
				// INVISIBLE and keeps its space. In normal mode the bar is always shown.
				if(gsmDeviceType == 0x7c )
				{
					// 设置选择设备栏状态
					timmingselectdevices_ly.setVisibility(View.GONE);
				}else
				{
					// 设置选择设备栏状态
					timmingselectdevices_ly.setVisibility(View.INVISIBLE);
				}
			}
			
			
		} else {
			// relaySensorBit is only read in normal mode. Circular mode always uses both channel
			// setters.
			if(relaySensorBit)
			{
				setAllRelayChannelControlView();
			}
			else
			{
				setAllChannelControlView();
				// 设置各个控制按钮
				setAllChannelControlViewb();
			}	
			// 设置开关按钮的显示状态
			circletime_onoff_ib.setBackgroundResource(R.drawable.timmingcircleclosestate);
			
			if(startWithEndTimeBit)
			{
				circle_timming_page.setVisibility(View.GONE);
				putongPageScrollView.setVisibility(View.VISIBLE);
			}
			else
			{
				// 隐藏循环定时的各个子项目
				circletimming_ly1.setVisibility(View.GONE);
				circletimming_ly2.setVisibility(View.GONE);
				circletimming_ly3.setVisibility(View.GONE);
				circletimming_ly4.setVisibility(View.GONE);
				// 显示普通定时的各个子项目
				putongtimming_ly1.setVisibility(View.VISIBLE);
				putongtimming_ly2.setVisibility(View.VISIBLE);
				putongtimming_ly3.setVisibility(View.VISIBLE);
				putongtimming_ly4.setVisibility(View.VISIBLE);
				if (gsmDeviceType == 0x4C ||gsmDeviceType == 0x58
						|| gsmDeviceType == 0x7c || gsmDeviceType == 0x8b
						|| gsmDeviceType == 0x8c || gsmDeviceType == 0x8d
						|| gsmDeviceType == 0x8e|| gsmDeviceType == 0x8f
						|| gsmDeviceType == 0x90 || gsmDeviceType == 0x9A|| gsmDeviceType == 0xa4
						|| gsmDeviceType == 0xa7 || gsmDeviceType == 0xa9
						||gsmDeviceType == 0xad || gsmDeviceType == 0xbe|| gsmDeviceType == 0xc1
						|| gsmDeviceType == 0xc5) {
					// 隐藏循环定时的各个子项目
					circletimming_ly5.setVisibility(View.GONE);
					circletimming_ly6.setVisibility(View.GONE);
					circletimming_ly7.setVisibility(View.GONE);
					circletimming_ly8.setVisibility(View.GONE);
					// 显示普通定时的各个子项目
					putongtimming_ly5.setVisibility(View.VISIBLE);
					putongtimming_ly6.setVisibility(View.VISIBLE);
					if(gsmDeviceType == 0xbe || gsmDeviceType == 0xc5)
					{
						
						putongtimming_ly7.setVisibility(View.GONE);
						putongtimming_ly8.setVisibility(View.GONE);
					}
					else{
						putongtimming_ly7.setVisibility(View.VISIBLE);
						putongtimming_ly8.setVisibility(View.VISIBLE);
					}	
					
				}	
				// 设置选择设备栏状态
				timmingselectdevices_ly.setVisibility(View.VISIBLE);
			}
			
		}
	
	}
}
