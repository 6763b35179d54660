/*
 * Holds one operation record as a serializable bean: a record number, content text, a MAC address
 * string, a control code and six int parameters. Getters and setters store and return values with
 * no checks, and toString lists all ten fields.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 操作记录表实体类
 *
 */
public class OperationRecord implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = 1887733056774698981L;

    /**
     * 记录编号
     */
    private int operationRecordNo;
    /**
     * 记录内容
     */
    private String operationRecordContent;
    /**
     * Mac地址
     */
    private String macAddr;

    /**
     * These six parameters have no comment and use the same names as the six parameter fields of
     * Safeguard; this class never copies between the two, so any copying must be done elsewhere.
     */
    private int deviceSafeguardParam0;
    private int deviceSafeguardParam1;
    private int deviceSafeguardParam2;
    private int deviceSafeguardParam3;
    private int deviceSafeguardParam4;
    private int deviceSafeguardParam5;
    /**
     * 控制码
     */
    private int operationRecordControlCode;

    /**
     * Returns 0 until set; uniqueness of record numbers is not checked here.
     */
    public int getOperationRecordNo() {
        return operationRecordNo;
    }

    public void setOperationRecordNo(int operationRecordNo) {
        this.operationRecordNo = operationRecordNo;
    }

    /**
     * Each parameter getter returns the stored int, or 0 if never set; the class gives the six
     * values no meaning or order beyond their names.
     */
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
     * The control code is an unchecked int, so any value set is returned as is.
     */
    public int getOperationRecordControlCode() {
        return operationRecordControlCode;
    }

    public void setOperationRecordControlCode(int operationRecordControlCode) {
        this.operationRecordControlCode = operationRecordControlCode;
    }

    /**
     * Returns null until set; the content text is kept exactly as given.
     */
    public String getOperationRecordContent() {
        return operationRecordContent;
    }

    public void setOperationRecordContent(String operationRecordContent) {
        this.operationRecordContent = operationRecordContent;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    /**
     * Lists the ten fields in declaration order; unset strings print as null, so a new record
     * shows "operationRecordContent=null, macAddr=null".
     */
    @Override
    public String toString() {
        return "OperationRecord [operationRecordNo=" + operationRecordNo
                + ", operationRecordContent=" + operationRecordContent
                + ", macAddr=" + macAddr + ", deviceSafeguardParam0="
                + deviceSafeguardParam0 + ", deviceSafeguardParam1="
                + deviceSafeguardParam1 + ", deviceSafeguardParam2="
                + deviceSafeguardParam2 + ", deviceSafeguardParam3="
                + deviceSafeguardParam3 + ", deviceSafeguardParam4="
                + deviceSafeguardParam4 + ", deviceSafeguardParam5="
                + deviceSafeguardParam5 + ", operationRecordControlCode="
                + operationRecordControlCode + "]";
    }
}
