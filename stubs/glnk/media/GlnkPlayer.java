// Stand-in for the glnk camera SDK (glnk.media): plays a data source's frames (or a recorded file) on a renderer.
package glnk.media;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/** A frame is short width, short height, then width x height RGB bytes. */
public class GlnkPlayer {
	private GlnkDataSource source;
	private volatile VideoRenderer renderer;
	private volatile Bitmap lastFrame;
	private volatile boolean playing, paused;
	private long startTime;
	private volatile Thread fileThread;

	public void setDataSource(GlnkDataSource source) {
		this.source = source;
		source.player = this;
	}

	public GlnkDataSource getDataSource() {
		return source;
	}

	public void setDisplay(VideoRenderer renderer) {
		this.renderer = renderer;
	}

	public void prepare() {
	}

	public void start() {
		playing = true;
		paused = false;
		startTime = System.currentTimeMillis();
		if (source != null && !source.getGlnkChannel().isAuthorised()) {
			source.getGlnkChannel().start();
		}
	}

	public void stop() {
		playing = false;
		LocalFileStop();
		if (source != null) {
			source.getGlnkChannel().stop();
		}
	}

	public void release() {
		stop();
		if (source != null) {
			source.player = null;
		}
		renderer = null;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPlaying() {
		return playing && !paused;
	}

	/** The last frame shown, or null. */
	public Bitmap getFrame() {
		return lastFrame;
	}

	/** Milliseconds since start. */
	public long getCurrentPosition() {
		return playing ? System.currentTimeMillis() - startTime : 0;
	}

	public void setMicrophoneMute(boolean mute) {
	}

	public void setSpeakerMute(boolean mute) {
	}

	public void setPlayerType(int type) {
	}

	/** Plays a file recorded by GlnkDataSource.startRecordVideo, five frames a second. */
	public void LocalFilePlay(final String path) {
		LocalFileStop();
		playing = true;
		startTime = System.currentTimeMillis();
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				GlnkDataSourceListener l = source != null ? source.listener() : null;
				int stamp = 0;
				try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
					if (l != null) l.onLocalFileOpenResp(0, 0);
					while (fileThread == Thread.currentThread()) {
						byte[] f = new byte[in.readInt()];
						in.readFully(f);
						frame(f);
						if (l != null) l.onLocalFilePlayingStamp(stamp += 200);
						Thread.sleep(200);
					}
				} catch (EOFException e) {
					if (l != null) l.onLocalFileEOF();
				} catch (IOException e) {
					if (l != null) l.onLocalFileOpenResp(-1, 0);
				} catch (InterruptedException e) {
					// stopped
				}
			}
		}, "GlnkPlayer file");
		t.setDaemon(true);
		fileThread = t;
		t.start();
	}

	public void LocalFileStop() {
		Thread t = fileThread;
		fileThread = null;
		if (t != null) {
			t.interrupt();
		}
	}

	void frame(byte[] data) {
		if (data.length < 4) {
			return;
		}
		int w = (data[0] & 0xff) << 8 | (data[1] & 0xff), h = (data[2] & 0xff) << 8 | (data[3] & 0xff);
		if (w <= 0 || h <= 0 || data.length < 4 + w * h * 3) {
			return;
		}
		int[] pixels = new int[w * h];
		for (int i = 0, p = 4; i < pixels.length; i++, p += 3) {
			pixels[i] = 0xff000000 | (data[p] & 0xff) << 16 | (data[p + 1] & 0xff) << 8 | (data[p + 2] & 0xff);
		}
		Bitmap b = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		lastFrame = b;
		VideoRenderer r = renderer;
		if (r != null && playing && !paused) {
			r.render(b);
		}
	}
}
