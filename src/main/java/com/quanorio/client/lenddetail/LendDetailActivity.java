/*
 * Detail screen for one loan, opened with the loanId, loanLend and BindIndex extras. onCreate
 * injects the views and sets up the title, then initData wires the clicks and, after 600 ms,
 * creates a LendDetailPageController. That controller loads the loan info, and the bid records
 * only when the user is logged in. Loading is chained: onLoanInfoLoaded fills the header fields
 * and requests the detail groups, onLoanDetailListLoaded builds the expandable adapter and
 * requests the first group's detail, and onLoanDetailLoaded stores that single detail. Two tabs
 * switch between the project details and the investment records. buyState decides whether the buy
 * button leads to login or to a purchase screen.
 */
package com.quanorio.client.lenddetail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.adapter.InvestmentRecordAdapter;
import com.quanorio.client.adapter.LoanDetailAdapter;
import com.quanorio.client.bankdeposit.PZHBankLoanLend;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.LoginBidDetailRecordUpDataBus;
import com.quanorio.client.been.busbeen.UpDataLendOrdinaryBus;
import com.quanorio.client.been.jsonbeen.LaonDetailBeen;
import com.quanorio.client.been.jsonbeen.LendDetailBidBeen;
import com.quanorio.client.been.jsonbeen.LendDetailInfoBeen;
import com.quanorio.client.been.jsonbeen.LoanDetailListBeen;
import com.quanorio.client.lenddetail.loandetail.LendDetailPageController;
import com.quanorio.client.lenddetail.loandetail.LoanDetailView;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.StatusViews;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.weight.CustomExpandableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>description：散标详情
 */
@LayoutInject(R.layout.activity_investment_detail)
public class LendDetailActivity extends BaseQuanorioActivity implements LoanDetailView {

    /**
     * These fields are filled by ActivityHelper.inject in onCreate, which runs before initData
     * touches any of them.
     */
    @ViewInject(R.id.lend_pro_detail)
    private LinearLayout proDetailButton; // 项目详情按钮
    @ViewInject(R.id.lend_record)
    private LinearLayout recordButton; // 投资记录按钮
    @ViewInject(R.id.liner_list_record)
    private LinearLayout recordListContainer; // 投资记录容器
    @ViewInject(R.id.buy_once)
    private Button buyButton; // 立即投标按钮
    @ViewInject(R.id.lend_Lv)
    private TextView lendRateText; // 利率
    @ViewInject(R.id.lend_IncreaseLv)
    private TextView increaseRateText; // 加息利率
    @ViewInject(R.id.lend_TotalMoney)
    private TextView totalMoneyText; // 总金额
    @ViewInject(R.id.lend_SurplusMoaney)
    private TextView surplusMoneyText; // 剩余金额
    @ViewInject(R.id.lend_LossDate)
    private TextView lossDateText; // 贷款期限
    @ViewInject(R.id.list_record)
    private ListView recordListView; // 投资记录列表
    @ViewInject(R.id.expan_lend_detail)
    private CustomExpandableListView detailExpandList; // 项目详情折叠列表
    @ViewInject(R.id.lend_reward)
    private TextView rewardText; // 悬赏部分
    @ViewInject(R.id.liner_reward)
    private LinearLayout rewardLayout;
    @ViewInject(R.id.not_login_tip)
    private LinearLayout notLoginLayout; // 未登录提示
    @ViewInject(R.id.btn_not_login_atOnce)
    private Button loginButton; // 登录按钮
    @ViewInject(R.id.liner_pro_detail)
    private LinearLayout proDetailLayout; // 项目详情
    @ViewInject(R.id.text_pro_detail)
    private TextView proDetailTab;
    @ViewInject(R.id.text_record)
    private TextView recordTab;
    @ViewInject(R.id.liner_record)
    private LinearLayout recordLayout;

    private InvestmentRecordAdapter recordAdapter; // 投资记录适配器
    private String loanId = ""; // 当前标的ID
    /**
     * Stays null until the 600 ms delayed start in initData, and is set back to null in onDestroy.
     */
    private LendDetailPageController presenter;
    /**
     * Set by onLoanInfoLoaded. Until then, a logged-in tap on the buy button does nothing.
     */
    private LendDetailInfoBeen loanInfo;

    /**
     * The record adapter is built over this list in initData, and getBidList hands it out.
     */
    private ArrayList<LendDetailBidBeen> bidRecords = new ArrayList<>();
    private LoanDetailAdapter detailAdapter; // 项目详情适配器
    /**
     * Replaced by the list passed to onLoanDetailListLoaded, and exposed through
     * getLoanDetailList.
     */
    private ArrayList<LoanDetailListBeen> loanDetailList = new ArrayList<>();
    /**
     * Survey text from the loan info, pushed into the detail adapter only when it is non-empty.
     */
    private String loanNote;
    /**
     * 1 means logged out and 2 means logged in. It is set by the delayed start and by the login
     * event, and it decides both the buy button's target and whether the record tab shows the list
     * or the login tip.
     */
    private int buyState = 1;

    /**
     * Holds at most one detail bean, the one for the most recently loaded group. While it is
     * empty, the first group's detail has not been requested yet.
     */
    private ArrayList<LaonDetailBeen> laonDetailList = new ArrayList<>();
    /**
     * Read from the extras and sent back in UpDataLendOrdinaryBus after a login.
     */
    private String loanLend = "1";
    private String bindIndex = "1";
    /**
     * Copied from the loan info before the detail list is requested, so the detail adapter
     * receives it.
     */
    private String loanType = "";
    /**
     * The delayed presenter start is posted on this handler so onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    @Override
    public void OnClick(View view) {
        // A single listener is attached that switches on the view id. initData calls this for the
        // four clickable views.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.buy_once:
                        // When logged in, the loan info must already be loaded; when logged out,
                        // the tap goes to the login page instead.
                        if (buyState != 1) {
                            if (loanInfo != null) {
                                MobclickAgent.onEvent(context, "Bid_Click");
                                String isSetBidPass = loanInfo.getIsSetBidPass();
                                String fund = loanInfo.getSurplusMoaney();
                                // Loan types "60" and "70" open PZHBankLoanLend after verification
                                // dialog 0; every other type opens BuyAtOnceActivity after dialog
                                // 1. If showVerificationDialog returns true, navigation stops.
                                // Both screens get the loan id, remaining amount, bid-password
                                // flag, loan type and unit name as positional extras.
                                if (StringUtil.isNotEmpty(loanInfo.getLoanType()) && (loanInfo.getLoanType().equals("60") || loanInfo.getLoanType().equals("70"))) {
                                    if (accountManager.showVerificationDialog(context, 0)) {
                                        return;
                                    }
                                    IntentHelper.getInstance().startActivity(context, PZHBankLoanLend.class, loanId, fund, isSetBidPass, loanInfo.getLoanType(),
                                            loanInfo.getUnitName());
                                } else {
                                    if (accountManager.showVerificationDialog(context, 1)) {
                                        return;
                                    }
                                    IntentHelper.getInstance().startActivity(context, BuyAtOnceActivity.class, loanId, fund, isSetBidPass, loanInfo.getLoanType(),
                                            loanInfo.getUnitName());
                                }
                            }
                        } else {
                            IntentHelper.getInstance().startActivity(context, LoginActivity.class, "loginPage", "1");
                            return;
                        }
                        break;
                    case R.id.btn_not_login_atOnce:
                        IntentHelper.getInstance().startActivity(context, LoginActivity.class, "loginPage", "1");
                        break;
                    case R.id.lend_pro_detail:
                        // The project tab shows the detail views and hides the records. It also
                        // re-pushes the cached detail and note, in case they arrived before the
                        // adapter existed.
                        proDetailLayout.setVisibility(View.VISIBLE);
                        detailExpandList.setVisibility(View.VISIBLE);
                        recordListContainer.setVisibility(View.GONE);
                        recordLayout.setVisibility(View.GONE);
                        proDetailTab.setTextColor(Color.parseColor("#3498db"));
                        recordTab.setTextColor(Color.parseColor("#333333"));
                        if (laonDetailList != null && detailAdapter != null) {
                            detailAdapter.setLoanDetails(laonDetailList);
                        }
                        if (!TextUtils.isEmpty(loanNote) && detailAdapter != null)
                            detailAdapter.setSurveyText(loanNote);
                        break;
                    case R.id.lend_record:
                        proDetailLayout.setVisibility(View.GONE);
                        detailExpandList.setVisibility(View.GONE);
                        recordListContainer.setVisibility(View.VISIBLE);
                        recordLayout.setVisibility(View.VISIBLE);
                        proDetailTab.setTextColor(Color.parseColor("#333333"));
                        recordTab.setTextColor(Color.parseColor("#3498db"));
                        // While logged out, the record tab shows the login tip instead of the
                        // list.
                        if (buyState == 1) {
                            notLoginLayout.setVisibility(View.VISIBLE);
                            recordListView.setVisibility(View.GONE);
                        } else {
                            notLoginLayout.setVisibility(View.GONE);
                            recordListView.setVisibility(View.VISIBLE);
                            if (recordAdapter != null) {
                                recordAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });
    }


    public void initData() {
        // These keys match the extras that LendFragment sends when a row is tapped.
        loanId = (String) IntentHelper.getInstance().getExtra("loanId");
        loanLend = (String) IntentHelper.getInstance().getExtra("loanLend");
        bindIndex = (String) IntentHelper.getInstance().getExtra("BindIndex");
        // The record adapter is bound to the current bidRecords list.
        recordAdapter = new InvestmentRecordAdapter(context, bidRecords);
        recordListView.setAdapter(recordAdapter);
        recordListView.setFocusable(false);
        initWindowSize();
        MobclickAgent.onEvent(context, "Loan_Details_Click");
        /**事件**/
        OnClick(proDetailButton);
        OnClick(recordButton);
        OnClick(buyButton);
        OnClick(loginButton);

        // The presenter is created only after this 600 ms delay, so it can still be null in
        // onDestroy and in the login event handler; onDestroy drops the delayed start.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.getInstance().show(context);
                // 创建presenter
                presenter = new LendDetailPageController();
                presenter.attachView(LendDetailActivity.this);
                presenter.start(context);
                presenter.loadLoanInfo();
                // The login test matches LendFragment's: a stored "IsLogin" that is neither "0"
                // nor empty counts as logged in. Bid records are only requested in that case.
                if (!accountManager.getStoredString(context, "IsLogin").equals("0") && StringUtil.isNotEmpty(accountManager.getStoredString(context, "IsLogin"))) {
                    buyButton.setText("立即投标");
                    buyState = 2;
                    presenter.loadBidList();
                } else {
                    buyButton.setText("登录后投标");
                    buyState = 1;
                }
            }
        }, 600);
    }

    @Override
    public void onStart(Object data) {

    }

    @Override
    public String getLoanId() {
        return loanId;
    }

    @Override
    public void onNext(Object data) {

    }

    @Override
    public ArrayList<LendDetailBidBeen> getBidList() {
        return bidRecords;
    }

    @Override
    public void onLoanInfoLoaded(Object loanInfo) {
        // The fields are filled before loadLoanDetailList is called at the end, so loanType is
        // already set when the detail list arrives.
        this.loanInfo = (LendDetailInfoBeen) loanInfo;
        loanNote = this.loanInfo.getLoanNote();
        titleView.setText(this.loanInfo.getLoanTitle());
        lendRateText.setText(this.loanInfo.getLv());
        // For example, an increase rate of "1.5" is shown as "+1.5%"; an empty value hides the
        // view.
        if (UtilTools.isEmpty(this.loanInfo.getIncreaseLv())) {
            increaseRateText.setVisibility(View.GONE);
        } else {
            increaseRateText.setText("+" + this.loanInfo.getIncreaseLv() + "%");
            increaseRateText.setVisibility(View.VISIBLE);
        }
        loanType = this.loanInfo.getLoanType();
        String loanRank = this.loanInfo.getLoanRank();
        // The reward row appears only when loanRank has content, and it is shown with a "%"
        // suffix.
        if (StringUtil.isNotEmpty(loanRank) && !UtilTools.isEmpty(loanRank)) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardText.setText(this.loanInfo.getLoanRank() + "%");
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
        totalMoneyText.setText(this.loanInfo.getTotalMoney());
        surplusMoneyText.setText(this.loanInfo.getSurplusMoaney());
        lossDateText.setText(this.loanInfo.getUnitName());
        // StatusViews decides from the loan state whether the buy button is shown.
        StatusViews.INSTANCE.setButtonVisibility(this.loanInfo.getState(), buyButton);
        presenter.loadLoanDetailList(this.loanInfo.getLoanGlobalId());
    }

    @Override
    public ArrayList<LoanDetailListBeen> getLoanDetailList() {
        return loanDetailList;
    }

    @Override
    public void onFinish(Object data) {

    }

    @Override
    public void onBidListLoaded(Object list) {
        // A bid list arriving means records are viewable, so the login tip is hidden and the list
        // is shown before its height is set.
        notLoginLayout.setVisibility(View.GONE);
        recordListView.setVisibility(View.VISIBLE);
        bidRecords = (ArrayList<LendDetailBidBeen>) list;
        recordAdapter.notifyDataSetChanged();
        UtilTools.setListViewHeight(context, screenWidth, recordListView, 10);
    }

    @Override
    public void onLoanDetailListLoaded(Object detailList) {
        loanDetailList = (ArrayList<LoanDetailListBeen>) detailList;
        // An empty detail list leaves the expandable list untouched, with no adapter and no
        // listeners attached.
        if (loanDetailList.size() > 0) {
            // The adapter is created once. Later loads update its loan type and groups in place.
            if (detailAdapter == null) {
                detailAdapter = new LoanDetailAdapter(context, loanDetailList, screenWidth, loanType);
            } else {
                detailAdapter.setLoanType(loanType);
                detailAdapter.setGroupList(loanDetailList);
            }
            detailExpandList.setAdapter(detailAdapter);
            detailExpandList.setFocusable(false);
            // Group 0 is expanded in the list and the height is measured; then the adapter's own
            // collapseGroup(0) is called, as the expand listener below does for any expanded
            // group.
            detailExpandList.expandGroup(0);
            UtilTools.setListViewHeight(detailExpandList);

            detailAdapter.collapseGroup(0);
            // The first group's detail is requested only if no detail has been loaded yet, so
            // repeated list loads don't reload it.
            if (loanDetailList.size() > 0 && laonDetailList.size() == 0) {
                presenter.loadLoanDetail(loanDetailList.get(0).getDetailId());
            }

            detailExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int i) {
                    // After the other groups are collapsed, the detail for group i is requested;
                    // onLoanDetailLoaded then replaces the single stored bean.
                    detailAdapter.resetExpanded();
                    // 只有一个会展开
                    for (int j = 0; j < detailAdapter.getGroupCount(); j++) {

                        if (i != j) {
                            detailExpandList.collapseGroup(j);
                        }
                    }
                    detailAdapter.collapseGroup(i);
                    presenter.loadLoanDetail(loanDetailList.get(i).getDetailId());
                }
            });

            detailExpandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int i) {
                    // On collapse, the adapter's flags are reset and its expandGroup(i) is called,
                    // the reverse of the expand handler.
                    detailAdapter.resetExpanded();
                    detailAdapter.expandGroup(i);
                }
            });
        }
    }

    @Override
    public void onLoanDetailLoaded(Object bean) {
        // Clearing before adding keeps exactly one detail bean in the list.
        laonDetailList.clear();
        laonDetailList.add((LaonDetailBeen) bean);

        // If the adapter does not exist yet, the bean is kept here and pushed later, when the
        // project tab is tapped.
        if (detailAdapter != null) {
            detailAdapter.setLoanDetails(laonDetailList);
            detailAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(loanNote))
                detailAdapter.setSurveyText(loanNote);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initTitleViews and initData, which use the injected views.
        ActivityHelper.inject(this);
        this.initTitleViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks cancels the delayed start, so a presenter is not created
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Subscribe
    public void onMessageEvent(LoginBidDetailRecordUpDataBus upDataBus) {
        if (upDataBus != null) {
            // loginIndex "1" switches the buy button to the logged-in state.
            if (upDataBus.loginIndex.equals("1")) {
                buyButton.setText("立即投标");
                buyState = 2;
            }
            // If this event arrives before the 600 ms start, nothing is reloaded and no event is
            // posted; the delayed start later reads the login state itself.
            if (null != presenter) {
                presenter.loadBidList();
                presenter.loadLoanInfo();
                // LendFragment handles this event by reloading its list from page 1.
                EventBus.getDefault().post(new UpDataLendOrdinaryBus(loanLend));
            }
        }
    }
}
