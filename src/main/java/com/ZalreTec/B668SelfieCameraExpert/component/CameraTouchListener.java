package com.ZalreTec.B668SelfieCameraExpert.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the camera preview into gestures: a horizontal swipe to the left is
 * onSwipeNext and to the right onSwipePrevious, a confirmed single tap is onSingleTap followed by
 * onCaptureTouch, and a double tap is onDoubleTap. Subclasses override the ones they need.
 */
public class CameraTouchListener implements View.OnTouchListener {

    /**
     * Both thresholds are in raw pixels and pixels per second, not scaled by screen density.
     */
    private static final int swipeDistance = 100;
    private static final int swipeVelocity = 100;

    private final GestureDetector gestureDetector;

    public CameraTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always consumes, so the view keeps getting the move and up events of every gesture.
        return true;
    }

    public void onSwipePrevious() {
    }

    public void onSwipeNext() {
    }

    public void onSingleTap() {
    }

    public void onDoubleTap() {
    }

    public void onCaptureTouch() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap first reaches the panels, then the capture, so a capture can close what the
            // tap opened.
            onSingleTap();
            onCaptureTouch();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            CameraTouchListener.this.onDoubleTap();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling with a missing start or end event is ignored.
            if (e1 == null || e2 == null)
                return false;
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            // Example: dx -150, dy 40 and velocityX -800 gives onSwipeNext. A move with |dy| >=
            // |dx| is never a swipe.
            if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > swipeDistance
                    && Math.abs(velocityX) > swipeVelocity) {
                if (dx < 0)
                    onSwipeNext();
                else
                    onSwipePrevious();
                return true;
            }
            return false;
        }
    }
}
