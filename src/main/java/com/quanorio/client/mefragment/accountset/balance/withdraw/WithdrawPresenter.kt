package com.quanorio.client.mefragment.accountset.balance.withdraw

import android.content.Context

import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.presenter.BasePresenter

class WithdrawPresenter: BasePresenter<WithdrawView, WithdrawModel>() {
    private var view: WithdrawView? = null
    override fun detachView(vararg t: WithdrawView) {
        super.detachView(*t)
    }
    override fun attachView(t: WithdrawView) {
        super.attachView(t)
        view = attachedView
    }
    override fun onListLoaded(obj: Any) {
        view?.showBankList(obj)
    }
    override fun onWithdrawalTxChance(obj: Any) {
        view?.showWithdrawalTxChance(obj)
    }
    override fun onWithdrawalFee(obj: Any) {
        view?.showWithdrawalFee(obj)
    }
    override fun onWithdrawCash(obj: Any) {
        view?.showWithdrawSuccess(obj)
    }
    fun attachContext(con:Context){
        (model!! as WithdrawModel).setListener(compositeSubscription!!)
        (model!! as WithdrawModel).attach(con,this as ObjectActions)
    }

    fun loadBankList(){
        (model!! as WithdrawModel).requestBankList(view!!.bankList)
    }

    fun submitWithdraw() {
        (model!! as WithdrawModel).withdrawCash(view!!.txje,view!!.bankId,view!!.pass,view!!.mfTx)
    }

    fun requestWithdrawalFee(txje: String){
        (model!! as WithdrawModel).requestWithdrawalFee(txje)
    }

    fun requestWithdrawalTxChance(){
        (model!! as WithdrawModel).requestWithdrawalTxChance()
    }

}
