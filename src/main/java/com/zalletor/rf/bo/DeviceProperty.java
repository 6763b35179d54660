/*
 * Holds the property record of one device as a serializable bean: an index, maker, operator,
 * install place, MAC address and install time. The install time is kept twice, once as a free
 * string and once split into six int fields from year down to second. Every setter stores its
 * value as given, with no range check. Nothing here keeps the string and the six parts in step, so
 * callers that read both must set both.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * @category 设备属性信息
 */
public class DeviceProperty implements Serializable {

	/**
	 * Explicit value, so serialized objects still deserialize after recompiling while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 4060965590766678664L;

	// 索引
	private int devicePropertyNo;
	// 设备生产商
	private String devicePropertyCompary;
	// 设备操作员
	private String devicePropertyOperator;
	// 设备安装地点
	private String devicePropertyInstallAddr;
	// 安装时间
	private String devicePropertyInstallTime;
	// macAddr
	private String macAddr;
	// 年
	private int devicePropertyYear;
	// 月
	private int devicePropertyMonth;
	// 日
	private int devicePropertyDay;
	// 时
	private int devicePropertyHour;
	// 分
	private int devicePropertyMin;
	// 秒
	private int devicePropertySec;

	public int getDevicePropertyNo() {
		return devicePropertyNo;
	}

	public void setDevicePropertyNo(int devicePropertyNo) {
		this.devicePropertyNo = devicePropertyNo;
	}

	/**
	 * The date parts are plain ints with no range check, so a month of 13 or a negative hour is
	 * kept as given, and unset parts read 0.
	 */
	public int getDevicePropertyYear() {
		return devicePropertyYear;
	}

	public void setDevicePropertyYear(int devicePropertyYear) {
		this.devicePropertyYear = devicePropertyYear;
	}
	
	public int getDevicePropertyMonth() {
		return devicePropertyMonth;
	}

	public void setDevicePropertyMonth(int devicePropertyMonth) {
		this.devicePropertyMonth = devicePropertyMonth;
	}

	public int getDevicePropertyDay() {
		return devicePropertyDay;
	}

	public void setDevicePropertyDay(int devicePropertyDay) {
		this.devicePropertyDay = devicePropertyDay;
	}

	public int getDevicePropertyHour() {
		return devicePropertyHour;
	}

	public void setDevicePropertyHour(int devicePropertyHour) {
		this.devicePropertyHour = devicePropertyHour;
	}
	
	public int getDevicePropertyMin() {
		return devicePropertyMin;
	}

	public void setDevicePropertyMin(int devicePropertyMin) {
		this.devicePropertyMin = devicePropertyMin;
	}
	
	public int getDevicePropertySec() {
		return devicePropertySec;
	}

	public void setDevicePropertySec(int devicePropertySec) {
		this.devicePropertySec = devicePropertySec;
	}
	
	public String getDevicePropertyCompary() {
		return devicePropertyCompary;
	}

	public void setDevicePropertyCompary(String devicePropertyCompary) {
		this.devicePropertyCompary = devicePropertyCompary;
	}
	
	public String getDevicePropertyOperator() {
		return devicePropertyOperator;
	}

	public void setDevicePropertyOperator(String devicePropertyOperator) {
		this.devicePropertyOperator = devicePropertyOperator;
	}

	public String getDevicePropertyInstallAddr() {
		return devicePropertyInstallAddr;
	}

	public void setDevicePropertyInstallAddr(String devicePropertyInstallAddr) {
		this.devicePropertyInstallAddr = devicePropertyInstallAddr;
	}

	/**
	 * The install time string is separate from the six numeric parts: setting it does not change
	 * them, and setting them does not change it.
	 */
	public String getDevicePropertyInstallTime() {
		return devicePropertyInstallTime;
	}

	public void setDevicePropertyInstallTime(String devicePropertyInstallTime) {
		this.devicePropertyInstallTime = devicePropertyInstallTime;
	}

	/**
	 * macAddr is the only field whose name also appears in DeviceInfrared, and it is a plain
	 * string there too.
	 */
	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	@Override
	public String toString() {
		// Lists every field, with the install time string before the six numeric parts, so one log
		// line shows whether the two forms of the install time agree.
		return "DeviceProperty [devicePropertyNo=" + devicePropertyNo
				+ ", devicePropertyCompary=" + devicePropertyCompary
				+ ", devicePropertyOperator=" + devicePropertyOperator
				+ ", devicePropertyInstallAddr=" + devicePropertyInstallAddr
				+ ", devicePropertyInstallTime=" + devicePropertyInstallTime
				+ ", macAddr=" + macAddr + ", devicePropertyYear="
				+ devicePropertyYear + ", devicePropertyMonth="
				+ devicePropertyMonth + ", devicePropertyDay="
				+ devicePropertyDay + ", devicePropertyHour="
				+ devicePropertyHour + ", devicePropertyMin="
				+ devicePropertyMin + ", devicePropertySec="
				+ devicePropertySec + "]";
	}
}
