package com.ZalreTec.B668SelfieCameraExpert;

import com.ZalreTec.B668SelfieCameraExpert.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start (README): `mvn -B -ntp test -Dtest=AppStart` launches the app in Robolectric, prints the
 * screen that shows and writes its screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // launch also runs prepare, so the start needs no setup of its own.
        MainActivity main = AppHost.launch();
        File shot = AppHost.screenshot(main, new File("target/start-screen.png"));
        // visible(main) must find a screen in the container; if it is empty, getClass throws here.
        System.out.println("Showing MainActivity with " + AppHost.visible(main).getClass().getSimpleName()
                + " (Back shows " + main.getSupportFragmentManager().getBackStackEntryCount() + " screen(s) below it)");
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
