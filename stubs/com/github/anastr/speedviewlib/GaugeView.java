/*
 * Stand-in for the SpeedView library (com.github.anastr.speedviewlib), which no registry reached
 * here serves: the base of its seven gauges, written for this app with only what it calls. It
 * draws an arc filled to the value, the range's ends, and the value with its unit ("85%").
 */
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;
import java.util.Random;

public abstract class GaugeView extends View {

    /**
     * The range is fixed at 0 to 100 here, while the library's gauges let their range be changed.
     */
    private static final float MAX_SPEED = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Random random = new Random();
    private final int color;
    private ValueAnimator animator;
    private float speed;
    private int textColor = Color.LTGRAY, speedTextColor = Color.LTGRAY, unitTextColor = Color.LTGRAY;
    private String unit = "";
    private boolean withTremble = true;
    private byte speedTextFormat = 1;

    protected GaugeView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        this.color = color;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        updateText();
    }

    /** Animates the shown value to the given percent of the gauge's range. */
    public void speedPercentTo(int percent, long duration) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofFloat(speed, MAX_SPEED * percent / 100);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                speed = (float) animation.getAnimatedValue();
                updateText();
            }
        });
        animator.start();
    }

    /** Colour of the range's end labels. */
    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSpeedTextColor(int color) {
        speedTextColor = color;
        invalidate();
    }

    public void setUnitTextColor(int color) {
        unitTextColor = color;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        updateText();
    }

    /** With tremble on, the drawn arc shakes a little around the value. */
    public void setWithTremble(boolean withTremble) {
        this.withTremble = withTremble;
        invalidate();
    }

    /** The number of decimals shown: 0 shows whole numbers. */
    public void setSpeedTextFormat(byte format) {
        speedTextFormat = format;
        updateText();
    }

    private String speedText() {
        return String.format(Locale.US, "%." + speedTextFormat + "f", speed);
    }

    /** The shown value is also the view's description, as a screen reader reads it. */
    private void updateText() {
        setContentDescription(speedText() + unit);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float radius = size * 0.4f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        float shown = withTremble ? speed + random.nextFloat() * 2 - 1 : speed;
        shown = Math.max(0, Math.min(MAX_SPEED, shown));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStrokeWidth(size / 12);
        arcPaint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        arcPaint.setColor(color);
        canvas.drawArc(oval, 135, 270 * shown / MAX_SPEED, false, arcPaint);

        float end = radius * 0.71f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size / 12);
        textPaint.setColor(textColor);
        canvas.drawText("0", cx - end, cy + end + size / 8, textPaint);
        canvas.drawText(String.valueOf((int) MAX_SPEED), cx + end, cy + end + size / 8, textPaint);

        String value = speedText();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(size / 6);
        float valueWidth = textPaint.measureText(value);
        float x = cx - (valueWidth + textPaint.measureText(unit)) / 2;
        textPaint.setColor(speedTextColor);
        canvas.drawText(value, x, cy + size / 16, textPaint);
        textPaint.setColor(unitTextColor);
        canvas.drawText(unit, x + valueWidth, cy + size / 16, textPaint);

        if (withTremble)
            postInvalidateDelayed(100);
    }
}
