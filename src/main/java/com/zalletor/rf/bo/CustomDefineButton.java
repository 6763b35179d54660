/*
 * Holds one user-defined button as a serializable, mutable bean: its number, six unnamed int
 * parameters, a button name and the device MAC address. Each field has a plain getter and setter
 * with no validation. toString writes all nine fields on one line.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

public class CustomDefineButton implements Serializable {

	/**
	 * Pins the serialization version, so serialized buttons stay readable after recompiling.
	 */
	private static final long serialVersionUID = -4071413969146798383L;
	/**
	 * 自定义按钮编号
	 */
	private int customDefineButtonNo;
	/**
	 * The six parameters carry no description. Each is an int starting at 0, stored and returned
	 * as is, and this class gives none of them any meaning.
	 */
	private int customDefineParam0;
	private int customDefineParam1;
	private int customDefineParam2;
	private int customDefineParam3;
	private int customDefineParam4;
	private int customDefineParam5;
	/**
	 * 自定义按钮名称
	 */
	private String buttonName;
	/**
	 * 设备mac地址
	 */
	private String macAddr;

	public int getCustomDefineButtonNo() {
		return customDefineButtonNo;
	}

	/**
	 * Any int is accepted; duplicate button numbers are not detected here.
	 */
	public void setCustomDefineButtonNo(int customDefineButtonNo) {
		this.customDefineButtonNo = customDefineButtonNo;
	}

	public int getCustomDefineParam0() {
		return customDefineParam0;
	}

	public void setCustomDefineParam0(int customDefineParam0) {
		this.customDefineParam0 = customDefineParam0;
	}

	public int getCustomDefineParam1() {
		return customDefineParam1;
	}

	public void setCustomDefineParam1(int customDefineParam1) {
		this.customDefineParam1 = customDefineParam1;
	}

	public int getCustomDefineParam2() {
		return customDefineParam2;
	}

	public void setCustomDefineParam2(int customDefineParam2) {
		this.customDefineParam2 = customDefineParam2;
	}

	public int getCustomDefineParam3() {
		return customDefineParam3;
	}

	public void setCustomDefineParam3(int customDefineParam3) {
		this.customDefineParam3 = customDefineParam3;
	}

	public int getCustomDefineParam4() {
		return customDefineParam4;
	}

	public void setCustomDefineParam4(int customDefineParam4) {
		this.customDefineParam4 = customDefineParam4;
	}

	public int getCustomDefineParam5() {
		return customDefineParam5;
	}

	public void setCustomDefineParam5(int customDefineParam5) {
		this.customDefineParam5 = customDefineParam5;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	@Override
	public String toString() {
		// Puts buttonName and macAddr before the six parameters; a null name prints as the text
		// null.
		return "CustomDefineButton [customDefineButtonNo="
				+ customDefineButtonNo + ", buttonName=" + buttonName
				+ ", macAddr=" + macAddr + ", customDefineParam0="
				+ customDefineParam0 + ", customDefineParam1="
				+ customDefineParam1 + ", customDefineParam2="
				+ customDefineParam2 + ", customDefineParam3="
				+ customDefineParam3 + ", customDefineParam4="
				+ customDefineParam4 + ", customDefineParam5="
				+ customDefineParam5 + "]";
	}

}
