package com.quanorio.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps that the screen tests of the start, tab, web-page and account jobs share: the main screen as
 * the start chain opens it, its Me tab, the screen the app started last, and the app's delayed steps.
 */
public final class MainScreenSteps {
    private MainScreenSteps() {
    }

    /** The main screen on its Home tab, as the start screen or the guide opens it. */
    public static MainActivity startMain() throws ClassNotFoundException {
        MainActivity main = (MainActivity) Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the Me tab of a logged-in user and waits until it shows the platform balance from the server. */
    public static void openMe(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.me_page).performClick();
        letRun(0);
        Loopers.idleUntil(() -> !"0.00".equals(text(main, R.id.total_amount_of_platform)));
    }

    /** The screen the app started last, started as Android does. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return Launcher.start(intent);
    }

    /** Lets the app's delayed steps (the tab switches after login and logout, the start checks) run. */
    public static void letRun(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
