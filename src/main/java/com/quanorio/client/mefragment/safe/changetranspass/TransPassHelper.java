/*
 * Connects the change-security-password screen to TransPassPresenter. requestSmsCode and submit
 * read the phone, password, repeat password and code from the view and pass them to the model. The
 * model reports back through notifyG once a code has been sent, which starts the view's countdown.
 * It calls notifyB when the change succeeds, which calls onStart with an empty string.
 */
package com.quanorio.client.mefragment.safe.changetranspass;

import android.content.Context;

import com.quanorio.client.base.presenter.BasePresenter;

public class TransPassHelper extends BasePresenter<TransPassView, TransPassPresenter> {

    private TransPassView view;

    @Override
    public void attachView(TransPassView view) {
        super.attachView(view);
        this.view = this.getView();
    }

    @Override
    public void notifyG(Object o) {
        if (view != null) {
            view.startCountdown();
        }
    }

    @Override
    public void notifyB(Object o) {
        if (view != null) {
            view.onStart("");
        }
    }

    @Override
    public void detachView(TransPassView... views) {
        super.detachView(views);
    }

    public void start(Context context) {
        this.getModel().attachSubscription(this.getCompositeSubscription());
        this.getModel().attach(context, this);
    }

    public void requestSmsCode() {
        if (this.getModel() != null) {
            this.getModel().sendSmsCode(this.view.getPhone());
        }
    }

    public void submit() {
        if (this.getModel() != null) {
            this.getModel().changePass(this.view.getPhone(), this.view.getPassword(), this.view.getRepeatPassword(), this.view.getVerifyCode());
        }
    }
}
