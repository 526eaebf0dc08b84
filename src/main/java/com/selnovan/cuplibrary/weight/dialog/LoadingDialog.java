/*
 * A lazily created singleton holds at most one Dialog and its text view. show finds the Activity
 * under the given context and keeps a dialog still showing over it; otherwise it closes the old
 * dialog and builds a new spinner-and-text layout. setMessage changes that text, and dismiss drops
 * both references before closing the window. Because the dialog belongs to one Activity, a show
 * from another screen replaces it instead of stacking.
 */
package com.selnovan.cuplibrary.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's one loading dialog: a spinner with a line of text, shown over an activity until
 * dismiss is called.
 */
public class LoadingDialog {
    private static final String DEFAULT_MESSAGE = "加载中...";
    /**
     * Created on the first getInstance; the method is synchronized so two threads cannot each make
     * one.
     */
    private static LoadingDialog instance;

    /**
     * Null when no dialog is held; show sets it, and dismiss clears it first thing.
     */
    private Dialog dialog;
    private TextView messageView;

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    // Shows the dialog over the activity behind context, with the default text. Nothing is shown
    // when no activity is behind it or the activity is finishing. A dialog already up over the
    // same activity stays; one over another activity is closed first.
    public void show(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null) {
            // For example, when two requests start loading on the same screen, the second show
            // returns here, and one dismiss closes the shared dialog.
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                return;
            }
            dismiss();
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setPadding(pad, 0, 0, 0);
        messageView.setText(DEFAULT_MESSAGE);
        layout.addView(messageView);

        dialog = new Dialog(activity);
        // The owner recorded here is what later show and dismiss calls compare against and check.
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Only outside touches are blocked. If the back key cancels the dialog, the reference
        // stays set but not showing, so the next show replaces it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // Changes the text of the dialog on screen; call after show.
    public void setMessage(String message) {
        // Before show or after dismiss the text view is null, so the message is dropped, not kept
        // for the next show.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void dismiss() {
        // The fields are cleared before any check, so a skipped or failed close still leaves the
        // singleton empty for the next show.
        Dialog d = dialog;
        dialog = null;
        messageView = null;
        if (d == null || !d.isShowing()) {
            return;
        }
        Activity owner = d.getOwnerActivity();
        // A dialog whose activity is already destroyed is only forgotten, not closed.
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        try {
            d.dismiss();
        } catch (IllegalArgumentException e) {
            // The window is already gone from the window manager.
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of base contexts: a themed wrapper around an Activity yields the
        // Activity, and an application context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
