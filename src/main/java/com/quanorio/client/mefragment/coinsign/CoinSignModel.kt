/*
 * Reads the user's coin total, signs the user in and checks whether the user has signed, each as a
 * request with its own tag. onData branches on that tag: getcoin and coinsign responses are parsed
 * into beans for onCoinLoaded and onCoinSigned, while the isSign response is passed on as the raw
 * string. attach and attachSubscription must both run before any request method.
 */
package com.quanorio.client.mefragment.coinsign

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.UserGlobalId
import com.quanorio.client.been.jsonbeen.CoinSignBeen
import com.quanorio.client.been.jsonbeen.GetCoinBeen
import com.quanorio.client.ui.callback.ObjectActions
import rx.subscriptions.CompositeSubscription

class CoinSignModel : BaseRequester() {


    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun onFinish() {

    }

    /**
     * Messages and business errors are dropped; only failures and warnings are shown, as toasts.
     */
    override fun onMessage(response: String?) {

    }

    override fun onBusinessError(msg: String?, data: String?) {

    }

    override fun onData(data: String?, type: String?) {
        // The tags are checked in separate ifs, but each response carries one tag, so at most one
        // branch runs.
        if (type == "getcoin") {
            val json = JSON.parseObject(data, GetCoinBeen::class.java)
            listener?.apply {
                onCoinLoaded(json)
            }
        }
        if (type == "coinsign") {
            val coinSignBeen = JSON.parseObject(data, CoinSignBeen::class.java)
            listener?.apply {
                onCoinSigned(coinSignBeen)
            }
        }

        if (type=="isSign"){
            // Unlike the bean branches above, this one requires both a non-null handler and a
            // non-null body.
            listener!!.onResult(data!!)
        }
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

    fun getCoin() {
        // getCoin and signIn show the loading dialog and post the user global id themselves, while
        // checkSignStatus skips the dialog and goes through requestWithGlobalId.
        LoadingDialog.getInstance().show(context)
        val user = UserGlobalId()
        user.userGlobalId = cachedUserGlobalId
        val path = UrlCommon.TotalScorePath
        val call = AccountManager.getInstance().postRequest(context, user, 1, path)
        subscribe(compositeSubscription!!, call, context!!, "getcoin")

    }

    fun signIn() {
        LoadingDialog.getInstance().show(context)
        val user = UserGlobalId()
        user.userGlobalId = cachedUserGlobalId
        val path = UrlCommon.SignPath
        val call = AccountManager.getInstance().postRequest(context, user, 1, path)
        subscribe(compositeSubscription!!, call, context!!, "coinsign")
    }
    fun checkSignStatus() {
        val path = UrlCommon.IsSign
        requestWithGlobalId(path, "isSign")
    }
}
