// Part of the TCP stand-in (TcpStandin): a sensor's threshold setting (power, meter, water, dissolved oxygen, analog) and its read back with the sensor's rule table.
package com.zalletor.rf.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * zm DataCmd 0x78 power, 0x79 meter and water, 0x84 analog, 0x86 dissolved oxygen: [17] the sensor,
 * [18..30] Param1..13; the device keeps the parameters per sensor and answers with them from [18] on.
 * The rt reply of that sensor's table (id low byte = the sensor) carries them in its header: [10..11]
 * the value (Param2..3), [6] and [12] the threshold (Param4, Param5). An analog device (type 196)
 * puts the two raw values (Param6..13) at [13..20] of its channel tables (0x11..0x14), before the
 * records, and first reports its channels' parameters (bf, DataCmd 56): the 14 values of data
 * "analog" (int[], big-endian from [23]: two readings, the high and low limits of A1..A4, the four
 * channels' step words), then 4 unit names.
 */
public class SensorSettingStandin {
	static void register() {
		for (int dataCmd : new int[] { 0x78, 0x79, 0x84, 0x86 }) {
			TcpStandin.ZM.put(dataCmd, SensorSettingStandin::setting);
		}
		TcpStandin.Inner rt = TcpStandin.INNER.get("rt");
		TcpStandin.INNER.put("rt", (c, d, f) -> readBack(rt, c, d, f));
		TcpStandin.HEADS.add((d, table) -> {
			if (!analog(d, table & 0xff)) {
				return null;
			}
			byte[] p = (byte[]) d.data.get("setting" + (table & 0xff));
			return p == null ? new byte[8] : Arrays.copyOfRange(Arrays.copyOf(p, 13), 5, 13);
		});
	}

	/** An analog device's channel table: its two raw values go before the records. */
	private static boolean analog(TcpStandin.Device d, int sensor) {
		return d != null && d.type == 196 && sensor >= 0x11 && sensor <= 0x14;
	}

	static void setting(TcpStandin.Conn c, TcpStandin.Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		d.data.put("setting" + (f[35] & 0xff), Arrays.copyOfRange(f, 36, f.length));
		c.send(TcpStandin.zmReply(f, 18));
	}

	static void readBack(TcpStandin.Inner rt, TcpStandin.Conn c, TcpStandin.Device d, byte[] f) throws IOException {
		int sensor = f[26] & 0xff;
		byte[] p = d == null ? null : (byte[]) d.data.get("setting" + sensor);
		if (analog(d, sensor) && d.data.get("analog") != null) {
			c.send(analogReport(d, (int[]) d.data.get("analog")));
		}
		if (p == null) {
			rt.handle(c, d, f);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		rt.handle(new TcpStandin.Conn(c.server, out), d, f);
		byte[] r = out.toByteArray();
		p = Arrays.copyOf(p, 13);
		r[24] = p[3];
		r[28] = p[1];
		r[29] = p[2];
		r[30] = p[4];
		c.send(r);
	}

	static byte[] analogReport(TcpStandin.Device d, int[] values) {
		byte[] p = new byte[107];
		p[0] = 'b';
		p[1] = 'f';
		p[3] = (byte) 0xaa;
		p[4] = (byte) (p.length - 4);
		p[10] = 'O';
		p[11] = 56;
		for (int i = 0; i < 14 && i < values.length; i++) {
			for (int b = 0; b < 4; b++) {
				p[19 + i * 4 + b] = (byte) (values[i] >> (24 - 8 * b));
			}
		}
		return TcpStandin.tunnel(d.id, p);
	}
}
