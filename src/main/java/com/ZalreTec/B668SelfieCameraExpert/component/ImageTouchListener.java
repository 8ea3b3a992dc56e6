package com.ZalreTec.B668SelfieCameraExpert.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger and zooms it with two, through its translation and
 * scale, so setting those back to 0 and 1 undoes everything.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final int none = 0;
    private static final int drag = 1;
    private static final int zoom = 2;

    private int mode = none;
    private float lastX, lastY;
    private float startDistance;
    private float startScale;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event comes in the view's own coordinates, which move and scale with the view; it
        // is mapped to the parent's, which stay still under the fingers.
        MotionEvent ev = MotionEvent.obtain(event);
        ev.transform(v.getMatrix());

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = drag;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(ev);
                startScale = v.getScaleX();
                // Fingers closer than 10 px do not start a zoom, which keeps startDistance well
                // away from 0 in the division below.
                mode = startDistance > 10f ? zoom : none;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == drag) {
                    v.setTranslationX(v.getTranslationX() + ev.getX() - lastX);
                    v.setTranslationY(v.getTranslationY() + ev.getY() - lastY);
                    lastX = ev.getX();
                    lastY = ev.getY();
                } else if (mode == zoom && ev.getPointerCount() > 1) {
                    // Example: startScale 1 with fingers 200 px apart moving to 300 px gives 1.5.
                    // The zoom is around the view's pivot, not between the fingers.
                    float scale = startScale * distance(ev) / startDistance;
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with a finger that stays down.
                if (ev.getPointerCount() == 2) {
                    // The lifting finger is at the action index; with two pointers, the one that
                    // stays is the other index.
                    int remaining = ev.getActionIndex() == 0 ? 1 : 0;
                    mode = drag;
                    lastX = ev.getX(remaining);
                    lastY = ev.getY(remaining);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = none;
                break;
        }

        ev.recycle();
        // Always consumes, so the view keeps getting the rest of the gesture.
        return true;
    }

    private float distance(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
