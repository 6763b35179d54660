/*
 * Holds one infrared entry as a plain serializable bean: a device number and slot, an operation
 * string, an infrared number and name, a MAC address and six integer parameters. Each field is set
 * and read through its own accessor, with no checks and no links between fields.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * @category 红外设备
 */
public class DeviceInfrared implements Serializable {

	/**
	 * Fixed value, so serialized instances stay readable after recompiling as long as the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 6019555858022326469L;

	// 设备编号
	private int deviceInfraredNo;
	// 设备槽号
	private int deviceIndex;
	// 操作
	private String order;
	// 红外编号
	private int irNo;
	// 红外名称
	private String infraredName;
	// macAddr
	private String macAddr;
	// param
	private int irParam0;
	/**
	 * The six irParam values are independent ints that default to 0 until set, so an unset
	 * parameter cannot be told apart from a stored zero.
	 */
	private int irParam1;
	private int irParam2;
	private int irParam3;
	private int irParam4;
	private int irParam5;

	public int getDeviceInfraredNo() {
		return deviceInfraredNo;
	}

	public void setDeviceInfraredNo(int deviceInfraredNo) {
		this.deviceInfraredNo = deviceInfraredNo;
	}

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public int getIrNo() {
		return irNo;
	}

	public void setIrNo(int irNo) {
		this.irNo = irNo;
	}

	public String getInfraredName() {
		return infraredName;
	}

	public void setInfraredName(String infraredName) {
		this.infraredName = infraredName;
	}

	public int getIrParam0() {
		return irParam0;
	}

	public void setIrParam0(int irParam0) {
		this.irParam0 = irParam0;
	}

	public int getIrParam1() {
		return irParam1;
	}

	public void setIrParam1(int irParam1) {
		this.irParam1 = irParam1;
	}

	public int getIrParam2() {
		return irParam2;
	}

	public void setIrParam2(int irParam2) {
		this.irParam2 = irParam2;
	}

	public int getIrParam3() {
		return irParam3;
	}

	public void setIrParam3(int irParam3) {
		this.irParam3 = irParam3;
	}

	public int getIrParam4() {
		return irParam4;
	}

	public void setIrParam4(int irParam4) {
		this.irParam4 = irParam4;
	}

	public int getIrParam5() {
		return irParam5;
	}

	public void setIrParam5(int irParam5) {
		this.irParam5 = irParam5;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	@Override
	public String toString() {
		// Prints the identity fields only and leaves out the six irParam values, so two entries
		// that differ only in parameters print the same.
		return "DeviceInfrared [deviceInfraredNo=" + deviceInfraredNo
				+ ", deviceIndex=" + deviceIndex + ", order=" + order
				+ ", irNo=" + irNo + ", infraredName=" + infraredName
				+ ", macAddr=" + macAddr + "]";
	}
}
