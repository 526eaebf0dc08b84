/*
 * Shows the detail page of a trial loan: a loan-info tab, a follow-up investment record tab, and a
 * buy button whose action depends on the login state. init wires the click listeners and loads the
 * header image. After 600 ms it shows a loading dialog, creates the presenter and requests the
 * loan detail. It also requests the bid list when the stored IsLogin flag counts as logged in. The
 * presenter reads loanId and bidList through getLoanId and getBidItems and answers through
 * onLoanDetailLoaded and onBidListLoaded. buyMode is the shared login state; onMessageEvent
 * updates it after a login and reloads both data sets.
 */
package com.quanorio.client.lenddetail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.quanorio.client.R;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.adapter.InvestmentRecordAdapter;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.LoginBidDetailRecordUpDataBus;
import com.quanorio.client.been.busbeen.UpDataTasteBidBus;
import com.quanorio.client.been.jsonbeen.LendDetailBidBeen;
import com.quanorio.client.been.jsonbeen.LoanTasteDetailBeen;
import com.quanorio.client.lenddetail.bidlist.BidListView;
import com.quanorio.client.lenddetail.bidlist.LendDetailPresenter;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.StatusViews;
import com.quanorio.client.util.UtilTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LayoutInject(R.layout.activity_taste_detail)
public class TasteDetailActivity extends BaseQuanorioActivity implements BidListView {
    /**
     * Starts empty and is replaced in init by the "loanId" intent extra. The presenter reads it
     * through getLoanId, and it is passed on to BuyAtOnceActivity.
     */
    private String loanId = "";
    @ViewInject(R.id.lend_pro_detail)//标信息是否展开
    private LinearLayout proDetailTab;
    @ViewInject(R.id.lend_record)//跟投记录是否展开
    private LinearLayout recordTab;
    @ViewInject(R.id.liner_record)//跟投记录是否展开
    private LinearLayout recordLayout;
    @ViewInject(R.id.liner_list_record)//跟投记录是否展开
    private LinearLayout recordListLayout;
    @ViewInject(R.id.text_record)//跟投记录是否展开
    private TextView recordText;
    @ViewInject(R.id.text_pro_detail)//tab选中项
    private TextView proDetailText;
    @ViewInject(R.id.buy_once)//立即投标按钮
    private Button buyButton;
    @ViewInject(R.id.lend_Lv)
    private TextView lvText;
    @ViewInject(R.id.lend_TotalMoney)
    private TextView totalMoneyText;
    @ViewInject(R.id.lend_SurplusMoaney)
    private TextView surplusMoneyText;
    @ViewInject(R.id.lend_LossDate)
    private TextView lossDateText;
    @ViewInject(R.id.loan_RepayMode)
    private TextView repayModeText;
    @ViewInject(R.id.loan_InterestMode)
    private TextView interestModeText;
    @ViewInject(R.id.list_record)//跟投记录列表
    private ListView recordList;

    @ViewInject(R.id.image_taste_detail)
    private ImageView tasteImage;
    @ViewInject(R.id.not_login_tip)//未登录提示
    private LinearLayout notLoginTip;
    @ViewInject(R.id.btn_not_login_atOnce)//未登录情况下登录后立即投标按钮
    private Button loginButton;
    @ViewInject(R.id.liner_pro_detail)//标信息详情
    private LinearLayout proDetailLayout;
    private LendDetailPresenter presenter;
    private InvestmentRecordAdapter recordAdapter;
    private LoanTasteDetailBeen tasteDetail;
    /**
     * The list handed to the adapter in init and returned to the presenter by getBidItems.
     */
    private ArrayList<LendDetailBidBeen> bidList = new ArrayList<>();
    /**
     * 1 means the stored IsLogin flag was "0" or empty, and 2 means logged in. It decides whether
     * the record tab shows the login tip or the list, and whether the buy button opens login or
     * purchase.
     */
    private int buyMode = 1;

    @Override
    public void OnClick(View view) {
        // Each call installs a fresh anonymous listener that dispatches on the view id, so only
        // the four views registered in init react to clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lend_pro_detail:
                        proDetailLayout.setVisibility(View.VISIBLE);
                        tasteImage.setVisibility(View.VISIBLE);
                        recordListLayout.setVisibility(View.GONE);
                        recordLayout.setVisibility(View.GONE);
                        proDetailText.setTextColor(Color.parseColor("#3498db"));
                        recordText.setTextColor(Color.parseColor("#333333"));
                        break;
                    case R.id.lend_record:
                        proDetailLayout.setVisibility(View.GONE);
                        tasteImage.setVisibility(View.GONE);
                        recordListLayout.setVisibility(View.VISIBLE);
                        recordLayout.setVisibility(View.VISIBLE);
                        proDetailText.setTextColor(Color.parseColor("#333333"));
                        recordText.setTextColor(Color.parseColor("#3498db"));
                        // Logged-out users see the login tip instead of the list. The adapter is
                        // refreshed only if the delayed setup in init has already created it,
                        // because it stays null for the first 600 ms.
                        if (buyMode == 1) {
                            notLoginTip.setVisibility(View.VISIBLE);
                            recordList.setVisibility(View.GONE);
                        } else {
                            notLoginTip.setVisibility(View.GONE);
                            recordList.setVisibility(View.VISIBLE);
                            if (recordAdapter != null)
                                recordAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.buy_once:
                        if (buyMode == 1) {
                            IntentHelper.getInstance().startActivity(context, LoginActivity.class, "loginPage", "1");
                        } else {
                            // If the verification dialog call returns true, the click ends here
                            // without opening the purchase screen.
                            if (accountManager.showVerificationDialog(context, 1))
                                return;
                            MobclickAgent.onEvent(context, "Bid_Click");
                            // Passes the available amount from the loaded detail to
                            // BuyAtOnceActivity, together with loanId and the fixed extras
                            // "false", "3" and "".
                            String money = tasteDetail.getKtMoney();
                            IntentHelper.getInstance().startActivity(context, BuyAtOnceActivity.class, loanId, money, "false", "3", "");
                        }
                        break;
                    case R.id.btn_not_login_atOnce:
                        IntentHelper.getInstance().startActivity(context, LoginActivity.class, "loginPage", "1");
                        break;
                }
            }
        });
    }

    public void init() {
        titleView.setText("新手体验标");
        loanId = (String) IntentHelper.getInstance().getExtra("loanId");
        // Registers the two tab headers, the buy button and the not-logged-in button with the
        // shared dispatcher.
        OnClick(proDetailTab);
        OnClick(recordTab);
        OnClick(buyButton);
        OnClick(loginButton);
        accountManager.loadImage(context, tasteImage, ApiConstants.tasteImageUrl);
        initWindowSize();
        MobclickAgent.onEvent(context, "Loan_Details_Click");
        // The Handler is created here and posts the Runnable 600 ms later, so presenter and
        // recordAdapter stay null until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.getInstance().show(context);
                presenter = new LendDetailPresenter();
                presenter.attachView(TasteDetailActivity.this);
                presenter.start(context);
                presenter.loadLoanDetail();
                // The user counts as logged in only when IsLogin is neither "0" nor empty. Only
                // then is the bid list requested and the button switched to direct bidding.
                if (!accountManager.getStoredString(context, "IsLogin").equals("0") && StringUtil.isNotEmpty(accountManager.getStoredString(context, "IsLogin"))) {
                    buyButton.setText("立即投标");
                    buyMode = 2;
                    presenter.loadBidList();
                } else {
                    buyButton.setText("登录后投标");
                    buyMode = 1;
                }
                // The adapter is bound to the list object that bidList refers to at this moment.
                recordAdapter = new InvestmentRecordAdapter(context, bidList);
                recordList.setAdapter(recordAdapter);
                recordList.setFocusable(false);
            }
        },600);
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onFinish(Object o) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        initTitleViews();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if the activity is destroyed within 600 ms of init, because the
        // delayed task never created it. It is detached before the reference is dropped.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public String getLoanId() {
        return loanId;
    }

    @Override
    public void onLoanDetailLoaded(Object obj) {
        // Casts the presenter's result to the taste-detail bean. Every label below is filled from
        // it, and the buy button is hidden when the available amount is empty according to
        // UtilTools.isEmpty.
        tasteDetail = (LoanTasteDetailBeen) obj;
        lvText.setText(tasteDetail.getLoanLv());
        surplusMoneyText.setText(tasteDetail.getKtMoney() );
        if (UtilTools.isEmpty(tasteDetail.getKtMoney())) {
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
        }
        // The period text is the number of units followed by the unit name that StatusViews maps
        // from getUnit.
        String unit = tasteDetail.getUnits() + StatusViews.INSTANCE.getPeriodUnit(tasteDetail.getUnit());
        lossDateText.setText(unit);
        repayModeText.setText("还款方式：" + StatusViews.INSTANCE.getRepayModeName(tasteDetail.getRepayMode()));
        StatusViews.INSTANCE.setInterestModeText(tasteDetail.getInterestMode(), interestModeText);
        totalMoneyText.setText(tasteDetail.getLoanMoney() );
        // Replaces the fixed title set in init with the loan's own title.
        titleView.setText(tasteDetail.getLoanTitle());
    }

    @Override
    public void onBidListLoaded(Object obj) {
        // Always shows the list, hides the login tip, replaces bidList and sizes the ListView
        // through UtilTools.setListViewHeight.
        notLoginTip.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
        bidList = (ArrayList<LendDetailBidBeen>) obj;
        recordAdapter.notifyDataSetChanged();
        UtilTools.setListViewHeight(context, screenWidth, recordList, 10);
    }

    @Override
    public ArrayList<LendDetailBidBeen> getBidItems() {
        return bidList;
    }

    /**
     * A loginIndex of "1" switches the page to logged-in mode. In every non-null case it reloads
     * both the bid list and the loan detail, then posts UpDataTasteBidBus for other subscribers.
     */
    @Subscribe
    public void onMessageEvent(LoginBidDetailRecordUpDataBus event) {
        if (event != null) {
            if (event.loginIndex.equals("1")) {
                buyButton.setText("立即投标");
                buyMode = 2;
            }
            presenter.loadBidList();
            presenter.loadLoanDetail();
            EventBus.getDefault().post(new UpDataTasteBidBus());
        }
    }
}
