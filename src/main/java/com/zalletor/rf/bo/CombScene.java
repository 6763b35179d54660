/*
 * Holds one step of a combined scene as a serializable, mutable bean. It records the scene index
 * and number, the target device and its type, an infrared index, the control command, three
 * general parameters and the device MAC address. Values go in and out only through unchecked
 * getters and setters. toString gives a single-line dump of all ten fields.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * Without a constructor, all ints start at 0 and macAddr starts at null.
 */
public class CombScene implements Serializable {

	/**
	 * Pins the serialization version, so streams written by Java serialization still match this
	 * class after recompiling.
	 */
	private static final long serialVersionUID = -6306035680440132098L;
	/**
	 * 组合情景场景索引
	 */
	private int combSceneIndex;
	/**
	 * 组合情景编号
	 */
	private int combSceneNo;
	/**
	 * 设备编号
	 */
	private int deviceIndex;
	/**
	 * 红外控制索引编号
	 */
	private int infraredIndex;
	/**
	 * 组合情景设备类型
	 */
	private int deviceType;
	/**
	 * 控制指令
	 */
	private int controlCmd;
	/**
	 * 组合情景通用参数0
	 */
	private int combSceneParam0;
	/**
	 * 组合情景通用参数1
	 */
	private int combSceneParam1;
	/**
	 * 组合情景通用参数2
	 */
	private int combSceneParam2;

	/**
	 * 设备mac地址
	 */
	private String macAddr;

	public int getCombSceneIndex() {
		return combSceneIndex;
	}

	public void setCombSceneIndex(int combSceneIndex) {
		this.combSceneIndex = combSceneIndex;
	}

	public int getCombSceneNo() {
		return combSceneNo;
	}

	public void setCombSceneNo(int combSceneNo) {
		this.combSceneNo = combSceneNo;
	}

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public int getInfraredIndex() {
		return infraredIndex;
	}

	/**
	 * Any int is accepted; nothing here ties it to deviceType or checks that the target device
	 * uses infrared.
	 */
	public void setInfraredIndex(int infraredIndex) {
		this.infraredIndex = infraredIndex;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getControlCmd() {
		return controlCmd;
	}

	public void setControlCmd(int controlCmd) {
		this.controlCmd = controlCmd;
	}

	public int getCombSceneParam0() {
		return combSceneParam0;
	}

	public void setCombSceneParam0(int combSceneParam0) {
		this.combSceneParam0 = combSceneParam0;
	}

	public int getCombSceneParam1() {
		return combSceneParam1;
	}

	public void setCombSceneParam1(int combSceneParam1) {
		this.combSceneParam1 = combSceneParam1;
	}

	public int getCombSceneParam2() {
		return combSceneParam2;
	}

	public void setCombSceneParam2(int combSceneParam2) {
		this.combSceneParam2 = combSceneParam2;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	@Override
	public String toString() {
		// Prints fields in declaration order; a null macAddr appears as the text null.
		return "CombScene [combSceneIndex=" + combSceneIndex
				+ ", combSceneNo=" + combSceneNo + ", deviceIndex="
				+ deviceIndex + ", infraredIndex=" + infraredIndex
				+ ", deviceType=" + deviceType + ", controlCmd=" + controlCmd
				+ ", combSceneParam0=" + combSceneParam0 + ", combSceneParam1="
				+ combSceneParam1 + ", combSceneParam2=" + combSceneParam2
				+ ", macAddr=" + macAddr + "]";
	}
}
