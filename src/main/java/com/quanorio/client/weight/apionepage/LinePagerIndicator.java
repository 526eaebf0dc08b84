/*
 * Stores the bounds lists the navigator gives it. On each scroll event it sets a 3 dp tall
 * rectangle along its own bottom edge, interpolated between the current and next title's bounds,
 * and redraws. The mode picks title bounds or text bounds.
 */
package com.quanorio.client.weight.apionepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under the selected title that slides with the pager.
 * Mode 0: as wide as the title; mode 1: as wide as the title's text.
 */
public class LinePagerIndicator extends View implements IndicatorView {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mode = MODE_MATCH_EDGE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final float lineHeight;
    /**
     * Held by reference, not copied: the navigator clears and refills these same lists on each
     * layout, so they always carry the latest bounds.
     */
    private List<Rect> titleRects = new ArrayList<>();
    private List<Rect> textRects = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        // colors must hold at least one value; only colors[0] is used.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleRects, List<Rect> textRects) {
        this.titleRects = titleRects;
        this.textRects = textRects;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        List<Rect> rects = mode == MODE_WRAP_CONTENT ? textRects : titleRects;
        // Before the first layout there are no bounds, so lineRect stays empty and nothing shows.
        if (rects.isEmpty()) {
            return;
        }
        // Both indexes are clamped to the last title, so at the last page current and next are the
        // same rectangle and the line stays put.
        Rect current = rects.get(Math.min(position, rects.size() - 1));
        Rect next = rects.get(Math.min(position + 1, rects.size() - 1));
        // For example, current 0–100, next 100–220 and offset 0.5 give left 50 and right 160.
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        // Anchored to this view's own height, which matches the navigator content it fills.
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(lineRect, paint);
    }
}
