/*
 * Hosts the app's four bottom tabs, each backed by a fragment that is created on first use and
 * afterwards only shown or hidden inside one container. Tab changes come from the radio group
 * listener, or from the delayed select and show helpers, and go into switchTab. switchTab hides
 * every visible fragment, shows the chosen one, recolors the labels and records the tab in the
 * application object. The me tab is gated on a stored login flag. At startup a config presenter
 * fetches the web config, then 300 ms later an app version check whose result may open an update
 * dialog, and two back presses within two seconds close the activity.
 */
package com.quanorio.client;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnovan.cuplibrary.weight.storage.SpUtil;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.application.QuanorioApplication;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.base.config.ConfigPresenter;
import com.quanorio.client.base.config.ResultCallback;
import com.quanorio.client.been.busbeen.IntentMeActivityBus;
import com.quanorio.client.been.busbeen.MechooseShowBus;
import com.quanorio.client.been.busbeen.RealNameBus;
import com.quanorio.client.been.busbeen.WithdrawalsTxUpdataBus;
import com.quanorio.client.been.jsonbeen.GetPackAgeInfoBeen;
import com.quanorio.client.been.jsonbeen.SysVersionBeen;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.fragment.FindFragment;
import com.quanorio.client.fragment.HomeFragment;
import com.quanorio.client.fragment.LendMainFragment;
import com.quanorio.client.fragment.MeChooseFragment;
import com.quanorio.client.login.LoginActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LayoutInject(value = R.layout.activity_main)
public class MainActivity extends BaseQuanorioActivity implements ResultCallback {
    @ViewInject(value = R.id.group)
    private RadioGroup tabGroup;

    @ViewInject(value = R.id.home_page)
    private RadioButton homeTab;

    @ViewInject(value = R.id.Investment_page)
    private RadioButton investmentTab;

    @ViewInject(value = R.id.find_page)
    private RadioButton findTab;

    @ViewInject(value = R.id.me_page)
    private RadioButton meTab;

    @ViewInject(value = R.id.fram_fragment)
    private FrameLayout fragmentContainer;

    private FindFragment findFragment;
    private MeChooseFragment meChooseFragment;
    private HomeFragment homeFragment;
    private LendMainFragment lendMainFragment;

    private FragmentTransaction transaction;
    private ConfigPresenter presenter;

    /**
     * These finals have constant initializers, so switchTab can use them as case labels; they are
     * positions 0 to 3 and are not the values written to currentTab.
     */
    final int homeIndex = 0;
    final int investmentIndex = 1;
    final int findIndex = 2;
    final int meIndex = 3;
    /**
     * Radio button ids of all four tabs, filled by initTabs; highlightTab greys every id in this
     * list, so the list must be filled before the first switchTab.
     */
    private ArrayList<Integer> tabIds = new ArrayList<Integer>();
    /**
     * Time of the last back press that showed the exit toast; 0 means no press yet, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;

    private final int initialTab = 2;
    
    /**
     * Each checked id maps to one tab; the four tests are separate ifs, but any single id matches
     * at most one of them.
     */
    private void setupTabListener(RadioGroup tabs){
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.home_page)
                {
                    switchTab(homeIndex);
                }
                if (checkedId == R.id.find_page)
                {
                    switchTab(findIndex);
                }
                if (checkedId==R.id.me_page)
                {
                    // An "IsLogin" value of "0" or empty counts as logged out. The me tab is then
                    // refused, home is shown instead and the login screen opens with loginPage
                    // "2". Checking homeTab re-enters this listener with home_page before the
                    // direct switchTab(homeIndex) runs.
                    if (SpUtil.get(context, "IsLogin", "").toString().equals("0") || !StringUtil.isNotEmpty(SpUtil.get(context, "IsLogin", "").toString())) {
                        homeTab.setChecked(true);
                        switchTab(homeIndex);
                        IntentHelper.getInstance().startActivity(
                                context, LoginActivity.class, "loginPage", "2");
                    } else {
                        switchTab(meIndex);
                    }
                }
                if (checkedId==R.id.Investment_page)
                {
                    switchTab(investmentIndex);
                }
            }
        });
    }

    /**
     * Takes a radio button view id, not a tab index. Every id in tabIds is set grey first, then
     * the given one blue; for example, R.id.find_page leaves only the find label highlighted.
     */
    private void highlightTab(int index) {
        for (int i = 0; i < tabIds.size(); i++) {
            RadioButton btn = findViewById(tabIds.get(i));
            btn.setTextColor(Color.parseColor("#767676"));
        }
        RadioButton currentBtn = findViewById(index);
        currentBtn.setTextColor(Color.parseColor("#38bafe"));
    }
    public void initTabs(){
        tabIds.add(R.id.home_page);
        tabIds.add(R.id.Investment_page);
        tabIds.add(R.id.find_page);
        tabIds.add(R.id.me_page);

        // Home is checked before the listener is attached, so no change callback fires here and
        // the explicit switchTab does the first fragment add.
        homeTab.setChecked(true);
        switchTab(homeIndex);

        setupTabListener(tabGroup);

        // The presenter reports back through this activity's ResultCallback methods, and onResult
        // handles the version data.
        presenter = new ConfigPresenter();
        presenter.attachView(this);
        presenter.start(context);
        presenter.fetchWebConfig();
        
        // The version check runs 300 ms later; loadData skips it if onDestroy has already cleared
        // the presenter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        },300);
    }

    /**
     * Each call builds its own transaction. Everything visible is hidden first, so only the chosen
     * fragment remains shown. currentTab records the open tab as 1 to 4.
     */
    public void switchTab(int index){
        // Held in a field, but replaced on every call, so it only refers to the latest switch.
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (index){
            case homeIndex:
                MobclickAgent.onEvent(context,"Home_Click");
                highlightTab(R.id.home_page);
                // Each fragment is created and added once, then reused through show, so it keeps
                // its state across tab changes.
                if(homeFragment ==null){
                    homeFragment =new HomeFragment();
                    transaction.add(fragmentContainer.getId(), homeFragment);
                }else{
                    transaction.show(homeFragment);
                }
                QuanorioApplication.getInstance().currentTab = 1;
                break;
            case investmentIndex:
                MobclickAgent.onEvent(context,"Lend_Click");
                highlightTab(R.id.Investment_page);
                if(lendMainFragment ==null){
                    lendMainFragment =new LendMainFragment();
                     transaction.add(fragmentContainer.getId(), lendMainFragment);
                }else{
                    transaction.show(lendMainFragment);
                }
                QuanorioApplication.getInstance().currentTab = 2;
                break;
            case findIndex:
                MobclickAgent.onEvent(context,"Find_Click");
                highlightTab(R.id.find_page);
                if(findFragment ==null){
                    findFragment =new FindFragment();
                    transaction.add(fragmentContainer.getId(), findFragment);
                }else{
                    transaction.show(findFragment);
                }
                QuanorioApplication.getInstance().currentTab = 3;
                break;
            case meIndex:
                MobclickAgent.onEvent(context,"Me_Click");
                highlightTab(R.id.me_page);
                if(meChooseFragment ==null){
                    meChooseFragment =new MeChooseFragment();
                    transaction.add(fragmentContainer.getId(), meChooseFragment);
                }else{
                    transaction.show(meChooseFragment);
                    // MechooseShowBus is posted only when an existing me fragment is shown again,
                    // not when it is first added.
                    EventBus.getDefault().post(new MechooseShowBus());
                }
                QuanorioApplication.getInstance().currentTab = 4;
                break;
        }
        // commitAllowingStateLoss lets the switch commit even when it runs after state has been
        // saved, for example from the delayed handlers below.
        transaction.commitAllowingStateLoss();
    }
    /**
     * 隐藏所有fragment
     */
    public void hideFragments(FragmentTransaction transaction){
        //如果此fragment不为空且已经显示着
        if(homeFragment !=null && homeFragment.isVisible()) {
            transaction.hide(homeFragment);
        }
        if(lendMainFragment !=null && lendMainFragment.isVisible()){
            transaction.hide(lendMainFragment);
        }
        if(findFragment !=null && findFragment.isVisible()){
            transaction.hide(findFragment);
        }
        if(meChooseFragment !=null && meChooseFragment.isVisible()){
            transaction.hide(meChooseFragment);
        }
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onResult(Object data) {
        // data is cast to SysVersionBeen; a null result does nothing.
        final SysVersionBeen sysVersion = (SysVersionBeen) data;
        if (sysVersion != null) {
            GetPackAgeInfoBeen packAgeInfoBeen = UtilTools.getPackageInfo(context);
            // An update is offered only when the server code is higher. With server 12 and
            // installed 11 the dialog opens; with 11 and 11 nothing happens.
            if(sysVersion.getCode()>packAgeInfoBeen.getVersionCode()){
                Picasso.with(context).invalidate(new File("data/data/com.quanorio.client/cache/picasso-cache/"));
                showConfirmDialog(context, "版本更新", sysVersion.getVersionNote(), "下载", "取消", 2, sysVersion.getApkUrl());
            }
        }
    }

    @Override
    public void onFinish(Object data) {
    }

    @Override
    public void onNext(Object data) {
    }
    
    /**
     * Requests the app version; the answer arrives later in onResult.
     */
    public void loadData(){
        if (null != presenter) {
            presenter.fetchAppVersion();
        }
    }
    /**
     * 退出登录
     */
    public void logoutToHome(){
        // After 500 ms the stored login info is cleared first, so the login check already sees the
        // logged-out state when home is selected.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().clearLoginInfo(context);
                selectHomeTab();
                // If home was unchecked, selectHomeTab's setChecked has already switched through
                // the listener. This call covers an already checked home tab, where no change
                // fires, and otherwise repeats the same switch.
                switchTab(homeIndex);
            }
        },500);
    }

    /**
     * 投资列表
     */
    public void showInvestmentTab(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectInvestmentTab();
                // Same pattern as logoutToHome: the listener switches when investment was
                // unchecked, and this direct call covers the case where it was already checked.
                switchTab(investmentIndex);
            }
        },500);
    }

    /**
     * 个人中心
     */
    public void showMeTab(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checking meTab also passes through the listener's login check, which checks home
                // instead while logged out; the direct switch to meIndex follows only if me stays checked.
                selectMeTab();
                if (meTab.isChecked()) switchTab(meIndex);
            }
        },500);
    }

    /**
     * 切换首页
     */
    public void selectHomeTab(){
        // The true call is the one that fires the tab listener when this button was unchecked; the
        // false calls only clear the other tabs.
        homeTab.setChecked(true);
        findTab.setChecked(false);
        meTab.setChecked(false);
        investmentTab.setChecked(false);
    }

    /**
     * 切换投资列表
     */
    public void selectInvestmentTab(){
        homeTab.setChecked(false);
        findTab.setChecked(false);
        meTab.setChecked(false);
        investmentTab.setChecked(true);
    }

    /**
     * 切换个人中心
     */
    public void selectMeTab(){
        homeTab.setChecked(false);
        findTab.setChecked(false);
        meTab.setChecked(true);
        investmentTab.setChecked(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        // Views must be injected before initTabs, which uses the injected radio buttons and the
        // container.
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is detached and then dropped, so a pending delayed loadData sees null
            // and skips the request.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back key-down is intercepted. Presses at 10000 ms and then 11500 ms differ by 1500,
        // which is not over 2000, so the activity finishes. A second press at 13000 ms differs by
        // 3000, shows the toast again and resets the time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(context, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }

    @Override
    public void OnClick(final View v) {}

    @Subscribe
    public void onMessageEvent(IntentMeActivityBus meActivityBus) {
        // Opens the me tab through showMeTab, so the 500 ms delay and the login check both apply.
        if (null != meActivityBus) {
            showMeTab();
        }
    }

    @Subscribe
    public void onMessageEvent(RealNameBus realNameBus) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 2 is handled. A grant reruns the version check through loadData,
            // and a denial opens a dialog pointing to the settings.
            case 2:
                // An empty result array is treated the same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadData();
                } else {
                    showConfirmDialog(context, "手机信息权限请求", "前往设置打开读写手机存储权限", "前往", "取消", 1, "");
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Withdrawal data is refreshed only when the me fragment is on screen and meRefreshState is 1.
        if (meChooseFragment != null && meChooseFragment.isVisible()) {
            if (QuanorioApplication.getInstance().meRefreshState==1) {
                EventBus.getDefault().post(new WithdrawalsTxUpdataBus());
            }
        }
    }
}
