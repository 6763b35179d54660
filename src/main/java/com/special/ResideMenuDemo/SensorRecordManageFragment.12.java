/*
 * Shows sensor history as MPAndroidChart line charts and lets the user pick a day from a month
 * grid of buttons. The records* fields hold the month being browsed, the currentSel* fields hold
 * the chosen day, and the current* fields hold today. A day-button click copies the browsed month
 * into the selection, moves the highlight, updates both titles and then calls
 * reflashSensorRecordList. setLineChartView styles a chart once and gives it a placeholder
 * dataset. setSingleDayLineData and setMultiDaysLineData only swap entries into a dataset that
 * already exists, so setLineChartView must run on a chart before either of them.
 */
package com.special.ResideMenuDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.zalletor.rf.wifigsmctlactivitys.R;
import com.xxmassdeveloper.mpchartexample.custom.MyMarkerView;
import java.util.ArrayList;
import java.util.List;

/*
* this Fragment is used to manage the show of historical records
* */

public class SensorRecordManageFragment extends Fragment implements OnChartValueSelectedListener {
    /**
     * Used for string resources, drawables and marker views, so it must be set before
     * setLineChartView, setSingleDayLineData, setMultiDaysLineData or showCurrentSelectDayBtnTitle
     * runs.
     */
    private Context context;
    /**
     * Shows the browsed month as "YYYY-MM", written by showCurrentSelectDayTitle.
     */
    private TextView currentSelectDateTv;
    /**
     * Buttons for days 29 to 31, shown or hidden by setCurrentDaysOfSelMonth to match the browsed
     * month's length.
     */
    private Button dayBtn29;
    private Button dayBtn30;
    private Button dayBtn31;

    /**
     * Sixteen charts; the fill formatter that setLineChartView picks for type 1 to 16 reads the
     * left-axis minimum of the chart with the same number.
     */
    private LineChart sensorRecordShowViewAnqi1, sensorRecordShowViewAnqi2,
            sensorRecordShowViewAnqi3, sensorRecordShowViewAnqi4,
            sensorRecordShowViewAnqi5, sensorRecordShowViewAnqi6,
            sensorRecordShowViewAnqi7, sensorRecordShowViewAnqi8,
            sensorRecordShowViewAnqi9, sensorRecordShowViewAnqi10,
            sensorRecordShowViewAnqi11, sensorRecordShowViewAnqi12,
            sensorRecordShowViewAnqi13, sensorRecordShowViewAnqi14,
            sensorRecordShowViewAnqi15, sensorRecordShowViewAnqi16;

    /**
     * Shows the today string when the selection equals today, otherwise "M-D" of the selected day.
     */
    private Button todayBtn;
    /**
     * Reset to 2 on every day-button click, just before the records are refreshed.
     */
    private int recordsReadType = 2;
    /**
     * The browsed year and month, plus the day parsed from the last tapped button's tag.
     */
    private int recordsDayVal = 7;
    private int recordsMonthVal = 3;
    private int recordsYearVal = 2020;
    /**
     * Today's date, compared against the selection to choose the todayBtn label.
     */
    private int currentDay = 7;
    private int currentMonth = 3;
    private int currentYear = 2020;
    /**
     * The selected date is kept apart from the browsed month, so paging through other months does
     * not lose the selection.
     */
    private int currentSelDay = 7;
    private int currentSelMonth = 3;
    private int currentSelYear = 2020;
    /**
     * The button highlighted last; it is set back to gray on the next click, or when the browsed
     * month does not hold the selection.
     */
    private View preSelectBtnView = null;
    /**
     * Mirrors currentSelDay and is set on each day click before the refresh.
     */
    private int readCurSelAnyDays = 7;

    /**
     * Formats Y-axis labels: format 1 gives one decimal, format 2 gives two, and any other value
     * gives the integer part.
     */
    public class MyYIAxisValueFormatter implements IAxisValueFormatter{
        private int yDataFormat = 0;

        public MyYIAxisValueFormatter(int format){
            this.yDataFormat = format;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            String strValue = "";
            int temp;

            // Rounds to tenths first; for example, 12.34 gives round(123.4) = 123, which prints as
            // "12.3".
            if(yDataFormat == 1){
                // The digits come from the absolute value and the sign from value itself; for
                // example, -1.25 gives round(-12.5) = -12, abs 12, which prints as "-1.2".
                temp = Math.abs(Math.round(value * 10));
                if(value < 0)
                    strValue = "-" + temp/10 + "." + temp % 10;
                else
                    strValue = temp/10 + "." + temp % 10;
            }else if(yDataFormat == 2){
                // Builds the tenths and hundredths digits apart so a zero tenths digit is kept;
                // for example, 3.07 gives 307, which prints as "3" + "." + "0" + "7" = "3.07".
                temp = Math.abs(Math.round(value * 100));
                if(value < 0)
                    strValue = "-" + temp/100 + "." +((temp % 100) / 10) + temp % 10;
                else
                    strValue = temp/100 + "." +((temp % 100) / 10) + temp % 10;
            }else{
                // The cast truncates toward zero, so 7.9 prints as "7" and -7.9 as "-7".
                temp = (int)value;
                strValue = temp + "";
            }

            return strValue;
        }
    }

    /**
     * Pads months below 10 with a zero; for example, year 2020 and month 3 print as "2020-03".
     */
    private void showCurrentSelectDayTitle(){
        String curMonth;
        if(recordsMonthVal < 10)
            curMonth = "0" + recordsMonthVal;
        else
            curMonth = "" + recordsMonthVal;
        currentSelectDateTv.setText(recordsYearVal + "-" + curMonth);
    }

    /**
     * Compares all three selected fields with today's; a match on day and month in a different
     * year still prints "M-D".
     */
    private void showCurrentSelectDayBtnTitle(){
        if((currentSelYear == currentYear) && (currentSelMonth == currentMonth) &&
                (currentSelDay == currentDay))
            todayBtn.setText(context.getResources().getString(R.string.sensorrecord_setting_today));
        else
            todayBtn.setText(currentSelMonth + "-" + currentSelDay);
    }

    /**
     * Hides the day buttons past the end of the browsed month, then refreshes the title and the
     * highlight.
     */
    private void setCurrentDaysOfSelMonth(){

        if(recordsMonthVal == 2){
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So 2020 and
            // 2000 show day 29, and 1900 hides it.
            if(((recordsYearVal % 4 == 0) && (recordsYearVal % 100 != 0))
                    || (recordsYearVal % 400 == 0))
                dayBtn29.setVisibility(View.VISIBLE);
            else
                dayBtn29.setVisibility(View.INVISIBLE);
            // February never has a 30th or 31st, whatever the year.
            dayBtn30.setVisibility(View.INVISIBLE);
            dayBtn31.setVisibility(View.INVISIBLE);
        }else if((recordsMonthVal == 4) || (recordsMonthVal == 6) ||
                (recordsMonthVal == 9) || (recordsMonthVal == 11)){
            // April, June, September and November have 30 days, so only the 31 button is hidden.
            dayBtn29.setVisibility(View.VISIBLE);
            dayBtn30.setVisibility(View.VISIBLE);
            dayBtn31.setVisibility(View.INVISIBLE);
        }else{
            dayBtn29.setVisibility(View.VISIBLE);
            dayBtn30.setVisibility(View.VISIBLE);
            dayBtn31.setVisibility(View.VISIBLE);
        }
        // The title is refreshed here so it follows every change of the browsed month.
        showCurrentSelectDayTitle();

        // Only a month holding the selection gets its selected button handed to
        // settingAssignDayButton; any other month grays the old highlight, so no button there
        // looks selected.
        if((currentSelYear == recordsYearVal) && (currentSelMonth == recordsMonthVal))
            settingAssignDayButton(currentSelDay);
        else
            preSelectBtnView.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
    }

    /**
     * Click handler for day buttons; the view's tag must be a String holding the day number, or
     * the cast or Integer.parseInt throws.
     */
    public void onDateButtonClickDeal(View view){
        // Gray is applied before the new highlight, so tapping the already selected button leaves
        // it highlighted.
        preSelectBtnView.setBackgroundResource(ezviz.ezopensdkcommon.R.color.gray);
        view.setBackgroundResource(R.color.lightblue_liu);
        // The day comes from the tag, not the button text; for example, a tag of "15" gives
        // recordsDayVal 15.
        recordsDayVal = Integer.parseInt((String)view.getTag());
        preSelectBtnView = view;
        // The selection takes the browsed year and month together with the tapped day.
        currentSelYear = recordsYearVal;
        currentSelMonth = recordsMonthVal;
        currentSelDay = recordsDayVal;
        // Both titles are refreshed before the reload so they match the new selection.
        showCurrentSelectDayTitle();
        showCurrentSelectDayBtnTitle();
        recordsReadType = 2;
        // The refresh runs last, after all selection fields are updated.
        readCurSelAnyDays = currentSelDay;
        reflashSensorRecordList();
    }

    /**
     * Styles one chart and seeds it with placeholder data; type picks which chart's axis minimum
     * the fill is drawn down to, and Description becomes the dataset label.
     */
    private void setLineChartView (int type, String Description, LineChart view){
        // background color
        view.setBackgroundColor(Color.WHITE);
        // disable description text
        view.getDescription().setEnabled(false);
        // enable touch gestures
        view.setTouchEnabled(true);
        // set listeners
        view.setOnChartValueSelectedListener(this);
        view.setDrawGridBackground(false);

        // The marker is bound to this chart with setChartView so it can keep itself within the
        // chart's bounds when shown.
        MyMarkerView mv = new MyMarkerView(this.context, R.layout.custom_marker_view);
        mv.setChartView(view); // For bounds control
        view.setMarker(mv); // Set the marker to the chart

        // enable scaling and dragging
        view.setDragEnabled(true);
        view.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        view.setPinchZoom(true);

        XAxis xAxis = view.getXAxis();
        // Grid lines are dashed: 10px drawn, then 10px gap, with no phase offset.
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis leftAxis = view.getAxisLeft();
        YAxis rightAxis = view.getAxisRight();
        // Only the left axis is used, so both range and labels come from leftAxis.
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The initial 0 to 100 range fits the placeholder points; setSingleDayLineData and
        // setMultiDaysLineData later replace it with their own bounds.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);

        // set data
        ArrayList<Entry> values = new ArrayList<>();

        // Ten placeholder points: (0,0), (1,10) and so on up to (9,90).
        for (int i = 0; i < 10; i++) {
            Drawable drawable = getResources().getDrawable(R.drawable.star);
            values.add(new Entry(i, i * 10, drawable));
        }

        // When the chart already has a dataset, only its values are swapped, so the existing
        // styling and fill formatter stay in place; otherwise a new styled dataset is built.
        if (view.getData() != null &&
                ((LineData) view.getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) view.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            ((LineData) view.getData()).notifyDataChanged();
            view.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, Description);
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // black lines and points
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            // Each formatter reads the left-axis minimum each time the fill is drawn, so the fill
            // follows later setAxisMinimum calls; for example, type 3 fills down to
            // sensorRecordShowViewAnqi3's minimum.
            if(type == 1) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi1.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 2) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi2.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 3) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi3.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 4) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi4.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 5) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi5.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 6) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi6.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 7) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi7.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 8) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi8.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 9) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi9.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 10) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi10.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 11) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi11.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 12) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi12.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 13) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi13.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 14) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi14.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 15) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi15.getAxisLeft().getAxisMinimum();
                    }
                });
            }else if(type == 16) {
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return sensorRecordShowViewAnqi16.getAxisLeft().getAxisMinimum();
                    }
                });
            }else {
                // A type outside 1 to 16 fills down to a fixed y of 0.
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return 0f;
                    }
                });
            }

            // set drawable
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            view.setData(data);
        }

        // draw points over time
        view.animateX(1500);

        // get the legend (only possible after setting data)
        Legend l = view.getLegend();

        // draw legend entries as lines
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Loads one day's readings into a chart. Axis formatters, axis ranges and the marker are
     * applied every time, but entries are replaced only when the chart already has a dataset. This
     * one keeps values and circles drawn.
     */
    private void setSingleDayLineData(final LineChart lineView, List<String> xValue, int xCount,
                                      List<String> yValue, float yMinimum, float yMaximum,
                                      int yType, int showYType){

        // A lone point is doubled so the line has two entries; for example, ["08:00"] with
        // ["21.5"] becomes two entries at x 0 and 1, both 21.5. This adds to the caller's lists.
        if(xValue.size() == 1){
            xValue.add(xValue.get(0));
            yValue.add(yValue.get(0));
        }

        IAxisValueFormatter xAxisFormatter = new MyXIAxisValueFormatter(xValue);
        final XAxis xAxis = lineView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks for one label fewer than the point count; for example, five points give four
        // labels.
        xAxis.setLabelCount(xValue.size()-1);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter yAxisFormatter = new MyYIAxisValueFormatter(yType);
        final YAxis leftAxis = lineView.getAxisLeft();
        // xCount sets the Y label count; passing false means MPAndroidChart does not force exactly
        // that many.
        leftAxis.setLabelCount(xCount, false);
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // No extra room above the data, so the top of the axis is exactly yMaximum.
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMaximum(yMaximum);
        leftAxis.setAxisMinimum(yMinimum);

        ArrayList<Entry> values = new ArrayList<>();

        // Entry x is the list index, and MyXIAxisValueFormatter maps it back to a label. yValue
        // needs at least as many items as xValue, each readable by Float.parseFloat, or this loop
        // throws.
        for (int index = 0; index < xValue.size(); index++) {
            float fval;
            fval = Float.parseFloat(yValue.get(index));
            Drawable drawable = getResources().getDrawable(R.drawable.star);
            values.add(new Entry(index, fval, drawable));
        }

        // The marker gets the raw yValue strings rather than the parsed floats.
        MyMarkerView myMarkerView = new MyMarkerView(context, R.layout.custom_marker_view, yValue);
        myMarkerView.setChartView(lineView);
        lineView.setMarker(myMarkerView);
        LineDataSet set1;

        if (lineView.getData() != null &&
                ((LineData) lineView.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) lineView.getData().getDataSetByIndex(0);
            // The value formatter is replaced on each call, so showYType takes effect for this
            // data.
            set1.setValueFormatter(new MyDataValueFormatter(yValue, showYType));
            // setEntries replaces the dataset's entry list before the notify calls recompute min,
            // max and layout.
            set1.setEntries(values);
            set1.setDrawValues(true);
            set1.notifyDataSetChanged();
            lineView.getData().notifyDataChanged();
            lineView.notifyDataSetChanged();
            set1.setDrawValues(true);
            set1.setDrawCircles(true);
            lineView.invalidate();
        }
    }

    /**
     * Same flow as setSingleDayLineData, but for a multi-day range. It adds x granularity, swaps
     * entries with setValues and hides point values and circles.
     */
    private void setMultiDaysLineData(final LineChart lineView, List<String> xValue, int xCount,
                                      List<String> yValue, float yMinimum, float yMaximum,
                                      int yType, int showYType) {

        if(xValue.size() == 1){
            xValue.add(xValue.get(0));
            yValue.add(yValue.get(0));
        }

        IAxisValueFormatter xAxisFormatter = new MyXIAxisValueFormatter(xValue);
        final XAxis xAxis = lineView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 stops labels from repeating at fractional x positions when zoomed,
        // since each index is one point.
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setLabelCount(xValue.size()-1);
        xAxis.setValueFormatter(xAxisFormatter);

        IAxisValueFormatter yAxisFormatter = new MyYIAxisValueFormatter(yType);
        final YAxis leftAxis = lineView.getAxisLeft();
        leftAxis.setLabelCount(xCount, false);
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMaximum(yMaximum);
        leftAxis.setAxisMinimum(yMinimum);

        ArrayList<Entry> values = new ArrayList<>();

        for (int index = 0; index < xValue.size(); index++) {
            float fval;
            fval = Float.parseFloat(yValue.get(index));
            Drawable drawable = getResources().getDrawable(R.drawable.star);
            values.add(new Entry(index, fval, drawable));
        }
        // As in the single-day case, the marker is rebuilt with this call's yValue strings.
        MyMarkerView myMarkerView = new MyMarkerView(context, R.layout.custom_marker_view, yValue);
        myMarkerView.setChartView(lineView);
        lineView.setMarker(myMarkerView);
        LineDataSet set1;

        if (lineView.getData() != null &&
                ((LineData) lineView.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) lineView.getData().getDataSetByIndex(0);
            set1.setValueFormatter(new MyDataValueFormatter(yValue, showYType));
            // Entries are swapped only when a dataset exists; setLineChartView must have run on
            // this chart first.
            set1.setValues(values);
            set1.notifyDataSetChanged();
            lineView.getData().notifyDataChanged();
            lineView.notifyDataSetChanged();
            // Values and circles are hidden after the notify calls, and invalidate then redraws
            // the chart with them off.
            set1.setDrawValues(false);
            set1.setDrawCircles(false);
            lineView.invalidate();
        }
    }
}
