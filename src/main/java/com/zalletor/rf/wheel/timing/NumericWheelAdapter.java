/*
 * Supplies the text for each row of a number wheel covering the inclusive range
 * minValue..maxValue.
 */
package com.zalletor.rf.wheel.timing;

/**
 * 数字滚轮适配器：显示 min..max 的整数，可带格式（如 "%02d"）
 */
public class NumericWheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		// Index 0 is minValue; with 0..59 and "%02d", index 5 gives "05". Out-of-range indexes
		// give null, which the wheel skips.
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
