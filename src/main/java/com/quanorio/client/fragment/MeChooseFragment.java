/*
 * Shows the user's account page with two balances, the managed deposit account and the platform
 * balance, plus buttons for recharge, withdrawal and detail pages. onCreateView inflates the
 * layout and calls initViews, which wires the click listener and attaches an AccountInfoView
 * presenter to this fragment. The presenter's results come back through the PageDataView
 * callbacks, which fill the balance texts and set managementOpen, bindBankQueryBeen and
 * baseUseInfo. Those fields then decide where each click leads. EventBus subscribers and onResume
 * ask the presenter to reload, and onResume also rechecks the stored login time to enable or
 * disable platform recharge.
 */
package com.quanorio.client.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.storage.SpUtil;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.application.QuanorioApplication;
import com.quanorio.client.coinsign.RealNameDialog;
import com.quanorio.client.bankdeposit.PZHBankDepositDataActivity;
import com.quanorio.client.bankdeposit.PZHBankDepositOpenActivity;
import com.quanorio.client.bankdeposit.PZHBankDepositRechargeActivity;
import com.quanorio.client.bankdeposit.PZHBankDepositWithdrawalsActivity;
import com.quanorio.client.base.BaseFragment;
import com.quanorio.client.been.busbeen.MechooseShowBus;
import com.quanorio.client.been.busbeen.QuiteIntentHomePage;
import com.quanorio.client.been.busbeen.UpDataCoinChageMoneyEnableBus;
import com.quanorio.client.been.busbeen.UseCouponsBus;
import com.quanorio.client.been.busbeen.WithdrawalsTxUpdataBus;
import com.quanorio.client.been.jsonbeen.BaseUseInfoBeen;
import com.quanorio.client.been.jsonbeen.EnableMoneyBeen;
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen;
import com.quanorio.client.been.jsonbeen.PZHDataBeen;
import com.quanorio.client.fragment.account.AccountInfoView;
import com.quanorio.client.fragment.account.PageDataView;
import com.quanorio.client.listener.ActionListener;
import com.quanorio.client.mefragment.MeActivity;
import com.quanorio.client.mefragment.accountset.balance.WithdrawalsActivity;
import com.quanorio.client.mefragment.safe.RealNameActivity;
import com.quanorio.client.mefragment.safe.SetTransPasswordActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.webactivity.WebDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;

import org.greenrobot.eventbus.Subscribe;

/**
 * The PageDataView callbacks carry fixed payloads here: onStart gets a PZHDataBeen, and each show
 * callback the bean its name says; any other type fails the cast.
 */
public class MeChooseFragment extends BaseFragment implements PageDataView {
    /**
     * Null until initViews runs, which is why the balance event handlers and onResume test it
     * before use.
     */
    private AccountInfoView presenter;
    private View rootView;
    private TextView titleBack, title;
    private TextView totalAmountOfManagement, managementRecharge, managementPutForward,
    totalAmountOfPlatform, platformRecharge, platformPutForward , managementTv ,managementBtn;
    private LinearLayout managementLl, platformLl , managementAmountLl;
    /**
     * Boxed flag that limits the real-name or password prompt in showUserInfo to the first
     * user-info result this fragment instance receives.
     */
    private Boolean firstCheck = true;
    /**
     * Set only by showDepositOpenState. While it is false, every management click leads to the
     * account-opening page instead of recharge, withdrawal or details.
     */
    private boolean managementOpen = false;//判断资产托管是否开通

    /**
     * Null until showUserInfo delivers data. The unopened management recharge branch reads it, so
     * that click relies on user info having arrived first.
     */
    private BaseUseInfoBeen baseUseInfo;

    /**
     * Written by showBoundBank and reset to null by showNoBoundBank. Management withdrawal only
     * proceeds while it is non-null.
     */
    private PSBindBankQueryBeen bindBankQueryBeen = null;//存管银行

    /**
     * Parses the text as a double and formats it to two decimals with HALF_UP. For example, "7"
     * gives "7.00" and "3.456" gives "3.46". Null or empty input returns "0.00", and non-numeric
     * text makes parseDouble throw NumberFormatException.
     */
    private String formatMoney(String money){
        String allMoney = "0.00";
        if(!TextUtils.isEmpty(money)){
            double formatMoney = Double.parseDouble(money);
            DecimalFormat formatMon = new DecimalFormat("0.00");
            formatMon.setRoundingMode(RoundingMode.HALF_UP);
            return formatMon.format(formatMoney);
        }else {
            return allMoney;
        }
    }

    /**
     * Both an expired login and an unparseable stored time grey out platform recharge and remove
     * its listener. Only a valid, unexpired time restores the active colour and reattaches the
     * shared click handler.
     */
    private void updatePlatformRechargeState() {
        try {
            String loginUserTime = AccountManager.getInstance().getStoredString(getContext(), "LoginUserTime");
            if (UtilTools.isLoginTimeExpired(loginUserTime)) {
                //登录过期了
                platformRecharge.setTextColor(Color.parseColor("#AAAAAA"));
                platformRecharge.setOnClickListener(null);
            } else {
                platformRecharge.setTextColor(Color.parseColor("#2ecc71"));
                setOnClickListeners(platformRecharge);
            }
        } catch (ParseException e) {
            platformRecharge.setTextColor(Color.parseColor("#AAAAAA"));
            platformRecharge.setOnClickListener(null);
        }
    }

    /**
     * Installs one listener that branches on the clicked view's id, so the same handler serves all
     * six views registered in initViews. Any other id falls through and does nothing. Whenever
     * showVerificationDialog returns true, the click ends without navigating.
     */
    public void setOnClickListeners(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.platform_recharge://平台余额充值
                        if (AccountManager.getInstance().showVerificationDialog(getActivity(), 0))
                            return;
                        MobclickAgent.onEvent(getActivity(), "Recharge_Click");//点击充值按钮
                        IntentHelper.getInstance().startActivity(getActivity(), WebDetailActivity.class,
                                ApiConstants.rechargePath, "充值", 3);
                        break;
                    case R.id.platform_put_forward://平台现金余额提现按钮
                        if (AccountManager.getInstance().showVerificationDialog(getActivity(), 1))
                            return;
                        // Hands the withdrawal page the platform balance exactly as displayed.
                        // That is the formatMoney output from showEnableMoney, or the layout's
                        // initial text if no balance has arrived yet.
                        IntentHelper.getInstance().startActivity(getActivity(), WithdrawalsActivity.class,
                                "totalmoney", totalAmountOfPlatform.getText().toString());
                        break;
                    case R.id.platform_ll://平台余额查看按钮
                        IntentHelper.getInstance().startActivity(getActivity(), MeActivity.class);
                        break;
                    case R.id.management_recharge://资产托管充值
                        // An opened account goes straight to recharge. Otherwise, after the
                        // verification check, the user is sent to account opening with the tag as
                        // the string "0" and the real-name flag taken from baseUseInfo.
                        if (managementOpen) {
                            IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositRechargeActivity.class);
                        }else {
                            if (AccountManager.getInstance().showVerificationDialog(getActivity(), 0))
                                return;
                            IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositOpenActivity.class,
                                    "tag","0","isRealName",baseUseInfo.getIDRz());
                        }
                        break;
                    case R.id.management_put_forward://资产托管提现
                        if (managementOpen) {
                            if (AccountManager.getInstance().showVerificationDialog(getActivity(), 0)) return;
                            // Withdrawal needs both an opened account and a bound card. The card
                            // bean and the displayed managed balance text are passed to the
                            // withdrawal page.
                            if (bindBankQueryBeen!=null){
                                IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositWithdrawalsActivity.class,
                                        "bindBankQueryBeen",bindBankQueryBeen,
                                        "PSUseAble",totalAmountOfManagement.getText().toString());
                            } else{
                                ToastUtil.show(getActivity(),"请先绑定银行卡");
                            }
                        }else {
                            IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositOpenActivity.class,
                                    "tag",0);
                        }
                        break;
                    case R.id.management_ll://资产托管查看按钮  去开户/详情页
                        if (managementOpen) {
                            IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositDataActivity.class,
                                    "openPSData","2");
                        }else {
                            IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositOpenActivity.class,
                                    "tag",0);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showDepositOpenState(Object data) {
        // Only a payload equal to the string "false" counts as not opened. Any other value shows
        // the balance row, marks the account as open and requests the deposit balance.
        if (data.equals("false")){
            managementTv.setVisibility(View.GONE);
            managementAmountLl.setVisibility(View.GONE);
            managementBtn.setVisibility(View.VISIBLE);
            managementOpen = false;
        }else {
            managementTv.setText(getResources().getString(R.string.me_Record_detail));
            managementTv.setVisibility(View.VISIBLE);
            managementAmountLl.setVisibility(View.VISIBLE);
            managementBtn.setVisibility(View.GONE);
            managementOpen = true;
            presenter.loadDepositBalance();//查询存管可用余额
        }
    }

    @Override
    public void showNoBoundBank(Object data, Object tag) {
        // Both arguments are ignored; any report of no bound card simply forgets the previous one.
        bindBankQueryBeen = null;
    }

    @Override
    public void showBoundBank(Object data) {
        // The bound bank card arrives here and is cleared again by showNoBoundBank; management withdrawal
        // depends on it being non-null.
        bindBankQueryBeen = (PSBindBankQueryBeen) data;
    }

    @Override
    public void onStart(Object data) {
        // Fills the managed-account balance from the bean's enable amount, using formatMoney for
        // the two-decimal text.
        PZHDataBeen bean = (PZHDataBeen) data;
        String money = formatMoney(bean.getEnableAmount());
        totalAmountOfManagement.setText(money);
    }

    /**
     * Left empty; this page takes no action on this callback.
     */
    @Override
    public void onNext(Object data) {

    }

    @Override
    public void showEnableMoney(Object data) {
        // Fills the platform balance with the two-decimal text from formatMoney.
        EnableMoneyBeen bean=(EnableMoneyBeen)data;
        String money = formatMoney(bean.getEnableMoney());
        totalAmountOfPlatform.setText(money);
    }

    /**
     * Left empty; this page takes no action on this callback.
     */
    @Override
    public void onFinish(Object data) {

    }

    /**
     * Runs on every onCreateView, even when rootView is reused. Each call therefore looks up the
     * views again, re-registers the listeners, creates a fresh presenter and shows the loading
     * dialog again.
     */
    public void initViews() {
        titleBack = rootView.findViewById(R.id.titleback);
        title = rootView.findViewById(R.id.title);
        titleBack.setVisibility(View.INVISIBLE);
        title.setText("我的账户");

        managementLl = rootView.findViewById(R.id.management_ll);
        platformLl = rootView.findViewById(R.id.platform_ll);
        totalAmountOfManagement = rootView.findViewById(R.id.total_amount_of_management);
        managementRecharge = rootView.findViewById(R.id.management_recharge);
        managementPutForward = rootView.findViewById(R.id.management_put_forward);
        totalAmountOfPlatform = rootView.findViewById(R.id.total_amount_of_platform);
        platformRecharge = rootView.findViewById(R.id.platform_recharge);
        platformPutForward = rootView.findViewById(R.id.platform_put_forward);

        managementAmountLl = rootView.findViewById(R.id.management_amout_ll);
        managementTv = rootView.findViewById(R.id.management_tv);
        managementBtn = rootView.findViewById(R.id.management_btn);

        setOnClickListeners(managementLl);
        setOnClickListeners(platformLl);
        setOnClickListeners(managementRecharge);
        setOnClickListeners(managementPutForward);
        setOnClickListeners(platformRecharge);
        setOnClickListeners(platformPutForward);

        //初始化资产查询的P层
        presenter = new AccountInfoView();
        // attachView comes before start so that results from the new presenter are delivered to
        // this fragment.
        presenter.attachView(this);
        presenter.start(getActivity());
        // The dialog is shown over the current activity before its text is set.
        LoadingDialog.getInstance().show(getActivity());
        LoadingDialog.getInstance().setMessage("加载中...");
    }

    @Override
    public void showUserInfo(Object data) {
        // Saves the real-name and transaction-password flags to shared storage before prompting.
        // Both are compared as the string "false".
        baseUseInfo = (BaseUseInfoBeen) data;
        SpUtil.put(getActivity(),"kxIDRz",baseUseInfo.getIDRz());
        SpUtil.put(getActivity(), "kxIsSecretPass", baseUseInfo.getIsSecretPass());
        // Only one prompt is ever shown: the real-name dialog when identity is unverified,
        // otherwise the password dialog when no transaction password is set.
        if (firstCheck) {
            firstCheck = false;
            if (baseUseInfo.getIDRz().equals("false")) {//判断是否身份认证
                new RealNameDialog(getActivity(), 0, new ActionListener() {
                    @Override
                    public void onAction() {
                        IntentHelper.getInstance().startActivity(getActivity(), RealNameActivity.class,
                                "RealName", "3");
                    }
                }).show();
            } else {//已经开通身份验证，查看是否设置密码
                if (baseUseInfo.getIsSecretPass().equals("false")) {
                    new RealNameDialog(getActivity(), 1, new ActionListener() {
                        @Override
                        public void onAction() {
                            IntentHelper.getInstance().startActivity(getActivity(),
                                    SetTransPasswordActivity.class, "TransPassword", "1");
                        }
                    }).show();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused when the fragment's view is recreated.
        // Passing a null parent means the container's layout params are not applied to the root.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_me_choose_page, null);
        initViews();
        return rootView;
    }

    @Subscribe
    public void onMessageEvent(MechooseShowBus bus) {
        // The refresh is requested without a presenter null check, unlike the balance handlers
        // below.
        if (bus != null) {
            presenter.refreshOpenState();
        }
    }

    @Subscribe
    public void onMessageEvent(QuiteIntentHomePage bus) {
        if (bus != null) {
            ((MainActivity) getActivity()).logoutToHome();
        }

    }

    @Subscribe
    public void onMessageEvent(UseCouponsBus bus) {
        // 跳转到首页=》投资界面
        if (bus != null) {
            ((MainActivity) getActivity()).showInvestmentTab();
        }

    }


    @Subscribe
    public void onMessageEvent(UpDataCoinChageMoneyEnableBus bus) {
        // A coin-to-balance change only needs the platform balance reloaded.
        if (bus != null && presenter != null) {
            presenter.refreshBalance();
        }
    }


    @Subscribe
    public void onMessageEvent(WithdrawalsTxUpdataBus bus) {
        if (bus != null && presenter != null) {
            // After a withdrawal, both the platform balance and the deposit information are
            // reloaded.
            presenter.refreshBalance();
            presenter.refreshDepositInfo();
        }
    }

    /**
     * Only delegates to the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared meRefreshState flag set to 1 requests a platform balance reload on every
        // resume while it stays at 1.
        if (presenter != null && QuanorioApplication.getInstance().meRefreshState == 1) {
            presenter.refreshBalance();
        }

        // 如果登录了
        if (presenter != null && StringUtil.isNotEmpty(AccountManager.getInstance().getStoredString(getActivity(), "kxUserGlobalId"))) {
            // Sets stateC before reloading the open state, user info and deposit info.
            if (QuanorioApplication.getInstance().currentTab == 4) {
                QuanorioApplication.getInstance().stateC = 1;
                presenter.refreshOpenState();
                presenter.loadUserInfo();
                presenter.refreshDepositInfo();
            }
        }
        // Runs on every resume, so a login that expired while the page was hidden disables
        // recharge as soon as the page returns.
        updatePlatformRechargeState();
    }
}
