/*
 * Waits for conditions that depend on work arriving on the main looper from other threads.
 * idleUntil polls with real sleeps. stepUntil also moves the fake clock, so delayed tasks come
 * due.
 */
package com.quanorio.client;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds, for replies that arrive from Rx's io thread. */
public final class Loopers {
    private Loopers() {
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 200 rounds with a 25 ms sleep each, about five seconds of real
        // time. The sleep gives the io thread time to post its reply before the looper runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Runs the main looper task by task, the clock moved 20 ms between them, until done and nothing
     * is due: for screens that load after a delay, and for the pull-to-refresh header, whose scroll
     * re-posts itself at once and never ends while the clock stands (as it does in one looper idle).
     */
    public static void stepUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean reached;
        // Judged once per round: a reply from the io thread may land on the looper right after.
        for (long end = System.currentTimeMillis() + 20000; !(reached = done.getAsBoolean() && looper.isIdle()) && System.currentTimeMillis() < end; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // At most 50 tasks run per round, so a task that keeps re-posting itself cannot hold
            // the round. The clock then moves again in the next round.
            for (int task = 0; task < 50 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            Thread.sleep(2);
        }
        assertTrue("timed out", reached);
    }
}
