/*
 * Stand-in for the SpeedView library's SpeedView (com.github.anastr.speedviewlib), which no registry
 * reached here serves: a GaugeView told apart by its colour.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class SpeedView extends GaugeView {

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFF29B6F6);
    }
}
