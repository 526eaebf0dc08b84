package com.quanorio.client.mefragment.safe.transpassform

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class ForgetTransPassController : BasePresenter<SafeTransPassView, ForgetTransPassPresenter>() {

    private var bean: SafeTransPassView? = null
    override fun attachView(t: SafeTransPassView) {
        super.attachView(t)
        bean = getView()
    }

    override fun detachView(vararg t: SafeTransPassView) {
        super.detachView(*t)
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }


    fun submitPass() {
        model!!.apply {
            val oldPass = bean!!.getOldPassText()
            val newPass = bean!!.getNewPassText()
            val renewPass = bean!!.getReNewPassText()
            submitPass(oldPass, newPass,renewPass)
        }
    }
    override fun notifyA(o: Any) {
       bean?.onNext(o)
    }

    override fun notifyB(o: Any) {
        bean?.onStart(o)
    }
}
