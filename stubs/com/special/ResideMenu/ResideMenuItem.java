// Stand-in for the side menu library's ResideMenuItem (one entry of the menu).
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** One titled entry of the side menu; the host sets its click listener. */
public class ResideMenuItem extends TextView {

	public ResideMenuItem(Context context, int title) {
		super(context);
		setText(title);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
	}
}
