/*
 * Exercises the withdraw screen, reached from the Me tab and from the dashboard, against the stub
 * server's seeded account. openWithdraw waits until the screen shows the month's free chances and
 * its card list, and submit fills in amount and password and taps submit. One test follows a
 * withdrawal from its fee to the balance and on to the records screen. The other runs the local
 * and server refusals and then spends the free chances in order, so each later screen expects one
 * chance fewer.
 */
package com.quanorio.client.mefragment.accountset.balance;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.quanorio.client.mefragment.MoneyScreens.dashboard;
import static com.quanorio.client.MainScreenSteps.leave;
import static com.quanorio.client.mefragment.MoneyScreens.meTab;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.mefragment.MoneyScreens.row;
import static com.quanorio.client.mefragment.MoneyScreens.rows;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提现 from the Me tab and the dashboard: cards, the server's fee and free chances, the refusals, the record it leaves. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void withdrawFromTheMeTab_lowersTheBalanceAndShowsInTheWithdrawRecords() throws Exception {
        Activity main = meTab();
        // Three free chances are expected at the start; openWithdraw returns once the screen says
        // so and has cards.
        Activity withdraw = openWithdraw(main, R.id.platform_put_forward, 3);
        assertEquals("52000.00", text(withdraw, R.id.tx_total_money));
        ListView cards = withdraw.findViewById(R.id.tx_bank);
        assertEquals(1, cards.getAdapter().getCount());
        assertTrue(row(cards, 0).contains("中国工商银行"));

        type(withdraw, R.id.tx_edit_money, "1000");
        // The fee is only asked for after typing pauses, so a second is idled to let that request
        // go out before its answer is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Loopers.idleUntil(() -> "2.00".equals(text(withdraw, R.id.tx_fee)));
        // 998.00 is the typed 1000 less the 2.00 fee.
        assertEquals("998.00", text(withdraw, R.id.tx_money_dao));
        CheckBox free = withdraw.findViewById(R.id.checkbox_fee);
        // Checking the free box gives a fee of 0.0 and the amount exactly as typed, 1000 with no
        // decimals; unchecking brings back 998.00 at once, since nothing is idled in between.
        free.performClick();
        assertEquals("0.0", text(withdraw, R.id.tx_fee));
        assertEquals("1000", text(withdraw, R.id.tx_money_dao));
        free.performClick();
        assertEquals("998.00", text(withdraw, R.id.tx_money_dao));

        type(withdraw, R.id.tx_trans_pass, "123456");
        withdraw.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(withdraw::isFinishing);
        // The platform balance drops by the whole amount, 52000.00 to 51000.00, so the 2.00 fee is
        // taken out of the 1000 and not added to it.
        Loopers.idleUntil(() -> "51000.00".equals(text(main, R.id.total_amount_of_platform)));

        // The withdraw screen's title link opens its records, where the new withdrawal is listed
        // at the top.
        Activity records = open(openWithdraw(main, R.id.platform_put_forward, 3), R.id.edit_title_tx);
        ListView list = records.findViewById(R.id.xlist_common);
        Loopers.idleUntil(() -> rows(list) == 3);
        assertTrue(row(list, 0).contains("￥1000.00|"));
        assertTrue(row(list, 0).contains("手续费：￥2.00|"));
        assertTrue(row(list, 0).contains("等待处理"));
        assertEquals("￥4000.00", text(records, R.id.withdraw_total));
        // 4000.00 = 3000.00 + 1000.00 and 6.00 = 4.00 + 2.00, the 3000.00 and 4.00 being what the
        // records show before this withdrawal.
        assertEquals("￥6.00", text(records, R.id.withdraw_fee));
    }

    @Test
    public void fromTheDashboard_emptyTooSmallTooLargeAWrongPasswordAndAFreeOneWithoutChancesAreRefused() throws Exception {
        Activity dashboard = dashboard();
        Activity withdraw = openWithdraw(dashboard, R.id.text_withdrawals, 3);
        // Reached from the dashboard, the balance carries the 元 suffix, unlike the Me tab's
        // screen.
        assertEquals("52000.00元", text(withdraw, R.id.tx_total_money));
        submit(withdraw, "", "123456");
        assertTrue(ShadowToast.showedToast("请输入提现金额"));
        submit(withdraw, "50", "123456");
        assertTrue(ShadowToast.showedToast("最少提现100元"));
        submit(withdraw, ".", "123456");
        // showedToast would still find the earlier empty-amount toast, so the latest toast's text
        // is compared to show that a lone dot counts as no amount.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        submit(withdraw, "60000", "123456");
        // 60000 is more than the 52000.00 balance.
        assertTrue(ShadowToast.showedToast("当前余额不足"));
        submit(withdraw, "1000", "654321");
        // Only the server can tell the password is wrong, so the wait is on its toast, and the
        // screen stays open.
        Loopers.idleUntil(() -> ShadowToast.showedToast("交易密码错误"));
        assertFalse(withdraw.isFinishing());

        // Three free withdrawals use up this month's chances.
        for (int left = 3; left > 0; left--) {
            // The first pass reuses the screen already open; later passes open a new one and wait
            // for 2 and then 1 chances left, which shows each free withdrawal used one.
            Activity free = left == 3 ? withdraw : openWithdraw(dashboard, R.id.text_withdrawals, left);
            type(free, R.id.tx_edit_money, "100");
            free.findViewById(R.id.checkbox_fee).performClick();
            submit(free, "100", "123456");
            Loopers.idleUntil(free::isFinishing);
        }
        // With the chances spent, the screen must say none are left before the box is tried.
        Activity none = openWithdraw(dashboard, R.id.text_withdrawals, 0);
        CheckBox box = none.findViewById(R.id.checkbox_fee);
        box.performClick();
        assertTrue(ShadowToast.showedToast("无免费提现次数"));
        // The refused box is left unchecked.
        assertFalse(box.isChecked());

        // Left within the second after an amount is typed, before its fee is asked for.
        type(none, R.id.tx_edit_money, "1000");
        leave(none);
        // Idling the second after leaving lets the delayed fee request fire with the screen
        // already gone, inside this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 提现 on the Me tab or the dashboard, once the screen shows the free chances left. */
    private static Activity openWithdraw(Activity from, int button, int chances) throws Exception {
        Activity withdraw = open(from, button);
        // Both conditions must hold, so no test types into a screen that is still loading.
        Loopers.idleUntil(() -> ("本月剩余" + chances + "次").equals(text(withdraw, R.id.text_tx_num))
                && ((ListView) withdraw.findViewById(R.id.tx_bank)).getAdapter().getCount() > 0);
        return withdraw;
    }

    private static void submit(Activity withdraw, String amount, String password) {
        // An empty amount is set too, replacing whatever an earlier submit left.
        type(withdraw, R.id.tx_edit_money, amount);
        type(withdraw, R.id.tx_trans_pass, password);
        withdraw.findViewById(R.id.submit).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
