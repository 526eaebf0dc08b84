/*
 * Tests the Invest tab: one LendFragment page per loan type the server lists, each holding its own
 * paged list. It also covers refresh, the register tip, and a failed load that is retried. Pages
 * are found in the fragment tree by share type ("10", "20"), not by position. A page may not exist
 * until its tab is shown, so list can return null and every wait checks for that first. loans
 * counts item rows only, taking header and footer views off the list's count.
 */
package com.quanorio.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.fragment.viewpagefragment.LendFragment;
import com.quanorio.client.lenddetail.BuyAtOnceActivity;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.register.RegisterActivity;
import com.quanorio.client.util.IntentHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.lenddetail.LoanScreens.opens;
import static com.quanorio.client.lenddetail.LoanScreens.pay;
import static com.quanorio.client.lenddetail.LoanScreens.pull;
import static com.quanorio.client.lenddetail.LoanScreens.row;
import static com.quanorio.client.lenddetail.LoanScreens.rows;
import static com.quanorio.client.lenddetail.LoanScreens.startApp;
import static com.quanorio.client.Loopers.stepUntil;
import static com.quanorio.client.MainScreenSteps.tapText;
import static com.quanorio.client.lenddetail.LoanScreens.text;
import static com.quanorio.client.lenddetail.LoanScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Invest tab: the server's loan types, one paged list each, refresh, a row opening its loan. */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void investTabShowsTheServersTypes_eachAPagedList_aRowOpensItsLoan() throws Exception {
        Activity main = investTab();
        // texts over the pager collects its tab titles in order, so the four types must appear
        // side by side in this order.
        String types = texts(main.findViewById(R.id.mag_viewPage));
        assertTrue(types, types.contains("信用标|抵押标|存管信用标|存管抵押标|"));
        ListView credit = list(main, "10");
        assertEquals(4, loans(credit));
        // While logged out the list has two header rows, so row 2 is the first loan.
        assertTrue(texts(row(credit, 2)).contains("信用贷-个人消费周转|"));

        tapText(main.findViewById(R.id.mag_viewPage), "抵押标");
        // The mortgage page is found only after its tab is tapped. The wait first needs list to
        // return it, then ten loans.
        stepUntil(() -> list(main, "20") != null && loans(list(main, "20")) == 10);
        ListView mortgage = list(main, "20");
        assertTrue(texts(row(mortgage, 2)).contains("车辆抵押借款|") && rows(mortgage).contains("查看更多"));
        ((ViewGroup) row(mortgage, mortgage.getCount() - 1)).getChildAt(0).performClick();
        stepUntil(() -> loans(mortgage) == 11);
        assertTrue(texts(row(mortgage, 12)).contains("定向抵押标|"));
        mortgage.performItemClick(row(mortgage, 2), 2, 0);
        Intent detail = opens(main, LendDetailActivity.class);
        // Joins loanId, loanLend and BindIndex with spaces, so one comparison checks all three
        // extras.
        assertEquals("1003 2 20", detail.getStringExtra("loanId") + " " + detail.getStringExtra("loanLend") + " "
                + detail.getStringExtra("BindIndex"));
    }

    /** A user who never logged in gets the register tip above the list (its IsLogin was never stored). */
    @Test
    public void aUserWhoNeverLoggedInSeesTheRegisterTip_itOpensRegister() throws Exception {
        Activity main = investTab();
        ListView credit = list(main, "10");
        // Two headers appear while logged out; the second holds the register tip, which is why row
        // 1 is searched for it.
        assertEquals(2, credit.getHeaderViewsCount());
        row(credit, 1).findViewById(R.id.image_regiter).performClick();
        assertEquals("2", opens(main, RegisterActivity.class).getStringExtra("RegisterPage"));
    }

    @Test
    public void pullToRefreshShowsTheRoomLeftByABidMadeElsewhere() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity main = investTab();
        ListView credit = list(main, "10");
        // Logged in, only one header remains, so the first loan sits at row 1.
        assertEquals(1, credit.getHeaderViewsCount());
        IntentHelper.getInstance().startActivity(main, BuyAtOnceActivity.class, "1002", "35000.00", "false", "10", "3个月");
        Activity buy = next(main);
        Loopers.idleUntil(() -> text(buy, R.id.bid_use_money).startsWith("52000"));
        pay(buy, "1000", "123456");
        Loopers.idleUntil(buy::isFinishing);
        assertTrue(texts(row(credit, 1)).contains("剩余金额35000.00"));

        pull(credit);
        // The pull refetches the list: 35000.00 − 1000 gives 34000.00.
        stepUntil(() -> texts(row(credit, 1)).contains("剩余金额34000.00"));
    }

    @Test
    public void afterABidFromALoanOpenedHere_theListShowsTheNewRoom() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity main = investTab();
        ListView credit = list(main, "10");
        credit.performItemClick(row(credit, 1), 1, 0);
        Activity detail = next(main);
        stepUntil(() -> text(detail, R.id.lend_SurplusMoaney).equals("35000.00|"));
        detail.findViewById(R.id.buy_once).performClick();
        Activity buy = next(detail);
        Loopers.idleUntil(() -> text(buy, R.id.bid_use_money).startsWith("52000"));
        pay(buy, "3000", "123456");
        // After paying 3000 from a detail screen opened off this list, the row reaches 32000.00
        // without a pull.
        stepUntil(() -> texts(row(credit, 1)).contains("剩余金额32000.00"));
    }

    @Test
    public void aTypeLoadThatFailed_retriedOnceTheServerAnswers_showsTheListsAndNoFailure() throws Exception {
        Activity main = startApp();
        // Stopping the server before the tab is tapped makes the type load fail and the failure
        // view show.
        StubServer.stop();
        main.findViewById(R.id.Investment_page).performClick();
        stepUntil(() -> main.findViewById(R.id.liner_loading_fail) != null && main.findViewById(R.id.liner_loading_fail).isShown());
        // Restarts on the port from the quanorio.port system property, or on
        // StubServer.DEFAULT_PORT if it is unset.
        StubServer.start(Integer.getInteger("quanorio.port", StubServer.DEFAULT_PORT));
        main.findViewById(R.id.loading_fail_btn).performClick();
        stepUntil(() -> list(main, "10") != null && loans(list(main, "10")) == 4);
        assertFalse(main.findViewById(R.id.liner_loading_fail).isShown());
        assertTrue(list(main, "10").isShown());
    }

    /** The main screen on the Invest tab, tapped as a user does, its first type's list loaded. */
    private static Activity investTab() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.Investment_page).performClick();
        stepUntil(() -> list(main, "10") != null && loans(list(main, "10")) > 0);
        return main;
    }

    /** The list of this loan type's page, among the pages that the main screen's tabs hold. */
    private static ListView list(Activity main, String loanType) {
        // Walks each top-level fragment's child fragments, since the type pages sit inside a tab
        // fragment. A page without a view yet is skipped.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof LendFragment && loanType.equals(((LendFragment) f).getShareType()) && f.getView() != null) {
                    return f.getView().findViewById(R.id.xlist_common);
                }
            }
        }
        return null;
    }

    private static int loans(ListView list) {
        // Example: 2 headers, 10 loans and a footer give a count of 13, so 13 − 2 − 1 = 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
