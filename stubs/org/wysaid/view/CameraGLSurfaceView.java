/*
 * Stand-in for CameraGLSurfaceView of the gpuimage-plus library (org.wysaid, not served here): a
 * plain stand-in for the camera device and its preview. There is a back camera (with a flash) and
 * a front camera (without one). A picture is the image file named by the system property
 * "camera.input.image", scaled to the picture size, or a plain grey picture of that size when the
 * property is not set or the file does not decode. Filter configs are recorded, not rendered.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.Arrays;
import java.util.List;

public class CameraGLSurfaceView extends SurfaceView {

    private static final String INPUT_IMAGE_PROPERTY = "camera.input.image";

    // Flash modes the back camera accepts; "red-eye" and anything else are refused.
    private static final List<String> BACK_FLASH_MODES = Arrays.asList("auto", "on", "off", "torch");

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean backCamera = true;
    private int recordWidth = 480, recordHeight = 640;
    private int pictureWidth, pictureHeight;
    private String filterConfig = "";
    private float filterIntensity = 1f;
    private OnCreateCallback onCreateCallback;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        // The stand-in preview has no render thread to resume.
    }

    public void onPause() {
        // The stand-in preview has no render thread to pause.
    }

    public void presetCameraForward(boolean isBackCamera) {
        backCamera = isBackCamera;
    }

    public void switchCamera() {
        backCamera = !backCamera;
    }

    /**
     * True when the back camera (the one with a flash) faces forward.
     */
    public boolean isCameraBackForward() {
        return backCamera;
    }

    /**
     * False when the camera refuses the mode: the front camera has no flash and refuses every
     * mode.
     */
    public boolean setFlashLightMode(String mode) {
        return backCamera && BACK_FLASH_MODES.contains(mode);
    }

    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    /**
     * The stand-in device takes pictures of exactly this size, so isBigger (pick the nearest
     * supported size above rather than below) has nothing to choose from.
     */
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /**
     * The stand-in preview shows nothing, so there is no fit to change.
     */
    public void setFitFullView(boolean fit) {
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * createOver(true) is called on the main looper once the view is attached to a window.
     */
    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
        if (isAttachedToWindow()) {
            postCreateOver();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postCreateOver();
    }

    private void postCreateOver() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCreateCallback != null) {
                    // createOver is never given false here, as there is no device that can fail to
                    // open.
                    onCreateCallback.createOver(true);
                }
            }
        });
    }

    /**
     * Takes a picture on the main looper: the shutter callback first, then the picture at the
     * picture size (the recording size if none was set), mirrored horizontally when the front
     * camera faces forward and isFrontMirror asks for it. config and intensity would be rendered
     * into the picture by the real renderer; the stand-in does not render filters.
     */
    public void takePicture(final TakePictureCallback photoCallback, final Camera.ShutterCallback shutterCallback,
                            String config, float intensity, final boolean isFrontMirror) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (shutterCallback != null) {
                    shutterCallback.onShutter();
                }
                Bitmap picture = capture(!backCamera && isFrontMirror);
                if (photoCallback != null) {
                    photoCallback.takePictureOK(picture);
                }
            }
        });
    }

    private Bitmap capture(boolean mirror) {
        int width = pictureWidth > 0 ? pictureWidth : recordWidth;
        int height = pictureHeight > 0 ? pictureHeight : recordHeight;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        String path = System.getProperty(INPUT_IMAGE_PROPERTY);
        Bitmap input = path == null ? null : BitmapFactory.decodeFile(path);
        if (input == null) {
            canvas.drawColor(Color.GRAY);
            return picture;
        }
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / input.getWidth(), (float) height / input.getHeight());
        if (mirror) {
            matrix.postScale(-1, 1, width / 2f, height / 2f);
        }
        canvas.drawBitmap(input, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        input.recycle();
        return picture;
    }

    /**
     * The stand-in holds no camera or GL resources; callback.releaseOK() is called when it is not
     * null.
     */
    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }
}
