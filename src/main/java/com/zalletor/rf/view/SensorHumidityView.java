package com.zalletor.rf.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;
import java.util.Map;

/**
 * 湿度图: drawn as the temperature chart draws; the top y label is the value that reaches the top tick.
 */
public class SensorHumidityView extends SensorTemperatureView {

    public SensorHumidityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDraw(Map<String, Float> map, String[] ysplits, String unit, int margin, int textSize,
                          int curShowDaysMode, List<String> sensorDotValueList, String sensorShowName) {
        startDraw(map, ysplits, unit, margin, textSize, curShowDaysMode, sensorDotValueList, sensorShowName,
                Float.parseFloat(ysplits[ysplits.length - 1]));
    }
}
