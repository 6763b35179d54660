// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** The y value down (or up) to which a line's filled area reaches. */
public interface IFillFormatter {
	float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
