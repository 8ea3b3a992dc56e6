/*
 * Shows the home menu, zooms its five feature buttons in on each resume, and sends taps to screens
 * opened through MainActivity. A tap is dropped while the animation helper reports it is
 * animating. Otherwise the tapped view pulses, and only when the pulse reports back is the screen
 * chosen by view id. Back presses use a Handler created in onCreate to count two presses within a
 * short window.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.ZalreTec.B668SelfieCameraExpert.helper.AnimationHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;

/**
 * Home screen with buttons for the app's main features.
 */
public class HomeFrag extends Fragment {

    @BindView(R.id.btnMyDocs)
    View btnMyDocs;
    @BindView(R.id.btnCollage)
    View btnCollage;
    @BindView(R.id.btnEdit)
    View btnEdit;
    @BindView(R.id.btnPurikura)
    View btnPurikura;
    @BindView(R.id.btnCamera)
    View btnCamera;
    private AnimationHelper viewAnimator;
    /**
     * True between a first back press and the delayed reset, so a second press in that span
     * finishes the activity.
     */
    private boolean backPressedOnce;
    private Handler handler;
    /**
     * Created on the first back press and reused, so repeated presses reshow one toast.
     */
    private Toast exitToast;

    private Runnable backPressReset = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };

    private void dispatchClick(View v) {

        // Routing waits for the pulse callback, so the screen opens after the animation; resultObj
        // is not used.
        viewAnimator.pulse(v, new ResultCallback() {
            @Override
            public void onResult(Object resultObj) {

                switch (v.getId()) {
                    // The host activity is cast to MainActivity, so this fragment only works
                    // inside it; openScreen receives a string key.
                    case R.id.btnMyDocs:
                        ((MainActivity) getActivity()).openScreen("ACTION_GALLERY_CREATIONS");
                        break;
                    case R.id.btnCollage:
                        break;
                    case R.id.btnEdit:
                        ((MainActivity) getActivity()).openScreen("EDIT");
                        break;
                    case R.id.btnPurikura:
                        ((MainActivity) getActivity()).openScreen("SAMPLE");
                        break;
                    case R.id.btnCamera:
                        ((MainActivity) getActivity()).openScreen("CAMERA");
                        break;
                    // The policy link opens as on the privacy screen, only if some app handles it.
                    case R.id.tvPrivacyPolicy:
                        Intent policyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-site.example/"));
                        if (policyIntent.resolveActivity(getActivity().getPackageManager()) != null)
                            startActivity(policyIntent);
                        break;
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // attachToRoot is false, so inflate returns the new layout root and the fragment manager
        // adds it to the container.
        View v = inflater.inflate(R.layout.frag_home, container, false);
        // Binding fills the button fields and listeners that onResume and onClick depend on.
        ButterKnife.bind(this, v);
        return v;
    }

    // Finishes the activity when back is pressed twice within two seconds.
    public void handleBackPress() {

        if (exitToast == null)
            exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);

        exitToast.show();

        if (backPressedOnce)
            getActivity().finish();
        else
            backPressedOnce = true;

        // Each press schedules a reset two seconds later. A press at 0 ms sets the flag, and a
        // press at 1500 ms finishes the activity. A press at 2500 ms only sets the flag again.
        handler.postDelayed(backPressReset, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The animating flag on this helper is read in onClick and cleared in onResume.
        viewAnimator = AnimationHelper.getInstance();
        handler = new Handler();

    }

    @OnClick
    void onClick(View v) {
        // Taps during a running animation are dropped, not queued.
        if (viewAnimator.animating) return;
        else dispatchClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting runs the zoom-ins later on the UI thread instead of inside onResume itself.
        btnCamera.post(new Runnable() {
            @Override
            public void run() {
                viewAnimator.zoomIn(btnCamera);
                viewAnimator.zoomIn(btnCollage);
                viewAnimator.zoomIn(btnEdit);
                viewAnimator.zoomIn(btnMyDocs);
                viewAnimator.zoomIn(btnPurikura);
            }
        });

        // Cleared on each resume so a flag still set from before the fragment resumed cannot block
        // taps.
        viewAnimator.animating = false;
    }
}
