/*
 * Holds one security device entry as a serializable bean: a number, a name, a MAC address string
 * and six int parameters. Getters and setters only store and return values, with no checks, and
 * toString prints all nine fields.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 安防表实体类
 *
 */
public class Safeguard implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = 8693209670928877997L;

    /**
     * 安防编号
     */
    private int deviceSafeguardNo;
    /**
     * 安防名字
     */
    private String deviceSafeguardName;
    /**
     * Mac地址
     */
    private String macAddr;
    /**
     * The six parameters have no comment and no meaning attached in this class; each is an
     * independent int that starts at 0.
     */
    private int deviceSafeguardParam0;
    private int deviceSafeguardParam1;
    private int deviceSafeguardParam2;
    private int deviceSafeguardParam3;
    private int deviceSafeguardParam4;
    private int deviceSafeguardParam5;

    /**
     * Returns 0 until set; duplicate numbers across objects are not detected here.
     */
    public int getDeviceSafeguardNo() {
        return deviceSafeguardNo;
    }

    public void setDeviceSafeguardNo(int deviceSafeguardNo) {
        this.deviceSafeguardNo = deviceSafeguardNo;
    }

    public int getDeviceSafeguardParam0() {
        return deviceSafeguardParam0;
    }

    public void setDeviceSafeguardParam0(int deviceSafeguardParam0) {
        this.deviceSafeguardParam0 = deviceSafeguardParam0;
    }

    public int getDeviceSafeguardParam1() {
        return deviceSafeguardParam1;
    }

    public void setDeviceSafeguardParam1(int deviceSafeguardParam1) {
        this.deviceSafeguardParam1 = deviceSafeguardParam1;
    }

    public int getDeviceSafeguardParam2() {
        return deviceSafeguardParam2;
    }

    public void setDeviceSafeguardParam2(int deviceSafeguardParam2) {
        this.deviceSafeguardParam2 = deviceSafeguardParam2;
    }

    public int getDeviceSafeguardParam3() {
        return deviceSafeguardParam3;
    }

    public void setDeviceSafeguardParam3(int deviceSafeguardParam3) {
        this.deviceSafeguardParam3 = deviceSafeguardParam3;
    }

    public int getDeviceSafeguardParam4() {
        return deviceSafeguardParam4;
    }

    public void setDeviceSafeguardParam4(int deviceSafeguardParam4) {
        this.deviceSafeguardParam4 = deviceSafeguardParam4;
    }

    public int getDeviceSafeguardParam5() {
        return deviceSafeguardParam5;
    }

    public void setDeviceSafeguardParam5(int deviceSafeguardParam5) {
        this.deviceSafeguardParam5 = deviceSafeguardParam5;
    }

    /**
     * Returns null until set; the name is stored as given.
     */
    public String getDeviceSafeguardName() {
        return deviceSafeguardName;
    }

    public void setDeviceSafeguardName(String deviceSafeguardName) {
        this.deviceSafeguardName = deviceSafeguardName;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    /**
     * Lists the nine fields in declaration order, number first and the six parameters last; an
     * unset name prints as null.
     */
    @Override
    public String toString() {
        return "Safeguard [deviceSafeguardNo=" + deviceSafeguardNo
                + ", deviceSafeguardName=" + deviceSafeguardName + ", macAddr="
                + macAddr + ", deviceSafeguardParam0=" + deviceSafeguardParam0
                + ", deviceSafeguardParam1=" + deviceSafeguardParam1
                + ", deviceSafeguardParam2=" + deviceSafeguardParam2
                + ", deviceSafeguardParam3=" + deviceSafeguardParam3
                + ", deviceSafeguardParam4=" + deviceSafeguardParam4
                + ", deviceSafeguardParam5=" + deviceSafeguardParam5 + "]";
    }
}
