// Stand-in for the glnk cameras and their server: what a GlnkChannel reaches by GID (glnk.server) and what answers the LAN search (glnk.lan).
package com.zalletor.rf.standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A loopback TCP server on one port, and a UDP socket on the same port, speaking the wire of the
 * glnk.client stand-in (GlnkChannel, LanSearchIndep). Each camera has a GID, a user and a password,
 * and a pan/tilt position that PTZ commands move (9 up, 10 down, 11 left, 12 right, one step each; 13 to
 * preset n, whose position is pan (n-1)%8, tilt (n-1)/8); it
 * sends five frames a second, whose colour shows the position. It keeps what it is sent.
 */
public class CameraStandin {
	public static final int WIDTH = 32, HEIGHT = 24;

	public static class Cam {
		public String gid, user, pwd;
		public volatile int pan, tilt;
		/** PTZ commands received, "cmd param" */
		public final List<String> ptz = Collections.synchronizedList(new ArrayList<>());
		/** IO data received: type, then the bytes */
		public final List<Object[]> io = Collections.synchronizedList(new ArrayList<>());
		public volatile int viewers;
	}

	public final Map<String, Cam> cameras = new ConcurrentHashMap<>();
	private ServerSocket tcp;
	private DatagramSocket udp;
	private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());

	public Cam camera(String gid, String user, String pwd) {
		Cam c = new Cam();
		c.gid = gid;
		c.user = user;
		c.pwd = pwd;
		cameras.put(gid, c);
		return c;
	}

	/** Starts on the port (0 = a free one) on loopback. */
	public CameraStandin start(int port) throws IOException {
		tcp = new ServerSocket();
		tcp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), tcp.getLocalPort()));
		daemon("CameraStandin", () -> {
			while (!tcp.isClosed()) {
				try {
					Socket s = tcp.accept();
					sockets.add(s);
					daemon("CameraStandin-conn", () -> serve(s));
				} catch (IOException e) {
					return;
				}
			}
		});
		daemon("CameraStandin-search", this::search);
		return this;
	}

	public int port() {
		return tcp.getLocalPort();
	}

	/** The system properties that point the glnk stand-in at this server and its LAN search. */
	public void use() {
		System.setProperty("glnk.server", "127.0.0.1:" + port());
		System.setProperty("glnk.lan", "127.0.0.1:" + port());
	}

	public void stop() throws IOException {
		tcp.close();
		udp.close();
		synchronized (sockets) {
			for (Socket s : sockets) {
				s.close();
			}
		}
	}

	private static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** LAN search: each "GLNK_SEARCH" datagram is answered with one "gid ip" per camera. */
	private void search() {
		byte[] buf = new byte[512];
		while (!udp.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				udp.receive(p);
				if (!new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim().equals("GLNK_SEARCH")) {
					continue;
				}
				for (Cam c : cameras.values()) {
					byte[] answer = (c.gid + " " + udp.getLocalAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8);
					udp.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
				}
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		Cam cam = null;
		try (Socket sock = s) {
			DataInputStream in = new DataInputStream(sock.getInputStream());
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			String gid = in.readUTF();
			String user = new String(bytes(in), StandardCharsets.UTF_8);
			byte[] pwd = bytes(in);
			in.readInt();
			in.readInt();
			in.readInt();
			// a camera reached at its own address (no GID) is the only one, or the first
			cam = gid.isEmpty() && !cameras.isEmpty() ? cameras.values().iterator().next() : cameras.get(gid);
			int result = cam == null ? -1 : cam.user.equals(user) && Arrays.equals(cam.pwd.getBytes(StandardCharsets.UTF_8), pwd) ? 0 : -2;
			out.writeInt(result);
			out.flush();
			if (result != 0) {
				return;
			}
			cam.viewers++;
			final Cam c = cam;
			daemon("CameraStandin-frames", () -> frames(c, out, sock));
			while (true) {
				int kind = in.readByte();
				if (kind == 'P') {
					int cmd = in.readInt(), param = in.readInt();
					cam.ptz.add(cmd + " " + param);
					if (cmd == 13) {
						cam.pan = (param - 1) % 8;
						cam.tilt = (param - 1) / 8;
					}
					cam.tilt += cmd == 9 ? 1 : cmd == 10 ? -1 : 0;
					cam.pan += cmd == 12 ? 1 : cmd == 11 ? -1 : 0;
				} else if (kind == 'I') {
					int type = in.readInt();
					cam.io.add(new Object[] { type, bytes(in) });
				} else if (kind == 'M') {
					cam.io.add(new Object[] { -1, bytes(in) });
				} else if (kind == 'K') {
					synchronized (out) {
						out.writeByte('K');
						out.writeInt(0);
						out.flush();
					}
				}
			}
		} catch (IOException e) {
			// the app closed or the stand-in stopped
		} finally {
			if (cam != null && cam.viewers > 0) {
				cam.viewers--;
			}
		}
	}

	/** The stream format, then a frame every 200 ms until the connection closes. */
	private void frames(Cam cam, DataOutputStream out, Socket sock) {
		try {
			synchronized (out) {
				out.writeByte('F');
				byte[] format = java.nio.ByteBuffer.allocate(28).order(java.nio.ByteOrder.LITTLE_ENDIAN)
						.putInt(WIDTH).putInt(HEIGHT).putInt(5).putInt(1).putInt(0).putInt(0).putInt(0).array();
				out.writeInt(format.length);
				out.write(format);
				out.flush();
			}
			for (int index = 0; !sock.isClosed(); index++) {
				byte[] frame = frame(cam);
				synchronized (out) {
					out.writeByte('V');
					out.writeInt(index);
					out.writeInt(frame.length);
					out.write(frame);
					out.flush();
				}
				Thread.sleep(200);
			}
		} catch (IOException | InterruptedException e) {
			// closed
		}
	}

	/** short width, short height, RGB: red and green from the pan and tilt, a white cross in the middle. */
	public static byte[] frame(Cam cam) {
		byte[] f = new byte[4 + WIDTH * HEIGHT * 3];
		f[1] = WIDTH;
		f[3] = HEIGHT;
		int r = Math.floorMod(128 + cam.pan * 16, 256), g = Math.floorMod(128 + cam.tilt * 16, 256);
		for (int y = 0, p = 4; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++, p += 3) {
				boolean cross = x == WIDTH / 2 || y == HEIGHT / 2;
				f[p] = (byte) (cross ? 255 : r);
				f[p + 1] = (byte) (cross ? 255 : g);
				f[p + 2] = (byte) (cross ? 255 : 64);
			}
		}
		return f;
	}

	private static byte[] bytes(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	/**
	 * Starts one for a run: CameraStandin [port] [seed file], seed lines "camera <gid> <user> <password>";
	 * the app's JVM then needs -Dglnk.server=127.0.0.1:<port> -Dglnk.lan=127.0.0.1:<port>.
	 */
	public static void main(String[] args) throws Exception {
		CameraStandin s = new CameraStandin().start(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
		if (args.length > 1) {
			for (String line : Files.readAllLines(new File(args[1]).toPath())) {
				String[] w = line.trim().split("\\s+");
				if (w[0].equals("camera")) {
					s.camera(w[1], w[2], w[3]);
				}
			}
		}
		System.out.println("CameraStandin on 127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}
}
