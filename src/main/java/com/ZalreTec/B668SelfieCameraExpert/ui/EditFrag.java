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
import android.support.v4.app.h;
import android.support.v4.content.a_2;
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
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.j;

import java.io.File;
import java.io.IOException;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends h {
    // region View
    @BindView ImageView ivReset, ivResetAll, ivCompare, ivSave;
    @BindView ImageGLSurfaceView ivMain;
    @BindView StartPointSeekBar sbValue;
    @BindView StickerView stickerView;
    @BindView AVLoadingIndicatorView progressBar;
    @BindView RecyclerView rvFilters, rvDraw, rvFonts;
    @BindView TabLayout tabLayout;
    @BindView View contTextMenu, bottomActionButtons, bottomToolbar, seekBarsCont, flMain;
    @BindView EditText textSelected;
    // endregion
    // region Variable
    private String imagePath;
    private final int accentColorId = R.color.colorAccent, themeColorId = R.color.themeColor, greyDarkId = R.color.grey_dark;
    private boolean surfaceReady, backPressedOnce;
    private Point viewSize;
    private Handler mHandler;
    private ShareHelper keyboardHelper;
    g interstitialAd;
    private Bitmap stickerBitmap, sourceBitmap;
    private ImageHelper imageManager;
    private Toast hintToast, leaveToast;
    private Filter[] filterConfigs;
    private Filter currentConfig;
    private FilterAdapter filterAdapter;
    private StringBuilder filterConfigBuilder;
    private DrawAdapter drawAdapter;
    private boolean editingText;
    private int selectedDrawColor;
    private StickerView.a_2 stickerListener = new StickerView.a_2() {
        @Override
        public void a(com.xiaopo.flying.sticker.g stickerView) {

        }

        @Override
        public void b(com.xiaopo.flying.sticker.g stickerView) {

        }

        @Override
        public void c(com.xiaopo.flying.sticker.g stickerView) {

        }

        @Override
        public void d(com.xiaopo.flying.sticker.g stickerView) {

        }

        @Override
        public void e(com.xiaopo.flying.sticker.g stickerView) {

        }

        @Override
        public void f(com.xiaopo.flying.sticker.g stickerView) {

        }

        @Override
        public void g(com.xiaopo.flying.sticker.g stickerView) {
            // Tapping a text sticker loads its text for editing. Clearing editingText makes done
            // update this sticker instead of adding a new one.
            if (stickerView != null && stickerView instanceof j) {
                editingText = false;
                String text = ((j) stickerView).a();
                textSelected.setText(text);
                textSelected.setSelection(text.length());
                // Switches to the last tab when the text tab is not the selected one.
                if (tabLayout.a(tabLayout.getSelectedTabPosition()).a() != EditFrag.this.a(R.string.text))
                    tabLayout.a(tabLayout.getTabCount() - 1).f();

                showPanel(textSelected);
            }
        }
    };
    private StartPointSeekBar.a_2 seekBarListener = new StartPointSeekBar.a_2() {
        @Override
        public void a(StartPointSeekBar seekBar, float progress) {

        }

        @Override
        public void b(StartPointSeekBar seekBar, float progress) {
            if (seekBar == sbValue) {
                // Re-renders only on a real change, because every applyFilters call rebuilds and
                // resends the full config.
                if (currentConfig.value != progress) {
                    currentConfig.value = progress;
                    applyFilters();
                }
            }
        }
    };
    private ImageGLSurfaceView.c captureCallback = new ImageGLSurfaceView.c
            () {
        @Override
        public void a(Bitmap bmp) {
            // The capture can finish after the fragment has left its activity. In that case
            // nothing is saved or shown.
            if (g() == null) return;
            // The sticker snapshot is stretched over the whole captured frame, so the sticker view
            // must have the same aspect as the image area for the overlay to line up.
            if (stickerBitmap != null) {
                Canvas canvas = new Canvas(bmp);
                Rect src = new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap
                        .getHeight());
                Rect dst = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                canvas.drawBitmap(stickerBitmap, src, dst, null);
            }

            final String savedPath = imageManager.saveBitmap(
                    bmp, imageManager.createImageFile(g(), ".jpg").getPath());
            // The captured bitmap is recycled right after saving and must not be touched after
            // this line.
            bmp.recycle();
            // Progress, gallery and navigation changes are view work, so they are posted to the UI
            // thread.
            g().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // A null path means the save produced no file. The spinner is hidden but the
                    // user stays on this page.
                    if (savedPath != null) {
                        imageManager.addToGallery(g(), savedPath);
                        ((BaseActivity) g()).startSubActivity(DoneFragment.class.getName(),
                                DoneFragment.createArguments(savedPath));
                        if (interstitialAd.a()) {
                            interstitialAd.b();
                        }
                    }
                }
            });
        }
    };
    private Runnable resetBackPressedTask = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };
    private int[] location = new int[2];
    // endregion

    private void openSquareFit(Activity activity, String srcPath, String desPath) {
        ((BaseActivity) activity)
                .startSubActivityForResult(SquareFitFrag.class.getName(), SquareFitFrag
                        .newArguments(srcPath, desPath), 102);
    }

    private void tintTab(TabLayout.e tab, int color) {
        View tabView = tab.b();
        ImageView ivTab = (ImageView) tabView.findViewById(R.id.ivTab);
        TextView tvTab = (TextView) tabView.findViewById(R.id.tvTab);
        ImageView ivFlag = (ImageView) tabView.findViewById(R.id.ivFlag);

        ivTab.setColorFilter(color);
        tvTab.setTextColor(color);
    }

    /**
     * Centers the hint horizontally over the view and puts its top at the view's vertical middle.
     * With no view, it is centered on screen.
     */
    private void showHint(View view, String msg) {
        TextView tv = (TextView) hintToast.getView();
        tv.setText(msg);

        if (view != null) {
            view.getLocationOnScreen(location);

            int xOffset = location[0] + ((view.getRight() - view.getLeft()) / 2) - (tv
                    .getWidth() / 2);
            int yOffset = location[1] + ((view.getBottom() - view.getTop()) / 2);
            hintToast.setGravity(Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
        } else
            hintToast.setGravity(Gravity.CENTER, 0, 0);

        hintToast.show();
    }

    /**
     * Hides every panel first, so exactly one content area shows for the selected tab.
     */
    private void showTabContent(Object tag) {
        showPanel(null);
        rvDraw.setVisibility(View.GONE);
        rvFilters.setVisibility(View.GONE);
        contTextMenu.setVisibility(View.GONE);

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
            String content = (String) tag;
            showSeekBars(false);

            // Tags are compared with the same localized strings used to create the tabs in
            // setupTabs.
            if (content.equals(a(R.string.sticker))) {
                rvDraw.setVisibility(View.VISIBLE);

                if (rvDraw.getVisibility() == View.VISIBLE)
                    if (drawAdapter.images != DrawPresets.categories) {
                        drawAdapter.images = DrawPresets.categories;
                        drawAdapter.centerCrop = true;
                        drawAdapter.c();
                    }
            } else if (content.equals(a(R.string.text))) {
                contTextMenu.setVisibility(View.VISIBLE);
            } else if (content.equals(a(R.string.square))) {
                // un-select square tab
                tabLayout.a(0).f();

                try {
                    File path = g().getExternalCacheDir();
                    // A temp file in the external cache is the output target. IO failures are only
                    // logged and nothing opens.
                    File temp = File.createTempFile("temp", ".jpg", path);
                    openSquareFit(g(), imagePath, temp.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addTab(String text, int iconDrawableId, Object tag) {
        TabLayout.e tab = tabLayout.a();
        tab.a(R.layout.view_tab_item);
        View tabView = tab.b();

        ImageView ivTab = (ImageView) tabView.findViewById(R.id.ivTab);
        TextView tvTab = (TextView) tabView.findViewById(R.id.tvTab);
        ImageView ivFlag = (ImageView) tabView.findViewById(R.id.ivFlag);

        ivFlag.setColorFilter(a_2.c(g(), themeColorId));
        tvTab.setText(text);
        ivTab.setImageResource(iconDrawableId);
        tab.a(tag);
        tabLayout.a(tab);
    }

    private void tintTabForState(boolean selected, TabLayout.e tab) {
        tintTab(tab, a_2.c(g(), selected ? accentColorId : themeColorId));
    }

    /**
     * Clears existing tabs, then adds the filter tabs first so that index 0 is always the first
     * filter.
     */
    private void setupTabs() {
        tabLayout.b();

        for (int i = 0; i < filterConfigs.length; i++) {
            Filter config = filterConfigs[i];
            addTab(config.name, config.resId, config);
        }

        addTab(a(R.string.sticker), R.mipmap.sticker, a(R.string.sticker));
        addTab(a(R.string.square), R.mipmap.squarefit, a(R.string.square));
        hideTabFlags();
        setControlsEnabled(sourceBitmap != null);
    }

    private void hideTabFlags() {
        for (int i = 0; i < tabLayout.getTabCount(); i++)
            tabLayout.a(i).b().findViewById(R.id.ivFlag).setVisibility(View.INVISIBLE);
    }

    /**
     * The two-argument setTextAppearance is needed below API 23.
     */
    private void initHintToast() {
        TextView tv = new TextView(g());
        tv.setTextColor(a_2.c(g(), themeColorId));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            tv.setTextAppearance(R.style.textWhite12DP);
        else
            tv.setTextAppearance(g(), R.style.textWhite12DP);

        hintToast = Toast.makeText(g(), "", Toast.LENGTH_SHORT);
        hintToast.setView(tv);
    }

    /**
     * Rebuilds the whole config string from every filter on each call, so the result never depends
     * on the previous state.
     */
    private void applyFilters() {
        if (filterConfigBuilder == null)
            filterConfigBuilder = new StringBuilder();
        else
            filterConfigBuilder.delete(0, filterConfigBuilder.length());

        // Empty effects are skipped, so disabled filters add no stray spaces.
        for (Filter config : filterConfigs) {
            String str = config.buildEffect();
            if (!TextUtils.isEmpty(str)) {
                filterConfigBuilder.append(str);
                filterConfigBuilder.append(" ");
            }
        }

        // Drops the trailing separator. For example, "a b " becomes "a b".
        if (filterConfigBuilder.length() > 0)
            filterConfigBuilder.deleteCharAt(filterConfigBuilder.length() - 1);

        ivMain.setFilterWithConfig(String.valueOf(filterConfigBuilder));
        // Only the first config drives the global intensity. Other configs carry their strength
        // inside their own effect strings.
        Filter config = filterConfigs[0];

        // Intensity is pushed only when the value differs from the base, so untouched filters keep
        // the renderer default.
        if (config.editable && !TextUtils.isEmpty(config.buildEffect()) && config.value != config.baseValue)
            ivMain.setFilterIntensity(config.value);

        hideTabFlags();
    }

    /**
     * Editable filters lose their chosen effect. Every filter returns to its base value.
     */
    private void resetFilterConfigs() {
        for (Filter config : filterConfigs) {
            if (config.editable)
                config.setEffect("");
            config.resetValue();
        }
    }

    /**
     * Values are reset before the seek bar sync and the render, so both read the cleared state.
     */
    private void resetAll() {
        resetFilterConfigs();
        syncSeekBarProgress();
        filterAdapter.setSelectedIndex(0);
        rvFilters.a(0);
        showSeekBars(true);
        applyFilters();
    }

    private void setupSeekBar() {
        sbValue.a(currentConfig.strength, currentConfig.brightness, currentConfig.baseValue);
        syncSeekBarProgress();
    }

    private void syncSeekBarProgress() {
        sbValue.setProgress(currentConfig.value);
    }

    private void saveImage() {
        // The visible spinner doubles as an in-progress flag, which blocks a second capture while
        // one is running.
        if (sourceBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            // The sticker layer is snapshotted before capture because the callback composites it
            // onto the GL output.
            stickerBitmap = stickerView.f();
            ivMain.a(captureCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * editingText picks between updating the selected text sticker and adding a new one.
     */
    private void applyTextEdit() {
        if (!editingText) {
            com.xiaopo.flying.sticker.g sticker = stickerView.getCurrentSticker();

            if (sticker != null && sticker instanceof j) {
                String text = textSelected.getText().toString().trim();
                ((j) sticker).a(text);
                ((j) sticker).b();
                stickerView.c(sticker);
                stickerView.invalidate();
            }
        } else
            addTextSticker(textSelected.getText().toString().trim());
    }

    /**
     * View sizes are only known after layout. The listener removes itself first, so sizing runs
     * once per call.
     */
    private void waitForLayout(final View view) {
        if (view == null) return;

        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The removal method was renamed at API 16. Older devices need the old name.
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
     * Needs sourceBitmap and viewSize to be set. The frame is resized so the sticker layer matches
     * the fitted image.
     */
    private void resizeToAspect(View flMain) {
        Point size = fitAspect(new Point(sourceBitmap.getWidth(), sourceBitmap.getHeight()),
                viewSize);
        ViewGroup.LayoutParams lp = flMain.getLayoutParams();
        lp.width = size.x;
        lp.height = size.y;
        flMain.setLayoutParams(lp);
    }

    private void addTextSticker(String text) {
        // Empty or blank text adds no sticker. New text stickers use black, centered text and the
        // first font path.
        if (!TextUtils.isEmpty(text)) {
            j sticker = new j(g());
            sticker.a(text);
            sticker.a(Color.BLACK);
            sticker.b();
            sticker.a(Typeface.createFromAsset(g().getAssets(),
                    FontPaths.fontPaths.get(0)));
            sticker.a(Layout.Alignment.ALIGN_CENTER);
            stickerView.e(sticker);
        }
    }

    private void addDrawableSticker(int drawableId) {
        Drawable drawable = a_2.a(g(), drawableId);
        com.xiaopo.flying.sticker.d sticker = new com.xiaopo.flying.sticker.d(drawable);
        stickerView.e(sticker);
    }

    /**
     * The text editor shows the keyboard and hides every other panel. Any other choice hides the
     * keyboard and all panels, then shows only the requested one. A null argument leaves
     * everything hidden.
     */
    private void showPanel(View view) {
        if (view == textSelected) {
            contTextMenu.setVisibility(View.GONE);
            textSelected.setVisibility(View.VISIBLE);
            bottomActionButtons.setVisibility(View.VISIBLE);
            rvFilters.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            rvDraw.setVisibility(View.GONE);
            keyboardHelper.showKeyboard(g(), textSelected);
        } else {
            keyboardHelper.hideKeyboard(g(), textSelected);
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
     * The bitmap is pushed only once the GL surface exists. Before that, the surface-created
     * callback sets it instead.
     */
    private void setControlsEnabled(boolean enable) {
        if (enable && surfaceReady && sourceBitmap != null)
            ivMain.setImageBitmap(sourceBitmap);

        int colorId = enable ? R.color.themeColor : R.color.grey_dark;
        int filter = a_2.c(g(), colorId);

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
            TabLayout.e tab = tabLayout.a(i);

            if (enable) {
                // Selecting tab 0 fires the tab listener, which shows that filter's content.
                if (i == 0) {
                    tab.f();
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
     * Seek bars appear only when the current filter has an effect and an image is loaded.
     * currentConfig must be set before calling this with true.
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
     * Scales the source to the largest size that fits inside desSize while keeping its aspect. It
     * fills the width first and falls back to the height if that overflows. Example: 4000x3000
     * into 1080x1920 gives ratio 1.333 and height 810, so the result is 1080x810. 3000x4000 into
     * 1080x1000 gives height 1440, which is over 1000, so the result is 750x1000.
     */
    public Point fitAspect(Point srcSize, Point desSize) {
        float ratio = (float) srcSize.x / srcSize.y;
        float width = desSize.x, height = width / ratio;

        if (height > desSize.y) {
            height = desSize.y;
            width = height * ratio;
        }

        // Truncation to int can leave the result up to one pixel short of desSize.
        return new Point((int) width, (int) height);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (g() instanceof MainActivity)
            ((MainActivity) g()).updateAdVisibility();
        else if (g() instanceof SubActivity)
            ((SubActivity) g()).updateAdVisibility();

        View root = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.a(this, root);

        return root;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Reset on every view creation because a new GL surface has to be created first.
        surfaceReady = false;

        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the button is pressed, the unfiltered image is shown without stickers.
                // Releasing it restores both.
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

        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.b() {
            @Override
            public void a() {
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.a_2.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(sourceBitmap);
            }
        });

        rvFilters.setLayoutManager(new LinearLayoutManager(g(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter survives view recreation and keeps its selection. It is only rebound to the
        // new RecyclerView.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(g(), progressBar, FilterList.presets, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    Filter config = (Filter) result;
                    // Picking a preset copies its effect into the current filter slot and resets
                    // the strength to that preset's base.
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

        rvDraw.setLayoutManager(new LinearLayoutManager(g(), LinearLayoutManager.HORIZONTAL,
                false));
        drawAdapter = new DrawAdapter(g(), DrawPresets.categories, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // In category mode the result is matched against the category entries. Otherwise
                // it is used as a drawable id for a new sticker.
                selectedDrawColor = (int) result;

                // a category was picked: list the stickers of that category
                if (drawAdapter.images == DrawPresets.categories) {
                    drawAdapter.centerCrop = false;
                    int clickedIndex;

                    // A linear search for the clicked category. When nothing matches, it falls
                    // back to the first category.
                    for (clickedIndex = 0; clickedIndex < DrawPresets.categories
                            .length; clickedIndex++)
                        if (selectedDrawColor == DrawPresets.categories[clickedIndex])
                            break;

                    if (clickedIndex == DrawPresets.categories.length)
                        clickedIndex = 0;

                    // Indexes past the tenth category leave the list unchanged and only refresh
                    // it.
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
                        drawAdapter.c();
                        return;
                    }

                    drawAdapter.c();
                } else
                    addDrawableSticker(selectedDrawColor);
            }
        });
        rvDraw.setAdapter(drawAdapter);

        int spanCount = 2;
        rvFonts.setLayoutManager(new GridLayoutManager(g(), spanCount, LinearLayoutManager
                .HORIZONTAL, false));
        FontListAdapter fontAdapter = new FontListAdapter(g(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                com.xiaopo.flying.sticker.g sticker = stickerView.getCurrentSticker();

                if (sticker != null && sticker instanceof j) {
                    Typeface typeface = Typeface.createFromAsset(g().getAssets(), (String) result);
                    ((j) sticker).a(typeface);
                    stickerView.c(sticker);
                    stickerView.invalidate();
                }
            }
        });
        rvFonts.setAdapter(fontAdapter);

        a.a.a.a.a.g.a(rvFilters, 1);
        a.a.a.a.a.g.a(rvDraw, 1);
        a.a.a.a.a.g.a(rvFonts, 1);
        sbValue.setOnSeekBarChangeListener(seekBarListener);
        sbValue.setThumbColor(a_2.c(g(), accentColorId));

        tabLayout.a(new TabLayout.b() {
            @Override
            public void a(TabLayout.e tab) {
                tintTabForState(true, tab);
                showTabContent(tab.a());
            }

            @Override
            public void b(TabLayout.e tab) {
                tintTabForState(false, tab);
            }

            @Override
            public void c(TabLayout.e tab) {
                // Reselecting the sticker tab while a category's stickers are shown goes back to
                // the category list.
                if (rvDraw.getVisibility() == View.VISIBLE && drawAdapter.images != DrawPresets.categories) {
                    drawAdapter.images = DrawPresets.categories;
                    drawAdapter.centerCrop = true;
                    drawAdapter.c();
                }
            }
        });
        setupTabs();
        // Sets currentConfig before loadImage, because resetAll and showSeekBars read it.
        showTabContent(filterConfigs[0]);

        initHintToast();
        a_2.c(g(), themeColorId);

        loadImage(imagePath);

        stickerView.a(stickerListener);
    }

    /**
     * Back is handled in order: reopen the text menu, then leave a sticker category, and only then
     * count toward leaving the page.
     */
    public void handleBackPress() {
        TabLayout.e tab = tabLayout.a(tabLayout.getSelectedTabPosition());
        if (tab.a() != null && tab.a() instanceof String && ((String) tab.a()).equals(a(R.string.text)) && contTextMenu.getVisibility() != View.VISIBLE)
            showPanel(contTextMenu);
        else if (rvDraw.getVisibility() == View.VISIBLE && drawAdapter.images != DrawPresets.categories) {
            drawAdapter.images = DrawPresets.categories;
            drawAdapter.centerCrop = true;
            drawAdapter.c();
        } else {
            if (leaveToast == null)
                leaveToast = Toast.makeText(g(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);

            leaveToast.show();

            // Only a second press within 2000 ms of a previous one pops the back stack.
            if (backPressedOnce)
                g().g().b();
            else
                backPressedOnce = true;

            mHandler.postDelayed(resetBackPressedTask, 2000);
        }
    }

    /**
     * Any earlier bitmap is recycled before the new decode. Decoding is bounded by 1500x1500 to
     * limit memory.
     */
    public void loadImage(String imagePath) {
        if (sourceBitmap != null)
            if (!sourceBitmap.isRecycled())
                sourceBitmap.recycle();

        sourceBitmap = imageManager.decodeBitmap(imagePath, 1500, 1500);

        // On first load the container has no size yet, so sizing is deferred until layout.
        if (viewSize == null)
            waitForLayout(flMain);
        else
            resizeToAspect(flMain);

        // Filters are cleared for every new image. The controls are enabled 500 ms later rather
        // than right away.
        resetAll();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setControlsEnabled(true);
            }
        }, 500);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        imageManager = ImageHelper.getInstance();
        filterConfigs = FilterList.configs;
        mHandler = new Handler();
        keyboardHelper = ShareHelper.getInstance();
        // The image path comes from the fragment arguments under this key.
        imagePath = c().getString("SELECTED_IMAGES");
        interstitialAd = new g(g());
        interstitialAd.a(h().getString(R.string.add_idntra));
        interstitialAd.a(new c_2.a_2().a());
    }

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
                // Starting a new text entry clears the field so done creates a fresh sticker.
                editingText = true;
                textSelected.setText("");
                targetView = textSelected;
                break;
            case R.id.tvColors:
                return;
            case R.id.tvFont:
                targetView = rvFonts;
                break;
            case R.id.done:
                applyTextEdit();
                targetView = contTextMenu;
                break;
            case R.id.ivReset:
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
     * Long-pressing a toolbar button shows its name as a hint. Other views return false so the
     * long press is not consumed.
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

        showHint(view, a(stringId));
        return true;
    }

    @Override
    public void u() {
        // The GL view is released before the fragment finishes its own teardown.
        ivMain.a();
        super.u();
    }
}
