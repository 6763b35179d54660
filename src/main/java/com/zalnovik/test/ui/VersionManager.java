/*
 * Settings for the demo screens kept in one shared instance: getInstance creates it on first use,
 * and every later call returns the same object. Each setting has a plain getter and setter without
 * checks, so any int is accepted. Values last only as long as the process.
 */
package com.zalnovik.test.ui;

/**
 * 演示程序的设置(DemoConfigActivity中选择): 版本类型、通道号、码流、数据类型、是否加密、转发、局域网连接方式
 */
public class VersionManager {
	private static VersionManager instance;

	/**
	 * The defaults below hold until a setter is called: every setting is 0 or false except
	 * lanConnType, which is 2.
	 */
	private int versionType = 0;
	private int channelNo = 0;
	//0主码流 1次码流
	private int streamType = 0;
	//0视频 1音频 2音视频
	private int dataType = 0;
	private boolean ifEnc = false;
	private boolean fwdFlag = false;
	private int fwdType = 0;
	//2 UDP, 4 TCP
	private int lanConnType = 2;

	/**
	 * Synchronized so two threads calling this for the first time cannot create two instances; the
	 * getters and setters themselves are not synchronized.
	 */
	public static synchronized VersionManager getInstance() {
		if (instance == null) {
			instance = new VersionManager();
		}
		return instance;
	}

	public int getVersionType() {
		return versionType;
	}

	public void setVersionType(int versionType) {
		this.versionType = versionType;
	}

	public int getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(int channelNo) {
		this.channelNo = channelNo;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public boolean getIfEnc() {
		return ifEnc;
	}

	public void setIfNeedEnc(boolean ifEnc) {
		this.ifEnc = ifEnc;
	}

	public boolean getFwdFlag() {
		return fwdFlag;
	}

	public void setFwdFlag(boolean fwdFlag) {
		this.fwdFlag = fwdFlag;
	}

	public int getFwdType() {
		return fwdType;
	}

	public void setFwdType(int fwdType) {
		this.fwdType = fwdType;
	}

	public int getLanConnType() {
		return lanConnType;
	}

	public void setLanConnType(int lanConnType) {
		this.lanConnType = lanConnType;
	}
}
