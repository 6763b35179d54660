/*
 * Holds one device's record as a mutable, serializable bean. It covers identity (number, name,
 * type, room, register, MAC address), four groups of integer parameters with their channel names,
 * input names for the first two groups, eight analog unit names, a refresh counter, a checked
 * flag, and a count with its date. Every method is a plain getter or setter over a single field,
 * so no call reads or changes any other field and no call order is required. Nothing is validated:
 * setters store whatever they receive, including null strings and negative numbers. Until set,
 * ints read as 0, Strings as null and the checked flag as false, so callers cannot tell an unset
 * number from a stored zero.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfo implements Serializable {

	/**
	 * Fixed serial version, so serialized instances still match this class when fields are added;
	 * Java then gives fields missing from the stream their default values, while changing the type
	 * of an existing field makes reading older data fail.
	 */
	private static final long serialVersionUID = -519215153190807739L;

	/**
	 * Selection flag held next to the device data. The explicit false equals the Java default, and
	 * since the field is not transient it is serialized along with everything else.
	 */
	private boolean isChecked = false;

	/**
	 * Count stored exactly as given. Nothing here links it to countDate, so a caller that updates
	 * one must set the other itself.
	 */
	private int countNum;

	/**
	 * Date of the count kept as free text; no format is parsed or checked, and it stays null until
	 * a caller sets it.
	 */
	private String countDate;

	public String getCountDate() {
		return countDate;
	}

	/**
	 * Overwrites the previous date without comparing it to the old one; null is accepted and
	 * stored.
	 */
	public void setCountDate(String countDate) {
		this.countDate = countDate;
	}

	public int getCountNum() {
		return countNum;
	}

	/**
	 * Accepts any int, including negatives, since no range is enforced.
	 */
	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}

	/**
	 * Getter uses the boolean naming pattern, so together with setChecked, bean-style tools see
	 * one property named checked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	// 设备编号
	private int deviceInfoNo;
	/**
	 * Device name, stored as given; it is one of the few fields that toString prints.
	 */
	private String deviceName;
	/**
	 * Type code kept as a bare int. No mapping to meanings exists in this class, and no value is
	 * rejected.
	 */
	private int deviceType;
	/**
	 * Room number as a plain int, with 0 also serving as the unset value.
	 */
	private int roomNo;
	private int deviceRegister;
	/**
	 * First parameter group: eleven ints indexed 0 to 10, stored with no meaning applied here.
	 * Only indexes 0 to 4 appear in toString.
	 */
	private int deviceParam0;
	private int deviceParam1;
	private int deviceParam2;
	private int deviceParam3;
	private int deviceParam4;
	private int deviceParam5;
	private int deviceParam6;
	private int deviceParam7;
	private int deviceParam8;
	private int deviceParam9;
	private int deviceParam10;
	/**
	 * Channel names of the first group. The other groups have their own sets below, numbered
	 * 21–24, 31–34 and 41–44, where the first digit is the group.
	 */
	private String channel1Name;
	private String channel2Name;
	private String channel3Name;
	private String channel4Name;

	/**
	 * Input names exist only for the first two groups (1–4 and 21–24). Groups three and four have
	 * no input-name fields.
	 */
	private String channel1InputName;
	private String channel2InputName;
	private String channel3InputName;
	private String channel4InputName;

	private String channel21InputName;
	private String channel22InputName;
	private String channel23InputName;
	private String channel24InputName;

	/**
	 * Eight analog unit name strings, independent of the channel groups. Each has its own accessor
	 * pair further down.
	 */
	private String analog1UnitName;
	private String analog2UnitName;
	private String analog3UnitName;
	private String analog4UnitName;
	private String analog5UnitName;
	private String analog6UnitName;
	private String analog7UnitName;
	private String analog8UnitName;

	
	/**
	 * MAC address as text. getDeviceMac/setDeviceMac and getMacAddr/setMacAddr both read and write
	 * this single field, so a value set through either pair is seen through both.
	 */
	private String macAddr;
	private int reflashTimeCnt;// 信息刷新时间

	/**
	 * Second parameter group has the same layout as the first: eleven ints, indexes 0 to 10.
	 */
	private int device2Param0;
	private int device2Param1;
	private int device2Param2;
	private int device2Param3;
	private int device2Param4;
	private int device2Param5;
	private int device2Param6;
	private int device2Param7;
	private int device2Param8;
	private int device2Param9;
	private int device2Param10;
	private String channel21Name;
	private String channel22Name;
	private String channel23Name;
	private String channel24Name;

	/**
	 * Third parameter group holds twelve ints, indexes 0 to 11, one more than the first two
	 * groups. Code iterating over groups cannot assume a common size.
	 */
	private int device3Param0;
	private int device3Param1;
	private int device3Param2;
	private int device3Param3;
	private int device3Param4;
	private int device3Param5;
	private int device3Param6;
	private int device3Param7;
	private int device3Param8;
	private int device3Param9;
	private int device3Param10;
	private int device3Param11;
	private String channel31Name;
	private String channel32Name;
	private String channel33Name;
	private String channel34Name;

	/**
	 * Fourth parameter group matches the third in size: twelve ints, indexes 0 to 11.
	 */
	private int device4Param0;
	private int device4Param1;
	private int device4Param2;
	private int device4Param3;
	private int device4Param4;
	private int device4Param5;
	private int device4Param6;
	private int device4Param7;
	private int device4Param8;
	private int device4Param9;
	private int device4Param10;
	private int device4Param11;
	private String channel41Name;
	private String channel42Name;
	private String channel43Name;
	private String channel44Name;

	/**
	 * Returns the device number declared under the 设备编号 comment; it reads 0 until set.
	 */
	public int getDeviceInfoNo() {
		return deviceInfoNo;
	}

	public void setDeviceInfoNo(int deviceInfoNo) {
		this.deviceInfoNo = deviceInfoNo;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getDeviceType() {
		return deviceType;
	}

	/**
	 * Stores the type code without checking it, so any int, including values the rest of the
	 * program may not recognise, is kept.
	 */
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(int roomNo) {
		this.roomNo = roomNo;
	}

	public int getDeviceRegister() {
		return deviceRegister;
	}

	public void setDeviceRegister(int deviceRegister) {
		this.deviceRegister = deviceRegister;
	}

	/**
	 * First-group getters return the stored int unchanged; each reads 0 until its setter is
	 * called.
	 */
	public int getDeviceParam0() {
		return deviceParam0;
	}

	/**
	 * Despite the parameter name, the value is stored into deviceParam0. Every first-group setter
	 * through setDeviceParam10 follows this pattern, writing deviceParamN.
	 */
	public void setDeviceParam0(int deviceType0) {
		this.deviceParam0 = deviceType0;
	}

	public int getDeviceParam1() {
		return deviceParam1;
	}

	public void setDeviceParam1(int deviceType1) {
		this.deviceParam1 = deviceType1;
	}

	public int getDeviceParam2() {
		return deviceParam2;
	}

	public void setDeviceParam2(int deviceType2) {
		this.deviceParam2 = deviceType2;
	}

	public int getDeviceParam3() {
		return deviceParam3;
	}

	public void setDeviceParam3(int deviceType3) {
		this.deviceParam3 = deviceType3;
	}

	public int getDeviceParam4() {
		return deviceParam4;
	}

	public void setDeviceParam4(int deviceType4) {
		this.deviceParam4 = deviceType4;
	}

	public int getDeviceParam5() {
		return deviceParam5;
	}

	public void setDeviceParam5(int deviceType5) {
		this.deviceParam5 = deviceType5;
	}

	public int getDeviceParam6() {
		return deviceParam6;
	}

	public void setDeviceParam6(int deviceType6) {
		this.deviceParam6 = deviceType6;
	}

	public int getDeviceParam7() {
		return deviceParam7;
	}

	public void setDeviceParam7(int deviceType7) {
		this.deviceParam7 = deviceType7;
	}

	public int getDeviceParam8() {
		return deviceParam8;
	}

	public void setDeviceParam8(int deviceType8) {
		this.deviceParam8 = deviceType8;
	}

	public int getDeviceParam9() {
		return deviceParam9;
	}

	public void setDeviceParam9(int deviceType9) {
		this.deviceParam9 = deviceType9;
	}

	public int getDeviceParam10() {
		return deviceParam10;
	}

	public void setDeviceParam10(int deviceType10) {
		this.deviceParam10 = deviceType10;
	}

	/**
	 * Returns null until set. When concatenated, as in toString, such a value appears as the text
	 * null.
	 */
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

	/**
	 * Second-group accessors mirror the first group one for one. They share no state with
	 * deviceParamN, so writing device2Param0 leaves deviceParam0 untouched.
	 */
	public int getDevice2Param0() {
		return device2Param0;
	}

	public void setDevice2Param0(int device2Param0) {
		this.device2Param0 = device2Param0;
	}

	public int getDevice2Param1() {
		return device2Param1;
	}

	public void setDevice2Param1(int device2Param1) {
		this.device2Param1 = device2Param1;
	}

	public int getDevice2Param2() {
		return device2Param2;
	}

	public void setDevice2Param2(int device2Param2) {
		this.device2Param2 = device2Param2;
	}

	public int getDevice2Param3() {
		return device2Param3;
	}

	public void setDevice2Param3(int device2Param3) {
		this.device2Param3 = device2Param3;
	}

	public int getDevice2Param4() {
		return device2Param4;
	}

	public void setDevice2Param4(int device2Param4) {
		this.device2Param4 = device2Param4;
	}

	public int getDevice2Param5() {
		return device2Param5;
	}

	public void setDevice2Param5(int device2Param5) {
		this.device2Param5 = device2Param5;
	}

	public int getDevice2Param6() {
		return device2Param6;
	}

	public void setDevice2Param6(int device2Param6) {
		this.device2Param6 = device2Param6;
	}

	public int getDevice2Param7() {
		return device2Param7;
	}

	public void setDevice2Param7(int device2Param7) {
		this.device2Param7 = device2Param7;
	}

	public int getDevice2Param8() {
		return device2Param8;
	}

	public void setDevice2Param8(int device2Param8) {
		this.device2Param8 = device2Param8;
	}

	public int getDevice2Param9() {
		return device2Param9;
	}

	public void setDevice2Param9(int device2Param9) {
		this.device2Param9 = device2Param9;
	}

	public int getDevice2Param10() {
		return device2Param10;
	}

	public void setDevice2Param10(int device2Param10) {
		this.device2Param10 = device2Param10;
	}

	/**
	 * Channel names of the second group, independent of the first group's names and of the input
	 * names 21–24.
	 */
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

	/**
	 * Third-group getters return device3ParamN unchanged, each 0 until set.
	 */
	public int getDevice3Param0() {
		return device3Param0;
	}

	/**
	 * The value lands in device3Param0 even though the parameter is named after the second group.
	 * Each third-group setter up to setDevice3Param11 writes its own device3ParamN field.
	 */
	public void setDevice3Param0(int device2Param) {
		this.device3Param0 = device2Param;
	}

	public int getDevice3Param1() {
		return device3Param1;
	}

	public void setDevice3Param1(int device2Param1) {
		this.device3Param1 = device2Param1;
	}

	public int getDevice3Param2() {
		return device3Param2;
	}

	public void setDevice3Param2(int device2Param2) {
		this.device3Param2 = device2Param2;
	}

	public int getDevice3Param3() {
		return device3Param3;
	}

	public void setDevice3Param3(int device2Param3) {
		this.device3Param3 = device2Param3;
	}

	public int getDevice3Param4() {
		return device3Param4;
	}

	public void setDevice3Param4(int device2Param4) {
		this.device3Param4 = device2Param4;
	}

	public int getDevice3Param5() {
		return device3Param5;
	}

	public void setDevice3Param5(int device2Param5) {
		this.device3Param5 = device2Param5;
	}

	public int getDevice3Param6() {
		return device3Param6;
	}

	public void setDevice3Param6(int device2Param6) {
		this.device3Param6 = device2Param6;
	}

	public int getDevice3Param7() {
		return device3Param7;
	}

	public void setDevice3Param7(int device2Param7) {
		this.device3Param7 = device2Param7;
	}

	public int getDevice3Param8() {
		return device3Param8;
	}

	public void setDevice3Param8(int device2Param8) {
		this.device3Param8 = device2Param8;
	}

	public int getDevice3Param9() {
		return device3Param9;
	}

	public void setDevice3Param9(int device2Param9) {
		this.device3Param9 = device2Param9;
	}

	public int getDevice3Param10() {
		return device3Param10;
	}

	public void setDevice3Param10(int device2Param10) {
		this.device3Param10 = device2Param10;
	}

	public int getDevice3Param11() {
		return device3Param11;
	}

	/**
	 * Index 11 exists only in the third and fourth groups; the first two stop at 10.
	 */
	public void setDevice3Param11(int device2Param11) {
		this.device3Param11 = device2Param11;
	}

	public String getChannel31Name() {
		return channel31Name;
	}

	public void setChannel31Name(String channel31Name) {
		this.channel31Name = channel31Name;
	}

	public String getChannel32Name() {
		return channel32Name;
	}

	public void setChannel32Name(String channel32Name) {
		this.channel32Name = channel32Name;
	}

	public String getChannel33Name() {
		return channel33Name;
	}

	public void setChannel33Name(String channel33Name) {
		this.channel33Name = channel33Name;
	}

	public String getChannel34Name() {
		return channel34Name;
	}

	public void setChannel34Name(String channel34Name) {
		this.channel34Name = channel34Name;
	}

	/**
	 * Fourth-group getters return device4ParamN unchanged, each 0 until set.
	 */
	public int getDevice4Param0() {
		return device4Param0;
	}

	/**
	 * Whatever its parameter is called, each fourth-group setter writes the matching device4ParamN
	 * field, here device4Param0.
	 */
	public void setDevice4Param0(int lightDeviceParam) {
		this.device4Param0 = lightDeviceParam;
	}

	public int getDevice4Param1() {
		return device4Param1;
	}

	public void setDevice4Param1(int lightDeviceParam1) {
		this.device4Param1 = lightDeviceParam1;
	}

	public int getDevice4Param2() {
		return device4Param2;
	}

	public void setDevice4Param2(int lightDeviceParam2) {
		this.device4Param2 = lightDeviceParam2;
	}

	public int getDevice4Param3() {
		return device4Param3;
	}

	public void setDevice4Param3(int lightDeviceParam3) {
		this.device4Param3 = lightDeviceParam3;
	}

	public int getDevice4Param4() {
		return device4Param4;
	}

	public void setDevice4Param4(int lightDeviceParam4) {
		this.device4Param4 = lightDeviceParam4;
	}

	public int getDevice4Param5() {
		return device4Param5;
	}

	public void setDevice4Param5(int lightDeviceParam5) {
		this.device4Param5 = lightDeviceParam5;
	}

	public int getDevice4Param6() {
		return device4Param6;
	}

	public void setDevice4Param6(int lightDeviceParam6) {
		this.device4Param6 = lightDeviceParam6;
	}

	public int getDevice4Param7() {
		return device4Param7;
	}

	public void setDevice4Param7(int lightDeviceParam7) {
		this.device4Param7 = lightDeviceParam7;
	}

	public int getDevice4Param8() {
		return device4Param8;
	}

	public void setDevice4Param8(int lightDeviceParam8) {
		this.device4Param8 = lightDeviceParam8;
	}

	public int getDevice4Param9() {
		return device4Param9;
	}

	public void setDevice4Param9(int lightDeviceParam9) {
		this.device4Param9 = lightDeviceParam9;
	}

	public int getDevice4Param10() {
		return device4Param10;
	}

	public void setDevice4Param10(int lightDeviceParam10) {
		this.device4Param10 = lightDeviceParam10;
	}

	public int getDevice4Param11() {
		return device4Param11;
	}

	public void setDevice4Param11(int lightDeviceParam11) {
		this.device4Param11 = lightDeviceParam11;
	}

	/**
	 * Channel names of the fourth group; nothing checks them against the other groups, so
	 * duplicate names across groups are allowed.
	 */
	public String getChannel41Name() {
		return channel41Name;
	}

	public void setChannel41Name(String channel41Name) {
		this.channel41Name = channel41Name;
	}

	public String getChannel42Name() {
		return channel42Name;
	}

	public void setChannel42Name(String channel42Name) {
		this.channel42Name = channel42Name;
	}

	public String getChannel43Name() {
		return channel43Name;
	}

	public void setChannel43Name(String channel43Name) {
		this.channel43Name = channel43Name;
	}

	public String getChannel44Name() {
		return channel44Name;
	}

	public void setChannel44Name(String channel44Name) {
		this.channel44Name = channel44Name;
	}

	/**
	 * Input name for the first group's channel 1, separate from channel1Name. Setting one does not
	 * change the other.
	 */
	public String getChannel1InputName() {
		return channel1InputName;
	}

	public void setChannel1InputName(String channel1InputName) {
		this.channel1InputName = channel1InputName;
	}

	public String getChannel2InputName() {
		return channel2InputName;
	}

	public void setChannel2InputName(String channel2InputName) {
		this.channel2InputName = channel2InputName;
	}

	public String getChannel3InputName() {
		return channel3InputName;
	}

	public void setChannel3InputName(String channel3InputName) {
		this.channel3InputName = channel3InputName;
	}

	public String getChannel4InputName() {
		return channel4InputName;
	}

	public void setChannel4InputName(String channel4InputName) {
		this.channel4InputName = channel4InputName;
	}

	/**
	 * Second-group input names, stored independently of channel21Name to channel24Name.
	 */
	public String getChannel21InputName() {
		return channel21InputName;
	}

	public void setChannel21InputName(String channel21InputName) {
		this.channel21InputName = channel21InputName;
	}

	public String getChannel22InputName() {
		return channel22InputName;
	}

	public void setChannel22InputName(String channel22InputName) {
		this.channel22InputName = channel22InputName;
	}

	public String getChannel23InputName() {
		return channel23InputName;
	}

	public void setChannel23InputName(String channel23InputName) {
		this.channel23InputName = channel23InputName;
	}

	public String getChannel24InputName() {
		return channel24InputName;
	}

	public void setChannel24InputName(String channel24InputName) {
		this.channel24InputName = channel24InputName;
	}

	/**
	 * Analog unit names are stored as given. No unit is attached to any numeric parameter here, so
	 * pairing a unit with a value is left to callers.
	 */
	public String getAnalog1UnitName() {
		return analog1UnitName;
	}

	public void setAnalog1UnitName(String analog1UnitName) {
		this.analog1UnitName = analog1UnitName;
	}

	public String getAnalog2UnitName() {
		return analog2UnitName;
	}

	public void setAnalog2UnitName(String analog2UnitName) {
		this.analog2UnitName = analog2UnitName;
	}

	public String getAnalog3UnitName() {
		return analog3UnitName;
	}

	public void setAnalog3UnitName(String analog3UnitName) {
		this.analog3UnitName = analog3UnitName;
	}

	public String getAnalog4UnitName() {
		return analog4UnitName;
	}

	public void setAnalog4UnitName(String analog4UnitName) {
		this.analog4UnitName = analog4UnitName;
	}

	

	/**
	 * Units 5 to 8 follow the same plain accessor pattern as 1 to 4.
	 */
	public String getAnalog5UnitName() {
		return analog5UnitName;
	}

	public void setAnalog5UnitName(String analog5UnitName) {
		this.analog5UnitName = analog5UnitName;
	}

	public String getAnalog6UnitName() {
		return analog6UnitName;
	}

	public void setAnalog6UnitName(String analog6UnitName) {
		this.analog6UnitName = analog6UnitName;
	}

	public String getAnalog7UnitName() {
		return analog7UnitName;
	}

	public void setAnalog7UnitName(String analog7UnitName) {
		this.analog7UnitName = analog7UnitName;
	}

	public String getAnalog8UnitName() {
		return analog8UnitName;
	}

	public void setAnalog8UnitName(String analog8UnitName) {
		this.analog8UnitName = analog8UnitName;
	}

	/**
	 * Same result as getMacAddr, because both return macAddr.
	 */
	public String getDeviceMac() {
		return macAddr;
	}

	/**
	 * Overwrites macAddr, replacing any value set earlier through setMacAddr.
	 */
	public void setDeviceMac(String mac) {
		this.macAddr = mac;
	}

	/**
	 * Second getter over macAddr; it returns whatever either setter stored last.
	 */
	public String getMacAddr() {
		return macAddr;
	}

	/**
	 * Writes the same field as setDeviceMac, so the last call through either pair wins.
	 */
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	/**
	 * Returns the stored refresh counter unchanged. This class never increments, decrements or
	 * resets it, so any counting or ageing must be done by callers.
	 */
	public int getReflashTimeCnt() {
		return reflashTimeCnt;
	}

	public void setReflashTimeCnt(int reflashTimeCnt) {
		this.reflashTimeCnt = reflashTimeCnt;
	}

	/**
	 * Summary for logs and debugging that covers only part of the state. The checked flag, the
	 * count fields, deviceParam5 to 10, groups two to four, input names, unit names and the
	 * refresh counter are left out.
	 */
	@Override
	public String toString() {
		// Built by plain concatenation, so null strings print as null. For example, a fresh
		// instance gives "DeviceInfo [deviceInfoNo=0, deviceName=null, channel1Name=null, …,
		// deviceParam4=0]", with fields in this order rather than declaration order.
		return "DeviceInfo [deviceInfoNo=" + deviceInfoNo + ", deviceName="
				+ deviceName + ", channel1Name=" + channel1Name
				+ ", channel2Name=" + channel2Name + ", channel3Name="
				+ channel3Name + ", channel4Name=" + channel4Name
				+ ", macAddr=" + macAddr + ", deviceType="
				+ deviceType + ", roomNo=" + roomNo + ", deviceRegister="
				+ deviceRegister + ", deviceParam0=" + deviceParam0
				+ ", deviceParam1=" + deviceParam1 + ", deviceParam2="
				+ deviceParam2 + ", deviceParam3=" + deviceParam3
				+ ", deviceParam4=" + deviceParam4 +  "]";
	}

	

}
