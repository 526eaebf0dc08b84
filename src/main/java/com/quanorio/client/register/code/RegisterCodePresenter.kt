/*
 * Sends the mobile check and filters the replies. The request is subscribed under the tag
 * "CheckMobile", and onData forwards only that tag's non-null body. Warnings and failures are
 * shown as toasts.
 */
package com.quanorio.client.register.code

import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.request.BaseRequester

/**
 * Asks the server whether a mobile number is already registered; the answer ("true"/"false")
 * goes to the listener's notifyA.
 */
class RegisterCodePresenter : BaseRequester() {

    fun checkMobile(mobile: String) {
        val call = AccountManager.getInstance().postRequest(context, mapOf("Mobile" to mobile), 2, ApiConstants.checkMobilePath)
        // context and compositeSubscription must be set first; !! turns a missing one into a
        // NullPointerException.
        subscribe(compositeSubscription!!, call, context!!, "CheckMobile")
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "CheckMobile" && data != null) {
            listener?.notifyA(data)
        }
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onFailure(throwable: Throwable?, details: String?) {
        ToastUtil.show(context, details)
    }

    override fun onBusinessError(message: String?, tag: String?) {
    }

    override fun onMessage(message: String?) {
    }

    override fun onFinish() {
    }
}
