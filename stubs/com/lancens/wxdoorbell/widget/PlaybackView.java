// Stand-in for the door-bell widget library com.lancens.wxdoorbell.widget: the scrolling playback timeline.
package com.lancens.wxdoorbell.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A time ruler whose centre line is the current value (microseconds since the epoch), one minute
 * per 10 pixels. The recorded periods are drawn as bars; dragging moves the value, reported while
 * moving and, on release, as a seek (with onVideoStart or onNoneVideo for what lies there).
 */
public class PlaybackView extends View {
	private static final long US_PER_PX = 6000000L;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<PbTool.PlaybackVo> videos = new ArrayList<PbTool.PlaybackVo>();
	private PbTool.PlaybackViewListener listener;
	private long value = System.currentTimeMillis() * 1000;
	private float lastX;

	public PlaybackView(Context context) {
		super(context);
	}

	public void setVideos(List<PbTool.PlaybackVo> list) {
		videos.clear();
		videos.addAll(list);
		invalidate();
	}

	public void moveToValue(long value) {
		this.value = value;
		invalidate();
	}

	public void setOnPlaybackViewListener(PbTool.PlaybackViewListener listener) {
		this.listener = listener;
	}

	private static String text(long us) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date(us / 1000));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			if (listener != null) listener.onTouchState(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			value -= (long) ((e.getX() - lastX) * US_PER_PX);
			lastX = e.getX();
			invalidate();
			if (listener != null) listener.onValueChanged(text(value), value);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onTouchState(false);
				boolean inVideo = false;
				for (PbTool.PlaybackVo v : videos) {
					inVideo |= value >= v.start && value <= v.end;
				}
				if (inVideo) {
					listener.onVideoStart(text(value), value);
				} else {
					listener.onNoneVideo(text(value), value);
				}
				listener.onSeekTo(text(value), value);
			}
			return true;
		}
		return super.onTouchEvent(e);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float mid = getWidth() / 2f, h = getHeight();
		paint.setColor(Color.rgb(0x40, 0x90, 0xE0));
		for (PbTool.PlaybackVo v : videos) {
			canvas.drawRect(mid + (v.start - value) / (float) US_PER_PX, h / 3, mid + (v.end - value) / (float) US_PER_PX,
					h * 2 / 3, paint);
		}
		paint.setColor(Color.GRAY);
		for (long t = value - (long) (mid * US_PER_PX); t < value + (long) (mid * US_PER_PX); t += 60 * US_PER_PX) {
			long minute = t - t % (60000000L);
			float x = mid + (minute - value) / (float) US_PER_PX;
			canvas.drawLine(x, 0, x, h / 4, paint);
		}
		paint.setColor(Color.RED);
		canvas.drawLine(mid, 0, mid, h, paint);
		paint.setTextSize(24);
		canvas.drawText(text(value), mid + 4, h - 4, paint);
	}
}
