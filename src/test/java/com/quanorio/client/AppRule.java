/*
 * A JUnit rule run around each screen test. Before the test, it clears shared statics by
 * reflection, empties the application's activity lists and starts the stub server. After the test,
 * it stops the server. login drives the real login screen, so a test can begin with a stored
 * session.
 */
package com.quanorio.client;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quanorio.client.application.QuanorioApplication;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.util.IntentHelper;
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * A screen test's setting: the stub server on quanorio.port with fresh state, and none of the
 * process-wide state (EventBus subscribers, the shared Intent, the loading dialog, the activity
 * list) that an earlier test in the same JVM left and a new app process starts without.
 */
public final class AppRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        // Setting defaultInstance to null makes the next EventBus.getDefault build a new bus, so
        // subscribers left by an earlier test's screens are gone. These resets happen before the
        // server starts and before any activity is built.
        setStatic(EventBus.class, "defaultInstance");
        setStatic(IntentHelper.class, "intent");
        setStatic(LoadingDialog.class, "instance");
        QuanorioApplication.getInstance().activities.clear();
        QuanorioApplication.getInstance().finishingActivities.clear();
        // Integer.getInteger returns the quanorio.port system property when it is set and parses,
        // and DEFAULT_PORT otherwise. Tests that call the server directly read the port back
        // through StubServer.port().
        StubServer.start(Integer.getInteger("quanorio.port", StubServer.DEFAULT_PORT));
    }

    @Override
    protected void after() {
        StubServer.stop();
    }

    /** Logs in as a user does: the login screen, phone and password typed, 登录 tapped; waits until it closes. */
    public static void login(String phone, String password) throws Exception {
        Activity login = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_name)).setText(password);
        login.findViewById(R.id.submit).performClick();
        // The wait is bounded by idleUntil's limit. A refused login keeps the screen open, so the
        // call fails with "timed out".
        Loopers.idleUntil(login::isFinishing);
    }

    private static void setStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The object argument is ignored for a static field, so null is passed. A renamed field
        // fails here with NoSuchFieldException.
        field.set(null, null);
    }
}
