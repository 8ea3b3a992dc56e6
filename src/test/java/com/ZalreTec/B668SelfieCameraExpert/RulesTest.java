/*
 * Robolectric tests that check the frame store, filter effect strings, frame fitting and the
 * filter list adapter by their visible results. Frame lists are compared as one flattened string
 * built by describe. That string can come from what FrameStore returns or from the serialized file
 * read straight off disk by readFile, so a test can check both the loaded list and what was saved.
 * The test that changes values in the shared static FilterList.configs array resets them in a
 * finally block so later tests see the defaults.
 */
package com.ZalreTec.B668SelfieCameraExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ZalreTec.B668SelfieCameraExpert.adapter.FilterAdapter;
import com.ZalreTec.B668SelfieCameraExpert.filter.Filter;
import com.ZalreTec.B668SelfieCameraExpert.filter.FilterList;
import com.ZalreTec.B668SelfieCameraExpert.frame.Frame;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameGroup;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameGroupList;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameSlot;
import com.ZalreTec.B668SelfieCameraExpert.frame.FrameStore;
import com.ZalreTec.B668SelfieCameraExpert.ui.CameraFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Expected description of the default frames: one group named Grid holding twelve frames as
     * id/photoCount pairs in stored order; id 6 appears twice, with counts 9 and 3.
     */
    private static final String ALL = "Grid: 0/1 1/1 2/1 3/4 4/2 5/2 6/9 6/3 7/6 8/6 9/5 10/4";

    /**
     * Each group gives its name, a colon, then " id/photoCount" per frame, and groups are joined
     * with no separator, so a list with no groups gives "" (the photo count 7 check relies on
     * this).
     */
    private static String describe(FrameGroupList list) {
        StringBuilder s = new StringBuilder();
        for (FrameGroup g : list.groups) {
            s.append(g.name).append(':');
            for (Frame f : g.frames) s.append(' ').append(f.id).append('/').append(f.photoCount);
        }
        return s.toString();
    }

    /**
     * Deserializes the saved file with plain Java serialization, without going through FrameStore,
     * so it shows what is on disk rather than what load returns; a stream holding anything but a
     * FrameGroupList fails the cast.
     */
    private static String readFile(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return describe((FrameGroupList) in.readObject());
        }
    }

    /** Job 17: the camera's first load gives the defaults and saves them privately; a reload reads the file, and an unreadable file falls back to the defaults and is rewritten;
     * a saved frame with file paths stays at the front of its group, and its file source decodes. */
    @Test
    public void framesStoreDefaultsSavedAndReloaded() throws Exception {
        // A fresh app must not have the file yet; it is expected to appear only once the start
        // button opens the camera screen.
        MainActivity main = AppHost.launch();
        File file = new File(main.getFilesDir(), "FramesList");
        assertFalse(file.exists());
        AppHost.visible(main).getView().findViewById(R.id.start).performClick();
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof CameraFrag);
        RecyclerView frames = AppHost.visible(main).getView().findViewById(R.id.rvFrames);
        // The frame list shows all 12 default frames, matching the twelve entries in ALL.
        assertEquals(12, frames.getAdapter().getItemCount());
        assertEquals(ALL, readFile(file));
        assertEquals(ALL, describe(FrameStore.getInstance().load(main)));

        // Plain text is not a serialized object stream, so load cannot read it; the test expects
        // the defaults back, and the next readFile proves the file was rewritten rather than left
        // broken.
        Files.write(file.toPath(), "not a frame list".getBytes());
        assertEquals(ALL, describe(FrameStore.getInstance().load(main)));
        assertEquals(ALL, readFile(file));

        // A real 4x3 PNG in the app's files folder gives the new frame file paths that can
        // actually be decoded.
        File png = new File(main.getFilesDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameGroupList saved = FrameStore.getInstance().load(main);
        // The frame is appended at the end of the first group, yet after save and load it is
        // expected at the front, as "Grid: 20/1 ...".
        saved.groups.get(0).frames.add(new Frame(20, new ArrayList<FrameSlot>(), png.getPath(), png.getPath(), 4f, 3f, 1));
        FrameStore.getInstance().save(main, saved);
        FrameGroupList loaded = FrameStore.getInstance().load(main);
        assertEquals(ALL.replace("Grid:", "Grid: 20/1"), describe(loaded));
        // A width of 4 shows the bitmap came from the PNG file on disk.
        assertEquals(4, loaded.groups.get(0).frames.get(0).loadBitmap(main.getResources()).getWidth());
    }

    /** Job 17: counts 1..9 keep only frames for that many photos and drop emptied groups; 0 and 10 keep all; the file keeps all. */
    @Test
    public void loadByPhotoCountFiltersOneToNine() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        FrameStore store = FrameStore.getInstance();
        // Worked cases from ALL: count 1 keeps 0/1 1/1 2/1, count 4 keeps 3/4 and 10/4, count 9
        // keeps only 6/9, and count 7 matches nothing, so the Grid group itself is dropped and the
        // description is empty.
        assertEquals("Grid: 0/1 1/1 2/1", describe(store.loadByPhotoCount(c, 1)));
        assertEquals("Grid: 3/4 10/4", describe(store.loadByPhotoCount(c, 4)));
        assertEquals("Grid: 6/9", describe(store.loadByPhotoCount(c, 9)));
        assertEquals("", describe(store.loadByPhotoCount(c, 7)));
        assertEquals(ALL, describe(store.loadByPhotoCount(c, 0)));
        assertEquals(ALL, describe(store.loadByPhotoCount(c, 10)));
        // Filtering must not shrink the saved file: it still holds every default frame.
        assertEquals(ALL, readFile(new File(c.getFilesDir(), "FramesList")));
    }

    /** Filter.buildEffect: presets as written, adjustments with value, vignette's two numbers, the editable tab. */
    @Test
    public void buildEffectFormats() {
        // presets[0] builds an empty effect string, and presets[1] returns its fixed string
        // unchanged.
        assertEquals("", FilterList.presets[0].buildEffect());
        assertEquals("@adjust saturation 0", FilterList.presets[1].buildEffect());

        Filter brightness = FilterList.configs[1], contrast = FilterList.configs[2], vignette = FilterList.configs[7];
        // configs is a shared static array, so the values changed here are reset in finally;
        // brightness is only read and keeps its default.
        try {
            assertEquals("@adjust brightness 0.00", brightness.buildEffect());
            contrast.value = 1.25f;
            assertEquals("@adjust contrast 1.25", contrast.buildEffect());
            // At the default value both vignette numbers read 1.00, but at 1.5 the first reads
            // 0.30, so the first number does not simply follow value.
            assertEquals("@vignette 1.00 1.00", vignette.buildEffect());
            vignette.value = 1.5f;
            assertEquals("@vignette 0.30 1.50", vignette.buildEffect());
        } finally {
            contrast.resetValue();
            vignette.resetValue();
        }

        // The three-argument editable tab builds "" until setEffect gives it a string, then builds
        // exactly that string.
        Filter tab = new Filter(0, "Filter", true);
        assertEquals("", tab.buildEffect());
        tab.setEffect(FilterList.presets[2].buildEffect());
        assertEquals(FilterList.presets[2].buildEffect(), tab.buildEffect());
        // A filter made with its own effect string keeps building it, even after setEffect is
        // called with another string.
        Filter preset = new Filter(0, "B&W", "@adjust saturation 0", true);
        preset.setEffect("@adjust hue 1");
        assertEquals("@adjust saturation 0", preset.buildEffect());
    }

    /** Frame orientation and fitToView for portrait, landscape, square and 0x0 frames of the defaults. */
    @Test
    public void frameOrientationAndFit() {
        Context c = RuntimeEnvironment.getApplication();
        List<Frame> f = FrameStore.getInstance().load(c).groups.get(0).frames;
        assertEquals(Frame.FrameOrientation.PORTRAIT, f.get(0).orientation);
        assertEquals(Frame.FrameOrientation.PORTRAIT, f.get(1).orientation);
        assertEquals(Frame.FrameOrientation.SQUARE, f.get(2).orientation);
        assertEquals(Frame.FrameOrientation.LANDSCAPE, f.get(5).orientation);

        // Frame 1 is a 3:4 portrait. In a 900x900 box the height limits it, so 900 * 3 / 4 = 675
        // wide; in 1080x1920 the width limits it, giving 1080 * 4 / 3 = 1440 high.
        assertEquals("675x900", fit(c, f.get(1), 900, 900));
        assertEquals("1080x1440", fit(c, f.get(1), 1080, 1920));
        // Landscape frame 5 in 1080x1920 is width-limited: 1080 * 3 / 4 = 810 high.
        assertEquals("1080x810", fit(c, f.get(5), 1080, 1920));
        // Frame 0 is expected to fit as 1080 wide and 0 high.
        assertEquals("1080x0", fit(c, f.get(0), 1080, 1920));
    }

    /**
     * A bare View has no layout params, so placeholder 1x1 params are set first; the result is the
     * width and height the params hold after fitToView.
     */
    private static String fit(Context c, Frame frame, int w, int h) {
        View v = new View(c);
        v.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        frame.fitToView(v, new Point(w, h));
        return v.getLayoutParams().width + "x" + v.getLayoutParams().height;
    }

    /** FilterAdapter: a tap on another row reports it and moves the highlight; the selected row reports only with allowReselect; taps while busy are dropped; a rebound row drops a stale highlight. */
    @Test
    public void filterAdapterSelection() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AVLoadingIndicatorView busy = new AVLoadingIndicatorView(a, null);
        // GONE means not busy; the adapter is expected to drop taps while this view is VISIBLE.
        busy.setVisibility(View.GONE);
        List<Object> picks = new ArrayList<>();
        FilterAdapter adapter = new FilterAdapter(a, busy, FilterList.presets, picks::add);
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        a.setContentView(rv);
        AppHost.idle(100);
        // Before any tap, row 0 is the highlighted row.
        assertTrue(lit(rv, 0));
        assertFalse(lit(rv, 1));

        // Tapping the row that is already selected reports nothing while allowReselect is false.
        row(rv, 0).performClick();
        assertTrue(picks.isEmpty());
        row(rv, 2).performClick();
        AppHost.idle(100);
        assertEquals(1, picks.size());
        assertSame(FilterList.presets[2], picks.get(0));
        assertSame(FilterList.presets[2], adapter.getSelectedFilter());
        assertTrue(lit(rv, 2));
        assertFalse(lit(rv, 0));

        // While the indicator shows, the tap on row 3 is dropped, so only one pick stays recorded.
        busy.setVisibility(View.VISIBLE);
        row(rv, 3).performClick();
        assertEquals(1, picks.size());
        busy.setVisibility(View.GONE);
        adapter.allowReselect = true;
        row(rv, 2).performClick();
        assertEquals(2, picks.size());
        assertSame(FilterList.presets[2], picks.get(1));
        AppHost.idle(100);
        RecyclerView.ViewHolder recycled = rv.findViewHolderForAdapterPosition(2);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(recycled, 3);
        assertFalse(lit(recycled.itemView));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this fails
     * with a NullPointerException instead of an assertion.
     */
    private static View row(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static boolean lit(RecyclerView rv, int i) {
        return lit(row(rv, i));
    }

    /**
     * A row counts as highlighted when its selection view has a background, which must be a
     * ColorDrawable of exactly 0xFFFF4081; another colour fails the assertion and another drawable
     * type fails the cast.
     */
    private static boolean lit(View row) {
        ColorDrawable bg = (ColorDrawable) row.findViewById(R.id.filter_thumb_selected).getBackground();
        if (bg == null) return false;
        assertEquals(0xFFFF4081, bg.getColor());
        return true;
    }
}
