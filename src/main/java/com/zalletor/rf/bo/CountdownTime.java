/*
 * Holds one countdown timer as a serializable, mutable bean. The configured duration and the
 * remaining time are kept as separate hour, minute and second ints. The timer's number, type, name
 * and device MAC address are stored alongside them. Fields are set and read only through unchecked
 * accessors, and toString prints every field on one line.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

public class CountdownTime implements Serializable {

	/**
	 * Pins the serialization version, so serialized timers stay readable after recompiling.
	 */
	private static final long serialVersionUID = -9046403551048653831L;
	/**
	 * 倒计时编号
	 */
	private int countdownTimeNo;
	/**
	 * 倒计时类型
	 */
	private int countdownTimeType;
	/**
	 * 倒计时设定时
	 */
	private int countdownTimeSetHour;
	/**
	 * 倒计时设定分
	 */
	private int countdownTimeSetMin;
	/**
	 * 倒计时设定秒
	 */
	private int countdownTimeSetSec;
	/**
	 * 倒计时剩余时
	 */
	private int countdownTimeRemHour;
	/**
	 * 倒计时剩余分
	 */
	private int countdownTimeRemMin;
	/**
	 * 倒计时剩余秒
	 */
	private int countdownTimeRemSec;
	/**
	 * 倒计时名称
	 */
	private String countdownTimeName;
	/**
	 * 设备mac地址
	 */
	private String macAddr;

	public int getCountdownTimeNo() {
		return countdownTimeNo;
	}

	public void setCountdownTimeNo(int countdownTimeNo) {
		this.countdownTimeNo = countdownTimeNo;
	}

	public int getCountdownTimeType() {
		return countdownTimeType;
	}

	public void setCountdownTimeType(int countdownTimeType) {
		this.countdownTimeType = countdownTimeType;
	}

	public int getCountdownTimeSetHour() {
		return countdownTimeSetHour;
	}

	/**
	 * No range is enforced on the three set parts, and they are not normalized. For example,
	 * setting 0 hours and 90 minutes keeps 90 in the minute field rather than turning it into 1
	 * hour 30 minutes.
	 */
	public void setCountdownTimeSetHour(int countdownTimeSetHour) {
		this.countdownTimeSetHour = countdownTimeSetHour;
	}

	public int getCountdownTimeSetMin() {
		return countdownTimeSetMin;
	}

	public void setCountdownTimeSetMin(int countdownTimeSetMin) {
		this.countdownTimeSetMin = countdownTimeSetMin;
	}

	public int getCountdownTimeSetSec() {
		return countdownTimeSetSec;
	}

	public void setCountdownTimeSetSec(int countdownTimeSetSec) {
		this.countdownTimeSetSec = countdownTimeSetSec;
	}

	public int getCountdownTimeRemHour() {
		return countdownTimeRemHour;
	}

	/**
	 * The remaining parts are stored independently of the set parts; nothing here counts them down
	 * or keeps them at or below the set duration.
	 */
	public void setCountdownTimeRemHour(int countdownTimeRemHour) {
		this.countdownTimeRemHour = countdownTimeRemHour;
	}

	public int getCountdownTimeRemMin() {
		return countdownTimeRemMin;
	}

	public void setCountdownTimeRemMin(int countdownTimeRemMin) {
		this.countdownTimeRemMin = countdownTimeRemMin;
	}

	public int getCountdownTimeRemSec() {
		return countdownTimeRemSec;
	}

	public void setCountdownTimeRemSec(int countdownTimeRemSec) {
		this.countdownTimeRemSec = countdownTimeRemSec;
	}

	public String getCountdownTimeName() {
		return countdownTimeName;
	}

	/**
	 * Null and empty names are stored as given.
	 */
	public void setCountdownTimeName(String countdownTimeName) {
		this.countdownTimeName = countdownTimeName;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	@Override
	public String toString() {
		// The name and MAC address appear right after the number, ahead of the other numeric
		// fields; null strings print as null.
		return "CountdownTime [countdownTimeNo=" + countdownTimeNo
				+ ", countdownTimeName=" + countdownTimeName + ", macAddr="
				+ macAddr + ", countdownTimeType=" + countdownTimeType
				+ ", countdownTimeSetHour=" + countdownTimeSetHour
				+ ", countdownTimeSetMin=" + countdownTimeSetMin
				+ ", countdownTimeSetSec=" + countdownTimeSetSec
				+ ", countdownTimeRemHour=" + countdownTimeRemHour
				+ ", countdownTimeRemMin=" + countdownTimeRemMin
				+ ", countdownTimeRemSec=" + countdownTimeRemSec + "]";
	}

}
