package com.renvatec;

/**
 * 数据返回接口，提供给View 使用
 */
public interface IResultCallBack {
    /**
     * response to callBack
     * @param obj        返回对象
     */
    public void onSuccessed(Object obj);

    /**
     * resultCode may be a local IProtocolResponse code or the device's own result value.
     */
    public void onFailed(int resultCode);

}
