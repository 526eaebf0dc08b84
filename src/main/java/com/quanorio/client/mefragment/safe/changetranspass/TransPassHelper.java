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
    public void onStart(Object o) {
        if (view != null) {
            view.onNext("");
        }
    }

    @Override
    public void onFinish(Object o) {
        if (view != null) {
            view.resetCountdown();
        }
    }

    @Override
    public void onNext(Object o) {
        if (view != null) {
            view.onStart("");
        }
    }

    @Override
    public void detachView(TransPassView... views) {
        super.detachView(views);
    }

    public void bind(Context context) {
        this.getModel().bindSubscription(this.getCompositeSubscription());
        this.getModel().attach(context, this);
    }

    public void requestSmsCode() {
        if (this.getModel() != null) {
            this.getModel().sendSmsCode(this.view.getMobile());
        }
    }

    public void submit() {
        if (this.getModel() != null) {
            this.getModel().changePass(this.view.getMobile(), this.view.getNewPass(), this.view.getConfirmPass(), this.view.getSmsCode());
        }
    }
}
