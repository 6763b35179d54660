/*
 * Exposes one scanned network's SSID through a getter.
 */
package com.zalletor.rf.bo;

/**
 * wifi扫描结果
 */
public class WifiScanBean {

	private String ssid;

	public String getSsid() {
		return ssid;
	}
}
