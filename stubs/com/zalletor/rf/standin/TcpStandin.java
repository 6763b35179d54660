// Stand-in for the remote TCP server the app logs in to (MinaService.tcpHost) and, started a second time, for a device's pairing hotspot.
package com.zalletor.rf.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain loopback TCP server speaking the app's "hd" frames (core.CmdManage lists the request layouts,
 * the reply layouts are those the app's parsers read). It keeps what it is told per account and per
 * device, and answers from that.
 *
 * Adding commands: write a class of your own in this package with a
 *   static void register() { TcpStandin.CMDS.put("cr", (c, f) -> ...); TcpStandin.ZM.put(0x6b, (c, d, f) -> ...); }
 * and add the one line "YourClass.register();" to the static block below.
 * - CMDS: plain frames by their letters f[4..5] (f is the whole frame, "hd" and length included).
 * - INNER: frames tunnelled in "mh"/"KZ" by the inner letters f[22..23]; d is the addressed device
 *   (null when the stand-in doesn't know it: then nothing is answered, as for a device offline).
 *   Inner offset k, as the app's parsers count it, is f[k + 18]; for "KZ" the trailing 12 bytes
 *   are cut off before the handler runs and kept in c.kz.
 * - ZM: "zm" frames by DataCmd (inner [15] = f[33]); unregistered ones go to {@link #zmState}.
 * - RT: record layouts of "rt" replies by table id, where they differ from what "wt" stored.
 * Replies: c.send(frame) with frames from {@link #frame}, {@link #tunnel}, {@link #zmReply}.
 * State: {@link #accounts}, {@link #devices} (Account.data / Device.data take anything a handler
 * wants to keep), {@link #smsCodes}.
 */
public class TcpStandin {
	public static final Charset GBK = Charset.forName("GBK");

	public interface Cmd { void handle(Conn c, byte[] f) throws IOException; }
	public interface Inner { void handle(Conn c, Device d, byte[] f) throws IOException; }
	public interface Rt { byte[] record(Device d, byte[] written); }
	/** Bytes a device reports after the 9-byte header of a table's rt reply, before the records; null for none. */
	public interface Head { byte[] extra(Device d, int table); }

	public static final Map<String, Cmd> CMDS = new ConcurrentHashMap<>();
	public static final Map<String, Inner> INNER = new ConcurrentHashMap<>();
	public static final Map<Integer, Inner> ZM = new ConcurrentHashMap<>();
	public static final Map<Integer, Rt> RT = new ConcurrentHashMap<>();
	public static final List<Head> HEADS = new CopyOnWriteArrayList<>();

	static {
		CMDS.put("hb", (c, f) -> c.send(frame("hb", 0, 0)));
		CMDS.put("cl", TcpStandin::login);
		CMDS.put("dr", TcpStandin::addDevice);
		CMDS.put("wr", TcpStandin::register);
		CMDS.put("rp", TcpStandin::smsCode);
		CMDS.put("mh", TcpStandin::tunnelled);
		CMDS.put("KZ", TcpStandin::tunnelled);
		INNER.put("zm", (c, d, f) -> ZM.getOrDefault(f[33] & 0xff, TcpStandin::zmState).handle(c, d, f));
		INNER.put("wt", TcpStandin::tableWrite);
		INNER.put("rt", TcpStandin::tableRead);
		ZM.put(0x53, (c, d, f) -> {
			if (d != null) {
				c.send(zmReply(f, 19, text(f, 37, 4).equals(d.pwd) ? 1 : 0));
			}
		});
		ChannelStandin.register();
		CloudStandin.register();
		CentreStandin.register();
		DeviceSetupStandin.register();
		RecordsStandin.register();
		CrontabStandin.register();
		LocationCameraStandin.register();
		SensorSettingStandin.register();
		SensorStandin.register();
	}

	public static class Account {
		public String user, pwd, nick = "";
		/** 0 the owner's account, 1 a sub-account (the app's CURRENTLOGINMODE) */
		public int mode;
		public final List<String> devices = Collections.synchronizedList(new ArrayList<>());
		public final Map<String, Object> data = new ConcurrentHashMap<>();
	}

	public static class Device {
		public String id, pwd;
		public int type;
		/** zm state: the parameter bytes (inner [18] on) last set for each DataCmd */
		public final Map<Integer, byte[]> zm = new ConcurrentHashMap<>();
		/** wt tables by table id: records by their index byte */
		public final Map<Integer, TreeMap<Integer, byte[]>> tables = new ConcurrentHashMap<>();
		public final Map<String, Object> data = new ConcurrentHashMap<>();
	}

	/** One connection from the app. */
	public static class Conn {
		public final TcpStandin server;
		public Account account;
		public String kz = "";
		private final OutputStream out;

		Conn(TcpStandin server, OutputStream out) {
			this.server = server;
			this.out = out;
		}

		/** The account logged in on this connection, or the last one logged in (the app reconnects without a new login). */
		public Account account() {
			return account != null ? account : server.lastLogin;
		}

		/** Writes one whole frame (once the server isn't held); the app's decoder wants a gap between frames. */
		public synchronized void send(byte[] frame) throws IOException {
			server.awaitRelease();
			out.write(frame);
			out.flush();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public final Map<String, Account> accounts = new ConcurrentHashMap<>();
	public final Map<String, Device> devices = new ConcurrentHashMap<>();
	/** The SMS verification codes the app asked to be texted, by phone number. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	/** The Wi-Fi settings a pairing hotspot was given ("ssid", "password"). */
	public final Map<String, String> pairing = new ConcurrentHashMap<>();
	public volatile Account lastLogin;
	private boolean held;
	private ServerSocket server;
	private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());

	/** Starts on the port (0 = a free one) on loopback. */
	public TcpStandin start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					s.setTcpNoDelay(true);
					sockets.add(s);
					Thread r = new Thread(() -> serve(s), "TcpStandin-conn");
					r.setDaemon(true);
					r.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "TcpStandin");
		t.setDaemon(true);
		t.start();
		return this;
	}

	/**
	 * Holds the replies (on): they go out once released (off). The app hands a reply to the screen resumed
	 * last, and a device's answer never comes before the screen that asked is up: tests hold the replies
	 * while a screen starts.
	 */
	public synchronized void hold(boolean on) {
		held = on;
		notifyAll();
	}

	synchronized void awaitRelease() throws IOException {
		while (held) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		hold(false);
		server.close();
		synchronized (sockets) {
			for (Socket s : sockets) {
				s.close();
			}
		}
	}

	public Account account(String user, String pwd) {
		Account a = new Account();
		a.user = user;
		a.pwd = pwd;
		accounts.put(user, a);
		return a;
	}

	/** A device the server can reach; with an account it is also in that account's list. */
	public Device device(Account owner, String id, int type, String pwd) {
		Device d = new Device();
		d.id = id;
		d.type = type;
		d.pwd = pwd;
		devices.put(id, d);
		if (owner != null && !owner.devices.contains(id)) {
			owner.devices.add(id);
		}
		return d;
	}

	private void serve(Socket s) {
		try (Socket sock = s) {
			DataInputStream in = new DataInputStream(sock.getInputStream());
			Conn c = new Conn(this, sock.getOutputStream());
			while (true) {
				int b0 = in.read(), b1 = in.read();
				if (b1 < 0) {
					return;
				}
				if (b0 == 'h' && b1 == 'd') {
					int len = in.readUnsignedShort();
					byte[] f = new byte[Math.max(len, 6)];
					f[0] = 'h';
					f[1] = 'd';
					f[2] = (byte) (len >> 8);
					f[3] = (byte) len;
					in.readFully(f, 4, f.length - 4);
					Cmd h = CMDS.get(text(f, 4, 2));
					if (h != null) {
						h.handle(c, f);
					} else {
						System.err.println("TcpStandin: no handler for " + text(f, 4, 2));
					}
				} else {
					pairingText(c, in, b0, b1);
				}
			}
		} catch (IOException e) {
			// the app closed or the stand-in stopped
		}
	}

	/** The raw text a device's hotspot is sent: "wifi info\rssid:<ssid>\rpassword:<pwd>\r". */
	private void pairingText(Conn c, DataInputStream in, int b0, int b1) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		text.write(b0);
		text.write(b1);
		int crs = (b0 == '\r' ? 1 : 0) + (b1 == '\r' ? 1 : 0);
		while (crs < 3) {
			int b = in.read();
			if (b < 0) {
				return;
			}
			text.write(b);
			crs += b == '\r' ? 1 : 0;
		}
		String[] lines = new String(text.toByteArray(), GBK).split("\r");
		boolean ok = lines.length >= 3 && lines[0].equals("wifi info") && lines[1].startsWith("ssid:")
				&& lines[2].startsWith("password:");
		if (ok) {
			pairing.put("ssid", lines[1].substring(5));
			pairing.put("password", lines[2].substring(9));
		}
		c.send(frame("ap", ok ? 0 : 1));
	}

	// ---- the plain commands

	/** cl: [8..127] account, [128..143] password. Reply [6] 0 ok / 1 wrong name or password, [7] login mode. */
	static void login(Conn c, byte[] f) throws IOException {
		Account a = c.server.accounts.get(text(f, 8, 120));
		if (a == null || !a.pwd.equals(text(f, 128, 16))) {
			c.send(frame("cl", 1, 0));
			return;
		}
		c.account = a;
		c.server.lastLogin = a;
		c.send(frame("cl", 0, a.mode));
	}

	/** dr: [8..19] device id, [20..35] name. Reply [6] 0 ok / 2 device offline / 1 name empty, [7] device type. */
	static void addDevice(Conn c, byte[] f) throws IOException {
		Device d = c.server.devices.get(text(f, 8, 12));
		Account a = c.account();
		if (d == null || a == null) {
			c.send(frame("dr", 2, 0));
		} else if (text(f, 20, 16).isEmpty()) {
			c.send(frame("dr", 1, d.type));
		} else {
			if (!a.devices.contains(d.id)) {
				a.devices.add(d.id);
			}
			d.data.put("name", text(f, 20, 16));
			c.send(frame("dr", 0, d.type));
		}
	}

	/** wr: [8..127] account, [128..143] password, [144..159] nickname. Reply [6] 0 ok / 3 account exists. */
	static void register(Conn c, byte[] f) throws IOException {
		String user = text(f, 8, 120);
		if (c.server.accounts.containsKey(user)) {
			c.send(frame("wr", 3));
			return;
		}
		c.server.account(user, text(f, 128, 16)).nick = text(f, 144, 16);
		c.send(frame("wr", 0));
	}

	/** rp: [9..28] phone, [29..38] the code to text it. Reply [6] 0 sent / 7 phone already registered / 10 bad number. */
	static void smsCode(Conn c, byte[] f) throws IOException {
		String phone = text(f, 9, 20);
		if (c.server.accounts.containsKey(phone)) {
			c.send(frame("rp", 7));
		} else if (!phone.matches("[0-9]+")) {
			c.send(frame("rp", 10));
		} else {
			c.server.smsCodes.put(phone, text(f, 29, 10));
			c.send(frame("rp", 0));
		}
	}

	static void tunnelled(Conn c, byte[] f) throws IOException {
		if (f[4] == 'K') {
			c.kz = text(f, f.length - 12, 12);
			f = Arrays.copyOf(f, f.length - 12);
		} else {
			c.kz = "";
		}
		Inner h = INNER.get(text(f, 22, 2));
		if (h == null) {
			System.err.println("TcpStandin: no handler for tunnelled " + text(f, 22, 2));
			return;
		}
		h.handle(c, c.server.devices.get(text(f, 8, 12)), f);
	}

	// ---- the tunnelled commands

	/**
	 * zm by default: a request with parameters beyond Param1 (inner [19] on, not all 0 or 0xFF) is a
	 * control and sets the device's state for its DataCmd; one without is a query. Both are answered
	 * with the state from inner [18] on.
	 */
	public static void zmState(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		byte[] params = Arrays.copyOfRange(f, 36, f.length);
		boolean query = true;
		for (int i = 1; i < params.length; i++) {
			query &= params[i] == 0 || params[i] == (byte) 0xff;
		}
		int dataCmd = f[33] & 0xff;
		if (!query || !d.zm.containsKey(dataCmd)) {
			d.zm.put(dataCmd, params);
		}
		byte[] state = d.zm.get(dataCmd);
		byte[] r = zmReply(f, 18);
		System.arraycopy(state, 0, r, 36, Math.min(state.length, r.length - 36));
		c.send(r);
	}

	/** wt: inner [8..9] table LE, [10] op (0 add, 1 modify, 2 delete by index, 3 delete all), [11..] record. Reply: the request, result [7] = 0. */
	static void tableWrite(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		int table = (f[26] & 0xff) | (f[27] & 0xff) << 8;
		TreeMap<Integer, byte[]> records = d.tables.computeIfAbsent(table, k -> new TreeMap<>());
		byte[] record = Arrays.copyOfRange(f, 29, f.length);
		synchronized (records) {
			int op = f[28] & 0xff;
			if (op == 3) {
				records.clear();
			} else if (record.length > 0 && op == 2) {
				// a scene rule, written with its index | 0x80, is deleted by its index
				records.remove(records.containsKey(record[0] & 0xff) ? record[0] & 0xff : record[0] & 0xff | 0x80);
			} else if (record.length > 0) {
				records.put(record[0] & 0xff, record);
			}
		}
		byte[] r = tunnel(d.id, Arrays.copyOfRange(f, 22, f.length));
		r[25] = 0;
		c.send(r);
	}

	/**
	 * rt: inner [8..9] table LE, [13] package. Reply: the request's 13-byte inner header, then the
	 * records of that package, as many as fit in one frame (layout from RT or as written).
	 */
	static void tableRead(Conn c, Device d, byte[] f) throws IOException {
		if (d == null) {
			return;
		}
		int table = (f[26] & 0xff) | (f[27] & 0xff) << 8;
		List<byte[]> recs = new ArrayList<>();
		TreeMap<Integer, byte[]> records = d.tables.get(table);
		if (records != null) {
			synchronized (records) {
				for (byte[] w : records.values()) {
					recs.add(RT.containsKey(table) ? RT.get(table).record(d, w) : w);
				}
			}
		}
		int pkg = f.length > 31 ? f[31] & 0xff : 0;
		ByteArrayOutputStream p = new ByteArrayOutputStream();
		p.write(f, 22, 9);
		for (Head h : HEADS) {
			byte[] extra = h.extra(d, table);
			if (extra != null) {
				p.write(extra);
			}
		}
		byte[] head = p.toByteArray();
		int room = 1023 - 22 - head.length, skip = 0;
		for (byte[] r : recs) {
			// a package holds what fits; package n starts after the records of the packages before it
			if (room < r.length) {
				if (skip++ == pkg) {
					break;
				}
				p.reset();
				p.write(head);
				room = 1023 - 22 - head.length;
			}
			p.write(r, 0, r.length);
			room -= r.length;
		}
		if (skip < pkg) {
			p.reset();
			p.write(head);
		}
		c.send(tunnel(d.id, p.toByteArray()));
	}

	// ---- frames

	/** "hd", total length, the letters, then the bytes given ([6] the result in most replies). */
	public static byte[] frame(String cmd, int... bytes) {
		byte[] f = new byte[6 + bytes.length];
		f[0] = 'h';
		f[1] = 'd';
		f[2] = (byte) (f.length >> 8);
		f[3] = (byte) f.length;
		f[4] = (byte) cmd.charAt(0);
		f[5] = (byte) cmd.charAt(1);
		for (int i = 0; i < bytes.length; i++) {
			f[6 + i] = (byte) bytes[i];
		}
		return f;
	}

	/** A frame from a device: "mh", [8..19] its id, [20..21] the payload's length, the payload (inner letters on). */
	public static byte[] tunnel(String deviceId, byte[] payload) {
		byte[] f = new byte[22 + payload.length];
		byte[] head = frame("mh", 0, 0);
		System.arraycopy(head, 0, f, 0, 8);
		f[2] = (byte) (f.length >> 8);
		f[3] = (byte) f.length;
		byte[] id = Arrays.copyOf(deviceId.getBytes(GBK), 12);
		for (int i = deviceId.getBytes(GBK).length; i < 12; i++) {
			id[i] = ' ';
		}
		System.arraycopy(id, 0, f, 8, 12);
		f[20] = (byte) (payload.length >> 8);
		f[21] = (byte) payload.length;
		System.arraycopy(payload, 0, f, 22, payload.length);
		return f;
	}

	/** The device's answer to a zm request: the request with inner [14] = 1 and the values from inner [at] on. */
	public static byte[] zmReply(byte[] request, int at, int... values) {
		byte[] r = tunnel(text(request, 8, 12), Arrays.copyOfRange(request, 22, request.length));
		r[32] = 1;
		for (int i = 0; i < values.length && at + 18 + i < r.length; i++) {
			r[at + 18 + i] = (byte) values[i];
		}
		return r;
	}

	/** Text field: GBK, up to the first 0, spaces trimmed. */
	public static String text(byte[] f, int from, int len) {
		int end = from;
		while (end < Math.min(from + len, f.length) && f[end] != 0) {
			end++;
		}
		return new String(f, from, end - from, GBK).trim();
	}

	/**
	 * Starts a stand-in for a run: TcpStandin [port] [seed file]. The seed file has one line per entry:
	 * "account <user> <password>" or "device <user> <id> <type> <password>" (see README "Running").
	 */
	public static void main(String[] args) throws Exception {
		TcpStandin s = new TcpStandin().start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		Map<String, Account> byUser = new HashMap<>();
		if (args.length > 1) {
			for (String line : Files.readAllLines(new File(args[1]).toPath())) {
				String[] w = line.trim().split("\\s+");
				if (w[0].equals("account")) {
					byUser.put(w[1], s.account(w[1], w[2]));
				} else if (w[0].equals("device")) {
					s.device(byUser.get(w[1]), w[2], Integer.parseInt(w[3]), w[4]);
				}
			}
		}
		System.out.println("TcpStandin on 127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}
}
