/*
 * Loads the user's card and coupon count and passes the parsed result to the handler given in
 * attach. attachSubscription must run before loadCardCoupons, because the request is subscribed
 * through that shared subscription set.
 */
package com.quanorio.client.mefragment.cardcoupons

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.UserGlobalId
import com.quanorio.client.been.jsonbeen.CardCouponsBeen
import com.quanorio.client.ui.callback.ObjectActions
import rx.subscriptions.CompositeSubscription

class CardCouponsModel : BaseRequester() {

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun onFinish() {
    }

    /**
     * Message and business-error callbacks are ignored, so only data, failure and warning
     * responses reach the handler or the user.
     */
    override fun onMessage(response: String?) {

    }

    override fun onBusinessError(msg: String?, data: String?) {

    }

    override fun onData(data: String?, type: String?) {
        // Every response is parsed as CardCouponsBeen whatever its tag, because this model sends
        // only the cardnum request.
        val json = JSON.parseObject(data,CardCouponsBeen::class.java)
        listener?.onResult(json)
    }

    override fun onFailure(t: Throwable?, errorMsg: String?) {
        ToastUtil.show(context, errorMsg)
    }

    override fun onWarn(data: String?, errorMsg: String?) {
        ToastUtil.show(context, errorMsg)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    //卡券张数
    fun loadCardCoupons() {
        // The request body carries only the cached user global id.
        val user = UserGlobalId()
        user.userGlobalId = cachedUserGlobalId
        val path = UrlCommon.TotalWelfarePath
        val call = AccountManager.getInstance().postRequest(context, user, 1, path)
        subscribe(compositeSubscription!!, call, context!!, "cardnum")
    }
}
