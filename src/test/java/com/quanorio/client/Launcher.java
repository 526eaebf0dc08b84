/*
 * Starts activities the way the system would. launch resolves the launcher entry from the
 * manifest. start builds any explicit intent through Robolectric's lifecycle. follow chases the
 * screens each one starts, and passGuide gets past the guide pages. Started intents are read from
 * shadows, and getNextStartedActivity hands each intent out only once.
 */
package com.quanorio.client;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does and follows the activities it starts on its own. */
public final class Launcher {
    private Launcher() {
    }

    /**
     * The manifest's MAIN/LAUNCHER activity, started with the phone-state permission granted, on a
     * device that has an ANDROID_ID as every real one does.
     */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) throws when this package declares no launcher activity. setPackage keeps other
        // apps' entries out of the result.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, info.activityInfo.name);
        return start(main);
    }

    /** Lets the screen run for a few seconds; then the screen it went on to, if any, the same way. */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        for (int hop = 0; hop < 5; hop++) {
            // Each hop gets three seconds of looper time, so delayed starts can fire. A screen
            // that waits longer than that is returned as it is.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A started intent with no component ends the chain, because start needs a class name.
            // At most five hops are followed, and the last screen reached is returned.
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            activity = start(next);
        }
        return activity;
    }

    /** On the guide: swipes to its last page and taps its button, as a user does. */
    public static Activity passGuide(Activity guide) throws ClassNotFoundException {
        ViewPager pager = guide.findViewById(R.id.pager_start);
        // With no smooth scroll the pager lands on the last page at once. The idle then runs what
        // the page change posted, and only after that is the button tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.but_startpage).performClick();
        return follow(guide);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // Only explicit intents work here: a null component throws NullPointerException. setup()
        // takes the activity through create, start, resume and visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
