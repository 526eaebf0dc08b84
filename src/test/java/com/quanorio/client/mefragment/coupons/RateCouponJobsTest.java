/*
 * These tests cover a rate-raising coupon from the coupon list to a bid and back. The coupon list
 * is started after a login. Tapping a usable coupon's 使用 opens a confirm dialog, and confirming it
 * starts a bid-choosing screen, which the test launches itself. Choosing a bid and confirming
 * raises that bid's shown rate and marks it. Both screens share the server's coupon state, so the
 * same coupon then shows as used in the first list and is refused for the second bid.
 */
package com.quanorio.client.mefragment.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanorio.client.mefragment.MeScreens.row;
import static com.quanorio.client.mefragment.MeScreens.rows;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.mefragment.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RateCouponJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aCouponRaisesTheRateOfABidWithoutOne_isGreyedAndRefusedAfterwards() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity coupons = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class));
        XListView list = coupons.findViewById(R.id.xlist_common);
        // The stub server returns three coupons. Only row 0 has its state_iv hidden, and a visible
        // state_iv marks a coupon that cannot be used.
        Loopers.idleUntil(() -> rows(list) == 3);
        assertEquals("1%加息券", text(row(list, 0), R.id.name));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.state_iv).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.state_iv).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.state_iv).getVisibility());

        // The dialog's name text starts with a space, so the expected string keeps it.
        row(list, 0).findViewById(R.id.to_use).performClick();
        assertEquals(" 确定使用1%加息券", confirm());
        // The coupon screen only records the intent it started. Launcher.start runs that intent so
        // the test can use the bid list.
        Activity use = Launcher.start(MeScreens.started());
        XListView bids = use.findViewById(R.id.xlist_common);
        Loopers.idleUntil(() -> rows(bids) == 2);
        assertEquals("存管信用-经营周转", text(row(bids, 0), R.id.name));
        // Before the coupon is applied, both bids show +0.0%.
        assertEquals("加息（年化）:+0.0%", text(row(bids, 0), R.id.plus));
        assertEquals("信用贷-个人消费周转", text(row(bids, 1), R.id.name));

        // Tapping a bid row opens a second dialog. Its remind text names the bid and the coupon,
        // and confirming it sends the request.
        row(bids, 0).performClick();
        assertEquals("确定在\"存管信用-经营周转\"标中使用1%加息券?", shown(ShadowDialog.getLatestDialog().findViewById(R.id.remind)));
        confirm();
        Loopers.idleUntil(() -> "加息券使用成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the first bid shows +1.00% and its coupons_state mark becomes
        // visible.
        assertEquals("加息（年化）:+1.00%", text(row(bids, 0), R.id.plus));
        assertEquals(View.VISIBLE, row(bids, 0).findViewById(R.id.coupons_state).getVisibility());

        // The coupon list now marks the used coupon like the two unusable ones.
        View used = row(list, 0);
        assertEquals(View.VISIBLE, used.findViewById(R.id.state_iv).getVisibility());
        Dialog last = ShadowDialog.getLatestDialog();
        // The unchanged latest dialog shows that tapping 使用 on a used coupon opens nothing.
        used.findViewById(R.id.to_use).performClick();
        assertSame(last, ShadowDialog.getLatestDialog());

        // The same coupon offered to the second bid is refused by the server, and that bid's rate
        // stays at +0.0%.
        row(bids, 1).performClick();
        confirm();
        Loopers.idleUntil(() -> "该加息券不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加息（年化）:+0.0%", text(row(bids, 1), R.id.plus));
    }

    /** The shown coupon dialog's text; taps its 确定. */
    private static String confirm() {
        // Both the name and the confirm button come from whichever dialog is latest. This must be
        // called while the wanted dialog is the newest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = shown(dialog.findViewById(R.id.name));
        dialog.findViewById(R.id.confirm).performClick();
        return name;
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private static String shown(View view) {
        return ((TextView) view).getText().toString();
    }
}
