/*
 * Overrides measuring so that the parent's height limit never cuts the list short.
 */
package com.quanorio.client.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, for lists placed inside a scroll view.
 */
public class LendListView extends ListView {

    public LendListView(Context context) {
        super(context);
    }

    public LendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LendListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an AT_MOST spec this large, ListView sums its rows' heights; the shift keeps the
        // value clear of the two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
