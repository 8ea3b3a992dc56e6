/*
 * Small replacement for StartPointSeekBar (com.vashisthg.startpointseekbar, not served here): a
 * seek bar over a float range with a start point. The part between the start point and the thumb
 * is drawn in the thumb colour. The listener is told while the thumb is dragged and again when it
 * is released.
 */
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onSeekBarValueChanged(StartPointSeekBar bar, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float absoluteMin = 0, absoluteMax = 100, start = 0;
    private float progress = 0;
    private int thumbColor = Color.BLUE;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setAbsoluteMinMaxValue(float min, float max, float start) {
        absoluteMin = min;
        absoluteMax = max;
        this.start = start;
        invalidate();
    }

    public void setProgress(float value) {
        progress = Math.max(absoluteMin, Math.min(absoluteMax, value));
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float valueToX(float value) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return left + (value - absoluteMin) / (absoluteMax - absoluteMin) * (right - left);
    }

    private float xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float fraction = Math.max(0, Math.min(1, (x - left) / (right - left)));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * thumbRadius() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float startX = valueToX(start), thumbX = valueToX(progress);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(valueToX(absoluteMin), y, valueToX(absoluteMax), y, paint);
        paint.setColor(thumbColor);
        canvas.drawLine(startX, y, thumbX, y, paint);
        canvas.drawCircle(startX, y, 3 * density, paint);
        canvas.drawCircle(thumbX, y, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                progress = xToValue(event.getX());
                invalidate();
                if (listener != null) {
                    listener.onOnSeekBarValueChange(this, progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                progress = xToValue(event.getX());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                invalidate();
                if (listener != null) {
                    listener.onSeekBarValueChanged(this, progress);
                }
                return true;
            default:
                return true;
        }
    }
}
