/*
 * Robolectric tests of the main screen's bottom tabs against the stub server. A tab click swaps
 * the fragment shown in fram_fragment. The Me tab and the Me event need a login and otherwise open
 * the login screen. Links and logout on other screens switch main's tab, and two back presses
 * exit. AppRule resets shared state, so each test builds a new MainActivity.
 */
package com.quanorio.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quanorio.client.account.AccountManager;
import com.quanorio.client.been.busbeen.IntentMeActivityBus;
import com.quanorio.client.fragment.FindFragment;
import com.quanorio.client.fragment.HomeFragment;
import com.quanorio.client.fragment.LendMainFragment;
import com.quanorio.client.fragment.MeChooseFragment;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.mefragment.AccountSettingActivity;
import com.quanorio.client.mefragment.CoinActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.openMe;
import static com.quanorio.client.MainScreenSteps.startMain;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs: Home, Invest, Find, Me, and the ways back to Home and out. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {

    @Rule
    public final AppRule app = new AppRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabsShowTheirScreens_meLoggedOutOpensLoginAndStaysHome_afterLoginMeShowsTheBalances() throws Exception {
        MainActivity main = startMain();
        assertEquals(HomeFragment.class, shown(main));
        main.findViewById(R.id.Investment_page).performClick();
        // letRun(0) runs the fragment change that the click posted. Without it, shown would still
        // report the previous tab.
        letRun(0);
        assertEquals(LendMainFragment.class, shown(main));
        main.findViewById(R.id.find_page).performClick();
        letRun(0);
        assertEquals(FindFragment.class, shown(main));

        main.findViewById(R.id.me_page).performClick();
        letRun(0);
        assertTrue(((RadioButton) main.findViewById(R.id.home_page)).isChecked());
        assertEquals(HomeFragment.class, shown(main));
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("2", login.getIntent().getStringExtra("loginPage"));
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_name)).setText("abc123");
        login.findViewById(R.id.submit).performClick();
        // The login reply comes from the server on another thread, so the test polls until the
        // login screen finishes.
        Loopers.idleUntil(login::isFinishing);
        // Half a second of looper time lets the delayed switch to the Me tab run after the login.
        letRun(500);
        assertTrue(((RadioButton) main.findViewById(R.id.me_page)).isChecked());
        assertEquals(MeChooseFragment.class, shown(main));
        // Both totals arrive in a later server reply, so they are polled rather than read once.
        // The values are the seeded user's.
        Loopers.idleUntil(() -> "30000.00".equals(text(main, R.id.total_amount_of_management))
                && "52000.00".equals(text(main, R.id.total_amount_of_platform)));
    }

    @Test
    public void meEventWhileLoggedOut_staysHomeAndOpensLogin() throws Exception {
        MainActivity main = startMain();
        // The event is posted straight to the bus that AppRule reset, where main is subscribed. No
        // login happened in this test, so the event takes the logged-out path.
        EventBus.getDefault().post(new IntentMeActivityBus());
        letRun(500);
        assertTrue(((RadioButton) main.findViewById(R.id.home_page)).isChecked());
        assertEquals(HomeFragment.class, shown(main));
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void coinsLendLinkSwitchesToInvest_safeLogoutReturnsHome() throws Exception {
        // The login goes through the real login screen first, so MainActivity starts with a stored
        // session and the Me tab can load its balances.
        AppRule.login("13800138000", "abc123");
        MainActivity main = startMain();
        openMe(main);

        // CoinActivity is started on its own while main stays alive and uncovered. Its lend link
        // still finishes the coin screen and switches main to the Invest tab.
        Activity coins = Launcher.start(new Intent(context, CoinActivity.class));
        coins.findViewById(R.id.text_coin_lend).performClick();
        letRun(500);
        assertTrue(coins.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.Investment_page)).isChecked());
        assertEquals(LendMainFragment.class, shown(main));

        Activity settings = Launcher.start(new Intent(context, AccountSettingActivity.class));
        settings.findViewById(R.id.submit).performClick();
        // The logout asks for confirmation in an AlertDialog, and its positive button starts the
        // logout request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Loopers.idleUntil(settings::isFinishing);
        letRun(500);
        assertTrue(((RadioButton) main.findViewById(R.id.home_page)).isChecked());
        assertEquals(HomeFragment.class, shown(main));
        // The logout writes IsLogin as "0" rather than removing the key.
        assertEquals("0", AccountManager.getInstance().getStoredString(context, "IsLogin"));
    }

    @Test
    public void backOnceWarns_backTwiceExits() throws Exception {
        MainActivity main = startMain();
        // Only ACTION_DOWN events are sent, and no looper time passes between the two presses. The
        // second press therefore comes right after the first.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** The tab screen on show. */
    private static Class<?> shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only the visible fragment in the fram_fragment container counts, because hidden tab
            // fragments stay in the manager. null means no tab is shown.
            if (fragment.getId() == R.id.fram_fragment && fragment.isVisible()) {
                return fragment.getClass();
            }
        }
        return null;
    }
}
