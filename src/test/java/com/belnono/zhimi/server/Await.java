package com.belnono.zhimi.server;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: waits for the app's work on other threads (the requests to the stand-in server)
 * while letting the main looper run what they post back, until a condition holds (10 s at most).
 */
final class Await {

    interface Condition {
        boolean holds();
    }

    private Await() {
    }

    static void until(String what, Condition condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.holds()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
