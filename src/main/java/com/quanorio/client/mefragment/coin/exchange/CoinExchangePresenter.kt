/*
 * Validates a coin-exchange amount and posts it to the exchange endpoint, reporting results to the
 * listener set in attach. exchange runs its checks in order, then shows a loading dialog and
 * subscribes the request under a fixed tag. onData reacts to that tag with a toast and notifyB.
 * Server messages go to notifyN, and failures and warnings only show a toast.
 */
package com.quanorio.client.mefragment.coin.exchange

import android.content.Context
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.ConvertiableHttp
import rx.subscriptions.CompositeSubscription

class CoinExchangePresenter : BaseRequester() {
    override fun onFinish() {

    }

    /**
     * attach and attachSubscription must both run before exchange, which reads context and the
     * subscription with !!.
     */
    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        setListener(handler)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.setCompositeSubscription(mCompositeSubscription)
    }

    override fun onMessage(message: String?) {
        // Forwards server messages to the controller, which hands them to the view's onFinish.
        listener!!.notifyN(message!!)

    }

    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(data: String?, tag: String?) {
    }

    override fun onWarn(data: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    /**
     * A successful exchange arrives here under the "getcoin" tag; a refusal only shows its message.
     */
    override fun onData(data: String?, tag: String?) {
        if ("getcoin" == tag) {
            ToastUtil.show(context, "兑换成功！")
            if (listener != null) {
                listener!!.notifyB("")
            }
        }
    }

    /**
     * Each check stops at the first failure, in this order: amount not valid per
     * StringUtil.isValid, available total not valid, amount under 100, amount above the total; for
     * example, 150 against 120 available passes the minimum but is refused by the last check.
     */
    fun exchange(coin_num: String, can_use: String) {
        if (!StringUtil.isValid(coin_num)) {
            ToastUtil.show(context, "请输入兑换数量")
            return
        }

        if (!StringUtil.isValid(can_use)) {
            ToastUtil.show(context, "无可币不能兑换")
            return
        }
        // at least 100 coins (text that is no number counts as 0), and no more than the available amount
        if ((coin_num.trim().toFloatOrNull() ?: 0f) < 100) {
            ToastUtil.show(context, "兑换数量至少100个")
            return
        }

        if (coin_num.trim().toFloat() > can_use.trim().toFloat()) {
            ToastUtil.show(context, "兑换数量不能超过总的可币数")
            return
        }
        LoadingDialog.getInstance().show(context)
        LoadingDialog.getInstance().setMessage("兑换中")

        val http = ConvertiableHttp()
        http.setUserGlobalId(cachedUserGlobalId)
        http.score = coin_num

        val call = AccountManager.getInstance().postRequest(context, http, 1, ApiConstants.exchangeScorePath)
        // The tag must match the one checked in onData.
        subscribe(this.compositeSubscription!!, call, context!!, "getcoin")
    }
}
