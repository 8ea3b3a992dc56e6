/*
 * Runs the camera screen: a live GL preview whose filter chain is a beauty level, optional blur
 * and vignette, then a chosen preset filter, plus capture of one or more photos into a frame
 * layout. Buttons, swipes and taps on the preview change the filter, flash, camera side, timer and
 * which bottom panel is open, with togglePanel tracking the open one. Each shot goes through
 * takePicture, which saves the photo and appends its path to capturedPaths; once the list reaches
 * the frame's photo count, the paths go to MainActivity. onCreate must run before onViewCreated,
 * which uses the filter array, frame list and path list it sets up. The camera view is released in
 * onPause and resumed in onResume.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.adapter.FilterAdapter;
import com.ZalreTec.B668SelfieCameraExpert.adapter.LayoutDefAdapter;
import com.ZalreTec.B668SelfieCameraExpert.component.FocusView;
import com.ZalreTec.B668SelfieCameraExpert.filter.Filter;
import com.ZalreTec.B668SelfieCameraExpert.filter.FilterList;
import com.ZalreTec.B668SelfieCameraExpert.frame.Frame;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameStore;
import com.ZalreTec.B668SelfieCameraExpert.helper.AnimationHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.EffectPrefs;
import com.ZalreTec.B668SelfieCameraExpert.helper.ImageHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;
import com.ZalreTec.B668SelfieCameraExpert.helper.ShareHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.wysaid.view.CameraGLSurfaceView;

public class CameraFrag extends Fragment {

    public static final String TAG = "CameraFrag";
    private final int accentColor = R.color.colorAccent;
    private final int themeColor = R.color.themeColor;
    /**
     * Plays the system key-click sound when the camera fires its shutter; it is handed to the
     * camera view with each takePicture request.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            ((AudioManager) getActivity()
                    .getSystemService(Context.AUDIO_SERVICE))
                    .playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };
    /**
     * Selected layout: its photoCount decides how many shots finish a capture and its slots drive
     * the frame indicator. Set in onCreate to the first frame of the first group and replaced when
     * a frame is picked.
     */
    public Frame currentFrame;
    /**
     * Index of the next mode cycleFlashMode will try, not of the mode in use; it wraps around
     * flashModes.
     */
    int flashModeIndex = 0;
    String[] flashModes = {"auto", "on", "torch", "off", "red-eye"};
    private ImageHelper imageHelper;
    private AnimationHelper viewAnimator;
    private EffectPrefs effectPrefs;
    /**
     * True from a timer-started capture until the frame's last photo is saved; while true, button
     * clicks, presses on the capture button and touch capture are ignored.
     */
    private boolean capturing;
    /**
     * Built only when the timer button is pressed, with the chosen timerMode as its length; it is
     * started only while timerMode is non-zero, so it has been built whenever it is used.
     */
    private CountDownTimer countDownTimer;
    private ArrayList<Frame> frameList;
    private Filter[] filters;
    private Filter currentFilter;
    private FilterAdapter filterAdapter;
    private LayoutDefAdapter frameAdapter;

    @BindView(R.id.cameraGLSurfaceView)
    CameraGLSurfaceView mCameraView;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.recordProgress)
    DonutProgress recordProgress;
    @BindView(R.id.progressBarForTimer)
    TextView progressBarForTimer;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.ivCapture)
    View ivCapture;
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    @BindView(R.id.ivFrames)
    ImageView ivFrames;
    @BindView(R.id.ivFilter)
    View ivFilter;
    @BindView(R.id.contCapture)
    View contCapture;
    @BindView(R.id.ivGallery)
    ImageView gallery;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.contFrames)
    View contFrames;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.ivRandom)
    ImageView ivRandom;
    @BindView(R.id.ivTouchCapture)
    ImageView ivTouchCapture;
    @BindView(R.id.ivBlur)
    ImageView ivBlur;
    @BindView(R.id.ivVignette)
    ImageView ivVignette;
    @BindView(R.id.rgBeauty)
    RadioGroup rgBeauty;
    @BindView(R.id.contBeauty)
    View contBeauty;
    @BindView(R.id.slideUp)
    View slideUp;
    @BindView(R.id.slideDown)
    View slideDown;
    /**
     * Paths of the photos saved for the current frame, in capture order; its size is the index of
     * the next slot to fill. Cleared when the view is created and when another frame is picked.
     */
    private ArrayList<String> capturedPaths;
    private Handler touchHandler;
    /**
     * Set on press-down and cleared by longPressRunnable one second later, so it is still true on
     * release only for a press shorter than a second.
     */
    private boolean longPressed;
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = false;
        }
    };
    private Handler backgroundHandler;
    /**
     * Panel now shown above the controls, or null when none is open; only togglePanel changes it.
     */
    private View currentPanel;
    /**
     * Countdown length in milliseconds passed to CountDownTimer: 0 means no timer, and the timer
     * button cycles 0, 1001, 3001, then back to 0.
     */
    private int timerMode;
    private boolean active = true;
    /**
     * Maps seek bar progress to filter strength by dividing by 100, so 75 gives 0.75, and pushes a
     * new intensity to the camera view only when it differs from the filter's current value.
     */
    private SeekBar.OnSeekBarChangeListener intensityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                float value = seekBar.getProgress() / 100f;
                if (currentFilter.value != value) {
                    currentFilter.value = value;
                    mCameraView.setFilterIntensity(currentFilter.value);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Strength passed to the beautify step of buildFilterConfig; the radio group keeps it to 1.0,
     * 1.25, 1.5, 1.75 or 2.0.
     */
    private float beautyLevel = 1.0f;
    private RadioGroup.OnCheckedChangeListener beautyListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each radio button sets a level 0.25 above the previous one; applyFilter then
            // rebuilds the whole chain so the new level shows at once.
            switch (checkedId) {
                case R.id.beauty1:
                    beautyLevel = 1.0f;
                    break;
                case R.id.beauty2:
                    beautyLevel = 1.25f;
                    break;
                case R.id.beauty3:
                    beautyLevel = 1.5f;
                    break;
                case R.id.beauty4:
                    beautyLevel = 1.75f;
                    break;
                case R.id.beauty5:
                    beautyLevel = 2.0f;
                    break;
            }
            applyFilter();
        }
    };

    /**
     * Shows the new photo on the overlay and slides it out to the right; when the animation
     * reports back, the overlay is cleared and the bitmap recycled unless it already is.
     */
    private void showCaptureAnimation(final Bitmap bitmap) {
        ivClickAnimation.setImageBitmap(bitmap);
        viewAnimator.slideOutRight(ivClickAnimation, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                ivClickAnimation.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });

    }

    /**
     * With force, the slideUp and slideDown animations play and all three panels slide down
     * whatever their state. Then a view equal to the open panel closes it, any other view closes
     * the open panel and opens the new one, and null only closes. The random-filter button is
     * shown only when no panel is left open.
     */
    private void togglePanel(View view, boolean force) {

        if (force) {
            viewAnimator.playCustomTechnique1(slideUp, null);
            viewAnimator.playCustomTechnique2(slideDown, null);
            viewAnimator.slideOutDown(contFilter, null);
            viewAnimator.slideOutDown(contFrames, null);
            viewAnimator.slideOutDown(contBeauty, null);
        }

        if (currentPanel != null && currentPanel == view) {
            viewAnimator.slideOutDown(currentPanel, null);
            currentPanel = null;
        } else {
            if (currentPanel != null) {
                viewAnimator.slideOutDown(currentPanel, null);
            }
            if (view != null) {
                viewAnimator.bounceInUp(view, null);
            }
            currentPanel = view;
        }

        if (currentPanel == null) {
            viewAnimator.bounceInUp(ivRandom, null);
        } else {
            viewAnimator.slideOutDown(ivRandom, null);
        }
    }

    /**
     * The next slot's index equals the number of photos taken: with 2 of 4 taken, slot 2 is shown.
     * Once every slot is filled the focus overlay keeps its last slot and the number image is set
     * to resource 0.
     */
    private void updateFrameIndicator() {
        if (capturedPaths.size() < currentFrame.slots.size()) {
            focusViewFrame.setFrame(currentFrame.slots.get(capturedPaths.size()));
        }
        ivFrameNumber.setVisibility(View.VISIBLE);
        ivFrameNumber.setImageResource(currentFrame.slots.size() > capturedPaths.size() ? currentFrame.slots.get(capturedPaths.size()).resourceId : 0);
    }

    /**
     * Any timer is marked with the accent tint; a timerMode other than 0, 1001 or 3001 leaves the
     * icon as it was.
     */
    private void updateTimerIcon() {
        if (timerMode == 0) {
            ivTimer.clearColorFilter();
            ivTimer.setImageResource(R.mipmap.timer_none);
        } else if (timerMode == 1001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            ivTimer.setImageResource(R.mipmap.timer_1);
        } else if (timerMode == 3001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            ivTimer.setImageResource(R.mipmap.timer_3);
        }
    }

    /**
     * The chain is the beauty, blur and vignette part from buildFilterConfig followed by the
     * current filter's own effect.
     */
    private void applyFilter() {
        mCameraView.setFilterWithConfig(buildFilterConfig() + currentFilter.buildEffect());
    }

    private void switchCamera() {
        mCameraView.switchCamera();
        // Refreshed after each switch because the flash button is shown only while
        // isCameraBackForward() is true.
        updateFlashVisibility();
    }

    private void updateFlashVisibility() {
        ivFlash.setVisibility(mCameraView.isCameraBackForward() ? View.VISIBLE : View.GONE);
    }

    private void updateIntensityVisibility() {
        // The bar is made invisible but keeps its space when the current filter builds an empty
        // effect, as there is then nothing to scale.
        sbValue.setVisibility(currentFilter.buildEffect().equals("") ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Acts only when isCameraBackForward() is true. It tries the mode at flashModeIndex and
     * advances the index; if the camera rejects the mode, it calls itself for the next one.
     * Example: from index 1, if on fails and torch is accepted, the torch icon and a toast show
     * and the index ends at 3.
     */
    private void cycleFlashMode() {
        if (mCameraView.isCameraBackForward()) {
            String flashMode = flashModes[flashModeIndex];
            boolean result = mCameraView.setFlashLightMode(flashMode);
            flashModeIndex = (flashModeIndex + 1) % flashModes.length;
            if (!result) {
                cycleFlashMode();
            } else {
                switch (flashMode) {
                    case "auto":
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                        break;
                    case "on":
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);
                        break;
                    case "torch":
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                    case "off":
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    case "red-eye":
                        ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                        break;
                }

                Toast.makeText(getActivity(), flashMode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCapture() {
        // A visible progress bar means a picture is still being taken or the gallery thumbnail is
        // loading, so the call is ignored.
        if (progressBar.isShown())
            return;
        togglePanel(null, false);
        // Without a timer one picture is taken at once; with one, capturing is set and the
        // countdown starts only if the frame still needs photos.
        if (timerMode == 0) {
            takePicture();
        } else {
            capturing = true;
            progressBarForTimer.setText("0");
            if (capturedPaths.size() < currentFrame.photoCount) {
                progressBarForTimer.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        }
    }

    private void takePicture() {
        // The progress bar stays up until the camera view hands back the bitmap. The request
        // carries the same chain string and intensity the preview uses.
        viewAnimator.pulse(ivCapture, null);
        progressBar.setVisibility(View.VISIBLE);
        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                // A null bitmap adds no path, so the count toward photoCount does not move.
                if (bitmap != null) {
                    // && binds tighter than ||, so this matches two cases: a Nexus 5X when isCameraBackForward() is
                    // true, or a Nexus 6 when it is false. Only those photos are turned 180
                    // degrees.
                    if (mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")
                            || !mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6")) {
                        bitmap = imageHelper.rotate(bitmap, 180);
                    }
                    showCaptureAnimation(bitmap);
                    // The photo is written through imageHelper to a new .jpg file and its path
                    // appended; reaching photoCount clears capturing and passes the paths with the
                    // frame id to MainActivity.
                    String path = imageHelper.saveBitmap(bitmap, imageHelper.createFile(null, ".Temp", ".jpg").getPath());
                    capturedPaths.add(path);
                    if (capturedPaths.size() == currentFrame.photoCount) {
                        capturing = false;
                        ((MainActivity) getActivity()).onPhotosCaptured(capturedPaths, currentFrame.id);
                    }
                }
                // With a timer set and a frame id above 2, the countdown restarts for the next
                // photo until photoCount is reached, so one press leads to several timed shots.
                if (timerMode != 0 && currentFrame != null && currentFrame.id > 2) {
                    progressBarForTimer.setText("0");
                    if (capturedPaths.size() < currentFrame.photoCount) {
                        progressBarForTimer.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }
                }
                // Refreshed after every result so the overlay moves to the next slot.
                updateFrameIndicator();
            }
        }, shutterCallback, buildFilterConfig() + currentFilter.buildEffect(), currentFilter.value, true);
    }

    /**
     * Creates one background thread lazily and reuses it. It is quit and dropped in onDestroy().
     */
    private Handler getBackgroundHandler() {
        // Not synchronized; within this class it is reached only from loadLastGalleryImage on the
        // UI thread.
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    private void loadLastGalleryImage() {
        // The media store query runs on the background thread and the result is drawn back on the
        // UI thread.
        progressBar.setVisibility(View.VISIBLE);
        // Taken here, because the fragment may be detached before the query below ends.
        final Activity activity = getActivity();
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // which image properties are we querying
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.MIME_TYPE
                };

                // Rows come newest first by date taken, so the first row is the latest image;
                // column 1 is DATA, the file path, from the projection order.
                Cursor cursor = activity.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");


                final String path;
                if (cursor.moveToFirst()) {
                    path = cursor.getString(1);
                } else {
                    path = null;
                }
                cursor.close();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the query ran; then nothing is
                        // drawn.
                        if (getActivity() == null)
                            return;

                        // The thumbnail is drawn only if the file still exists; Glide loads it
                        // asynchronously and center-crops it into the gallery button.
                        if (path != null && new File(path).exists()) {
                            Glide.with(getActivity())
                                    .load(path)
                                    .apply(RequestOptions.centerCropTransform())
                                    .into(gallery);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }
        });
    }

    /**
     * Reverse of beautyListener, used to restore the checked button when the view is rebuilt.
     * Exact float comparison holds because the five levels are exactly representable and are only
     * ever set to these literals.
     */
    private void syncBeautyRadio() {
        if (beautyLevel == 1.0f) {
            rgBeauty.check(R.id.beauty1);
        } else if (beautyLevel == 1.25f) {
            rgBeauty.check(R.id.beauty2);
        } else if (beautyLevel == 1.5f) {
            rgBeauty.check(R.id.beauty3);
        } else if (beautyLevel == 1.75f) {
            rgBeauty.check(R.id.beauty4);
        } else if (beautyLevel == 2.0f) {
            rgBeauty.check(R.id.beauty5);
        }
    }

    private void updateTouchCaptureTint() {
        // The accent tint marks the setting as on and a cleared filter as off; blur and vignette
        // below follow the same pattern.
        if (effectPrefs.isTouchCaptureEnabled(getActivity())) {
            ivTouchCapture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivTouchCapture.clearColorFilter();
        }
    }

    private void updateBlurTint() {
        if (effectPrefs.isBlurEnabled(getActivity())) {
            ivBlur.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivBlur.clearColorFilter();
        }
    }

    private void updateVignetteTint() {
        if (effectPrefs.isVignetteEnabled(getActivity())) {
            ivVignette.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        } else {
            ivVignette.clearColorFilter();
        }
    }

    private String buildFilterConfig() {
        // Example: beauty 1.25 with blur on and vignette off gives "@beautify face 1.250000 480
        // 640 #unpack @blur lerp 0.12 ". Locale.US keeps a dot as the decimal point in any device
        // language, and each step ends in a space so the filter's effect can be appended directly.
        String config = String.format(Locale.US, "@beautify face %f 480 640 ", beautyLevel);
        if (effectPrefs.isBlurEnabled(getActivity())) {
            config += "#unpack @blur lerp 0.12 ";
        }
        if (effectPrefs.isVignetteEnabled(getActivity())) {
            config += "@vignette 0.4 1 ";
        }

        return config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the host activity's ad area while the camera is shown; other hosts are left as
        // they are.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdVisible(false);
        }

        View view = inflater.inflate(R.layout.frag_camera, container, false);
        // Binds the annotated views and the onClick handler; every view field is null until this
        // runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A rebuilt view starts the capture again from the frame's first slot.
        capturedPaths.clear();

        currentPanel = null;
        ivFrames.setColorFilter(ContextCompat.getColor(getActivity(), themeColor));
        mCameraView.presetCameraForward(false);
        updateIntensityVisibility();

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adapters live on the fragment and are built once, so they outlast the view being
        // destroyed and recreated.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, filters, new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    Filter filter = (Filter) o;
                    // The old filter's value is reset before switching. setProgress(100) fires the
                    // listener only when the bar was elsewhere, so the value is also set to 1.0
                    // directly for a bar already at 100.
                    currentFilter.resetValue();
                    currentFilter = filter;
                    applyFilter();
                    sbValue.setProgress(100);
                    currentFilter.value = 1.0f;
                    updateIntensityVisibility();
                }
            });
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (frameAdapter == null) {
            frameAdapter = new LayoutDefAdapter(getActivity(), frameList, new ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    // Picking a frame drops photos taken for the old one and restarts from its
                    // first slot.
                    capturedPaths.clear();
                    currentFrame = (Frame) obj;
                    updateFrameIcon();
                    updateFrameIndicator();
                }
            });
        }
        rvFrames.setAdapter(frameAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        updateTimerIcon();
        updateFrameIcon();
        updateFrameIndicator();
        updateTouchCaptureTint();
        updateBlurTint();
        updateVignetteTint();

        sbValue.setOnSeekBarChangeListener(intensityListener);
        syncBeautyRadio();
        rgBeauty.setOnCheckedChangeListener(beautyListener);

        // A press counts only if released within one second: the down event arms
        // longPressRunnable, and the up event captures only while longPressed is still true. Each
        // event is consumed, so the button's click listener never sees these touches.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (capturing)
                    return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        longPressed = true;
                        touchHandler = new Handler();
                        touchHandler.postDelayed(longPressRunnable, 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (longPressed) {
                            touchHandler.removeCallbacks(longPressRunnable);
                            startCapture();
                        }
                        return true;
                }
                return true;
            }
        });
        // The camera view gets its recording and picture sizes before the GL surface reports it
        // was created.
        mCameraView.presetRecordingSize(480, 640);
        mCameraView.setPictureSize(2048, 2048, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);

        updateFlashVisibility();

        setFitFullView(true);


        // The filter chain is applied as soon as the GL view reports it was created; a failure is
        // only logged.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i(TAG, "view create OK");
                    applyFilter();
                } else {
                    Log.e(TAG, "view create failed!");
                }
            }
        });
        loadLastGalleryImage();
        // Posted so the forced close runs after the current UI work, hiding all panels at start.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                togglePanel(null, true);
            }
        });

        mCameraView.setOnTouchListener(new com.ZalreTec.B668SelfieCameraExpert.component.CameraTouchListener(getActivity()) {
            @Override
            public void onSwipePrevious() {
                // Swiping back selects the previous preset and wraps from the first to the last; a
                // filter not found in the array also leads to the last. The change goes through
                // the adapter rather than setting currentFilter here.
                int newFilterIndex = filters.length - 1;
                if (currentFilter == null) {
                    currentFilter = filters[0];
                }
                for (int i = 0; i < filters.length; ++i) {
                    if (currentFilter == filters[i]) {
                        if (i != 0) {
                            newFilterIndex = (i - 1);
                        }
                        break;
                    }
                }
                filterAdapter.selectFilter(newFilterIndex);
                rvFilters.scrollToPosition(newFilterIndex);
            }

            @Override
            public void onSwipeNext() {
                // Mirror of onSwipePrevious: the next preset, wrapping from the last to index 0,
                // and 0 when the current filter is not found.
                int newFilterIndex = 0;
                if (currentFilter == null) {
                    currentFilter = filters[0];
                }
                for (int i = 0; i < filters.length; ++i) {
                    if (currentFilter == filters[i]) {
                        if (i < (filters.length - 1)) {
                            newFilterIndex = (i + 1);
                        }
                        break;
                    }
                }
                filterAdapter.selectFilter(newFilterIndex);
                rvFilters.scrollToPosition(newFilterIndex);
            }

            @Override
            public void onSingleTap() {
                // A tap closes any open panel; with none open it opens the filter panel.
                if (currentPanel != null) {
                    togglePanel(null, false);
                } else if (currentPanel != contFilter) {
                    togglePanel(contFilter, false);
                }
            }

            @Override
            public void onDoubleTap() {
                switchCamera();
            }

            @Override
            public void onCaptureTouch() {
                // Tapping the preview captures only when touch capture is switched on and no timed
                // capture is running.
                boolean enabled = effectPrefs.isTouchCaptureEnabled(getActivity());

                if (capturing) {
                    return;
                } else if (!enabled) {
                    return;
                }

                startCapture();
            }
        });
    }

    public void updateFrameIcon() {
        // The thumbnail string holds a resource id as digits; the null check skips the update
        // while the view is not bound.
        if (ivFrames != null) {
            ivFrames.setImageResource(Integer.parseInt(currentFrame.thumbnail));
        }
    }

    public void handleBack() {
        // Back first closes an open panel; only with none open does it finish the activity.
        if (currentPanel != null) {
            togglePanel(null, false);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageHelper = ImageHelper.getInstance();
        viewAnimator = AnimationHelper.getInstance();
        effectPrefs = EffectPrefs.getInstance();

        // The first preset is the starting filter; its value is changed in place by the intensity
        // bar.
        filters = FilterList.presets;
        currentFilter = filters[0];


        touchHandler = new Handler();


        // The starting frame is the first of the first loaded group. capturedPaths is created here
        // and only cleared later, so the same list is kept across view rebuilds.
        frameList = FrameStore.getInstance().load(getActivity()).groups.get(0).frames;
        currentFrame = frameList.get(0);
        capturedPaths = new ArrayList<>();
    }

    public void setFitFullView(boolean fitFullView) {
        mCameraView.setFitFullView(fitFullView);
    }

    @OnClick({R.id.ivBack, R.id.ivCloseFilter, R.id.ivCloseFrames, R.id.ivBeauty, R.id.ivBlur,
            R.id.ivCapture, R.id.ivFilter, R.id.ivFlash, R.id.ivFrames, R.id.ivGallery, R.id.ivRandom,
            R.id.ivSwitchCamera, R.id.ivTimer, R.id.ivTouchCapture, R.id.ivVignette})
    void onClick(View v) {
        // Every button is ignored while a timed capture runs.
        if (capturing)
            return;
        switch (v.getId()) {
            case R.id.ivGallery: {
                ((MainActivity) getActivity()).openScreen("EDIT");
                break;
            }
            case R.id.ivCapture: {
                startCapture();
                break;
            }
            case R.id.ivFlash: {
                cycleFlashMode();
                break;
            }
            case R.id.ivSwitchCamera: {
                switchCamera();
                break;
            }
            case R.id.ivTimer: {
                if (timerMode == 0) {
                    timerMode = 1001;
                } else if (timerMode == 1001) {
                    timerMode = 3001;
                } else if (timerMode == 3001) {
                    timerMode = 0;
                }
                updateTimerIcon();
                // The timer is rebuilt for each new mode, with a 1 ms tick interval so the shown
                // second updates promptly.
                countDownTimer = new CountDownTimer(timerMode, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The shown number counts up: with 3001 and 2500 ms left, (501 / 1000) + 1
                        // = 1; with 1000 ms left, (2001 / 1000) + 1 = 3.
                        final long timerInSeconds = ((timerMode - millisUntilFinished) / 1000) + 1;
                        System.out.println(String.valueOf(timerInSeconds));
                        progressBarForTimer.setText(String.valueOf(timerInSeconds));
                    }

                    @Override
                    public void onFinish() {
                        // Skips the shot if the fragment was detached during the countdown.
                        if (getActivity() != null) {
                            takePicture();
                            progressBarForTimer.setVisibility(View.INVISIBLE);

                        }
                    }
                };
                break;
            }
            case R.id.ivFilter: {
                togglePanel(contFilter, false);
                break;
            }
            case R.id.ivCloseFilter:
            case R.id.ivCloseFrames:
            case R.id.ivBack: {
                handleBack();
                break;
            }
            case R.id.ivRandom: {
                // Picks a preset index and selects it through the adapter, then scrolls it into
                // view, as a swipe does.
                int random = ShareHelper.getInstance().randomInt(0, filters.length - 1);
                filterAdapter.selectFilter(random);
                rvFilters.scrollToPosition(random);
                break;
            }
            case R.id.ivFrames: {
                togglePanel(contFrames, false);
                break;
            }
            case R.id.ivTouchCapture: {
                boolean enabled = effectPrefs.isTouchCaptureEnabled(getActivity());
                // Flips the value held by EffectPrefs and updates the tint to match.
                effectPrefs.setTouchCaptureEnabled(getActivity(), !enabled);
                updateTouchCaptureTint();
                break;
            }
            case R.id.ivBlur: {
                boolean enabled = effectPrefs.isBlurEnabled(getActivity());
                effectPrefs.setBlurEnabled(getActivity(), !enabled);
                // applyFilter runs because buildFilterConfig reads the blur flag; the vignette
                // toggle below does the same for its flag.
                applyFilter();
                updateBlurTint();
                break;
            }
            case R.id.ivVignette: {
                boolean enabled = effectPrefs.isVignetteEnabled(getActivity());
                effectPrefs.setVignetteEnabled(getActivity(), !enabled);
                applyFilter();
                updateVignetteTint();
                break;
            }
            case R.id.ivBeauty: {
                togglePanel(contBeauty, false);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The GL view is resumed along with the fragment.
        mCameraView.onResume();
    }

    @Override
    public void onPause() {
        // The shared camera is stopped and the view's resources released before the GL view
        // pauses; the null check covers a pause while no view is bound.
        if (mCameraView != null) {
            {
                org.wysaid.camera.CameraInstance.getInstance().stopCamera();
                Log.i(TAG, "activity onPause...");
                mCameraView.release(null);
            }
            mCameraView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely, on API 18 and up, lets messages already due run before the looper ends,
        // while quit drops every pending one. The field is nulled so getBackgroundHandler would
        // start a new thread.
        if (backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }
}
