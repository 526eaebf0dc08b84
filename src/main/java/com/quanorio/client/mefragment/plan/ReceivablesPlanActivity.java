/*
 * Shows the repayment-collection plan for one loan. setupViews reads loanId and pageType from
 * IntentHelper extras, attaches a ReceivablePlanPresenter to this view and configures
 * pull-to-refresh. On start it either shows the no-network state or triggers an automatic refresh
 * that fetches page 1. The getters expose loan id, page type, page and page size for the view
 * contract. onStart fills the summary figures and binds the expandable plan list, while onNext,
 * showEmpty and onFinish only close the refresh or switch display states. onDestroy detaches and
 * clears the presenter, and the delayed refresh checks for that before fetching.
 */
package com.quanorio.client.mefragment.plan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.adapter.ReceiablePlanAdapter;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.jsonbeen.ReceiablePlanBeen;
import com.quanorio.client.been.jsonbeen.ReceiablePlanListBeen;
import com.quanorio.client.mefragment.plan.receivable.ReceivablePlanPresenter;
import com.quanorio.client.mefragment.plan.receivable.ReceivablesPlanView;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.weight.CustomExpandableListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

@LayoutInject(value = R.layout.activity_receivable_plan)
public class ReceivablesPlanActivity extends BaseQuanorioActivity implements ReceivablesPlanView {

    @ViewInject(value = R.id.repay_use_coupons)
    private TextView useCouponsText;
    @ViewInject(value = R.id.repay_increase)
    private TextView increaseText;
    @ViewInject(value = R.id.repay_coupons_time)
    private TextView couponsTimeText;
    @ViewInject(value = R.id.pending_title)
    private TextView titleText;

    @ViewInject(value = R.id.mPtrFrame)
    private PtrClassicFrameLayout ptrFrame;
    @ViewInject(value = R.id.mScrollView)
    private ScrollView scrollView;
    @ViewInject(value = R.id.liner_plan_gone)
    private LinearLayout planGoneLayout;
    @ViewInject(value = R.id.user_coupons)
    private LinearLayout userCouponsLayout;

    private ReceivablePlanPresenter presenter;

    private ReceiablePlanAdapter adapter;

    @ViewInject(value = R.id.expendlist)
    private CustomExpandableListView expandableList;

    @ViewInject(value = R.id.repay_money)
    private TextView moneyText;
    @ViewInject(value = R.id.repay_repaied_money)
    private TextView repaidMoneyText;
    @ViewInject(value = R.id.repay_penalty)
    private TextView penaltyText;

    /**
     * Replaced in setupViews by the intent extra; the same holds for pageType.
     */
    private String loanId = "";
    private String pageType = "1";
    private ArrayList<ReceiablePlanBeen> receivablePlans = new ArrayList<>();
    /**
     * Every fetch in this class resets page to 1 first, and pageSize stays 10, so both are
     * effectively constant here.
     */
    private int page = 1;
    private int pageSize = 10;


    /**
     * Does not handle a click itself: it installs a listener on v, and only the network-retry
     * button id does anything; other ids fall through the switch.
     */
    @Override
    public void OnClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.netWork_btn:
                        LoadingDialog.getInstance().show(context);
                        // The retry restarts from the first page, matching the pull-to-refresh
                        // path.
                        page = 1;
                        presenter.fetchPlanList();
                        break;
                }
            }
        });
    }

    public void setupViews() {
        titleView.setText("收款计划");
        // These casts overwrite the field defaults with whatever the extras hold.
        loanId = (String) IntentHelper.getInstance().getExtra("loanId");
        pageType = (String) IntentHelper.getInstance().getExtra("pageType");
        initListViews();
        initNoWorkViews();
        // The presenter is attached before start and before any refresh can reach fetchPlanList in
        // the callbacks below.
        presenter = new ReceivablePlanPresenter();
        presenter.attachView(this);
        presenter.start(context);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull is judged against scrollView rather than the content argument, so refresh
                // is offered only when the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been closed meanwhile, which drops the presenter.
                        if (presenter == null) return;
                        page = 1;
                        presenter.fetchPlanList();
                    }
                }, 200);
            }
        });
        // With a ratio of 1.2, the header must be pulled to 1.2 times its height before release
        // starts a refresh. Because pullToRefresh is false, the refresh fires on release rather
        // than while pulling.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);       //刷新需要的高度
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);   //在刷新的时候保持头部，直到释放刷新事件。

        // Without a network there is no fetch at all. With one, autoRefresh after 100 ms runs
        // onRefreshBegin, which fetches page 1 200 ms later.
        if (!UtilTools.isNetworkConnected(context)) {      //没有网络
            showNoWorkState(2);
        } else {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {           //下拉刷新
                    ptrFrame.autoRefresh();
                }
            }, 100);
        }

        // netWorkButton is inherited from the base activity and gets the retry listener here.
        OnClick(netWorkButton);
    }

    @Override
    public void onStart(Object o) {
        // Both states use 1, the value for loaded data, as opposed to 2, which onFinish and
        // showEmpty use.
        showNoWorkState(1);
        showListState(1);
        // Expects the loaded result to be a ReceiablePlanListBeen; any other object fails the
        // cast.
        ReceiablePlanListBeen planListBeen = ((ReceiablePlanListBeen) o);
        titleText.setText(planListBeen.getLoanTitle());
        moneyText.setText("￥" + planListBeen.getTotalDs());
        repaidMoneyText.setText("￥" + planListBeen.getTotalYs());
        penaltyText.setText("￥" + planListBeen.getTotalYqfx());
        String lv = planListBeen.getIncreaseLv();

        // The row shows only for a non-empty rate that parses to a nonzero number: "0" parses to 0
        // and gives GONE, while "1.5" gives VISIBLE. The rate must therefore be numeric when
        // non-empty.
        if (!TextUtils.isEmpty(lv) && Double.parseDouble(lv) != 0) {
            planGoneLayout.setVisibility(View.VISIBLE);
        } else {
            planGoneLayout.setVisibility(View.GONE);
        }

        useCouponsText.setText(planListBeen.getIncreaseLv() + "%");
        increaseText.setText(planListBeen.getIncreaseMoney());

        // INVISIBLE keeps the row's space in the layout. The date is formatted only when a rate is
        // present.
        if (UtilTools.isEmpty(planListBeen.getIncreaseLv())) {
            userCouponsLayout.setVisibility(View.INVISIBLE);
        } else {
            userCouponsLayout.setVisibility(View.VISIBLE);
            couponsTimeText.setText(UtilTools.formatDate(planListBeen.getIncreaseTime(), "yyyy-MM-dd"));
        }

        // The response list replaces the field, so getReceivablePlans returns what the adapter
        // shows.
        receivablePlans = planListBeen.getReceiablePlanBeen();
        adapter = new ReceiablePlanAdapter(context, receivablePlans);
        expandableList.setAdapter(adapter);
        expandableList.setFocusable(false);
        // The first group is expanded before the height is set, so setListViewHeight runs with
        // that state.
        expandableList.expandGroup(0);    //设置第一条展开
        UtilTools.setListViewHeight(expandableList);
        // With page always 1, this reduces to size == 10. For example, 10 items gives 10 / 1 ==
        // 10, so pulling mode is enabled; 7 items gives false.
        ptrFrame.setPullToRefresh(receivablePlans.size() / page == pageSize);
        ptrFrame.refreshComplete();
        adapter.collapseGroup(0);

        // These setters replace any listener from an earlier load rather than adding a second one.
        // On expand, every other group in the list is collapsed, so one group stays open.
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                adapter.expandAll();
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableList.collapseGroup(i);
                    }
                }
                adapter.collapseGroup(groupPosition);
            }
        });

        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.expandAll();
                adapter.expandGroup(groupPosition);

            }
        });
    }

    @Override
    public String getPageType() {
        return pageType;
    }

    @Override
    public void onNext(Object o) {
        // Only closes the refresh header; the list is left unchanged.
        ptrFrame.refreshComplete();
    }

    @Override
    public String getLoanId() {
        return loanId;
    }

    @Override
    public void showEmpty(Object o) {
        // Uses list state 2 together with the empty-plan tip text.
        showListState(2);
        noDataTipView.setText("暂无收款计划");
    }

    @Override
    public ArrayList<ReceiablePlanBeen> getReceivablePlans() {
        return receivablePlans;
    }

    @Override
    public void onFinish(Object o) {
        // Uses the same state 2 that setupViews shows when there is no network.
        showNoWorkState(2);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @ViewInject fields, and setupViews uses them, so it runs after
        // injection and the title setup.
        ActivityHelper.inject(this);
        initTitleViews();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field lets the pending postDelayed refresh see null and skip fetchPlanList.
        if (presenter != null) {
            // The view, model and subscriptions are released before the presenter is dropped.
            presenter.detachView();
            presenter = null;
        }
    }
}
