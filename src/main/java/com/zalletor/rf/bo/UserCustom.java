/*
 * Holds a user's type, name and password as a serializable bean with plain getters and setters
 * that do no checking.
 */
package com.zalletor.rf.bo;

import java.io.Serializable;

/**
 * 用户表实体类
 *
 */
public class UserCustom implements Serializable {
    /**
     * 序列号
     */
    private static final long serialVersionUID = -3659118533446467246L;

    /**
     * 用户类型
     */
    private int userCustomType;
    /**
     * 用户昵称
     */
    private String userCustomName;

    /**
     * 用户密码
     */
    private String userCustomPwd;

    public int getUserCustomType() {
        return userCustomType;
    }

    public void setUserCustomType(int userCustomType) {
        this.userCustomType = userCustomType;
    }

    public String getUserCustomName() {
        return userCustomName;
    }

    public void setUserCustomName(String userCustomName) {
        this.userCustomName = userCustomName;
    }

    /**
     * Returns the password string as stored, or null if never set.
     */
    public String getUserCustomPwd() {
        return userCustomPwd;
    }

    public void setUserCustomPwd(String userCustomPwd) {
        this.userCustomPwd = userCustomPwd;
    }

    /**
     * Prints only the type and name; the password field is left out, so it never appears in this
     * text.
     */
    @Override
    public String toString() {
        return "UserCustom [userCustomType=" + userCustomType
                + ", userCustomName=" + userCustomName + "]";
    }
}
