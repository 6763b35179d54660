// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The chart's lines, with the bounds of all their entries. */
public class LineData {
	private final List<ILineDataSet> dataSets;
	private float yMin, yMax, xMin, xMax;

	public LineData(List<ILineDataSet> dataSets) {
		this.dataSets = dataSets;
		notifyDataChanged();
	}

	public int getDataSetCount() {
		return dataSets.size();
	}

	public ILineDataSet getDataSetByIndex(int index) {
		return dataSets.get(index);
	}

	public void notifyDataChanged() {
		yMin = xMin = Float.MAX_VALUE;
		yMax = xMax = -Float.MAX_VALUE;
		for (ILineDataSet s : dataSets) {
			LineDataSet set = (LineDataSet) s;
			set.notifyDataSetChanged();
			if (set.getEntryCount() == 0) {
				continue;
			}
			yMin = Math.min(yMin, set.getYMin());
			yMax = Math.max(yMax, set.getYMax());
			xMin = Math.min(xMin, set.getXMin());
			xMax = Math.max(xMax, set.getXMax());
		}
		if (xMin > xMax) {
			yMin = xMin = 0f;
			yMax = xMax = 0f;
		}
	}

	public float getYMin() {
		return yMin;
	}

	public float getYMax() {
		return yMax;
	}

	public float getXMin() {
		return xMin;
	}

	public float getXMax() {
		return xMax;
	}
}
