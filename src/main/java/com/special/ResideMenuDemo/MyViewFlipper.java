/*
 * A ViewFlipper that passes every touch event to the GestureDetector given through setMyDetector
 * and always reports the event as handled.
 */
package com.special.ResideMenuDemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class MyViewFlipper extends ViewFlipper {
	private GestureDetector myDetector;

	public MyViewFlipper(Context context) {
		super(context);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMyDetector(GestureDetector d) {
		myDetector = d;
	}

	/**
	 * setMyDetector must be called before the first touch, because myDetector is used without a
	 * null check.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		myDetector.onTouchEvent(event);
		return true;
	}

}
