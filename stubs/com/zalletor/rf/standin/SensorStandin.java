// Stand-in for the thresholds and corrections a device keeps per sensor rule table: set by the rule screens' zm requests, read back in the header of that table's rt reply.
package com.zalletor.rf.standin;

import java.util.Arrays;

/**
 * The rule screens read their sensor's rule table (rt) on opening, then set the sensor's threshold
 * with a zm request (DataCmd below, values in Param2..Param5 = inner [19..22]); the device answers
 * the zm as any other (TcpStandin.zmState) and from then on reports the values in the header of
 * that table's rt reply, where the screens read them: [10] Param2, [11] Param3, [6] Param4,
 * [12] Param5; for the temperature commands 0x69/0x6C (Param3 is the sensor) [10] Param2 and
 * [12] Param4. The table is the one the app read last from the device ("sensorTable").
 * The current screen's phase-failure setting (0x7B with Param5 0xF4) is kept apart: a phase-failure
 * device (type 183) reports it after the header of its current tables (36, 0x08xx; a GSM one's 25)
 * at [13..14] (Param2..3), a meter device (190, 197, 200) also its threshold at [15] (Param4),
 * records after it.
 */
public class SensorStandin {
	/** rainfall, temperature, humidity (red 0x6C/0x6D), CO2, light, wind, PMx, NH3, voltage, current, red type 124 */
	static final int[] THRESHOLD_CMDS = { 0x65, 0x69, 0x6a, 0x6c, 0x6d, 0x70, 0x71, 0x72, 0x75, 0x76, 0x7a, 0x7b, 0xf7 };

	static void register() {
		final TcpStandin.Inner zm = TcpStandin.INNER.get("zm"), rt = TcpStandin.INNER.get("rt"), wt = TcpStandin.INNER.get("wt");
		TcpStandin.INNER.put("wt", (c, d, f) -> {
			// the rainfall table (25) of the rainfall devices: a delete names rule 117-120 as 101-104
			// (TableManage with Constat.deleteSettingRainfallBit)
			int table = (f[26] & 0xff) | (f[27] & 0xff) << 8;
			if (table == 25 && f.length > 29 && f[28] == 2 && (f[29] & 0x7f) > 100 && (f[29] & 0x7f) < 105) {
				f[29] += 16;
			}
			wt.handle(c, d, f);
		});
		TcpStandin.INNER.put("zm", (c, d, f) -> {
			int dataCmd = f[33] & 0xff;
			// a threshold setting: DataLen 0x0F, Param1 0x0C (other requests share some of these DataCmds)
			if (f.length > 40 && f[26] == 0x0f && f[36] == 0x0c && Arrays.stream(THRESHOLD_CMDS).anyMatch(x -> x == dataCmd)) {
				if (d != null && d.data.containsKey("sensorTable") && !query(f)) {
					d.data.put((dataCmd == 0x7b && f[40] == (byte) 0xf4 ? "phase:" : "threshold:") + d.data.get("sensorTable"), Arrays.copyOfRange(f, 33, 41));
				}
				TcpStandin.zmState(c, d, f);
			} else {
				zm.handle(c, d, f);
			}
		});
		// the smoke sensor's device (type 103) reports its linkage records (table 16) as index, hour,
		// minute, command (SmokeSettingActivity); they are written as index, command, hour, minute
		final TcpStandin.Rt inputs = TcpStandin.RT.get(16);
		TcpStandin.RT.put(16, (d, w) -> d.type == 103 && w.length >= 4 ? new byte[] { w[0], w[2], w[3], w[1] }
				: inputs != null ? inputs.record(d, w) : w);
		// voltage (35) and current (36) rules of sensor 0 are written without the number's high byte;
		// the device reports it after the hour (6 bytes, 17 with the delays of 177/183/187, 18 on meters)
		for (int t : new int[] { 35, 36 }) {
			TcpStandin.RT.put(t, (d, w) -> w.length + 1 != (d.type == 190 || d.type == 197 || d.type == 200 ? 18
					: d.type == 177 || d.type == 183 || d.type == 187 ? 17 : 6) ? w : insertAt(w, 5, (byte) 0));
		}
		// the water devices (76, 179) report their water rules (0x25) in 5 bytes, without the number's high byte
		TcpStandin.RT.put(0x25, (d, w) -> (d.type == 76 || d.type == 179) && w.length == 6 ? Arrays.copyOf(w, 5) : w);
		TcpStandin.INNER.put("rt", (c, d, f) -> {
			int table = (f[26] & 0xff) | (f[27] & 0xff) << 8;
			if (d != null) {
				d.data.put("sensorTable", table);
				byte[] t = (byte[]) d.data.get("threshold:" + table);
				// the reply's header is the request's (inner [4..12]); t: DataCmd, DeviceIDH, DeviceIDL, Param1..Param5
				if (t != null && f.length > 30) {
					boolean temp = (t[0] & 0xff) == 0x69 || (t[0] & 0xff) == 0x6c;
					f[28] = t[4];
					f[30] = temp ? t[6] : t[7];
					if (!temp) {
						f[29] = t[5];
						f[24] = t[6];
					}
				}
			}
			rt.handle(c, d, f);
		});
		TcpStandin.HEADS.add((d, table) -> {
			int phase = table != 36 && table >> 8 != 8 && (table != 25 || d.type != 183) ? 0 : d.type == 183 ? 2 : d.type == 190 || d.type == 197 || d.type == 200 ? 3 : 0;
			return phase == 0 ? null : Arrays.copyOfRange((byte[]) d.data.getOrDefault("phase:" + table, new byte[8]), 4, 4 + phase);
		});
		// type 124's sensor tables (the sensor index, its kind in the high byte): the table version
		// at [13..14] after the header, 0 (the screens then always take the records); a GSM one's
		// temperature and humidity tables (0x01xx, 0x02xx) have none, as their screens read it only on a red-tag 124
		TcpStandin.HEADS.add((d, table) -> d.type == 124 && table > 0xff && (d.id.startsWith("m") || table >> 8 > 2) ? new byte[2] : null);
	}

	private static byte[] insertAt(byte[] w, int at, byte b) {
		byte[] r = new byte[w.length + 1];
		System.arraycopy(w, 0, r, 0, at);
		r[at] = b;
		System.arraycopy(w, at, r, at + 1, w.length - at);
		return r;
	}

	/** As TcpStandin.zmState: no parameter beyond Param1 other than 0 or 0xFF. */
	private static boolean query(byte[] f) {
		for (int i = 37; i < f.length; i++) {
			if (f[i] != 0 && f[i] != (byte) 0xff) {
				return false;
			}
		}
		return true;
	}
}
