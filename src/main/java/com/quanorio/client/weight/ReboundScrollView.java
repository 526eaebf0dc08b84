/*
 * Gives a one-child ScrollView an elastic over-pull. onFinishInflate picks up the child and
 * onLayout records its bounds. dispatchTouchEvent shifts the child by half the finger's travel
 * while the scroll sits at the top or bottom, and slides it back on release. Every event still
 * reaches the normal ScrollView handling.
 */
package com.quanorio.client.weight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows an over-pull at either end and springs back on release.
 */
public class ReboundScrollView extends ScrollView {

    /**
     * Set only in onFinishInflate, so a child added in code leaves it null and the view acts as a
     * plain ScrollView.
     */
    private View contentView;
    private final Rect originalRect = new Rect();
    private float startY;
    private boolean moved;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Updated on every layout pass, so the rebound target follows size changes.
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel since ACTION_DOWN, positive when pulling down: a 120px
                // pull moves the content 60px.
                int offset = (int) ((ev.getY() - startY) / 2);
                boolean atTop = getScrollY() == 0 && offset > 0;
                boolean atBottom = getScrollY() >= contentView.getHeight() - getHeight() && offset < 0;
                if (atTop || atBottom) {
                    // Re-lays the child out rather than scrolling, so getScrollY does not change.
                    contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // The animation runs from the shifted distance to 0 while the layout snaps
                    // back at once, so on screen the content slides home over 300 ms.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
                    animation.setDuration(300);
                    contentView.startAnimation(animation);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    // Reset so that a later tap does not animate.
                    moved = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
