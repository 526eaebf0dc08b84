/*
 * Shows a pull-to-refresh list of the newest activities, fed by a presenter that reads the page
 * index, page size and shared list back through this view. On creation the adapter is bound to the
 * same list the presenter gets, and an empty list starts a refresh at once. Pull-refresh and the
 * network button reset to page 1, load-more advances the page, and both pull actions wait one
 * second before asking the presenter. Presenter callbacks stop the refresh indicators and switch
 * the list and error states.
 */
package com.quanorio.client.findactivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView;
import com.quanorio.client.R;
import com.quanorio.client.adapter.NewestAdapter;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.jsonbeen.NewActivityBeen;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.findactivity.newactivity.NewActivityController;
import com.quanorio.client.findactivity.newactivity.NewestView;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.webactivity.WebDetailActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * 最新活动界面
 */
@LayoutInject(R.layout.activity_pull_listview)
public class NewestActivity extends BaseQuanorioActivity implements XListView.XListViewListener, NewestView {

    @ViewInject(R.id.xlist_common)
    private XListView listView;
    private NewestAdapter adapter;
    private NewActivityController presenter = new NewActivityController();
    /**
     * One-based page number; the presenter reads it through getPageIndex, so it must be set before
     * each requestData call.
     */
    private int pageIndex =1;
    private int pageSize = 10;
    /**
     * Shared with the adapter and returned by getNewActivityList, so the presenter and the adapter
     * work on this one list.
     */
    private ArrayList<NewActivityBeen> activities = new ArrayList<>();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        initTitleViews();
        initViews();
    }

    public void initViews() {
        titleView.setText("最新活动");

        initListViews();   //显示ListView状态
        initNoWorkViews();
        // The view is attached before start so any callback that start triggers reaches this
        // activity.
        presenter.attachView(this);
        presenter.start(context);
        adapter = new NewestAdapter(context,activities);
        listView.setAdapter(adapter);

        // Load-more stays off until onStart sees a full set of pages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(this);
        finishRefresh();
        // With nothing loaded yet, this starts the pull-refresh so the first page is fetched
        // without user action.
        updateEmptyView();      //空视图

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's first row is its refresh header, so data rows are shifted by one;
                // tapping the header gives -1 and is ignored.
                position = position - 1;
                if (position >= 0) {
                    ToastUtil.show("  查看活动详情  " + activities.get(position).getLink());
                    // The toast shows for every row, but the detail screen opens only when the row
                    // has a non-empty link.
                    if(StringUtil.isNotEmpty(activities.get(position).getLink())){
                        IntentHelper.getInstance().startActivity(context, WebDetailActivity.class,activities.get(position).getLink(),activities.get(position).getTitle(),1);
                    }
                }
            }
        });
        // Despite its name, this call only installs the retry listener on the network button; it
        // does not click it.
        OnClick(netWorkButton);       //网络异常按钮
    }

    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(UtilTools.getDateFormat().format(new Date(System.currentTimeMillis())));
    }

    private void updateEmptyView(){
        if (activities.size() > 0){
            return;
        }
        if (activities.size() <= 0){
            // Skipped while a refresh is already running, so a second refresh is not started on
            // top of it.
            if (!listView.refreshing){
                listView.startRefresh();
            }
        }
    }

    @Override
    public void OnClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.netWork_btn:
                        pageIndex = 1;
                        presenter.requestData();
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The request runs one second (1000 ms) after the pull, on the main thread's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                presenter.requestData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the request so the presenter reads the next page number.
                pageIndex++;
                presenter.requestData();
            }
        }, 1000);
    }

    @Override
    public void showData(Object data) {
        finishRefresh();
        showListState(2);
    }

    @Override
    public void onStart(Object data) {
        showListState(1);
        showNoWorkState(1);

        // The data must be an ArrayList of NewActivityBeen; any other type fails this cast with a
        // ClassCastException.
        adapter.setNewActivityBeens((ArrayList<NewActivityBeen>)data);
        adapter.notifyDataSetChanged();
        finishRefresh();
        // Integer division: with pageSize 10, 20 items on page 2 give 20/2 = 10 and enable
        // load-more, while 15 items give 7 and disable it.
        listView.setPullLoadEnable(activities.size() / pageIndex == pageSize);
    }

    @Override
    public void onNext(Object data) {
        finishRefresh();
    }

    @Override
    public void onFinish(Object data) {
        finishRefresh();
        showNoWorkState(2);
    }

    /**
     * Read by the presenter to build the request; together with getPageSize and getNewActivityList
     * it forms the view's side of the paging contract.
     */
    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public ArrayList<NewActivityBeen> getNewActivityList(){
        return activities;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A refresh or load-more still waiting its second would run on the cleared presenter.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null){
            // 清空已绑定的视图
            presenter.detachView();
            presenter = null;
        }
    }
}
