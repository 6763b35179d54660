// Stand-in for the glnk camera SDK (glnk.client): a stream's format as a camera announces it (onAVStreamFormat).
package glnk.client;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Seven little-endian ints: video width, height, frame rate, I-frame interval, audio format, sample rate, channels. */
public class GlnkStreamFormat {
	private int videoWidth, videoHeight, videoFramerate, videoIFrameInterval, audiofmt, audioSampleRate, audioChannels;

	public static GlnkStreamFormat getGlnkStreamFormat(byte[] data) {
		GlnkStreamFormat f = new GlnkStreamFormat();
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		if (b.remaining() >= 28) {
			f.videoWidth = b.getInt();
			f.videoHeight = b.getInt();
			f.videoFramerate = b.getInt();
			f.videoIFrameInterval = b.getInt();
			f.audiofmt = b.getInt();
			f.audioSampleRate = b.getInt();
			f.audioChannels = b.getInt();
		}
		return f;
	}

	public static byte[] toBytes(int... values) {
		ByteBuffer b = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < 7; i++) {
			b.putInt(i < values.length ? values[i] : 0);
		}
		return b.array();
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoFramerate() {
		return videoFramerate;
	}

	public int getVideoIFrameInterval() {
		return videoIFrameInterval;
	}

	public int getAudiofmt() {
		return audiofmt;
	}

	public int getAudioSampleRate() {
		return audioSampleRate;
	}

	public int getAudioChannels() {
		return audioChannels;
	}
}
