package com.quanorio.client.mefragment.safe.transpassform

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class ForgetTransPassController : BasePresenter<SafeTransPassView, ForgetTransPassPresenter>() {

    private var bean: SafeTransPassView? = null
    override fun attachView(t: SafeTransPassView) {
        super.attachView(t)
        bean = view
    }

    override fun detachView(vararg t: SafeTransPassView) {
        super.detachView(*t)
    }

    fun attach(context: Context) {
        model!!.setListener(compositeSubscription!!)
        model!!.attach(context, this)
    }


    fun submitPass() {
        model!!.apply {
            val oldPass = bean!!.getOldPass()
            val newPass = bean!!.getNewPass()
            val renewPass = bean!!.getRenewPass()
            submitPass(oldPass, newPass,renewPass)
        }
    }
    override fun notifyA(o: Any) {
       bean?.onAction(o)
    }

    override fun notifyB(o: Any) {
        bean?.onSuccess(o)
    }
}
