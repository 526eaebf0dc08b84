/*
 * Pages the given views directly. A view is added to the ViewPager when its page is built and
 * removed when the page is destroyed.
 */
package com.quanorio.client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per view of the start guide, in list order.
 */
public class StarPageAdapter extends PagerAdapter {

    private List<View> pageViews;

    public StarPageAdapter(Context context, List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The view must have no parent at this point. Removing it in destroyItem lets the same
        // view be added again when its page comes back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
