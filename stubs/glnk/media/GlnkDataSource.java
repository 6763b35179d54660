// Stand-in for the glnk camera SDK (glnk.media): a camera's stream for a player, over a GlnkChannel.
package glnk.media;

import glnk.client.DataChannel;
import glnk.client.DataSourceListener2;
import glnk.client.GlnkChannel;
import glnk.client.GlnkClient;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Passes the channel's reports to its GlnkDataSourceListener and its frames to the player, counts the
 * data and frame rates each second, and records the frames as they come (startRecordVideo: each frame
 * as an int length and its bytes, the format GlnkPlayer.LocalFilePlay reads). This stand-in's cameras
 * have no sound: talking and listening answer -1.
 */
public class GlnkDataSource {
	private final GlnkChannel channel;
	private volatile GlnkDataSourceListener listener;
	volatile GlnkPlayer player;
	private DataOutputStream record;
	private long rateStart = System.currentTimeMillis();
	private int rateBytes, rateFrames;

	public GlnkDataSource(GlnkClient client) {
		channel = new GlnkChannel(new Reports());
	}

	public GlnkDataSource(GlnkClient client, DataChannel dataChannel) {
		channel = dataChannel != null ? dataChannel.getGlnkChannel() : new GlnkChannel(null);
		channel.setDataSourceListener(new Reports());
	}

	public GlnkChannel getGlnkChannel() {
		return channel;
	}

	public void setGlnkDataSourceListener(GlnkDataSourceListener listener) {
		this.listener = listener;
	}

	public void setMetaData(String gid, String user, String pwd, int channelNo, int streamType, int dataType) {
		channel.setMetaData(gid, user, pwd, channelNo, streamType, dataType);
	}

	public void setMetaData(String gid, String user, byte[] pwd, int channelNo, int streamType, int dataType) {
		channel.setMetaData(gid.getBytes(), user.getBytes(), pwd, channelNo, streamType, dataType);
	}

	/** A camera at its own address. */
	public void setMetaData2(String ip, int port, String user, String pwd, int channelNo, int streamType, int dataType) {
		channel.setAddress(ip, port);
		channel.setMetaData("", user, pwd, channelNo, streamType, dataType);
	}

	public synchronized int startRecordVideo(int format, String path) {
		if (record != null) {
			return -1;
		}
		try {
			record = new DataOutputStream(new FileOutputStream(path));
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	public synchronized void stopRecordVideo() {
		if (record != null) {
			try {
				record.close();
			} catch (IOException e) {
				// the frames written stay
			}
			record = null;
		}
	}

	private synchronized void recordFrame(byte[] frame) {
		if (record != null) {
			try {
				record.writeInt(frame.length);
				record.write(frame);
			} catch (IOException e) {
				stopRecordVideo();
			}
		}
	}

	public int startTracking() {
		return -1;
	}

	public void stopTracking() {
	}

	public int startTalking() {
		return -1;
	}

	public void stopTalking() {
	}

	public void setTalkVolue(double volume) {
	}

	public void setTrackVole(double volume) {
	}

	public int speed(int mode, int value) {
		return channel.remoteFileCtrlRequest(mode, value, 0, 0);
	}

	public int remoteFileRequest(String fileName) {
		return channel.remoteFileRequest(fileName);
	}

	public int remoteFileRequest2(int channelNo, int recordType, int year, int month, int day, int time) {
		return channel.remoteFileRequest2(channelNo, recordType, year, month, day, time);
	}

	public int startStream(int channelNo, int streamType, int dataType) {
		return channel.start();
	}

	public void stopStream() {
		channel.stop();
	}

	GlnkDataSourceListener listener() {
		return listener;
	}

	private class Reports extends DataSourceListener2 {
		@Override
		protected void onConnecting() {
			GlnkDataSourceListener l = listener;
			if (l != null) l.onConnecting();
		}

		@Override
		protected void onConnected(int mode, String ip, int port) {
			GlnkDataSourceListener l = listener;
			if (l != null) l.onConnected(mode, ip, port);
		}

		@Override
		protected void onDisconnected(int errcode) {
			GlnkDataSourceListener l = listener;
			if (l != null) l.onDisconnected(errcode);
		}

		@Override
		protected void onAuthorized(int result) {
			GlnkDataSourceListener l = listener;
			if (l != null) l.onAuthorized(result);
		}

		@Override
		protected void onIOCtrl(int type, byte[] data) {
			GlnkDataSourceListener l = listener;
			if (l != null) l.onIOCtrl(type, data);
		}

		@Override
		protected void onVideoData(byte[] data, int frameIndex, int timestamp, boolean isIFrame) {
			recordFrame(data);
			GlnkPlayer p = player;
			if (p != null) {
				p.frame(data);
			}
			rateBytes += data.length;
			rateFrames++;
			long now = System.currentTimeMillis();
			GlnkDataSourceListener l = listener;
			if (now - rateStart >= 1000) {
				if (l != null) {
					l.onDataRate(rateBytes);
					l.onVideoFrameRate(rateFrames);
					l.onAppVideoFrameRate(p != null && p.isPlaying() ? rateFrames : 0);
				}
				rateStart = now;
				rateBytes = rateFrames = 0;
			}
		}
	}
}
