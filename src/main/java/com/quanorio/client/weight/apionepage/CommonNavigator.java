/*
 * setAdapter rebuilds the whole view tree: a horizontal scroll view holding a frame that stacks a
 * row of adapter-made titles with the adapter's indicator on top. After each layout the bounds of
 * every title and of its text are measured and handed to the indicator. A host forwards pager
 * events: onPageScrolled moves the indicator, blends the two titles a swipe is between and scrolls
 * the row, while onPageSelected marks one title selected and all the others deselected. These
 * paths share selectedIndex, titles and titleRects, so page events do nothing useful until
 * setAdapter has run.
 */
package com.quanorio.client.weight.apionepage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an indicator under them, scrolling sideways when the titles are wider
 * than the screen.
 */
public class CommonNavigator extends FrameLayout {

    private NavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IndicatorView indicator;
    /**
     * Holds the titles in adapter order, parallel to the container's children; build clears and
     * refills it.
     */
    private final List<TitleView> titles = new ArrayList<>();
    /**
     * Rebuilt on every layout with the same indexes as titles. textRects holds the text-width
     * bounds for TextView titles and reuses the same Rect from titleRects for any other title.
     */
    private final List<Rect> titleRects = new ArrayList<>();
    private final List<Rect> textRects = new ArrayList<>();
    /**
     * Kept across build, so a new adapter starts with this index marked selected; it is 0 until
     * onPageSelected runs.
     */
    private int selectedIndex;
    /**
     * The offset of the latest scroll event, read by onPageScrollStateChanged.
     */
    private float lastOffset;
    private boolean skimOver;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * When set, titles passed over during a jump of several pages are not highlighted.
     */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        // adapter must not be null, because build reads its count at once.
        build();
    }

    private void build() {
        // Starting from an empty frame and list means a second setAdapter replaces everything
        // instead of adding another row.
        removeAllViews();
        titles.clear();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The title row wraps its content width, so it can grow wider than the screen, and that is
        // what the scroll view scrolls.
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            // Every TitleView the adapter returns must also be a View, or this cast fails.
            View view = (View) title;
            titleContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // The indicator is added after the title row, so it is drawn above it. It matches the
        // content's size, so its bottom edge lines up with the titles' bottom.
        indicator = adapter.createIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setFillViewport stretches the content to the navigator's width when the titles are
        // narrower.
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before setAdapter there is no title container to measure.
        if (adapter == null) {
            return;
        }
        titleRects.clear();
        textRects.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View view = titleContainer.getChildAt(i);
            titleRects.add(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Text width comes from the title's own paint. For example, a title from 240 to
                // 360 px centred at 300, with 80 px of text, gives text bounds 260 to 340.
                int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                int center = (view.getLeft() + view.getRight()) / 2;
                textRects.add(new Rect(center - textWidth / 2, view.getTop(), center + textWidth / 2, view.getBottom()));
            } else {
                textRects.add(titleRects.get(i));
            }
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(titleRects, textRects);
            // Bounds may have moved, so each layout replaces the indicator under selectedIndex
            // with no offset.
            indicator.onPageScrolled(selectedIndex, 0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        // Only mid-swipe events, with an offset above 0 and a following title, blend colours; at
        // offset 0 the page is at rest.
        if (positionOffset > 0 && position + 1 < count) {
            // With skimOver set, titles blend only when the scroll position is at or next to the
            // selected page. For example, with selected index 0, position 2 is skipped. Without
            // skimOver every pair blends.
            boolean nearby = Math.abs(position - selectedIndex) <= 1 || !skimOver;
            if (nearby) {
                titles.get(position).onTransition(position, count, positionOffset, false);
                titles.get(position + 1).onTransition(position + 1, count, positionOffset, true);
            }
        }
        lastOffset = positionOffset;
        // Centres the title at position: the scroll x is its left edge minus half the spare width.
        // For example, a title from 500 to 600 px in a 400 px navigator scrolls to 500 - 150 =
        // 350.
        if (position < titleRects.size() && scrollView != null) {
            Rect rect = titleRects.get(position);
            scrollView.scrollTo(rect.left - (getWidth() - rect.width()) / 2, 0);
        }
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        // State 0 is the pager's idle state. When scrolling stops at an offset of 0, the selection
        // is applied again, so titles left mid-blend get their final colours.
        if (state == 0 && lastOffset == 0) {
            onPageSelected(selectedIndex);
        }
    }
}
