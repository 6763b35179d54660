/*
 * Holds one timer or linkage rule as plain fields: target device type, command and data, a
 * calendar date and time of day, a weekday mask, the owning device MAC and sixteen delay
 * parameters. Every field has a plain getter and setter with no validation or derived values, and
 * toString prints them all. Because the class is Serializable, the whole rule can be written and
 * read back as one object.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 定时/联动规则，对应crontab表的一行
 */
public class Crontab implements Serializable {

	/**
	 * Kept constant so objects serialized before a compatible change to the fields still
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 定时编号(高字节为传感器编号，低字节为定时序号)
	 */
	private int crontabNo;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 设备类型
	 */
	private int deviceType;
	/**
	 * 命令
	 */
	private int cmd;
	/**
	 * 数据
	 */
	private int data;
	/**
	 * 保留(设备类型)
	 */
	private int reserved;
	/**
	 * 年
	 */
	private int year;
	/**
	 * 月
	 */
	private int month;
	/**
	 * 日
	 */
	private int day;
	/**
	 * 时
	 */
	private int hour;
	/**
	 * 分
	 */
	private int minute;
	/**
	 * 秒
	 */
	private int second;
	/**
	 * 星期(bit0周一...bit6周日，bit7循环)
	 */
	private int week;
	/**
	 * 设备mac地址
	 */
	private String macAddr;
	/**
	 * delayParam0 to delayParam15 are sixteen independent int slots that start at 0; nothing in
	 * the class links them to each other or to the other fields, and each has its own getter and
	 * setter.
	 */
	private int delayParam0;
	private int delayParam1;
	private int delayParam2;
	private int delayParam3;
	private int delayParam4;
	private int delayParam5;
	private int delayParam6;
	private int delayParam7;
	private int delayParam8;
	private int delayParam9;
	private int delayParam10;
	private int delayParam11;
	private int delayParam12;
	private int delayParam13;
	private int delayParam14;
	private int delayParam15;

	/**
	 * The value packs two numbers as the field comment says: for 0x0302, crontabNo >> 8 gives
	 * sensor 3 and crontabNo & 0xff gives timer 2.
	 */
	public int getCrontabNo() {
		return crontabNo;
	}

	public void setCrontabNo(int crontabNo) {
		this.crontabNo = crontabNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * cmd and data are stored as raw ints; nothing here interprets them against deviceType.
	 */
	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

	/**
	 * reserved is a separate field from deviceType, and no setter copies one into the other.
	 */
	public int getReserved() {
		return reserved;
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	public int getYear() {
		return year;
	}

	/**
	 * The date and time setters store whatever they get; nothing checks ranges, so month 13, or
	 * day 31 in a 30-day month, is kept as is.
	 */
	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getWeek() {
		return week;
	}

	/**
	 * week is a bit mask, not a day number: Monday and Wednesday repeating weekly is 0x01 | 0x04 |
	 * 0x80 = 0x85, i.e. 133.
	 */
	public void setWeek(int week) {
		this.week = week;
	}

	public String getMacAddr() {
		return macAddr;
	}

	/**
	 * The MAC ties the rule to one device; it is stored exactly as given, null included.
	 */
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public int getDelayParam0() {
		return delayParam0;
	}

	public void setDelayParam0(int delayParam0) {
		this.delayParam0 = delayParam0;
	}

	public int getDelayParam1() {
		return delayParam1;
	}

	public void setDelayParam1(int delayParam1) {
		this.delayParam1 = delayParam1;
	}

	public int getDelayParam2() {
		return delayParam2;
	}

	public void setDelayParam2(int delayParam2) {
		this.delayParam2 = delayParam2;
	}

	public int getDelayParam3() {
		return delayParam3;
	}

	public void setDelayParam3(int delayParam3) {
		this.delayParam3 = delayParam3;
	}

	public int getDelayParam4() {
		return delayParam4;
	}

	public void setDelayParam4(int delayParam4) {
		this.delayParam4 = delayParam4;
	}

	public int getDelayParam5() {
		return delayParam5;
	}

	public void setDelayParam5(int delayParam5) {
		this.delayParam5 = delayParam5;
	}

	public int getDelayParam6() {
		return delayParam6;
	}

	public void setDelayParam6(int delayParam6) {
		this.delayParam6 = delayParam6;
	}

	public int getDelayParam7() {
		return delayParam7;
	}

	public void setDelayParam7(int delayParam7) {
		this.delayParam7 = delayParam7;
	}

	public int getDelayParam8() {
		return delayParam8;
	}

	public void setDelayParam8(int delayParam8) {
		this.delayParam8 = delayParam8;
	}

	public int getDelayParam9() {
		return delayParam9;
	}

	public void setDelayParam9(int delayParam9) {
		this.delayParam9 = delayParam9;
	}

	public int getDelayParam10() {
		return delayParam10;
	}

	public void setDelayParam10(int delayParam10) {
		this.delayParam10 = delayParam10;
	}

	public int getDelayParam11() {
		return delayParam11;
	}

	public void setDelayParam11(int delayParam11) {
		this.delayParam11 = delayParam11;
	}

	public int getDelayParam12() {
		return delayParam12;
	}

	public void setDelayParam12(int delayParam12) {
		this.delayParam12 = delayParam12;
	}

	public int getDelayParam13() {
		return delayParam13;
	}

	public void setDelayParam13(int delayParam13) {
		this.delayParam13 = delayParam13;
	}

	public int getDelayParam14() {
		return delayParam14;
	}

	public void setDelayParam14(int delayParam14) {
		this.delayParam14 = delayParam14;
	}

	public int getDelayParam15() {
		return delayParam15;
	}

	public void setDelayParam15(int delayParam15) {
		this.delayParam15 = delayParam15;
	}

	@Override
	public String toString() {
		// Builds the text by concatenating every field by hand, including all sixteen delay
		// params; a field added to the class appears here only if it is also added to this string.
		return "Crontab [crontabNo=" + crontabNo + ", name=" + name + ", deviceType=" + deviceType
				+ ", cmd=" + cmd + ", data=" + data + ", reserved=" + reserved + ", year=" + year
				+ ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute
				+ ", second=" + second + ", week=" + week + ", macAddr=" + macAddr
				+ ", delayParam0=" + delayParam0 + ", delayParam1=" + delayParam1
				+ ", delayParam2=" + delayParam2 + ", delayParam3=" + delayParam3
				+ ", delayParam4=" + delayParam4 + ", delayParam5=" + delayParam5
				+ ", delayParam6=" + delayParam6 + ", delayParam7=" + delayParam7
				+ ", delayParam8=" + delayParam8 + ", delayParam9=" + delayParam9
				+ ", delayParam10=" + delayParam10 + ", delayParam11=" + delayParam11
				+ ", delayParam12=" + delayParam12 + ", delayParam13=" + delayParam13
				+ ", delayParam14=" + delayParam14 + ", delayParam15=" + delayParam15 + "]";
	}
}
