// Stand-in for the device side of adding and setting up devices: code learning, IR keys, RS-485 baud, alarm timing, binding.
package com.zalletor.rf.standin;

import com.zalletor.rf.standin.TcpStandin.Conn;
import com.zalletor.rf.standin.TcpStandin.Device;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * dr: a device already on another account is not added: [6] 3; one on this account is added again (a rename).
 * Tunnelled frames of the adding/setting-up jobs. Offsets are inner ones (inner k = frame k+18):
 * zm [14] Mode/result, [15] DataCmd, [16..17] device id, [18..] Param1...
 * - 0x68 code learning: Param2 1 = learn into slot Param3. Acknowledged with [14] 0; the code the
 *   device then hears ({@link #pressRemote}) goes back with [14] the slot, [16] 0x80 (learned),
 *   [17..20] the code, [21..22] 0, and into the slot's record of table 28.
 * - 0x75 IR keys, sub-command Param1: 0x31 list ([19] n, then n × key, learned, name 12),
 *   0x42 learn key Param2 (answered when a code is heard), 0x53 send, 0x64 clear, 0x86 rename
 *   (name at [22..33]); answers [19] key, [20] learned, [21] 1 done / 3 busy learning / 5 no such key.
 * - 0x73 / 0x93 RS-485 baud rate: Param2/Param3 low/high, answered with the rate the port now has.
 * - 107 / 111 alarm timing of the bound companion: read (Mode 0, DataLen 10) answers [14] 0,
 *   save (Mode 1, [17] set 1..3, Param1 still, Param2..5 once/interval BE) answers [14] 1; both
 *   carry the three sets (still, once BE, interval BE) at [18..32]. Other 107 frames are timers.
 * - bs binding: [8] 0 read / 1 bind / 2 unbind, [9] minutes, [10] n, uid, id, name 16; answered
 *   with [8] 0x80 | operation (| 0x40 when nothing is bound) and the binding.
 */
public class DeviceSetupStandin {
	private static final int[] BAUD_RATES = { 2400, 4800, 9600, 14400, 19200, 38400, 56000, 57600 };

	static void register() {
		TcpStandin.Cmd add = TcpStandin.CMDS.get("dr");
		TcpStandin.CMDS.put("dr", (c, f) -> {
			String id = TcpStandin.text(f, 8, 12);
			TcpStandin.Device d = c.server.devices.get(id);
			if (d != null && c.server.accounts.values().stream().anyMatch(a -> a != c.account() && a.devices.contains(id))) {
				c.send(TcpStandin.frame("dr", 3, d.type));
			} else {
				add.handle(c, f);
			}
		});
		TcpStandin.ZM.put(0x68, DeviceSetupStandin::learnCode);
		TcpStandin.ZM.put(0x75, DeviceSetupStandin::infrared);
		TcpStandin.ZM.put(0x73, DeviceSetupStandin::baudRate);
		TcpStandin.ZM.put(0x93, DeviceSetupStandin::baudRate);
		TcpStandin.ZM.put(107, DeviceSetupStandin::alarmTiming);
		TcpStandin.ZM.put(111, DeviceSetupStandin::alarmTiming);
		TcpStandin.INNER.put("bs", DeviceSetupStandin::binding);
	}

	/** An IR key of the device */
	public static class IrKey {
		public boolean learned;
		public String name;
		public int[] code;
	}

	/** What a learning device waits for: the connection and request to answer when a code is heard */
	private static class Learning {
		final Conn c;
		final byte[] request;

		Learning(Conn c, byte[] request) {
			this.c = c;
			this.request = request;
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<Integer, IrKey> irKeys(Device d) {
		return (Map<Integer, IrKey>) d.data.computeIfAbsent("irKeys", k -> new TreeMap<Integer, IrKey>());
	}

	private static int in(byte[] f, int k) {
		return f[k + 18] & 0xff;
	}

	/** A remote control's key is pressed near the device: a device in learning mode learns its code. */
	public static void pressRemote(Device d, int... code) throws IOException {
		Learning l = (Learning) d.data.remove("learning");
		if (l == null) {
			return;
		}
		byte[] f = l.request;
		if (in(f, 15) == 0x68) {
			int slot = in(f, 20);
			byte[] r = TcpStandin.zmReply(f, 16, 0x80, code[0], code[1], code[2], 0, 0, 0);
			r[32] = (byte) slot;
			TreeMap<Integer, byte[]> records = d.tables.get(28);
			if (records != null) {
				synchronized (records) {
					byte[] rec = records.get(slot);
					if (rec != null) {
						System.arraycopy(r, 34, rec, 1, 7);
					}
				}
			}
			l.c.send(r);
		} else {
			IrKey key = irKeys(d).computeIfAbsent(in(f, 19), k -> new IrKey());
			key.learned = true;
			key.code = code;
			if (key.name == null) {
				key.name = "Button" + in(f, 19);
			}
			l.c.send(TcpStandin.zmReply(f, 19, in(f, 19), 1, 1));
		}
	}

	static void learnCode(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		d.data.put("learning", new Learning(c, f));
		byte[] r = TcpStandin.zmReply(f, 18);
		r[32] = 0;
		c.send(r);
	}

	static void infrared(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		Map<Integer, IrKey> keys = irKeys(d);
		int sub = in(f, 18), no = in(f, 19);
		IrKey key = keys.get(no);
		boolean learned = key != null && key.learned;
		if (sub == 0x31) {
			byte[] p = Arrays.copyOfRange(f, 22, 22 + Math.max(19, 16 + 14 * keys.size()));
			p[14 - 4] = 1;
			p[19 - 4] = (byte) keys.size();
			int at = 20 - 4;
			for (Map.Entry<Integer, IrKey> e : keys.entrySet()) {
				p[at] = (byte) (int) e.getKey();
				p[at + 1] = (byte) (e.getValue().learned ? 1 : 0);
				byte[] name = Arrays.copyOf(e.getValue().name.getBytes(TcpStandin.GBK), 12);
				System.arraycopy(name, 0, p, at + 2, 12);
				at += 14;
			}
			c.send(TcpStandin.tunnel(d.id, p));
		} else if (no < 1 || no > 15) {
			c.send(TcpStandin.zmReply(f, 19, no, 0, 5));
		} else if (sub == 0x42) {
			if (d.data.containsKey("learning")) {
				c.send(TcpStandin.zmReply(f, 19, no, learned ? 1 : 0, 3));
			} else {
				d.data.put("learning", new Learning(c, f));
			}
		} else if (sub == 0x53) {
			c.send(TcpStandin.zmReply(f, 19, no, learned ? 1 : 0, learned ? 1 : 5));
		} else if (sub == 0x64) {
			if (learned) {
				keys.remove(no);
			}
			c.send(TcpStandin.zmReply(f, 19, no, 0, learned ? 1 : 5));
		} else if (sub == 0x86) {
			key = keys.computeIfAbsent(no, k -> new IrKey());
			key.name = TcpStandin.text(f, 22 + 18, 12);
			c.send(TcpStandin.zmReply(f, 19, no, key.learned ? 1 : 0, 1));
		}
	}

	static void baudRate(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		int rate = in(f, 19) | in(f, 20) << 8;
		if (Arrays.stream(BAUD_RATES).anyMatch(r -> r == rate)) {
			d.data.put("baud485", rate);
		}
		int now = (Integer) d.data.getOrDefault("baud485", 9600);
		c.send(TcpStandin.zmReply(f, 19, now & 0xff, now >> 8));
	}

	static void alarmTiming(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		int mode = in(f, 14);
		if (mode != 1 && in(f, 8) != 10) {
			TcpStandin.zmState(c, d, f);
			return;
		}
		int[][] sets = (int[][]) d.data.computeIfAbsent("alarmTiming",
				k -> new int[][] { { 1, 500, 500 }, { 1, 500, 2000 }, { 1, 60000, 0 } });
		int set = in(f, 17);
		if (mode == 1 && set >= 1 && set <= 3) {
			sets[set - 1] = new int[] { in(f, 18), in(f, 19) << 8 | in(f, 20), in(f, 21) << 8 | in(f, 22) };
		}
		byte[] p = Arrays.copyOf(Arrays.copyOfRange(f, 22, f.length), 33 - 4);
		p[8 - 4] = 33 - 8;
		p[14 - 4] = (byte) (mode == 1 ? 1 : 0);
		for (int i = 0; i < 3; i++) {
			int at = 18 - 4 + i * 5;
			p[at] = (byte) sets[i][0];
			p[at + 1] = (byte) (sets[i][1] >> 8);
			p[at + 2] = (byte) sets[i][1];
			p[at + 3] = (byte) (sets[i][2] >> 8);
			p[at + 4] = (byte) sets[i][2];
		}
		c.send(TcpStandin.tunnel(d.id, p));
	}

	static void binding(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		int op = in(f, 8);
		byte[] bound = (byte[]) d.data.get("binding");
		if (op == 1) {
			// minutes, uid length, uid, companion id, name
			bound = Arrays.copyOfRange(f, 9 + 18, f.length);
			d.data.put("binding", bound);
		} else if (op == 2) {
			d.data.remove("binding");
			bound = null;
		}
		byte[] p = new byte[Math.max(7, 5 + (bound == null ? 0 : bound.length))];
		p[0] = 'b';
		p[1] = 's';
		p[4] = (byte) (0x80 | op | (bound == null ? 0x40 : 0));
		if (bound != null) {
			System.arraycopy(bound, 0, p, 5, bound.length);
		}
		c.send(TcpStandin.tunnel(d.id, p));
	}
}
