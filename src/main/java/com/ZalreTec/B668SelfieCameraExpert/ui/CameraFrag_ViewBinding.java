/*
 * Wires CameraFrag's views for Butter Knife. The constructor finds each view by id in the inflated
 * layout and stores it in the fragment's field. For each button it also installs a debounced
 * listener that passes the tapped view to the fragment's single onClick. Every view that gets a
 * listener is also kept in a field of this object, so unbind can detach each listener after it has
 * cleared the fragment's fields. unbind works only once.
 */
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

public class CameraFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null in unbind, which is how a second unbind is detected.
   */
  private CameraFrag target;

  /**
   * Each of these holds a view whose click listener this binding set; unbind reads them to remove
   * the listeners again.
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

    // The quoted description is used only in the error raised when the id is missing from the
    // layout or the view has another type.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
    // findRequiredView does no type check, so the view is stored as found.
    target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
    // The chained assignment stores the same view in the fragment's field and in this binding's
    // field, so the listener and the field refer to one view.
    ivFilterView = target.ivFilter = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
    // DebouncingOnClickListener drops a click that comes right after another debounced click, so a
    // quick double tap reaches onClick once.
    ivFilterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards only the tapped view, so its id is the only thing that tells the
        // buttons apart.
        target.onClick(p0);
      }
    });
    target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
    target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
    target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
    target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
    // For these buttons the plain view is found first and then cast with castView into the ImageView
    // field, so the listener goes on the same view the field holds.
    ivFlashView = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
    target.ivFlash = Utils.castView(ivFlashView, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    ivFlashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field lookups without listeners sit between the buttons; their order does not matter,
    // because each lookup stands alone.
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
    target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
    ivTimerView = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
    target.ivTimer = Utils.castView(ivTimerView, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
    ivTimerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
    ivFramesView = Utils.findRequiredView(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'");
    target.ivFrames = Utils.castView(ivFramesView, R.id.ivFrames, "field 'ivFrames'", ImageView.class);
    ivFramesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivRandomView = Utils.findRequiredView(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'");
    target.ivRandom = Utils.castView(ivRandomView, R.id.ivRandom, "field 'ivRandom'", ImageView.class);
    ivRandomView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
    // Here the fragment field is named gallery while the layout id is ivGallery; the description
    // string uses the field name.
    galleryView = Utils.findRequiredView(source, R.id.ivGallery, "field 'gallery' and method 'onClick'");
    target.gallery = Utils.castView(galleryView, R.id.ivGallery, "field 'gallery'", ImageView.class);
    galleryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.slideUp = Utils.findRequiredView(source, R.id.slideUp, "field 'slideUp'");
    target.slideDown = Utils.findRequiredView(source, R.id.slideDown, "field 'slideDown'");
    // The radio group is only stored here; no listener is attached to it in this binding.
    target.rgBeauty = Utils.findRequiredViewAsType(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
    ivTouchCaptureView = Utils.findRequiredView(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'");
    target.ivTouchCapture = Utils.castView(ivTouchCaptureView, R.id.ivTouchCapture, "field 'ivTouchCapture'", ImageView.class);
    ivTouchCaptureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivBlurView = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
    target.ivBlur = Utils.castView(ivBlurView, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    ivBlurView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivVignetteView = Utils.findRequiredView(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'");
    target.ivVignette = Utils.castView(ivVignetteView, R.id.ivVignette, "field 'ivVignette'", ImageView.class);
    ivVignetteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivBack has no fragment field; only this binding keeps the view, so that unbind can clear its
    // listener.
    ivBackView = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivSwitchCamera, ivBeauty, ivCloseFilter and ivCloseFrames follow the same pattern as ivBack:
    // listener only, no fragment field.
    ivSwitchCameraView = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
    ivSwitchCameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivBeautyView = Utils.findRequiredView(source, R.id.ivBeauty, "method 'onClick'");
    ivBeautyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivCloseFilterView = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
    ivCloseFilterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ivCloseFramesView = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
    ivCloseFramesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before nulling the field, so the fragment's fields can still
    // be cleared below.
    CameraFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled here, so the fragment keeps no view after
    // unbind.
    target.mCameraView = null;
    target.sbValue = null;
    target.rvFilters = null;
    target.rvFrames = null;
    target.progressBar = null;
    target.ivClickAnimation = null;
    target.ivCapture = null;
    target.ivFilter = null;
    target.contFilter = null;
    target.contBeauty = null;
    target.contCapture = null;
    target.contFrames = null;
    target.ivFlash = null;
    target.recordProgress = null;
    target.progressBarForTimer = null;
    target.ivTimer = null;
    target.ivFrameNumber = null;
    target.ivFrames = null;
    target.ivRandom = null;
    target.focusViewFrame = null;
    target.gallery = null;
    target.slideUp = null;
    target.slideDown = null;
    target.rgBeauty = null;
    target.ivTouchCapture = null;
    target.ivBlur = null;
    target.ivVignette = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivTimerView.setOnClickListener(null);
    ivTimerView = null;
    ivFramesView.setOnClickListener(null);
    ivFramesView = null;
    ivRandomView.setOnClickListener(null);
    ivRandomView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    ivTouchCaptureView.setOnClickListener(null);
    ivTouchCaptureView = null;
    ivBlurView.setOnClickListener(null);
    ivBlurView = null;
    ivVignetteView.setOnClickListener(null);
    ivVignetteView = null;
    // The five listener-only views are detached the same way even though the fragment never held
    // them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSwitchCameraView.setOnClickListener(null);
    ivSwitchCameraView = null;
    ivBeautyView.setOnClickListener(null);
    ivBeautyView = null;
    ivCloseFilterView.setOnClickListener(null);
    ivCloseFilterView = null;
    ivCloseFramesView.setOnClickListener(null);
    ivCloseFramesView = null;
  }
}
