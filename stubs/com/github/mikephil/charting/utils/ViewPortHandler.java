// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's content area (inside the axis labels), where the lines are drawn. */
public class ViewPortHandler {
	private final RectF content = new RectF();

	public void setContent(float left, float top, float right, float bottom) {
		content.set(left, top, right, bottom);
	}

	public RectF getContentRect() {
		return content;
	}
}
