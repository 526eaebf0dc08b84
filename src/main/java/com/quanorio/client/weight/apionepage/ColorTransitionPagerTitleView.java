/*
 * Overrides onTransition so the text colour is interpolated channel by channel between normalColor
 * and selectedColor as the fraction runs from 0 to 1. Selected and deselected states still come
 * from SimplePagerTitleView.
 */
package com.quanorio.client.weight.apionepage;

import android.content.Context;
import android.graphics.Color;

/**
 * A tab title whose colour blends between the normal and selected colours as the pager moves.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onTransition(int index, int totalCount, float fraction, boolean entering) {
        // Entering titles go from normal to selected and leaving ones go the other way, so at
        // fraction 1 the entering title shows selectedColor.
        int from = entering ? normalColor : selectedColor;
        int to = entering ? selectedColor : normalColor;
        setTextColor(blend(from, to, fraction));
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel is a linear step truncated to int; for example, red from 0 to 255 at
        // fraction 0.5 gives 127.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
