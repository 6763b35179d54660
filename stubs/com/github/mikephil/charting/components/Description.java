// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.components;

/** The chart's description text, drawn at its lower right while enabled. */
public class Description {
	private boolean enabled = true;
	private String text = "Description Label";

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getText() {
		return text;
	}
}
