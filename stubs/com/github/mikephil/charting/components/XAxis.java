// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.components;

/** The x axis, with its labels at the bottom or the top of the chart. */
public class XAxis extends AxisBase {
	public enum XAxisPosition {
		TOP, BOTTOM
	}

	private XAxisPosition position = XAxisPosition.TOP;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}
}
