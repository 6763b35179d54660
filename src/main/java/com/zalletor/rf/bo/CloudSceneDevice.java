/*
 * Holds one device entry of a cloud scene as a mutable, serializable bean. It records the owning
 * scene, the target device and its type, and the control code to send. It also keeps the delay and
 * position in the command order, plus display names and the device MAC address. Every field is
 * reached only through a plain getter and setter pair with no checks, so callers own all
 * validation. toString builds a one-line summary for logging.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * There is no explicit constructor, so a new instance starts with every int at 0 and every String
 * at null until the setters are called.
 */
public class CloudSceneDevice implements Serializable {

	/**
	 * Fixes the serialization version, so instances written by Java serialization still match this
	 * class after it is recompiled; changing the value makes streams written with the old one
	 * unreadable.
	 */
	private static final long serialVersionUID = 2295194935440090641L;
	/**
	 * 云情景设备编号
	 */
	private int cloudSceneDeviceNo;
	/**
	 * 所属云情景
	 */
	private int cloudSceneNo;
	/**
	 * Carries no description; it is stored and returned unchanged and shown in toString, and
	 * nothing in this class reads it.
	 */
	private int cloudSceneParam0;
	/**
	 * 设备编号
	 */
	private int deviceIndex;
	/**
	 * 设备类型
	 */
	private int deviceType;
	/**
	 * 控制码
	 */
	private int controlCode;
	/**
	 * 执行延时时间
	 */
	private int delayTime;
	/**
	 * 控制指令顺序
	 */
	private int controlOrder;

	/**
	 * 设备名称
	 */
	private String deviceName;
	/**
	 * Ch1设备名称
	 */
	private String channel1Name;
	/**
	 * Ch2设备名称
	 */
	private String channel2Name;
	/**
	 * Ch3设备名称
	 */
	private String channel3Name;
	/**
	 * Ch4设备名称
	 */
	private String channel4Name;
	/**
	 * RG1设备名称
	 */
	private String channel21Name;
	/**
	 * RG2设备名称
	 */
	private String channel22Name;
	/**
	 * RG3设备名称
	 */
	private String channel23Name;
	/**
	 * RG4设备名称
	 */
	private String channel24Name;
	/**
	 * 设备mac地址
	 */
	private String macAddr;

	public int getCloudSceneDeviceNo() {
		return cloudSceneDeviceNo;
	}

	/**
	 * Stores any int, including negative or duplicate numbers; uniqueness within a scene is not
	 * checked here.
	 */
	public void setCloudSceneDeviceNo(int cloudSceneDeviceNo) {
		this.cloudSceneDeviceNo = cloudSceneDeviceNo;
	}

	public int getCloudSceneNo() {
		return cloudSceneNo;
	}

	public void setCloudSceneNo(int cloudSceneNo) {
		this.cloudSceneNo = cloudSceneNo;
	}

	public int getCloudSceneParam0() {
		return cloudSceneParam0;
	}

	public void setCloudSceneParam0(int cloudSceneParam0) {
		this.cloudSceneParam0 = cloudSceneParam0;
	}

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getControlCode() {
		return controlCode;
	}

	public void setControlCode(int controlCode) {
		this.controlCode = controlCode;
	}

	public int getDelayTime() {
		return delayTime;
	}

	/**
	 * No unit or range is enforced; the value is kept as given, so 0 and negative values pass
	 * through unchanged.
	 */
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public int getControlOrder() {
		return controlOrder;
	}

	/**
	 * The class never sorts or compares entries by this value; it only stores it.
	 */
	public void setControlOrder(int controlOrder) {
		this.controlOrder = controlOrder;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getChannel1Name() {
		return channel1Name;
	}

	public void setChannel1Name(String channel1Name) {
		this.channel1Name = channel1Name;
	}

	public String getChannel2Name() {
		return channel2Name;
	}

	public void setChannel2Name(String channel2Name) {
		this.channel2Name = channel2Name;
	}

	public String getChannel3Name() {
		return channel3Name;
	}

	public void setChannel3Name(String channel3Name) {
		this.channel3Name = channel3Name;
	}

	public String getChannel4Name() {
		return channel4Name;
	}

	public void setChannel4Name(String channel4Name) {
		this.channel4Name = channel4Name;
	}

	public String getChannel21Name() {
		return channel21Name;
	}

	public void setChannel21Name(String channel21Name) {
		this.channel21Name = channel21Name;
	}

	public String getChannel22Name() {
		return channel22Name;
	}

	public void setChannel22Name(String channel22Name) {
		this.channel22Name = channel22Name;
	}

	public String getChannel23Name() {
		return channel23Name;
	}

	public void setChannel23Name(String channel23Name) {
		this.channel23Name = channel23Name;
	}

	public String getChannel24Name() {
		return channel24Name;
	}

	public void setChannel24Name(String channel24Name) {
		this.channel24Name = channel24Name;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	@Override
	public String toString() {
		// String concatenation prints null fields as the text null. Fields appear in a different
		// order from their declarations. The four RG name fields, channel21Name to channel24Name,
		// are not included, so they never show in this output.
		return "CloudSceneDevice [cloudSceneDeviceNo=" + cloudSceneDeviceNo
				+ ", deviceName=" + deviceName + ", channel1Name="
				+ channel1Name + ", channel2Name=" + channel2Name
				+ ", channel3Name=" + channel3Name + ", channel4Name="
				+ channel4Name + ", macAddr=" + macAddr + ", cloudSceneNo="
				+ cloudSceneNo + ", cloudSceneParam0=" + cloudSceneParam0
				+ ", deviceIndex=" + deviceIndex + ", deviceType=" + deviceType
				+ ", controlCode=" + controlCode + ", delayTime=" + delayTime
				+ ", controlOrder=" + controlOrder + "]";
	}

}
