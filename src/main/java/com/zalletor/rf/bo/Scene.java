/*
 * Holds one scene as a serializable bean: a number, a name, a picture id, a spare int field and a
 * MAC address string, each with a plain getter and setter and all shown by toString.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 场景表实体类
 *
 */
public class Scene implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = -231878153078516787L;

    /**
     * 场景编号
     */
    private int sceneNo;
    /**
     * 场景名字
     */
    private String sceneName;
    /**
     * 图片id
     */
    private int picId;
    /**
     * 备用字段
     */
    private int bak;
    /**
     * mac地址
     */
    private String macAddr;

    public int getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(int sceneNo) {
        this.sceneNo = sceneNo;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    /**
     * The spare field is read and written like the others, but nothing in this class uses its
     * value.
     */
    public int getBak() {
        return bak;
    }

    public void setBak(int bak) {
        this.bak = bak;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    /**
     * Prints all five fields in declaration order; unset strings appear as null and unset ints as
     * 0.
     */
    @Override
    public String toString() {
        return "Scene [sceneNo=" + sceneNo + ", sceneName=" + sceneName
                + ", picId=" + picId + ", bak=" + bak + ", macAddr=" + macAddr
                + "]";
    }
}
