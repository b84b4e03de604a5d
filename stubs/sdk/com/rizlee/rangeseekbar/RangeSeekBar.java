// Stand-in for com.github.Rizlee:RangeSeekBar (RangeSeekBar), which the registry does not serve.
// A bar with two thumbs over [min, max] in whole steps: a touch drags the nearer thumb, and
// getCurrentValues() gives the two chosen values.
package com.rizlee.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    /** The chosen pair of values. */
    public static final class Range {
        private final float leftValue;
        private final float rightValue;

        public Range(float leftValue, float rightValue) {
            this.leftValue = leftValue;
            this.rightValue = rightValue;
        }

        public float getLeftValue() {
            return leftValue;
        }

        public float getRightValue() {
            return rightValue;
        }
    }

    private int min = 0, max = 100, step = 1;
    private int left = 0, right = 100;
    private boolean draggingLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(int minValue, int maxValue, int stepValue) {
        min = minValue;
        max = Math.max(minValue, maxValue);
        step = Math.max(1, stepValue);
        left = min;
        right = max;
        invalidate();
    }

    public void setCurrentValues(int leftValue, int rightValue) {
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
    }

    public Range getCurrentValues() {
        return new Range(left, right);
    }

    private int clamp(int value) {
        int snapped = min + Math.round((value - min) / (float) step) * step;
        return Math.max(min, Math.min(max, snapped));
    }

    private float toX(int value) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max == min ? 0 : usable * (value - min) / (max - min));
    }

    private int toValue(float x) {
        float usable = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        return clamp(Math.round(min + (x - getPaddingLeft()) / usable * (max - min)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(value - left) <= Math.abs(value - right) && !(value > right);
        }
        if (draggingLeft) left = Math.min(value, right);
        else right = Math.max(value, left);
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = getHeight() / 4f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(r / 2);
        canvas.drawLine(getPaddingLeft(), cy, getWidth() - getPaddingRight(), cy, paint);
        paint.setColor(Color.RED);
        canvas.drawLine(toX(left), cy, toX(right), cy, paint);
        canvas.drawCircle(toX(left), cy, r, paint);
        canvas.drawCircle(toX(right), cy, r, paint);
    }
}
