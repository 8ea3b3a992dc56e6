package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.component.FocusView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.CameraGLSurfaceView;

/**
 * Binds CameraFrag's views by id and routes every listed button to its single onClick, which must
 * switch on the view id.
 */
public class CameraFrag_ViewBinding implements Unbinder {
  private CameraFrag target;

  /**
   * Each clickable view is kept in a field of its own so it can be reached again after binding.
   */
  private View ivFilterView;

  private View ivFlashView;

  private View ivTimerView;

  private View ivFramesView;

  private View ivRandomView;

  private View galleryView;

  private View ivTouchCaptureView;

  private View ivBlurView;

  private View ivVignetteView;

  private View ivBackView;

  private View ivSwitchCameraView;

  private View ivBeautyView;

  private View ivCloseFilterView;

  private View ivCloseFramesView;

  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    // Typed lookups cast to the given class, so a layout element of another type fails here rather
    // than later.
    target.mCameraView = Utils.a(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
    target.sbValue = Utils.a(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
    target.rvFilters = Utils.a(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.rvFrames = Utils.a(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.progressBar = Utils.a(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivClickAnimation = Utils.a(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
    // No class is passed here, so the result goes into the field with whatever type that field
    // declares.
    target.ivCapture = Utils.a(source, R.id.ivCapture, "field 'ivCapture'");
    // When the field type needs no cast, one lookup fills both the field and the kept view.
    ivFilterView = target.ivFilter = Utils.a(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
    // Debouncing listeners drop a second click that arrives too soon after the first, which stops
    // one tap from firing twice.
    ivFilterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contFilter = Utils.a(source, R.id.contFilter, "field 'contFilter'");
    target.contBeauty = Utils.a(source, R.id.contBeauty, "field 'contBeauty'");
    target.contCapture = Utils.a(source, R.id.contCapture, "field 'contCapture'");
    target.contFrames = Utils.a(source, R.id.contFrames, "field 'contFrames'");
    // For these buttons the plain view is found first and then cast with b into the ImageView
    // field, so the listener goes on the same view the field holds.
    ivFlashView = Utils.a(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
    target.ivFlash = Utils.b(ivFlashView, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    ivFlashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordProgress = Utils.a(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
    target.progressBarForTimer = Utils.a(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
    ivTimerView = Utils.a(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
    target.ivTimer = Utils.b(ivTimerView, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
    ivTimerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFrameNumber = Utils.a(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
    ivFramesView = Utils.a(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'");
    target.ivFrames = Utils.b(ivFramesView, R.id.ivFrames, "field 'ivFrames'", ImageView.class);
    ivFramesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivRandomView = Utils.a(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'");
    target.ivRandom = Utils.b(ivRandomView, R.id.ivRandom, "field 'ivRandom'", ImageView.class);
    ivRandomView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.focusViewFrame = Utils.a(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
    galleryView = Utils.a(source, R.id.ivGallery, "field 'gallery' and method 'onClick'");
    target.gallery = Utils.b(galleryView, R.id.ivGallery, "field 'gallery'", ImageView.class);
    galleryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // slideUp and slideDown are bound as fields only and get no listener.
    target.slideUp = Utils.a(source, R.id.slideUp, "field 'slideUp'");
    target.slideDown = Utils.a(source, R.id.slideDown, "field 'slideDown'");
    target.rgBeauty = Utils.a(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
    ivTouchCaptureView = Utils.a(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'");
    target.ivTouchCapture = Utils.b(ivTouchCaptureView, R.id.ivTouchCapture, "field 'ivTouchCapture'", ImageView.class);
    ivTouchCaptureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivBlurView = Utils.a(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
    target.ivBlur = Utils.b(ivBlurView, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    ivBlurView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivVignetteView = Utils.a(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'");
    target.ivVignette = Utils.b(ivVignetteView, R.id.ivVignette, "field 'ivVignette'", ImageView.class);
    ivVignetteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These buttons are kept only for their click listener; CameraFrag has no field for them.
    ivBackView = Utils.a(source, R.id.ivBack, "method 'onClick'");
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivSwitchCameraView = Utils.a(source, R.id.ivSwitchCamera, "method 'onClick'");
    ivSwitchCameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivBeautyView = Utils.a(source, R.id.ivBeauty, "method 'onClick'");
    ivBeautyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivCloseFilterView = Utils.a(source, R.id.ivCloseFilter, "method 'onClick'");
    ivCloseFilterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivCloseFramesView = Utils.a(source, R.id.ivCloseFrames, "method 'onClick'");
    ivCloseFramesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
