// Stand-in for a device's relay channels behind the remote server: the home page's channel switching (zm 0x54).
package com.zalletor.rf.standin;

/**
 * zm DataCmd 0x54: inner [19..20] (Param2, Param3) a control code, two bits per channel from channel 1
 * up (0 close, 1 open, 2 jog: on and back off, 3 leave as is). The reply carries the channels that are
 * on at inner [19] (bit 0 = channel 1); the device keeps them in data "channels".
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
			c.send(TcpStandin.zmReply(f, 19, channels));
		});
	}
}
