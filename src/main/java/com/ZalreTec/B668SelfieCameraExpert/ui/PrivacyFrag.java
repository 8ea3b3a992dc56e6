/*
 * Shows the first-run privacy screen. It hides the host's action bar and toolbar, sets the policy
 * text from an HTML string resource, and plays an entrance animation on the image. The policy link
 * opens an external viewer, and the start button asks MainActivity to open the camera screen. The
 * host must be a MainActivity, because the casts here assume it.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PrivacyFrag extends Fragment {

    @BindView(R.id.privacyPolicy)
    TextView privacyPolicy;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.img)
    ImageView img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity)getActivity()).getSupportActionBar().hide();
        ((MainActivity)getActivity()).setToolbarVisible(false);

        // The views are bound right after inflation, so onViewCreated can use privacyPolicy and
        // img.
        View v = inflater.inflate(R.layout.frag_privacy, container, false);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // From API 24, Html.fromHtml takes a mode flag; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            privacyPolicy.setText("Read our "+Html.fromHtml(getString(R.string.byPressingThe),Html.FROM_HTML_MODE_COMPACT));
        } else {
            privacyPolicy.setText("Read our "+Html.fromHtml(getString(R.string.byPressingThe)));
        }

        // Play the entrance animation on the image.
        img.post(new Runnable() {
            @Override
            public void run() {
                // StandUp runs for 2500 ms; repeat(0) plays it once.
                YoYo.with(Techniques.StandUp)
                        .duration(2500)
                        .repeat(0)
                        .playOn(img);
            }
        });
    }

    /**
     * Both clickable TextViews come here, and the switch tells them apart by id.
     */
    @OnClick({R.id.privacyPolicy, R.id.start})
    void onClick(View view) {

        switch (view.getId()) {

            case R.id.privacyPolicy:
                Uri policyUri = Uri.parse("https://policy-site.example/");
                Intent policyIntent = new Intent(Intent.ACTION_VIEW,policyUri);
                // Starts the viewer only if an app can handle ACTION_VIEW for the URI; otherwise
                // the tap does nothing, instead of throwing ActivityNotFoundException.
                if (policyIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(policyIntent);
                }
                break;

            // Leaves navigation to the host, keyed by the screen name "CAMERA".
            case R.id.start:
                ((MainActivity)getActivity()).openScreen("CAMERA");
                break;
        }
    }

}
