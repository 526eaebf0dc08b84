/*
 * Process-wide application object that stores itself as a static singleton in onCreate. It holds
 * shared mutable state that screens read and write directly: activity lists, the open tab and the
 * refresh flags. On startup it initialises crash reporting and analytics, then builds one Picasso
 * instance that downloads through the shared OkHttp client.
 */
package com.quanorio.client.application;

import android.support.multidex.MultiDexApplication;

import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.http.HttpClientFactory;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class QuanorioApplication extends MultiDexApplication{

    /**
     * Public lists that other classes add to and remove from directly; nothing here manages them.
     */
    public ArrayList<BaseQuanorioActivity> activities = new ArrayList<>();
    public ArrayList<BaseQuanorioActivity> finishingActivities = new ArrayList<>();
    /** 1 while the me tab's money data is to be reloaded on resume; 2 once loaded or after logout. */
    public int meRefreshState = 1;
    /** The open main tab: 1 home, 2 investment, 3 find, 4 me. */
    public int currentTab = 1;
    public int stateC = 1;

    /**
     * Stays null until onCreate runs, so getInstance returns null before then.
     */
    private static QuanorioApplication instance;
    private Picasso picasso;

    public static QuanorioApplication getInstance(){
        return instance;
    }

    public Picasso getPicasso(){
        return picasso;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.isDebug = false;
        // Set right after super.onCreate so the SDK setup below and any later caller can already
        // reach the instance.
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(true);
        Picasso.Builder builder = new Picasso.Builder(this);
        // Images are fetched with HttpClientFactory's OkHttp client, sharing its settings. Logging
        // and Picasso's on-image source indicators are turned on.
        builder.downloader(new OkHttp3Downloader(HttpClientFactory.getClient())).loggingEnabled(true).indicatorsEnabled(true);
        picasso = builder.build();
    }
}
