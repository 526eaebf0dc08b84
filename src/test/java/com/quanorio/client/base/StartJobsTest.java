/*
 * Robolectric tests for the start screen, run under AppRule with the Launcher and Loopers helpers.
 * One test checks how a stored login fares at launch, depending on the stub server's answer and on
 * the stored LoginTime. The other two feed a refused phone-state permission back to StartActivity
 * and check when that permission is requested. letRun advances the screen's delay, and only after
 * it does a permission request exist for refuse to answer.
 */
package com.quanorio.client.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.account.AccountManager;
import com.selnovan.cuplibrary.weight.storage.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static com.quanorio.client.MainScreenSteps.letRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen: the stored login checked with the server, and the phone-state permission. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * One day in milliseconds, so 2 * DAY and 8 * DAY move LoginTime, an epoch-millisecond value,
     * back two and eight days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Rule
    public final AppRule app = new AppRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedLoginIsKeptAndItsTimeRefreshed_refusedByTheServerOrEightDaysOldItIsCleared() throws Exception {
        AppRule.login("13800138000", "abc123");
        long twoDaysAgo = System.currentTimeMillis() - 2 * DAY;
        SpUtil.put(context, "LoginTime", twoDaysAgo);
        Launcher.launch();
        // Waits until LoginTime moves past the planted value, which shows that launch refreshed it
        // after the server's reply; a fixed wait would race that asynchronous check.
        Loopers.idleUntil(() -> (long) SpUtil.get(context, "LoginTime", 0L) > twoDaysAgo);
        assertEquals("1", stored("IsLogin"));
        assertEquals("U0001", stored("kxUserGlobalId"));

        // The server restarted and no longer knows the session.
        AppRule.login("13900139000", "qwe123");
        StubServer.stop();
        // Restarts on the port from the quanorio.port property, or the default, so the launched
        // app still reaches the server.
        StubServer.start(Integer.getInteger("quanorio.port", StubServer.DEFAULT_PORT));
        Launcher.launch();
        // The login is cleared only after the server's refusal arrives, so the test polls until
        // IsLogin becomes "0".
        Loopers.idleUntil(() -> "0".equals(stored("IsLogin")));
        assertEquals("", stored("kxUserGlobalId"));

        // A session the server still keeps, last checked eight days ago.
        AppRule.login("13800138000", "abc123");
        SpUtil.put(context, "LoginTime", System.currentTimeMillis() - 8 * DAY);
        Launcher.launch();
        // Asserted right after launch with no idling, so the eight-day-old login must be cleared
        // inside launch itself.
        assertEquals("0", stored("IsLogin"));
        assertEquals("", stored("kxSecretKey"));
    }

    @Test
    public void refusedPhoneStatePermission_itsDialogOpensSettings_andCancelCloses() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(context, StartActivity.class)).setup();
        // Runs the start delay so that a phone-state request exists for refuse to answer.
        letRun(2200);
        refuse(start.get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手机信息权限请求", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        letRun(0);
        Intent settings = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());

        // Back from the settings with the permission still refused.
        start.pause().resume();
        // After pause and resume the screen asks again, so it needs a fresh delay and a fresh
        // refusal.
        letRun(2200);
        refuse(start.get());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        letRun(0);
        // The negative button ends the start screen rather than leaving it open.
        assertTrue(start.get().isFinishing());
    }

    @Test
    public void leftWithinTheDelay_itsCheckWaitsUntilTheScreenIsBack() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(context, StartActivity.class)).setup();
        letRun(1000);
        // The screen is stopped at 1000 ms, before its delay is over.
        start.pause().stop();
        letRun(2200);
        // No request was made while the screen was stopped.
        assertNull(shadowOf(start.get()).getLastRequestedPermission());

        start.restart().start().resume();
        letRun(2200);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(start.get()).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Reads through AccountManager, where flags are strings such as "1" and "0" and cleared values
     * read as empty.
     */
    private String stored(String key) {
        return AccountManager.getInstance().getStoredString(context, key);
    }

    /** The system's answer when the user refuses the permission the screen asked for. */
    private static void refuse(Activity activity) {
        // Checks that the last request was for phone state, then answers with that request's code
        // and one denial, matching its single permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }
}
