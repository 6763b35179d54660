/*
 * Carries one camera's settings as a plain bean: each field has a getter and a setter with no
 * checks, and Serializable lets Java serialization write and read back the whole object.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 摄像机，对应camera表的一行
 */
public class Camera implements Serializable {

	/**
	 * Kept constant so objects serialized before a compatible field change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 摄像机编号(cameraNo)
	 */
	private int index;
	/**
	 * GID
	 */
	private String url;
	/**
	 * IP地址
	 */
	private String ip;
	/**
	 * 端口
	 */
	private int port;
	/**
	 * 类型
	 */
	private int type;
	/**
	 * UID
	 */
	private String uid;
	/**
	 * 用户名
	 */
	private String user;
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 房间号
	 */
	private int roomNo;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 设备mac地址
	 */
	private String macAddr;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	/**
	 * The port is kept as an int with no range check; it stays 0 until set.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * roomNo reads 0 when never set, the same default as index, port and type.
	 */
	public int getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(int roomNo) {
		this.roomNo = roomNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}
}
