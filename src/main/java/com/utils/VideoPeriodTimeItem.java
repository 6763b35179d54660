/*
 * Records the start and end of one period as separate hour, minute and second fields, set once in
 * the constructor and read through getters, with no setters. Values are stored as given, with no
 * range check and no check that the end comes after the start.
 */
package com.utils;

/**
 * 一段录像在当天的起止时刻
 */
public class VideoPeriodTimeItem {
	private int begHour, begMin, begSec, endHour, endMin, endSec;

	public VideoPeriodTimeItem(int begHour, int begMin, int begSec, int endHour, int endMin, int endSec) {
		this.begHour = begHour;
		this.begMin = begMin;
		this.begSec = begSec;
		this.endHour = endHour;
		this.endMin = endMin;
		this.endSec = endSec;
	}

	public int getBegHour() {
		return begHour;
	}

	public int getBegMin() {
		return begMin;
	}

	public int getBegSec() {
		return begSec;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMin() {
		return endMin;
	}

	public int getEndSec() {
		return endSec;
	}
}
