/*
 * Stand-in for the SpeedView library's TubeSpeedometer (com.github.anastr.speedviewlib), which no registry
 * reached here serves: a GaugeView told apart by its colour.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class TubeSpeedometer extends GaugeView {

    public TubeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF66BB6A);
    }
}
