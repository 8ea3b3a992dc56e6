package com.ZalreTec.B668SelfieCameraExpert;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ZalreTec.B668SelfieCameraExpert.ui.MainActivity;
import com.ZalreTec.B668SelfieCameraExpert.ui.SplashPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import mediastore.MediaStoreProvider;

/**
 * The Robolectric host as a user meets it: the MediaStore stand-in registered, the permissions a
 * user would grant, the camera stand-in's input image, and the app started from its launcher
 * activity. Used by the start (AppStart) and the tests.
 */
public final class AppHost {

    /** The camera stand-in's input image: left half red, right half blue. */
    public static File inputImage;

    private AppHost() {
    }

    public static void prepare() throws IOException {
        // "media" is the MediaStore authority. Registering this provider before any activity
        // starts routes the app's inserts and queries to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Granted up front, so the camera and storage checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 80x60 red, then setPixels fills x 40..79 on all 60 rows with blue: 40 * 60 = 2400 pixels
        // at stride 40.
        Bitmap input = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.RED);
        input.setPixels(blue(40 * 60), 0, 40, 40, 0, 40, 60);
        inputImage = File.createTempFile("camera-input", ".png");
        try (FileOutputStream out = new FileOutputStream(inputImage)) {
            input.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the PNG has been fully written and closed.
        System.setProperty("camera.input.image", inputImage.getPath());
    }

    private static int[] blue(int count) {
        int[] pixels = new int[count];
        java.util.Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }

    /** Starts SplashPage as the launcher does, lets the splash time pass, and follows its intent. */
    public static MainActivity launch() throws IOException {
        prepare();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashPage splash = Robolectric.buildActivity(SplashPage.class, launcher).setup().get();
        // 3000 ms of looper time is expected to cover the splash delay. If it does not,
        // getNextStartedActivity returns null.
        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric does not start the next activity by itself, so SplashPage's intent is
        // replayed on a newly built MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(0);
        return main;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // idleFor moves the clock forward and runs tasks that fall due. The second idle runs
        // whatever those tasks posted for the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment visible(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(MainActivity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out window; a zero-sized decor makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // getParentFile is null for a bare file name, so callers pass a path with a folder, e.g.
        // target/start-screen.png.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
