package com.mivodex.scarlettjohansson;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the start and the tests share: waiting for the app as a phone would. */
class Phone {
    /** Runs the main looper, with real time for the network and Glide, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Whether the grid shows cells and every photo cell's load has ended. */
    static boolean gridLoaded(RecyclerView rv) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View bar = rv.getChildAt(i).findViewById(R.id.progressBar);
            if (bar != null && bar.getVisibility() != View.GONE) {
                return false;
            }
        }
        return rv.getChildCount() > 0;
    }
}
