package com.quanorio.client.mefragment.safe.loginpass

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class ChangePhoneController : BasePresenter<SafeLoginPassView, ChangePhonePresenter>() {

    private var bean: SafeLoginPassView? = null
    override fun attachView(t: SafeLoginPassView) {
        super.attachView(t)
        bean = getView()
    }

    override fun detachView(vararg t: SafeLoginPassView) {
        super.detachView(*t)
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }


    fun submitChange() {
        model?.apply {
            val phone = bean!!.getPhone()
            changePhone(phone,bean!!.getSmsCode())
        }
    }
    fun  submitPhone(){
        model?.apply {
            sendSmsCode(bean!!.getPhone())
        }

    }
    override fun notifyG(o: Any) {
       bean?.startCountDown()
    }

    override fun notifyB(o: Any) {
        bean?.onStart(o)
    }
}
