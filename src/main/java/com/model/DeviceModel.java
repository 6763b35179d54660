/*
 * Holds one device's identity, login credentials and capability flags as plain strings, with a
 * getter and a setter for each field and a toString that prints every field. ProtocolTask reads
 * devno, devuser and devpwd from it to fill the channel metadata before it connects. Nothing here
 * parses or checks the flag values.
 */
package com.model;

public class DeviceModel {

	/**
	 * Protected, unlike most fields, so subclasses can read it directly.
	 */
	protected String did;//设备did
	/**
	 * ProtocolTask.connectToDev passes these bytes as the first metadata argument, so the field
	 * must be non-null before a task runs.
	 */
	protected String devno;//设备no

	protected String devname;//设备name
	/**
	 * Sent as the login user name in the channel metadata; a null value fails with
	 * NullPointerException when getBytes is called.
	 */
	private String devuser;//设备user
	/**
	 * Sent as raw bytes, or through Encrypt.getEncryPwdByte when the task's encryption flag is
	 * true.
	 */
	private String devpwd;//设备密码
	/**
	 * Kept as a string; no code here converts it to a number.
	 */
	private String chanums;//通道数目
	private String pushflag;//推送标志
	private String shareflag;//分享标志
	private String talkflag;//对讲标志
	private String voiceflag;//语音标志
	private String pubflag;//是否可以所有人可以监控此设备
	private String recflag;//设备底层是否支持录像功能标志
	private String comid;//设备商ID
	/**
	 * Only the 0 / non-zero meaning from the line comment applies; the setter accepts any string.
	 */
	private String gwflag;//标志是否是网关、集线器0-否 非0-是
	private String ownerflag;//是否是自己添加的，0-是 1-否

	private String gidtype;//gid的类型，0-正式gid 1 临时gid

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getDevno() {
		return devno;
	}

	public void setDevno(String devno) {
		this.devno = devno;
	}

	public String getDevname() {
		return devname;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public String getDevuser() {
		return devuser;
	}

	public void setDevuser(String devuser) {
		this.devuser = devuser;
	}

	public String getDevpwd() {
		return devpwd;
	}

	public void setDevpwd(String devpwd) {
		this.devpwd = devpwd;
	}

	public String getChanums() {
		return chanums;
	}

	public void setChanums(String chanums) {
		this.chanums = chanums;
	}

	public String getPushflag() {
		return pushflag;
	}

	public void setPushflag(String pushflag) {
		this.pushflag = pushflag;
	}

	public String getShareflag() {
		return shareflag;
	}

	public void setShareflag(String shareflag) {
		this.shareflag = shareflag;
	}

	public String getTalkflag() {
		return talkflag;
	}

	public void setTalkflag(String talkflag) {
		this.talkflag = talkflag;
	}

	public String getVoiceflag() {
		return voiceflag;
	}

	public void setVoiceflag(String voiceflag) {
		this.voiceflag = voiceflag;
	}

	public String getPubflag() {
		return pubflag;
	}

	public void setPubflag(String pubflag) {
		this.pubflag = pubflag;
	}

	public String getRecflag() {
		return recflag;
	}

	public void setRecflag(String recflag) {
		this.recflag = recflag;
	}

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getGwflag() {
		return gwflag;
	}

	public void setGwflag(String gwflag) {
		this.gwflag = gwflag;
	}

	public String getOwnerflag() {
		return ownerflag;
	}

	public void setOwnerflag(String ownerflag) {
		this.ownerflag = ownerflag;
	}

	public String getGidtype() {
		return gidtype;
	}

	public void setGidtype(String gidtype) {
		this.gidtype = gidtype;
	}

	@Override
	public String toString() {
		// Produces DeviceModel{did='…', devno='…', …} with every field in declaration order; a
		// null field prints as null inside the quotes.
		return "DeviceModel{" +
				"did='" + did + '\'' +
				", devno='" + devno + '\'' +
				", devname='" + devname + '\'' +
				", devuser='" + devuser + '\'' +
				", devpwd='" + devpwd + '\'' +
				", chanums='" + chanums + '\'' +
				", pushflag='" + pushflag + '\'' +
				", shareflag='" + shareflag + '\'' +
				", talkflag='" + talkflag + '\'' +
				", voiceflag='" + voiceflag + '\'' +
				", pubflag='" + pubflag + '\'' +
				", recflag='" + recflag + '\'' +
				", comid='" + comid + '\'' +
				", gwflag='" + gwflag + '\'' +
				", ownerflag='" + ownerflag + '\'' +
				", gidtype='" + gidtype + '\'' +
				'}';
	}
}
