/*
 * Plain serializable data holder for one voice module entry: eight int fields and one String, each
 * read and written only through its own getter and setter, with no checks, so any int, including
 * zero or negative, and a null address are stored as given.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * wifi语音模块
 */
public class VoiceInfo implements Serializable
{
	/**
	 * A fixed serial version lets serialized instances stay readable as long as this value is
	 * unchanged; changing it makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = -4806061774472113447L;
	private int voiceInfoNo;
	private int voiceDeviceType;
	private int voiceDeviceIndex;
	private int voiceAddrID;
	private int voiceCodeID;
	private int voiceInfoParam0;
	private int voiceInfoParam1;
	private int voiceInfoParam2;
	/**
	 * The only reference field, so it is the only one that can be null; it starts null until set.
	 */
	private String macAddr;
	public int getVoiceInfoNo() {
		return voiceInfoNo;
	}
	public void setVoiceInfoNo(int voiceInfoNo) {
		this.voiceInfoNo = voiceInfoNo;
	}
	public int getVoiceDeviceType() {
		return voiceDeviceType;
	}
	public void setVoiceDeviceType(int voiceDeviceType) {
		this.voiceDeviceType = voiceDeviceType;
	}
	public int getVoiceDeviceIndex() {
		return voiceDeviceIndex;
	}
	public void setVoiceDeviceIndex(int voiceDeviceIndex) {
		this.voiceDeviceIndex = voiceDeviceIndex;
	}
	public int getVoiceAddrID() {
		return voiceAddrID;
	}
	public void setVoiceAddrID(int voiceAddrID) {
		this.voiceAddrID = voiceAddrID;
	}
	public int getVoiceCodeID() {
		return voiceCodeID;
	}
	public void setVoiceCodeID(int voiceCodeID) {
		this.voiceCodeID = voiceCodeID;
	}
	public int getVoiceInfoParam0() {
		return voiceInfoParam0;
	}
	public void setVoiceInfoParam0(int voiceInfoParam0) {
		this.voiceInfoParam0 = voiceInfoParam0;
	}
	public int getVoiceInfoParam1() {
		return voiceInfoParam1;
	}
	public void setVoiceInfoParam1(int voiceInfoParam1) {
		this.voiceInfoParam1 = voiceInfoParam1;
	}
	public int getVoiceInfoParam2() {
		return voiceInfoParam2;
	}
	public void setVoiceInfoParam2(int voiceInfoParam2) {
		this.voiceInfoParam2 = voiceInfoParam2;
	}
	public String getMacAddr() {
		return macAddr;
	}
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}
	/**
	 * Lists every field in declaration order; a null address prints as the text "null".
	 */
	@Override
	public String toString() {
		return "VoiceInfo [voiceInfoNo=" + voiceInfoNo + ", voiceDeviceType="
				+ voiceDeviceType + ", voiceDeviceIndex=" + voiceDeviceIndex
				+ ", voiceAddrID=" + voiceAddrID + ", voiceCodeID="
				+ voiceCodeID + ", voiceInfoParam0=" + voiceInfoParam0
				+ ", voiceInfoParam1=" + voiceInfoParam1 + ", voiceInfoParam2="
				+ voiceInfoParam2 + ", macAddr=" + macAddr + "]";
	}
	

}
