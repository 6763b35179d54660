// Stand-in for a device's relay channels behind the remote server: the home page's channel switching (zm 0x54).
package com.zalletor.rf.standin;

import java.util.Arrays;

/**
 * zm DataCmd 0x54: inner [19..20] (Param2, Param3) a control code, two bits per channel from channel 1
 * up (0 close, 1 open, 2 jog: on and back off, 3 leave as is). The reply carries the channels that are
 * on at inner [19] (bit 0 = channel 1); the device keeps them in data "channels". It goes on to 32 bytes
 * (DataLen 24) with the inputs and readings in the layout at the top of DeviceManageFragment, from the
 * device's data: "inputs" (bit 0 = input 1 closed), "humidity" (%), "temperature" (℃, a Double), "mode"
 * (type 194's probe mode).
 */
public class ChannelStandin {

	static void register() {
		TcpStandin.ZM.put(0x54, (c, d, f) -> {
			if (d == null) {
				return;
			}
			int code = (f[37] & 0xff) | (f[38] & 0xff) << 8;
			int channels = (Integer) d.data.getOrDefault("channels", 0);
			for (int i = 0; i < 8; i++) {
				int state = (code >> (i * 2)) & 0x03;
				if (state == 0 || state == 2) {
					channels &= ~(1 << i);
				} else if (state == 1) {
					channels |= 1 << i;
				}
			}
			d.data.put("channels", channels);
			double t = (Double) d.data.getOrDefault("temperature", 0.0);
			int tenths = (int) Math.round(Math.abs(t) * 10);
			byte[] r = TcpStandin.zmReply(Arrays.copyOf(f, 18 + 32), 19, channels, (Integer) d.data.getOrDefault("inputs", 0),
					(Integer) d.data.getOrDefault("humidity", 0), tenths / 10 >> 8, tenths / 10, 0, (Integer) d.data.getOrDefault("mode", 0),
					(t < 0 ? 0x40 : 0) | tenths % 10);
			r[18 + 8] = 24;
			c.send(r);
		});
	}
}
