/*
 * Robolectric check of the message list opened from the account dashboard: the first page, a
 * second page after a failed attempt while the server is down, and the detail screen of a tapped
 * row. Positions here are raw adapter positions, where the pull header is 0, while counts come
 * from the wrapped adapter, which holds only messages.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.mefragment.memessge.MessgeDetailActivity;
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quanorio.client.fragment.MeJobsTest.dashboard;
import static com.quanorio.client.fragment.MeJobsTest.meTab;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The list row at position (the pull header is position 0), as the list draws it. */
    private static String row(XListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.msg_name)).getText() + " " + ((TextView) row.findViewById(R.id.msg_time)).getText();
    }

    @Test
    public void messagesArePagedNewestFirstAndARowOpensItsDetail() throws Exception {
        Activity messages = open(dashboard(meTab("13800138000", "abc123")), R.id.liner_msg);
        XListView list = messages.findViewById(R.id.xlist_common);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The wait is on the wrapped adapter because the header and footer count in the outer one
        // even before any message has loaded.
        Loopers.idleUntil(() -> rows.getWrappedAdapter().getCount() > 0);
        // The first page holds 10 messages, newest first, at positions 1 to 10.
        assertEquals(10, rows.getWrappedAdapter().getCount());
        assertEquals("春节假期安排 2024-02-01", row(list, 1));
        assertEquals("银行存管上线通知 2024-01-08", row(list, 2));
        assertEquals("自动投标上线 2023-09-10", row(list, 10));

        MeScreens.loadMoreWhileServerDown(list);
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0).performClick();
        Loopers.idleUntil(() -> rows.getWrappedAdapter().getCount() == 11);
        assertEquals("欢迎注册 2023-09-01", row(list, 11));

        // Position 2 is the second message, so the detail must show that message's title, date,
        // sender and content.
        list.performItemClick(rows.getView(2, null, list), 2, 0);
        Activity detail = next(messages);
        assertEquals(MessgeDetailActivity.class, detail.getClass());
        Loopers.idleUntil(() -> !text(detail, R.id.msg_detail_title).isEmpty());
        assertEquals("银行存管上线通知", text(detail, R.id.msg_detail_title));
        assertEquals("2024-01-08", text(detail, R.id.msg_detail_time));
        assertEquals("平台公告", text(detail, R.id.msg_detail_from));
        assertEquals("2024年01月08日", text(detail, R.id.msg_detail_from_time));
        assertEquals("平台已接入银行存管，请尽快开通存管账户。", text(detail, R.id.msg_detail_content));
    }
}
