/*
 * Runs a photo editing screen. It decodes the image path passed in the fragment arguments and
 * shows it on a GL surface. Whenever a preset or slider value changes, it rebuilds one combined
 * filter string from every Filter in the shared configuration array. A tab bar, built from those
 * filters plus sticker, square and text entries, picks which bottom panel is visible, and
 * showPanel keeps the text field, text menu, font list, sticker list and preset list apart.
 * Stickers live in a separate StickerView overlay. On save, a snapshot of that overlay is drawn
 * onto the filtered result, written as a JPEG, added to the gallery and handed to a results
 * screen. onCreate must run before onViewCreated, which depends on the handler, helpers and filter
 * array set up there.
 */
package com.ZalreTec.B668SelfieCameraExpert.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ZalreTec.B668SelfieCameraExpert.R;
import com.ZalreTec.B668SelfieCameraExpert.adapter.DrawAdapter;
import com.ZalreTec.B668SelfieCameraExpert.adapter.FilterAdapter;
import com.ZalreTec.B668SelfieCameraExpert.adapter.FontListAdapter;
import com.ZalreTec.B668SelfieCameraExpert.base.BaseActivity;
import com.ZalreTec.B668SelfieCameraExpert.filter.Filter;
import com.ZalreTec.B668SelfieCameraExpert.filter.FilterList;
import com.ZalreTec.B668SelfieCameraExpert.frame.DrawPresets;
import com.ZalreTec.B668SelfieCameraExpert.frame.FontPaths;
import com.ZalreTec.B668SelfieCameraExpert.helper.ImageHelper;
import com.ZalreTec.B668SelfieCameraExpert.helper.ResultCallback;
import com.ZalreTec.B668SelfieCameraExpert.helper.ShareHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends Fragment {
    // region View
    @BindView(R.id.ivReset) ImageView ivReset;
    @BindView(R.id.ivResetAll) ImageView ivResetAll;
    @BindView(R.id.ivCompare) ImageView ivCompare;
    @BindView(R.id.ivSave) ImageView ivSave;
    @BindView(R.id.ivMain) ImageGLSurfaceView ivMain;
    @BindView(R.id.sbValue) StartPointSeekBar sbValue;
    @BindView(R.id.stickerView) StickerView stickerView;
    @BindView(R.id.progressBar) AVLoadingIndicatorView progressBar;
    @BindView(R.id.rvFilters) RecyclerView rvFilters;
    @BindView(R.id.rvDraw) RecyclerView rvDraw;
    @BindView(R.id.rvFonts) RecyclerView rvFonts;
    @BindView(R.id.tlBottomLayout) TabLayout tabLayout;
    @BindView(R.id.contTextMenu) View contTextMenu;
    @BindView(R.id.bottomActionButtons) View bottomActionButtons;
    @BindView(R.id.bottomToolbar) View bottomToolbar;
    @BindView(R.id.seekBarsCont) View seekBarsCont;
    @BindView(R.id.flMain) View flMain;
    @BindView(R.id.textSelected) EditText textSelected;
    // endregion
    // region Variable
    private String imagePath;
    /**
     * Color resource ids, turned into actual colors through ContextCompat each time they are used.
     */
    private final int accentColorId = R.color.colorAccent, themeColorId = R.color.themeColor, greyDarkId = R.color.grey_dark;
    /**
     * surfaceReady turns true only in the GL surface callback, and setControlsEnabled checks it
     * before pushing the bitmap. backPressedOnce holds the first press of the two-press exit until
     * resetBackPressedTask clears it.
     */
    private boolean surfaceReady, backPressedOnce;
    /**
     * Size of flMain measured after its first layout. While it is null, loadImage waits for layout
     * instead of resizing at once.
     */
    private Point viewSize;
    private Handler mHandler;
    private ShareHelper keyboardHelper;
    InterstitialAd interstitialAd;
    /**
     * stickerBitmap is the overlay snapshot taken when saving starts. sourceBitmap is the decoded
     * image; it is recycled before a new one replaces it.
     */
    private Bitmap stickerBitmap, sourceBitmap;
    private ImageHelper imageManager;
    private Toast hintToast, leaveToast;
    /**
     * Shared array from FilterList.configs. Its first entry is the only one whose slider value is
     * applied as a GL filter intensity.
     */
    private Filter[] filterConfigs;
    /**
     * Filter of the selected tab; the slider and the preset list both edit this object.
     */
    private Filter currentConfig;
    private FilterAdapter filterAdapter;
    /**
     * Builder reused across renders; it is emptied at the start of each applyFilters call.
     */
    private StringBuilder filterConfigBuilder;
    private DrawAdapter drawAdapter;
    /**
     * True after the add-text action, so done creates a new sticker. False after an existing text
     * sticker is tapped, so done rewrites that sticker.
     */
    private boolean editingText;
    /**
     * Last drawable id reported by the sticker adapter; it can be either a category id or a
     * sticker id.
     */
    private int selectedDrawableId;
    private StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerDeleted(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerDragFinished(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerFlipped(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerDoubleTapped(com.xiaopo.flying.sticker.Sticker sticker) {

        }

        @Override
        public void onStickerClicked(com.xiaopo.flying.sticker.Sticker sticker) {
            // A tapped text sticker copies its text into the edit field with the caret at the end.
            // It then moves to the last tab, which setupTabs fills with the text entry, and opens
            // the editor in edit mode.
            if (sticker != null && sticker instanceof TextSticker) {
                editingText = false;
                String text = ((TextSticker) sticker).getText();
                textSelected.setText(text);
                textSelected.setSelection(text.length());
                if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag() != EditFrag.this.getString(R.string.text))
                    tabLayout.getTabAt(tabLayout.getTabCount() - 1).select();

                showPanel(textSelected);
            }
        }
    };
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {

        }

        // Only this final-value callback re-renders; the continuous callback above is left empty.
        @Override
        public void onSeekBarValueChanged(StartPointSeekBar seekBar, float progress) {
            if (seekBar == sbValue) {
                // Skips a GL re-render when the slider settles on the value it already had.
                if (currentConfig.value != progress) {
                    currentConfig.value = progress;
                    applyFilters();
                }
            }
        }
    };
    /**
     * Receives the filtered full-size bitmap requested by saveImage. The UI steps at the end are
     * posted with runOnUiThread.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback captureCallback = new ImageGLSurfaceView.QueryResultBitmapCallback
            () {
        @Override
        public void get(Bitmap bmp) {
            // If the fragment has been detached, the result is dropped, since every later step
            // needs the activity.
            if (getActivity() == null) return;
            if (stickerBitmap != null) {
                // The overlay snapshot is stretched over the whole photo. src covers the full
                // overlay and dst the full result, so a 1080x1080 overlay on a 1500x1500 result is
                // scaled by about 1.39.
                Canvas canvas = new Canvas(bmp);
                Rect src = new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap
                        .getHeight());
                Rect dst = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                canvas.drawBitmap(stickerBitmap, src, dst, null);
            }

            // A null path means the save failed, and then the gallery, navigation and ad steps are
            // all skipped.
            final String savedPath = imageManager.saveBitmap(
                    bmp, imageManager.createOutputFile(getActivity(), ".jpg").getPath());
            // The result bitmap is recycled once the file is written, so it must not be used after
            // this line.
            bmp.recycle();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hiding the progress bar also lets saveImage run again, because saveImage
                    // refuses to start while the bar is visible.
                    progressBar.setVisibility(View.GONE);
                    if (savedPath != null) {
                        imageManager.addToGallery(getActivity(), savedPath);
                        ((BaseActivity) getActivity()).startSubActivity(DoneFragment.class.getName(),
                                DoneFragment.createArguments(savedPath));
                        // The interstitial loaded in onCreate is shown only if it has finished
                        // loading by now.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            });
        }
    };
    /**
     * Posted 2000 ms after each back press so that the two-press exit window closes.
     */
    private Runnable resetBackPressedTask = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };
    /**
     * Buffer reused by getLocationOnScreen in showHint.
     */
    private int[] location = new int[2];
    // endregion

    private void openSquareFit(Activity activity, String srcPath, String desPath) {
        ((BaseActivity) activity)
                .startSubActivityForResult(SquareFitFrag.class.getName(), SquareFitFrag
                        .newArguments(srcPath, desPath), 102);
    }

    /**
     * Needs a tab whose custom view comes from addTab, because it looks up ivTab and tvTab inside
     * it.
     */
    private void tintTab(TabLayout.Tab tab, int color) {
        View tabView = tab.getCustomView();
        ImageView ivTab = tabView.findViewById(R.id.ivTab);
        TextView tvTab = tabView.findViewById(R.id.tvTab);

        ivTab.setColorFilter(color);
        tvTab.setTextColor(color);
    }

    /**
     * Places the hint toast near the given view, or in the screen center when view is null.
     */
    private void showHint(View view, String msg) {
        TextView tv = (TextView) hintToast.getView();
        tv.setText(msg);

        if (view != null) {
            view.getLocationOnScreen(location);

            // Centers the label horizontally on the view. For example, a view at x=100 that is 80
            // wide, with a 60-wide label, gives 100+40-30=110. The label width comes from its last
            // layout.
            int xOffset = location[0] + ((view.getRight() - view.getLeft()) / 2) - (tv
                    .getWidth() / 2);
            // The top edge of the toast lines up with the vertical middle of the view.
            int yOffset = location[1] + ((view.getBottom() - view.getTop()) / 2);
            hintToast.setGravity(Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
        } else
            hintToast.setGravity(Gravity.CENTER, 0, 0);

        hintToast.show();
    }

    /**
     * Hides every panel first, then opens the one that matches the tab's tag, which is either a
     * Filter or one of the label strings.
     */
    private void showTabContent(Object tag) {
        showPanel(null);
        rvDraw.setVisibility(View.GONE);
        rvFilters.setVisibility(View.GONE);
        contTextMenu.setVisibility(View.GONE);

        // A Filter tag becomes currentConfig and resets the slider range. The preset list opens
        // only for editable filters and only once an image is loaded.
        if (tag instanceof Filter) {
            rvDraw.setVisibility(View.GONE);
            currentConfig = (Filter) tag;
            setupSeekBar();

            if (currentConfig.editable) {
                if (sourceBitmap != null)
                    rvFilters.setVisibility(View.VISIBLE);
            } else
                rvFilters.setVisibility(View.GONE);

            showSeekBars(true);
        } else if (tag instanceof String) {
            // String tags are compared with the localized resource strings that setupTabs used as
            // tags.
            String content = (String) tag;
            showSeekBars(false);

            if (content.equals(getString(R.string.sticker))) {
                rvDraw.setVisibility(View.VISIBLE);

                if (rvDraw.getVisibility() == View.VISIBLE)
                    if (drawAdapter.images != DrawPresets.categories) {
                        drawAdapter.images = DrawPresets.categories;
                        drawAdapter.centerCrop = true;
                        drawAdapter.notifyDataSetChanged();
                    }
            } else if (content.equals(getString(R.string.text))) {
                contTextMenu.setVisibility(View.VISIBLE);
            } else if (content.equals(getString(R.string.square))) {
                // un-select square tab
                tabLayout.getTabAt(0).select();

                // Square fit works on a new temp file in the external cache and is launched for a
                // result with request code 102. Before that, the first tab is selected so the
                // square tab does not stay selected. An IOException is only logged, and nothing
                // opens.
                try {
                    File path = getActivity().getExternalCacheDir();
                    File temp = File.createTempFile("temp", ".jpg", path);
                    openSquareFit(getActivity(), imagePath, temp.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The tag stored here is what showTabContent dispatches on. The flag icon is tinted but stays
     * invisible, because hideTabFlags hides it.
     */
    private void addTab(String text, int iconDrawableId, Object tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.view_tab_item);
        View tabView = tab.getCustomView();

        ImageView ivTab = tabView.findViewById(R.id.ivTab);
        TextView tvTab = tabView.findViewById(R.id.tvTab);
        ImageView ivFlag = tabView.findViewById(R.id.ivFlag);

        ivFlag.setColorFilter(ContextCompat.getColor(getActivity(), themeColorId));
        tvTab.setText(text);
        ivTab.setImageResource(iconDrawableId);
        tab.setTag(tag);
        tabLayout.addTab(tab);
    }

    /**
     * Selected tabs get the accent color and all others the theme color.
     */
    private void tintTabForState(boolean selected, TabLayout.Tab tab) {
        tintTab(tab, ContextCompat.getColor(getActivity(), selected ? accentColorId : themeColorId));
    }

    /**
     * removeAllTabs makes repeated calls safe from duplicates. The order is one tab per filter,
     * then sticker, square and text. Other code relies on the first filter being tab 0 and on text
     * being the last tab.
     */
    private void setupTabs() {
        tabLayout.removeAllTabs();

        for (int i = 0; i < filterConfigs.length; i++) {
            Filter config = filterConfigs[i];
            addTab(config.name, config.resId, config);
        }

        addTab(getString(R.string.sticker), R.mipmap.sticker, getString(R.string.sticker));
        addTab(getString(R.string.square), R.mipmap.squarefit, getString(R.string.square));
        addTab(getString(R.string.text), R.mipmap.text, getString(R.string.text));
        hideTabFlags();
        setControlsEnabled(sourceBitmap != null);
    }

    private void hideTabFlags() {
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            tabLayout.getTabAt(i).getCustomView().findViewById(R.id.ivFlag).setVisibility(View.INVISIBLE);
    }

    private void initHintToast() {
        TextView tv = new TextView(getActivity());
        tv.setTextColor(ContextCompat.getColor(getActivity(), themeColorId));

        // API 23 and later use the setTextAppearance overload without a context; older versions
        // need the context variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tv.setTextAppearance(R.style.textWhite12DP);
        else
            tv.setTextAppearance(getActivity(), R.style.textWhite12DP);

        hintToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        hintToast.setView(tv);
    }

    /**
     * Joins the non-empty effect of every filter, in array order, with single spaces. For example,
     * effects "A", "" and "B" give "A B". When no filter has an effect, the string stays empty.
     */
    private void applyFilters() {
        if (filterConfigBuilder == null)
            filterConfigBuilder = new StringBuilder();
        else
            filterConfigBuilder.delete(0, filterConfigBuilder.length());

        for (Filter config : filterConfigs) {
            String str = config.buildEffect();
            if (!TextUtils.isEmpty(str)) {
                filterConfigBuilder.append(str);
                filterConfigBuilder.append(" ");
            }
        }

        // Removes the trailing space left by the last append.
        if (filterConfigBuilder.length() > 0)
            filterConfigBuilder.deleteCharAt(filterConfigBuilder.length() - 1);

        ivMain.setFilterWithConfig(String.valueOf(filterConfigBuilder));
        Filter config = filterConfigs[0];

        // Intensity is set only from the first filter, and only if it is editable, has an effect
        // and its value has moved off baseValue.
        if (config.editable && !TextUtils.isEmpty(config.buildEffect()) && config.value != config.baseValue)
            ivMain.setFilterIntensity(config.value);

        hideTabFlags();
    }

    /**
     * Editable filters lose their chosen preset, and every filter's value goes back to its base.
     */
    private void resetFilterConfigs() {
        for (Filter config : filterConfigs) {
            if (config.editable)
                config.setEffect("");
            config.resetValue();
        }
    }

    /**
     * The configs are reset before the slider sync, so the slider shows base values. The preset
     * selection and scroll go back to index 0, and the filter is rendered last.
     */
    private void resetAll() {
        resetFilterConfigs();
        syncSeekBarProgress();
        filterAdapter.setSelectedIndex(0);
        rvFilters.scrollToPosition(0);
        showSeekBars(true);
        applyFilters();
    }

    private void setupSeekBar() {
        // The slider range is set from the filter's min and max, with baseValue as the start
        // point, before the progress is synced.
        sbValue.setAbsoluteMinMaxValue(currentConfig.minValue, currentConfig.maxValue, currentConfig.baseValue);
        syncSeekBarProgress();
    }

    private void syncSeekBarProgress() {
        sbValue.setProgress(currentConfig.value);
    }

    private void saveImage() {
        // Does nothing without a loaded image or while a save is already in progress, which the
        // visible progress bar signals.
        if (sourceBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            // The overlay is captured before the GL result is requested, so captureCallback can
            // draw it onto the photo.
            stickerBitmap = stickerView.createBitmap();
            ivMain.getResultBitmap(captureCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void applyTextEdit() {
        // In edit mode, the currently selected sticker must be a TextSticker, otherwise nothing
        // changes. resizeText runs after setText so the bounds fit the new text, and replace plus
        // invalidate redraw it.
        if (!editingText) {
            com.xiaopo.flying.sticker.Sticker sticker = stickerView.getCurrentSticker();

            if (sticker != null && sticker instanceof TextSticker) {
                String text = textSelected.getText().toString().trim();
                ((TextSticker) sticker).setText(text);
                ((TextSticker) sticker).resizeText();
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        } else
            addTextSticker(textSelected.getText().toString().trim());
    }

    /**
     * Adds a one-shot global layout listener. It removes itself on the first callback, using the
     * API 16 method name or the older one, then records the view size and fits the view to the
     * image.
     */
    private void waitForLayout(final View view) {
        if (view == null) return;

        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    resizeToAspect(view);
                }
            });
        }
    }

    /**
     * Requires both sourceBitmap and viewSize to be set. The frame is shrunk to the image's aspect
     * ratio inside the measured area.
     */
    private void resizeToAspect(View flMain) {
        Point size = fitAspect(new Point(sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                viewSize);
        ViewGroup.LayoutParams lp = flMain.getLayoutParams();
        lp.width = size.x;
        lp.height = size.y;
        flMain.setLayoutParams(lp);
    }

    /**
     * Empty or blank trimmed text adds nothing. New text is black, centered and uses the first
     * font in FontPaths.
     */
    private void addTextSticker(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextSticker sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(Color.BLACK);
            sticker.resizeText();
            sticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    FontPaths.fontPaths.get(0)));
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.addSticker(sticker);
        }
    }

    private void addDrawableSticker(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableId);
        com.xiaopo.flying.sticker.DrawableSticker sticker = new com.xiaopo.flying.sticker.DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }

    /**
     * Opening the text field shows the keyboard and the done/cancel buttons. Any other argument
     * hides the keyboard and every panel, then shows only the one requested; null leaves all of
     * them hidden.
     */
    private void showPanel(View view) {
        if (view == textSelected) {
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.VISIBLE);
            bottomActionButtons.setVisibility(View.VISIBLE);
            rvFilters.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            rvDraw.setVisibility(View.GONE);
            keyboardHelper.showKeyboard(getActivity(), textSelected);
        } else {
            keyboardHelper.hideKeyboard(getActivity(), textSelected);
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.GONE);
            bottomActionButtons.setVisibility(View.GONE);
            rvFilters.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            rvDraw.setVisibility(View.GONE);

            if (view == contTextMenu) {
                contTextMenu.setVisibility(View.VISIBLE);
            } else if (view == rvFilters) rvFilters.setVisibility(View.VISIBLE);
            else if (view == rvDraw) rvDraw.setVisibility(View.VISIBLE);
            else if (view == rvFonts) rvFonts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When enabling, the bitmap is pushed to the GL view only if the surface already exists;
     * otherwise the surface callback does it later.
     */
    private void setControlsEnabled(boolean enable) {
        if (enable && surfaceReady && sourceBitmap != null)
            ivMain.setImageBitmap(sourceBitmap);

        int colorId = enable ? R.color.themeColor : R.color.grey_dark;
        int filter = ContextCompat.getColor(getActivity(), colorId);

        if (enable) {
            rvFilters.setVisibility(View.VISIBLE);
            showSeekBars(true);
        } else {
            rvFilters.setVisibility(View.GONE);
            showSeekBars(false);
        }

        ivResetAll.setEnabled(enable);
        ivCompare.setEnabled(enable);
        ivSave.setEnabled(enable);

        ivResetAll.setColorFilter(filter);
        ivCompare.setColorFilter(filter);
        ivSave.setColorFilter(filter);
        ivReset.setColorFilter(filter);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (enable) {
                // Selecting tab 0 fires onTabSelected, which opens the first filter's panel
                // through showTabContent.
                if (i == 0) {
                    tab.select();
                    tintTabForState(true, tab);
                } else
                    tintTabForState(false, tab);
            } else
                tintTab(tab, filter);
        }

        // enable/disable each tab
        LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < ll.getChildCount(); i++)
            ll.getChildAt(i).setEnabled(enable);
    }

    /**
     * The slider container is shown only if it was requested, the current filter has an effect and
     * an image is loaded. Without an image, the method returns and the visibility is left as it
     * was.
     */
    private void showSeekBars(boolean enable) {
        if (enable && !TextUtils.isEmpty(currentConfig.buildEffect())) {
            if (sourceBitmap == null)
                return;
            seekBarsCont.setVisibility(View.VISIBLE);
        } else {
            seekBarsCont.setVisibility(View.GONE);
        }
    }

    /**
     * Fits srcSize inside desSize while keeping its aspect ratio. A 3000x2000 source in 1080x1920
     * gives 1080x720. In 1080x600, the height of 720 is too tall, so the result becomes 900x600.
     * Fractions are truncated.
     */
    public Point fitAspect(Point srcSize, Point desSize) {
        float ratio = (float) srcSize.x / srcSize.y;
        float width = desSize.x, height = width / ratio;

        if (height > desSize.y) {
            height = desSize.y;
            width = height * ratio;
        }

        return new Point((int) width, (int) height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells the host activity, whichever of the two types it is, to update its ad visibility
        // before the layout is inflated.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).updateAdVisibility();
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).updateAdVisibility();

        View root = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view means a new GL surface, so the bitmap must wait for its creation callback
        // again.
        surfaceReady = false;

        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing hides the overlay and clears the filter to show the original image;
                // releasing restores both. Every other touch action is consumed as well.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stickerView.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyFilters();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stickerView.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }

                return true;
            }
        });

        // Once the surface exists, the image is shown in aspect-fit mode.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(sourceBitmap);
            }
        });

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created only once and survives view recreation. Picking a preset copies
        // its effect into currentConfig, resets the value to base, refreshes the slider and
        // re-renders.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, FilterList.presets, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    Filter config = (Filter) result;
                    currentConfig.setEffect(config.buildEffect());
                    currentConfig.visible = config.visible;
                    currentConfig.resetValue();
                    setupSeekBar();
                    applyFilters();
                    showSeekBars(true);
                }
            });
            filterAdapter.darkText = true;
        }
        rvFilters.setAdapter(filterAdapter);

        rvDraw.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false));
        // Works on two levels. While categories are shown, a click swaps in that category's
        // stickers. While stickers are shown, a click adds that sticker to the overlay.
        drawAdapter = new DrawAdapter(getActivity(), DrawPresets.categories, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                selectedDrawableId = (int) result;

                // a category was picked: list the stickers of that category
                if (drawAdapter.images == DrawPresets.categories) {
                    drawAdapter.centerCrop = false;
                    int clickedIndex;

                    // Looks up the clicked id among the categories. An id that is not found falls
                    // back to index 0.
                    for (clickedIndex = 0; clickedIndex < DrawPresets.categories
                            .length; clickedIndex++)
                        if (selectedDrawableId == DrawPresets.categories[clickedIndex])
                            break;

                    if (clickedIndex == DrawPresets.categories.length)
                        clickedIndex = 0;

                    if (clickedIndex == 0)
                        drawAdapter.images = DrawPresets.firstCategory;
                    else if (clickedIndex == 1)
                        drawAdapter.images = DrawPresets.secondCategory;
                    else if (clickedIndex == 2)
                        drawAdapter.images = DrawPresets.thirdCategory;
                    else if (clickedIndex == 3)
                        drawAdapter.images = DrawPresets.fourthCategory;
                    else if (clickedIndex == 4)
                        drawAdapter.images = DrawPresets.fifthCategory;
                    else if (clickedIndex == 5)
                        drawAdapter.images = DrawPresets.sixthCategory;
                    else if (clickedIndex == 6)
                        drawAdapter.images = DrawPresets.seventhCategory;
                    else if (clickedIndex == 7)
                        drawAdapter.images = DrawPresets.eighthCategory;
                    else if (clickedIndex == 8)
                        drawAdapter.images = DrawPresets.ninthCategory;
                    else if (clickedIndex == 9)
                        drawAdapter.images = DrawPresets.tenthCategory;
                    else {
                        // An index above 9 keeps the category list and only refreshes it.
                        drawAdapter.notifyDataSetChanged();
                        return;
                    }

                    drawAdapter.notifyDataSetChanged();
                } else
                    addDrawableSticker(selectedDrawableId);
            }
        });
        rvDraw.setAdapter(drawAdapter);

        int spanCount = 2;
        // Two-row grid that scrolls horizontally. A picked result is an asset path, and its
        // typeface applies only to a selected text sticker.
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, LinearLayoutManager
                .HORIZONTAL, false));
        FontListAdapter fontAdapter = new FontListAdapter(getActivity(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                com.xiaopo.flying.sticker.Sticker sticker = stickerView.getCurrentSticker();

                if (sticker != null && sticker instanceof TextSticker) {
                    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) result);
                    ((TextSticker) sticker).setTypeface(typeface);
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }
        });
        rvFonts.setAdapter(fontAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvDraw, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        sbValue.setOnSeekBarChangeListener(seekBarListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), accentColorId));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tintTabForState(true, tab);
                showTabContent(tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tintTabForState(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the sticker tab while a category is open returns to the category
                // list.
                if (rvDraw.getVisibility() == View.VISIBLE && drawAdapter.images != DrawPresets.categories) {
                    drawAdapter.images = DrawPresets.categories;
                    drawAdapter.centerCrop = true;
                    drawAdapter.notifyDataSetChanged();
                }
            }
        });
        // The tabs are built before currentConfig is set from the first filter. loadImage comes
        // last because resetAll and showSeekBars read currentConfig.
        setupTabs();
        showTabContent(filterConfigs[0]);

        initHintToast();

        loadImage(imagePath);

        stickerView.setOnStickerOperationListener(stickerListener);
    }

    /**
     * Back first returns from the text field or font list to the text menu, then from a sticker
     * category to the category list. Only after that does it need two presses within 2000 ms to
     * pop the fragment.
     */
    public void handleBackPress() {
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab.getTag() != null && tab.getTag() instanceof String && ((String) tab.getTag()).equals(getString(R.string.text)) && contTextMenu.getVisibility() != View.VISIBLE)
            showPanel(contTextMenu);
        else if (rvDraw.getVisibility() == View.VISIBLE && drawAdapter.images != DrawPresets.categories) {
            drawAdapter.images = DrawPresets.categories;
            drawAdapter.centerCrop = true;
            drawAdapter.notifyDataSetChanged();
        } else {
            if (leaveToast == null)
                leaveToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);

            leaveToast.show();

            if (backPressedOnce)
                getActivity().getSupportFragmentManager().popBackStack();
            else
                backPressedOnce = true;

            mHandler.postDelayed(resetBackPressedTask, 2000);
        }
    }

    /**
     * The previous bitmap is recycled if it is still live. The new one is decoded with 1500x1500
     * passed as the sampling bounds.
     */
    public void loadImage(String imagePath) {
        if (sourceBitmap != null)
            if (!sourceBitmap.isRecycled())
                sourceBitmap.recycle();

        sourceBitmap = imageManager.decodeSampledBitmap(imagePath, 1500, 1500);

        // Before the first layout, the frame size is unknown, so resizing waits for layout.
        if (viewSize == null)
            waitForLayout(flMain);
        else
            resizeToAspect(flMain);

        // Filters are reset for the new image. The controls are enabled 500 ms later through the
        // handler.
        resetAll();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setControlsEnabled(true);
            }
        }, 500);
    }

    /**
     * The arguments must contain the image path under "SELECTED_IMAGES". The interstitial starts
     * loading here so it may be ready by the time a save finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageManager = ImageHelper.getInstance();
        filterConfigs = FilterList.configs;
        mHandler = new Handler();
        keyboardHelper = ShareHelper.getInstance();
        imagePath = getArguments().getString("SELECTED_IMAGES");
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_idntra));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Actions that open a panel break out to showPanel. The rest return early after their own
     * work, and tvColors has no effect.
     */
    @OnClick void onClick(View view) {
        View targetView = null;

        switch (view.getId()) {
            case R.id.ivBack:
                handleBackPress();
                return;
            case R.id.ivResetAll:
                resetAll();
                return;
            case R.id.ivSave:
                saveImage();
                return;
            case R.id.cancel:
                targetView = contTextMenu;
                break;
            case R.id.tvAddText:
                editingText = true;
                textSelected.setText("");
                targetView = textSelected;
                break;
            case R.id.tvColors:
                return;
            case R.id.tvFont:
                targetView = rvFonts;
                break;
            // Applies the add or edit, then goes back to the text menu.
            case R.id.done:
                applyTextEdit();
                targetView = contTextMenu;
                break;
            case R.id.ivReset:
                // Resets only the current filter, not the whole set.
                currentConfig.resetValue();
                syncSeekBarProgress();
                applyFilters();
                return;
            default:
                return;
        }

        showPanel(targetView);
    }

    /**
     * Shows a label near the long-pressed button. For any other view it returns false, so the long
     * click is not consumed.
     */
    @OnLongClick boolean onLongClick(View view) {
        int stringId = 0;

        switch (view.getId()) {
            case R.id.ivResetAll:
                stringId = R.string.resetAll;
                break;
            case R.id.ivSave:
                stringId = R.string.save;
                break;
            case R.id.ivReset:
                stringId = R.string.reset;
                break;
            default:
                return false;
        }

        showHint(view, getString(stringId));
        return true;
    }

    @Override
    public void onDestroyView() {
        // The GL view is released before the rest of the view teardown.
        ivMain.release();
        super.onDestroyView();
    }
}
