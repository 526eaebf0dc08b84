/*
 * Relays card deletion between the card-list view and DeleteBankCardModel.
 */
package com.quanorio.client.mefragment.bank.deletecard

import com.quanorio.client.base.presenter.BasePresenter

/**
 * Deletes a bank card for the card list: a deleted card goes to the view's onStart, a failure to
 * onNext.
 */
class DeleteBankCardPresenter : BasePresenter<BankCardDeleteView, DeleteBankCardModel>() {

    fun deleteBankCard(bankCardId: String) {
        // The view is not checked here. The callbacks check it when the reply arrives.
        model!!.deleteBankCard(bankCardId)
    }

    override fun onSuccess(obj: Any) {
        getView()?.onStart(obj)
    }

    override fun onError(obj: Any) {
        getView()?.onNext(obj)
    }
}
