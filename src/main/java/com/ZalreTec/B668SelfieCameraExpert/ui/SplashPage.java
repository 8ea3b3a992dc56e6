/*
 * Shows a full-screen splash image and starts loading an interstitial ad. After 3000 ms on the
 * main thread, it starts MainActivity, calls finishScreen and shows the ad if loading is done.
 * onDestroy clears the handler's queue, so closing the splash early cancels the delayed step.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashPage extends BaseActivity {
    SharedPreferences preferences;
    /**
     * Built in code and used as the whole content view, with no layout file.
     */
    ImageView splashImage;
    //Interstitial Ads
    private InterstitialAd interstitialAd;
    /**
     * Created with the activity on the main thread, so posted runnables run there; onDestroy
     * clears this same handler.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.splash);
        // CENTER_CROP fills the screen and keeps the aspect ratio, trimming whatever overflows.
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashImage);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Loading starts at once, which gives the ad the 3000 ms splash delay to finish.
        interstitialAd = new InterstitialAd(this);
        // Defining the interstitialAd of the Google Ad.
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));
        // Start loading the interstitial ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Runs once after 3000 ms on the main thread, unless the splash is closed before that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashPage.this, MainActivity.class);
                SplashPage.this.startActivity(mainIntent);
                SplashPage.this.finishScreen();

                // Show interstitial Ad
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed launch of
        // MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
