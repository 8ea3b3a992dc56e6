/*
 * Shows the finished collage with save, share and navigation controls. When the collage updates, a
 * runnable posted to frameLayout captures it to a JPEG, adds it to the gallery and flashes the
 * saved label. Each bound control goes through onClick, which ignores taps while a pulse is
 * running. handleClick then pulses the view and acts on its id only once the pulse ends.
 * savedImagePath is the shared state: the first save creates a file, later saves overwrite it, and
 * the click cases hand that path on. viewAnimator and interstitialAd are set in onCreate, so they
 * exist before any click.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.frame.Frame;
import com.ZalreTec.B668SelfieCameraExpert.helper.AnimationHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MainFrag extends BaseCollageFragment {

  /**
   * Posted by onCollageUpdated, so it runs on the UI thread: it saves the collage first, then
   * shows tvSaved and fades it out.
   */
  private Runnable hideSavedTextRunnable = new Runnable() {

    @Override
    public void run() {

      // getActivity() is handed to the bitmap loader and used for the ad host, so the whole run is
      // skipped once the fragment has no activity.
      if (getActivity() == null) {
        return;
      }

      saveScreenshot();

      // Made visible before the fade: with a 1000 ms delay and 500 ms duration, the label stays
      // fully shown for about 1 s and reaches alpha 0 about 1.5 s after start.
      tvSaved.setVisibility(View.VISIBLE);
      //fade out save text
      tvSaved.animate()
              .setDuration(500)
              .setStartDelay(1000)
              .alpha(0)
              .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                  // GONE after the fade, so the invisible label no longer takes layout space.
                  tvSaved.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
              }).start();
    }
  };
  private Handler handler;
  @BindView(R.id.contShare)

  View contShare;
  @BindView(R.id.ivGoToMain)

  View ivGoToMain;
  @BindView(R.id.bottomlayout)

  HorizontalScrollView hsv;
  @BindView(R.id.tvSaved)

  TextView tvSaved;
  private AnimationHelper viewAnimator;
   /**
    * Path of the last successful save, null until one succeeds; it is passed to the next screen
    * and to the share helpers.
    */
   private String savedImagePath;
  /**
   * Loaded in onCreate; only the ivGoToShare case shows it, and only if loading has finished by
   * then.
   */
  InterstitialAd interstitialAd;

  /**
   * The id is acted on inside the pulse callback, so navigation or sharing starts only after the
   * tapped view's pulse completes.
   */
  private void handleClick(final View view) {

    viewAnimator.pulse(view, new ResultCallback() {
      @Override
      public void onResult(Object result) {

        switch (view.getId()) {

          case R.id.ivGoToMain:

            // Saves now if no save has succeeded yet; if this save also fails, savedImagePath is
            // still null when passed on.
            if (savedImagePath == null) {
              saveScreenshot();
            }
            // Pops this fragment before the activity is asked to display the saved image.
            getFragmentManager().popBackStack();
            ((MainActivity)getActivity()).showSavedImage(savedImagePath);
            break;

          case R.id.ivGoToShare:

            if (savedImagePath == null) {
              saveScreenshot();
            }

            // After the pop, DoneFragment is shown with the path in its arguments, and a loaded ad
            // is shown over it.
            getFragmentManager().popBackStack();
            ((MainActivity)getActivity()).replaceFragment(DoneFragment.class.getName(), CameraFrag.class.getName(), DoneFragment.createArguments(savedImagePath));
            if (interstitialAd.isLoaded()) {
              interstitialAd.show();
            }

            break;

          // Both back buttons use the activity's own back handling.
          case R.id.ivBack:
          case R.id.ivBackShare:

            getActivity().onBackPressed();
            break;

          // The share cases use savedImagePath as it is, without saving first; the per-app helpers
          // below also receive frameLayout.
          case R.id.share:

            shareHelper.shareImage(getActivity(), savedImagePath, null);

            break;

          case R.id.shareFacebook:

            shareHelper.shareToFacebook(getActivity(), savedImagePath, frameLayout);
            break;

          case R.id.shareInsta:

            shareHelper.shareToInstagram(getActivity(), savedImagePath, frameLayout);
            break;

          case R.id.sharewhatsapp:

            shareHelper.shareToWhatsApp(getActivity(), savedImagePath, frameLayout);
            break;

          case R.id.shareTwitter:

            shareHelper.shareToTwitter(getActivity(), savedImagePath, frameLayout);
            break;

        }

      }
    });

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Either host type refreshes its ad visibility; any other host skips this step.
    if (getActivity() instanceof MainActivity) {
      ((MainActivity)getActivity()).updateAdVisibility();
    } else if (getActivity() instanceof SubActivity) {
      ((SubActivity)getActivity()).updateAdVisibility();
    }

    View v = inflater.inflate(R.layout.frag_main, container, false);

    // Binding must happen here so hsv is set before onViewCreated uses it.
    ButterKnife.bind(this, v);

    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Adds overscroll bounce to the horizontal share bar.
    OverScrollDecoratorHelper.setUpOverScroll(hsv);
  }

  /**
   * Results are reported only through savedImagePath: if the capture or the write returns null,
   * the path and the gallery stay unchanged.
   */
  public void saveScreenshot() {

    Bitmap screenBitmap = bitmapLoader.captureView(frameLayout);

    if (screenBitmap != null) {

      String newImagePath;

      // The first save creates a new ".jpg" file, and later saves write to the same path, so
      // repeated collage updates replace one file instead of adding more.
      if (savedImagePath == null) {

        String outputFilePath = bitmapLoader.createOutputFile(getActivity(), ".jpg").getPath();
        newImagePath = bitmapLoader.saveBitmap(screenBitmap, outputFilePath);

      } else {

        newImagePath = bitmapLoader.saveBitmap(screenBitmap, savedImagePath);

      }

      if (newImagePath != null) {

        // Runs after every successful write, overwrites included, so the gallery entry reflects
        // the latest capture.
        bitmapLoader.addToGallery(getActivity(), newImagePath);
        savedImagePath = newImagePath;

      }
    }
  }

  /**
   * Once the collage is laid out, it is saved and the saved label shown.
   */
  @Override
  protected void onCollageUpdated(Frame layout, boolean isswapped) {
    // The save is queued on frameLayout's message loop instead of running inside this call.
    frameLayout.post(hideSavedTextRunnable);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    handler = new Handler();

    // A shared helper instance whose animating flag onClick checks.
    viewAnimator = AnimationHelper.getInstance();

    // The activity is the ad's context, so this needs getActivity() to be non-null during
    // onCreate.
    interstitialAd = new InterstitialAd(getActivity());

    // Defining the interstitialAd of the Google Ad.
    interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));

    // Start loading the interstitial ad.
    interstitialAd.loadAd(new AdRequest.Builder().build());

  }

  /**
   * One entry point for all nine controls; the binding class attaches a listener to each of these
   * ids.
   */
  @OnClick({R.id.ivGoToMain, R.id.ivGoToShare, R.id.share, R.id.shareInsta, R.id.sharewhatsapp,
          R.id.shareFacebook, R.id.shareTwitter, R.id.ivBackShare, R.id.ivBack})
  protected void onClick(View v) {
    // Drops taps during a pulse, so a second tap cannot start another action before the first
    // callback runs.
    if (viewAnimator.animating) {
      return;
    }

    handleClick(v);
  }

}
