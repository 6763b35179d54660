/*
 * A SeekBar that re-emits its own change callbacks through a custom interface passing itself as
 * SeekBarDemo. On touch down and move it sets the global Constat.stopRoomAndMenuScrollBit.
 */
package com.zalletor.rf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.zalletor.rf.constat.Constat;

public class SeekBarDemo extends SeekBar {

	public SeekBarDemo(Context context) {
		// Delegates to the two-argument constructor so the forwarding listener is installed on
		// every construction path.
		this(context, null);
	}

	/**
	 * May stay null. Each forwarded callback checks for that and then does nothing.
	 */
	private onSeekBarDemoChange SeekBarChange;

	public interface onSeekBarDemoChange {
		public void onProgressChanged(SeekBarDemo seekBar, int progress,
				boolean fromUser);

		public void onStartTrackingTouch(SeekBarDemo seekBar);

		public void onStopTrackingTouch(SeekBarDemo seekBar);

		public void stopLeftMenuScrollFromSb();
	}

	public void setOnSeekBarDemoChange(onSeekBarDemoChange listener) {
		SeekBarChange = listener;
	}

	public SeekBarDemo(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This installs the SeekBar's single change listener as a bridge. Calling
		// setOnSeekBarChangeListener again elsewhere would replace it and stop all forwarding to
		// SeekBarChange.
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (SeekBarChange != null) {
					SeekBarChange.onStopTrackingTouch(SeekBarDemo.this);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (SeekBarChange != null) {
					SeekBarChange.onStartTrackingTouch(SeekBarDemo.this);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (SeekBarChange != null) {
					SeekBarChange.onProgressChanged(SeekBarDemo.this, progress,
							fromUser);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Constat.stopRoomAndMenuScrollBit = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Constat.stopRoomAndMenuScrollBit = true;
			break;
		}
		// super still runs so the thumb drags and the progress callbacks fire. Returning true
		// regardless of its result keeps the rest of the gesture coming to this bar.
		super.onTouchEvent(event);
		return true;
	}


}
