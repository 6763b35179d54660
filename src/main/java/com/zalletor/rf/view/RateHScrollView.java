/*
 * A horizontal scroller that raises the global Constat.stopRoomAndMenuScrollBit on touch down and
 * move, and flings at a quarter speed. Once a listener is registered it consumes touches itself
 * and no longer scrolls by finger.
 */
package com.zalletor.rf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.zalletor.rf.constat.Constat;

public class RateHScrollView extends HorizontalScrollView {

	private onSeekBarBgViewAction SeekBarChange = null;
	
	public RateHScrollView(Context context) {
		super(context);
	}

	public RateHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public interface onSeekBarBgViewAction {
		public void stopLeftMenuScrollFromBgView();
	}

	public void setOnSeekBarBackViewAction(onSeekBarBgViewAction listener) {
		SeekBarChange = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

			// The flag is only ever set to true here, so clearing it is up to whoever reads it.
			switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
		    	Constat.stopRoomAndMenuScrollBit = true;
		        break;
		    case MotionEvent.ACTION_MOVE:
		    	Constat.stopRoomAndMenuScrollBit = true;
		        break;
		    }
	   
		// With no listener, the normal HorizontalScrollView touch handling runs. With one, true is
		// returned without calling super, so the event is swallowed and the content does not move.
		if(SeekBarChange == null){
			return super.onTouchEvent(event);
		}else{
			return true;
		}
	}

	@Override
	public void fling(int velocityY) {
		// 这里的速度为1/4，你可以按照需要调整
		super.fling(velocityY / 4);
	}

}
