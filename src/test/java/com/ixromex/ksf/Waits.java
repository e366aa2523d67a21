package com.ixromex.ksf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Background work runs on real threads; this idles the main looper until it has landed. */
final class Waits {

    static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15000 ms, so a result that never lands fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads progress between idles.
            Thread.sleep(20);
        }
    }
}
