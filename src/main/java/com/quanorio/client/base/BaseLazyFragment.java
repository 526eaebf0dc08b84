/*
 * Base fragment that turns the platform visibility hint into two hooks: onFirstVisible, run once
 * per fragment life, and onVisibleChanged, run on each show and on each hide that follows a show.
 * Visibility can arrive before or after the view exists. onViewCreated handles the case where the
 * fragment is already visible when its view is built, and setUserVisibleHint handles later
 * changes. The two paths share firstLoadPending, loaded and cachedView. Like the plain base
 * fragment, it also registers with EventBus and reports analytics pages. createRegisterTipView
 * builds a bottom register banner and records its container in registerBanner.
 */
package com.quanorio.client.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.register.RegisterActivity;
import com.quanorio.client.util.IntentHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 * 在 onViewCreated 和 setUserVisibleHint 中处理懒加载
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * 当前是否处于可见状态
     */
    private boolean loaded;

    /**
     * 第一次检测可见时是否需要加载
     */
    private boolean firstLoadPending;
    /**
     * 当被缓存 View 时，重新进行 onViewCreated 时要使用上次的 View
     */
    private boolean useFirstView;
    /**
     * The first view this fragment created; a null value means no view has been seen yet, and
     * setUserVisibleHint ignores calls until it is set.
     */
    private View cachedView;
    public LinearLayout registerBanner;
    /**
     * Called from both onCreate and onDestroy, so a fresh life always starts with the
     * first-visible hook pending and no cached view.
     */
    private void resetState() {
        firstLoadPending = true;
        loaded = false;
        cachedView = null;
        useFirstView = true;
    }

    protected void onFirstVisible() {
    }//第一次显示

    //可见状态变化
    protected void onVisibleChanged(boolean visible) {

    }
    //加载底部注册图
    public View createRegisterTipView(){
        // Inflated without a parent, so the caller decides where the banner goes and which layout
        // params it gets.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_regeste_tip,
                null);
        ImageView imageView = view
                .findViewById(R.id.image_regiter);
        AccountManager.getInstance().loadImageNoCache(getActivity(),imageView, ApiConstants.announcementImageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens the register screen, passing the extras "RegisterPage"
                // and "2" through IntentHelper.
                IntentHelper.getInstance().startActivity(getActivity(),RegisterActivity.class,"RegisterPage","2");
            }
        });
        //注册banner整体
        registerBanner=view.findViewById(R.id.liner_register_new_banner);
        // registerBanner is set as a side effect, so it is only non-null after this method has run
        // at least once.
        return view;
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before registering, so the lazy-load flags are ready before any event or view
        // callback can arrive.
        resetState();
        //订阅事件
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅事件
        resetState();
        // Unregisters after resetState; this pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
        @Override
    public void onDestroyView() {
        super.onDestroyView();
        }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view of this fragment's life is recorded. onDestroyView does not clear
        // cachedView, so when the view is rebuilt this block is skipped and no visibility hook
        // fires from here.
        if (cachedView == null) {
            cachedView = view;
            // Covers the case where the hint was already true before the view existed;
            // setUserVisibleHint returned early then, so the hooks fire here instead.
            if (getUserVisibleHint()) {
                if (firstLoadPending) {
                    onFirstVisible();
                    firstLoadPending = false;
                }
                onVisibleChanged(true);
                loaded = true;
            }
        }
        // useFirstView stays true after resetState, so super always receives the first cached view
        // rather than the newly created one.
        super.onViewCreated(useFirstView ? cachedView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // View 尚未创建时不处理
        if (cachedView == null) {
            // Before the view exists nothing is reported; onViewCreated replays a true hint later.
            return;
        }

        // Runs the one-time hook before onVisibleChanged, so a subclass sees the first load first
        // and then the visible event.
        if (firstLoadPending && visible) {// 第一次进入该Fragment
            onFirstVisible();
            firstLoadPending = false;
        }
        if (visible) {
            // Fires on every true hint, even if already loaded, so a subclass may get
            // onVisibleChanged(true) twice in a row.
            onVisibleChanged(true);
            loaded = true;
        } else {
            // The false event is sent only after a true one, so hiding a page that was never shown
            // reports nothing. For example, the sequence true, false, false gives one false event.
            if (loaded) {
                loaded = false;
                onVisibleChanged(false);
            }
        }

    }
}
