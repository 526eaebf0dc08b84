package com.quanorio.client.base.event

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.been.httpbeen.UserGlobalId
import com.quanorio.client.been.jsonbeen.LoginJsonBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester

import rx.subscriptions.CompositeSubscription

/**
 * Checks with the server whether the cached login is still valid and updates local login state
 * from the answer. fetchLoginTime posts the cached user id only when one exists. onData then
 * either saves the returned login info and notifies the listener, or, on an empty body, marks the
 * user logged out and clears login info. A server warning also clears login info.
 */
class LoginTask : BaseRequester() {
    override fun attach(mContext: Context, handler: ObjectActions) {
        listener = handler
        context = mContext
    }

    override fun onData(data: String?, action: String?) {
        if (action == "LoginTime") {
            // A null or empty body is treated as an invalid login, not as an error.
            if (StringUtil.isNotEmpty(data)) {
                val user = JSON.parseObject(data, LoginJsonBeen::class.java)
                AccountManager.getInstance().saveLoginInfo(context, user)
                // The listener is checked here, so saving login info still happens even without
                // one.
                if (listener != null) {
                    listener!!.onLoginValid("")
                }
            } else {
                // The stored login flag is reset before AccountManager clears the rest of the
                // login info.
                SpUtil.put(context, "IsLogin", "0")
                AccountManager.getInstance().clearLoginInfo(context!!.applicationContext)
            }
        }
    }

    override fun onWarn(code: String?, message: String?) {
        // Uses the context from attach, so attach must have run before any response arrives.
        AccountManager.getInstance().clearLoginInfo(context!!.applicationContext)
    }

    override fun onBusinessError(code: String?, message: String?) {

    }

    override fun onMessage(message: String?) {
    }

    override fun onFinish() {
    }

    override fun onFailure(throwable: Throwable?, details: String?) {
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * 校验登录是否有效
     */
    fun fetchLoginTime() {
        // With no cached user id, no request is sent and no callback fires.
        if (!StringUtil.isNotEmpty(cachedUserGlobalId)) {
            return
        }
        val request = UserGlobalId()
        request.setUserGlobalId(cachedUserGlobalId)
        val call = AccountManager.getInstance().postRequest(context, request, 2, UrlCommon.validateLoginPath)
        // The "LoginTime" tag ties this response to the branch in onData.
        subscribe(compositeSubscription!!, call, context!!, "LoginTime")

    }
}
