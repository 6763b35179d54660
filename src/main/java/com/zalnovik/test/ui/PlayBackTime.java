/*
 * Holds the start and end of one recording as six separate int fields each, fixed by the
 * constructor and readable through getters only. Values are stored exactly as given, with no range
 * or order check between start and end.
 */
package com.zalnovik.test.ui;

/**
 * 一段录像的起止时间(远程录像搜索的结果)
 */
public class PlayBackTime {
	/**
	 * The constructor's parameters come in this field order: start year through second, then end
	 * year through second.
	 */
	private int startYear, startMonth, startDay, startHour, startMin, startSecond;
	private int endYear, endMonth, endDay, endHour, endMin, endSecond;

	public PlayBackTime(int startYear, int startMonth, int startDay, int startHour, int startMin, int startSecond,
			int endYear, int endMonth, int endDay, int endHour, int endMin, int endSecond) {
		this.startYear = startYear;
		this.startMonth = startMonth;
		this.startDay = startDay;
		this.startHour = startHour;
		this.startMin = startMin;
		this.startSecond = startSecond;
		this.endYear = endYear;
		this.endMonth = endMonth;
		this.endDay = endDay;
		this.endHour = endHour;
		this.endMin = endMin;
		this.endSecond = endSecond;
	}

	public int getStartYear() {
		return startYear;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public int getStartDay() {
		return startDay;
	}

	public int getStartHour() {
		return startHour;
	}

	public int getStartMin() {
		return startMin;
	}

	public int getStartSecond() {
		return startSecond;
	}

	public int getEndYear() {
		return endYear;
	}

	public int getEndMonth() {
		return endMonth;
	}

	public int getEndDay() {
		return endDay;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMin() {
		return endMin;
	}

	public int getEndSecond() {
		return endSecond;
	}
}
