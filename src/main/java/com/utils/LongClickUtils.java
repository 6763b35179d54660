/*
 * Replaces the view's touch listener with one that posts a single shared Runnable to the given
 * Handler on press and removes it on release, on cancel, or when the finger leaves the view.
 */
package com.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自定义长按时间：按住控件 delayMillis 毫秒后回调 longClickListener，抬起、取消或移出控件则不回调。
 */
public class LongClickUtils {

	public static void setLongClick(final Handler handler, final View longClickView, final long delayMillis,
			final View.OnLongClickListener longClickListener) {
		// One Runnable per view is reused across touches, so removeCallbacks can find and cancel
		// the exact pending instance.
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				longClickListener.onLongClick(longClickView);
			}
		};
		longClickView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Removing first keeps a repeated ACTION_DOWN from leaving two callbacks
					// queued.
					handler.removeCallbacks(r);
					handler.postDelayed(r, delayMillis);
					break;
				case MotionEvent.ACTION_MOVE:
					// Coordinates are relative to the view, so a value below 0 or past the width
					// or height means the finger is outside it, e.g. x = -3 cancels.
					if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
						handler.removeCallbacks(r);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					handler.removeCallbacks(r);
					break;
				}
				// Returning true consumes every event, so the view's own click and long-click
				// handling never receive them.
				return true;
			}
		});
	}
}
