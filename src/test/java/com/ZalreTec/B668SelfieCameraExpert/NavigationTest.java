/*
 * Robolectric tests of navigation: splash, Privacy, Home, the camera, the editor and the gallery
 * pick, including permission round trips and the double Back exit. home() reaches HomeFrag with
 * one Back from AppHost.launch. pick() reads started-for-result intents until it finds the gallery
 * pick, skipping permission requests. addBrowser registers an activity for https VIEW intents so
 * that links have something to resolve to. Assertions read started intents, toasts and the visible
 * fragment.
 */
package com.ZalreTec.B668SelfieCameraExpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalreTec.B668SelfieCameraExpert.ui.CameraFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.EditFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.HomeFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.MainActivity;
import com.ZalreTec.B668SelfieCameraExpert.ui.PrivacyFrag;
import com.ZalreTec.B668SelfieCameraExpert.ui.SplashPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static MainActivity home() throws Exception {
        MainActivity main = AppHost.launch();
        main.onBackPressed();
        // One Back leaves the launch screen; the test fails here if that does not show HomeFrag.
        AppHost.idle(1000);
        assertTrue(AppHost.visible(main) instanceof HomeFrag);
        return main;
    }

    /** Clicks a Home button and lets its pulse animation end. */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        AppHost.idle(500);
    }

    /** The gallery pick started since the last call, skipping permission requests; null if none. */
    private static ShadowActivity.IntentForResult pick(MainActivity main) {
        ShadowActivity.IntentForResult next;
        // The empty body is deliberate: each call takes one entry from the queue, and entries that
        // come before the pick are discarded. The loop stops at the first ACTION_PICK, or returns
        // null once the queue is empty.
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null
                && !Intent.ACTION_PICK.equals(next.intent.getAction())) {
        }
        return next;
    }

    private static void assertPick(MainActivity main) {
        ShadowActivity.IntentForResult pick = pick(main);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The pick is expected on the external images URI with request code 201.
        assertEquals(201, pick.requestCode);
    }

    private static void addBrowser(MainActivity main) throws Exception {
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // The component names are arbitrary; only the registered filter matters.
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed because implicit startActivity resolution matches only
        // filters that declare the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
    }

    /** Job 1: splash for 3 s, then Privacy over Home; Back shows Home; Home's double Back exits (job 3). */
    @Test
    public void startShowsPrivacyOverHomeAndDoubleBackExits() throws Exception {
        AppHost.prepare();
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // The splash content view's first child is expected to be an ImageView created from
        // R.drawable.splash.
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Nothing is started at 2900 ms; after another 100 ms MainActivity is started and the
        // splash finishes.
        AppHost.idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppHost.idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the splash's intent, the way the app itself would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof PrivacyFrag);
        // The toolbar is hidden on Privacy and shown once Home is visible.
        assertEquals(View.GONE, main.toolbar.getVisibility());
        main.onBackPressed();
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof HomeFrag);
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());

        main.onBackPressed();
        // The first Back on Home only shows the exit toast.
        assertEquals(main.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        AppHost.idle(2000);
        // After 2000 ms the window has passed, so this press shows a second toast instead of
        // finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        AppHost.idle(1900);
        // This press comes 1900 ms after the last toast, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Job 2: the policy link starts a browser only when one resolves; Start opens the camera. */
    @Test
    public void privacyLinkAndStart() throws Exception {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.privacyPolicy).performClick();
        AppHost.idle(0);
        // With no browser registered, the link starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        addBrowser(main);
        main.findViewById(R.id.privacyPolicy).performClick();
        AppHost.idle(0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the scheme is checked, not the full address.
        assertEquals("https", view.getData().getScheme());

        main.findViewById(R.id.start).performClick();
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof CameraFrag);
    }

    /** Job 3: the policy link opens a browser; "SAMPLE" opens nothing; My Docs and Edit pick from the gallery (201); Camera opens CameraFrag. */
    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity main = home();
        addBrowser(main);
        tap(main, R.id.tvPrivacyPolicy);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // "SAMPLE" keeps Home and starts no pick; pick() also clears the queue before the next
        // checks.
        tap(main, R.id.btnPurikura);
        assertTrue(AppHost.visible(main) instanceof HomeFrag);
        assertNull(pick(main));

        tap(main, R.id.btnMyDocs);
        assertPick(main);
        tap(main, R.id.btnEdit);
        assertPick(main);
        tap(main, R.id.btnCamera);
        assertTrue(AppHost.visible(main) instanceof CameraFrag);
    }

    /** MainActivity: a denied permission shows nothing new; a grant (101/102) opens the screen that asked. */
    @Test
    public void permissionGrantOpensTheAskingScreen() throws Exception {
        MainActivity main = home();
        // With both permissions denied, each tap requests permission instead of opening its
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        tap(main, R.id.btnEdit);
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        // Robolectric does not answer the request, so the test calls onRequestPermissionsResult
        // itself. A denial starts no pick.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, denied);
        assertNull(pick(main));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is set in the shadow application first, then reported; only then is the pick
        // expected.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, granted);
        assertPick(main);

        tap(main, R.id.btnCamera);
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        // A denied camera request keeps Home; once granted, the camera screen opens.
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, denied);
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof HomeFrag);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, granted);
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof CameraFrag);
    }

    /** MainActivity: the gallery result 201 opens EditFrag on the picked file; a cancelled pick opens nothing. */
    @Test
    public void galleryResultOpensEditor() throws Exception {
        MainActivity main = home();
        tap(main, R.id.btnEdit);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled pick with null data keeps Home.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof HomeFrag);

        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, AppHost.inputImage.getPath());
        // A MediaStore row carrying the file path in DATA supplies a content URI to return.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        AppHost.idle(0);
        assertTrue(AppHost.visible(main) instanceof EditFrag);
        // The editor is expected to get the DATA path back from the content URI, not the URI
        // itself.
        assertEquals(AppHost.inputImage.getPath(), AppHost.visible(main).getArguments().getString("SELECTED_IMAGES"));
    }
}
