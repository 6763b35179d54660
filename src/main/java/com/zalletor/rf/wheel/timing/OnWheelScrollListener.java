/*
 * Callbacks a WheelView sends when a drag or fling starts and ends.
 */
package com.zalletor.rf.wheel.timing;

/**
 * 滚轮滚动监听：开始滚动和停止滚动时回调
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
