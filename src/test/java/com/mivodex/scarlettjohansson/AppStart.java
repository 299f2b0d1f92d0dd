/*
 * Runs the whole app once against the local photo server on stubs/photos. The splash hands on to
 * MainActivity, whose loaded grid is printed item by item and drawn into target/main-screen.png.
 */
package com.mivodex.scarlettjohansson;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import photoserver.PhotoServer;

/** The start (see README), not a test: its name keeps it out of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1300dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        // The server sets the HTTP proxy properties, so it must start before any activity makes a
        // request.
        PhotoServer server = PhotoServer.start(new File("stubs/photos"));
        SplashScreenAct splash = Robolectric.setupActivity(SplashScreenAct.class);
        // Advances virtual time by the splash delay so that its posted start of MainActivity runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(SplashScreenAct.SPLASH_DELAY));
        // Builds MainActivity from the intent the splash started, so any extras it carries arrive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppTest.idleUntil(() -> AppTest.gridLoaded(main.recyclerView));
        for (int i = 0; i < main.mRecyclerViewItems.size(); i++) {
            Object item = main.mRecyclerViewItems.get(i);
            System.out.println(i + ": " + (item instanceof AdView ? "ad row" : ((ImageList) item).getImage_url()));
        }
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, whose height comes from the h1300dp
        // qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
