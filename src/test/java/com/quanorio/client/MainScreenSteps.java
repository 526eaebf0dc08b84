/*
 * Steps shared by the screen tests, built on Launcher and Loopers. Each step drives views by id or
 * by shown text and reads started intents from Robolectric shadows. getNextStartedActivity
 * consumes the intent it returns, while peekNextStartedActivity leaves it in place.
 */
package com.quanorio.client;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps that the screen tests share: the main screen as the start chain opens it, its Me tab, the
 * screen the app or a screen started, taps and typing, what a view shows, and the app's delayed steps.
 */
public final class MainScreenSteps {
    private MainScreenSteps() {
    }

    /** The main screen on its Home tab, as the start screen or the guide opens it. */
    public static MainActivity startMain() throws ClassNotFoundException {
        // The screen is started directly with an explicit intent, not through the launcher chain.
        // The idle then runs whatever the screen posted during setup.
        MainActivity main = (MainActivity) Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the Me tab of a logged-in user and waits until it shows the platform balance from the server. */
    public static void openMe(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.me_page).performClick();
        letRun(0);
        // The platform total reads 0.00 until the server's reply is shown. A user whose balance
        // really is 0.00 would make this wait time out.
        Loopers.idleUntil(() -> !"0.00".equals(text(main, R.id.total_amount_of_platform)));
    }

    /** The screen the app started last, started as Android does. */
    public static Activity next() throws ClassNotFoundException {
        // The intent is read from the application's shadow, so it sees starts made from any
        // activity. When nothing was started, the assertion message says so.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return Launcher.start(intent);
    }

    /** Lets the app's delayed steps (the tab switches after login and logout, the start checks) run. */
    public static void letRun(int millis) {
        // idleFor moves the looper clock forward by millis and runs every task due by then. A
        // value of 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the given one started, once it has started one, started as Android does. */
    public static Activity next(Activity from) throws Exception {
        // Peeking leaves the intent in place, so the get on the next line still returns it.
        Loopers.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Launcher.start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the view and returns the screen that the tap started. */
    public static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return next(from);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    public static void tapText(View root, String text) {
        List<View> found = new ArrayList<>();
        find(root, text, found);
        // A match needs the exact full text. Only visible views and visible subtrees are searched,
        // in tree order, and the first match is tapped.
        assertTrue("no view shows " + text, !found.isEmpty());
        View view = found.get(0);
        // The loop walks up to the first ancestor that has a click listener. If none has one, the
        // tap lands on the top of the tree.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void find(View view, String text, List<View> found) {
        // A view that is not visible also hides its children, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The user leaves the screen: it pauses, stops, is destroyed and its window goes, as after 返回. */
    public static void leave(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnDestroy(screen);
        // The lifecycle calls do not take the window away, so the decor view is also removed from
        // the window manager here.
        screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
    }
}
