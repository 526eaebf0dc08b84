/*
 * Connects the bank card list view to BankManageModel. loadBankList and deleteBank forward to the
 * model, and the model's results come back through the notify methods. start has to run before
 * either request, because it hands the model the subscription container and registers this
 * presenter as its listener.
 */
package com.quanorio.client.bankdeposit.bankcard2

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Model callbacks map to view calls: notifyA to onNext, notifyB (list loaded) to onStart, notifyE
 * (delete done) to showBankDeleted, notifyF (no records) to showNoBankCard.
 */
class BankManagePresenter : BasePresenter<PSBankListView, BankManageModel>() {
    private var view: PSBankListView? = null

    override fun attachView(t: PSBankListView) {
        super.attachView(t)
        view = getView()
    }

    /**
     * 加载数据
     */
    fun loadBankList() {
        val model = getModel()!!
        // The view's own list is handed to the model, which fills it in place.
        model.updateBankList(view!!.psBankList)
    }

    fun deleteBank() {
        val model = getModel()!!
        model.deleteBank()
    }


    override fun start(context: Context) {
        getModel()!!.attachSubscription(getCompositeSubscription()!!)
        getModel()!!.attach(context, this)
    }

    override fun notifyA(o: Any) {
        if (view != null) {
            view!!.onNext(o)
        }
    }

    override fun notifyB(o: Any) {
        if (view != null) {
            view!!.onStart(o)
        }
    }

    override fun notifyE(o: Any) {
        if (view != null) {
            view!!.showBankDeleted(o)
        }

    }

    override fun notifyF(o: Any) {
        if (view != null) {
            view!!.showNoBankCard(o)
        }
    }


    override fun detachView(vararg t: PSBankListView) {
        super.detachView(*t)
        // With view cleared, later model callbacks do nothing instead of reaching a detached view.
        if (view != null) {
            view = null
        }
    }
}
