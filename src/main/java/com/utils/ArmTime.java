/*
 * Plain data holder for a week-day label, an enabled flag and start and end times kept as unparsed
 * strings; values come from the full constructor or the setters, and toString prints all four.
 */
package com.utils;

public class ArmTime {

	String weekDay;
	boolean isEnable;
	String startTime;
	String endTime;

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@Override
	public String toString() {
		return "ArmTime [weekDay=" + weekDay + ", isEnable=" + isEnable + ", startTime=" + startTime + ", endTime=" + endTime + "]";
	}

	public ArmTime(String weekDay, boolean isEnable, String startTime, String endTime) {
		super();
		this.weekDay = weekDay;
		this.isEnable = isEnable;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	/**
	 * Leaves every field at its default: null strings and isEnable false.
	 */
	public ArmTime() {
		super();
	}

}
