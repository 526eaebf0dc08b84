/*
 * Requests the one-key contract and turns the reply into listener calls. A reply tagged
 * OneKeyContract goes out as notifyB, and any failure goes out as notifyA; both carry an empty
 * payload. Warnings are shown as a toast. attach must run before any reply arrives, because onData
 * and onFailure call listener!!.
 */
package com.quanorio.client.bankdeposit.onekey

import android.content.Context
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.ui.callback.ObjectActions
import rx.subscriptions.CompositeSubscription

class OneKeyModel : BaseRequester() {

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        setListener(handler)
    }

    /**
     * Only the OneKeyContract tag is handled, and the reply data itself is not passed on.
     */
    override fun onData(data: String?, why: String?) {
        if (why == "OneKeyContract") {
            listener!!.notifyB("")
        }
    }

    override fun onFailure(throwable: Throwable?, message: String?) {
        listener!!.notifyA("")
    }

    override fun onMessage(message: String?) {

    }

    override fun onFinish() {

    }

    override fun onWarn(func: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(func: String?, message: String?) {

    }

    /**
     * Only stores the subscription holder. attach's setListener(handler) sets the callback
     * listener instead.
     */
    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * "OneKeyContract" is the tag that onData compares why against.
     */
    fun requestContract() {
        val param = UrlCommon.PzhAccountOnekeyContract
        requestWithGlobalId(param, "OneKeyContract", "2")
    }
}
