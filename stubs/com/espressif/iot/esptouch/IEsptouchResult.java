// Stand-in for the Espressif EspTouch library's IEsptouchResult (not served): one device's answer.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
	boolean isSuc();

	String getBssid();

	boolean isCancelled();

	InetAddress getInetAddress();
}
