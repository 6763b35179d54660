/*
 * Tests NumericWheelAdapter's item range and formatting, then WheelView's index wrapping and a
 * simulated finger drag. The drag is driven through onTouchEvent, and a scroll listener records
 * when scrolling starts and ends. The current item carries from one step to the next, so the
 * assertions depend on running in order.
 */
package com.zalletor.rf.wheel.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void rangeWrapAndDrag() {
		// 0..59 with "%02d" gives 60 items, so index 7 reads "07" and index 60, past the end, is
		// null.
		NumericWheelAdapter minutes = new NumericWheelAdapter(0, 59, "%02d");
		assertEquals(60, minutes.getItemsCount());
		assertEquals("07", minutes.getItem(7));
		assertNull(minutes.getItem(60));
		assertEquals("2013", new NumericWheelAdapter(2013, 2049).getItem(0));

		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		// Adding the wheel to a FrameLayout gives it a parent before it is measured and touched.
		new FrameLayout(RuntimeEnvironment.getApplication()).addView(wheel);
		wheel.setAdapter(minutes);
		// While the wheel wraps, -1 becomes 59 and 61 becomes 1. After setCyclic(false) the
		// out-of-range 60 is ignored, and the wheel stays on 1.
		wheel.setCurrentItem(-1);
		assertEquals(59, wheel.getCurrentItem());
		wheel.setCurrentItem(61);
		assertEquals(1, wheel.getCurrentItem());
		wheel.setCyclic(false);
		wheel.setCurrentItem(60);
		assertEquals(1, wheel.getCurrentItem());

		// dragging up by three items moves on three, stopping at the end when not cyclic
		final List<String> events = new ArrayList<String>();
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) { events.add("start"); }
			public void onScrollingFinished(WheelView w) { events.add("end " + w.getCurrentItem()); }
		});
		wheel.measure(0, 0);
		// The test takes one item's height as a fifth of the measured height, so a drag of 3 *
		// item asks for three items.
		int item = wheel.getMeasuredHeight() / 5;
		drag(wheel, 3 * item);
		assertEquals(4, wheel.getCurrentItem());
		assertEquals("[start, end 4]", events.toString());
		// Starting from 58, a five-item drag can only reach 59 without wrapping. Once cyclic, two
		// more items go 59 → 0 → 1.
		wheel.setCurrentItem(58);
		drag(wheel, 5 * item);
		assertEquals(59, wheel.getCurrentItem());
		wheel.setCyclic(true);
		drag(wheel, 2 * item);
		assertEquals(1, wheel.getCurrentItem());
	}

	/**
	 * Presses at y=500, moves upward in 5-pixel steps until y reaches 500 - up, then lifts there.
	 * Every move and the lift carry the time t + 1000.
	 */
	private static void drag(WheelView wheel, int up) {
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		for (int y = 500; y > 500 - up; y -= 5)
			wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y - 5, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 500 - up, 0));
	}
}
