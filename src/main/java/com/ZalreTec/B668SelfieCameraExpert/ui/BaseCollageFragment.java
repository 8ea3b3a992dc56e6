package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.ZalreTec.B668SelfieCameraExpert.frame.Frame;
import com.ZalreTec.B668SelfieCameraExpert.helper.ImageHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ShareHelper;

import java.util.ArrayList;

/**
 * Base for collage screens: holds the chosen image paths, the shared helpers and the collage
 * state, and frees that collage when the view is torn down.
 */
public class BaseCollageFragment extends Fragment {

    @BindView
    protected FrameLayout frameLayoutCollage;

    @BindView
    FrameLayout frameLayout;

    protected ArrayList<String> selectedImages;
    protected ShareHelper displayHelper;
    protected ImageHelper bitmapLoader;
    protected Frame collageLayout;
    protected FrameLayout collageFrame;
    protected DisplayMetrics displayMetrics;
    protected android.graphics.Point screenSize;

    /**
     * Sizes frameLayout for the given frame against screenSize, then returns that layout's own
     * params, so the caller gets the already-fitted object rather than a copy.
     */
    protected ViewGroup.LayoutParams prepareLayoutParams(Frame img) {
        img.fitToView(frameLayout, screenSize);
        return frameLayout.getLayoutParams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((BaseActivity)g()).h().a(R.string.app_name);
        ((BaseActivity)g()).h().a(true);
        super.onViewCreated(view, savedInstanceState);
        // displayHelper is set in f, which must run before this or the call throws on null.
        displayMetrics = displayHelper.getDisplayMetrics2(g());
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void onCollageUpdated(Frame layout, boolean isswapped) {

    }

    protected void clearCollage() {
        // collageLayout may never have been set, so it is checked before its resources are
        // released.
        if (collageLayout != null) {
            collageLayout.releaseResources();
        }
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        // selectedImages stays null when no arguments were passed or the key is absent.
        if (c() != null && c().containsKey("SELECTED_IMAGES")) {
            selectedImages = c().getStringArrayList("SELECTED_IMAGES");
        }
        displayHelper = ShareHelper.getInstance();
        bitmapLoader = ImageHelper.getInstance();
    }

    @Override
    public void u() {
        ((BaseActivity)g()).setMenuItemVisible(false);
        super.u();
    }

    @Override
    public void v() {
        // The collage is released before the superclass teardown runs.
        clearCollage();
        super.v();
    }
}
