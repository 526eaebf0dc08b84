/*
 * Draws the theme's list divider drawable after each RecyclerView child and reserves space for it:
 * below each item when orientation is 1, and to the right of each item for any other value.
 * getItemOffsets and onDraw branch on the same orientation value, so the reserved space and the
 * drawn line stay matched.
 */
package com.selnovan.cuplibrary.weight.viewset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute set holding only the theme's android listDivider; the constructor reads index 0
     * and recycles the TypedArray right after.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        divider = attributes.getDrawable(0);
        attributes.recycle();
        this.orientation = orientation;
    }

    // Draws a divider below each child of a vertical list.
    public void drawVertical(Canvas canvas, RecyclerView view) {
        int left = view.getPaddingLeft();
        int right = view.getWidth() - view.getPaddingRight();
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the child's bottom margin and is as tall as the drawable. For
            // example, child bottom 200, margin 8 and height 2 give bounds from 208 to 210, across
            // the padded width.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = divider.getIntrinsicHeight() + top;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    // Draws a divider to the right of each child of a horizontal list.
    public void drawHorizontal(Canvas canvas, RecyclerView view) {
        int top = view.getPaddingTop();
        int bottom = view.getHeight() - view.getPaddingBottom();
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical: the line starts past the child's right margin, is as wide as
            // the drawable and spans the padded height.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = divider.getIntrinsicWidth() + left;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect rect, int position, RecyclerView view) {
        // Orientation 1 adds the divider height under each item; any other value adds the divider
        // width at its right.
        if (orientation == 1) {
            rect.set(0, 0, 0, divider.getIntrinsicHeight());
            return;
        }
        rect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView view) {
        if (orientation == 1) {
            drawVertical(canvas, view);
            return;
        }
        drawHorizontal(canvas, view);
    }
}
