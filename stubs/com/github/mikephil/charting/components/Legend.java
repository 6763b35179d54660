// Stand-in for MPAndroidChart (not served): only what the sensor-record charts call.
package com.github.mikephil.charting.components;

/** The legend under the chart: one form and label per data set. */
public class Legend {
	public enum LegendForm {
		SQUARE, LINE
	}

	private LegendForm form = LegendForm.SQUARE;

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public LegendForm getForm() {
		return form;
	}
}
