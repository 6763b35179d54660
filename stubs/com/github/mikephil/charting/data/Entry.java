// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One point of a line: x, y and an optional icon. */
public class Entry {
	private final float x;
	private final float y;
	private final Drawable icon;

	public Entry(float x, float y, Drawable icon) {
		this.x = x;
		this.y = y;
		this.icon = icon;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public Drawable getIcon() {
		return icon;
	}
}
