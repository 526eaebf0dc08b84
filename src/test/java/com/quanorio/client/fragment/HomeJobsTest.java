/*
 * Checks the Home tab end to end against the app's server: which banners, cards and recommended
 * rows it shows, and which screen and extras each tap starts. Taps are checked through opens or
 * getNextStartedActivity, which read the intent the activity started without running the target
 * screen. Bid tests log in through AppRule, pay on BuyAtOnceActivity, then wait for the Home row's
 * remaining amount to change, after a pull or on its own. Two tests leave the screen right after
 * starting work and pass if nothing fails afterwards.
 */
package com.quanorio.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.lenddetail.BuyAtOnceActivity;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.lenddetail.TasteDetailActivity;
import com.quanorio.client.register.RegisterActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.webactivity.WebDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.leave;
import static com.quanorio.client.lenddetail.LoanScreens.opens;
import static com.quanorio.client.lenddetail.LoanScreens.pay;
import static com.quanorio.client.lenddetail.LoanScreens.pull;
import static com.quanorio.client.lenddetail.LoanScreens.row;
import static com.quanorio.client.lenddetail.LoanScreens.startApp;
import static com.quanorio.client.Loopers.stepUntil;
import static com.quanorio.client.lenddetail.LoanScreens.text;
import static com.quanorio.client.lenddetail.LoanScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: banners, the trial and VIP cards, the recommended rows, links, refresh, offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void homeShowsTheServersBannersCardsAndRows_eachOpensItsScreen() throws Exception {
        Activity main = startApp();
        // The banner widget holds its ViewPager as its first child. The adapter is set only once
        // the server's banners arrive.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.main_banner)).getChildAt(0);
        Loopers.idleUntil(() -> banners.getAdapter() != null && main.findViewById(R.id.liner_standard).isShown()
                && main.findViewById(R.id.liner_rate).isShown());
        assertEquals(3, banners.getAdapter().getCount());
        // Moving to page 1 without animation lets the pager keep the pages on both sides as
        // children, so all three banners can be clicked. The wait checks that three are present.
        banners.setCurrentItem(1, false);
        Loopers.idleUntil(() -> banners.getChildCount() == 3);
        // Child order need not match banner order, so each opened title and path goes into a set,
        // and the set is compared as a whole.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            banners.getChildAt(i).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
            // Drops everything up to "/site/", so that ".../site/page/safety.html" compares as
            // "page/safety.html".
            opened.add(web.getStringExtra("titleWeb") + " " + web.getStringExtra("urlWeb").replaceAll(".*/site/", ""));
        }
        assertEquals(new HashSet<>(Arrays.asList("新手指引 page/noviceguide.html", "银行存管上线 page/depository.html",
                "安全保障 page/safety.html")), opened);

        // This text helper ends each view's text with "|", so the two fields concatenate to
        // "12%|7天|".
        assertEquals("12%|7天|", text(main, R.id.text_interest_rate) + text(main, R.id.text_day));
        main.findViewById(R.id.liner_standard).performClick();
        // The trial card opens TasteDetailActivity for loan 1001, while the VIP button opens
        // LendDetailActivity for loan 1004.
        assertEquals("1001", opens(main, TasteDetailActivity.class).getStringExtra("loanId"));
        assertEquals("12%|12月|", text(main, R.id.text_tase_rate) + text(main, R.id.text_tase_day));
        main.findViewById(R.id.btn_vip).performClick();
        assertEquals("1004", opens(main, LendDetailActivity.class).getStringExtra("loanId"));

        ListView rows = main.findViewById(R.id.list_choice);
        assertEquals(3, rows.getCount());
        String first = texts(row(rows, 0));
        // The first recommended row must carry its title, its rate and the remaining amount of
        // 35000.00 that the bid tests reduce.
        assertTrue(first, first.contains("信用贷-个人消费周转|") && first.contains("10.5%|") && first.contains("剩余金额35000.00|"));
        rows.performItemClick(row(rows, 1), 1, 0);
        assertEquals("1003", opens(main, LendDetailActivity.class).getStringExtra("loanId"));

        main.findViewById(R.id.web_bankSave).performClick();
        Intent link = opens(main, WebDetailActivity.class);
        assertEquals("银行存管 page/depository.html", link.getStringExtra("titleWeb") + " " + link.getStringExtra("urlWeb"));
    }

    @Test
    public void registerBannerShowsWhileLoggedOut_opensRegister_andHidesAfterLogin() throws Exception {
        Activity main = startApp();
        View banner = main.findViewById(R.id.liner_register_new_banner);
        assertTrue(banner.isShown());
        main.findViewById(R.id.image_regiter).performClick();
        // RegisterPage "2" is the extra the banner passes; the Invest tab's tip passes the same
        // value.
        assertEquals("2", opens(main, RegisterActivity.class).getStringExtra("RegisterPage"));

        AppRule.login("13800138000", "abc123");
        // The banner found before login is checked directly, so it must be hidden in place without
        // restarting the screen.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void pullToRefreshShowsTheRoomLeftByABidMadeElsewhere() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity main = startApp();
        // Opens the buy screen directly rather than through a Home row. The row is then asserted
        // to still read 35000.00 until the pull.
        IntentHelper.getInstance().startActivity(main, BuyAtOnceActivity.class, "1002", "35000.00", "false", "10", "3个月");
        Activity buy = next(main);
        // The balance field starting with 52000 marks the buy screen as loaded before paying.
        Loopers.idleUntil(() -> text(buy, R.id.bid_use_money).startsWith("52000"));
        pay(buy, "1000", "123456");
        Loopers.idleUntil(buy::isFinishing);
        ListView rows = main.findViewById(R.id.list_choice);
        assertTrue(texts(row(rows, 0)).contains("剩余金额35000.00"));

        pull(main.findViewById(R.id.mPtrFrame));
        // After a bid of 1000 the server reports 35000.00 − 1000 = 34000.00, and the pull brings
        // it into the row.
        stepUntil(() -> texts(row(rows, 0)).contains("剩余金额34000.00"));
    }

    @Test
    public void leavingTheAppRightAfterAPullToRefresh_closesCleanly() throws Exception {
        // Built with an ActivityController rather than startApp, so the screen can be left right
        // after the pull.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ListView rows = main.get().findViewById(R.id.list_choice);
        Loopers.idleUntil(() -> rows.getCount() == 3);
        pull(main.get().findViewById(R.id.mPtrFrame));
        leave(main.get());
        // Half a second lets the refresh reply arrive after the screen is gone; any exception then
        // fails the test.
        letRun(500);
    }

    @Test
    public void afterABidFromALoanOpenedOnHome_theRecommendedRowShowsTheNewRoom() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity main = startApp();
        ListView rows = main.findViewById(R.id.list_choice);
        rows.performItemClick(row(rows, 0), 0, 0);
        Activity detail = next(main);
        // The detail screen must show its remaining amount before buy_once is tapped, so the bid
        // starts from 35000.00.
        stepUntil(() -> text(detail, R.id.lend_SurplusMoaney).equals("35000.00|"));
        detail.findViewById(R.id.buy_once).performClick();
        Activity buy = next(detail);
        Loopers.idleUntil(() -> text(buy, R.id.bid_use_money).startsWith("52000"));
        pay(buy, "2000", "123456");
        // There is no pull here. Paying 2000 from a screen opened off the Home row must move the
        // row to 33000.00 by itself.
        Loopers.idleUntil(() -> texts(row(rows, 0)).contains("剩余金额33000.00"));
    }

    @Test
    public void offlineShowsTheNoNetworkView_retryLoadsHomeOnceBackOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network info the app sees no connection. The previous value is kept so it
        // can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(main.findViewById(R.id.liner_noWork).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.mPtrFrame).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry is tapped after the network is restored. Three rows appearing show home loaded,
        // after which the no-network view must be gone.
        main.findViewById(R.id.netWork_btn).performClick();
        ListView rows = main.findViewById(R.id.list_choice);
        Loopers.idleUntil(() -> rows.getCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.liner_noWork).getVisibility());
        assertTrue(rows.isShown());
    }
}
