/*
 * Full-screen guide pager shown before the main screen. onCreate sets the fullscreen flag and runs
 * ActivityHelper.inject, then initPager builds one ImageView per guideImages entry plus an
 * inflated final page. That page's button saves "pageStart" as "1", opens MainActivity and
 * finishes. One indicator ImageView per page is added to loginStartLayout; the selected page's
 * indicator is disabled and all others are enabled, kept in step by the page change listener.
 */
package com.quanorio.client.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnovan.cuplibrary.weight.storage.SpUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.adapter.StarPageAdapter;
import com.quanorio.client.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

@LayoutInject(value = R.layout.start_guide)
public class StartPageActivity extends BaseQuanorioActivity {

    /**
     * Filled in order, with the guide images first and then the inflated button page, so the
     * button page is always last.
     */
    List<View> pageViews = new ArrayList<>();
    @ViewInject(value = R.id.pager_start)
    private ViewPager pager;
    ImageView[] pageIndicators;
    /**
     * Index of the page shown; it starts at 0 and is updated by onPageSelected.
     */
    int currentPage = 0;

    /**
     * One full-page image per entry: two entries give pages 0 and 1, with the button page at index
     * 2.
     */
    int[] guideImages = {R.drawable.page_safe, R.drawable.page_money};
    @ViewInject(value = R.id.login_start)
    private LinearLayout loginStartLayout;


    @Override
    public void OnClick(View view) {

    }

    public void initPager() {
        try {
            View view = LayoutInflater.from(StartPageActivity.this).inflate(R.layout.start_pager_loginfive, null);
            // Must run before the button page is added and before createIndicators, which sizes
            // the indicator array from pageViews.
            createPageViews();
            pageViews.add(view);

            StarPageAdapter adapter = new StarPageAdapter(StartPageActivity.this, pageViews);
            Button button = view.findViewById(R.id.but_startpage);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpUtil.put(StartPageActivity.this, "pageStart", "1");
                    IntentHelper.getInstance().startActivity(context, MainActivity.class);
                    finish();
                }
            });
            // Indicators are created only after pageViews is complete, so with two images the
            // array holds three views.
            createIndicators();
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(pageChangeListener);
            // Marks the starting page here, as the listener was registered only after the adapter
            // was set.
            updateIndicator(currentPage);
        } catch (Exception e) {
        }
    }


    /**
     * Only onPageSelected acts: it records the position and re-marks the indicators, while the
     * scrolling callbacks do nothing.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            currentPage = position;
            refreshIndicator();
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    private void updateIndicator(int position) {
        // Out-of-range positions, such as 3 with three indicators, are ignored and leave all
        // states unchanged.
        if (position < 0 || position > pageIndicators.length - 1) {
            return;
        }
        // The current page's indicator is disabled and every other one enabled; for position 1 of
        // 3, indices 0 and 2 end up enabled.
        pageIndicators[position].setEnabled(false);
        for (int i = 0; i < pageIndicators.length; i++) {
            if (i != position) {
                pageIndicators[i].setEnabled(true);
            }
        }
    }


    private void createIndicators() {
        pageIndicators = new ImageView[pageViews.size()];
        LinearLayout.LayoutParams params;
        for (int i = 0; i < pageViews.size(); i++) {
            pageIndicators[i] = new ImageView(this);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10-pixel right margin spaces the indicators apart.
            params.rightMargin = 10;
            pageIndicators[i].setLayoutParams(params);
            pageIndicators[i].setBackgroundResource(R.drawable.btn_longin_start);
            pageIndicators[i].setEnabled(true);
            loginStartLayout.addView(pageIndicators[i]);
        }
    }


    private void refreshIndicator() {
        updateIndicator(currentPage);
    }


    public void createPageViews() {
        for (int i : guideImages) {
            ImageView imageView = new ImageView(StartPageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
            mParams.height = ViewPager.LayoutParams.MATCH_PARENT;
            mParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(i);
            pageViews.add(imageView);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityHelper.inject(this);
        initPager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
        if (pageIndicators != null) {
            pageIndicators = null;
        }
    }

}
