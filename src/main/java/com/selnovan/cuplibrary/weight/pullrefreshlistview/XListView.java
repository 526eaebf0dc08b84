/*
 * Extends a ListView with a header row whose visible height follows the finger and a footer row
 * that asks for more data. onTouchEvent sizes the header during a downward drag at the top of the
 * list, and on release either starts a refresh or closes the header. onScrollStateChanged and a
 * footer tap start loading more. Each action sets its flag and calls the listener, and stays in
 * progress until the host calls stopRefresh or stopLoadMore, which are the only ways back. This
 * touch handling runs before the list's own, which still scrolls as usual.
 */
package com.selnovan.cuplibrary.weight.pullrefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header (always the list's first row, so item positions
 * start at 1) and a "load more" footer. Both are built in code.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * onRefresh comes from a completed pull or a startRefresh call. onLoadMore comes at most once
     * until stopLoadMore runs.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // The header is pulled at this fraction of the finger's movement.
    private static final float PULL_RATIO = 1 / 1.8f;

    // True from the start of a refresh, pulled or started by startRefresh, until stopRefresh.
    public boolean refreshing;

    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    /**
     * Off by default, so the footer content stays hidden until setPullLoadEnable(true).
     */
    private boolean pullLoadEnable;
    private boolean loadingMore;
    /**
     * -1 means no gesture is being tracked; the first move after it counts as zero distance.
     */
    private float lastY = -1;

    // Full height of the header content; pulling past it and letting go starts a refresh.
    private final int headerHeight;
    /**
     * The header's current visible height, never negative; 0 means closed.
     */
    private int headerVisibleHeight;
    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerHint;
    private final TextView headerTime;

    private final LinearLayout footerContent;
    private final ProgressBar footerProgress;
    private final TextView footerHint;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp; for example, 180 px at density 3.
        headerHeight = (int) (60 * density);

        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding((int) (8 * density), 0, 0, 0);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        texts.addView(headerHint);
        headerTime = new TextView(context);
        texts.addView(headerTime);
        headerContent.addView(texts);

        // header shows only the bottom headerVisibleHeight pixels of the content. It sits in a
        // wrapper because a list row of height 0 would be measured at its full height.
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM);
        header.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        LinearLayout headerWrapper = new LinearLayout(context);
        headerWrapper.addView(header, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Passing false for isSelectable keeps the header from being clicked as a list item.
        addHeaderView(headerWrapper, null, false);

        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footerContent.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerContent.addView(footerProgress);
        footerHint = new TextView(context);
        footerHint.setText("查看更多");
        footerContent.addView(footerHint);
        footerContent.setVisibility(View.GONE);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The wrapper stays in the list; only its content is hidden while loading more is off.
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        // The list listens to its own scrolling. A host call to setOnScrollListener would replace
        // this listener, and loading more at the end of the list would stop.
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Turning this off hides the footer but leaves a load already in progress running until
        // stopLoadMore.
        footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        // Shown under the hint exactly as given; stopRefresh does not update it.
        headerTime.setText(time);
    }

    // Opens the header in its refreshing state and calls onRefresh, as a completed pull does.
    public void startRefresh() {
        // Runs even when refreshing is already true, so every call reaches onRefresh.
        refreshing = true;
        setHeaderVisibleHeight(headerHeight);
        headerProgress.setVisibility(View.VISIBLE);
        headerHint.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        // Closes the header at once, with no animation.
        setHeaderVisibleHeight(0);
        headerProgress.setVisibility(View.GONE);
        headerHint.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        footerHint.setText("查看更多");
    }

    private void startLoadMore() {
        // Guards the footer tap and the end-of-list scroll alike, so neither can start a second
        // load before stopLoadMore.
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderVisibleHeight(int height) {
        // Upward drags can produce negative heights; these clamp to 0 and close the header.
        headerVisibleHeight = Math.max(height, 0);
        // Changes the params of the header inside its wrapper, which is the height the list row
        // shows.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
        lp.height = headerVisibleHeight;
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after a reset adds nothing, so a gesture with no recorded start
                // does not open the header on its first move.
                float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header grows only at the top of the list and only when not refreshing. Once
                // open, it also follows upward moves, which shrink it.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerVisibleHeight > 0 || deltaY > 0)) {
                    // For example, a 90 px downward move adds 50 px. With headerHeight at 180, the
                    // header passes full height after about 324 px of finger travel from closed.
                    setHeaderVisibleHeight(headerVisibleHeight + (int) (deltaY * PULL_RATIO));
                    headerHint.setText(headerVisibleHeight > headerHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list at its first row, so the drag opens the header instead of
                    // scrolling items.
                    setSelection(0);
                }
                break;
            // Up, cancel and every other action, including a second finger's events, end the pull
            // here.
            default:
                lastY = -1;
                if (!refreshing && headerVisibleHeight > 0) {
                    // A release past full height starts a refresh: with headerHeight at 180, a
                    // header open 200 px refreshes, while one open 150 px snaps closed.
                    if (pullRefreshEnable && headerVisibleHeight > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        // The list still handles every event, so scrolling and item clicks work alongside the
        // pull.
        return super.onTouchEvent(ev);
    }

    // Scrolling to the end and stopping there loads more, as tapping the footer does.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this holds once the footer row is on
        // screen. startLoadMore drops the call while loading more is off.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
