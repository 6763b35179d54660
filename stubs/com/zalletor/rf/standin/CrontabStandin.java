// Stand-in for a device's timer table (table 6) behind the remote server: what the timer page reads of its answers.
package com.zalletor.rf.standin;

/**
 * wt on table 6: the answer names the timer at inner [6] (its number, 0x80 added for a delete), which
 * is how the timer page tells a switch from a delete. rt on table 6: inner [12] of the answer is the
 * power-off memory, as last set with zm 0x6b (Param1 0x0c, Param2 the state). The timer page only
 * sets it (Mode 0, DataLen 15), so such a zm 0x6b is kept as sent, 0 (off) included; the other
 * zm 0x6b (Mode 1, or the 10-byte read) are the companion's alarm timing (DeviceSetupStandin).
 */
public class CrontabStandin {

	static void register() {
		final TcpStandin.Inner write = TcpStandin.INNER.get("wt");
		final TcpStandin.Inner read = TcpStandin.INNER.get("rt");
		// DeviceSetupStandin's alarm timing, registered before
		final TcpStandin.Inner alarmTiming = TcpStandin.ZM.get(0x6b);
		TcpStandin.ZM.put(0x6b, (c, d, f) -> {
			if (f[32] != 1 && f[26] != 10) {
				RecordsStandin.setState(c, d, f);
			} else {
				alarmTiming.handle(c, d, f);
			}
		});
		TcpStandin.INNER.put("wt", (c, d, f) -> {
			if (table(f) == 6 && f.length > 29) {
				f[24] = (byte) ((f[28] == 2 ? 0x80 : 0) | (f[29] & 0x7f));
			}
			write.handle(c, d, f);
		});
		TcpStandin.INNER.put("rt", (c, d, f) -> {
			byte[] memory = d == null ? null : d.zm.get(0x6b);
			if (table(f) == 6 && memory != null && memory.length > 1 && memory[0] == 0x0c) {
				f[30] = memory[1];
			}
			read.handle(c, d, f);
		});
	}

	private static int table(byte[] f) {
		return (f[26] & 0xff) | (f[27] & 0xff) << 8;
	}
}
