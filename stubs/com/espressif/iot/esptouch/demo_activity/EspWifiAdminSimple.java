// Stand-in for the Espressif EspTouch demo's EspWifiAdminSimple (not served): the phone's current wifi.
package com.espressif.iot.esptouch.demo_activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class EspWifiAdminSimple {
	private final Context context;

	public EspWifiAdminSimple(Context context) {
		this.context = context;
	}

	/** BSSID of the access point the phone is on, null when not on wifi */
	public String getWifiConnectedBssid() {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		return info == null ? null : info.getBSSID();
	}
}
