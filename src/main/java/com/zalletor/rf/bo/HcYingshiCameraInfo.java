/*
 * Stores one account's camera-service credentials (camera type, app key, secret and token) tied to
 * a login account. The credential fields have setters only, and the login account is the only
 * field that can be read back.
 */
package com.zalletor.rf.bo;

/**
 * 萤石云账户信息(每个登录用户一条)
 */
public class HcYingshiCameraInfo {

	/**
	 * 摄像机类型
	 */
	private int cameraType;
	private String appKey;
	private String appSecret;
	private String appToken;
	/**
	 * 所属登录账户
	 */
	private String loginAccount;

	public void setCameraType(int cameraType) {
		this.cameraType = cameraType;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
}
