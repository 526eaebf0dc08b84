package com.quanorio.client.bankdeposit.bankselect

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.been.httpbeen.PSWithdrawHttp
import com.quanorio.client.been.jsonbeen.PSBankTransBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester

import rx.subscriptions.CompositeSubscription

/**
 * Sends a withdraw request and handles its response. attach and attachSubscription store the
 * context, listener and subscription set, and submitWithdraw shows a loading dialog and posts a
 * PSWithdrawHttp. onData parses the matching response into PSBankTransBeen and passes its form
 * HTML to the listener. Failures go to listener.onError, and warnings are shown as toasts.
 */
class WithdrawTask : BaseRequester() {
    /**
     * Downstream code reads the context and listener stored here, so this must run before
     * submitWithdraw or any response.
     */
    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun onData(data: String?, action: String?) {
        // Only responses tagged with the action name used in submitWithdraw are handled; any other
        // action is ignored.
        if (action == "drawWithdrawPS") {
            //pzh
            val jsonBeen = JSON.parseObject(data, PSBankTransBeen::class.java)
            // Throws if the parsed bean carries no form HTML, because of the !! assertion.
            listener!!.onFormHtml(jsonBeen.getFormHtml()!!)
        }
    }

    override fun onFailure(throwable: Throwable?, details: String?) {
        listener!!.onError("")
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(code: String?, message: String?) {
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    override fun onMessage(message: String?) {
    }

    override fun onFinish() {
    }

    fun submitWithdraw(withdrawAmount: String, withdrawType: String) {
        LoadingDialog.getInstance().show(context)
        val withdraw = PSWithdrawHttp()
        withdraw.setUserGlobalId(cachedUserGlobalId)
        withdraw.setWithdrawAmount(withdrawAmount)
        withdraw.setWithdrawType(withdrawType)
        // The action string here must equal the one checked in onData, or the response is dropped.
        request(UrlCommon.PzhWithdrawWithdraw, "drawWithdrawPS", "2", withdraw)
    }
}
