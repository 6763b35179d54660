// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Text of an axis label at a position of the axis. */
public interface IAxisValueFormatter {
	String getFormattedValue(float value, AxisBase axis);
}
