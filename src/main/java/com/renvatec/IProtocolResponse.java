/*
 * Defines the callback NetRequest uses to report each protocol task's outcome, and the integer
 * codes that both sides share. The request and response attribute types match the taskType a
 * request is sent with and the attrType a reply arrives with. The small codes are passed to
 * onFailed by the connection layer.
 */
package com.renvatec;

public interface IProtocolResponse {

    /**
     *返回结果类型
     */
    public final static int RESULT_SUCCESSED = 100;

    /**
     * 数据发送成功
     */
    public final static int TLV_T_SEND_SUCCESS = 0;

    /**
     * 登录成功
     */
    public final static int TLV_T_LOGIN_SUCCESS = 1;
    /**
     * 登录错误 登录错误信息
     */
    public final static int TLV_T_LOGIN_ERR_INFO = 2;
    /**
     * 连接失败
     */
    public final static int TLV_T_CONNECT_FAILED = 3;
    /**
     * 超时
     */
    public final static int TLV_T_TIME_OUT = 4;
    /**
     * 登录失败
     */
    public final static int TLV_T_LOGIN_FAILED = -10;
    /**
     * 校时请求
     */
    public final static int TLV_T_TIMESYNREQ = 1007;

    /**
     * 校时应答
     */
    public final static int TLV_T_TIMESYNRSP = 1008;

    /**
     * 设备锁门请求
     */
    public final static int TLV_T_LOCK_REQ = 425;

    /**
     * 设备锁门应答
     */
    public final static int TLV_T_LOCK_RSP = 426;

    /**
     * 设备修改密码请求
     */
    public final static int TLV_T_RENEW_GLOCKPWD_REQ = 440;

    /**
     * 设备修改密码应答
     */
    public final static int TLV_T_RENEW_UNGLKPWD_RSP = 441;


    /**
     * response to callBack
     */
    void onSuccessed(int attrType, Object data);

    /**
     * resultCode is a constant from this interface, the device's raw authorization status, or the
     * nonzero return of a failed send.
     */
    void onFailed(int resultCode);
}
