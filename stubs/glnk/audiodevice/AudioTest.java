// Stand-in for the glnk camera SDK (glnk.audiodevice): the phone's microphone and speaker test.
package glnk.audiodevice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import glnk.client.GlnkClient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** 16-bit mono PCM at 8 kHz. Each test blocks until it ends or testStop(). */
public class AudioTest {
	private static final int RATE = 8000;
	private static volatile boolean stop;

	/** mode 1 plays the file, 2 records the microphone into it, 3 plays the microphone back live. */
	public static int testRecordOrPlayout(int mode, String file) {
		stop = false;
		int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		byte[] buf = new byte[Math.max(size, 320)];
		AudioRecord rec = null;
		AudioTrack play = null;
		try {
			if (mode == 2 || mode == 3) {
				rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, buf.length);
				rec.startRecording();
			}
			if (mode == 1 || mode == 3) {
				play = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, buf.length, AudioTrack.MODE_STREAM);
				play.play();
			}
			if (mode == 1) {
				try (FileInputStream in = new FileInputStream(file)) {
					for (int n; !stop && (n = in.read(buf)) > 0;) {
						play.write(buf, 0, n);
					}
				}
			} else if (mode == 2) {
				try (FileOutputStream out = new FileOutputStream(file)) {
					for (int n; !stop && (n = rec.read(buf, 0, buf.length)) > 0;) {
						out.write(buf, 0, n);
					}
				}
			} else if (mode == 3) {
				for (int n; !stop && (n = rec.read(buf, 0, buf.length)) > 0;) {
					play.write(buf, 0, n);
				}
			}
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		} finally {
			if (rec != null) {
				rec.release();
			}
			if (play != null) {
				play.release();
			}
		}
	}

	public static void testStop() {
		stop = true;
	}

	/** Sends the microphone to ip:port in UDP datagrams until testStop(). */
	public int testTalk(GlnkClient client, String ip, int port) {
		stop = false;
		int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		byte[] buf = new byte[Math.max(size, 320)];
		AudioRecord rec = null;
		try (DatagramSocket s = new DatagramSocket()) {
			rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, buf.length);
			rec.startRecording();
			InetAddress to = InetAddress.getByName(ip);
			for (int n; !stop && (n = rec.read(buf, 0, buf.length)) > 0;) {
				s.send(new DatagramPacket(buf, n, to, port));
			}
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		} finally {
			if (rec != null) {
				rec.release();
			}
		}
	}
}
