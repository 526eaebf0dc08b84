/*
 * Every time setAdapter runs, the navigator calls getCount once, getTitleView once per index, and
 * createIndicator once.
 */
package com.quanorio.client.weight.apionepage;

import android.content.Context;

/**
 * Supplies the titles and the indicator of a CommonNavigator.
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract TitleView getTitleView(Context context, int index);

    /**
     * May return null, in which case the navigator has no indicator.
     */
    public abstract IndicatorView createIndicator(Context context);
}
