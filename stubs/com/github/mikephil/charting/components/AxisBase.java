// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its range (set, or taken from the data), label count, granularity, formatter and grid style. */
public abstract class AxisBase {
	private boolean enabled = true;
	private IAxisValueFormatter formatter;
	private int labelCount = 6;
	private boolean forceLabels = false;
	private float granularity = 0f;
	private DashPathEffect gridDash;
	private Float customMin, customMax;
	private float axisMinimum = 0f, axisMaximum = 0f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		gridDash = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}

	public DashPathEffect getGridDashPathEffect() {
		return gridDash;
	}

	/** From 2 to 25 labels, as the library keeps it. */
	public void setLabelCount(int count) {
		labelCount = Math.max(2, Math.min(25, count));
		forceLabels = false;
	}

	public void setLabelCount(int count, boolean force) {
		setLabelCount(count);
		forceLabels = force;
	}

	public void setGranularity(float granularity) {
		this.granularity = granularity;
	}

	public void setValueFormatter(IAxisValueFormatter formatter) {
		this.formatter = formatter;
	}

	public IAxisValueFormatter getValueFormatter() {
		return formatter;
	}

	public void setAxisMaximum(float max) {
		customMax = max;
		axisMaximum = max;
	}

	public void setAxisMinimum(float min) {
		customMin = min;
		axisMinimum = min;
	}

	public float getAxisMinimum() {
		return axisMinimum;
	}

	public float getAxisMaximum() {
		return axisMaximum;
	}

	/** The range to draw: the set bounds, else the data's (space is the share added above the data). */
	public void calculate(float dataMin, float dataMax, float space) {
		float min = customMin != null ? customMin : dataMin;
		float max = customMax != null ? customMax : dataMax;
		if (customMax == null) {
			max += Math.abs(max - min) * space;
		}
		if (min == max) {
			max = min + 1f;
		}
		axisMinimum = min;
		axisMaximum = max;
	}

	/** The label positions: labelCount steps over the range, kept to multiples of the granularity. */
	public float[] getLabelPositions() {
		float range = axisMaximum - axisMinimum;
		int count = labelCount;
		float step = range / (count - 1);
		if (!forceLabels && granularity > 0f && step < granularity) {
			step = granularity;
			count = (int) (range / step) + 1;
		}
		float[] pos = new float[count];
		for (int i = 0; i < count; i++) {
			pos[i] = axisMinimum + step * i;
		}
		return pos;
	}

	/** The label text, from the formatter or the value itself. */
	public String getFormattedLabel(float value) {
		if (formatter != null) {
			return formatter.getFormattedValue(value, this);
		}
		return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
	}
}
