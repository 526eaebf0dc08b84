/*
 * Checks a loan's detail screen against the stub server's seeded loans: its terms, the expandable
 * borrower group with its attachment grid, the bid records that need a login, and where the bid
 * button leads. A detail is opened with LoanScreens.openLoan, and its views are read as '|'-joined
 * text. Screens it starts are caught through the intents they send, by opens and next. One test
 * edits the stub server's live loan list before opening. Another leaves a detail before its first
 * load.
 */
package com.quanorio.client.lenddetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.bankdeposit.PZHBankLoanLend;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.util.IntentHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.leave;
import static com.quanorio.client.lenddetail.LoanScreens.openLoan;
import static com.quanorio.client.lenddetail.LoanScreens.opens;
import static com.quanorio.client.lenddetail.LoanScreens.paymentScreen;
import static com.quanorio.client.lenddetail.LoanScreens.records;
import static com.quanorio.client.lenddetail.LoanScreens.row;
import static com.quanorio.client.lenddetail.LoanScreens.serverList;
import static com.quanorio.client.lenddetail.LoanScreens.startApp;
import static com.quanorio.client.Loopers.stepUntil;
import static com.quanorio.client.lenddetail.LoanScreens.text;
import static com.quanorio.client.lenddetail.LoanScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A loan's detail: its terms, the detail groups with their attachments, the bid records, the bid button. */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The borrower's work time is sent in months, as the screen labels it. */
    @Test
    public void detailShowsTheTermsAndDetailGroups_anAttachmentOpensAtItsPlaceInTheViewer() throws Exception {
        // The detail is opened logged out, since terms and groups do not need a login.
        Activity detail = openLoan(startApp(), "1002", "10");
        // One string checks six views in order: rate 10.5, added rate +1%, total 50000.00, room
        // 35000.00, term 3个月 and reward 0.5%.
        assertEquals("10.5|+1%|50000.00|35000.00|3个月|0.5%|", text(detail, R.id.lend_Lv) + text(detail, R.id.lend_IncreaseLv)
                + text(detail, R.id.lend_TotalMoney) + text(detail, R.id.lend_SurplusMoaney) + text(detail, R.id.lend_LossDate)
                + text(detail, R.id.lend_reward));
        ExpandableListView groups = detail.findViewById(R.id.expan_lend_detail);
        // The adapter is set only after the load, so this waits for it and for the borrower child
        // to carry the work-time label before anything is read.
        stepUntil(() -> groups.getExpandableListAdapter() != null && texts(child(groups)).contains("工作时长："));
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // Loan 1002 has a single detail group, holding its type, the masked borrower name and the
        // amount.
        assertEquals(1, adapter.getGroupCount());
        assertTrue(texts(adapter.getGroupView(0, true, null, groups)).contains("消费贷|王**|50000.00|"));
        View borrower = child(groups);
        // The work time shows as 60个月, in months, matching its label. Monthly income is shown in
        // 元.
        assertTrue(texts(borrower), texts(borrower).contains("工作时长：60个月|") && texts(borrower).contains("月收入：15000元|"));

        GridView attachments = borrower.findViewById(R.id.grid_lend);
        assertEquals(3, attachments.getCount());
        // The tap is on position 1 of the three attachments, passing the row view the adapter
        // builds for it.
        attachments.performItemClick(row(attachments, 1), 1, 0);
        Activity viewer = next(detail);
        assertEquals(ViewPagerActivity.class, viewer.getClass());
        // The viewer counts from one, so position 1 of 3 shows "2/3".
        assertEquals("2/3|", text(viewer, R.id.text_imagetipnum));
    }

    @Test
    public void recordsAskForALoginWhenLoggedOut_loggingInFromThePromptLoadsThem() throws Exception {
        Activity detail = openLoan(startApp(), "1002", "10");
        // Logged out, the bid button reads 登录后投标 instead of 立即投标.
        assertEquals("登录后投标|", text(detail, R.id.buy_once));
        detail.findViewById(R.id.lend_record).performClick();
        // The records tab shows a login tip rather than the list while no one is logged in.
        assertTrue(detail.findViewById(R.id.not_login_tip).isShown());
        detail.findViewById(R.id.btn_not_login_atOnce).performClick();
        // The prompt's button opens the login screen with loginPage "1". The same extra is also
        // checked from the bid button below.
        assertEquals("1", opens(detail, LoginActivity.class).getStringExtra("loginPage"));

        // The login happens outside the detail, and the open detail must pick it up without being
        // reopened.
        AppRule.login("13800138000", "abc123");
        Loopers.idleUntil(() -> records(detail) == 2);
        ListView list = detail.findViewById(R.id.list_record);
        // After the login, the list replaces the tip and the button switches to 立即投标.
        assertTrue(list.isShown() && !detail.findViewById(R.id.not_login_tip).isShown());
        assertEquals("立即投标|", text(detail, R.id.buy_once));
        String newest = texts(row(list, 0));
        // Row 0 is the newer seeded record: masked phone, 5000.00 bid and a 5.00 packet. Row 1
        // holds the other bidder.
        assertTrue(newest, newest.contains("138****8000|") && newest.contains("5000.00|") && newest.contains("5.00|"));
        assertTrue(texts(row(list, 1)).contains("136****5678|"));
    }

    @Test
    public void bidButtonOpensLogin_thenThePaymentScreen_orTheDepositoryBidForADepositoryLoan() throws Exception {
        Activity main = startApp();
        Activity detail = openLoan(main, "1002", "10");
        // Still logged out here, so the first tap must lead to login rather than payment.
        detail.findViewById(R.id.buy_once).performClick();
        assertEquals("1", opens(detail, LoginActivity.class).getStringExtra("loginPage"));
        AppRule.login("13800138000", "abc123");

        detail.findViewById(R.id.buy_once).performClick();
        Intent pay = opens(detail, BuyAtOnceActivity.class);
        // The five extras are joined with spaces so that one comparison checks the loan id, room,
        // bid-password flag, type and term unit together.
        assertEquals("1002 35000.00 false 10 3个月", pay.getStringExtra("BuyLoanId") + " " + pay.getStringExtra("SurplusMoaney") + " "
                + pay.getStringExtra("IsSetBidPass") + " " + pay.getStringExtra("BidIndex") + " " + pay.getStringExtra("UnitName"));

        // Loan 1005 is opened with type "60", and its bid goes to PZHBankLoanLend instead of
        // BuyAtOnceActivity, with a room of 80000.00 and a 30天 term.
        Activity depository = openLoan(main, "1005", "60");
        depository.findViewById(R.id.buy_once).performClick();
        Intent depositoryPay = opens(depository, PZHBankLoanLend.class);
        assertEquals("1005 80000.00 60 30天", depositoryPay.getStringExtra("BuyLoanId") + " " + depositoryPay.getStringExtra("SurplusMoaney")
                + " " + depositoryPay.getStringExtra("BidIndex") + " " + depositoryPay.getStringExtra("UnitName"));
    }

    /** A loan that the server sends without a type shows its borrower, and its bid goes to the payment screen. */
    @Test
    public void aLoanWithoutATypeShowsItsDetail_andItsBidButtonOpensThePaymentScreen() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity main = startApp();
        // serverList returns the running stub server's own list, so dropping LoanType here changes
        // what the next detail load receives.
        for (JSONObject loan : serverList("loans")) {
            if ("1002".equals(loan.getString("Id"))) {
                loan.remove("LoanType");
            }
        }
        // The type extra is also empty, so the detail has no type from either the server or its
        // starter.
        Activity detail = openLoan(main, "1002", "");
        ExpandableListView groups = detail.findViewById(R.id.expan_lend_detail);
        // Without a type the borrower group must still load. This waits for the full work-time
        // text, not just its label.
        Loopers.idleUntil(() -> groups.getExpandableListAdapter() != null && texts(child(groups)).contains("工作时长：60个月|"));
        Activity buy = paymentScreen(detail);
        // The payment screen shows the same room and balance as for a typed loan.
        assertEquals("35000.00|52000.00|", text(buy, R.id.can_bid_money) + text(buy, R.id.bid_use_money));
    }

    /** A detail left before its first load (600 ms) loads nothing more: its presenter never starts. */
    @Test
    public void aDetailLeftAtOnceLoadsNothing() throws Exception {
        Activity main = startApp();
        // Starts the detail the way openLoan does, but drives its lifecycle by hand so that it can
        // be left before its 600 ms wait ends.
        IntentHelper.getInstance().startActivity(main, LendDetailActivity.class, "loanId", "1002", "loanLend", "2", "BindIndex", "10");
        ActivityController<LendDetailActivity> left = Robolectric.buildActivity(LendDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        leave(left.get());
        // Opening a second detail runs the looper well past 600 ms, the time the left screen would
        // have loaded in.
        openLoan(main, "1002", "10");
        // "|" is the text of an empty TextView, so the left detail never showed its total.
        assertEquals("|", text(left.get(), R.id.lend_TotalMoney));
    }

    /** The borrower's details, the one child of the first group, as the list draws it. */
    private static View child(ExpandableListView groups) {
        // Passing null as the convert view makes the adapter inflate a fresh row. That works even
        // when the list has not laid the child out.
        return groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
    }
}
