// Stand-in for the remote server's account settings and a device's maintenance commands: the personal centre (um ua un, o* SMS/voice services; zp wf li #$ zm 0x74 0x76) and the device setting page (zm 0x51 0x52 0x55).
package com.zalletor.rf.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Account state (Account.data): "push" (0 on, 1 off), "sms"/"voice" a {@link Service} once opened.
 * Device state (Device.data): "wifi"/"wifipwd" the network it was sent, "led" an {@link Led},
 * "device2Param2" the type-specific value, "fw" its firmware version (default 10, V1.0) and "fwsize"
 * the bytes of the last firmware it fetched, "clockOffset" its clock against the server in ms,
 * "signal" (default 20), "ccid" its SIM card's ICCID and "simA" (true: card A, else card B).
 */
public class CentreStandin {
	/** An SMS or voice alarm service: [15] alarm on, the messages left, "sec,on|st x3,n1,n2,n3". */
	public static class Service {
		public int flags, remaining;
		public String numbers = "";
	}

	public static class Led {
		public int time, alarm;
		public String text = "";
	}

	/** Types whose signal reply has the ICCID length at inner [21] (no flag byte). */
	private static final int[] CCID_AT_21 = { 0x87, 0x68, 0x69, 0x93, 0x95, 0x96, 0x99, 0x9F, 0xA3, 0xA6, 0xAB, 0xAE,
			0xAF, 0xB0, 0xB1, 0xB7, 0xBB, 0xC2, 0xC4 };

	static void register() {
		// um: [8..23] new password, [24..39] old. Reply [6] 0 ok / 1 wrong old password.
		TcpStandin.CMDS.put("um", (c, f) -> {
			TcpStandin.Account a = c.account();
			boolean ok = a != null && a.pwd.equals(TcpStandin.text(f, 24, 16));
			if (ok) {
				a.pwd = TcpStandin.text(f, 8, 16);
			}
			c.send(TcpStandin.frame("um", ok ? 0 : 1));
		});
		// ua: [8..23] nickname.  un: [8] push state (1 off).
		TcpStandin.CMDS.put("ua", (c, f) -> {
			c.account().nick = TcpStandin.text(f, 8, 16);
			c.send(TcpStandin.frame("ua", 0));
		});
		TcpStandin.CMDS.put("un", (c, f) -> {
			c.account().data.put("push", f[8] & 0xff);
			c.send(TcpStandin.frame("un", 0));
		});
		for (String[] s : new String[][] { { "sms", "oa", "or", "om" }, { "voice", "ob", "oc", "od" } }) {
			// open: [8..11] messages BE. Reply [6] 0 opened / 0x38 open already.
			TcpStandin.CMDS.put(s[1], (c, f) -> {
				TcpStandin.Account a = c.account();
				if (a.data.containsKey(s[0])) {
					c.send(TcpStandin.frame(s[1], 0x38));
					return;
				}
				Service v = new Service();
				v.remaining = (f[8] & 0xff) << 24 | (f[9] & 0xff) << 16 | (f[10] & 0xff) << 8 | (f[11] & 0xff);
				a.data.put(s[0], v);
				c.send(TcpStandin.frame(s[1], 0));
			});
			// read: reply [6] 0, [7..8] flags BE, [9..12] left BE, [13] n, [14..] numbers; [6] 2 not open.
			TcpStandin.CMDS.put(s[2], (c, f) -> {
				Service v = (Service) c.account().data.get(s[0]);
				if (v == null) {
					c.send(TcpStandin.frame(s[2], 2));
					return;
				}
				byte[] list = v.numbers.getBytes(TcpStandin.GBK);
				int[] r = new int[8 + list.length];
				int[] head = { 0, v.flags >> 8, v.flags, v.remaining >> 24, v.remaining >> 16, v.remaining >> 8, v.remaining,
						list.length };
				System.arraycopy(head, 0, r, 0, 8);
				for (int i = 0; i < list.length; i++) {
					r[8 + i] = list[i];
				}
				c.send(TcpStandin.frame(s[2], r));
			});
			// modify: [8] alarm (128 on), [9] n, [10..] numbers. Reply [6] 0 / 2 not open.
			TcpStandin.CMDS.put(s[3], (c, f) -> {
				Service v = (Service) c.account().data.get(s[0]);
				if (v != null) {
					v.flags = (v.flags & 0x7fff) | ((f[8] & 0xff) == 128 ? 0x8000 : 0);
					v.numbers = new String(f, 10, f[9] & 0xff, TcpStandin.GBK);
				}
				c.send(TcpStandin.frame(s[3], v == null ? 2 : 0));
			});
		}
		// zp device password: inner [8..11] old, [12..15] new. Reply inner [7] 0 ok / 1 wrong old password.
		TcpStandin.INNER.put("zp", (c, d, f) -> {
			if (d == null) {
				return;
			}
			boolean ok = TcpStandin.text(f, 26, 4).equals(d.pwd);
			if (ok) {
				d.pwd = TcpStandin.text(f, 30, 4);
			}
			c.send(answer(d, f, ok ? 0 : 1));
		});
		// wf: inner [8] ssid length, [9..40] ssid, [41] password length, [42..105] password.
		TcpStandin.INNER.put("wf", (c, d, f) -> {
			if (d == null) {
				return;
			}
			d.data.put("wifi", TcpStandin.text(f, 27, f[26] & 0xff));
			d.data.put("wifipwd", TcpStandin.text(f, 60, f[59] & 0xff));
			c.send(answer(d, f, 0));
		});
		TcpStandin.INNER.put("li", CentreStandin::led);
		TcpStandin.INNER.put("#$", (c, d, f) -> {
			if (d != null) {
				int version = f[27] & 0xff;
				String url = new String(f, 29, f[28] & 0xff, TcpStandin.GBK);
				Thread t = new Thread(() -> upgrade(c, d, version, url), "CentreStandin-upgrade");
				t.setDaemon(true);
				t.start();
			}
		});
		// zm 0x76: the firmware version, answered as an upgrade frame with step 7.
		TcpStandin.ZM.put(0x76, (c, d, f) -> {
			if (d != null) {
				c.send(upgradeStep(d, 7, (Integer) d.data.getOrDefault("fw", 10)));
			}
		});
		// zm 0x74: the type-specific value, Param2 (inner [19]); the reply has it at inner [18].
		TcpStandin.ZM.put(0x74, (c, d, f) -> {
			if (d != null) {
				d.data.put("device2Param2", f[37] & 0xff);
				c.send(TcpStandin.zmReply(f, 18, f[37] & 0xff));
			}
		});
		// zm 0x51: the device clock at inner [19..24] (year - 2000, month, day, hour, minute, second).
		TcpStandin.ZM.put(0x51, (c, d, f) -> {
			if (d != null) {
				Calendar t = Calendar.getInstance();
				t.setTimeInMillis(System.currentTimeMillis() + (Long) d.data.getOrDefault("clockOffset", 0L));
				c.send(zmLong(f, t.get(Calendar.YEAR) - 2000, t.get(Calendar.MONTH) + 1, t.get(Calendar.DAY_OF_MONTH),
						t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE), t.get(Calendar.SECOND)));
			}
		});
		// zm 0x52: the device sets its clock from the server's.
		TcpStandin.ZM.put(0x52, (c, d, f) -> {
			if (d != null) {
				d.data.put("clockOffset", 0L);
				c.send(TcpStandin.zmReply(f, 19));
			}
		});
		// zm 0x55: signal as two ASCII digits at inner [19..20], then the SIM card: [21] 0x80 | 1 for card A
		// and [22] the ICCID's length (or, for CCID_AT_21 types, the length at [21]), the ICCID after it.
		TcpStandin.ZM.put(0x55, (c, d, f) -> {
			if (d == null) {
				return;
			}
			int signal = (Integer) d.data.getOrDefault("signal", 20);
			String ccid = (String) d.data.getOrDefault("ccid", "");
			ByteArrayOutputStream v = new ByteArrayOutputStream();
			v.write('0' + signal / 10 % 10);
			v.write('0' + signal % 10);
			boolean at21 = false;
			for (int t : CCID_AT_21) {
				at21 |= t == d.type;
			}
			if (!at21) {
				v.write(ccid.isEmpty() ? 0 : 0x80 | (Boolean.TRUE.equals(d.data.get("simA")) ? 1 : 0));
			}
			v.write(ccid.length());
			v.write(ccid.getBytes(TcpStandin.GBK), 0, ccid.length());
			byte[] b = v.toByteArray();
			int[] values = new int[b.length];
			for (int i = 0; i < b.length; i++) {
				values[i] = b[i];
			}
			c.send(zmLong(f, values));
		});
	}

	/** li: a read (inner [11] 227) or a write ([7] time high, [8] alarm, [9] time low, [11] length, [12..27] text); both answered with the device's LED state. */
	static void led(TcpStandin.Conn c, TcpStandin.Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		Led led = (Led) d.data.computeIfAbsent("led", k -> new Led());
		if ((f[29] & 0xff) != 227) {
			led.time = (f[25] & 0xff) << 8 | (f[27] & 0xff);
			led.alarm = f[26] & 0xff;
			led.text = TcpStandin.text(f, 30, 16);
		}
		byte[] text = led.text.getBytes(TcpStandin.GBK);
		byte[] p = new byte[24];
		p[0] = 'l';
		p[1] = 'i';
		p[3] = (byte) (led.time >> 8);
		p[4] = (byte) led.alarm;
		p[5] = (byte) led.time;
		p[6] = (byte) text.length;
		System.arraycopy(text, 0, p, 8, Math.min(16, text.length));
		c.send(TcpStandin.tunnel(d.id, p));
	}

	/** The device fetches the firmware from the URL and reports each step (1 download, 3 progress, 5 write, 6 done, 4 failed). */
	static void upgrade(TcpStandin.Conn c, TcpStandin.Device d, int version, String url) {
		try {
			c.send(upgradeStep(d, 1, 0));
			byte[] fw;
			try (InputStream in = new URL(url).openStream()) {
				fw = in.readAllBytes();
			} catch (IOException e) {
				c.send(upgradeStep(d, 4, 0));
				return;
			}
			c.send(upgradeStep(d, 3, 100));
			c.send(upgradeStep(d, 5, 0));
			d.data.put("fwsize", fw.length);
			d.data.put("fw", version);
			c.send(upgradeStep(d, 6, 0));
		} catch (IOException e) {
			// the app went away
		}
	}

	/** "#$" from the device: [6] its type's low byte, [7] the step, [8] the type's high byte, [9] a value. */
	static byte[] upgradeStep(TcpStandin.Device d, int step, int value) {
		return TcpStandin.tunnel(d.id, new byte[] { '#', '$', (byte) d.type, (byte) step, (byte) (d.type >> 8), (byte) value });
	}

	/** The request back from the device with inner [7] = the result. */
	static byte[] answer(TcpStandin.Device d, byte[] f, int result) {
		byte[] r = TcpStandin.tunnel(d.id, Arrays.copyOfRange(f, 22, f.length));
		r[25] = (byte) result;
		return r;
	}

	/** A zm reply with values from inner [19] on, lengthened to hold them ([8] DataLen follows the length). */
	static byte[] zmLong(byte[] f, int... values) {
		byte[] p = Arrays.copyOfRange(f, 22, Math.max(f.length, 22 + 15 + values.length));
		p[4] = (byte) (p.length + 4 - 8);
		p[10] = 1;
		for (int i = 0; i < values.length; i++) {
			p[15 + i] = (byte) values[i];
		}
		return TcpStandin.tunnel(TcpStandin.text(f, 8, 12), p);
	}
}
