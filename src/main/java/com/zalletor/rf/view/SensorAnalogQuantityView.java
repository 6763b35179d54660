package com.zalletor.rf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 模拟量图: drawn as the temperature chart draws, with the caller's max on the top tick.
 */
public class SensorAnalogQuantityView extends SensorTemperatureView {

    public SensorAnalogQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
