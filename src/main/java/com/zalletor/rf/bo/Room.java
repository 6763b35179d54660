/*
 * Holds one room as a serializable bean: a number, a name, a MAC address string and four groups of
 * six ints. Each group has three codes, a flag and a toggle ID split into high and low parts; the
 * first group has no digit in its names, and groups two to four carry the digits 2, 3 and 4. Every
 * accessor stores or returns one field with no checks, and the class never combines or compares
 * values across fields or groups. toString prints all 27 fields.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 房间表实体类
 *
 */
public class Room implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = -5206042096915571801L;

    /**
     * 房间编号
     */
    private int roomNo;
    /**
     * 房间名字
     */
    private String name;
    /**
     * 安防编号1
     */
    private int safeCode0;
    /**
     * 安防编号2
     */
    private int safeCode1;
    /**
     * 安防编号3
     */
    private int safeCode2;
    /**
     * 安防1标志
     */
    private int safeFlag;

    /**
     * 开关的ID高
     */
    private int toggleIDH;
    /**
     * 开关的ID低
     */
    private int toggleIDL;

    /**
     * 安防编号2第1副本
     */
    private int safe2Code0;
    /**
     * 安防编号2第2副本
     */
    private int safe2Code1;
    /**
     * 安防编号2第3副本
     */
    private int safe2Code2;
    /**
     * 安防2标志
     */
    private int safe2Flag;
    /**
     * 开关2高
     */
    private int toggle2IDH;
    /**
     * 开关2低
     */
    private int toggle2IDL;

    /**
     * 安防编号3
     */
    private int safe3Code0;
    /**
     * 安防编号3第2副本
     */
    private int safe3Code1;
    /**
     * 安防编号3第3副本
     */
    private int safe3Code2;
    /**
     * 安防3标志
     */
    private int safe3Flag;
    /**
     * 开关3高
     */
    private int toggle3IDH;
    /**
     * 开关3低
     */
    private int toggle3IDL;

    /**
     * The fourth group has no comments but follows the same layout as groups two and three: three
     * codes, a flag, then the toggle high and low parts.
     */
    private int safe4Code0;
    private int safe4Code1;
    private int safe4Code2;
    private int safe4Flag;
    private int toggle4IDH;
    private int toggle4IDL;
    /**
     * Mac地址
     */
    private String macAddr;

    /**
     * Returns 0 until set; no uniqueness or range rule is enforced here.
     */
    public int getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * Returns null until set; the name is stored as given, with no length limit.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSafeCode0() {
        return safeCode0;
    }

    public void setSafeCode0(int safeCode0) {
        this.safeCode0 = safeCode0;
    }

    public int getSafeCode1() {
        return safeCode1;
    }

    public void setSafeCode1(int safeCode1) {
        this.safeCode1 = safeCode1;
    }

    public int getSafeCode2() {
        return safeCode2;
    }

    public void setSafeCode2(int safeCode2) {
        this.safeCode2 = safeCode2;
    }

    public int getSafeFlag() {
        return safeFlag;
    }

    public void setSafeFlag(int safeFlag) {
        this.safeFlag = safeFlag;
    }

    /**
     * The high and low parts are kept as two separate ints and never joined here, so any caller
     * needing one combined ID must build it itself.
     */
    public int getToggleIDH() {
        return toggleIDH;
    }

    public void setToggleIDH(int toggleIDH) {
        this.toggleIDH = toggleIDH;
    }

    public int getToggleIDL() {
        return toggleIDL;
    }

    public void setToggleIDL(int toggleIDL) {
        this.toggleIDL = toggleIDL;
    }

    public int getSafe2Code0() {
        return safe2Code0;
    }

    public void setSafe2Code0(int safe2Code0) {
        this.safe2Code0 = safe2Code0;
    }

    public int getSafe2Code1() {
        return safe2Code1;
    }

    public void setSafe2Code1(int safe2Code1) {
        this.safe2Code1 = safe2Code1;
    }

    public int getSafe2Code2() {
        return safe2Code2;
    }

    public void setSafe2Code2(int safe2Code2) {
        this.safe2Code2 = safe2Code2;
    }

    public int getSafe2Flag() {
        return safe2Flag;
    }

    public void setSafe2Flag(int safe2Flag) {
        this.safe2Flag = safe2Flag;
    }

    public int getToggle2IDH() {
        return toggle2IDH;
    }

    /**
     * The parameter differs from the field only in case, which is why the assignment works without
     * this; renaming the parameter to toggle2IDH would assign it to itself and leave the field
     * unchanged.
     */
    public void setToggle2IDH(int toggle2idh) {
        toggle2IDH = toggle2idh;
    }

    public int getToggle2IDL() {
        return toggle2IDL;
    }

    public void setToggle2IDL(int toggle2idl) {
        toggle2IDL = toggle2idl;
    }

    public int getSafe3Code0() {
        return safe3Code0;
    }

    public void setSafe3Code0(int safe3Code0) {
        this.safe3Code0 = safe3Code0;
    }

    public int getSafe3Code1() {
        return safe3Code1;
    }

    public void setSafe3Code1(int safe3Code1) {
        this.safe3Code1 = safe3Code1;
    }

    public int getSafe3Code2() {
        return safe3Code2;
    }

    public void setSafe3Code2(int safe3Code2) {
        this.safe3Code2 = safe3Code2;
    }

    public int getSafe3Flag() {
        return safe3Flag;
    }

    public void setSafe3Flag(int safe3Flag) {
        this.safe3Flag = safe3Flag;
    }

    public int getToggle3IDH() {
        return toggle3IDH;
    }

    /**
     * Same case-only naming rule as setToggle2IDH; keep the parameter name different from the
     * field or qualify the assignment with this.
     */
    public void setToggle3IDH(int toggle3idh) {
        toggle3IDH = toggle3idh;
    }

    public int getToggle3IDL() {
        return toggle3IDL;
    }

    public void setToggle3IDL(int toggle3idl) {
        toggle3IDL = toggle3idl;
    }

    public int getSafe4Code0() {
        return safe4Code0;
    }

    public void setSafe4Code0(int safe4Code0) {
        this.safe4Code0 = safe4Code0;
    }

    public int getSafe4Code1() {
        return safe4Code1;
    }

    public void setSafe4Code1(int safe4Code1) {
        this.safe4Code1 = safe4Code1;
    }

    public int getSafe4Code2() {
        return safe4Code2;
    }

    public void setSafe4Code2(int safe4Code2) {
        this.safe4Code2 = safe4Code2;
    }

    public int getSafe4Flag() {
        return safe4Flag;
    }

    public void setSafe4Flag(int safe4Flag) {
        this.safe4Flag = safe4Flag;
    }

    public int getToggle4IDH() {
        return toggle4IDH;
    }

    /**
     * Same case-only naming rule as the group two and three setters; the field would stay 0 if the
     * parameter ever matched its name.
     */
    public void setToggle4IDH(int toggle4idh) {
        toggle4IDH = toggle4idh;
    }

    public int getToggle4IDL() {
        return toggle4IDL;
    }

    public void setToggle4IDL(int toggle4idl) {
        toggle4IDL = toggle4idl;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    /**
     * Lists the 27 fields in declaration order, group by group, with macAddr last; a new room
     * prints "name=null" and all codes, flags and toggle parts as 0.
     */
    @Override
    public String toString() {
        return "Room [roomNo=" + roomNo + ", name=" + name + ", safeCode0="
                + safeCode0 + ", safeCode1=" + safeCode1 + ", safeCode2="
                + safeCode2 + ", safeFlag=" + safeFlag + ", toggleIDH="
                + toggleIDH + ", toggleIDL=" + toggleIDL + ", safe2Code0="
                + safe2Code0 + ", safe2Code1=" + safe2Code1 + ", safe2Code2="
                + safe2Code2 + ", safe2Flag=" + safe2Flag + ", toggle2IDH="
                + toggle2IDH + ", toggle2IDL=" + toggle2IDL + ", safe3Code0="
                + safe3Code0 + ", safe3Code1=" + safe3Code1 + ", safe3Code2="
                + safe3Code2 + ", safe3Flag=" + safe3Flag + ", toggle3IDH="
                + toggle3IDH + ", toggle3IDL=" + toggle3IDL + ", safe4Code0="
                + safe4Code0 + ", safe4Code1=" + safe4Code1 + ", safe4Code2="
                + safe4Code2 + ", safe4Flag=" + safe4Flag + ", toggle4IDH="
                + toggle4IDH + ", toggle4IDL=" + toggle4IDL + ", macAddr="
                + macAddr + "]";
    }
}
