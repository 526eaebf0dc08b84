/*
 * Robolectric checks of the account settings screen reached from the Me tab's dashboard: what it
 * shows, its about and version rows, and the log-out dialog. Each test builds its path with the
 * MeJobsTest steps meTab, dashboard and settings, then reads views by id and the saved values
 * through stored. The log-out test depends on its order: the cancel tap must come first, while the
 * session still exists, because the confirm tap ends it for the rest of the test.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioButton;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.UrlCommon;
import com.quanorio.client.mefragment.accountset.setting.AboutQuanorioActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.quanorio.client.fragment.MeJobsTest.ask;
import static com.quanorio.client.fragment.MeJobsTest.dashboard;
import static com.quanorio.client.fragment.MeJobsTest.meTab;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.fragment.MeJobsTest.settings;
import static com.quanorio.client.fragment.MeJobsTest.tapDialog;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.fragment.MeJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Reads the value the app has saved under key for the application context; the log-out test
     * uses it to see whether the session keys survived each tap.
     */
    private static String stored(String key) {
        return AccountManager.getInstance().getStoredString(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void settingsShowTheAccountAboutAndVersion() throws Exception {
        Activity settings = settings(dashboard(meTab("13800138000", "abc123")));
        assertEquals("账户设置", text(settings, R.id.title));
        assertEquals("demo", text(settings, R.id.kx_name));
        assertEquals("高", text(settings, R.id.text_kxsafetyLevel));
        assertEquals("v1.0", text(settings, R.id.version_name));

        Activity about = open(settings, R.id.liner_about);
        assertEquals(AboutQuanorioActivity.class, about.getClass());
        assertEquals("关于", text(about, R.id.title));

        settings.findViewById(R.id.liner_version).performClick();
        toast("已是最新！");
    }

    @Test
    public void logOutKeepsTheSessionOnCancelAndEndsItOnConfirm() throws Exception {
        MainActivity main = meTab("13800138000", "abc123");
        Activity settings = settings(dashboard(main));
        settings.findViewById(R.id.submit).performClick();
        // Cancel must leave the settings screen open and the seeded user's stored global id
        // untouched.
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(settings.isFinishing());
        assertEquals("U0001", stored("kxUserGlobalId"));

        settings.findViewById(R.id.submit).performClick();
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirm finishes the screen, and the wait ends only once it has; the main looper is then
        // run 600 ms further so that work posted with a delay has run before the home tab is
        // checked.
        Loopers.idleUntil(settings::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(((RadioButton) main.findViewById(R.id.home_page)).isChecked());
        // After log-out the id is stored as empty and IsLogin as "0", and asking the
        // login-validation path about the old id gets a reply saying the login has lapsed.
        assertEquals("", stored("kxUserGlobalId"));
        assertEquals("0", stored("IsLogin"));
        assertTrue(ask(UrlCommon.validateLoginPath, "U0001").contains("登录已失效"));
    }
}
