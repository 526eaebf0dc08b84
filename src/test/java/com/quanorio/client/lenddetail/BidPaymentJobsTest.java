/*
 * Drives the bid payment screen reached from a loan's detail, with the user logged in and the stub
 * server's seeded loan 1002. The screen is opened through LoanScreens helpers, filled and
 * submitted, and then checked through toasts, dialogs, the detail's refreshed figures and a second
 * visit to the payment screen. Local checks answer with a toast and leave the screen open. Server
 * refusals answer with a dialog, which dialogShows finds. A good bid finishes the screen, and the
 * detail then reloads its room and records.
 */
package com.quanorio.client.lenddetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.selnovan.cuplibrary.weight.storage.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanorio.client.lenddetail.LoanScreens.openLoan;
import static com.quanorio.client.lenddetail.LoanScreens.pay;
import static com.quanorio.client.lenddetail.LoanScreens.paymentScreen;
import static com.quanorio.client.lenddetail.LoanScreens.pickRedPacket;
import static com.quanorio.client.lenddetail.LoanScreens.records;
import static com.quanorio.client.lenddetail.LoanScreens.row;
import static com.quanorio.client.lenddetail.LoanScreens.startApp;
import static com.quanorio.client.lenddetail.LoanScreens.text;
import static com.quanorio.client.lenddetail.LoanScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying a bid (投标支付) on a loan opened from its detail's 立即投标. */
@RunWith(RobolectricTestRunner.class)
public class BidPaymentJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aGoodBidWithARedPacket_lowersRoomAndBalanceByWhatWasPaid_andShowsInTheDetailsRecords() throws Exception {
        // The login comes before the app starts, so the detail opens already showing the logged-in
        // state, with its record list and 立即投标.
        Activity detail = loggedInDetail();
        // Loan 1002 is seeded with two bid records, so reaching three later proves the new bid was
        // added.
        Loopers.idleUntil(() -> records(detail) == 2);
        Activity buy = paymentScreen(detail);
        // Both texts end in '|' because text joins shown strings that way, so one comparison
        // covers the room (35000.00) and the usable balance (52000.00).
        assertEquals("35000.00|52000.00|", text(buy, R.id.can_bid_money) + text(buy, R.id.bid_use_money));
        assertEquals("投资红包(10.00)", pickRedPacket(buy));
        // Only the first red packet is picked, and the bid goes ahead with it.
        pay(buy, "1000", "123456");
        // A good bid finishes the payment screen, and the wait covers the server round trip.
        Loopers.idleUntil(buy::isFinishing);
        assertTrue(ShadowToast.showedToast("投标成功,投标金额1000.00"));

        // The room drops by the whole bid: 35000.00 − 1000 = 34000.00. Both conditions are polled
        // because the count and the amount refresh separately.
        Loopers.idleUntil(() -> records(detail) == 3 && text(detail, R.id.lend_SurplusMoaney).equals("34000.00|"));
        // Row 0 holds the newest record, so the bid just made shows first, with the masked phone,
        // the amount and the 10.00 packet.
        String newest = texts(row((ListView) detail.findViewById(R.id.list_record), 0));
        assertTrue(newest, newest.contains("138****8000|") && newest.contains("1000.00|") && newest.contains("10.00|"));
        Activity again = paymentScreen(detail);
        // The balance drops only by what was paid after the packet: 52000.00 − 1000 + 10.00 =
        // 51010.00.
        assertEquals("34000.00|51010.00|", text(again, R.id.can_bid_money) + text(again, R.id.bid_use_money));
    }

    @Test
    public void theAppRefusesNoAmount_lessThanTheMinimum_noTradePassword_andMoreThanTheBalance_全投FillsTheRoom() throws Exception {
        // Each pay below is refused before any request, so the toast can be read at once without
        // running the looper.
        Activity buy = paymentScreen(loggedInDetail());
        pay(buy, "", "123456");
        assertEquals("请输入投标金额", ShadowToast.getTextOfLatestToast());
        // A lone "." counts as no amount, the same as an empty field.
        pay(buy, ".", "123456");
        assertEquals("请输入投标金额", ShadowToast.getTextOfLatestToast());
        pay(buy, "50", "123456");
        assertEquals("最低投标金额为100", ShadowToast.getTextOfLatestToast());
        pay(buy, "1000", "");
        assertEquals("请输入安全密码", ShadowToast.getTextOfLatestToast());
        // 60000 passes the minimum but is more than the 52000.00 balance.
        pay(buy, "60000", "123456");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // None of the refusals closes the screen, so one screen serves all five tries.
        assertFalse(buy.isFinishing());

        // 全投 fills the loan's remaining room (35000.00), which is smaller than the balance here.
        buy.findViewById(R.id.lend_money_autoFill).performClick();
        assertEquals("35000.00", ((EditText) buy.findViewById(R.id.buy_bid_money)).getText().toString());
    }

    /** On a phone that never got the platform's minimum bid (its config did not load), 全投 and a bid still work. */
    @Test
    public void withNoStoredMinimumBid_全投AndABidStillWork() throws Exception {
        Activity buy = paymentScreen(loggedInDetail());
        // The stored minimum is removed after the screen has loaded. The 全投 tap and the 1000 bid
        // must then still work without it.
        buy.getSharedPreferences(SpUtil.FILE_NAME, Context.MODE_PRIVATE).edit().remove("ConfigminBidMoney").commit();
        buy.findViewById(R.id.lend_money_autoFill).performClick();
        assertEquals("35000.00", ((EditText) buy.findViewById(R.id.buy_bid_money)).getText().toString());
        pay(buy, "1000", "123456");
        Loopers.idleUntil(buy::isFinishing);
        assertTrue(ShadowToast.showedToast("投标成功,投标金额1000.00"));
    }

    @Test
    public void theServerRefusesMoreThanTheRoomAndAWrongTradePassword() throws Exception {
        Activity buy = paymentScreen(loggedInDetail());
        // 40000 is above the 35000.00 room but below the 52000.00 balance, so it passes the local
        // checks and only the server refuses it.
        pay(buy, "40000", "123456");
        Loopers.idleUntil(() -> dialogShows("投标金额不能超过剩余可投金额35000.00元"));
        // The password differs from the one the stub server accepts, so this refusal comes back
        // from the server as well.
        pay(buy, "1000", "654321");
        Loopers.idleUntil(() -> dialogShows("交易密码错误"));
        assertFalse(buy.isFinishing());
    }

    /**
     * Logs in first and then opens loan 1002 with type "10", so every test starts on a logged-in
     * detail with its terms shown.
     */
    private static Activity loggedInDetail() throws Exception {
        AppRule.login("13800138000", "abc123");
        return openLoan(startApp(), "1002", "10");
    }

    /**
     * Every dialog ever shown stays in Robolectric's list, so isShowing is needed to skip dialogs
     * from earlier refusals.
     */
    private static boolean dialogShows(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The added '|' makes the message match a whole shown text rather than a prefix of a
            // longer one.
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(message + "|")) {
                return true;
            }
        }
        return false;
    }
}
