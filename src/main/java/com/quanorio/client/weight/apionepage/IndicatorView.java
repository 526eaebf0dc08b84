/*
 * The contract a CommonNavigator drives: new bounds after each layout, then a scroll call for
 * every page movement and one more after each layout.
 */
package com.quanorio.client.weight.apionepage;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark drawn under the titles of a CommonNavigator.
 */
public interface IndicatorView {

    /**
     * The bounds of each title and of its text, in the navigator's coordinates.
     */
    void onPositionDataProvide(List<Rect> titleRects, List<Rect> textRects);

    /**
     * Receives the navigator's position and offset as they arrive, and (selectedIndex, 0, 0) after
     * each layout.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
