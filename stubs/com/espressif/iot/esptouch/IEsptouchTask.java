// Stand-in for the Espressif EspTouch library's IEsptouchTask (not served).
package com.espressif.iot.esptouch;

public interface IEsptouchTask {
	void interrupt();

	IEsptouchResult executeForResult() throws RuntimeException;
}
