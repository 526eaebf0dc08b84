/*
 * Adds a run-time switch that lets touches bypass the pull-to-refresh handling.
 */
package com.quanorio.client.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The classic pull-to-refresh layout with a switch for the pull gesture.
 */
public class PtrClassicRefreshLayout extends PtrClassicFrameLayout {

    /**
     * On by default, so the layout behaves like PtrClassicFrameLayout until it is switched off.
     */
    private boolean refreshEnabled = true;

    public PtrClassicRefreshLayout(Context context) {
        super(context);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        // Read on every touch dispatch, so a change applies from the next event; a refresh already
        // running is not stopped.
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // With the pull switched off, touches go straight to the content.
        if (!refreshEnabled) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
