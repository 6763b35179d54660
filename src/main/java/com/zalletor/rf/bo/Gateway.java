/*
 * Holds one gateway's settings as a serializable bean: version numbers, server and UDP addresses
 * with their ports, local network values, login names and passwords, time zone values, several int
 * flags and one long time value. Each private field is reached only through a plain getter and
 * setter pair that stores or returns the value with no checks, conversion or side effects. No call
 * order is required, and a field read before its setter gives 0 or null. toString reads every
 * field to build one line of text. The fixed serialVersionUID lets Java serialization read streams
 * written before a field was added, leaving that field at its default.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 网关表实体类
 *
 */
public class Gateway implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = -4597259567404087048L;

    /**
     * 网关编号
     */
    private int gatewayNo;
    /**
     * 数据版本号
     */
    private int versionID;
    /**
     * 硬件版本号
     */
    private int hardwareVersion;
    /**
     * 软件版本号
     */
    private int softwareVersion;
    /**
     * 端口号
     */
    private int staticServerPort;
    /**
     * 静态服务器ip
     */
    private String staticServerIP;
    /**
     * 注册服务器端口?
     */
    private int domainServerPort;
    /**
     * 注册服务器IP
     */
    private String domainName;
    /**
     * 本机IP
     */
    private String localStaticIP;
    /**
     * 网关
     */
    private String localGateway;
    /**
     * 子网掩码
     */
    private String localNetMask;
    /**
     * DHCP默认模式
     */
    private int DHCPmode;
    /**
     * 名字
     */
    private String userName;
    /**
     * 密码
     */
    private String password;
    /**
     * 型号
     */
    private String model;
    /**
     * 我的名字
     */
    private String myName;
    /**
     * 网关id
     */
    private String gatewayId;
    /**
     * 本地密码
     */
    private String localPassword;
    /**
     * 时区设置
     */
    private int timeZoneSet;
    /**
     * 时区
     */
    private int timeZone;
    /**
     * udpIp
     */
    private String udpIp;
    /**
     * udp端口
     */
    private int udpPort;
    /**
     * 是否被记住
     */
    private int iRemember;
    /**
     * 是否自动登录
     */
    private int iAutoLogin;
    /**
     * 是否是最后一次登录的网关
     */
    private int lastLoginFlag;

    /**
     * 登录网关的时间或者删除网关的时间
     */
    private long time;
    /**
     * 查询所有网关模式标志
     */
    private int queryAllGatewayFlag;

    /**
     * Returns 0 on a new object until setGatewayNo is called, because an int field starts at 0.
     */
    public int getGatewayNo() {
        return gatewayNo;
    }

    /**
     * Stores the value as given, with no range check, so negative numbers and duplicates across
     * objects are kept unchanged.
     */
    public void setGatewayNo(int gatewayNo) {
        this.gatewayNo = gatewayNo;
    }

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public int getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(int softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public int getStaticServerPort() {
        return staticServerPort;
    }

    public void setStaticServerPort(int staticServerPort) {
        this.staticServerPort = staticServerPort;
    }

    /**
     * Returns null until a value is set; the text is kept as given and never parsed or checked as
     * an address here.
     */
    public String getStaticServerIP() {
        return staticServerIP;
    }

    public void setStaticServerIP(String staticServerIP) {
        this.staticServerIP = staticServerIP;
    }

    public int getDomainServerPort() {
        return domainServerPort;
    }

    /**
     * The port is a plain int with no range check, so a value such as 70000 is stored and later
     * returned unchanged.
     */
    public void setDomainServerPort(int domainServerPort) {
        this.domainServerPort = domainServerPort;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getLocalStaticIP() {
        return localStaticIP;
    }

    public void setLocalStaticIP(String localStaticIP) {
        this.localStaticIP = localStaticIP;
    }

    public String getLocalGateway() {
        return localGateway;
    }

    public void setLocalGateway(String localGateway) {
        this.localGateway = localGateway;
    }

    public String getLocalNetMask() {
        return localNetMask;
    }

    public void setLocalNetMask(String localNetMask) {
        this.localNetMask = localNetMask;
    }

    /**
     * The accessor keeps the field's uppercase start, DHCPmode, so callers and any code that maps
     * properties by accessor name depend on this exact spelling.
     */
    public int getDHCPmode() {
        return DHCPmode;
    }

    public void setDHCPmode(int DHCPmode) {
        this.DHCPmode = DHCPmode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored string as given; the same value also appears in the text built by
     * toString.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * Held apart from password and kept exactly as set; this class never compares or converts the
     * two.
     */
    public String getLocalPassword() {
        return localPassword;
    }

    public void setLocalPassword(String localPassword) {
        this.localPassword = localPassword;
    }

    public int getTimeZoneSet() {
        return timeZoneSet;
    }

    public void setTimeZoneSet(int timeZoneSet) {
        this.timeZoneSet = timeZoneSet;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getUdpIp() {
        return udpIp;
    }

    public void setUdpIp(String udpIp) {
        this.udpIp = udpIp;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    /**
     * The remember state is an int rather than a boolean, and no values are enforced here, so any
     * int set is returned.
     */
    public int getiRemember() {
        return iRemember;
    }

    public void setiRemember(int iRemember) {
        this.iRemember = iRemember;
    }

    /**
     * Like iRemember, an unchecked int; the accessor name keeps the field's lowercase i, so
     * getiRemember and setiRemember are the names callers must use.
     */
    public int getiAutoLogin() {
        return iAutoLogin;
    }

    public void setiAutoLogin(int iAutoLogin) {
        this.iAutoLogin = iAutoLogin;
    }

    public int getLastLoginFlag() {
        return lastLoginFlag;
    }

    public void setLastLoginFlag(int lastLoginFlag) {
        this.lastLoginFlag = lastLoginFlag;
    }

    /**
     * The only long field, 0 until set; the class stores no unit with it.
     */
    public long getTime() {
        return time;
    }

    /**
     * Because the parameter is a long, values outside the int range, such as 3000000000, are kept
     * without overflow.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public int getQueryAllGatewayFlag() {
        return queryAllGatewayFlag;
    }

    public void setQueryAllGatewayFlag(int queryAllGatewayFlag) {
        this.queryAllGatewayFlag = queryAllGatewayFlag;
    }

    /**
     * Builds the text from all 27 instance fields in declaration order, both password fields
     * included. String fields that were never set print as null and numbers as 0; for example, an
     * object with only gatewayNo set to 3 begins "Gateway [gatewayNo=3, versionID=0," and shows
     * staticServerIP=null.
     */
    @Override
    public String toString() {
        // Each label is a hand-written literal, so adding or renaming a field needs a matching
        // edit here or the text will not show it.
        return "Gateway [gatewayNo=" + gatewayNo + ", versionID=" + versionID
                + ", hardwareVersion=" + hardwareVersion + ", softwareVersion="
                + softwareVersion + ", staticServerPort=" + staticServerPort
                + ", staticServerIP=" + staticServerIP + ", domainServerPort="
                + domainServerPort + ", domainName=" + domainName
                + ", localStaticIP=" + localStaticIP + ", localGateway="
                + localGateway + ", localNetMask=" + localNetMask
                + ", DHCPmode=" + DHCPmode + ", userName=" + userName
                + ", password=" + password + ", model=" + model + ", myName="
                + myName + ", gatewayId=" + gatewayId + ", localPassword="
                + localPassword + ", timeZoneSet=" + timeZoneSet
                + ", timeZone=" + timeZone + ", udpIp=" + udpIp + ", udpPort="
                + udpPort + ", iRemember=" + iRemember + ", iAutoLogin="
                + iAutoLogin + ", lastLoginFlag=" + lastLoginFlag + ", time="
                + time + ", queryAllGatewayFlag=" + queryAllGatewayFlag + "]";
    }
}
