/*
 * Forwards each page-change callback of a ViewPager to the given MagicIndicator with the same
 * arguments, so the indicator follows paging and scrolling.
 */
package com.quanorio.client.weight.apionepage;

import android.support.v4.view.ViewPager;

//将ViewPager的翻页事件转发给MagicIndicator
public class IndicatorHelper {

    public static void bind(final MagicIndicator mIndicator, ViewPager mViewPager) {
        // The listener is added, not set, so other listeners on the pager keep running; calling
        // bind twice on one pager delivers every event twice.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
            }
        });
    }

}
