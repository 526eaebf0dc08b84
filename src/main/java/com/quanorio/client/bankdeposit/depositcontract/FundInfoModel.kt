/*
 * Fetches account fund details and hands the parsed PZHBankDetailBeen to the handler's onSuccess.
 * Transport failures become onFailed(""), while warnings, business errors and messages are
 * ignored, so the handler gets no callback for them.
 */
package com.quanorio.client.bankdeposit.depositcontract

import android.content.Context
import com.alibaba.fastjson.JSON
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.jsonbeen.PZHBankDetailBeen
import rx.subscriptions.CompositeSubscription

class FundInfoModel : BaseRequester() {

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    fun requestAccountInfo() = requestWithGlobalId(ApiConstants.accountFundInfoPath, "AccountFundInfo", "2")

    /**
     * Only the AccountFundInfo tag is handled, and the listener is asserted non-null, so attach
     * must come before requestAccountInfo.
     */
    override fun onData(data: String?, tag: String?) {
        if (tag == "AccountFundInfo") {
            val beenOut = JSON.parseObject(data, PZHBankDetailBeen::class.java)
            getListener()!!.onSuccess(beenOut)
        }
    }

    override fun onWarn(data: String?, tag: String?) {}

    override fun onFailure(t: Throwable?, httpCode: String?) {
        getListener()!!.onFailed("")
    }

    override fun onBusinessError(data: String?, tag: String?) {}

    override fun onFinish() {}

    override fun onMessage(message: String?) {}
}
