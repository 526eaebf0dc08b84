/*
 * Connects a change-login-password screen to ChangeLoginPassPresenter. start gives the model the
 * shared subscription and context, and registers this helper as its listener. submit copies the
 * three password fields from the view into the model and starts the model's submit. attachView
 * must run before submit, which reads the cached view without a null check.
 */
package com.quanorio.client.mefragment.safe.changeloginpass;

import android.content.Context;

import com.quanorio.client.base.presenter.BasePresenter;

public class ChangeLoginPassHelper extends BasePresenter<ChangeLoginPassView, ChangeLoginPassPresenter> {

    private ChangeLoginPassView view;

    @Override
    public void attachView(ChangeLoginPassView view) {
        super.attachView(view);
        this.view = this.getView();
    }

    @Override
    public void notifyAWithTag(Object o, String tag) {
        // Receives the presenter's business-error message and shows it on the view through onNext.
        if (view != null)
            this.view.onNext(o);
    }

    @Override
    public void detachView(ChangeLoginPassView... views) {
        super.detachView(views);
    }

    @Override
    public void notifyB(Object o) {
        if (view != null)
            this.view.onStart(o);
    }

    public void start(Context context) {
        this.getModel().attachSubscription(this.getCompositeSubscription());
        this.getModel().attach(context, this);
    }

    public void submit() {
        if (this.getModel() != null) {
            this.getModel().setOldPass(this.view.getOldPass());
            this.getModel().setNewPass(this.view.getNewPass());
            this.getModel().setConfirmPass(this.view.getConfirmPass());
            this.getModel().submit();
        }
    }
}
