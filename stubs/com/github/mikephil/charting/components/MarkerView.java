// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A marker made of a layout, drawn above the selected point and kept inside the chart. */
public class MarkerView extends RelativeLayout implements IMarker {
	private LineChart chartView;

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	public void setChartView(LineChart chart) {
		chartView = chart;
	}

	public LineChart getChartView() {
		return chartView;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measure(spec, spec);
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	public void draw(Canvas canvas, float posX, float posY) {
		float x = posX - getWidth() / 2f;
		float y = posY - getHeight();
		if (chartView != null) {
			x = Math.max(0, Math.min(x, chartView.getWidth() - getWidth()));
		}
		if (y < 0) {
			y = posY;
		}
		canvas.save();
		canvas.translate(x, y);
		draw(canvas);
		canvas.restore();
	}
}
