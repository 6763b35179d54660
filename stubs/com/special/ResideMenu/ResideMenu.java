// Stand-in for the side menu library com.special.ResideMenu (its forked ResideMenu class; only what the app calls).
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A side menu over an activity's content: attachToActivity moves the activity's view into it; the
 * menu (login user, chosen device, then the items) lies beneath, and opening slides and shrinks the
 * content to the right to uncover it. A touch on the moved content closes the menu; a swipe opens
 * or closes it unless it starts on an ignored view. Items report a choice through the click listener
 * the host sets on them.
 */
public class ResideMenu extends FrameLayout {
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	/** Name of the chosen device, shown under the user in the menu. */
	public static TextView currentWifiDeviceNameTv;

	private final LinearLayout menuLayout;
	private final LinearLayout itemsLayout;
	private final TextView nickNameTv;
	private View contentView;
	private boolean opened = false;
	private final List<View> ignoredViews = new ArrayList<View>();
	private float downX, downY;
	private boolean swipeIgnored;

	public ResideMenu(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0x2b, 0x35, 0x3f));
		ScrollView scroll = new ScrollView(context);
		menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		menuLayout.setPadding(pad, pad * 3, pad, pad);
		nickNameTv = new TextView(context);
		nickNameTv.setTextColor(Color.WHITE);
		menuLayout.addView(nickNameTv);
		currentWifiDeviceNameTv = new TextView(context);
		currentWifiDeviceNameTv.setTextColor(Color.LTGRAY);
		currentWifiDeviceNameTv.setPadding(0, 0, 0, pad);
		menuLayout.addView(currentWifiDeviceNameTv);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout.addView(itemsLayout);
		scroll.addView(menuLayout);
		addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		scroll.setVisibility(View.INVISIBLE);
	}

	/** Moves the activity's content view into the menu and puts the menu in its place. */
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		content.removeView(contentView);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addMenuItem(final ResideMenuItem item) {
		itemsLayout.addView(item);
	}

	public List<ResideMenuItem> getMenuItems() {
		List<ResideMenuItem> items = new ArrayList<ResideMenuItem>();
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			items.add((ResideMenuItem) itemsLayout.getChildAt(i));
		}
		return items;
	}

	public void setCurrentLoginUserNickName(String nickName) {
		nickNameTv.setText(nickName);
	}

	public void openMenu(int direction) {
		opened = true;
		getChildAt(0).setVisibility(View.VISIBLE);
		if (contentView != null) {
			contentView.setPivotX(0);
			contentView.setPivotY(getHeight() / 2f);
			contentView.setScaleX(0.7f);
			contentView.setScaleY(0.7f);
			contentView.setTranslationX(getWidth() * 0.6f);
		}
	}

	public void closeMenu() {
		opened = false;
		getChildAt(0).setVisibility(View.INVISIBLE);
		if (contentView != null) {
			contentView.setScaleX(1f);
			contentView.setScaleY(1f);
			contentView.setTranslationX(0);
		}
	}

	public boolean isOpened() {
		return opened;
	}

	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	public void removeIgnoredView(View v) {
		ignoredViews.remove(v);
	}

	public void clearIgnoredViewList() {
		ignoredViews.clear();
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View v : ignoredViews) {
			v.getGlobalVisibleRect(rect);
			if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swipeIgnored = isInIgnoredView(ev);
			// An open menu takes touches on the moved content to close itself.
			if (opened && contentView != null && ev.getX() >= contentView.getTranslationX()) {
				closeMenu();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			float minSwipe = getWidth() / 4f;
			if (!swipeIgnored && Math.abs(dx) > minSwipe && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
				if (dx > 0 && !opened) {
					openMenu(DIRECTION_LEFT);
				} else if (dx < 0 && opened) {
					closeMenu();
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
