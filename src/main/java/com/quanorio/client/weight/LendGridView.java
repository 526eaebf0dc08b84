/*
 * Ignores the height its parent offers and asks for the height of all its rows.
 */
package com.quanorio.client.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures all its rows, for grids placed inside a scrolling list.
 */
public class LendGridView extends GridView {

    public LendGridView(Context context) {
        super(context);
    }

    public LendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LendGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound stays within a MeasureSpec's size bits, since the top two bits hold the mode;
        // AT_MOST lets the grid take its rows' total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
