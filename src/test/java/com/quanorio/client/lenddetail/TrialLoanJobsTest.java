/*
 * Covers the trial loan reached from Home's trial card. It checks the loan's terms and its seeded
 * record, then bids from the trial money with a red packet, using the same LoanScreens payment
 * steps as an ordinary loan. After the bid it checks that the record list, the room and the trial
 * money have all moved by the right amounts.
 */
package com.quanorio.client.lenddetail;

import android.app.Activity;
import android.widget.ListView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.lenddetail.LoanScreens.pay;
import static com.quanorio.client.lenddetail.LoanScreens.paymentScreen;
import static com.quanorio.client.lenddetail.LoanScreens.pickRedPacket;
import static com.quanorio.client.lenddetail.LoanScreens.records;
import static com.quanorio.client.lenddetail.LoanScreens.row;
import static com.quanorio.client.lenddetail.LoanScreens.startApp;
import static com.quanorio.client.Loopers.stepUntil;
import static com.quanorio.client.lenddetail.LoanScreens.text;
import static com.quanorio.client.lenddetail.LoanScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trial loan (新手体验标) opened from Home's trial card: its terms, records and bid. */
@RunWith(RobolectricTestRunner.class)
public class TrialLoanJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The trial bid is paid from the user's trial money (5000.00), which the payment screen shows; a red packet is taken. */
    @Test
    public void trialLoanShowsItsTermsAndRecords_itsBidIsPaidFromTheTrialMoney() throws Exception {
        // The login comes first, so Home offers the trial card and the trial money is available.
        AppRule.login("13800138000", "abc123");
        Activity main = startApp();
        // The trial card is shown only after Home loads, so the wait comes before the tap.
        Loopers.idleUntil(() -> main.findViewById(R.id.liner_standard).isShown());
        main.findViewById(R.id.liner_standard).performClick();
        Activity trial = next(main);
        // One seeded record. Its 14000.00 bid is why the room shows 86000.00: 100000.00 −
        // 14000.00.
        stepUntil(() -> records(trial) == 1);
        // The rate shows without decimals (12) and the term in days (7天).
        assertEquals("12|100000.00|86000.00|7天|", text(trial, R.id.lend_Lv) + text(trial, R.id.lend_TotalMoney)
                + text(trial, R.id.lend_SurplusMoaney) + text(trial, R.id.lend_LossDate));
        assertEquals("还款方式：到期还本付息|计息方式：投标计息|", text(trial, R.id.loan_RepayMode) + text(trial, R.id.loan_InterestMode));
        // The records tab is opened so that the list is shown before its rows are checked.
        trial.findViewById(R.id.lend_record).performClick();
        ListView list = trial.findViewById(R.id.list_record);
        assertTrue(list.isShown() && texts(row(list, 0)).contains("135****1234|") && texts(row(list, 0)).contains("14000.00|"));

        Activity buy = paymentScreen(trial);
        // The usable money is the trial money, 5000.00, not the 52000.00 account balance an
        // ordinary loan shows.
        assertEquals("86000.00|5000.00|", text(buy, R.id.can_bid_money) + text(buy, R.id.bid_use_money));
        assertEquals("投资红包(10.00)", pickRedPacket(buy));
        pay(buy, "1000", "123456");
        Loopers.idleUntil(buy::isFinishing);

        // The room falls by the full bid: 86000.00 − 1000 = 85000.00, and the record count rises
        // from 1 to 2.
        Loopers.idleUntil(() -> records(trial) == 2 && text(trial, R.id.lend_SurplusMoaney).equals("85000.00|"));
        // The same list object is read again. Row 0 is now the new bid, with its 10.00 packet.
        String newest = texts(row(list, 0));
        assertTrue(newest, newest.contains("138****8000|") && newest.contains("1000.00|") && newest.contains("10.00|"));
        // Reopening the payment screen shows the trial money after the packet: 5000.00 − 1000 +
        // 10.00 = 4010.00.
        assertEquals("4010.00|", text(paymentScreen(trial), R.id.bid_use_money));
    }
}
