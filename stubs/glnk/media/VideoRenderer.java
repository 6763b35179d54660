// Stand-in for the glnk camera SDK (glnk.media): where a player's frames are shown.
package glnk.media;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class VideoRenderer {
	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(VideoRenderer renderer, int width, int height);
	}

	private OnVideoSizeChangedListener sizeListener;
	private int width, height;
	private final Handler main = new Handler(Looper.getMainLooper());

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		sizeListener = listener;
	}

	public void release() {
		sizeListener = null;
	}

	/** Shows a frame; a frame of another size is told to the listener first, on the main thread. */
	void render(Bitmap frame) {
		if (frame.getWidth() != width || frame.getHeight() != height) {
			final int w = width = frame.getWidth(), h = height = frame.getHeight();
			main.post(new Runnable() {
				@Override
				public void run() {
					OnVideoSizeChangedListener l = sizeListener;
					if (l != null) {
						l.onVideoSizeChanged(VideoRenderer.this, w, h);
					}
				}
			});
		}
		draw(frame);
	}

	abstract void draw(Bitmap frame);
}
