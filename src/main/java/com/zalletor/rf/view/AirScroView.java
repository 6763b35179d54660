/*
 * A ScrollView whose fling starts at a quarter of the given velocity, so a flick travels a shorter
 * distance. Scrolling while the finger is down is unchanged.
 */
package com.zalletor.rf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AirScroView extends ScrollView {

    public AirScroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AirScroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AirScroView(Context context) {
        super(context);
    }

    @Override
    public void fling(int velocityY) {
        // 这里的速度为1/4，你可以按照需要调整
        super.fling(velocityY / 4);
    }
}
