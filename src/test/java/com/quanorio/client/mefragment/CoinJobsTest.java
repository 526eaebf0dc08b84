/*
 * Robolectric checks of the 可币 screens: daily sign-in, exchanging coins for cash, and the coin
 * records. The seeded user starts with 1280 coins, and each test's numbers follow from that: a
 * sign-in adds 5, a good exchange of 200 leaves 1080. Amount checks that answer with a toast at
 * once are asserted right after the tap, while the one the server answers is waited for with
 * Loopers.idleUntil.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.coinsign.CoinSignDialog;
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanorio.client.mefragment.MeScreens.row;
import static com.quanorio.client.mefragment.MeScreens.rows;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.mefragment.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void signInOnceADayShowsTheStreakAndAddsTheCoins() throws Exception {
        Activity me = MeScreens.dashboard(MeScreens.main());
        Activity coin = MeScreens.open(me, R.id.liner_coin);
        // Both the count and the sign button's background must be in place before the button is
        // read or tapped.
        Loopers.idleUntil(() -> "1280".equals(text(coin, R.id.text_coin_num)) && coin.findViewById(R.id.text_sign).getBackground() != null);
        assertEquals("签到", text(coin, R.id.text_sign));
        coin.findViewById(R.id.text_sign).performClick();
        Loopers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CoinSignDialog);
        Dialog streak = ShadowDialog.getLatestDialog();
        assertEquals("你已连续签到1天", ((TextView) streak.findViewById(R.id.dialog_continuity)).getText().toString());
        // A first sign-in shows a streak of 1 day and 1280 + 5 = 1285 coins, in the dialog and on
        // the screen behind it alike.
        assertEquals("当前可币1285", ((TextView) streak.findViewById(R.id.text_coin_num)).getText().toString());
        assertEquals("1285", text(coin, R.id.text_coin_num));
        assertEquals("已签到", text(coin, R.id.text_sign));

        Activity again = MeScreens.open(me, R.id.liner_coin);
        Loopers.idleUntil(() -> "已签到".equals(text(again, R.id.text_sign)) && "1285".equals(text(again, R.id.text_coin_num)));
        // A second tap on the same day must not show a new dialog: the latest one is kept and
        // compared by identity after a second of idling, and the count stays 1285.
        Dialog shown = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.text_sign).performClick();
        MeScreens.idle(1);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals("1285", text(again, R.id.text_coin_num));
    }

    @Test
    public void exchangeRefusesBadAmounts_aGoodOneLowersTheCoinsAndShowsInTheRecords() throws Exception {
        Activity coin = coinScreen();
        Activity exchange = MeScreens.open(coin, R.id.submit_coin);
        assertEquals("1280", text(exchange, R.id.text_coin_can_use));
        XListView exchanges = exchange.findViewById(R.id.xlist_common);
        Loopers.idleUntil(() -> rows(exchanges) == 1);
        // Each pair is an input and the toast it must give: empty, 99 below the floor of 100, a
        // non-number treated like a too-small amount, and 1281, one more than the 1280 held.
        String[][] refused = {{"", "请输入兑换数量"}, {"99", "兑换数量至少100个"}, {"abc", "兑换数量至少100个"}, {"1281", "兑换数量不能超过总的可币数"}};
        for (String[] amount : refused) {
            exchangeOf(exchange, amount[0]);
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }

        exchangeOf(exchange, "200");
        Loopers.idleUntil(() -> rows(exchanges) == 2);
        assertTrue(ShadowToast.showedToast("兑换成功！"));
        // Exchanging 200 of 1280 leaves 1080 on both the exchange screen and the coin screen under
        // it; the record row shows the 200 coins as 2.00元.
        assertEquals("1080", text(exchange, R.id.text_coin_can_use));
        assertEquals("1080", text(coin, R.id.text_coin_num));
        assertEquals("200", text(row(exchanges, 0), R.id.cash_type));
        assertEquals("2.00元", text(row(exchanges, 0), R.id.cash_quota));

        Activity records = MeScreens.open(coin, R.id.submit);
        XListView list = records.findViewById(R.id.xlist_common);
        // Records are newest first: the exchange at row 0 as -200, an earlier +1000 at row 2.
        Loopers.idleUntil(() -> rows(list) == 4);
        assertEquals("兑换现金", text(row(list, 0), R.id.coin_title));
        assertEquals("-200", text(row(list, 0), R.id.coin_score));
        assertEquals("+1000", text(row(list, 2), R.id.coin_score));
    }

    @Test
    public void anExchangeTheServerRefusesKeepsTheCoins() throws Exception {
        Activity coin = coinScreen();
        Activity exchange = MeScreens.open(coin, R.id.submit_coin);
        // 100.5 passes the checks made on the phone, but the server refuses it; the coins and the
        // typed text must stay as they were.
        exchangeOf(exchange, "100.5");
        Loopers.idleUntil(() -> "兑换数量须在100与可用可币之间".equals(ShadowToast.getTextOfLatestToast()));
        MeScreens.idle(1);
        assertFalse(ShadowToast.showedToast("兑换成功！"));
        assertEquals("1280", text(exchange, R.id.text_coin_can_use));
        assertEquals("1280", text(coin, R.id.text_coin_num));
        assertEquals("100.5", ((EditText) exchange.findViewById(R.id.edit_coin_num)).getText().toString());
    }

    /** 可币, started as the dashboard starts it, once it shows the server's coins. */
    private static Activity coinScreen() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity coin = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), CoinActivity.class));
        Loopers.idleUntil(() -> "1280".equals(text(coin, R.id.text_coin_num)));
        return coin;
    }

    private static void exchangeOf(Activity exchange, String amount) {
        ((EditText) exchange.findViewById(R.id.edit_coin_num)).setText(amount);
        exchange.findViewById(R.id.submit).performClick();
    }
}
