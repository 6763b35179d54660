/*
 * Turns a weekday bitmask into the localized day names, separated by spaces.
 */
package com.zalletor.rf.utils;

import android.content.Context;

import com.zalletor.rf.wifigsmctlactivitys.R;

/**
 * 星期工具类
 */
public class WeekUtil {

	private static final int[] WEEK_NAMES = { R.string.monday, R.string.tuesday,
			R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday,
			R.string.sunday };

	/**
	 * 星期位转成文字：bit0周一 ... bit6周日，bit7(循环标志)不显示
	 */
	public static String getWeek(byte week, Context context) {
		StringBuilder sb = new StringBuilder();
		// Only bits 0 to 6 are read, so bit 7 never shows; 0x05 (bits 0 and 2) gives Monday and
		// Wednesday, and 0 gives an empty string.
		for (int i = 0; i < 7; i++) {
			if ((week & (1 << i)) != 0) {
				if (sb.length() > 0)
					sb.append(" ");
				sb.append(context.getResources().getString(WEEK_NAMES[i]));
			}
		}
		return sb.toString();
	}
}
