// Stand-in for the Espressif EspTouch library's EsptouchTask (not served): smart-config by UDP packet lengths.
package com.espressif.iot.esptouch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Sends the SSID and password coded in the lengths of UDP datagrams: guide lengths 515..512, then
 * per datum byte three datagrams (crc high nibble|data high nibble, 0x100+index, crc low|data low),
 * each plus 40. Datum: total length, password length, SSID length, phone IP (4), password, SSID.
 * A device that decoded it answers to the listen port with 11 bytes: SSID+password length, its
 * BSSID (6), its IP (4). Where the datagrams go is a setting (preferences "esptouch": target_host,
 * target_port, listen_port); it defaults to this machine's loopback, never a broadcast address.
 */
public class EsptouchTask implements IEsptouchTask {
	public static final String PREFS = "esptouch";
	private static final int EXTRA_LEN = 40;
	private static final int INTERVAL_MS = 5;
	private static final long TIMEOUT_MS = 58000;

	private final byte[] ssid, pwd;
	private final String host;
	private final int targetPort, listenPort;
	private volatile boolean interrupted = false;
	private volatile DatagramSocket sendSocket, listenSocket;
	private volatile Result result;

	public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
		ssid = (apSsid == null ? "" : apSsid).getBytes(StandardCharsets.UTF_8);
		pwd = (apPassword == null ? "" : apPassword).getBytes(StandardCharsets.UTF_8);
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		host = sp.getString("target_host", "127.0.0.1");
		targetPort = sp.getInt("target_port", 7001);
		listenPort = sp.getInt("listen_port", 18266);
	}

	@Override
	public void interrupt() {
		interrupted = true;
		close(sendSocket);
		close(listenSocket);
	}

	@Override
	public IEsptouchResult executeForResult() {
		try {
			listenSocket = new DatagramSocket(listenPort);
			listenSocket.setSoTimeout(200);
			sendSocket = new DatagramSocket();
			sendSocket.connect(InetAddress.getByName(host), targetPort);
			Thread listener = new Thread() {
				public void run() {
					listen();
				}
			};
			listener.start();
			int[] lengths = getDataLengths(sendSocket.getLocalAddress().getAddress());
			long end = System.currentTimeMillis() + TIMEOUT_MS;
			while (!interrupted && result == null && System.currentTimeMillis() < end) {
				for (int len = 515; len >= 512 && result == null; len--) {
					send(len);
				}
				for (int i = 0; i < lengths.length && result == null; i++) {
					send(lengths[i]);
				}
			}
			listener.join(500);
		} catch (Exception e) {
			// interrupted or no socket: falls through to the result below
		} finally {
			close(sendSocket);
			close(listenSocket);
		}
		if (result != null) {
			return result;
		}
		return new Result(false, interrupted, null, null);
	}

	private void send(int len) throws Exception {
		sendSocket.send(new DatagramPacket(new byte[len], len));
		Thread.sleep(INTERVAL_MS);
	}

	private int[] getDataLengths(byte[] ip) {
		ByteArrayOutputStream datum = new ByteArrayOutputStream();
		datum.write(7 + pwd.length + ssid.length);
		datum.write(pwd.length);
		datum.write(ssid.length);
		datum.write(ip, 0, 4);
		datum.write(pwd, 0, pwd.length);
		datum.write(ssid, 0, ssid.length);
		byte[] data = datum.toByteArray();
		int[] lengths = new int[data.length * 3];
		for (int i = 0; i < data.length; i++) {
			int b = data[i] & 0xff;
			int crc = crc8(b, i);
			lengths[i * 3] = EXTRA_LEN + ((crc & 0xf0) | (b >> 4));
			lengths[i * 3 + 1] = EXTRA_LEN + 0x100 + i;
			lengths[i * 3 + 2] = EXTRA_LEN + (((crc & 0x0f) << 4) | (b & 0x0f));
		}
		return lengths;
	}

	/** CRC-8 (poly 0x31, reflected) over the datum byte and its index */
	public static int crc8(int data, int index) {
		int crc = 0;
		for (int v : new int[] { data, index }) {
			crc ^= v & 0xff;
			for (int k = 0; k < 8; k++) {
				crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8c : crc >> 1;
			}
		}
		return crc;
	}

	private void listen() {
		byte[] buf = new byte[64];
		while (!interrupted && result == null) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				listenSocket.receive(p);
				if (p.getLength() >= 11 && (buf[0] & 0xff) == ((ssid.length + pwd.length) & 0xff)) {
					StringBuilder bssid = new StringBuilder();
					for (int i = 1; i <= 6; i++) {
						bssid.append(String.format("%02x", buf[i] & 0xff));
					}
					byte[] ip = { buf[7], buf[8], buf[9], buf[10] };
					result = new Result(true, false, bssid.toString(), InetAddress.getByAddress(ip));
				}
			} catch (SocketTimeoutException e) {
				// keep listening until the sender stops
			} catch (Exception e) {
				return;
			}
		}
	}

	private static void close(DatagramSocket s) {
		if (s != null) {
			s.close();
		}
	}

	private static class Result implements IEsptouchResult {
		private final boolean suc, cancelled;
		private final String bssid;
		private final InetAddress address;

		Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
			this.suc = suc;
			this.cancelled = cancelled;
			this.bssid = bssid;
			this.address = address;
		}

		public boolean isSuc() {
			return suc;
		}

		public String getBssid() {
			return bssid;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		public InetAddress getInetAddress() {
			return address;
		}
	}
}
