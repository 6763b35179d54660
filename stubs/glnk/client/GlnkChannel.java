// Stand-in for the glnk camera SDK (glnk.client): a connection to one camera, its stream and its commands.
package glnk.client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

/**
 * Connects over TCP to the server of GlnkClient (or to the address given by setAddress) and speaks to
 * the camera by its GID. Wire, big-endian (java.io.Data streams):
 * - hello: UTF gid, int+bytes user, int+bytes password, int channel, int stream type, int data type;
 *   answer: int 0 authorised, -1 no such camera, -2 wrong user or password.
 * - camera to app: byte 'F' int+bytes stream format (GlnkStreamFormat); 'V' int frame index, int+bytes frame
 *   (short width, short height, RGB bytes); 'I' int type, int+bytes IO data; 'K' int keep-alive result.
 * - app to camera: 'P' int cmd, int param (PTZ: 9 up, 10 down, 11 left, 12 right, 0 stop,
 *   13 go to the preset numbered param); 'I' int type,
 *   int+bytes; 'M' int+bytes (maker's data); 'K' keep-alive.
 * Callbacks come on the channel's own thread.
 */
public class GlnkChannel {
	private DataSourceListener2 listener;
	private String gid = "";
	private byte[] user = new byte[0], pwd = new byte[0];
	private int channelNo, streamType, dataType;
	private String host;
	private int port;
	private volatile Socket socket;
	private volatile DataOutputStream out;
	private volatile boolean authorised;
	private Thread thread;

	public GlnkChannel(DataSourceListener2 listener) {
		this.listener = listener;
	}

	public void setDataSourceListener(DataSourceListener2 listener) {
		this.listener = listener;
	}

	public void setMetaData(String gid, String user, String pwd, int channelNo, int streamType, int dataType) {
		setMetaData(gid.getBytes(), user.getBytes(), pwd.getBytes(), channelNo, streamType, dataType);
	}

	public void setMetaData(byte[] gid, byte[] user, byte[] pwd, int channelNo, int streamType, int dataType) {
		this.gid = new String(gid).trim();
		this.user = user;
		this.pwd = pwd;
		this.channelNo = channelNo;
		this.streamType = streamType;
		this.dataType = dataType;
	}

	/** A camera reached at its own address instead of through the server. */
	public void setAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setAuthMode(int mode) {
	}

	public void setModeChangeable(boolean changeable) {
	}

	public void setReconnectable(boolean reconnectable) {
	}

	public void setSendAudioEnable(boolean enable) {
	}

	/** 0 started (the outcome comes through the listener), -1 nothing to connect to. */
	public synchronized int start() {
		if (thread != null) {
			return 0;
		}
		if (gid.isEmpty() && host == null) {
			return -1;
		}
		thread = new Thread(this::run, "GlnkChannel " + gid);
		thread.setDaemon(true);
		thread.start();
		return 0;
	}

	private void run() {
		listener.onConnecting();
		String[] server = host != null ? new String[] { host, String.valueOf(port) } : GlnkClient.address("glnk.server");
		int reason = -1;
		try (Socket s = new Socket()) {
			if (server == null) {
				throw new IOException("no glnk.server");
			}
			socket = s;
			s.connect(new InetSocketAddress(server[0], Integer.parseInt(server[1])), 5000);
			DataOutputStream o = new DataOutputStream(s.getOutputStream());
			DataInputStream in = new DataInputStream(s.getInputStream());
			o.writeUTF(gid);
			writeBytes(o, user);
			writeBytes(o, pwd);
			o.writeInt(channelNo);
			o.writeInt(streamType);
			o.writeInt(dataType);
			o.flush();
			listener.onConnected(host != null ? 0 : 1, server[0], Integer.parseInt(server[1]));
			int result = in.readInt();
			authorised = result == 0;
			listener.onAuthorized(authorised ? 1 : result);
			if (!authorised) {
				return;
			}
			out = o;
			reason = 0;
			while (true) {
				int kind = in.readByte();
				if (kind == 'F') {
					listener.onAVStreamFormat(readBytes(in));
				} else if (kind == 'V') {
					int index = in.readInt();
					listener.onVideoData(readBytes(in), index, (int) System.currentTimeMillis(), true);
				} else if (kind == 'I') {
					int type = in.readInt();
					listener.onIOCtrl(type, readBytes(in));
				} else if (kind == 'K') {
					listener.onKeepliveResp(in.readInt());
				}
			}
		} catch (IOException e) {
			// closed by stop(), by the camera, or nothing reached
		} finally {
			authorised = false;
			out = null;
			socket = null;
			if (thread != null) {
				listener.onDisconnected(reason);
			}
		}
	}

	private static void writeBytes(DataOutputStream o, byte[] b) throws IOException {
		o.writeInt(b.length);
		o.write(b);
	}

	private static byte[] readBytes(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	/** Sends one message to the camera: 0 sent, -1 not connected. */
	private int send(int kind, int a, int b, byte[] data) {
		DataOutputStream o = out;
		if (o == null) {
			return -1;
		}
		try {
			synchronized (o) {
				o.writeByte(kind);
				if (kind == 'P') {
					o.writeInt(a);
					o.writeInt(b);
				} else if (kind == 'I') {
					o.writeInt(a);
				}
				if (data != null) {
					writeBytes(o, data);
				}
				o.flush();
			}
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public int sendPTZCmd(int cmd, int param) {
		return send('P', cmd, param, null);
	}

	public int sendData(int type, byte[] data) {
		return send('I', type, 0, data);
	}

	public int sendManuData(byte[] data) {
		return send('M', 0, 0, data);
	}

	public int keepliveReq() {
		return send('K', 0, 0, null);
	}

	/** The camera of this stand-in takes no talk-back video: -1. */
	public int sendTalkOfVideoData(int type, byte[] data, int length) {
		return -1;
	}

	/** No device information is reported by this stand-in's cameras. */
	public HashMap<String, Object> getDeviceInfo() {
		return null;
	}

	/** The cameras of this stand-in keep no recordings: the remote file calls answer -1. */
	public int getPlayBackVersion() {
		return -1;
	}

	public int searchRemoteFile(int channel, int recordType, int startYear, int startMonth, int startDay, int startHour,
			int startMin, int startSec, int endYear, int endMonth, int endDay, int endHour, int endMin, int endSec) {
		return -1;
	}

	public int searchRemoteFile2(int channel, int recordType, int startYear, int startMonth, int startDay, int startHour,
			int startMin, int startSec, int endYear, int endMonth, int endDay, int endHour, int endMin, int endSec) {
		return -1;
	}

	public int searchRemoteFile2(long channels, int recordType, int startYear, int startMonth, int startDay,
			int startHour, int startMin, int startSec, int endYear, int endMonth, int endDay, int endHour, int endMin,
			int endSec) {
		return -1;
	}

	public int remoteFileRequest(String fileName) {
		return -1;
	}

	public int remoteFileRequest2(int channel, int recordType, int year, int month, int day, int time) {
		return -1;
	}

	public int remoteFileCtrlRequest(int ctrl, int a, int b, int c) {
		return -1;
	}

	public int remoteFileCtrlRequest2(int ctrl, int a, int b, int c) {
		return -1;
	}

	public void stopStream() {
	}

	public boolean isAuthorised() {
		return authorised;
	}

	public void stop() {
		Thread t = thread;
		thread = null;
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void release() {
		stop();
	}
}
