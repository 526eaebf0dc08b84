/*
 * These tests drive the red-packet and cash red-packet lists on the Robolectric runner, with an
 * AppRule set up for each test. The bid packet list is reached by tapping through the main screen,
 * the Me dashboard and the coupon hub. The cash list is started directly after a login. Both tests
 * wait for the first page of ten rows, check each row's text and state, then load one more page to
 * reach eleven rows. The first test also checks where tapping a row leads.
 */
package com.quanorio.client.mefragment.coupons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.mefragment.MeScreens;
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quanorio.client.mefragment.MeScreens.row;
import static com.quanorio.client.mefragment.MeScreens.rows;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.mefragment.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponListsJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void bidRedPacketsPageWithTheirStates_oneToUseLeadsToTheInvestTab() throws Exception {
        Activity main = MeScreens.main();
        Activity me = MeScreens.dashboard(main);
        Activity hub = MeScreens.open(me, R.id.liner_coupons);
        Activity packets = MeScreens.open(hub, R.id.liner_red_packets);
        XListView list = packets.findViewById(R.id.xlist_common);
        // Rows arrive asynchronously, so every read of a row must wait for this count. Checking
        // earlier would find an empty or partly filled list.
        Loopers.idleUntil(() -> rows(list) == 10);
        View first = row(list, 0);
        assertEquals("10.00元", text(first, R.id.redpackets_name));
        assertEquals("至2099-12-31新手注册礼", text(first, R.id.redpackets_time));
        assertEquals("立即使用", text(first, R.id.red_state));
        assertEquals("待激活", text(row(list, 1), R.id.red_state));
        assertEquals("已使用", text(row(list, 2), R.id.red_state));
        // The next page holds one packet, so the count moves from 10 to exactly 11.
        MeScreens.loadMore(list);
        Loopers.idleUntil(() -> rows(list) == 11);

        // Row 1 is the 待激活 packet. Tapping it must leave the packets page open.
        MeScreens.tapRow(list, 1);
        assertFalse(packets.isFinishing());
        // Row 0 is the 立即使用 packet. Tapping it closes the whole chain opened above it, which is
        // the packets page, the hub and the Me screen.
        MeScreens.tapRow(list, 0);
        assertTrue(packets.isFinishing() && hub.isFinishing() && me.isFinishing());
        // The Investment tab is checked only after the main screen has run one more idle step, so
        // the tab is asserted after that step.
        MeScreens.idle(1);
        assertTrue(((RadioButton) main.findViewById(R.id.Investment_page)).isChecked());
    }

    @Test
    public void cashRedPacketsPageWithAmountsAndStates_theUnusedOneHighlighted() throws Exception {
        // The cash list is started directly and not through the Me screens, so the login it needs
        // is done here first.
        AppRule.login("13800138000", "abc123");
        Activity cash = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), CashRedActivity.class));
        XListView list = cash.findViewById(R.id.xlist_common);
        Loopers.idleUntil(() -> rows(list) == 10);
        View unused = row(list, 0), used = row(list, 1);
        assertEquals("8.88元", text(unused, R.id.red_cash_name));
        assertEquals("2099-12-31邀请好友返现", text(unused, R.id.red_cash_time));
        assertEquals("未使用", text(unused, R.id.red_cash_state));
        // The state text's colour tells the two states apart: #00c4fd for 未使用 and #333333 for 已使用.
        assertEquals(Color.parseColor("#00c4fd"), ((TextView) unused.findViewById(R.id.red_cash_state)).getCurrentTextColor());
        assertEquals("已使用", text(used, R.id.red_cash_state));
        assertEquals(Color.parseColor("#333333"), ((TextView) used.findViewById(R.id.red_cash_state)).getCurrentTextColor());
        // The failed load must leave the first ten rows in place and still allow a retry. The next
        // load is what brings the eleventh row, 2.00元 at index 10.
        MeScreens.loadMoreWhileServerDown(list);
        MeScreens.loadMore(list);
        Loopers.idleUntil(() -> rows(list) == 11);
        assertEquals("2.00元", text(row(list, 10), R.id.red_cash_name));
    }
}
