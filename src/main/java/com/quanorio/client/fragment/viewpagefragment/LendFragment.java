/*
 * Lazily loaded, paged loan list backed by a LendPresenter. onCreateView inflates the layout once,
 * and initViews builds the XListView and adapter and attaches a new presenter. Pull-to-refresh
 * resets pageNum to 1 and load-more increments it, each after 300 ms, before calling loadLoanList.
 * The fragment exposes pageNum, the fixed page size and loanType through its LoanShareView
 * getters. Results arrive in onStart, which replaces the list and decides whether load-more stays
 * enabled. onFinish swaps in the error layout, and two EventBus handlers reload from page 1.
 */
package com.quanorio.client.fragment.viewpagefragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.adapter.LendAdapter;
import com.quanorio.client.base.BaseLazyFragment;
import com.quanorio.client.been.busbeen.LoginRegisterGoneNewBannerBus;
import com.quanorio.client.been.busbeen.UpDataLendOrdinaryBus;
import com.quanorio.client.been.jsonbeen.LoanShareListBeen;
import com.quanorio.client.fragment.loan.LendPresenter;
import com.quanorio.client.fragment.loan.LoanShareView;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>description：散标
 */
public class LendFragment extends BaseLazyFragment implements XListView.XListViewListener, LoanShareView {
    private XListView listView;
    private LendAdapter adapter;
    /**
     * Only read by the UpDataLendOrdinaryBus handler.
     */
    private int pageIndex = 1;
    /**
     * The adapter is built over this list in initViews. onStart replaces the reference and hands
     * the new list to the adapter through setPageitem.
     */
    private List<LoanShareListBeen> loanList = new ArrayList<>();
    private LendPresenter presenter;
    private int cachedCount = 1;
    /**
     * One-based page counter exposed through getPageNum. It is reset to 1 on refresh and on both
     * bus events, and incremented on load-more.
     */
    private int pageNum = 1;
    private LinearLayout emptyLayout, contentLayout;
    private Button retryButton;
    private int spareCount = 1;
    private int spareIndex = 1;
    private View headerView;
    private View rootView;
    /**
     * Set to 1 until the register tip header has been added, then 2, so that header is added to
     * the list at most once.
     */
    private int headerState = 1;
    /**
     * Returned by getShareType; it stays empty when the no-argument constructor is used.
     */
    private String loanType = "";
    // 列表中位于第一条数据之前的行数
    private int headerOffset = 2;
    public LendFragment() {

    }

    public LendFragment(String loanType) {
        this.loanType = loanType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, but initViews still runs every time, rebuilding
        // the adapter and attaching a fresh presenter.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_lend_page, null);
        this.initViews();
        return rootView;
    }

    public void initButton(View view) {

    }

    /**
     * 初始化
     */
    public void initViews() {
        contentLayout = rootView.findViewById(R.id.frame_listView);
        emptyLayout = rootView.findViewById(R.id.liner_noWork);
        retryButton = rootView.findViewById(R.id.netWork_btn);
        this.initButton(retryButton);

        listView = rootView.findViewById(R.id.xlist_common);
        adapter = new LendAdapter(getActivity(), loanList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Load-more stays off until a result fills whole pages (see onStart).
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // The click position counts header rows, so headerOffset is subtracted to reach
                // the data row. For example, with headerOffset 2, position 2 is loanList[0], and
                // positions 0 and 1 are rejected here.
                if (loanList != null && index - headerOffset >= 0 && loanList.size() > 0) {
                    // The keys "loanId", "loanLend" and "BindIndex" are the extras that
                    // LendDetailActivity.initData reads back. "2" is sent as loanLend, and the
                    // loan's type is sent as BindIndex.
                    IntentHelper.getInstance().startActivity(getActivity(), LendDetailActivity.class, "loanId", loanList.get(index - headerOffset).getId(),
                            "loanLend", "2", "BindIndex", loanList.get(index - headerOffset).getLoanType());
                }
            }
        });
        presenter = new LendPresenter();
        presenter.attachView(this);
        presenter.start(getActivity());
    }

    @Override
    public void onRefresh() {
        // pageNum is reset inside the delayed task, right before the load, so the request always
        // asks for page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                presenter.loadLoanList();
            }
        }, 300);
    }

    @Override
    public void onStart(Object loanShareResult) {
        updateRefreshTime();
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // A stored "IsLogin" of "0", or none stored, means logged out. The register tip header is
        // then added, once.
        String isLogin = AccountManager.getInstance().getStoredString(getActivity(), "IsLogin");
        if (isLogin.equals("0") || isLogin.isEmpty()) {
            if (headerState == 1) {
                headerState = 2;
                headerView = createRegisterTipView();
                listView.addHeaderView(headerView);
            }
            headerOffset = 2;
        } else if (loanList == null || loanList.size() <= 0 || headerState != 2) {
            headerOffset = 1;
        } else {
            headerOffset = 2;
        }
        loanList = (List<LoanShareListBeen>) loanShareResult;
        adapter.setPageitem(loanList);
        // Integer division of the total by the pages requested. For example, pageNum 2 with 20
        // items gives 20/2 = 10, which equals the page size, so load-more stays on. With 15 items,
        // 15/2 = 7, so it turns off.
        listView.setPullLoadEnable(loanList.size() / pageNum == getPageSize());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The increment happens just before the load, so getPageNum already reports the
                // next page when loadLoanList runs.
                pageNum++;
                presenter.loadLoanList();
            }
        }, 300);
    }

    @Override
    public void onNext(Object loanShareResult) {
        // Only the indicators and the refresh time change here; the list is left as it is.
        updateRefreshTime();
    }

    private void updateRefreshTime() {
        // Both indicators are stopped because either a refresh or a load-more may be the one that
        // finished.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(UtilTools.getDateFormat().format(new Date(System.currentTimeMillis())));
    }

    @Override
    public int getPageSize() {
        // Fixed page size, also used for the load-more check in onStart.
        return 10;
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {

    }

    @Override
    protected void onFirstVisible() {
        // The first load starts only while nothing has been loaded yet.
        if (loanList != null && loanList.size() <= 0) {
            updateRefreshTime();
            loadIfEmpty();
        }
    }

    @Override
    public void showShareList(Object loanShareResult) {

    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void onFinish(Object o) {
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public ArrayList<LoanShareListBeen> getShareList() {
        // The cast holds only while loanList is an ArrayList, including whatever onStart
        // assigned.
        return (ArrayList<LoanShareListBeen>) loanList;
    }

    @Override
    public String getShareType() {
        return loanType;
    }

    private void loadIfEmpty(){
        // 数据为空
        if (loanList.size() > 0) {
            return;
        }
        // The refreshing check keeps a second refresh from starting while one is already running.
        if (loanList.size() <= 0 && !listView.refreshing) {
            listView.startRefresh();
        }
    }


    @Subscribe
    public void onMessageEvent(LoginRegisterGoneNewBannerBus bus) {
        // msgFlag true hides the tip header. The header is made GONE and given a negative top
        // padding equal to its height, but it stays in the list, so headerOffset is kept at 2.
        // msgFlag false shows the header again and reloads page 1 after 300 ms.
        if (bus != null && headerView != null) {
            if (bus.msgFlag) {
                headerOffset = 2;
                headerView.setVisibility(View.GONE);
                headerView.setPadding(0, -headerView.getHeight(), 0, 0);
                if (registerBanner != null) {
                    registerBanner.setVisibility(View.GONE);
                }
            } else {
                headerView.setVisibility(View.VISIBLE);
                headerView.setPadding(0, 0, 0, 0);
                if (registerBanner != null) {
                    registerBanner.setVisibility(View.VISIBLE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        presenter.loadLoanList();
                    }
                }, 300);
            }
        }
    }

    @Subscribe
    public void onMessageEvent(UpDataLendOrdinaryBus bus) {
        // LendDetailActivity posts this event after a login there, and this fragment reloads from
        // page 1.
        if(bus != null && pageIndex == 1){
            pageNum = 1;
            presenter.loadLoanList();
        }
    }
}
