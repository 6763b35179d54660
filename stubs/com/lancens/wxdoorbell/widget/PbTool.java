// Stand-in for the door-bell widget library com.lancens.wxdoorbell.widget: the playback timeline's types.
package com.lancens.wxdoorbell.widget;

public interface PbTool {
	/** What the timeline reports: times as "HH:mm:ss" and in microseconds since the epoch. */
	interface PlaybackViewListener {
		void onValueChanged(String value, long stamp);

		void onSeekTo(String value, long stamp);

		void onNoneVideo(String value, long stamp);

		void onVideoStart(String value, long stamp);

		void onTouchState(boolean touching);
	}

	/** A recorded period, start and end in microseconds since the epoch. */
	class PlaybackVo {
		public final long start, end, size;
		public final byte type;

		public PlaybackVo(long start, long end, long size, byte type) {
			this.start = start;
			this.end = end;
			this.size = size;
			this.type = type;
		}
	}
}
