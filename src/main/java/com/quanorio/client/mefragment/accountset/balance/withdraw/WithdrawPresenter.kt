/*
 * Connects WithdrawView to WithdrawModel: the public load and submit methods read input from the
 * view and call the model, and the model's ObjectActions callbacks are forwarded to matching view
 * methods. attachView and attachContext must both run before any request.
 */
package com.quanorio.client.mefragment.accountset.balance.withdraw

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter
import com.quanorio.client.mefragment.accountset.balance.WithdrawView

class WithdrawPresenter: BasePresenter<WithdrawView, WithdrawModel>() {
    private var view: WithdrawView? = null
    override fun detachView(vararg t: WithdrawView) {
        super.detachView(*t)
    }
    override fun attachView(t: WithdrawView) {
        super.attachView(t)
        // Caches the view so the callbacks below can forward with a null check.
        view = getView()
    }
    override fun onListLoaded(obj: Any) {
        view?.onStart(obj)
    }
    override fun onWithdrawalTxChance(obj: Any) {
        view?.onTxChanceLoaded(obj)
    }
    override fun onWithdrawalFee(obj: Any) {
        view?.onFeeLoaded(obj)
    }
    override fun onWithdrawCash(obj: Any) {
        view?.onWithdrawSuccess(obj)
    }
    /**
     * Gives the shared subscription to the model, then registers this presenter as the model's
     * listener along with the context.
     */
    fun attachContext(con:Context){
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(con,this)
    }

    fun loadBankList(){
        // The view's own bankCardList is filled in place by the model when the reply arrives.
        model!!.requestBankList(view!!.bankCardList)
    }

    fun submitWithdraw() {
        // All four inputs are read from the view at call time; validation and toasts happen in the
        // model.
        model!!.withdrawCash(view!!.moneyText,view!!.selectedCardId,view!!.transPassword,view!!.isFreeChanceSelected)
    }

    fun requestWithdrawalFee(txje: String){
        model!!.requestWithdrawalFee(txje)
    }

    fun requestWithdrawalTxChance(){
        model!!.requestWithdrawalTxChance()
    }

}
