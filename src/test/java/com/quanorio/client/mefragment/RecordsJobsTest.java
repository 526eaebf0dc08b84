/*
 * Drives the record screens end to end under Robolectric: each test opens screens through the
 * shared screen steps, then runs the main looper until rows from the stub server have arrived. The
 * platform hub and the depository hub open the fund flow, recharge and withdrawal screens through
 * the same view ids, so one set of helpers reads all of them, and a date filter asks each list
 * again for its range. Lists show ten rows a page behind a 查看更多 footer, which loadMore taps. Other
 * tests follow pending and bid rows into their plan, contract and loan screens, and check the
 * assets pie and cells against its total; step is used where timing inside a load matters.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.webactivity.WebDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.StubServer;

import static com.quanorio.client.mefragment.MoneyScreens.dashboard;
import static com.quanorio.client.mefragment.MoneyScreens.filter;
import static com.quanorio.client.MainScreenSteps.leave;
import static com.quanorio.client.mefragment.MoneyScreens.meTab;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.mefragment.MoneyScreens.row;
import static com.quanorio.client.mefragment.MoneyScreens.rowView;
import static com.quanorio.client.mefragment.MoneyScreens.rows;
import static com.quanorio.client.mefragment.MoneyScreens.shown;
import static com.quanorio.client.Loopers.stepUntil;
import static com.quanorio.client.MainScreenSteps.tapText;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 资产记录 (fund flow, recharges, withdrawals) for the platform and the depository, 待收/已收/投标记录, 资产分析. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void platformRecords_fundFlowPaged_rechargesWithTotal_withdrawalsWithTotals() throws Exception {
        Activity hub = open(dashboard(), R.id.liner_analysis_record);
        assertEquals("资产记录", text(hub, R.id.title));

        Activity flow = open(hub, R.id.liner_record_cash);
        ListView flows = list(flow);
        // idleUntil runs the looper until the condition holds, so ten is the full first page and
        // not whatever had arrived when the screen opened.
        Loopers.idleUntil(() -> rows(flows) == 10);
        assertTrue(row(flows, 0).contains("备注：投标[信用贷-个人消费周转]|"));
        // After the footer tap the count goes from ten to twelve, so the second page holds two
        // rows and is appended below the first; that puts the recharge row at index 11.
        loadMore(flows);
        Loopers.idleUntil(() -> rows(flows) == 12);
        assertTrue(row(flows, 11).contains("充值|￥66990.00|"));

        Activity recharge = open(hub, R.id.liner_record_recharge);
        ListView recharges = list(recharge);
        Loopers.idleUntil(() -> rows(recharges) == 2);
        assertEquals("￥66990.00", text(recharge, R.id.text_recharge_total_money));

        Activity withdrawals = open(hub, R.id.liner_record_withdrawals);
        // The lambda's rows(rows) still calls the static helper, because Java looks up method
        // names apart from local variable names.
        ListView rows = list(withdrawals);
        Loopers.idleUntil(() -> rows(rows) == 2);
        assertTrue(row(rows, 0).contains("￥1000.00|"));
        assertEquals("￥3000.00", text(withdrawals, R.id.withdraw_total));
        assertEquals("￥4.00", text(withdrawals, R.id.withdraw_fee));
    }

    @Test
    public void dateFilter_keepsTheRowsOfTheRange_noneShowsNoData_aStartAfterTheEndIsRefused() throws Exception {
        Activity flow = open(open(dashboard(), R.id.liner_analysis_record), R.id.liner_record_cash);
        ListView flows = list(flow);
        Loopers.idleUntil(() -> rows(flows) == 10);

        filter(flow, LocalDate.of(2023, 9, 1), LocalDate.of(2023, 9, 28));
        Loopers.idleUntil(() -> rows(flows) == 1);
        assertTrue(row(flows, 0).contains("备注：网银充值|"));

        filter(flow, LocalDate.of(2023, 8, 1), LocalDate.of(2023, 8, 28));
        // An empty range leaves nothing to count but shows the no-data panel instead, so the wait
        // is on that panel being shown.
        Loopers.idleUntil(() -> flow.findViewById(R.id.liner_noData).isShown());
        assertEquals("暂无数据", text(flow, R.id.text_noDataTip));

        // Nothing is idled before the toast check, so the filter step must refuse a start after
        // the end at once.
        filter(flow, LocalDate.of(2023, 10, 1), LocalDate.of(2023, 9, 1));
        assertTrue(ShadowToast.showedToast("开始时间不能大于结束时间"));
    }

    @Test
    public void depositoryRecords_fromItsHomeScreen_listAndFilterTheDepositorysOwn() throws Exception {
        Activity main = meTab();
        // The management entry is tapped only once the Me tab shows its management label.
        Loopers.idleUntil(() -> main.findViewById(R.id.management_tv).isShown());
        // The depository hub uses the same row ids as the platform hub, so the same record
        // screens, list id and helpers apply below.
        Activity hub = open(open(main, R.id.management_ll), R.id.liner_ps_money_recode);

        Activity flow = open(hub, R.id.liner_record_cash);
        ListView flows = list(flow);
        Loopers.idleUntil(() -> rows(flows) == 2);
        assertTrue(row(flows, 1).contains("备注：快捷充值|"));
        filter(flow, LocalDate.of(2024, 1, 5), LocalDate.of(2024, 1, 28));
        Loopers.idleUntil(() -> rows(flows) == 1);
        assertTrue(row(flows, 0).contains("备注：投标[存管信用-经营周转]|"));

        Activity recharge = open(hub, R.id.liner_record_recharge);
        ListView recharges = list(recharge);
        Loopers.idleUntil(() -> rows(recharges) == 1);
        assertEquals("￥50000.00", text(recharge, R.id.text_recharge_total_money));
        filter(recharge, LocalDate.of(2023, 9, 1), LocalDate.of(2023, 9, 28));
        // Either outcome ends the wait, the no-data panel or a changed total, so a wrong filter
        // result fails on the assertion below rather than by a timeout.
        Loopers.idleUntil(() -> recharge.findViewById(R.id.liner_noData).isShown()
                || !"￥50000.00".equals(text(recharge, R.id.text_recharge_total_money)));
        assertTrue(recharge.findViewById(R.id.liner_noData).isShown());

        Activity withdrawals = open(hub, R.id.liner_record_withdrawals);
        ListView rows = list(withdrawals);
        Loopers.idleUntil(() -> rows(rows) == 2);
        assertTrue(row(rows, 0).contains("￥3000.00|中国建设银行|手续费：￥0.00|"));
        assertEquals("￥4000.00", text(withdrawals, R.id.withdraw_total));
        filter(withdrawals, LocalDate.of(2024, 1, 11), LocalDate.of(2024, 1, 28));
        // Either condition ends the wait, so an empty result fails on the assertions below instead
        // of timing out.
        Loopers.idleUntil(() -> rows(rows) == 1 || withdrawals.findViewById(R.id.liner_noData).isShown());
        // The total falls from 4000.00 to 3000.00 when the filter leaves one row, and that row is
        // the cancelled one.
        assertEquals("￥3000.00", text(withdrawals, R.id.withdraw_total));
        assertTrue(row(rows, 0).contains("已取消"));
    }

    @Test
    public void pendingReceivedAndBidRecords_filteredByDate_aRowOpensItsPlanContractAndLoan() throws Exception {
        Activity dashboard = dashboard();
        Activity pending = open(dashboard, R.id.get_repay_record);
        assertEquals("待收记录", text(pending, R.id.title));
        ListView pendings = list(pending);
        Loopers.idleUntil(() -> rows(pendings) == 2);
        assertTrue(row(pendings, 0).contains("信用贷-个人消费周转|"));
        assertTrue(row(pendings, 1).contains("信用贷-装修分期|"));
        // The second row's 收款计划 link starts the plan screen, which next takes from the pending
        // list.
        tapText(rowView(pendings, 1), "收款计划");
        Activity plan = next(pending);
        // The plan's title only matches once its load has answered, so the six groups are counted
        // after that.
        stepUntil(() -> "信用贷-装修分期".equals(text(plan, R.id.pending_title)));
        assertEquals("收款计划", text(plan, R.id.title));
        assertEquals(6, ((ExpandableListView) plan.findViewById(R.id.expendlist)).getExpandableListAdapter().getGroupCount());

        // Opened again and left as its first load is about to go out.
        tapText(rowView(pendings, 1), "收款计划");
        Activity again = next(pending);
        PtrFrameLayout pull = again.findViewById(R.id.mPtrFrame);
        // step moves the clock 20 ms a tick and stops at the first tick where the pull frame is
        // refreshing, which is while the first load is under way; 1000 ms allows at most fifty
        // ticks.
        step(1000, pull::isRefreshing);
        leave(again);
        // Runs 25 ticks with nothing to wait for, so whatever that load posts after the screen was
        // left runs inside this test.
        step(500, () -> false);

        Activity hub = open(dashboard, R.id.liner_analysis_record);
        Activity received = open(hub, R.id.liner_record_repaied);
        assertEquals("已收记录", text(received, R.id.title));
        Loopers.idleUntil(() -> rows(list(received)) == 1);
        assertTrue(row(list(received), 0).contains("信用贷-装修分期|"));

        Activity bids = open(hub, R.id.liner_record_bid);
        ListView bidRows = list(bids);
        Loopers.idleUntil(() -> rows(bidRows) == 2);
        // The bid of 100 days ago, on a loan in repayment, which shows its plan and contract links.
        filter(bids, LocalDate.now().minusDays(130).withDayOfMonth(1), LocalDate.now().minusDays(50));
        Loopers.idleUntil(() -> rows(bidRows) == 1);
        View bid = rowView(bidRows, 0);
        assertTrue(shown(bid).contains("信用贷-装修分期|"));
        tapText(bid, "电子协议");
        // getNextStartedActivity takes the intent off the queue, so the one read next is from the
        // second tap.
        Intent contract = shadowOf(bids).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), contract.getComponent().getClassName());
        // Both links carry loan 1008: at the end of the contract's web address and as the loanId
        // extra.
        assertTrue(contract.getStringExtra("urlWeb").endsWith("1008"));
        bid.findViewById(R.id.pending_detail).performClick();
        Intent loan = shadowOf(bids).getNextStartedActivity();
        assertEquals(LendDetailActivity.class.getName(), loan.getComponent().getClassName());
        assertEquals("1008", loan.getStringExtra("loanId"));
    }

    @Test
    public void aLoadMoreThatFailed_loadsTheSamePageWhenTriedAgain() throws Exception {
        Activity hub = open(dashboard(), R.id.liner_analysis_record);
        ListView flows = list(open(hub, R.id.liner_record_cash));
        Loopers.idleUntil(() -> rows(flows) == 10);
        // Taps the footer while the server cannot be reached; the tap that follows must then ask
        // for the same second page.
        MeScreens.loadMoreWhileServerDown(flows);
        loadMore(flows);
        // Twelve is the count the unbroken path in the first test reaches, so page two was loaded
        // exactly once: a doubled page would give fourteen, a skipped one fewer than twelve.
        Loopers.idleUntil(() -> rows(flows) == 12);

        // Bids are added first so the first load fills a page of ten.
        placeBids(9);
        ListView bids = list(open(hub, R.id.liner_record_bid));
        Loopers.idleUntil(() -> rows(bids) == 10);
        MeScreens.loadMoreWhileServerDown(bids);
        // More bids are placed between the failed load and the retry, so the server holds other
        // rows on the second try.
        placeBids(9);
        loadMore(bids);
        Loopers.idleUntil(() -> rows(bids) == 11);
    }

    @Test
    public void assetsAnalysis_pieAndPerTypePendingPrincipalAndInterestUnderTheirLabels() throws Exception {
        Activity assets = open(dashboard(), R.id.liner_analysis);
        ListView types = assets.findViewById(R.id.assets_list);
        // The adapter and the total text must both be present before anything is counted.
        Loopers.idleUntil(() -> types.getAdapter() != null && !text(assets, R.id.ds_total_money).isEmpty());
        assertEquals(2, types.getAdapter().getCount());
        // Four pie entries for two listed types, two for each.
        assertEquals(4, ((PieChart) assets.findViewById(R.id.chart1)).getData().getDataSet().getEntries().size());

        // 存管信用标: 20000 for 30 days at 9.8%.
        ViewGroup depository = (ViewGroup) rowView(types, 1);
        assertEquals("20000.00", cell(depository, 0, 0));
        assertEquals("存管信用标待收本金", cell(depository, 1, 1));
        // 161.10 is 20000 × 0.098 × 30 / 365 = 161.0958…, rounded to cents.
        assertEquals("161.10", cell(depository, 0, 1));
        assertEquals("存管信用标待收利息", cell(depository, 1, 3));

        ViewGroup credit = (ViewGroup) rowView(types, 0);
        assertEquals("信用标待收本金", cell(credit, 1, 1));
        // The credit row's principal and interest plus the depository row's 20000.00 + 161.10 =
        // 20161.10; assertEquals uses BigDecimal.equals, which also compares scale, so the total
        // must show two decimals as the cells do.
        BigDecimal pending = new BigDecimal(cell(credit, 0, 0)).add(new BigDecimal(cell(credit, 0, 1)))
                .add(new BigDecimal("20161.10"));
        assertEquals(pending, new BigDecimal(text(assets, R.id.ds_total_money)));
    }

    /**
     * Every record screen keeps its rows in a view with this one id, so one lookup serves all of
     * them.
     */
    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.xlist_common);
    }

    /** The list's 查看更多 footer, tapped. */
    private static void loadMore(ListView list) {
        // The footer is the adapter's last position; getView with nothing to reuse builds a new
        // footer view, so the tap depends on getView setting its click handler and not on the view
        // shown on screen.
        tapText(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多");
    }

    /** The seeded user's bids of 100.00 on loan 1003, placed through the server's API. */
    private static void placeBids(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each bid is a POST to the stub server on its local port and the answer is thrown
            // away; only the row counts checked later show the bids went in.
            HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + StubServer.port() + "/v1/Bid/CreateLoanBid"))
                    .POST(HttpRequest.BodyPublishers.ofString("{\"UserGlobalId\":\"U0001\",\"LoanId\":\"1003\",\"BidMoney\":\"100\","
                            + "\"SecretPass\":\"E1DB6F0379E148A24BE84916D1457BD0\"}")).build(), HttpResponse.BodyHandlers.ofString());
        }
    }

    /** Runs the main looper up to the given time, 20 ms a step, until done. */
    private static void step(int millis, BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Advances the clock 20 ms a tick until millis is reached or done returns true, checking
        // done before each tick.
        for (int time = 0; time < millis && !done.getAsBoolean(); time += 20) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // At most 50 tasks run in a tick, so a task that keeps posting more cannot hold a tick
            // forever; tasks due later wait for a later tick.
            for (int task = 0; task < 50 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
    }

    /** The text in the row's line (0 values, 1 labels) at the given place. */
    private static String cell(ViewGroup row, int line, int place) {
        // Expects each line to be a ViewGroup of TextViews; any other layout throws
        // ClassCastException.
        return ((TextView) ((ViewGroup) row.getChildAt(line)).getChildAt(place)).getText().toString();
    }
}
