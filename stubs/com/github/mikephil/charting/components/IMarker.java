// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Drawn by the chart at the selected point. */
public interface IMarker {
	void refreshContent(Entry e, Highlight highlight);

	void draw(Canvas canvas, float posX, float posY);
}
