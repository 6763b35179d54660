/*
 * Shows a vertical number wheel with the selected item in the middle. A drag feeds pixel deltas to
 * doScroll, which collects them in scrollingOffset and moves currentItem each time the offset
 * passes half an item height. On release, a fast enough gesture starts a Scroller fling, and
 * computeScroll feeds its movement into doScroll until it stops. finishScrolling then clears the
 * offset so the current item snaps to the center. isScrollingPerformed ties these steps together
 * and makes listeners hear once at the start and once at the end.
 */
package com.zalletor.rf.wheel.timing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间滚轮：上下拖动或快速滑动选择适配器中的一项，中间一项为当前选中项
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	// 循环滚动：最后一项之后接第一项
	private boolean isCyclic = true;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Row height is twice the base text size.
	 */
	private int itemHeight;
	/**
	 * Pixel shift of all rows from their resting place, kept within about half a row by doScroll.
	 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	private float lastTouchY;
	/**
	 * Last Scroller y already applied, so computeScroll passes only the change since the previous
	 * frame.
	 */
	private int lastScrollY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		centerPaint.setTextSize(textSize * 1.2f);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(Color.BLACK);
		itemHeight = (int) (textSize * 2);
		scroller = new Scroller(context);
	}

	public NumericWheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		// Keeps the selection in range for the new adapter; an empty adapter gives 0.
		if (adapter != null && currentItem >= adapter.getItemsCount())
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic)
				return;
			// Cyclic wheels wrap any index, e.g. -1 with 60 items becomes 59; non-cyclic wheels
			// ignore an out-of-range index.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wide enough for four digits plus half again, and tall enough for five rows, unless the
		// parent's measure spec decides otherwise.
		int width = resolveSize((int) (itemPaint.measureText("0000") * 1.5f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		float x = getWidth() / 2f;
		float centerY = getHeight() / 2f + scrollingOffset;
		int count = adapter.getItemsCount();
		// With five visible items this draws offsets -3..3, one extra row above and below so rows
		// sliding in during a scroll are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic)
				index = ((index % count) + count) % count;
			String text = adapter.getItem(index);
			if (text == null)
				continue;
			Paint paint = i == 0 ? centerPaint : itemPaint;
			// Subtracting half of ascent plus descent centers each line of text vertically on its
			// row's center line.
			canvas.drawText(text, x, centerY + i * itemHeight - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null)
			return true;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touching stops any running fling; the request below keeps a scrolling parent from
			// taking over the drag.
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			// startScrolling runs before the first move, so listeners hear about the scroll before
			// currentItem changes.
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			// Velocity is in pixels per second; a release faster than one item height per second
			// flings, anything slower snaps at once.
			int velocityY = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (isScrollingPerformed && Math.abs(velocityY) > itemHeight) {
				// The fling starts at y = 0, so lastScrollY is reset to match; it can travel at
				// most 50 items either way.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, velocityY, 0, 0, -itemHeight * 50, itemHeight * 50);
				invalidate();
			} else {
				finishScrolling();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Nothing runs unless a scroll is in progress, and nothing runs while a finger is down,
		// since velocityTracker is only non-null during a touch.
		if (!isScrollingPerformed || velocityTracker != null)
			return;
		if (scroller.computeScrollOffset()) {
			doScroll(scroller.getCurrY() - lastScrollY);
			lastScrollY = scroller.getCurrY();
			invalidate();
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			// Listeners are called on a copy of the list, so one may remove itself during the
			// callback.
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners))
				listener.onScrollingStarted(this);
		}
	}

	private void finishScrolling() {
		scrollingOffset = 0;
		invalidate();
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners))
				listener.onScrollingFinished(this);
		}
	}

	// 向下拖动(delta>0)显示前面的项；每满半个项高换一项
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = adapter.getItemsCount();
		// Steps round to the nearest item: with itemHeight 72, an offset of 40 gives 1 step, the
		// item before becomes current, and the offset becomes 40 - 72 = -32.
		int steps = Math.round((float) scrollingOffset / itemHeight);
		if (steps == 0 || count == 0)
			return;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0 || pos >= count) {
			// A non-cyclic wheel stops at its first or last item; the fling and the leftover
			// offset are dropped there.
			pos = pos < 0 ? 0 : count - 1;
			scroller.forceFinished(true);
			scrollingOffset = 0;
			currentItem = pos;
			invalidate();
			return;
		}
		scrollingOffset -= steps * itemHeight;
		currentItem = pos;
		invalidate();
	}
}
