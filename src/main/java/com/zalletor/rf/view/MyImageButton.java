/*
 * A vertical LinearLayout that acts as a clickable button, with an ImageView above a TextView and
 * the platform's default button background. The setters forward to the two children.
 */
package com.zalletor.rf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyImageButton extends LinearLayout {
	private ImageView mButtonImage = null;
	private TextView mButtonText = null;

	public MyImageButton(Context context, int resImgId, int resStrId) {
		super(context);
		// The children must exist before setImageResource and setText run, because those calls
		// dereference them. They are added in image-then-text order, which sets the top-to-bottom
		// layout.
		mButtonImage = new ImageView(context);
		mButtonText = new TextView(context);
		setImageResource(resImgId);
		mButtonImage.setPadding(0, 0, 0, 0);
		setText(resStrId);
		setTextColor(Color.BLACK);
		mButtonText.setPadding(0, 0, 0, 0);
		mButtonText.setTextSize(12);
		setClickable(true);
		setFocusable(true);
		// Clickable and focusable are enabled so the layout takes presses like a button. The
		// default background supplies the pressed and focused visuals.
		setBackgroundResource(android.R.drawable.btn_default);
		setOrientation(LinearLayout.VERTICAL);
		addView(mButtonImage);
		addView(mButtonText);
	}

	public void setImageResource(int resId) {
		mButtonImage.setImageResource(resId);
	}

	public void setImageDrawable(Drawable drawable) {
		mButtonImage.setImageDrawable(drawable);
	}

	public void setText(int resId) {
		mButtonText.setText(resId);
	}

	public void setText(CharSequence text) {
		mButtonText.setText(text);
	}

	public void setTextColor(int color) {
		mButtonText.setTextColor(color);
	}
}
