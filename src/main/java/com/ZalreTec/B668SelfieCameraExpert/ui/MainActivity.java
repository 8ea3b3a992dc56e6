package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.ZalreTec.B668SelfieCameraExpert.helper.PermissionHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ShareHelper;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

/**
 * Hosts the app's screens in R.id.container: Home as the root with Privacy on top on a fresh
 * start, and the camera, collage and editor screens opened from them.
 */
public class MainActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate; null before that.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    private PermissionHelper permissionHelper;

    /**
     * The screen that asked for a permission, opened again once it is granted.
     */
    private String pendingScreen;

    /**
     * Only usable after onCreate has bound the toolbar.
     */
    public void setToolbarVisible(boolean isVisible) {
        toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * "CAMERA" needs the camera and storage permissions, "EDIT" and "ACTION_GALLERY_CREATIONS"
     * the storage permission before the gallery pick; any other name opens nothing.
     */
    public void openScreen(String screen) {
        // A String switch throws on null. pendingScreen starts as null and is not kept across
        // activity recreation.
        switch (screen) {
            case "CAMERA":
                // Recorded before the check so that onRequestPermissionsResult can reopen this
                // screen once a missing permission is granted.
                pendingScreen = screen;
                // Both permissions must pass. Each grant runs openScreen again, which checks both
                // again, so the grants may arrive in separate callbacks.
                if (permissionHelper.checkCameraPermission(this) && permissionHelper.checkStoragePermission(this)) {
                    replaceFragment(CameraFrag.class.getName(), CameraFrag.class.getName(), null);
                }
                break;
            case "EDIT":
            case "ACTION_GALLERY_CREATIONS":
                pendingScreen = screen;
                if (permissionHelper.checkStoragePermission(this)) {
                    ShareHelper.getInstance().pickImageFromGallery(this);
                }
                break;
        }
    }

    public void onPhotosCaptured(ArrayList<String> paths, int frameId) {
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", paths);
        args.putInt("FRAME_ID", frameId);
        // Under "SELECTED_IMAGES" this puts a string list, while showSavedImage puts a single
        // string under the same key. Each reader must use the matching getter.
        replaceFragment(MainFrag.class.getName(), MainFrag.class.getName(), args);
    }

    /**
     * Opens the editor on the given file; a null path opens nothing.
     */
    public void showSavedImage(String path) {
        if (path != null) {
            Bundle args = new Bundle();
            args.putString("SELECTED_IMAGES", path);
            replaceFragment(EditFrag.class.getName(), EditFrag.class.getName(), args);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        permissionHelper = PermissionHelper.getInstance();

        // Set Ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .addTestDevice("INSERT_YOUR_TEST_DEVICE_ID_HERE").build();
        adView.loadAd(adRequest);
        updateAdVisibility();

        // On a restart the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            // Order matters: Home goes in first as the root, then Privacy on top of it.
            replaceFragment(HomeFrag.class.getName(), null, null);
            replaceFragment(PrivacyFrag.class.getName(), PrivacyFrag.class.getName(), null);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Home, camera and editor handle Back themselves. super is not called for them, so popping
        // or finishing is left to those screens.
        if (fragment instanceof HomeFrag) {
            ((HomeFrag) fragment).handleBackPress();
        } else if (fragment instanceof CameraFrag) {
            ((CameraFrag) fragment).handleBack();
        } else if (fragment instanceof EditFrag) {
            ((EditFrag) fragment).handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as for a cancelled request, opens nothing. Only grantResults[0]
        // is checked, so when several permissions are requested the first one decides.
        if ((requestCode == 101 || requestCode == 102) && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openScreen(pendingScreen);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and editor results stop here, so data is only read after RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 201) {
            // The gallery pick opens the editor on the picked file.
            showSavedImage(getPath(data.getData()));
        } else if (requestCode == 102) {
            // The square-fit result goes to the editor that asked for it.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // The path is only delivered if the editor is still the visible screen; otherwise it
            // is dropped.
            if (fragment instanceof EditFrag) {
                ((EditFrag) fragment).loadImage(data.getStringExtra("PATH"));
            }
        }
    }

    /**
     * The file path of a picked image: the uri's own path for a file uri, else the MediaStore
     * DATA column.
     */
    private String getPath(Uri uri) {
        // A file uri needs no query. A query with no row gives null, which showSavedImage ignores.
        // A cursor without DATA makes getColumnIndexOrThrow throw.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
