/*
 * Connects a PSRechargeView to QuickRechargeModel. requestSmsCode and confirmRecharge read the
 * recharge data, SMS code and terminal info from the attached view and hand them to the model. The
 * model's replies come back through notifyA, notifyB and notifyG. A sign reply must arrive before
 * confirmRecharge can send anything, because the model's confirm needs the order number from that
 * reply.
 */
package com.quanorio.client.bankdeposit.psrecharge

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class QuickRechargePresenter : BasePresenter<PSRechargeView, QuickRechargeModel>() {
    private var params: PSRechargeView? = null

    /**
     * Failures from the model arrive here with their message and go to onNext.
     */
    override fun notifyA(o: Any) {
        if (params != null) {
            params!!.onNext(o)
        }
    }

    override fun notifyB(o: Any) {
        if (params != null) {
            params!!.onStart(o)
        }
    }

    /**
     * A sign reply starts the SMS countdown. Its data is not passed on.
     */
    override fun notifyG(o: Any) {
        if (params != null) {
            params!!.startCountDown()
        }
    }

    fun requestSmsCode() {
        if (params != null) {
            model!!.sendRechargeSign(params!!.rechargeBean, params!!.terminalInfo)
        }
    }

    fun confirmRecharge() {
        if (params != null) {
            model!!.confirmRecharge(params!!.smsCode, params!!.terminalInfo)
        }
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: PSRechargeView) {
        super.attachView(t)
        params = getView()
    }

    override fun detachView(vararg p: PSRechargeView) {
        super.detachView(*p)
        if (params != null) {
            params = null
        }
    }


}
