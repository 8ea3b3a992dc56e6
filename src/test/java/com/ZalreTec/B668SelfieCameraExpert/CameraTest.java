/*
 * Drives the camera screen through Robolectric. Each test launches the app with AppHost, presses
 * Privacy's start button to reach the camera fragment, and then sends clicks, touches and swipes
 * to that fragment's views. Results are checked in three places: the paths handed to MainFrag in
 * its "SELECTED_IMAGES" arguments, private fields of CameraGLSurfaceView read by reflection, and
 * pixels drawn by views or decoded from saved files. Every interaction helper ends with settle, so
 * that work posted on the main looper and on other loopers has run before an assertion. The cam
 * field must be read again whenever the visible fragment changes.
 */
package com.ZalreTec.B668SelfieCameraExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ZalreTec.B668SelfieCameraExpert.filter.Filter;
import com.ZalreTec.B668SelfieCameraExpert.filter.FilterList;
import com.ZalreTec.B668SelfieCameraExpert.helper.EffectPrefs;
import com.ZalreTec.B668SelfieCameraExpert.ui.CameraFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.MainActivity;
import com.ZalreTec.B668SelfieCameraExpert.ui.MainFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import mediastore.MediaStoreProvider;

/** The camera screen (jobs 4-8), reached through Privacy's Start. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * The start of the preview's filter config at the starting beauty level. filterWrap expects
     * every preset's effect to be appended directly after it.
     */
    private static final String FACE = "@beautify face 1.000000 480 640 ";
    private MainActivity main;
    /**
     * The root view of the camera fragment. Tests that leave the screen and come back must reload
     * it, because the helpers look up views through it.
     */
    private View cam;

    @Before
    public void openCamera() throws Exception {
        // settle(0) after Start lets the fragment transaction and the background query finish, so
        // AppHost.visible returns the camera fragment with its view built.
        main = AppHost.launch();
        main.findViewById(R.id.start).performClick();
        settle(0);
        cam = AppHost.visible(main).getView();
    }

    /** Job 4: press+release on capture, or a tap on the preview once touch capture is on, saves under .Temp (the back camera's
     * picture is the input image, the front camera's mirrored) and opens the collage. */
    @Test
    public void onePhotoCapture() {
        // The screen opens on the front camera, so one switch selects the back camera, whose
        // picture keeps the input's red-left, blue-right layout ("RB").
        click(R.id.ivSwitchCamera);
        shoot();
        String path = paths().get(0);
        assertTrue(path, path.contains("/.Temp/"));
        assertEquals("2048x2048 RB", picture(path));
        // Back from the collage returns to the camera with a new fragment view, so cam is
        // reloaded. The second picture comes out mirrored ("BR").
        main.onBackPressed();
        settle(0);
        cam = AppHost.visible(main).getView();
        // While touch capture is off, a tap on the preview must not capture, so the collage must
        // not open.
        tap(1);
        assertFalse(AppHost.visible(main) instanceof MainFrag);
        click(R.id.ivTouchCapture);
        tap(1);
        assertEquals(1, paths().size());
        // The second capture must write a new file rather than reuse the first one's path.
        assertNotEquals(path, paths().get(0));
        assertEquals("2048x2048 BR", picture(paths().get(0)));
    }

    /** Job 5: a frame picked in the panel restarts its sequence; slot outline and number follow each shot; the last opens the collage. */
    @Test
    public void multiPhotoFrame() {
        click(R.id.ivFrames);
        // Position 3 in the frame list is a four-slot frame. slot() reports the quadrant of the
        // outlined slot together with its number icon.
        pick(R.id.rvFrames, 3);
        assertEquals("TL" + R.mipmap.pre_layout4_1, slot());
        shoot();
        assertEquals("TR" + R.mipmap.pre_layout4_2, slot());
        // Picking the same frame again after one shot puts the sequence back at slot 1 (TL). The
        // earlier shot then does not count towards the four paths checked below.
        pick(R.id.rvFrames, 3);
        assertEquals("TL" + R.mipmap.pre_layout4_1, slot());
        String[] next = {"TR" + R.mipmap.pre_layout4_2, "BR" + R.mipmap.pre_layout4_3, "BL" + R.mipmap.pre_layout4_4};
        for (String s : next) {
            shoot();
            assertEquals(s, slot());
        }
        shoot();
        assertEquals(4, paths().size());
    }

    /** Job 6: with the 1 s timer each shot counts to 1 first; a frame with id above 2 re-arms until its last photo. */
    @Test
    public void timerCapture() {
        click(R.id.ivFrames);
        pick(R.id.rvFrames, 3);
        click(R.id.ivTimer);
        // The label text is recorded before shooting, so the whole countdown of every shot is
        // captured.
        StringBuilder seen = watch(R.id.progressBarForTimer);
        shoot();
        // 4500 ms covers four 1 s counts plus the work between shots. The label's changes then
        // show one "01" pair for each of the four shots.
        settle(4500);
        assertEquals("010101010", seen.toString());
        assertEquals(4, paths().size());
    }

    /** Timer rule: none, 1 s, 3 s, none; the 3 s count shows 1, 2, 3 while buttons are inert, then shoots. */
    @Test
    public void timerCycle() {
        ImageView timer = cam.findViewById(R.id.ivTimer);
        // Five clicks show the cycle wrapping once: 1 s, 3 s, none, then 1 s and 3 s again. Only
        // the icons that are not "none" carry a colour filter.
        int[] icons = {R.mipmap.timer_1, R.mipmap.timer_3, R.mipmap.timer_none, R.mipmap.timer_1, R.mipmap.timer_3};
        for (int icon : icons) {
            click(R.id.ivTimer);
            assertEquals(icon, resId(timer));
            assertEquals(icon != R.mipmap.timer_none, timer.getColorFilter() != null);
        }
        StringBuilder seen = watch(R.id.progressBarForTimer);
        // press does not settle, so the timer click that follows lands during the 3 s countdown.
        // The icon must stay timer_3, proving the buttons are inert while counting.
        press();
        click(R.id.ivTimer);
        // 3100 ms is just past the 3 s count. The label then shows 0 to 3 once, and exactly one
        // photo is taken.
        settle(3100);
        assertEquals("0123", seen.toString());
        assertEquals(R.mipmap.timer_3, resId(timer));
        assertEquals(1, paths().size());
    }

    /** Job 7: panel pick, intensity bar, beauty level, blur and vignette reach the preview; the switches persist. */
    @Test
    public void filters() throws Exception {
        SeekBar bar = cam.findViewById(R.id.sbValue);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        click(R.id.ivFilter);
        pick(R.id.rvFilters, 1);
        assertEquals(FACE + "@adjust saturation 0", preview("filterConfig"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A progress of 50 must reach the preview as an intensity of 0.5f.
        bar.setProgress(50);
        assertEquals(0.5f, preview("filterIntensity"));
        cam.findViewById(R.id.beauty3).performClick();
        click(R.id.ivBlur);
        click(R.id.ivVignette);
        // Blur adds "#unpack @blur lerp 0.12" and vignette adds "@vignette 0.4 1", both between
        // the face step and the filter. beauty3 raises the face value to 1.500000.
        assertEquals("@beautify face 1.500000 480 640 #unpack @blur lerp 0.12 @vignette 0.4 1 @adjust saturation 0",
                preview("filterConfig"));
        // Turning blur off removes both its step and "#unpack". The switches are then read back
        // from EffectPrefs with the activity as context.
        click(R.id.ivBlur);
        click(R.id.ivTouchCapture);
        EffectPrefs prefs = EffectPrefs.getInstance();
        assertFalse(prefs.isBlurEnabled(main));
        assertTrue(prefs.isVignetteEnabled(main) && prefs.isTouchCaptureEnabled(main));
        assertEquals("@beautify face 1.500000 480 640 @vignette 0.4 1 @adjust saturation 0", preview("filterConfig"));
    }

    /** Filter rule: swipes wrap both ways over the list; the random button stays inside it. */
    @Test
    public void filterWrap() throws Exception {
        Filter[] all = FilterList.presets;
        // A right swipe from the first entry wraps to the last preset. A left swipe goes back to
        // the first entry, where the config is FACE alone and the intensity bar is hidden again.
        swipe(300);
        assertEquals(FACE + all[all.length - 1].buildEffect(), preview("filterConfig"));
        swipe(-300);
        assertEquals(FACE, preview("filterConfig"));
        assertEquals(View.INVISIBLE, cam.findViewById(R.id.sbValue).getVisibility());
        // A second left swipe moves forward to index 1.
        swipe(-300);
        assertEquals(FACE + all[1].buildEffect(), preview("filterConfig"));
        // Thirty random picks each have to match the config of some preset in FilterList.presets.
        for (int i = 0; i < 30; i++) {
            click(R.id.ivRandom);
            boolean known = false;
            for (Filter f : all) {
                known |= preview("filterConfig").equals(FACE + f.buildEffect());
            }
            assertTrue(known);
        }
    }

    /** Job 8: the front camera starts without flash; the switch button and a double tap flip the facing. */
    @Test
    public void switchCamera() {
        View flash = cam.findViewById(R.id.ivFlash);
        assertEquals(View.GONE, flash.getVisibility());
        // With the front camera the flash button is hidden, and clicking it must raise no toast.
        click(R.id.ivFlash);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(R.id.ivSwitchCamera);
        assertEquals(View.VISIBLE, flash.getVisibility());
        click(R.id.ivFlash);
        assertEquals("auto", ShadowToast.getTextOfLatestToast());
        // A double tap on the preview switches back to the front camera, which hides the flash
        // button again.
        tap(2);
        assertEquals(View.GONE, flash.getVisibility());
    }

    /** Flash rule: the back camera cycles auto, on, torch, off and wraps, skipping the refused red-eye. */
    @Test
    public void flashCycle() {
        click(R.id.ivSwitchCamera);
        ImageView flash = cam.findViewById(R.id.ivFlash);
        String[] modes = {"auto", "on", "torch", "off", "auto"};
        int[] icons = {R.mipmap.camera_flash_auto, R.mipmap.camera_flash_on, R.mipmap.camera_flash_torch,
                R.mipmap.camera_flash_off, R.mipmap.camera_flash_auto};
        // Each click shows the next mode's toast and icon. The fifth click returns to "auto",
        // which proves the cycle wraps after "off".
        for (int i = 0; i < modes.length; i++) {
            click(R.id.ivFlash);
            assertEquals(modes[i], ShadowToast.getTextOfLatestToast());
            assertEquals(icons[i], resId(flash));
        }
    }

    /** Job 4: leaving the camera while its gallery thumbnail query still runs ends that query's thread without an error. */
    @Test
    public void leaveDuringGalleryQuery() throws Exception {
        // Leaves the camera first, so that the next Start builds a new fragment whose query goes
        // to SlowMediaStore.
        main.getSupportFragmentManager().popBackStackImmediate();
        SlowMediaStore.release = new CountDownLatch(1);
        Robolectric.setupContentProvider(SlowMediaStore.class, "media");
        main.findViewById(R.id.start).performClick();
        // Only the main looper is idled here. settle would also idle the query's looper, which is
        // blocked on the latch.
        AppHost.idle(0);
        // backgroundHandler is private, so reflection is used to reach the thread that runs the
        // gallery query.
        Field field = CameraFrag.class.getDeclaredField("backgroundHandler");
        field.setAccessible(true);
        Thread query = ((Handler) field.get(AppHost.visible(main))).getLooper().getThread();
        Throwable[] failure = new Throwable[1];
        // Any exception escaping the query thread is stored in failure instead of being lost, so
        // the test can assert that none occurred.
        query.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        // Pops the camera while its query is still blocked; only afterwards is the latch released,
        // so the query completes after the fragment has gone.
        main.getSupportFragmentManager().popBackStackImmediate();
        SlowMediaStore.release.countDown();
        // The 5 s bound keeps a thread that never finishes from hanging the test; the isAlive
        // check then fails instead.
        query.join(5000);
        AppHost.idle(0);
        assertFalse(query.isAlive());
        assertNull(failure[0]);
    }

    /** The MediaStore stand-in with queries that wait until the test releases them. */
    public static class SlowMediaStore extends MediaStoreProvider {
        /**
         * Static because Robolectric creates the provider itself. The test sets the latch before
         * registering the provider and counts it down to let waiting queries proceed.
         */
        static CountDownLatch release;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            try {
                release.await();
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown unchecked, because query cannot declare
                // checked exceptions.
                throw new IllegalStateException(e);
            }
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    /** Idles the main looper and the camera's background thread (the gallery thumbnail query). */
    private static void settle(long ms) {
        // The main looper is idled first and again at the end, because work finished on other
        // loopers can post results back to it.
        AppHost.idle(ms);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        AppHost.idle(0);
    }

    private void click(int id) {
        cam.findViewById(id).performClick();
        settle(0);
    }

    private void pick(int list, int position) {
        RecyclerView rv = cam.findViewById(list);
        // Fails with a NullPointerException if the item at this position has not been laid out in
        // the list.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(0);
    }

    private void shoot() {
        press();
        settle(0);
    }

    /** Press and release on the capture button. */
    private void press() {
        View button = cam.findViewById(R.id.ivCapture);
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart, both at (5, 5) inside the button. There is no settle here, so
        // callers can act while a countdown is still running.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void tap(int taps) {
        View preview = cam.findViewById(R.id.cameraGLSurfaceView);
        long t = SystemClock.uptimeMillis();
        // Taps are 100 ms apart and each lasts 10 ms; tap(2) is the double tap used in
        // switchCamera.
        for (int i = 0; i < taps; i++, t += 100) {
            preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // 400 ms lets delayed tap handling run before the caller checks the result.
        settle(400);
    }

    private void swipe(float dx) {
        View preview = cam.findViewById(R.id.cameraGLSurfaceView);
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        // A move to half the distance comes before the up at the full dx. A positive dx moves
        // right.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150 + dx / 2, 200, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 150 + dx, 200, 0));
        settle(0);
    }

    /** The texts a label shows, each change once. */
    private StringBuilder watch(int id) {
        final StringBuilder seen = new StringBuilder();
        ((TextView) cam.findViewById(id)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Consecutive repeats are skipped: setting "1" twice after "0" records "01", not
                // "011".
                if (!seen.toString().endsWith(s.toString())) {
                    seen.append(s);
                }
            }
        });
        return seen;
    }

    /** What the camera stand-in recorded from setFilterWithConfig / setFilterIntensity. */
    private Object preview(String field) throws Exception {
        // Reads a private field of CameraGLSurfaceView by name, holding the last value the view
        // recorded.
        java.lang.reflect.Field f = org.wysaid.view.CameraGLSurfaceView.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(cam.findViewById(R.id.cameraGLSurfaceView));
    }

    private ArrayList<String> paths() {
        // Throws ClassCastException when the collage is not the visible screen, so callers must
        // only use it after a capture has finished.
        return ((MainFrag) AppHost.visible(main)).getArguments().getStringArrayList("SELECTED_IMAGES");
    }

    /** The quadrant of the slot outline the FocusView draws, then the number icon's resource. */
    private String slot() {
        View v = cam.findViewById(R.id.focusViewFrame);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int w = v.getWidth(), h = v.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        long x = 0, y = 0, n = 0;
        // Takes the mean position of all non-transparent pixels. For a 100x100 view with the
        // outline drawn only in x 0-49 and y 0-49, the mean lies below 50 on both axes, giving
        // "TL".
        for (int i = 0; i < px.length; i++) {
            if (Color.alpha(px[i]) != 0) {
                x += i % w;
                y += i / w;
                n++;
            }
        }
        return (2 * y < n * h ? "T" : "B") + (2 * x < n * w ? "L" : "R") + resId(cam.findViewById(R.id.ivFrameNumber));
    }

    private static int resId(View v) {
        // The Robolectric shadow records which resource id the drawable was created from.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Size, then the colour (Red/Blue) of the left and right halves of a saved picture. */
    private static String picture(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        String s = b.getWidth() + "x" + b.getHeight() + " ";
        // Samples the middle row at a quarter and three quarters of the width. For a width of 2048
        // that is x 512 and x 1536, and the loop stops at 2560.
        for (int x = b.getWidth() / 4; x < b.getWidth(); x += b.getWidth() / 2) {
            int p = b.getPixel(x, b.getHeight() / 2);
            // The loose thresholds tolerate the colour shifts of JPEG compression; any pixel that
            // is neither clearly red nor clearly blue gives "?".
            s += Color.red(p) > 200 && Color.blue(p) < 60 ? "R" : Color.blue(p) > 200 && Color.red(p) < 60 ? "B" : "?";
        }
        return s;
    }
}
