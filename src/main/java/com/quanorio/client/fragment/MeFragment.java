/*
 * Shows the signed-in user's account page: a pull-to-refresh screen with asset amounts, a
 * four-slice pie chart, auto-bid, risk and deposit status, and rows that open other screens.
 * initViews binds the views, then creates an AccountPresenter, attaches this fragment as its view
 * and starts it. Results come back through the AssetsAnalysisView callbacks, each of which casts
 * its data to one bean type and writes one part of the screen. The @Subscribe handlers and
 * onResume send further presenter requests or patch single views when other screens change data.
 * Several clicks read state that those callbacks left behind, such as the visibility of the
 * deposit and risk views and the stored enableMoney.
 */
package com.quanorio.client.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.application.QuanorioApplication;
import com.quanorio.client.bankdeposit.PZHBankDepositDataActivity;
import com.quanorio.client.bankdeposit.PZHBankDepositOpenActivity;
import com.quanorio.client.base.BaseFragment;
import com.quanorio.client.been.busbeen.HeadRefreshBus;
import com.quanorio.client.been.busbeen.UpDataBidIsOpenBus;
import com.quanorio.client.been.busbeen.UpDataCoinChageMoneyEnableBus;
import com.quanorio.client.been.busbeen.UpDataMeAnalysisBus;
import com.quanorio.client.been.busbeen.UpDataSafeManagebus;
import com.quanorio.client.been.busbeen.WithdrawalsTxUpdataBus;
import com.quanorio.client.been.jsonbeen.AssetsAnalysisTypeListBeen;
import com.quanorio.client.been.jsonbeen.BaseUseInfoBeen;
import com.quanorio.client.been.jsonbeen.EnableMoneyBeen;
import com.quanorio.client.been.jsonbeen.GetProfitInfoBeen;
import com.quanorio.client.been.jsonbeen.RiskScoreBeen;
import com.quanorio.client.fragment.account2.AccountPresenter;
import com.quanorio.client.fragment.account2.AssetsAnalysisView;
import com.quanorio.client.mefragment.AccountSettingActivity;
import com.quanorio.client.mefragment.AnalysisRecordActivity;
import com.quanorio.client.mefragment.AssetsAnalysisActivity;
import com.quanorio.client.mefragment.AutomaticBidActivity;
import com.quanorio.client.mefragment.CardCouponsActivity;
import com.quanorio.client.mefragment.CoinActivity;
import com.quanorio.client.mefragment.MessgeActivity;
import com.quanorio.client.mefragment.PendingRecordActivity;
import com.quanorio.client.mefragment.accountset.balance.WithdrawalsActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.StatusViews;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.webactivity.WebDetailActivity;
import com.quanorio.client.weight.myImageView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view. Most callbacks also end the pull-to-refresh spinner, so a refresh
 * stops as soon as any of them runs.
 */
public class MeFragment extends BaseFragment implements AssetsAnalysisView {
    /**
     * Inflated only once and kept across onCreateView calls, so the same view tree is returned
     * when the fragment's view is recreated.
     */
    private View rootView;
    private TextView titleText, userNameText, vipText, enableMoneyText, bidOpenText, totalDsMoneyText, totalYsMoneyText,
            totalRankMoneyText, chargeProvidedText, rechargeText, withdrawalsText, riskScoreText, depositStatusText;
    private ImageView riskImage;
    private LinearLayout bidLayout, couponsLayout, coinLayout, accountSetLayout, analysisLayout, analysisRecordLayout, depositLayout,
            riskEvaluationLayout, msgLayout, repayRecordLayout;
    private myImageView headImage;
    private TextView backButton;
    private PieChart pieChart;
    private ScrollView scrollView;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Rebuilt on every showTypes call. Its four entries line up by index with the four colours in
     * pieColors.
     */
    private ArrayList<PieEntry> pieEntries = new ArrayList<>();
    private ArrayList<Integer> pieColors = new ArrayList<>();
    private AccountPresenter presenter;
    /**
     * Set by showChart and passed on when the auto-bid row is clicked. It stays null until
     * showChart has run once.
     */
    private String enableMoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me_page, null);
        }
        // initViews runs on every onCreateView, even when rootView is reused. Each run therefore
        // rebinds the views, shows the loading dialog and creates a fresh presenter.
        initViews();
        return rootView;
    }

    public void initViews() {
        backButton = rootView.findViewById(R.id.titleback);
        titleText = rootView.findViewById(R.id.title);

        titleText.setText("我的账户");
        // Cleared first so that repeated initViews calls still leave exactly four colours, one per
        // pie entry.
        pieColors.clear();
        pieColors.add(Color.parseColor("#fa2637"));
        pieColors.add(Color.parseColor("#e67e22"));
        pieColors.add(Color.parseColor("#2ecc71"));
        pieColors.add(Color.parseColor("#3498db"));
        bidLayout = rootView.findViewById(R.id.liner_bid);
        couponsLayout = rootView.findViewById(R.id.liner_coupons);
        coinLayout = rootView.findViewById(R.id.liner_coin);
        accountSetLayout = rootView.findViewById(R.id.liner_account_set);
        analysisLayout = rootView.findViewById(R.id.liner_analysis);
        repayRecordLayout = rootView.findViewById(R.id.get_repay_record);
        msgLayout = rootView.findViewById(R.id.liner_msg);
        analysisRecordLayout = rootView.findViewById(R.id.liner_analysis_record);
        riskEvaluationLayout = rootView.findViewById(R.id.liner_Risk_evaluation);
        depositLayout = rootView.findViewById(R.id.liner_deposit);
        rechargeText = rootView.findViewById(R.id.text_recharge);
        withdrawalsText = rootView.findViewById(R.id.text_withdrawals);
        //参数
        chargeProvidedText = rootView.findViewById(R.id.text_Charge_provided);
        enableMoneyText = rootView.findViewById(R.id.EnableMoney);
        totalDsMoneyText = rootView.findViewById(R.id.TotalDsMoney);
        totalYsMoneyText = rootView.findViewById(R.id.TotalYsMoney);
        totalRankMoneyText = rootView.findViewById(R.id.TotalRankMoney);
        riskScoreText = rootView.findViewById(R.id.text_RiskScore);
        userNameText = rootView.findViewById(R.id.kx_use_name);
        vipText = rootView.findViewById(R.id.kx_vip);
        bidOpenText = rootView.findViewById(R.id.text_isopen_bid);
        headImage = rootView.findViewById(R.id.iv_head_me);
        riskImage = rootView.findViewById(R.id.image_risk);
        scrollView = rootView.findViewById(R.id.mScrollView);
        refreshLayout = rootView.findViewById(R.id.mPtrFrame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Sends the same four requests as a fresh load, after a 200 ms delay. The spinner
                // is ended by refreshComplete in showDetail, showTitle or onNext.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestProfitInfo();
                        presenter.requestEnableMoney();
                        presenter.requestRiskScore();
                        presenter.requestUserBaseInfo();
                    }
                }, 200);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view is already scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });
        pieChart = rootView.findViewById(R.id.chart1);
        depositStatusText = rootView.findViewById(R.id.text_deposit);
        // Must run after rechargeText is bound. It also attaches the recharge click listener,
        // which is why rechargeText is absent from the list below.
        updateRechargeState();

        setItemClickListener(bidLayout);
        setItemClickListener(couponsLayout);
        setItemClickListener(coinLayout);
        setItemClickListener(accountSetLayout);
        setItemClickListener(withdrawalsText);
        setItemClickListener(analysisLayout);
        setItemClickListener(repayRecordLayout);
        setItemClickListener(msgLayout);
        setItemClickListener(analysisRecordLayout);
        setItemClickListener(riskEvaluationLayout);
        setItemClickListener(depositLayout);
        setItemClickListener(backButton);

        // The dialog is shown before the presenter is created and started, so it covers the first
        // round of requests.
        LoadingDialog.getInstance().show(getActivity());
        presenter = new AccountPresenter();
        presenter.attachView(this);
        presenter.start(getActivity());
        String headUrl = AccountManager.getInstance().getStoredString(getActivity(), "kxHeadPhoto");
        AccountManager.getInstance().loadImage(getActivity(), headImage, headUrl);
        // Value 1 tells the next onResume to request profit info once. onResume then sets it to 2.
        QuanorioApplication.getInstance().meRefreshState = 1;


    }

    /**
     * One listener per view, dispatching on that view's id. A view whose id has no case gets a
     * listener that does nothing.
     */
    public void setItemClickListener(final View item) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getId()) {
                    case R.id.text_withdrawals:
                        // A true result means the verification dialog was shown instead, so the
                        // screen is not opened. The argument is 1 here and 0 for recharge.
                        if (AccountManager.getInstance().showVerificationDialog(getActivity(), 1))
                            return;
                        // Passes the displayed text as is. After showChart it carries the suffix,
                        // so 12.5 is passed as "12.5元".
                        IntentHelper.getInstance().startActivity(getActivity(), WithdrawalsActivity.class, "totalmoney", chargeProvidedText.getText().toString());
                        break;
                    case R.id.liner_analysis:
                        MobclickAgent.onEvent(getActivity(), "Asset_Analysis_Click");
                        IntentHelper.getInstance().startActivity(getActivity(), AssetsAnalysisActivity.class);
                        break;
                    case R.id.liner_coupons:
                        IntentHelper.getInstance().startActivity(getActivity(), CardCouponsActivity.class);
                        break;
                    case R.id.liner_bid:
                        IntentHelper.getInstance().startActivity(getActivity(), AutomaticBidActivity.class, "EnableMoney", enableMoney);
                        break;
                    case R.id.liner_account_set:
                        IntentHelper.getInstance().startActivity(getActivity(), AccountSettingActivity.class);
                        break;
                    case R.id.liner_coin:
                        IntentHelper.getInstance().startActivity(getActivity(), CoinActivity.class);
                        break;
                    case R.id.liner_msg:
                        IntentHelper.getInstance().startActivity(getActivity(), MessgeActivity.class);
                        break;
                    case R.id.liner_analysis_record:
                        MobclickAgent.onEvent(getActivity(), "Asset_Records_Click");
                        IntentHelper.getInstance().startActivity(getActivity(), AnalysisRecordActivity.class, "record", "1");
                        break;
                    case R.id.get_repay_record:
                        IntentHelper.getInstance().startActivity(getActivity(), PendingRecordActivity.class, "page", "1", "bidLoanType", "1");
                        break;
                    case R.id.titleback:
                        getActivity().finish();
                        break;
                    case R.id.text_recharge:
                        if (AccountManager.getInstance().showVerificationDialog(getActivity(), 0))
                            return;
                        MobclickAgent.onEvent(getActivity(), "Recharge_Click");
                        IntentHelper.getInstance().startActivity(getActivity(), WebDetailActivity.class, ApiConstants.rechargePath, "充值", 3);
                        break;
                    case R.id.liner_deposit:
                        // Uses the visibility set by showHint as a flag. GONE means the hint was
                        // not "false", so the data screen opens; otherwise the opening screen
                        // does.
                        if (depositStatusText.getVisibility() == View.GONE) {
                            IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositDataActivity.class, "openPSData", "2");
                        } else {
                            IntentHelper.getInstance().startActivity(getActivity(), PZHBankDepositOpenActivity.class, "tag", 0);
                        }
                        break;
                    case R.id.liner_Risk_evaluation:
                        // riskImage is hidden by showTotal once a score is known, which blocks a
                        // repeat test. showTitle with "GetRiskScore" shows it again, which reopens
                        // the test page.
                        if (riskImage.getVisibility() == View.GONE) {
                            ToastUtil.show(getActivity(), "你已参加过评测,无需重复参加");
                        } else {
                            IntentHelper.getInstance().startActivity(getActivity(), WebDetailActivity.class, ApiConstants.riskAssessPath, "风险评测", 3);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Recharge is enabled only while the stored LoginUserTime has not expired. Expired gives grey
     * text and no listener; not expired gives green text and the normal listener. A ParseException
     * is handled like an expired time.
     */
    private void updateRechargeState() {
        try {
            boolean isRechargeDisabled = UtilTools.isLoginTimeExpired(AccountManager.getInstance().getStoredString(getContext(), "LoginUserTime"));
            String rechargeColor = isRechargeDisabled ? "#AAAAAA" : "#2ecc71";
            rechargeText.setTextColor(Color.parseColor(rechargeColor));

            if (isRechargeDisabled) {
                rechargeText.setOnClickListener(null);
            } else {
                // setOnClickListener replaces any earlier listener, so repeated calls from
                // initViews and showDetail do not stack listeners.
                setItemClickListener(rechargeText);
            }
        } catch (ParseException e) {
            rechargeText.setTextColor(Color.parseColor("#AAAAAA"));
            rechargeText.setOnClickListener(null);
        }
    }


    @Override
    public void showTypes(Object data) {
        // The cast throws ClassCastException if the presenter passes another type.
        GetProfitInfoBeen totalAsset = (GetProfitInfoBeen) data;
        // The amounts go from the bean into the TextViews and are then read back, so the chart
        // values always match the displayed strings.
        totalRankMoneyText.setText(totalAsset.getYsBj());
        totalYsMoneyText.setText(totalAsset.getYsLx());
        totalDsMoneyText.setText(totalAsset.getDsLx());
        enableMoneyText.setText(totalAsset.getDsBj());
        // Without this, entries would pile up across refreshes and the chart would grow past four
        // slices.
        pieEntries.clear();
        String totalRank = totalRankMoneyText.getText().toString();
        String totalYs = totalYsMoneyText.getText().toString();
        String totalDs = totalDsMoneyText.getText().toString();
        String totalEnable = enableMoneyText.getText().toString();
        // equal slices when there are no amounts to show
        if (UtilTools.isEmpty(totalRank) && UtilTools.isEmpty(totalYs) && UtilTools.isEmpty(totalDs) && UtilTools.isEmpty(totalEnable)) {
            pieEntries.add(new PieEntry(25));
            pieEntries.add(new PieEntry(25));
            pieEntries.add(new PieEntry(25));
            pieEntries.add(new PieEntry(25));
        } else {
            // Once any amount is not empty, each is parsed with Float.valueOf, an empty one as 0. It
            // throws NumberFormatException for any other string that is not a number.
            pieEntries.add(new PieEntry(UtilTools.isEmpty(totalRank) ? 0f : Float.valueOf(totalRank)));
            pieEntries.add(new PieEntry(UtilTools.isEmpty(totalYs) ? 0f : Float.valueOf(totalYs)));
            pieEntries.add(new PieEntry(UtilTools.isEmpty(totalDs) ? 0f : Float.valueOf(totalDs)));
            pieEntries.add(new PieEntry(UtilTools.isEmpty(totalEnable) ? 0f : Float.valueOf(totalEnable)));
        }
        // Draws the four entries with the four colours from initViews.
        StatusViews.INSTANCE.setupPieChart(pieChart, pieEntries, pieColors);
    }

    @Override
    public void showHint(Object o) {
        // Only the exact string "false" shows the hint text. Any other value hides the view, and a
        // null argument throws NullPointerException.
        if (o.equals("false")) {
            depositStatusText.setVisibility(View.VISIBLE);
            depositStatusText.setText("未开通");

        } else {
            depositStatusText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTotal(Object data) {
        RiskScoreBeen riskScoreBeen = (RiskScoreBeen) data;
        // Showing the score and hiding the image also changes what a click on the risk row does.
        riskScoreText.setText(riskScoreBeen.getRiskType());
        riskImage.setVisibility(View.GONE);
        riskScoreText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetail(Object data) {
        BaseUseInfoBeen userInfo = (BaseUseInfoBeen) data;
        vipText.setText(userInfo.getVipLevel());
        // Rechecked on every user-info result, so recharge availability follows the stored login
        // time at that moment.
        updateRechargeState();
        userNameText.setText(userInfo.getUserName());
        // Only "false" gives the closed text in red; any other value gives the open text in green.
        // A null value throws NullPointerException.
        bidOpenText.setText(userInfo.getIsAutoBidOpen().equals("false") ? "关闭" : "开启");
        bidOpenText.setTextColor(Color.parseColor(userInfo.getIsAutoBidOpen().equals("false") ? "#fa2637" : "#2ecc71"));
        AccountManager.getInstance().loadImage(getActivity(), headImage, userInfo.getHeadPhoto());
        // Ends the pull-to-refresh started by the handler in initViews.
        refreshLayout.refreshComplete();

    }

    @Override
    public void showChart(Object data) {
        EnableMoneyBeen enableMoneyBeen = (EnableMoneyBeen) data;
        // Kept as the raw string for the auto-bid click; only the displayed copy gets the suffix.
        enableMoney = enableMoneyBeen.getEnableMoney();
        chargeProvidedText.setText(enableMoney + "元");
    }

    @Override
    public void showTitle(Object object, String msg) {
        // For a failed or empty risk-score request, the evaluation icon comes back, so clicking
        // the row opens the test page again. Every message ends the refresh.
        if (msg.equals("GetRiskScore")) {
            riskImage.setVisibility(View.VISIBLE);
            riskScoreText.setVisibility(View.GONE);
        }
        refreshLayout.refreshComplete();
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onNext(Object o) {
        // Only ends the refresh; data from this callback is not shown.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onFinish(Object o) {

    }

    @Subscribe
    public void onMessageEvent(HeadRefreshBus event) {
        if (event != null) {
            String headUrl = AccountManager.getInstance().getStoredString(getActivity(), "kxHeadPhoto");
            AccountManager.getInstance().loadImage(getActivity(), headImage, headUrl);
        }
    }

    @Subscribe
    public void onMessageEvent(UpDataMeAnalysisBus event) {
        // The presenter check covers events that arrive before initViews has created it.
        if (event != null && presenter != null) {
            presenter.requestProfitInfo();
        }
    }

    @Subscribe
    public void onMessageEvent(UpDataCoinChageMoneyEnableBus event) {
        if (event != null && presenter != null) {
            presenter.requestEnableMoney();

        }
    }

    @Subscribe
    public void onMessageEvent(UpDataBidIsOpenBus event) {
        if (event != null) {
            String isOpen = event.isOpen;
            // Same "false" mapping and colours as showDetail, applied without a new request.
            bidOpenText.setText(isOpen.equals("false") ? "关闭" : "开启");
            bidOpenText.setTextColor(Color.parseColor(isOpen.equals("false") ? "#fa2637" : "#2ecc71"));
        }
    }

    @Subscribe
    public void onMessageEvent(UpDataSafeManagebus event) {
        if (event != null) {
            // The "RealName" message from the real-name screen updates the name, taken from the
            // stored "kxName" value rather than from the event.
            if (event.safeMsg.equals("RealName")) {
                userNameText.setText(AccountManager.getInstance().getStoredString(getActivity(), "kxName"));
            }
        }
    }

    @Subscribe
    public void onMessageEvent(WithdrawalsTxUpdataBus event) {
        if (event != null && presenter != null) {
            presenter.requestEnableMoney();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            if (QuanorioApplication.getInstance().meRefreshState == 1) {
                QuanorioApplication.getInstance().meRefreshState = 2;
                // onResume runs on the main thread, so this Handler posts back to the main looper,
                // where the views can be updated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestProfitInfo();
                    }
                }, 300);
            }
        }
        // These four requests repeat on every resume while a user id is stored and currentTab equals
        // 4. Unlike the meRefreshState check, nothing here resets the flag.
        if (presenter != null && StringUtil.isNotEmpty(AccountManager.getInstance().getStoredString(getActivity(), "kxUserGlobalId"))) {
            if (QuanorioApplication.getInstance().currentTab == 4) {
                presenter.requestUserBaseInfo();
                presenter.requestEnableMoney();
                presenter.requestRiskScore();
                presenter.requestContractQuery();
            }
        }

    }

    @Override
    public void showRate(Object object) {

    }

    @Override
    public void showLegend(Object object) {

    }

    @Override
    public ArrayList<AssetsAnalysisTypeListBeen> getTypeList() {
        return null;
    }

}
