/*
 * Shows the chosen photos as a collage inside the chosen frame, and subclasses build on it.
 * onCreate reads the image paths and frame id from the arguments and gets the helper singletons.
 * onViewCreated turns the display metrics into screenSize and calls buildCollage, which needs all
 * of these. buildCollage fills collageLayout's slots with bitmaps and ImageViews and then calls
 * the onCollageUpdated hook. onDestroy passes the same frame to clearCollage, so the frame's slots
 * release what they hold.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.ZalreTec.B668SelfieCameraExpert.frame.Frame;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameGroup;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameSlot;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameStore;
import com.ZalreTec.B668SelfieCameraExpert.helper.ImageHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ShareHelper;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {

    @BindView(R.id.frame)
    protected FrameLayout frameLayoutCollage;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    /**
     * Photo paths in slot order: slot i shows selectedImages.get(i), and the list size picks which
     * set of frames is searched.
     */
    protected ArrayList<String> selectedImages;
    protected int frameId;
    protected ShareHelper shareHelper;
    protected ImageHelper bitmapLoader;
    /**
     * Frame chosen by buildCollage; it stays null until then and owns the slot bitmaps.
     */
    protected Frame collageLayout;
    protected FrameLayout collageFrame;
    protected DisplayMetrics displayMetrics;
    /**
     * Display size in pixels, used both as the decode bound for each photo and as the space
     * frameLayout is fitted into.
     */
    protected android.graphics.Point screenSize;

    /**
     * Lets the frame size frameLayout against screenSize, then returns frameLayout's own params,
     * whose width buildCollage divides by the frame width.
     */
    protected ViewGroup.LayoutParams prepareLayoutParams(Frame img) {
        img.fitToView(frameLayout, screenSize);
        return frameLayout.getLayoutParams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onViewCreated(view, savedInstanceState);
        // shareHelper is set in onCreate, which must run before this or the call throws on null.
        displayMetrics = shareHelper.getDisplayMetrics(getActivity());
        screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        buildCollage();
    }

    /**
     * Finds the frame for frameId and lays one image per slot into frameLayoutCollage, scaled
     * from frame units to the size frameLayout is fitted to. A 0x0 frame takes the size of its
     * photo.
     */
    protected void buildCollage() {
        // Frame ids repeat across photo counts, so the frame is looked up among the frames for
        // this many photos.
        for (FrameGroup group : FrameStore.getInstance().loadByPhotoCount(getActivity(), selectedImages.size()).groups) {
            for (Frame frame : group.frames) {
                // There is no break, so if several frames share frameId the last one wins; if none
                // matches, collageLayout keeps its old value.
                if (frame.id == frameId) {
                    collageLayout = frame;
                }
            }
        }
        // Slot i reads selectedImages.get(i), so the frame must have no more slots than there are
        // photos.
        for (int i = 0; i < collageLayout.slots.size(); i++) {
            FrameSlot slot = collageLayout.slots.get(i);
            // The bitmaps stay in the slots, where releaseResources frees them.
            slot.bitmap = bitmapLoader.decodeSampledBitmap(selectedImages.get(i), screenSize.x, screenSize.y);
            // Only the first slot can take this branch, because it sets the frame width to the
            // bitmap width, which is at least 1.
            if (collageLayout.width == 0) {
                slot.width = collageLayout.width = (float) slot.bitmap.getWidth();
                slot.height = collageLayout.height = (float) slot.bitmap.getHeight();
            }
        }
        // Example: a frame 1000 units wide fitted to a layout 720 pixels wide gives scale 0.72, so
        // a slot at x 500 that is 500 wide gets leftMargin 360 and width 360.
        float scale = prepareLayoutParams(collageLayout).width / collageLayout.width;
        for (int i = 0; i < collageLayout.slots.size(); i++) {
            FrameSlot slot = collageLayout.slots.get(i);
            ImageView imageView = new ImageView(getActivity());
            // CENTER_CROP fills the slot rectangle, keeps the photo's aspect ratio and cuts off
            // what overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(slot.bitmap);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(slot.width * scale), Math.round(slot.height * scale));
            params.leftMargin = Math.round(slot.x * scale);
            params.topMargin = Math.round(slot.y * scale);
            frameLayoutCollage.addView(imageView, params);
            slot.setImage(selectedImages.get(i), imageView);
        }
        onCollageUpdated(collageLayout, false);
    }

    /**
     * Empty hook that subclasses override to react once the collage is built or changed.
     */
    protected void onCollageUpdated(Frame layout, boolean isswapped) {

    }

    protected void clearCollage() {
        // onDestroy can run before buildCollage has set a frame, which is why collageLayout is
        // checked first.
        if (collageLayout != null) {
            collageLayout.releaseResources();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this key, selectedImages stays null and frameId stays 0, and buildCollage cannot
        // run.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            selectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
            frameId = getArguments().getInt("FRAME_ID");
        }
        shareHelper = ShareHelper.getInstance();
        bitmapLoader = ImageHelper.getInstance();
    }

    @Override
    public void onDestroyView() {
        ((BaseActivity)getActivity()).setMenuItemVisible(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clearCollage();
        super.onDestroy();
    }
}
