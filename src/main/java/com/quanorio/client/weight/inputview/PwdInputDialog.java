/*
 * Pairs an InputPwdDialog with an InputPwdView: the constructor places the view in a full-width
 * dialog anchored at the bottom and routes the view's three callbacks to the listener given by
 * setCallback. show clears any earlier digits before it opens the dialog, so each opening starts
 * empty.
 */
package com.quanorio.client.weight.inputview;

import android.content.Context;
import android.view.Gravity;

public class PwdInputDialog {
    private InputPwdDialog dialog;
    private InputPwdView view;
    private Context context;
    private InputPwdView.InputPwdListener listener;

    public PwdInputDialog(Context _context) {
        context = _context;
        dialog = new InputPwdDialog(context);
        view = new InputPwdView(context);
        // The chain works because each InputPwdDialog setter returns the same instance.
        dialog.setContentView(view).setFullWidth().setGravity(Gravity.BOTTOM);
        bindViewCallbacks();
    }

    /**
     * The bridge reads the listener field when each callback fires, so setCallback may run after
     * construction. It must run before the user closes, taps forget or completes entry.
     */
    public void bindViewCallbacks() {
        view.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void onClose() {
                listener.onClose();
            }

            @Override
            public void onComplete(String pwd) {
                listener.onComplete(pwd);
            }

            @Override
            public void onForget() {
                listener.onForget();
            }
        });
    }

    public void setCallback(InputPwdView.InputPwdListener _listener) {
        this.listener = _listener;
    }

    public void setForgetText(String text){
        if (view != null){
            view.setForgetText(text);
        }
    }

    public InputPwdDialog getDialog(){
        return dialog;
    }

    public void setPayTip(String payTip){
        if (view!= null){
            view.setPayTip(payTip);
        }
    }
    public void show() {
        view.clearPwd();
        dialog.show();
    }

    public InputPwdView getPwdView(){
        return view;
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
