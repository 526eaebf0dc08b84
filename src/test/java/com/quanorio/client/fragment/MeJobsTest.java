/*
 * Tests the Me tab and the account dashboard, and supplies public static steps that chain. meTab
 * logs in from the Me tab, dashboard opens from its result, and settings and safetyCentre go
 * further. Each step waits for the server's figures before returning, so callers can assert on
 * them at once. ask, tapDialog and toast let other tests read a server answer, press a dialog
 * button and wait for a toast. The tests cover balances for two users, the order of real name then
 * trade password before withdrawing, and where each dashboard entry leads.
 */
package com.quanorio.client.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.coinsign.RealNameDialog;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.mefragment.AccountSettingActivity;
import com.quanorio.client.mefragment.AnalysisRecordActivity;
import com.quanorio.client.mefragment.AssetsAnalysisActivity;
import com.quanorio.client.mefragment.AutomaticBidActivity;
import com.quanorio.client.mefragment.CardCouponsActivity;
import com.quanorio.client.mefragment.CoinActivity;
import com.quanorio.client.mefragment.MeActivity;
import com.quanorio.client.mefragment.MessgeActivity;
import com.quanorio.client.mefragment.PendingRecordActivity;
import com.quanorio.client.mefragment.accountset.balance.WithdrawalsActivity;
import com.quanorio.client.bankdeposit.PZHBankDepositDataActivity;
import com.quanorio.client.mefragment.safe.RealNameActivity;
import com.quanorio.client.mefragment.safe.SetTransPasswordActivity;
import com.quanorio.client.webactivity.WebDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.MainScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab and the account dashboard; its static steps lead the other Me-area tests to their
 * screens the way a user gets there.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * The Me tab as a logged-out user reaches it: tapped, the login screen it opens, the user's
     * phone and password; returns the main screen once the tab shows the platform balance.
     */
    public static MainActivity meTab(String phone, String password) throws Exception {
        MainActivity main = (MainActivity) Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.me_page).performClick();
        // The tap's intent must be the login screen; the login itself is then done through
        // AppRule.login rather than through that screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppRule.login(phone, password);
        // A fixed 600 ms of main-looper time lets the tab react to the login. The poll then waits
        // for the platform balance to move off 0.00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Loopers.idleUntil(() -> !"0.00".equals(text(main, R.id.total_amount_of_platform)));
        return main;
    }

    /** The Me tab's platform row: the dashboard, once it shows the server's figures. */
    public static Activity dashboard(MainActivity main) throws Exception {
        main.findViewById(R.id.platform_ll).performClick();
        Activity me = next(main);
        // Likewise gives 400 ms of looper time before polling for the name, the total and a charge
        // figure other than 0.00元.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Loopers.idleUntil(() -> !text(me, R.id.kx_use_name).isEmpty() && !text(me, R.id.TotalRankMoney).isEmpty()
                && !"0.00元".equals(text(me, R.id.text_Charge_provided)));
        return me;
    }

    /** 账户设置, opened from the dashboard. */
    public static Activity settings(Activity dashboard) throws Exception {
        dashboard.findViewById(R.id.liner_account_set).performClick();
        return next(dashboard);
    }

    /** 安全中心, reached from the Me tab through the dashboard and 账户设置. */
    public static Activity safetyCentre(String phone, String password) throws Exception {
        return open(settings(dashboard(meTab(phone, password))), R.id.liner_safe);
    }

    /** What the server answers a request to path for the user, read past the screens. */
    public static String ask(String path, String userGlobalId) throws Exception {
        // Posts UserGlobalId with the number 2 to path and blocks for the first emitted response,
        // returning its body as a string.
        return AccountManager.getInstance().postRequest(RuntimeEnvironment.getApplication(),
                Collections.singletonMap("UserGlobalId", userGlobalId), 2, path).toBlocking().first().string();
    }

    /** Taps the latest alert dialog's button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    public static void tapDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        // Runs pending main-looper tasks, so whatever the click posted has happened before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the toast has been shown. */
    public static void toast(String text) throws InterruptedException {
        // Polls ShadowToast's record of shown toasts until one with this text appears.
        Loopers.idleUntil(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void meTabShowsTheDepositoryAndPlatformBalances() throws Exception {
        MainActivity main = meTab("13800138000", "abc123");
        assertEquals("52000.00", text(main, R.id.total_amount_of_platform));
        // The management balance has its own wait, apart from the platform one. Once it shows, the
        // management button is gone and the amount row is visible.
        Loopers.idleUntil(() -> "30000.00".equals(text(main, R.id.total_amount_of_management)));
        assertEquals(View.GONE, main.findViewById(R.id.management_btn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.management_amout_ll).getVisibility());
    }

    @Test
    public void newUserIsAskedForRealNameThenTradePasswordAndCannotWithdrawBefore() throws Exception {
        MainActivity main = meTab("13900139000", "qwe123");
        assertEquals("1000.00", text(main, R.id.total_amount_of_platform));
        // The real-name prompt shows up after the balances, so the test waits for it as the latest
        // dialog.
        Loopers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        assertEquals(View.VISIBLE, main.findViewById(R.id.management_btn).getVisibility());
        assertEquals("去开户", text(main, R.id.management_btn));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("系统检测到您还未实名认证\r\n是否去认证?", ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        prompt.findViewById(R.id.confirm).performClick();
        Activity realName = next(main);
        assertEquals(RealNameActivity.class, realName.getClass());

        // Before real-name verification, withdrawing asks through an alert, and confirming it
        // starts RealNameActivity.
        main.findViewById(R.id.platform_put_forward).performClick();
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RealNameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        type(realName, R.id.real_name, "李四");
        type(realName, R.id.real_idno, "110105198506120042");
        realName.findViewById(R.id.submit).performClick();
        // The next withdraw attempt goes on to the trade password only after the real-name screen
        // has finished.
        Loopers.idleUntil(realName::isFinishing);

        main.findViewById(R.id.platform_put_forward).performClick();
        tapDialog(DialogInterface.BUTTON_POSITIVE);
        Activity tradePassword = next(main);
        assertEquals(SetTransPasswordActivity.class, tradePassword.getClass());
        type(tradePassword, R.id.edit_tanspass, "135790");
        type(tradePassword, R.id.re_edit_tanspass, "135790");
        tradePassword.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(tradePassword::isFinishing);

        main.findViewById(R.id.platform_put_forward).performClick();
        // With both done, withdraw opens WithdrawalsActivity directly, with no dialog tapped.
        assertEquals(WithdrawalsActivity.class, next(main).getClass());
    }

    @Test
    public void dashboardShowsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        Activity me = dashboard(meTab("13800138000", "abc123"));
        assertEquals(MeActivity.class, me.getClass());
        Loopers.idleUntil(() -> !text(me, R.id.text_RiskScore).isEmpty() && !text(me, R.id.text_isopen_bid).isEmpty());
        // The nine shown fields are joined with "|" so one assertion compares them all.
        String[] shown = {text(me, R.id.kx_use_name), text(me, R.id.kx_vip), text(me, R.id.TotalRankMoney), text(me, R.id.TotalYsMoney),
                text(me, R.id.TotalDsMoney), text(me, R.id.EnableMoney), text(me, R.id.text_Charge_provided),
                text(me, R.id.text_isopen_bid), text(me, R.id.text_RiskScore)};
        assertEquals("demo|1|4934.67|219.57|346.14|30065.33|52000.00元|开启|稳健型", String.join("|", shown));
        List<Float> slices = new ArrayList<>();
        for (PieEntry e : ((PieChart) me.findViewById(R.id.chart1)).getData().getDataSet().getEntries()) {
            slices.add(e.getValue());
        }
        // The pie slices must equal the first four money fields, in the same order, read as
        // floats.
        assertEquals("[4934.67, 219.57, 346.14, 30065.33]", slices.toString());

        int[] rows = {R.id.liner_bid, R.id.liner_coupons, R.id.liner_coin, R.id.liner_account_set, R.id.text_withdrawals,
                R.id.liner_analysis, R.id.get_repay_record, R.id.liner_msg, R.id.liner_analysis_record, R.id.liner_deposit,
                R.id.text_recharge};
        Class<?>[] screens = {AutomaticBidActivity.class, CardCouponsActivity.class, CoinActivity.class, AccountSettingActivity.class,
                WithdrawalsActivity.class, AssetsAnalysisActivity.class, PendingRecordActivity.class, MessgeActivity.class,
                AnalysisRecordActivity.class, PZHBankDepositDataActivity.class, WebDetailActivity.class};
        // rows and screens are parallel arrays: entry i must start screens[i], checked from the
        // started intent alone.
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
        me.findViewById(R.id.liner_Risk_evaluation).performClick();
        // For this user the risk entry shows a toast instead of starting a screen.
        assertTrue(ShadowToast.showedToast("你已参加过评测,无需重复参加"));
        me.findViewById(R.id.titleback).performClick();
        assertTrue(me.isFinishing());
    }

    @Test
    public void dashboardOfAnUnassessedUserLeadsToTheRiskAssessment() throws Exception {
        Activity me = dashboard(meTab("13900139000", "qwe123"));
        Loopers.idleUntil(() -> "未开通".equals(text(me, R.id.text_deposit)));
        // A real 300 ms sleep, then idling the looper, lets the risk display settle after the
        // deposit status shows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // For this user the risk icon shows instead of the score, and the entry opens
        // WebDetailActivity.
        assertEquals(View.VISIBLE, me.findViewById(R.id.image_risk).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.text_RiskScore).getVisibility());
        me.findViewById(R.id.liner_Risk_evaluation).performClick();
        assertEquals(WebDetailActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }
}
