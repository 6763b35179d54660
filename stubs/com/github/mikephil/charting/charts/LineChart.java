// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A line chart: draws each data set's line (with its fill, circles, icons and value texts) over the
 * x and y axes with their grid and labels, the legend and the description; a tap selects the nearest
 * point, shows the marker there and tells the listener. Dragging and zooming are not done.
 */
public class LineChart extends View implements LineDataProvider {
	private LineData data;
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Legend legend = new Legend();
	private final Description description = new Description();
	private final ViewPortHandler viewPort = new ViewPortHandler();
	private IMarker marker;
	private OnChartValueSelectedListener listener;
	/**
	 * The drag, scale and pinch-zoom flags are stored but nothing in this stub reads them, so the
	 * chart never pans or zooms. In MPAndroidChart these flags turn on dragging and zooming by
	 * touch.
	 */
	private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom = false;
	private boolean drawGridBackground = true;
	private Highlight highlighted;
	private Entry highlightedEntry;
	private float phaseX = 1f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp;

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = context.getResources().getDisplayMetrics().density;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	public Description getDescription() {
		return description;
	}

	public void setMarker(IMarker marker) {
		this.marker = marker;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		listener = l;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setData(LineData data) {
		this.data = data;
		highlighted = null;
		notifyDataSetChanged();
	}

	public LineData getData() {
		return data;
	}

	@Override
	public LineData getLineData() {
		return data;
	}

	public void notifyDataSetChanged() {
		if (data != null) {
			data.notifyDataChanged();
		}
		invalidate();
	}

	/** Draws the lines from left to right over the given time. */
	public void animateX(int durationMillis) {
		ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
		a.setDuration(durationMillis);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		a.start();
	}

	private void calcAxes() {
		xAxis.calculate(data.getXMin(), data.getXMax(), 0f);
		axisLeft.calculate(data.getYMin(), data.getYMax(), axisLeft.getSpaceTop() / 100f);
		axisRight.calculate(data.getYMin(), data.getYMax(), axisRight.getSpaceTop() / 100f);
	}

	private float px(float x) {
		RectF c = viewPort.getContentRect();
		return c.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * c.width();
	}

	/**
	 * Every y value is placed on the left axis's range, including the values of a data set meant
	 * for the right axis. The right axis only draws its own labels and grid. MPAndroidChart places
	 * each data set on the axis it depends on, which is the left one by default.
	 */
	private float py(float y) {
		RectF c = viewPort.getContentRect();
		return c.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * c.height();
	}

	private float widestLabel(AxisBase axis) {
		float w = 0;
		for (float v : axis.getLabelPositions()) {
			w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
		}
		return w;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float text = 10 * dp, pad = 4 * dp;
		paint.setTextSize(text);
		paint.setPathEffect(null);
		if (data == null) {
			paint.setColor(Color.rgb(247, 189, 51));
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		calcAxes();
		float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - pad - text - pad;
		if (axisLeft.isEnabled() && axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
			left += widestLabel(axisLeft) + pad;
		}
		if (axisRight.isEnabled() && axisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
			right -= widestLabel(axisRight) + pad;
		}
		if (xAxis.isEnabled()) {
			if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
				bottom -= text + pad;
			} else {
				top += text + pad;
			}
		}
		viewPort.setContent(left, top, right, bottom);
		RectF c = viewPort.getContentRect();
		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(c, paint);
		}
		drawYAxis(canvas, axisLeft, true);
		drawYAxis(canvas, axisRight, false);
		if (xAxis.isEnabled()) {
			paint.setTextAlign(Paint.Align.CENTER);
			for (float v : xAxis.getLabelPositions()) {
				float x = px(v);
				drawGridLine(canvas, xAxis, x, c.top, x, c.bottom);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? c.bottom + pad + text : c.top - pad;
				canvas.drawText(xAxis.getFormattedLabel(v), x, y, paint);
			}
		}
		for (int i = 0; i < data.getDataSetCount(); i++) {
			drawDataSet(canvas, (LineDataSet) data.getDataSetByIndex(i), i);
		}
		if (highlighted != null) {
			float x = px(highlighted.getX()), y = py(highlighted.getY());
			LineDataSet set = (LineDataSet) data.getDataSetByIndex(highlighted.getDataSetIndex());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp);
			paint.setColor(Color.rgb(255, 187, 115));
			paint.setPathEffect(set.highlightDashPathEffect);
			canvas.drawLine(x, c.top, x, c.bottom, paint);
			canvas.drawLine(c.left, y, c.right, y, paint);
			paint.setPathEffect(null);
			if (marker != null) {
				marker.draw(canvas, x, y);
			}
		}
		drawLegend(canvas, c.left, getHeight() - pad, text);
		if (description.isEnabled()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description.getText(), c.right, getHeight() - pad, paint);
		}
	}

	private void drawGridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp / 2);
		paint.setColor(Color.GRAY);
		paint.setPathEffect(axis.getGridDashPathEffect());
		Path p = new Path();
		p.moveTo(x0, y0);
		p.lineTo(x1, y1);
		canvas.drawPath(p, paint);
		paint.setPathEffect(null);
	}

	private void drawYAxis(Canvas canvas, YAxis axis, boolean isLeft) {
		if (!axis.isEnabled()) {
			return;
		}
		RectF c = viewPort.getContentRect();
		boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
		paint.setTextAlign(isLeft == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
		float lx = isLeft ? (outside ? c.left - 2 * dp : c.left + 2 * dp) : (outside ? c.right + 2 * dp : c.right - 2 * dp);
		float range = axis.getAxisMaximum() - axis.getAxisMinimum();
		for (float v : axis.getLabelPositions()) {
			float y = c.bottom - (v - axis.getAxisMinimum()) / range * c.height();
			drawGridLine(canvas, axis, c.left, y, c.right, y);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			canvas.drawText(axis.getFormattedLabel(v), lx, y + paint.getTextSize() / 3, paint);
		}
	}

	private void drawDataSet(Canvas canvas, LineDataSet set, int index) {
		int n = (int) Math.ceil(set.getEntryCount() * phaseX);
		if (n == 0) {
			return;
		}
		RectF c = viewPort.getContentRect();
		Path line = new Path();
		for (int k = 0; k < n; k++) {
			Entry e = set.getEntryForIndex(k);
			if (k == 0) {
				line.moveTo(px(e.getX()), py(e.getY()));
			} else {
				line.lineTo(px(e.getX()), py(e.getY()));
			}
		}
		canvas.save();
		canvas.clipRect(c);
		if (set.drawFilled && n > 1) {
			float fillY = py(set.fillFormatter != null ? set.fillFormatter.getFillLinePosition(set, this) : axisLeft.getAxisMinimum());
			Path fill = new Path(line);
			fill.lineTo(px(set.getEntryForIndex(n - 1).getX()), fillY);
			fill.lineTo(px(set.getEntryForIndex(0).getX()), fillY);
			fill.close();
			if (set.fillDrawable != null) {
				canvas.save();
				canvas.clipPath(fill);
				set.fillDrawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
				set.fillDrawable.draw(canvas);
				canvas.restore();
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.fillColor);
				paint.setAlpha(85);
				canvas.drawPath(fill, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(set.color);
		paint.setStrokeWidth(set.lineWidth * dp);
		paint.setPathEffect(set.dashPathEffect);
		canvas.drawPath(line, paint);
		paint.setPathEffect(null);
		canvas.restore();
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int k = 0; k < n; k++) {
			Entry e = set.getEntryForIndex(k);
			float x = px(e.getX()), y = py(e.getY());
			if (set.drawCircles) {
				paint.setColor(set.circleColor);
				canvas.drawCircle(x, y, set.circleRadius * dp, paint);
				if (set.drawCircleHole) {
					paint.setColor(Color.WHITE);
					canvas.drawCircle(x, y, set.circleRadius * dp / 2, paint);
				}
			}
			Drawable icon = e.getIcon();
			if (set.drawIcons && icon != null) {
				int r = (int) (4 * dp);
				icon.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
				icon.draw(canvas);
			}
			if (set.drawValues) {
				String t = set.valueFormatter != null ? set.valueFormatter.getFormattedValue(e.getY(), e, index, viewPort)
						: String.format("%.1f", e.getY());
				paint.setColor(Color.BLACK);
				paint.setTextSize(set.valueTextSize * dp);
				canvas.drawText(t, x, y - set.circleRadius * dp - 2 * dp, paint);
			}
		}
	}

	private void drawLegend(Canvas canvas, float x, float baseline, float text) {
		paint.setTextSize(text);
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < data.getDataSetCount(); i++) {
			LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
			float size = set.formSize * dp;
			paint.setColor(set.color);
			if (legend.getForm() == Legend.LegendForm.LINE) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(set.formLineWidth * dp);
				paint.setPathEffect(set.formLineDashEffect);
				Path p = new Path();
				p.moveTo(x, baseline - text / 3);
				p.lineTo(x + size, baseline - text / 3);
				canvas.drawPath(p, paint);
				paint.setPathEffect(null);
			} else {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(x, baseline - text / 3 - size / 2, x + size, baseline - text / 3 + size / 2, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			String label = set.getLabel() != null ? set.getLabel() : "";
			canvas.drawText(label, x + size + 4 * dp, baseline, paint);
			x += size + 12 * dp + paint.measureText(label);
		}
	}

	/** A tap selects the point nearest to it (or clears the selection when it is the one selected). */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || data == null) {
			return false;
		}
		// Only the finger lifting is handled, as a tap. MPAndroidChart also moves the highlight
		// while a finger drags across the chart when that option is on.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			selectNearest(event.getX(), event.getY());
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void selectNearest(float tx, float ty) {
		Entry best = null;
		int bestSet = 0;
		float bestDist = Float.MAX_VALUE;
		for (int i = 0; i < data.getDataSetCount(); i++) {
			LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
			for (int k = 0; k < set.getEntryCount(); k++) {
				Entry e = set.getEntryForIndex(k);
				float d = Math.abs(px(e.getX()) - tx) * 1000 + Math.abs(py(e.getY()) - ty);
				if (d < bestDist) {
					bestDist = d;
					best = e;
					bestSet = i;
				}
			}
		}
		if (best == null || (highlighted != null && highlightedEntry == best)) {
			highlighted = null;
			highlightedEntry = null;
			if (listener != null) {
				listener.onNothingSelected();
			}
		} else {
			highlighted = new Highlight(best.getX(), best.getY(), bestSet);
			highlightedEntry = best;
			if (marker != null) {
				marker.refreshContent(best, highlighted);
			}
			if (listener != null) {
				listener.onValueSelected(best, highlighted);
			}
		}
		invalidate();
	}
}
