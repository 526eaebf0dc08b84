/*
 * Wraps an Android Dialog built with the myinputpwd_dialog style in a small fluent builder: the
 * setters return this so calls can be chained, then show and dismiss drive the dialog. The
 * dialog's window is fetched lazily by whichever window setter runs first and cached in a field.
 */
package com.quanorio.client.weight.inputview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quanorio.client.R;

/**
 * 输入密码弹框
 */
public class InputPwdDialog {
    private Dialog dialog;
    private Window window;

    public InputPwdDialog(Context context) {
        dialog = new Dialog(context, R.style.myinputpwd_dialog);
        // Taps outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
    }

    public InputPwdDialog setFullWidth() {
        if (window == null)
            window = dialog.getWindow();
        // Only the width is changed, to fill the screen; the height keeps whatever the style and
        // content give.
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        return this;
    }

    public InputPwdDialog setGravity(int gravity) {
        if (window == null)
            window = dialog.getWindow();
        window.setGravity(gravity);
        return this;
    }

    public InputPwdDialog setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public InputPwdDialog setAnimation(int animID) {
        if (window == null)
            window = dialog.getWindow();
        window.setWindowAnimations(animID);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
