/*
 * Base fragment that ties each fragment to EventBus for its whole life, registering in onCreate
 * and unregistering in onDestroy. It also reports page start and end to the analytics agent on
 * resume and pause, keyed by the subclass's simple name. Subclasses can read the display size in
 * pixels after calling initScreenSize.
 */
package com.quanorio.client.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment{
    public int screenWidth,screenHeight;
    /**
     * Needs an attached activity, because getActivity() is dereferenced directly; call it from
     * onAttach onward.
     */
    public void initScreenSize() {
        WindowManager windowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }
    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //订阅事件
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅事件
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // The page name is the runtime subclass name, so each subclass shows up as its own page,
        // and this end call pairs with the start call in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

}
