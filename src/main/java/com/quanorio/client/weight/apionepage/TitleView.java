/*
 * CommonNavigator calls onSelected or onDeselected on every title when a page is chosen, and calls
 * onTransition only on the two titles a swipe is between.
 */
package com.quanorio.client.weight.apionepage;

/**
 * One tab title of a CommonNavigator.
 */
public interface TitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * Called while the pager moves from or towards this title; fraction runs from 0 to 1.
     */
    void onTransition(int index, int totalCount, float fraction, boolean entering);
}
