/*
 * Builds the home screen: a turning image banner, a featured loan card, a taste-loan card, a list
 * of share loans and links to article pages. initView creates a new HomePresenter each time the
 * view is created, wires every view, then starts three loads. Results come in through the
 * AdvListView callbacks showAdvList, showNewLoan, showTasteList and showShareList. onStart hides a
 * card by request tag, and onFinish swaps in the no-network layout. Pull-to-refresh, the retry
 * button and EventBus messages run some or all of the loads again. Banner turning stops in onPause
 * and starts again in onResume once banner URLs exist.
 */
package com.quanorio.client.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.adapter.LendAdapter;
import com.quanorio.client.base.BaseFragment;
import com.quanorio.client.been.busbeen.LoginRegisterGoneNewBannerBus;
import com.quanorio.client.been.busbeen.UpDataLendOrdinaryBus;
import com.quanorio.client.been.busbeen.UpDataTasteBidBus;
import com.quanorio.client.been.jsonbeen.ADVListBeen;
import com.quanorio.client.been.jsonbeen.LoanNewBeen;
import com.quanorio.client.been.jsonbeen.LoanShareListBeen;
import com.quanorio.client.been.jsonbeen.LoanTaseListBeen;
import com.quanorio.client.fragment.advlist.AdvListView;
import com.quanorio.client.fragment.advlist.HomePresenter;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.lenddetail.TasteDetailActivity;
import com.quanorio.client.register.RegisterActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.StatusViews;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.webactivity.WebDetailActivity;
import com.quanorio.client.weight.BannerViewPager;
import com.quanorio.client.weight.LendListView;
import com.quanorio.client.weight.PtrClassicRefreshLayout;
import com.quanorio.client.weight.viewbannar.BannerHolderView;
import com.quanorio.client.weight.viewbannar.ConvenientBanner;
import com.quanorio.client.weight.viewbannar.BannerPageListener;
import com.quanorio.client.weight.viewbannar.holder.creator.BannerHolderCreator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class HomeFragment extends BaseFragment implements AdvListView, BannerPageListener {

    private View rootView;
    private TextView interestRateText, dayText, tasteRateText, tasteDayText, saveBidText;
    private Button investButton, netWorkButton, vipButton;
    private BannerViewPager mainBanner;
    private LendListView listChoice;
    private LinearLayout standardLayout, rateLayout, newGuideLayout, bankSaveLayout, safetyLayout, registerBannerLayout, noWorkLayout;
    private HomePresenter homePresenter;
    /**
     * Banner entries in the same order as bannerUrls, so one banner position indexes both lists;
     * showAdvList replaces the whole list.
     */
    private List<ADVListBeen> advList;
    /**
     * Starts empty, so the adapter and item clicks have a list before the first showShareList;
     * after that it is the list that method received.
     */
    private List<LoanShareListBeen> shareList = new ArrayList<>();
    /**
     * Null until showTasteList runs; only its first entry is shown and opened.
     */
    private ArrayList<LoanTaseListBeen> loanTaseList;
    /**
     * Null until showNewLoan runs; the standard card and invest button check for this before
     * opening anything.
     */
    private LoanNewBeen loanNew;
    private PtrClassicRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private LendAdapter listAdapter;
    /**
     * Picture URLs given to the banner; onResume restarts turning only when this list is not
     * empty.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();

    //mainBanner的page设置
    private void initBanner() {
        // Runs after every advert load, so the pages, page listener and 5000 ms turn interval are
        // set again each time from the current bannerUrls.
        mainBanner.setPages(new BannerHolderCreator() {
                                @Override
                                public BannerHolderView createHolder() {
                                    return new BannerHolderView();
                                }
                            },
                bannerUrls)
                .setPageIndicator(new int[]{R.drawable.shape_bg_witht_one, R.drawable.shape_bg_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //设置监听
        mainBanner.setOnPageChangeListener(this);
        //开始自动翻页
        mainBanner.startTurning(5000L);
    }

    /**
     * 轮播点击
     *
     * @param i
     */
    @Override
    public void onBannerClick(int i) {
        // Only an empty list is guarded against, so i must be a valid index into advList, which it
        // is when the banner was built from the same list. Entries with an empty URL do nothing on
        // click.
        if (advList.size() > 0) {
            if (StringUtil.isNotEmpty(advList.get(i).getUrl()))
                IntentHelper.getInstance().startActivity(getActivity(), WebDetailActivity.class, advList.get(i).getUrl(), advList.get(i).getTitle(), 1);
        }
    }

    /**
     * One listener per bound view, which picks its action by the clicked view's id; initView binds
     * every id handled here.
     */
    public void bindClicks(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.liner_standard:
                    // The card and its invest button share one action; it does nothing until
                    // showNewLoan has stored loanNew.
                    case R.id.but_Investment:
                        if (loanNew != null)
                            IntentHelper.getInstance().startActivity(getActivity(), TasteDetailActivity.class, "loanId", loanNew.getLoanId());
                        break;
                    case R.id.liner_rate:
                    case R.id.btn_vip:
                        // Uses the first taste loan, the same one showTasteList puts on the card;
                        // BindIndex is "2" here and "1" for share-list items.
                        if (loanTaseList != null && loanTaseList.size() > 0)
                            IntentHelper.getInstance().startActivity(
                                    getActivity(),
                                    LendDetailActivity.class,
                                    "loanId", loanTaseList.get(0).getId(),
                                    "loanLend", "1",
                                    "BindIndex", "2");
                        break;
                    // The three article links pass 2 as the last WebDetailActivity argument, while
                    // banner clicks pass 1.
                    case R.id.web_newGuide:
                        IntentHelper.getInstance().startActivity(getActivity(), WebDetailActivity.class, ApiConstants.noviceGuidePath, "新手指引", 2);
                        break;
                    case R.id.web_bankSave:
                        IntentHelper.getInstance().startActivity(getActivity(), WebDetailActivity.class, ApiConstants.depositoryArticlePath, "银行存管", 2);
                        break;
                    case R.id.web_Safety:
                        IntentHelper.getInstance().startActivity(getActivity(), WebDetailActivity.class, ApiConstants.safetyArticlePath, "安全保障", 2);
                        break;
                    case R.id.netWork_btn:
                        // Retry from the no-network screen shows the loading dialog and runs all
                        // three loads again; it does nothing once onDestroy has cleared the
                        // presenter.
                        if (homePresenter != null) {
                            LoadingDialog.getInstance().show(getActivity());
                            homePresenter.loadAdvList();
                            homePresenter.loadNewLoan();
                            homePresenter.loadLoanLists();
                        }
                        break;
                }
            }
        });
    }

    /**
     * flag must be a String request tag: any other type fails the cast, and null fails at equals.
     * The matching card stays hidden until showNewLoan or showTasteList decides to show it, and
     * any running refresh animation is ended.
     */
    @Override
    public void onStart(Object flag) {
        String tag = (String) flag;
        if (tag.equals("getNewLoanList")) {
            standardLayout.setVisibility(View.GONE);
        }
        if (tag.equals("getLoanTaseList")) {
            rateLayout.setVisibility(View.GONE);
        }
        refreshLayout.refreshComplete();
    }

    @Override
    public void showAdvList(List<ADVListBeen> advListBeens) {
        // A successful result hides the no-network layout and shows the refreshable content;
        // onFinish does the reverse.
        noWorkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (advList != null) {
            advList.clear();
        }
        if (bannerUrls != null) {
            bannerUrls.clear();
        }
        // bannerUrls is rebuilt in the same order as the new list, so banner positions match
        // advert indices. With an empty list bannerUrls stays empty, and onResume will not restart
        // turning.
        advList = advListBeens;
        for (ADVListBeen advListBeen : advList) {
            bannerUrls.add(advListBeen.getAdvPic());
        }
        initBanner();
    }

    /**
     * Runs on every onCreateView. The previous presenter is detached first so that two presenters
     * never both deliver results to this view.
     */
    public void initView() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
        homePresenter.start(getActivity());
        noWorkLayout = rootView.findViewById(R.id.liner_noWork);
        netWorkButton = rootView.findViewById(R.id.netWork_btn);
        bindClicks(netWorkButton);
        standardLayout = rootView.findViewById(R.id.liner_standard);
        rateLayout = rootView.findViewById(R.id.liner_rate);
        newGuideLayout = rootView.findViewById(R.id.web_newGuide);
        bankSaveLayout = rootView.findViewById(R.id.web_bankSave);
        safetyLayout = rootView.findViewById(R.id.web_Safety);
        registerBannerLayout = rootView.findViewById(R.id.liner_register_new_banner);
        // The register banner is hidden only when the stored IsLogin value is "1", and any other
        // value shows it; a null stored value would throw here.
        if (AccountManager.getInstance().getStoredString(getContext(), "IsLogin").equals("1")) {
            registerBannerLayout.setVisibility(View.GONE);
        } else {
            registerBannerLayout.setVisibility(View.VISIBLE);
        }
        saveBidText = rootView.findViewById(R.id.ps_save_bid);
        bindClicks(standardLayout);
        bindClicks(rateLayout);
        bindClicks(newGuideLayout);
        bindClicks(bankSaveLayout);
        bindClicks(safetyLayout);
        interestRateText = rootView.findViewById(R.id.text_interest_rate);
        tasteRateText = rootView.findViewById(R.id.text_tase_rate);
        dayText = rootView.findViewById(R.id.text_day);
        tasteDayText = rootView.findViewById(R.id.text_tase_day);
        investButton = rootView.findViewById(R.id.but_Investment);
        vipButton = rootView.findViewById(R.id.btn_vip);
        bindClicks(investButton);
        bindClicks(vipButton);
        listChoice = rootView.findViewById(R.id.list_choice);
        initScreenSize();
        listAdapter = new LendAdapter(getActivity(), shareList);
        listChoice.setAdapter(listAdapter);
        listChoice.setFocusable(false);
        UtilTools.setListViewHeight(getActivity(), screenWidth, listChoice, 10);
        mainBanner = rootView.findViewById(R.id.main_banner);
        // The banner is as wide as the screen, and its height is a third of screenHeight minus 25
        // dp. For example, if dp2px scales by density, a 1920 px screen at 3x gives 640 - 75 = 565
        // px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight / 3 - StringUtil.dp2px(getActivity(), 25.0F));
        mainBanner.setLayoutParams(params);
        listChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long pid) {
                // position indexes shareList, the same list the adapter receives in showShareList.
                if (shareList.size() > 0)
                    IntentHelper.getInstance().startActivity(getActivity(), LendDetailActivity.class, "loanId", shareList.get(position).getId(), "loanLend", "1", "BindIndex", "1");
            }
        });
        ImageView image_regiter = rootView.findViewById(R.id.image_regiter);
        AccountManager.getInstance().loadImageNoCache(getActivity(), image_regiter, ApiConstants.announcementImageUrl);
        image_regiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.getInstance().startActivity(getActivity(), RegisterActivity.class, "RegisterPage", "2");
            }
        });
        scrollView = rootView.findViewById(R.id.mScrollView);
        refreshLayout = rootView.findViewById(R.id.mPtrFrame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                // The three loads start 200 ms after the pull begins, unless onDestroy has cleared
                // the presenter by then; the refresh is ended by the data callbacks, not here.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (homePresenter != null) {
                            homePresenter.loadAdvList();
                            homePresenter.loadNewLoan();
                            homePresenter.loadLoanLists();
                        }
                    }
                }, 200);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when scrollView is at its top; scrollView is passed in
                // place of the content view that the callback receives.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });

        // 触摸轮播时禁用下拉刷新
        mainBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mainBanner.requestDisallowInterceptTouchEvent(true);
                        refreshLayout.setEnabled(false);
                        refreshLayout.setFocusable(false);
                        break;
                    // UP and CANCEL both turn refresh back on, so a gesture taken away from the
                    // banner does not leave pull-to-refresh off.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        refreshLayout.setFocusable(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mainBanner.requestDisallowInterceptTouchEvent(true);
                        refreshLayout.setEnabled(false);
                        refreshLayout.setFocusable(false);
                        break;
                }
                return true;
            }
        });

        // The first load of all three data sets. It runs on every view creation, even when
        // rootView was reused.
        homePresenter.loadAdvList();
        homePresenter.loadNewLoan();
        homePresenter.loadLoanLists();
    }

    /**
     * Only ends the refresh animation; the data argument is not used.
     */
    @Override
    public void onNext(Object data) {
        refreshLayout.refreshComplete();
    }

    @Override
    public void showNewLoan(Object data) {
        noWorkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        loanNew = (LoanNewBeen) data;
        if (StringUtil.isNotEmpty(loanNew.getLoanState()) && !StatusViews.INSTANCE.isOpenState(loanNew.getLoanState())) {
            standardLayout.setVisibility(View.VISIBLE);
            interestRateText.setText(loanNew.getLoanLv() + "%");
            // Unit "0" labels the term in months (月) and any other value in days (天). For example,
            // units 3 with unit "0" reads "3月". A null unit would throw.
            if (loanNew.getUnit().equals("0"))
                dayText.setText(loanNew.getUnits() + "月");
            else
                dayText.setText(loanNew.getUnits() + "天");
            StatusViews.INSTANCE.setButtonState(loanNew.getLoanState(), investButton);
        } else {
            standardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish(Object data) {
        noWorkLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTasteList(Object data) {
        noWorkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (loanTaseList != null) {
            loanTaseList.clear();
        }
        loanTaseList = (ArrayList<LoanTaseListBeen>) data;
        if (loanTaseList.size() > 0) {
            LoanTaseListBeen loanTaseListBeen = loanTaseList.get(0);
            if (!StatusViews.INSTANCE.isOpenState(loanTaseListBeen.getState())) {
                rateLayout.setVisibility(View.VISIBLE);
                tasteRateText.setText(loanTaseListBeen.getLv() + "%");
                if (loanTaseListBeen.getUnit().equals("0"))
                    tasteDayText.setText(loanTaseListBeen.getUnits() + "月");
                else
                    tasteDayText.setText(loanTaseListBeen.getUnits() + "天");
                StatusViews.INSTANCE.setButtonState(loanTaseListBeen.getState(), vipButton);
                if (loanTaseListBeen.getLoanType().equals("70")) {
                    saveBidText.setVisibility(View.VISIBLE);
                } else {
                    saveBidText.setVisibility(View.GONE);
                }
            } else {
                rateLayout.setVisibility(View.GONE);
            }
        } else {
            rateLayout.setVisibility(View.GONE);
        }
        // This callback also ends the refresh animation, which showNewLoan and showShareList do
        // not.
        refreshLayout.refreshComplete();
    }

    @Override
    public void showShareList(Object data) {
        noWorkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (shareList != null) {
            shareList.clear();
        }
        shareList = (List<LoanShareListBeen>) data;
        listAdapter.setPageitem(shareList);
        listAdapter.notifyDataSetChanged();
        UtilTools.setListViewHeight(getActivity(), screenWidth, listChoice, 10);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once and reused, but initView runs every time, which
        // replaces the presenter and reloads all data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_page, null);
        }
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the presenter is detached and set to null, the delayed refresh runnable, the retry
        // button and the bus handlers all skip their loads.
        if (homePresenter != null) {
            homePresenter.detachView();
            homePresenter = null;
        }
    }

    @Subscribe
    public void onMessageEvent(LoginRegisterGoneNewBannerBus event) {
        // registerBannerLayout is null until initView runs, so an event that arrives earlier is
        // ignored. msgFlag true hides the banner, and false shows it.
        if (event != null && registerBannerLayout != null) {
            if (event.msgFlag) {
                registerBannerLayout.setVisibility(View.GONE);
            } else {
                registerBannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onMessageEvent(UpDataLendOrdinaryBus event) {
        // Reloads only the loan lists through loadLoanLists.
        if (event != null && homePresenter != null) {
            homePresenter.loadLoanLists();
        }
    }

    @Subscribe
    public void onMessageEvent(UpDataTasteBidBus event) {
        // Reloads only the featured loan through loadNewLoan.
        if (event != null && homePresenter != null) {
            homePresenter.loadNewLoan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        if (mainBanner != null) {
            mainBanner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (bannerUrls != null && bannerUrls.size() > 0) {
            if (mainBanner != null) {
                mainBanner.startTurning(5000L);
            }
        }
    }
}
