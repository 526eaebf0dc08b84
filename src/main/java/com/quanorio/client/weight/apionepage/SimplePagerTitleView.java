/*
 * A single-line, centred TextView with 10 dp side padding whose colour the navigator switches
 * through onSelected and onDeselected. onTransition is left empty, so the colour changes only when
 * a page is selected.
 */
package com.quanorio.client.weight.apionepage;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab title in one colour while selected and another otherwise.
 */
public class SimplePagerTitleView extends TextView implements TitleView {

    protected int selectedColor;
    protected int normalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored; the visible colour changes at the next onSelected call.
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied to the text at once, unlike the selected colour.
        setTextColor(normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onTransition(int index, int totalCount, float fraction, boolean entering) {
    }
}
