/*
 * Connects BankDepositView with BankCardQueryModel: start gives the model this presenter's
 * subscription and registers the presenter as its listener, request methods pass straight through
 * to the model, and the notify callbacks forward results to the view.
 */
package com.quanorio.client.bankdeposit.bankcard

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Model notifyB (the card check) reaches view.onStart, and notifyA (a failed request) reaches
 * view.onFinish.
 */
class BankCardQueryPresenter : BasePresenter<BankDepositView, BankCardQueryModel>() {
    /**
     * Set in attachView and cleared in detachView; callbacks use safe calls, so results arriving
     * after detach are dropped.
     */
    private var view: BankDepositView? = null

    /**
     * Must run before any request, since the model's queryBankInfo dereferences the subscription
     * and context set here.
     */
    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(view: BankDepositView) {
        super.attachView(view)
        this.view = getView()
    }

    override fun detachView(vararg whichView: BankDepositView) {
        super.detachView(*whichView)
        this.view = null
    }

    override fun notifyC(obj: Any) {
        view?.showBindBank(obj)
    }

    /**
     * 请求添加的银行卡列表信息
     */
    fun requestBindBankList() {
        if (model != null) {
            model!!.queryBindBankList()
        }
    }

    /**
     * 请求绑定的银行卡信息
     */
    fun requestBindBank() {
        if (model != null) {
            model!!.queryBindBank()
        }
    }

    fun loadBankCard() {
        if (model != null) {
            // view!! means this throws after detachView; the card number is read from the view at
            // the time of the call.
            model!!.queryBankInfo(view!!.getBankNumber())
        }

    }

    override fun notifyBByKey(tag: String, obj: Any) {
        view?.showBindBankList(tag, obj)
    }


    /**
     * The view receives obj first and tag second, the reverse of this method's order.
     */
    override fun notifyAByKey(tag: String, obj: Any) {
        view?.showNoBindBank(obj, tag)
    }

    override fun notifyB(obj: Any) {
        view?.onStart(obj)
    }

    override fun notifyA(obj: Any) {
        view?.onFinish(obj)
    }


}
