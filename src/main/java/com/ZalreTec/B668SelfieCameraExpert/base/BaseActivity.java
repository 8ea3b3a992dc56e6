package com.ZalreTec.B668SelfieCameraExpert.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.ui.SubActivity;
import com.google.android.gms.ads.AdView;

/**
 * Shared plumbing of the app's activities: fragment navigation into R.id.container, starting
 * SubActivity for a fragment, and the banner ad.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Not bound by ButterKnife; it is looked up by hand in onCreate.
     */
    protected AdView adView;

    /**
     * Callable only after onCreate has set adView; before that, adView is null and this throws.
     */
    public void setAdVisible(boolean isVisible) {
        adView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The ad is hidden while there is no network connection.
     */
    public void updateAdVisibility() {
        adView.setVisibility(isNetworkConnected() ? View.VISIBLE : View.GONE);
    }

    public void finishScreen() {
        finish();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as not
        // connected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the fragment of the given class, with args as its arguments, in R.id.container; the
     * transaction goes on the back stack under backStackName unless that is null.
     */
    public void replaceFragment(String fragmentClass, String backStackName, Bundle args) {
        // The fragment is built by class name through its public no-argument constructor, with
        // args set as its arguments.
        Fragment fragment = Fragment.instantiate(this, fragmentClass, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Whatever fragment is in R.id.container is removed.
        transaction.replace(R.id.container, fragment);
        // With a null name, Back does not return to the fragment that was replaced.
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        // commit runs the transaction later on the main thread, and it throws if it is called
        // after the activity's state has been saved.
        transaction.commit();
    }

    /**
     * SubActivity shows the fragment named by the intent action, with the extras as its
     * arguments.
     */
    public void startSubActivity(String fragmentClass, Bundle args) {
        startActivity(createSubActivityIntent(fragmentClass, args));
    }

    public void startSubActivityForResult(String fragmentClass, Bundle args, int requestCode) {
        startActivityForResult(createSubActivityIntent(fragmentClass, args), requestCode);
    }

    /**
     * The screens add no options menu items of their own, so the menu is only prepared again.
     */
    public void setMenuItemVisible(boolean isVisible) {
        invalidateOptionsMenu();
    }

    private Intent createSubActivityIntent(String fragmentClass, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        // The fragment class name travels as the intent action.
        intent.setAction(fragmentClass);
        intent.putExtras(args);
        return intent;
    }
}
