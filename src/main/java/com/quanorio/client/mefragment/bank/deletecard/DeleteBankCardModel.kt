/*
 * Posts the removal of one bank card under the tag "DeleteBankCard". It turns the reply into the
 * listener's onSuccess or onError.
 */
package com.quanorio.client.mefragment.bank.deletecard

import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.DeleteBankCardHttp
import com.selnovan.cuplibrary.weight.util.ToastUtil

/**
 * Deletes one bound bank card: success goes to onSuccess, a refusal or failure to onError.
 */
class DeleteBankCardModel : BaseRequester() {

    fun deleteBankCard(bankCardId: String) {
        val http = DeleteBankCardHttp()
        http.UserGlobalId = cachedUserGlobalId
        http.BankCardId = bankCardId
        val call = AccountManager.getInstance().postRequest(context, http, 1, ApiConstants.deleteBankCardPath)
        // The tag is checked in onData, so replies with other tags are ignored.
        subscribe(compositeSubscription!!, call, context!!, "DeleteBankCard")
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "DeleteBankCard") listener!!.onSuccess(data ?: "")
    }

    override fun onBusinessError(message: String?, tag: String?) {
        // A business error passes its message on without a toast. A transport failure below does
        // both.
        listener!!.onError(message ?: "")
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        // A null message is passed on as "".
        listener!!.onError(message ?: "")
    }

    override fun onMessage(message: String?) {
    }

    override fun onFinish() {
    }
}
