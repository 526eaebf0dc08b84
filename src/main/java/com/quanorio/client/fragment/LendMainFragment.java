/*
 * Shows a tabbed loan page. It requests a list of tabs, then builds one indicator title and one
 * LendFragment page for each tab, in order. initView creates a new LendPresenter, shows the
 * loading dialog and calls load 500 ms later. Tab data comes in through showShareList, onNext
 * switches to the load-failed layout and onFinish to the no-network layout. Both retry buttons
 * call load again.
 */
package com.quanorio.client.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.quanorio.client.R;
import com.quanorio.client.adapter.LendViewPagerAdapter;
import com.quanorio.client.base.BaseFragment;
import com.quanorio.client.been.jsonbeen.LendTabListBeen;
import com.quanorio.client.been.jsonbeen.LoanShareListBeen;
import com.quanorio.client.fragment.loan.LendPresenter;
import com.quanorio.client.fragment.loan.LoanShareView;
import com.quanorio.client.fragment.viewpagefragment.LendFragment;
import com.quanorio.client.util.UtilTools;
import com.quanorio.client.weight.apionepage.ColorTransitionPagerTitleView;
import com.quanorio.client.weight.apionepage.CommonNavigator;
import com.quanorio.client.weight.apionepage.IndicatorHelper;
import com.quanorio.client.weight.apionepage.IndicatorView;
import com.quanorio.client.weight.apionepage.LinePagerIndicator;
import com.quanorio.client.weight.apionepage.MagicIndicator;
import com.quanorio.client.weight.apionepage.NavigatorAdapter;
import com.quanorio.client.weight.apionepage.SimplePagerTitleView;
import com.quanorio.client.weight.apionepage.TitleView;

import java.util.ArrayList;

public class LendMainFragment extends BaseFragment implements LoanShareView {

    private View rootView;
    private Button netWorkButton, loadFailButton;
    private LinearLayout loadFailLayout, noWorkLayout, listLayout;
    private ViewPager viewPager;
    private LendPresenter lendPresenter;
    /**
     * fragments and tabTitles are kept index-aligned: entry i of each comes from the same tab, and
     * showShareList rebuilds both together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Creates a new navigator whose titles come from tabTitles, and tapping a title moves
     * viewPager to that index. The indicator is then bound to viewPager so swipes and taps stay in
     * step. tabTitles must be filled before this runs.
     */
    private void initIndicator() {
        MagicIndicator magicIndicator = rootView.findViewById(R.id.mag_viewPage);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);

        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IndicatorView createIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#177ee5"));
                return linePagerIndicator;
            }

            @Override
            public TitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#177ee5"));
                simplePagerTitleView.setTextSize(16);
                // With four or fewer tabs each title gets an equal share of the screen width; for
                // example, 1080 px over 3 tabs gives 360 px each. With more than four, titles keep
                // their own width.
                if (tabTitles.size() <= 4) {
                    simplePagerTitleView.setWidth(UtilTools.getScreenSize(context)[0] / tabTitles.size());
                }
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        IndicatorHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Both retry buttons share one action: call load again if a presenter exists.
     */
    public void bindClicks(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.loading_fail_btn:
                    case R.id.netWork_btn:
                        if (lendPresenter != null) {
                            lendPresenter.load();
                        }
                        break;
                }
            }
        });
    }

    public void initView() {
        viewPager = rootView.findViewById(R.id.pager_lend);
        if (lendPresenter != null) {
            lendPresenter.detachView();
        }
        lendPresenter = new LendPresenter();
        lendPresenter.attachView(this);
        lendPresenter.start(getActivity());
        noWorkLayout = rootView.findViewById(R.id.liner_noWork);
        loadFailLayout = rootView.findViewById(R.id.liner_loading_fail);
        listLayout = rootView.findViewById(R.id.frame_list);
        netWorkButton = rootView.findViewById(R.id.netWork_btn);
        loadFailButton = rootView.findViewById(R.id.loading_fail_btn);
        LoadingDialog.getInstance().show(getActivity());
        // The first load runs 500 ms after the dialog appears. The Handler posts to the looper of
        // the thread that runs initView, and lendPresenter is read when the runnable fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lendPresenter.load();
            }
        }, 500);
        bindClicks(netWorkButton);
        bindClicks(loadFailButton);
    }

    @Override
    public void onStart(Object flag) {

    }

    /**
     * Shows the load-failed layout with its retry button and hides both the list and the
     * no-network layout; data is not used.
     */
    @Override
    public void onNext(Object data) {
        noWorkLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
    }

    @Override
    public ArrayList<LoanShareListBeen> getShareList() {
        return null;
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public String getShareType() {
        return null;
    }

    @Override
    public void showShareList(Object data) {
        // data must be an ArrayList of LendTabListBeen. Both field lists are cleared and refilled
        // in place, in tab order, so for example tab ids 5 and 8 become page 0 and page 1 with
        // their names as titles.
        ArrayList<LendTabListBeen> listBeens = (ArrayList<LendTabListBeen>) data;
        if (tabTitles != null) {
            tabTitles.clear();
        }
        if (fragments != null) {
            fragments.clear();
        }
        noWorkLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        for (LendTabListBeen listBeen : listBeens) {
            tabTitles.add(listBeen.getName());
            fragments.add(new LendFragment(listBeen.getId()));
        }
        // initIndicator runs only after the titles exist, because the navigator adapter reads
        // tabTitles for its count and labels.
        initIndicator();
        // The pages are this fragment's own, so they live and go with it.
        LendViewPagerAdapter lendViewPagerAdapter = new LendViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(lendViewPagerAdapter);
    }

    @Override
    public int getPageNum() {
        return 0;
    }

    @Override
    public void onFinish(Object data) {
        // Shows the no-network layout with its retry button and hides both the list and the
        // load-failed layout.
        noWorkLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once and reused, but initView runs every time, which
        // replaces the presenter and calls load again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lend_main, null);
        }
        initView();
        return rootView;
    }

}
