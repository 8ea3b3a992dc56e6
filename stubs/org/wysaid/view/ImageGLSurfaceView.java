/*
 * Stand-in for ImageGLSurfaceView of the gpuimage-plus library (org.wysaid, not served here): a
 * plain View that shows the bitmap it is given in the chosen display mode. Filter configs are
 * recorded, not rendered, so the result bitmap is a mutable copy of the given bitmap.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View rather than the library's GLSurfaceView, so there is no GL thread and no queueEvent
 * to run work on it.
 */
public class ImageGLSurfaceView extends View {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private Bitmap bitmap;
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private String filterConfig = "";
    private float filterIntensity = 1f;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bmp) {
        bitmap = bmp;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * surfaceCreated() is called on the main looper once the view is attached to a window.
     */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (isAttachedToWindow()) {
            postSurfaceCreated();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postSurfaceCreated();
    }

    private void postSurfaceCreated() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceCreatedCallback != null) {
                    surfaceCreatedCallback.surfaceCreated();
                }
            }
        });
    }

    /**
     * Hands a mutable copy of the shown bitmap to the callback on the main looper.
     */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        final Bitmap source = bitmap;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.get(source.copy(Bitmap.Config.ARGB_8888, true));
            }
        });
    }

    public void release() {
        bitmap = null;
        surfaceCreatedCallback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float viewWidth = getWidth(), viewHeight = getHeight();
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        if (displayMode == DisplayMode.DISPLAY_SCALE_TO_FILL) {
            dst.set(0, 0, viewWidth, viewHeight);
        } else {
            float scaleX = viewWidth / width, scaleY = viewHeight / height;
            float scale = displayMode == DisplayMode.DISPLAY_ASPECT_FIT
                    ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
            float left = (viewWidth - width * scale) / 2, top = (viewHeight - height * scale) / 2;
            dst.set(left, top, left + width * scale, top + height * scale);
        }
        canvas.drawBitmap(bitmap, null, dst, paint);
    }
}
