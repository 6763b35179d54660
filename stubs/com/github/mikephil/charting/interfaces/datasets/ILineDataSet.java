// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A line's entries, as the chart reads them. */
public interface ILineDataSet {
	int getEntryCount();

	Entry getEntryForIndex(int index);

	String getLabel();
}
