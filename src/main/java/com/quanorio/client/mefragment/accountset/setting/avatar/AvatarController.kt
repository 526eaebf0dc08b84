/*
 * Drives the avatar upload. start must run first to give the model its subscription container and
 * this controller as listener. upload then sends the view's headerUrl to the model, and notifyB
 * passes the model's success signal to view.onStart.
 */
package com.quanorio.client.mefragment.accountset.setting.avatar

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class AvatarController : BasePresenter<AvatarView, AvatarPresenter>() {

    private var view: AvatarView? = null

    fun upload() {
        model!!.uploadHeadImage(view!!.headerUrl)
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: AvatarView) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: AvatarView) {
        super.detachView(*t)
    }

    override fun notifyB(data: Any) {
        view?.onStart(data)
    }
}
