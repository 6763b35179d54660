// Stand-in for the glnk camera SDK (glnk.client.indep): the search for cameras on the local network.
package glnk.client.indep;

import android.content.Context;

import glnk.client.OnLanSearchListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Sends one UDP datagram "GLNK_SEARCH" to the address in the system property glnk.lan ("host:port",
 * the LAN's broadcast address and the cameras' search port) and reports each answer "gid ip" for
 * three seconds, then onSearchFinish; without the property it finds nothing. Callbacks come on the
 * search thread.
 */
public class LanSearchIndep {
	public static final String REQUEST = "GLNK_SEARCH";
	private static final int SEARCH_MS = 3000;
	private final OnLanSearchListener listener;
	private volatile DatagramSocket socket;

	public LanSearchIndep(Context context, OnLanSearchListener listener) {
		this.listener = listener;
	}

	/** 0 started, -1 a search is running. */
	public synchronized int start() {
		if (socket != null) {
			return -1;
		}
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
		} catch (IOException e) {
			return -1;
		}
		final DatagramSocket s = socket;
		Thread t = new Thread(() -> search(s), "LanSearchIndep");
		t.setDaemon(true);
		t.start();
		return 0;
	}

	private void search(DatagramSocket s) {
		String lan = System.getProperty("glnk.lan", "");
		int colon = lan.lastIndexOf(':');
		try {
			if (colon > 0) {
				byte[] req = REQUEST.getBytes(StandardCharsets.UTF_8);
				s.send(new DatagramPacket(req, req.length, InetAddress.getByName(lan.substring(0, colon)),
						Integer.parseInt(lan.substring(colon + 1))));
				long end = System.currentTimeMillis() + SEARCH_MS;
				byte[] buf = new byte[512];
				while (System.currentTimeMillis() < end) {
					s.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					try {
						s.receive(p);
					} catch (SocketTimeoutException e) {
						break;
					}
					String[] answer = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim().split(" ");
					if (answer.length == 2) {
						listener.onSearched(answer[0], answer[1]);
					}
				}
			}
		} catch (IOException e) {
			// stopped, or the network refused
		} finally {
			s.close();
			synchronized (this) {
				if (socket == s) {
					socket = null;
				}
			}
			listener.onSearchFinish();
		}
	}

	public synchronized void stop() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	public void release() {
		stop();
	}
}
