/*
 * Exercises the Find tab's two paged lists through the real screens. Each test starts the app,
 * taps the Find tab and one of its entries, and waits for the list to fill. It then checks row
 * texts, loads another page by tapping the last row, and checks the screen a row opens. Loading is
 * asynchronous, so every assertion follows a stepUntil or Loopers.idleUntil wait on the expected
 * row count or state. Row text is compared through texts, which ends each piece of text with "|".
 */
package com.quanorio.client.findactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.mefragment.memessge.MessgeDetailActivity;
import com.quanorio.client.webactivity.WebDetailActivity;
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.leave;
import static com.quanorio.client.lenddetail.LoanScreens.opens;
import static com.quanorio.client.lenddetail.LoanScreens.pull;
import static com.quanorio.client.lenddetail.LoanScreens.row;
import static com.quanorio.client.lenddetail.LoanScreens.serverList;
import static com.quanorio.client.lenddetail.LoanScreens.startApp;
import static com.quanorio.client.Loopers.stepUntil;
import static com.quanorio.client.lenddetail.LoanScreens.text;
import static com.quanorio.client.lenddetail.LoanScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab's two lists: the newest activities and the news, each paged, each row opening its page. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** States as the app reads them: 已结束 once ended, 进行中 otherwise, also for one not yet started. */
    @Test
    public void newestActivitiesShowTheirStatesPageByPage_aRowOpensItsPage() throws Exception {
        Activity newest = open(R.id.liner_newest);
        ListView list = newest.findViewById(R.id.xlist_common);
        // The count of 12 takes in rows beyond the page's items: row 1 holds the first activity,
        // and row 11, the last, is the one tapped to load the next page.
        stepUntil(() -> list.getCount() == 12);
        assertEquals("新手注册礼|进行中|", texts(row(list, 1)));
        assertEquals("国庆投资季|已结束|", texts(row(list, 3)));
        assertEquals("周年庆预告|进行中|", texts(row(list, 4)));

        ((ViewGroup) row(list, 11)).getChildAt(0).performClick();
        stepUntil(() -> list.getCount() == 13);
        assertEquals("十周年庆典|进行中|", texts(row(list, 11)));

        // Position 3 matches row(list, 3), so the page opened is the ended activity checked above.
        // Its URL must end in the ended-activity page.
        list.performItemClick(row(list, 3), 3, 0);
        Intent page = opens(newest, WebDetailActivity.class);
        assertEquals("国庆投资季", page.getStringExtra("titleWeb"));
        assertTrue(page.getStringExtra("urlWeb").endsWith("/site/page/activity-old.html"));
    }

    /** A refresh that finds an activity without its picture shows none in its row, not the one the row showed. */
    @Test
    public void aRefreshedActivityWithoutAPictureShowsNone() throws Exception {
        Activity newest = open(R.id.liner_newest);
        XListView list = newest.findViewById(R.id.xlist_common);
        // Also waits for more than one laid-out child, because picture searches the child views
        // actually shown, not the adapter's count.
        stepUntil(() -> list.getCount() == 12 && list.getChildCount() > 1);
        stepUntil(() -> picture(list).getDrawable() != null);
        // Clears the first activity's ImgUrl in the server's list, so the next refresh returns it
        // without a picture. The drawable the row already shows must then be cleared rather than
        // kept.
        serverList("activities").get(0).put("ImgUrl", "");
        pull(list);
        // refreshing is read straight from the XListView, so the assertion runs only once the pull
        // has completed.
        stepUntil(() -> !list.refreshing);
        assertNull(picture(list).getDrawable());
    }

    @Test
    public void leavingTheNewestActivitiesBeforeTheyLoad_closesCleanly() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.find_page).performClick();
        Loopers.idleUntil(() -> main.findViewById(R.id.liner_newest) != null);
        main.findViewById(R.id.liner_newest).performClick();
        // Builds NewestActivity from the intent the main screen started and leaves it at once,
        // before its list has loaded.
        leave(Robolectric.buildActivity(NewestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        // Gives pending loads time to complete after the screen is gone; the test passes if
        // nothing throws meanwhile.
        letRun(1500);
    }

    @Test
    public void newsListsPageByPage_aRowOpensTheArticle() throws Exception {
        Activity news = open(R.id.liner_information);
        ListView list = news.findViewById(R.id.xlist_common);
        stepUntil(() -> list.getCount() == 12);
        // The row joins category, title and time, each ending in "|".
        assertEquals("平台公告|银行存管系统正式上线|2024-01-08 09:00:00|", texts(row(list, 1)));
        ((ViewGroup) row(list, 11)).getChildAt(0).performClick();
        stepUntil(() -> list.getCount() == 13);
        assertTrue(texts(row(list, 11)).contains("理财知识入门|"));

        list.performItemClick(row(list, 2), 2, 0);
        Activity article = next(news);
        assertEquals(MessgeDetailActivity.class, article.getClass());
        // The article's title is loaded after the screen opens, so the wait polls it. The body is
        // then checked as the HTML data loaded into the WebView.
        stepUntil(() -> text(article, R.id.msg_detail_title).equals("网贷行业年度报告发布|"));
        WebView content = article.findViewById(R.id.web_msg_content);
        assertTrue(shadowOf(content).getLastLoadData().data.contains("行业年度报告显示，合规平台运营更加稳健。"));
    }

    /** The Find tab tapped on the main screen, then one of its entries. */
    private static Activity open(int entry) throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.find_page).performClick();
        // The entry view exists only after the Find tab has been built, hence the wait before
        // clicking it.
        Loopers.idleUntil(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return next(main);
    }

    /** The picture of the first activity's row as the list shows it. */
    private static ImageView picture(ListView list) {
        // Walks only the child views currently laid out and finds the first activity's row by its
        // title. It fails if that row is not among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith("新手注册礼|")) {
                return list.getChildAt(i).findViewById(R.id.newactivity_image);
            }
        }
        throw new AssertionError("the first activity's row is not shown");
    }
}
