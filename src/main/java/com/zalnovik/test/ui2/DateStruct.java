/*
 * Holds a begin and an end time of day, and converts each into seconds since midnight so two times
 * can be compared as plain integers.
 */
package com.zalnovik.test.ui2;

//检查时间结构
class DateStruct {
	private int nBegHour = 0;
	private int nBegMin = 0;
	private int nBegSec = 0;

	private int nEndHour = 0;
	private int nEndMin = 0;
	private int nEndSec = 0;

	public DateStruct(int n_beg_hour, int n_beg_min, int n_beg_sec,
			int n_end_hour, int n_end_min, int n_end_sec) {
		nBegHour = n_beg_hour;
		nBegMin = n_beg_min;
		nBegSec = n_beg_sec;

		nEndHour = n_end_hour;
		nEndMin = n_end_min;
		nEndSec = n_end_sec;
	}

	public int getBegFormatTime() {
		// Example: 1:02:03 gives 3600 + 120 + 3 = 3723; parts are not range-checked.
		return nBegHour * 60 * 60 + nBegMin * 60 + nBegSec;
	}

	public int getEndFormatTime() {
		return nEndHour * 60 * 60 + nEndMin * 60 + nEndSec;
	}
}
