/*
 * Robolectric tests of taking a photo into the collage, the Done screen, sharing, and a save that
 * fails. Each test starts either from AppHost.launch() on MainActivity or from done(), which
 * writes a JPEG and opens SubActivity on DoneFragment. Tests drive views through click and
 * capture, then check results in three ways: MediaStore rows read by gallery(), intents taken from
 * the shadow activity, and visible text found by shows(). The @Before step empties FileProvider's
 * static root cache before every test, so share URIs are built for that test's storage. Colours
 * are compared loosely by assertColor because JPEG encoding shifts pixel values.
 */
package com.ZalreTec.B668SelfieCameraExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalreTec.B668SelfieCameraExpert.ui.CameraFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.DoneFragment;
import com.ZalreTec.B668SelfieCameraExpert.ui.EditFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.MainActivity;
import com.ZalreTec.B668SelfieCameraExpert.ui.MainFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.PrivacyFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CollageDoneTest {

    /** FileProvider keeps its roots per process; each Robolectric test has its own external storage. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // get(null) works because the field is static; once the map is emptied, FileProvider has
        // to resolve its roots again on the next lookup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Calls AppHost.idle(500) after the click so that work posted by the click can run before the
     * caller asserts on the screen.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle(500);
    }

    /** Taps the capture button; first=true runs the looper task by task until the "saved" label shows. */
    private static void capture(MainActivity main, boolean first) {
        View button = main.findViewById(R.id.ivCapture);
        // Sends a raw down/up pair at (5,5) instead of calling performClick, so touch handling on
        // the button sees a complete gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        View window = main.getWindow().getDecorView();
        // Runs only when first is true: it takes one main-looper task at a time, for at most 1000
        // tasks, and stops as soon as the saved label is shown. This catches a label that the
        // collage test later expects to be hidden again after AppHost.idle(2000).
        for (int i = 0; first && i < 1000 && !shows(window, main.getString(R.string.saved)); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // When first is false this assertion passes trivially; when true it fails if 1000 tasks
        // ran and the label never appeared.
        assertTrue(!first || shows(window, main.getString(R.string.saved)));
        AppHost.idle(100);
    }

    /**
     * Returns the DATA file path of every external image row, with no selection and in the order
     * the cursor yields them; callers use both the count and the index.
     */
    private static List<String> gallery() {
        List<String> paths = new ArrayList<>();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        while (c.moveToNext()) {
            paths.add(c.getString(0));
        }
        c.close();
        return paths;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. isShown() also
     * needs every ancestor to be visible, so a label inside a hidden container does not count. For
     * a non-group view the loop condition is false at once.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the red and blue channels are compared, each within 59, and green is ignored. For
     * example, expected BLUE passes for 0xFF1020F0 (red 16, blue 240). The failure message is the
     * actual colour in hex.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 60
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 60);
    }

    /** The Done screen as the editor's save opens it: SubActivity on DoneFragment with a saved JPEG. */
    private static SubActivity done() throws Exception {
        // AppHost.prepare() is called before any file is written, since the JPEG goes under the
        // external storage directory.
        AppHost.prepare();
        // The test image is re-encoded as a JPEG at quality 95 into done.jpg in the storage root;
        // later assertions match on that file name.
        File file = new File(Environment.getExternalStorageDirectory(), "done.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            BitmapFactory.decodeFile(AppHost.inputImage.getPath()).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // SubActivity picks its fragment from the intent action, here DoneFragment's class name,
        // and gets the path through DoneFragment.createArguments; setup() then runs the activity
        // through resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(DoneFragment.class.getName()).putExtras(DoneFragment.createArguments(file.getPath()));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        AppHost.idle(0);
        return sub;
    }

    /** Job 9: the captured photo laid into the collage, saved once to the gallery, Share, go-to-share, Back, go-to-main. */
    @Test
    public void collageSavesOnceSharesAndMovesOn() throws Exception {
        // The launch lands on the privacy screen, whose Start button opens the camera.
        MainActivity main = AppHost.launch();
        click(main, R.id.start);
        capture(main, true);
        assertTrue(AppHost.visible(main) instanceof MainFrag);
        // After 2000 ms the saved label must be gone again, which is why capture(main, true) had
        // to catch it task by task.
        AppHost.idle(2000);
        assertFalse(main.findViewById(R.id.tvSaved).isShown());
        List<String> saved = gallery();
        // Exactly one gallery row proves that the capture saved once.
        assertEquals(1, saved.size());
        // Samples at a quarter and three quarters of the width on the middle row.
        Bitmap jpeg = BitmapFactory.decodeFile(saved.get(0));
        assertColor(Color.BLUE, jpeg.getPixel(jpeg.getWidth() / 4, jpeg.getHeight() / 2)); // front camera: mirrored
        assertColor(Color.RED, jpeg.getPixel(jpeg.getWidth() * 3 / 4, jpeg.getHeight() / 2));

        click(main, R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the stream URI is checked, so the share needs the saved file's name in
        // its URI but no particular authority or path prefix.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(new File(saved.get(0)).getName()));

        click(main, R.id.ivGoToShare);
        assertTrue(AppHost.visible(main) instanceof DoneFragment);
        assertEquals(saved.get(0), ((TextView) main.findViewById(R.id.tvPath)).getText().toString());
        // Opening DoneFragment must not write another gallery row.
        assertEquals(1, gallery().size());
        main.onBackPressed();
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof CameraFrag);

        // Captures without waiting for the saved label; ivBack must then keep the camera screen.
        capture(main, false);
        click(main, R.id.ivBack);
        assertTrue(AppHost.visible(main) instanceof CameraFrag);
        capture(main, false);
        click(main, R.id.ivGoToMain);
        assertTrue(AppHost.visible(main) instanceof EditFrag);
        // After three captures the editor is expected to receive the third gallery row, so every
        // capture adds one row and gallery() must list them in capture order.
        assertEquals(gallery().get(2), AppHost.visible(main).getArguments().getString("SELECTED_IMAGES"));
    }

    /** Job 16: the Done screen shows the image and its path, shares, Home restarts MainActivity on top, Back finishes. */
    @Test
    public void doneScreenShowsSharesAndLeaves() throws Exception {
        SubActivity sub = done();
        TextView path = sub.findViewById(R.id.tvPath);
        // The casts require the ImageView to hold a BitmapDrawable; the preview is 80 px wide and
        // is sampled on its right side at (70,30).
        Bitmap preview = ((BitmapDrawable) ((android.widget.ImageView) sub.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(80, preview.getWidth());
        assertColor(Color.BLUE, preview.getPixel(70, 30));
        click(sub, R.id.share);
        // The started intent is a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent send = shadowOf(sub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("done.jpg"));
        assertTrue(path.getText().toString().endsWith("done.jpg"));

        click(sub, R.id.fabHome);
        Intent home = shadowOf(sub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flags value means any flag besides FLAG_ACTIVITY_CLEAR_TOP
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // Home only starts MainActivity; the activity finishes only on fabBack.
        assertFalse(sub.isFinishing());
        click(sub, R.id.fabBack);
        assertTrue(sub.isFinishing());
    }

    /** ShareHelper: each app's button shows its snackbar while the app is missing and sends to its package once installed. */
    @Test
    public void shareToAppNeedsTheAppInstalled() throws Exception {
        SubActivity sub = done();
        // Parallel arrays: button, missing-app string and package share an index.
        int[] buttons = {R.id.shareFacebook, R.id.shareInsta, R.id.sharewhatsapp, R.id.shareTwitter};
        int[] missing = {R.string.facebook_not_installed, R.string.instagram_not_installed,
                R.string.whatsapp_not_installed, R.string.twitter_not_installed};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.twitter.android"};
        // Every button is clicked twice: before its package exists, it must show the snackbar and
        // start nothing; after installPackage, it must send to that package. Earlier installs stay
        // in place, so each later button still reporting missing shows that it checks only its own
        // package.
        for (int i = 0; i < buttons.length; i++) {
            click(sub, buttons[i]);
            assertTrue(shows(sub.getWindow().getDecorView(), sub.getString(missing[i])));
            assertNull(shadowOf(sub).getNextStartedActivity());
            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            shadowOf(sub.getPackageManager()).installPackage(app);
            click(sub, buttons[i]);
            Intent send = shadowOf(sub).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    /** A save that fails (no folder can be made) adds nothing to the gallery, and go-to-main then opens no editor. */
    @Test
    public void failedSaveAddsNothing() throws Exception {
        MainActivity main = AppHost.launch();
        // createNewFile returns true only if no entry existed; a plain file named SelfieCamera
        // blocks a folder of that name from being created.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SelfieCamera").createNewFile());
        // Calls onPhotosCaptured directly with a one-path mutable list and count 1, which skips
        // the camera.
        main.onPhotosCaptured(new ArrayList<>(Collections.singletonList(AppHost.inputImage.getPath())), 1);
        AppHost.idle(100);
        assertTrue(AppHost.visible(main) instanceof MainFrag);
        assertEquals(0, gallery().size());
        click(main, R.id.ivGoToMain);
        // With nothing saved, go-to-main is expected to return to the privacy screen that
        // AppHost.launch shows first, not to open EditFrag.
        assertTrue(AppHost.visible(main) instanceof PrivacyFrag);
        assertEquals(0, gallery().size());
    }
}
