/*
 * Runs the login request for LoginPresenter. It checks the phone and password locally, posts the
 * request under the tag "Login", and handles each reply in these overrides. On success it parses
 * the user, saves it and passes it to the listener. On a transport failure it shows a toast and
 * reports an empty failure.
 */
package com.quanorio.client.login.signin

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.crypto.Md5Helper
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.LoginHttp
import com.quanorio.client.been.jsonbeen.LoginJsonBeen

/**
 * Posts the login; the returned user is stored through AccountManager.saveLoginInfo.
 */
class LoginModel : BaseRequester() {

    /**
     * The password is sent as its upper-case MD5, as registration sends it.
     */
    fun login(account: String, password: String) {
        // A true result from either check ends the login here, before the loading dialog appears
        // and before any request is sent.
        if (httpManager.validatePhone(context, account)) {
            return
        }
        if (httpManager.validatePassword(context, password)) {
            return
        }
        LoadingDialog.getInstance().show(context)
        val http = LoginHttp()
        http.setLoginName(account)
        http.setLoginPass(Md5Helper.getInstance().encryption(password).toUpperCase())
        val call = AccountManager.getInstance().postRequest(context, http, 2, UrlCommon.loginPath)
        // The tag "Login" is what onData matches to recognise this reply.
        subscribe(compositeSubscription!!, call, context!!, "Login")
    }

    override fun onData(data: String?, tag: String?) {
        // A reply with another tag, or with an empty body, is ignored, so the listener is not
        // called at all.
        if (tag == "Login" && StringUtil.isNotEmpty(data)) {
            val user = JSON.parseObject(data, LoginJsonBeen::class.java)
            // The user is saved before the listener hears of it, so whatever onSuccess starts can
            // already read the stored login.
            httpManager.saveLoginInfo(context, user)
            listener?.onSuccess(user)
        }
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(message: String?, tag: String?) {
    }

    override fun onFailure(throwable: Throwable?, details: String?) {
        ToastUtil.show(context, details)
        // Every transport failure reaches the presenter with an empty string, and the details
        // appear only in the toast.
        listener?.onFailed("")
    }

    override fun onMessage(message: String?) {
    }

    override fun onFinish() {
    }
}
