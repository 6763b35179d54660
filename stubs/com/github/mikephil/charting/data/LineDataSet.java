// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** One line: its entries and how it is drawn. */
public class LineDataSet implements ILineDataSet {
	private List<Entry> values;
	private final String label;
	private float yMin, yMax, xMin, xMax;
	public int color = Color.rgb(140, 234, 255), circleColor = color, fillColor = color;
	public float lineWidth = 1f, circleRadius = 4f, valueTextSize = 9f, formLineWidth = 1f, formSize = 8f;
	public boolean drawCircleHole = true, drawCircles = true, drawValues = true, drawIcons = true, drawFilled = false;
	public DashPathEffect dashPathEffect, highlightDashPathEffect, formLineDashEffect;
	public Drawable fillDrawable;
	public IFillFormatter fillFormatter;
	public IValueFormatter valueFormatter;

	public LineDataSet(List<Entry> values, String label) {
		this.values = values != null ? values : new ArrayList<Entry>();
		this.label = label;
		calcMinMax();
	}

	public void setValues(List<Entry> values) {
		this.values = values;
		notifyDataSetChanged();
	}

	public void setEntries(List<Entry> entries) {
		setValues(entries);
	}

	public List<Entry> getValues() {
		return values;
	}

	public void notifyDataSetChanged() {
		calcMinMax();
	}

	private void calcMinMax() {
		yMin = xMin = Float.MAX_VALUE;
		yMax = xMax = -Float.MAX_VALUE;
		for (Entry e : values) {
			yMin = Math.min(yMin, e.getY());
			yMax = Math.max(yMax, e.getY());
			xMin = Math.min(xMin, e.getX());
			xMax = Math.max(xMax, e.getX());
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

	@Override
	public int getEntryCount() {
		return values.size();
	}

	@Override
	public Entry getEntryForIndex(int index) {
		return values.get(index);
	}

	@Override
	public String getLabel() {
		return label;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setCircleRadius(float radius) {
		circleRadius = radius;
	}

	public void setDrawCircleHole(boolean enabled) {
		drawCircleHole = enabled;
	}

	public void setDrawCircles(boolean enabled) {
		drawCircles = enabled;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public void setDrawIcons(boolean enabled) {
		drawIcons = enabled;
	}

	public void setDrawFilled(boolean enabled) {
		drawFilled = enabled;
	}

	public void setFillColor(int color) {
		fillColor = color;
		fillDrawable = null;
	}

	public void setFillDrawable(Drawable drawable) {
		fillDrawable = drawable;
	}

	public void setFillFormatter(IFillFormatter formatter) {
		fillFormatter = formatter;
	}

	public void setValueFormatter(IValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setFormLineWidth(float width) {
		formLineWidth = width;
	}

	public void setFormLineDashEffect(DashPathEffect effect) {
		formLineDashEffect = effect;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		dashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}

	public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
		highlightDashPathEffect = new DashPathEffect(new float[] { lineLength, spaceLength }, phase);
	}
}
