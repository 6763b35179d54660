/*
 * Holds a table number, a version number for that table and a MAC address string as a serializable
 * bean, with plain accessors and a toString of all three fields.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 版本表实体类
 *
 */
public class Version implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = -3603805588793968811L;

    /**
     * 表号
     */
    private int tableNo;
    /**
     * 版本号
     */
    private int tableVersion;
    /**
     * Mac地址
     */
    private String macAddr;

    public int getTableNo() {
        return tableNo;
    }

    public void setTableNo(int tableNo) {
        this.tableNo = tableNo;
    }

    /**
     * Returns 0 until set; no ordering or increase between versions is enforced here.
     */
    public int getTableVersion() {
        return tableVersion;
    }

    public void setTableVersion(int tableVersion) {
        this.tableVersion = tableVersion;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    @Override
    public String toString() {
        // An unset MAC address prints as null, for example "Version [tableNo=0, tableVersion=0,
        // macAddr=null]".
        return "Version [tableNo=" + tableNo + ", tableVersion="
                + tableVersion + ", macAddr=" + macAddr + "]";
    }
}
