/*
 * Robolectric tests of two jobs that run when the main screen starts: storing the server's web
 * config through AccountManager, and the version check with its download through
 * KeXinUpdateVersionService. Each test changes the running stub server's state by reflection
 * before the screen asks for it. It then checks the results in the account store, in shadows of
 * dialogs, services and intents, and in the downloaded file.
 */
package com.quanorio.client;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.mefragment.AccountSettingActivity;
import com.quanorio.client.service.KeXinUpdateVersionService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.openMe;
import static com.quanorio.client.MainScreenSteps.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's web config the main screen stores, and the version check with its update download. */
@RunWith(RobolectricTestRunner.class)
public class WebConfigAndUpdateJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenStoresTheServersConfig_theWithdrawScreenHintsItsMinimum() throws Exception {
        // The change is made before the login and the main screen, because the screen reads the
        // config as it starts. AppRule started this server fresh, so the change stays within this
        // test.
        serverState("config").put("Txmin", "150");
        AppRule.login("13800138000", "abc123");
        MainActivity main = startMain();
        // ConfigMaxLv filling in is taken as the sign that the config reply was stored. The other
        // keys are read only after that.
        Loopers.idleUntil(() -> !"".equals(stored("ConfigMaxLv")));
        assertEquals("150", stored("ConfigTxmin"));
        assertEquals("100", stored("ConfigminBidMoney"));

        openMe(main);
        main.findViewById(R.id.platform_put_forward).performClick();
        Activity withdraw = next();
        // The hint is built from the stored ConfigTxmin, which is the 150 put into the server
        // state above.
        assertEquals("最少提现150元", ((EditText) withdraw.findViewById(R.id.tx_edit_money)).getHint().toString());
    }

    @Test
    public void newerVersionOffersTheUpdate_downloadAsksForStorage_thenOpensTheInstallerOnTheDownloadedApk() throws Exception {
        // Code 2 makes the server report a version newer than the app's own. Ver is only the name
        // shown in the offer.
        serverState("version").put("Code", 2);
        serverState("version").put("Ver", "1.1.0");
        // The download writes to external storage, so the storage state is set to mounted before
        // the screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain();
        // letRun(300) runs the version check that the screen delays. idleUntil then waits for the
        // reply and for the offer dialog it shows.
        letRun(300);
        Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(offer).getTitle().toString());
        assertEquals("1. 新增银行存管\n2. 优化投标流程", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        letRun(0);

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant goes on the application's shadow first, so later permission checks pass. The
        // result is then handed to the activity by hand, the way the system does after the user
        // chooses.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once storage is granted, a second dialog replaces the offer, and its positive button
        // starts the download service.
        Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        letRun(0);

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(KeXinUpdateVersionService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the service is built from the recorded
        // intent and sent a single start command with start id 1.
        Robolectric.buildService(KeXinUpdateVersionService.class, download).create().startCommand(0, 1);
        Loopers.idleUntil(() -> Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer receives a content URI through the app's file provider, with read
        // permission granted on the intent, rather than a file path.
        assertEquals("content://com.quanorio.client.provider/download/QuanoRio_client.apk", install.getDataString());
        assertNotEquals(0, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File apk = new File(Environment.getExternalStorageDirectory(), "QuanoRio/QuanoRio_client.apk");
        assertEquals("stand-in update package 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // The system restarts the service after its process was killed, with no request: it stops.
        KeXinUpdateVersionService restarted = Robolectric.buildService(KeXinUpdateVersionService.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void settingsVersionCheckSaysCurrent_orOffersANewerOne() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity settings = Launcher.start(new Intent(app, AccountSettingActivity.class));
        settings.findViewById(R.id.liner_version).performClick();
        // The first check runs against the version the server already holds, which the settings
        // screen reports as current with a toast.
        Loopers.idleUntil(() -> ShadowToast.showedToast("已是最新！"));

        // The same settings screen stays open, and raising Code makes the next check open the
        // update dialog instead of the toast.
        serverState("version").put("Code", 2);
        settings.findViewById(R.id.liner_version).performClick();
        Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private String stored(String key) {
        return AccountManager.getInstance().getStoredString(app, key);
    }

    /** A part of the running stub server's state ("config", "version"), to serve other values than the seed's. */
    private static JSONObject serverState(String name) throws ReflectiveOperationException {
        // store is a private static field of StubServer, and each part is a field of it holding a
        // fastjson JSONObject. A renamed field fails here with NoSuchFieldException.
        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field field = store.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (JSONObject) field.get(store);
    }
}
