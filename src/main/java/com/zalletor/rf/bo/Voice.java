/*
 * Holds one voice entry as a serializable bean: a number, a name, two int parameters and a MAC
 * address string, each with a plain getter and setter that do no checking.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 语音表实体类
 *
 */
public class Voice implements Serializable{
    /**
     * 序列号
     */
    private static final long serialVersionUID = -6553882562313057924L;

    /**
     * 语音编号
     */
    private int voiceNo;
    /**
     * 语音名字
     */
    private String voiceName;
    /**
     * These two parameters have no comment; the class gives them no meaning, and each starts at 0.
     */
    private int voiceParam0;
    private int voiceParam1;
    /**
     * Mac地址
     */
    private String macAddr;

    public int getVoiceNo() {
        return voiceNo;
    }

    public void setVoiceNo(int voiceNo) {
        this.voiceNo = voiceNo;
    }

    /**
     * Returns null until set; the name is stored exactly as given.
     */
    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public int getVoiceParam0() {
        return voiceParam0;
    }

    public void setVoiceParam0(int voiceParam0) {
        this.voiceParam0 = voiceParam0;
    }

    public int getVoiceParam1() {
        return voiceParam1;
    }

    public void setVoiceParam1(int voiceParam1) {
        this.voiceParam1 = voiceParam1;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order; a new object shows "voiceName=null" and
        // both parameters as 0.
        return "Voice [voiceNo=" + voiceNo + ", voiceName=" + voiceName
                + ", voiceParam0=" + voiceParam0 + ", voiceParam1="
                + voiceParam1 + ", macAddr=" + macAddr + "]";
    }
}
