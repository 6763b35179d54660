/*
 * Reports whether the device is online and whether the active network is Wi-Fi.
 */
package com.zalletor.rf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetUtil {

	/**
	 * 判断网络连接
	 * @return -1无网络，1 WIFI，2其他网络
	 */
	public static int judgeNetConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated the same as no active network, so the method
		// returns -1 instead of failing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return -1;
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return 1;
		return 2;
	}
}
