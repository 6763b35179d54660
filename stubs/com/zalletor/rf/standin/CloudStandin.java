// Stand-in for the remote server's cloud scenes, sub-accounts and sub-account devices (part of TcpStandin).
package com.zalletor.rf.standin;

import static com.zalletor.rf.standin.TcpStandin.frame;
import static com.zalletor.rf.standin.TcpStandin.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in server's cloud scenes (ka/kd/kr/sn, sa/sd/sr), sub-accounts (cr/ru/du) and the
 * devices a sub-account may see (ao/ro/do), kept per account in Account.data; and, on the device
 * side, a scene's channel states (zm 0x56 save / 0x57 read, per scene number) and the "bf" 0x36
 * request that readies a device for a scene. A sub-account is an Account of mode 1 whose devices
 * are the ones it was given; it logs in with its own name and password.
 */
public class CloudStandin {

	/** A cloud scene: name, picture, and its devices (id to type, control order, delay). */
	public static class Scene {
		public String name;
		public int pic;
		public int runs;
		public final Map<String, int[]> devices = new LinkedHashMap<>();
	}

	static void register() {
		TcpStandin.CMDS.put("ka", CloudStandin::sceneAdd);
		TcpStandin.CMDS.put("kd", (c, f) -> c.send(frame("kd", scenes(c).remove(f[8] & 0xff) != null ? 0 : 0xfa)));
		TcpStandin.CMDS.put("kr", CloudStandin::sceneList);
		TcpStandin.CMDS.put("sn", CloudStandin::sceneRun);
		TcpStandin.CMDS.put("sa", CloudStandin::sceneDeviceAdd);
		TcpStandin.CMDS.put("sd", (c, f) -> {
			Scene s = scenes(c).get(f[8] & 0xff);
			c.send(frame("sd", s != null && s.devices.remove(text(f, 9, 12)) != null ? 0 : 0xfa));
		});
		TcpStandin.CMDS.put("sr", CloudStandin::sceneDeviceList);
		TcpStandin.CMDS.put("cr", CloudStandin::userAdd);
		TcpStandin.CMDS.put("ru", CloudStandin::userList);
		TcpStandin.CMDS.put("du", CloudStandin::userDelete);
		TcpStandin.CMDS.put("ao", CloudStandin::userDeviceAdd);
		TcpStandin.CMDS.put("ro", CloudStandin::userDeviceList);
		TcpStandin.CMDS.put("do", (c, f) -> {
			TcpStandin.Account u = sub(c, text(f, 9, 16));
			c.send(frame("do", u != null && u.devices.remove(text(f, 25, 12)) ? 0 : 1));
		});
		// zm Param2 (inner [19]) is the scene number, Param3/Param4 ([20]/[21]) the control code low/high
		TcpStandin.ZM.put(0x56, (c, d, f) -> {
			d.data.put("scene:" + (f[37] & 0xff), (f[38] & 0xff) | (f[39] & 0xff) << 8);
			c.send(TcpStandin.zmReply(f, 19, 1));
		});
		TcpStandin.ZM.put(0x57, (c, d, f) -> {
			int code = (Integer) d.data.getOrDefault("scene:" + (f[37] & 0xff), 0xffff);
			c.send(TcpStandin.zmReply(f, 18, code >> 8, code & 0xff));
		});
		TcpStandin.Inner bf = TcpStandin.INNER.get("bf");
		TcpStandin.INNER.put("bf", (c, d, f) -> {
			if ((f[33] & 0xff) != 0x36) {
				if (bf != null) bf.handle(c, d, f);
				return;
			}
			if (d == null) return;
			// the device is ready to join scene Param1: status 0x25, DataCmd + 1
			byte[] r = TcpStandin.tunnel(d.id, Arrays.copyOfRange(f, 22, f.length));
			r[32] = 0x25;
			r[33] = 0x37;
			c.send(r);
		});
	}

	/** The account whose scenes and sub-accounts these are: a sub-account's owner, else the account. */
	static TcpStandin.Account owner(TcpStandin.Conn c) {
		TcpStandin.Account a = c.account();
		return a != null && a.data.get("owner") != null ? (TcpStandin.Account) a.data.get("owner") : a;
	}

	static TreeMap<Integer, Scene> scenes(TcpStandin.Conn c) {
		return scenes(owner(c));
	}

	/** The account's cloud scenes by number. */
	@SuppressWarnings("unchecked")
	public static TreeMap<Integer, Scene> scenes(TcpStandin.Account owner) {
		return (TreeMap<Integer, Scene>) owner.data.computeIfAbsent("scenes", k -> new TreeMap<Integer, Scene>());
	}

	@SuppressWarnings("unchecked")
	public static Map<String, TcpStandin.Account> subs(TcpStandin.Account owner) {
		return (Map<String, TcpStandin.Account>) owner.data.computeIfAbsent("subs", k -> new LinkedHashMap<String, TcpStandin.Account>());
	}

	static TcpStandin.Account sub(TcpStandin.Conn c, String name) {
		return subs(owner(c)).get(name);
	}

	/** ka: [8..23] name, [24] picture, [25] scene number; a number already there is renamed. Reply [6] 0 / 1 name empty or taken. */
	static void sceneAdd(TcpStandin.Conn c, byte[] f) throws IOException {
		String name = text(f, 8, 16);
		int no = f[25] & 0xff;
		TreeMap<Integer, Scene> scenes = scenes(c);
		boolean taken = false;
		for (Map.Entry<Integer, Scene> e : scenes.entrySet()) {
			taken |= e.getKey() != no && e.getValue().name.equals(name);
		}
		if (name.isEmpty() || taken || c.account().mode == 1) {
			c.send(frame("ka", 1));
			return;
		}
		Scene s = scenes.computeIfAbsent(no, k -> new Scene());
		s.name = name;
		s.pic = f[24] & 0xff;
		c.send(frame("ka", 0));
	}

	/** kr: records of 18 bytes from [10]: name (16), picture, number; as many frames as needed. */
	static void sceneList(TcpStandin.Conn c, byte[] f) throws IOException {
		ByteArrayOutputStream recs = new ByteArrayOutputStream();
		for (Map.Entry<Integer, Scene> e : scenes(c).entrySet()) {
			recs.write(Arrays.copyOf(e.getValue().name.getBytes(TcpStandin.GBK), 16), 0, 16);
			recs.write(e.getValue().pic);
			recs.write(e.getKey());
		}
		sendRecords(c, "kr", recs.toByteArray(), 18);
	}

	/** sn: [8] 0xe8, [9] scene number; the scene is run. Reply [6] 0 / 0xFA not found. */
	static void sceneRun(TcpStandin.Conn c, byte[] f) throws IOException {
		Scene s = scenes(c).get(f[9] & 0xff);
		if (s != null) {
			s.runs++;
		}
		c.send(frame("sn", s != null ? 0 : 0xfa));
	}

	/** sa: [8] scene, [9..20] device id, [21] type, [22..25] control order, [26..29] delay (BE); adds or updates. */
	static void sceneDeviceAdd(TcpStandin.Conn c, byte[] f) throws IOException {
		Scene s = scenes(c).get(f[8] & 0xff);
		if (s == null || c.account().mode == 1) {
			c.send(frame("sa", s == null ? 0xfa : 1));
			return;
		}
		s.devices.put(text(f, 9, 12), new int[] { f[21] & 0xff, int4(f, 22), int4(f, 26) });
		c.send(frame("sa", 0));
	}

	/** sr: [8] scene; records of 37 bytes from [10]: id (12), name (16), type, control order, delay (BE). */
	static void sceneDeviceList(TcpStandin.Conn c, byte[] f) throws IOException {
		Scene s = scenes(c).get(f[8] & 0xff);
		if (s == null) {
			c.send(frame("sr", 0xfa));
			return;
		}
		ByteArrayOutputStream recs = new ByteArrayOutputStream();
		for (Map.Entry<String, int[]> e : s.devices.entrySet()) {
			TcpStandin.Device d = c.server.devices.get(e.getKey());
			Object name = d != null ? d.data.get("name") : null;
			recs.write(field(e.getKey(), 12), 0, 12);
			recs.write(field(name != null ? name.toString() : "", 16), 0, 16);
			recs.write(e.getValue()[0]);
			recs.write(be4(e.getValue()[1]), 0, 4);
			recs.write(be4(e.getValue()[2]), 0, 4);
		}
		sendRecords(c, "sr", recs.toByteArray(), 37);
	}

	/**
	 * cr: [8] type, [9..24] name, [25..40] password, [41..56] the owner's password. Adds a sub-account,
	 * or sets the password of one the owner has. Reply [6] 0 / 1 name empty / 2 no permission / 3 name taken.
	 */
	static void userAdd(TcpStandin.Conn c, byte[] f) throws IOException {
		TcpStandin.Account a = c.account();
		String name = text(f, 9, 16);
		if (a == null || a.mode == 1 || !a.pwd.equals(text(f, 41, 16))) {
			c.send(frame("cr", 2));
			return;
		}
		if (name.isEmpty()) {
			c.send(frame("cr", 1));
			return;
		}
		TcpStandin.Account u = subs(a).get(name);
		if (u == null && c.server.accounts.containsKey(name)) {
			c.send(frame("cr", 3));
			return;
		}
		if (u == null) {
			u = c.server.account(name, text(f, 25, 16));
			u.mode = 1;
			u.data.put("owner", a);
			u.data.put("type", f[8] & 0xff);
			subs(a).put(name, u);
		}
		u.pwd = text(f, 25, 16);
		c.send(frame("cr", 0));
	}

	/** ru: records of 34 bytes from [10]: name (16), password (16), 0, type. */
	static void userList(TcpStandin.Conn c, byte[] f) throws IOException {
		if (c.account() == null || c.account().mode == 1) {
			c.send(frame("ru", 4));
			return;
		}
		ByteArrayOutputStream recs = new ByteArrayOutputStream();
		for (TcpStandin.Account u : subs(c.account()).values()) {
			recs.write(field(u.user, 16), 0, 16);
			recs.write(field(u.pwd, 16), 0, 16);
			recs.write(0);
			recs.write((Integer) u.data.getOrDefault("type", 1));
		}
		sendRecords(c, "ru", recs.toByteArray(), 34);
	}

	/** du: [8] type, [9..24] name. The sub-account goes, and can no longer log in. */
	static void userDelete(TcpStandin.Conn c, byte[] f) throws IOException {
		TcpStandin.Account a = c.account();
		TcpStandin.Account u = a == null || a.mode == 1 ? null : subs(a).remove(text(f, 9, 16));
		if (u != null) {
			c.server.accounts.remove(u.user, u);
		}
		c.send(frame("du", u != null ? 0 : 1));
	}

	/** ao: [8] type, [9..24] sub-account, [25..36] device id, [37..52] the owner's password; one of the owner's devices. */
	static void userDeviceAdd(TcpStandin.Conn c, byte[] f) throws IOException {
		TcpStandin.Account a = c.account();
		TcpStandin.Account u = sub(c, text(f, 9, 16));
		String id = text(f, 25, 12);
		boolean ok = u != null && a.mode == 0 && a.pwd.equals(text(f, 37, 16)) && a.devices.contains(id);
		if (ok && !u.devices.contains(id)) {
			u.devices.add(id);
		}
		c.send(frame("ao", ok ? 0 : 1));
	}

	/** ro: [10..25] sub-account (a sub-account may read its own); records of 13 bytes from [10]: id (12), type. */
	static void userDeviceList(TcpStandin.Conn c, byte[] f) throws IOException {
		String name = text(f, 10, 16);
		TcpStandin.Account u = c.account() != null && c.account().mode == 1 && c.account().user.equals(name) ? c.account()
				: sub(c, name);
		if (u == null) {
			c.send(frame("ro", 1));
			return;
		}
		ByteArrayOutputStream recs = new ByteArrayOutputStream();
		synchronized (u.devices) {
			for (String id : u.devices) {
				TcpStandin.Device d = c.server.devices.get(id);
				recs.write(field(id, 12), 0, 12);
				recs.write(d != null ? d.type : 0);
			}
		}
		sendRecords(c, "ro", recs.toByteArray(), 13);
	}

	/** Result 0 with records from [10], split over frames under 1024 bytes (the app adds up the replies). */
	static void sendRecords(TcpStandin.Conn c, String cmd, byte[] recs, int size) throws IOException {
		int per = (1023 - 10) / size * size, at = 0;
		do {
			int n = Math.min(per, recs.length - at);
			byte[] r = Arrays.copyOf(frame(cmd, 0, 0, 0, 0), 10 + n);
			r[2] = (byte) (r.length >> 8);
			r[3] = (byte) r.length;
			System.arraycopy(recs, at, r, 10, n);
			c.send(r);
			at += n;
		} while (at < recs.length);
	}

	static byte[] field(String s, int len) {
		return Arrays.copyOf(s.getBytes(TcpStandin.GBK), len);
	}

	static byte[] be4(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	static int int4(byte[] f, int at) {
		return (f[at] & 0xff) << 24 | (f[at + 1] & 0xff) << 16 | (f[at + 2] & 0xff) << 8 | (f[at + 3] & 0xff);
	}
}
