/*
 * Robolectric check of the card-coupon hub opened from the account dashboard: it waits until the
 * server's totals are shown, then taps each row and checks which screen the tap asked for.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.mefragment.coupons.CashRedActivity;
import com.quanorio.client.mefragment.coupons.ExperienceGoldActivity;
import com.quanorio.client.mefragment.coupons.RedPacketsActivity;
import com.quanorio.client.mefragment.coupons.SecurityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.mefragment.MeScreens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CardCouponsJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void hubShowsTheServerTotalsAndEachRowOpensItsScreen_trialGoldToo() throws Exception {
        Activity hub = MeScreens.open(MeScreens.dashboard(MeScreens.main()), R.id.liner_coupons);
        Loopers.idleUntil(() -> !text(hub, R.id.cash_money).isEmpty());
        assertEquals("可用10.00元", text(hub, R.id.red_money));
        assertEquals("1张", text(hub, R.id.text_securities));
        assertEquals("8.88元", text(hub, R.id.cash_money));

        // The two arrays pair by index; MeScreens.started drains the recorded intents each time,
        // so each check sees only the intent of its own tap, and none of those screens is created.
        int[] rows = {R.id.liner_red_packets, R.id.liner_securities, R.id.liner_Cash_red};
        Class<?>[] lists = {RedPacketsActivity.class, SecurityActivity.class, CashRedActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(lists[i].getName(), MeScreens.started().getComponent().getClassName());
        }
        // The trial-gold row is the only one actually started, so its title can be checked as
        // well.
        Activity gold = MeScreens.open(hub, R.id.liner_Experience_gold);
        assertEquals(ExperienceGoldActivity.class, gold.getClass());
        assertEquals("新手体验金", text(gold, R.id.title));
    }
}
