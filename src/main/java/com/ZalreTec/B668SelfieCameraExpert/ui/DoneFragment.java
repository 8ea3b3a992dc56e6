/*
 * Shows the saved image found at filePath together with its path, and handles taps on the share,
 * back and home buttons. createArguments builds the Bundle that onCreate reads back. onCreateView
 * shows the action bar, refreshes the host's ads and binds the views. onViewCreated decodes the
 * image into imageView and sets up overscroll on the button row. Each tap first plays a pulse
 * animation and then runs the action for the tapped id.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.ZalreTec.B668SelfieCameraExpert.helper.AnimationHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ImageHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;
import com.ZalreTec.B668SelfieCameraExpert.helper.ShareHelper;

public class DoneFragment extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;

    @BindView(R.id.tvPath)
    TextView tvPath;

    /**
     * Shared AnimationHelper; its animating flag gates taps in onClick.
     */
    private AnimationHelper viewAnimator;
    private String filePath;
    private ShareHelper shareHelper;

    /**
     * The path is stored under the key "frameLayout", and onCreate reads it back with that same key; the
     * two must stay matched.
     */
    public static Bundle createArguments(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", filePath);
        return bundle;
    }

    /**
     * The action runs in the pulse's result callback, so it fires only after the animation
     * completes; the view is final because the callback reads its id.
     */
    private void handleClick(final View view) {
        viewAnimator.pulse(view, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // An id that no case lists gets only the pulse and no action.
                switch (view.getId()) {
                    case R.id.fabBack: {
                        getActivity().finish();
                        break;
                    }
                    case R.id.fabHome: {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP makes Android finish the activities above an existing
                        // MainActivity in the task and bring that MainActivity to the front.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                        break;
                    }

                    case R.id.share: {
                        // The generic share passes null where the app-specific shares pass
                        // bottomlayout.
                        shareHelper.shareImage(getActivity(), filePath, null);
                        break;
                    }

                    case R.id.shareFacebook: {
                        shareHelper.shareToFacebook(getActivity(), filePath, bottomlayout);
                        break;
                    }

                    case R.id.shareInsta: {
                        shareHelper.shareToInstagram(getActivity(), filePath, bottomlayout);
                        break;
                    }

                    case R.id.sharewhatsapp: {
                        shareHelper.shareToWhatsApp(getActivity(), filePath, bottomlayout);
                        break;
                    }

                    case R.id.shareTwitter: {
                        shareHelper.shareToTwitter(getActivity(), filePath, bottomlayout);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        // Only MainActivity and SubActivity hosts get the ad refresh; the cast above still
        // requires a BaseActivity.
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).updateAdVisibility();
        else if (getActivity() instanceof SubActivity) ((SubActivity) getActivity()).updateAdVisibility();
        View view = inflater.inflate(R.layout.frag_done, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bitmap decoded with 1000 by 1000 as the requested bounds, not at the screen size.
        Bitmap bitmap = ImageHelper.getInstance().decodeSampledBitmap(filePath, 1000, 1000);
        imageView.setImageBitmap(bitmap);
        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);
        tvPath.setText(filePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be given the Bundle from
        // createArguments.
        filePath = getArguments().getString("frameLayout");
        shareHelper = ShareHelper.getInstance();
        viewAnimator = AnimationHelper.getInstance();
    }

    @OnClick
    protected void onClick(final View view) {
        // While a pulse is running, further taps are ignored, so one action cannot start on top of
        // another.
        if (viewAnimator.animating)
            return;
        handleClick(view);
    }
}
