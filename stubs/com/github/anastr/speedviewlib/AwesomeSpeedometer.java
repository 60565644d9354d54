/*
 * Stand-in for the SpeedView library's AwesomeSpeedometer (com.github.anastr.speedviewlib), which no registry
 * reached here serves: a GaugeView told apart by its colour.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class AwesomeSpeedometer extends GaugeView {

    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF26A69A);
    }
}
