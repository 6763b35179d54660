// Stand-in for a device waiting for smart-config: decodes the EspTouch packet lengths sent to it on loopback and answers.
package com.zalletor.rf.standin;

import com.espressif.iot.esptouch.EsptouchTask;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens on a loopback UDP port. Each datagram counts only by its length less 40; a run of three
 * (crc|data high nibbles, 0x100+index, crc|data low nibbles) gives one datum byte when the CRC
 * matches. Once the whole datum is in (total length, password length, SSID length, phone IP,
 * password, SSID), it keeps the wifi it was given and answers the phone's listen port with
 * SSID+password length, its BSSID and its IP, then calls onJoined (the device goes online).
 */
public class SmartConfigDevice implements Closeable {
	private final DatagramSocket socket;
	private final byte[] bssid = new byte[6];
	private final int replyPort;
	private final Map<Integer, Integer> datum = new HashMap<Integer, Integer>();
	private volatile Runnable onJoined;
	public volatile String ssid, password;

	/** bssidHex: 12 hex digits, the ID the app will use for the device; replyPort: the phone's listen port */
	public SmartConfigDevice(String bssidHex, int replyPort) throws Exception {
		for (int i = 0; i < 6; i++) {
			bssid[i] = (byte) Integer.parseInt(bssidHex.substring(i * 2, i * 2 + 2), 16);
		}
		this.replyPort = replyPort;
		socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		Thread t = new Thread("smartconfig-device") {
			public void run() {
				receive();
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void setOnJoined(Runnable onJoined) {
		this.onJoined = onJoined;
	}

	private void receive() {
		int prev2 = -1, prev1 = -1;
		byte[] buf = new byte[1024];
		while (!socket.isClosed() && ssid == null) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				socket.receive(p);
				int v = p.getLength() - 40;
				if (prev2 >= 0 && prev2 < 0x100 && prev1 >= 0x100 && prev1 < 0x200 && v >= 0 && v < 0x100) {
					int index = prev1 - 0x100;
					int b = ((prev2 & 0x0f) << 4) | (v & 0x0f);
					if ((((prev2 & 0xf0) | (v >> 4)) & 0xff) == EsptouchTask.crc8(b, index)) {
						datum.put(index, b);
						tryJoin();
					}
				}
				prev2 = prev1;
				prev1 = v;
			} catch (Exception e) {
				return;
			}
		}
	}

	private void tryJoin() throws Exception {
		Integer total = datum.get(0);
		if (total == null || total < 7) {
			return;
		}
		byte[] d = new byte[total];
		for (int i = 0; i < total; i++) {
			Integer b = datum.get(i);
			if (b == null) {
				return;
			}
			d[i] = (byte) (int) b;
		}
		int pwdLen = d[1] & 0xff, ssidLen = d[2] & 0xff;
		if (7 + pwdLen + ssidLen != total) {
			datum.clear();
			return;
		}
		byte[] reply = new byte[11];
		reply[0] = (byte) (ssidLen + pwdLen);
		System.arraycopy(bssid, 0, reply, 1, 6);
		System.arraycopy(InetAddress.getLoopbackAddress().getAddress(), 0, reply, 7, 4);
		InetAddress phone = InetAddress.getByAddress(new byte[] { d[3], d[4], d[5], d[6] });
		password = new String(d, 7, pwdLen, StandardCharsets.UTF_8);
		ssid = new String(d, 7 + pwdLen, ssidLen, StandardCharsets.UTF_8);
		for (int i = 0; i < 3; i++) {
			socket.send(new DatagramPacket(reply, reply.length, phone, replyPort));
		}
		Runnable r = onJoined;
		if (r != null) {
			r.run();
		}
	}

	@Override
	public void close() {
		socket.close();
	}
}
