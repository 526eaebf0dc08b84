/*
 * Stacks a dot row over the bottom of a ViewPager. setPages stores the URLs and holder creator and
 * installs an adapter that builds pages on demand; setPageIndicator then makes one dot per URL, so
 * it must follow setPages. Page changes repaint the dots, and taps report the page position.
 * startTurning posts a self-repeating task on this view's queue until stopTurning removes it.
 */
package com.quanorio.client.weight;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanorio.client.weight.viewbannar.BannerHolderView;
import com.quanorio.client.weight.viewbannar.BannerPageListener;
import com.quanorio.client.weight.viewbannar.ConvenientBanner;
import com.quanorio.client.weight.viewbannar.holder.creator.BannerHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner: a pager of pages made by a holder creator, a row of page dots, a tap listener
 * and automatic turning.
 */
public class BannerViewPager extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    /**
     * Dot i stands for page i; the list is rebuilt only by setPageIndicator.
     */
    private final ArrayList<ImageView> dots = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private BannerHolderCreator holderCreator;
    private BannerPageListener pageListener;
    private int[] indicatorIds;
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages the task stops reposting, and startTurning is needed to
            // resume.
            if (turning && urls.size() > 1) {
                // Wraps after the last page: with 3 pages, (2 + 1) % 3 = 0. The change fires
                // onPageSelected, which repaints the dots.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
                postDelayed(this, turningTime);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added first, so the dot row added later draws on top of it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in px, truncated: 24 at density 3.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        dotsLayout.setPadding(pad, pad, pad, pad);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.addRule(CENTER_HORIZONTAL);
        addView(dotsLayout, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Replaces the pages: one per URL, each made by a holder from the creator.
     */
    public BannerViewPager setPages(BannerHolderCreator holderCreator, List<String> urls) {
        this.holderCreator = holderCreator;
        this.urls = urls;
        // A new adapter rebuilds every page, but the dots are not rebuilt, so call
        // setPageIndicator after changing pages.
        viewPager.setAdapter(new BannerAdapter());
        return this;
    }

    /**
     * The dot drawables: index 0 for the other pages, index 1 for the current one.
     */
    public BannerViewPager setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        // Clearing first keeps a repeat call from doubling the row.
        dotsLayout.removeAllViews();
        dots.clear();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dotsLayout.addView(dot, params);
            dots.add(dot);
        }
        // Paints the dots now, because onPageSelected fires only on a change.
        updateDots(viewPager.getCurrentItem());
        return this;
    }

    public BannerViewPager setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) dotsLayout.getLayoutParams();
        // The chosen rule gets TRUE and the others 0, so a previous alignment is cleared;
        // ALIGN_PARENT_BOTTOM stays.
        params.addRule(ALIGN_PARENT_LEFT, align == ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        dotsLayout.setLayoutParams(params);
        return this;
    }

    /**
     * The listener is told the position of a tapped page.
     */
    public void setOnPageChangeListener(BannerPageListener pageListener) {
        // The listener is called only from page taps, not from page changes.
        this.pageListener = pageListener;
    }

    public void startTurning(long turningTime) {
        // Removes any queued turn first, so two calls never run two loops.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        // The first turn waits a full interval.
        postDelayed(turnTask, turningTime);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private void updateDots(int current) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // If current is past the last dot, every dot shows index 0.
            dots.get(i).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as its key, so identity decides.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a new holder; none are reused.
            BannerHolderView holder = holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.updateUI(getContext(), position, urls.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageListener != null) {
                        pageListener.onBannerClick(position);
                    }
                }
            });
            // ViewPager leaves adding the page to instantiateItem.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Revisiting the position later builds a new page through instantiateItem.
            container.removeView((View) object);
        }
    }
}
