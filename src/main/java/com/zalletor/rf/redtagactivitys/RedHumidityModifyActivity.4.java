package com.zalletor.rf.redtagactivitys;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.zalletor.rf.wheel.timing.WheelView;
import com.zalletor.rf.wifigsmctlactivitys.R;
import java.util.Map;

/**
 * Picks a one-off date or weekdays for a humidity rule and whether the rule fires above or below a
 * threshold.
 */
public class RedHumidityModifyActivity extends Activity {

	// 滚轮控件声明
	private WheelView yearWheelView;
	private TextView yearTextView;
	private View yearView;

	private WheelView monthWheelView;

	private TextView monthTextView;
	private View monthView;

	private WheelView dayWheelView;

	private TextView dayTextView;
	private View dayView;

	private WheelView yearWheelView2;

	private TextView yearTextView2;
	private View yearView2;

	private WheelView monthWheelView2;

	private TextView monthTextView2;
	private View monthView2;

	private WheelView dayWheelView2;

	private TextView dayTextView2;
	private View dayView2;

	private View dayView3;

	private View dayView32;

	/**
	 * True after the lower-than button is chosen, false after higher-than; starts as higher-than.
	 */
	private boolean tempLowerSetBit = false;

	private View monthView32;

	private View monthView3;

	private View yearView3;

	private View yearView32;

	private CheckBox mondayCB;
	private CheckBox tuesdayCB;
	private CheckBox wednesdayCB;
	private CheckBox thursdayCB;
	private CheckBox fridayCB;
	private CheckBox saturdayCB;
	private CheckBox sundayCB;
	private CheckBox everydayTimmingCB;
	private CheckBox singleOnceCB;

	private Context context;

	/**
	 * Keys 0 to 6 hold one flag per weekday box (1 selected, 0 not). Key 7 is 0 for a one-off rule
	 * and 1 for a repeating one.
	 */
	private Map<Integer, Integer> Circle_map;

	// 判断是不是已经从周一到周日都选中的状态了
	private boolean checkIfIsEveryday() {
		for (int i = 0; i < 7; i++) {
			if (Circle_map.get(i) == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * clickFlag is the id of the clicked box. Any id other than singleOnce or everydayTimming is
	 * handled as a weekday box.
	 */
	private void resetView(int clickFlag) {
		if (clickFlag == R.id.singleOnce) {
			mondayCB.setChecked(false);
			tuesdayCB.setChecked(false);
			wednesdayCB.setChecked(false);
			thursdayCB.setChecked(false);
			fridayCB.setChecked(false);
			saturdayCB.setChecked(false);
			sundayCB.setChecked(false);
			everydayTimmingCB.setChecked(false);
			// 将定时设置数据全部清除
			for (int i = 0; i < 7; i++) {
				Circle_map.put(i, 0);
			}

			// Key 7 follows the single-once box: 0 when checked, 1 when unchecked.
			if (singleOnceCB.isChecked()) {
				Circle_map.put(7, 0);
			} else {
				Circle_map.put(7, 1);
			}

			// Only the first set of date wheels is shown again; the second set keeps its current
			// visibility.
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
		} else if (clickFlag == R.id.everydayTimming) {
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
				// 某些时间选择滚轮进行隐藏，提示用户选择星期后就不需要了。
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
				// 将定时设置数据全部清除
				for (int i = 0; i < 7; i++) {
					Circle_map.put(i, 0);
				}
				// Clearing every day falls back to a one-off rule, so key 7 returns to 0.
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
			// A weekday click always makes the rule repeating.
			singleOnceCB.setChecked(false);
			Circle_map.put(7, 1);

			// This branch leaves keys 0 to 6 untouched and reads them as they stand, so the
			// clicked day's entry must be set before this call.
			if (checkIfIsEveryday()) {
				everydayTimmingCB.setChecked(true);
			} else {
				everydayTimmingCB.setChecked(false);
			}

			// 某些时间选择滚轮进行隐藏，提示用户选择星期后就不需要了。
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

	private void showPopup(PopupWindow pwindow, View parentView) {
		pwindow.setOutsideTouchable(true);
		pwindow.setTouchable(true);
		pwindow.setFocusable(true);
		// The background drawable lets touches outside the window dismiss it.
		pwindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.timing_device_selected_bg));
		// A window already showing is not shown a second time; it is centred on parentView.
		if (pwindow != null && !pwindow.isShowing() && parentView != null)
			pwindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	private void disPopup(PopupWindow pwindow) {
		// Calling this with null or a hidden window does nothing.
		if (pwindow != null && pwindow.isShowing())
			pwindow.dismiss();
	}

	private Button tempLowerSetBtn;
	private Button tempHigherSetBtn;

	public void tempHigherSettingFun(View view) {
		// Swaps both button backgrounds so only the chosen comparison looks selected.
		tempLowerSetBit = false;
		tempLowerSetBtn.setBackgroundResource(R.drawable.uncheckhumiditylowerthen);
		tempHigherSetBtn.setBackgroundResource(R.drawable.checkhumidityhigherthen);
	}

	public void tempLowerSettingFun(View view) {
		tempLowerSetBit = true;
		tempHigherSetBtn.setBackgroundResource(R.drawable.uncheckhumidityhigherthen);
		tempLowerSetBtn.setBackgroundResource(R.drawable.checkhumiditylowerthen);
	}

}
