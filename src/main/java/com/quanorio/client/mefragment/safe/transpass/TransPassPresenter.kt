/*
 * Checks a password against its confirmation and posts it as an uppercased MD5 hash, with the
 * stored user id, under the tag settranspass. setPassword and setConfirmPassword must be called
 * before submitTransPass, which reads both fields. On success it shows a toast and notifies the
 * listener through onNext. Business errors go to the listener's onTaggedError, while failures and
 * warnings are only shown as toasts.
 */
package com.quanorio.client.mefragment.safe.transpass

import android.content.Context
import com.selnovan.cuplibrary.weight.crypto.Md5Helper
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.SetTranPassHttp
import com.quanorio.client.util.UtilTools
import rx.subscriptions.CompositeSubscription

class TransPassPresenter : BaseRequester() {
    private var confirmPassword: String? = null
    private var password: String? = null

    override fun onMessage(msg: String?) {

    }

    override fun onFailure(e: Throwable?, msg: String?) {
        ToastUtil.show(getContext(), msg)
    }

    override fun onFinish() {

    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(getContext(), msg)
    }

    /**
     * Both arguments and the listener are unwrapped with !!, so a null in any of them throws here.
     */
    override fun onBusinessError(msg: String?, tag: String?) {
        getListener()!!.onTaggedError(msg!!, tag!!)
    }

    override fun onData(data: String?, apitag: String?) {
        when (apitag) {
            "settranspass" -> {
                ToastUtil.show(getContext(), "保存安全密码成功")
                if (null != getListener())
                    getListener()!!.onNext("")
            }
        }
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    /**
     * Checks run in order: empty password, mismatch with the confirmation, the UtilTools
     * isNotSixDigits check, then the all-digits check. The first that fails shows a toast and
     * returns. Any exception while building or sending the request is caught and only printed.
     */
    fun submitTransPass() {
        try {
            if (!StringUtil.isNotEmpty(password)) {
                ToastUtil.show(getContext(), "安全密码不能为空")
                return
            }

            if (!(password == confirmPassword)) {
                ToastUtil.show(getContext(), "两次输入安全密码不一致")
                return
            }

            if (UtilTools.isNotSixDigits(password))
            {
                ToastUtil.show(getContext(), "请输入6位数安全密码")
                return
            }

            if (!UtilTools.isAllDigits(password))
            {
                ToastUtil.show(getContext(), "请输入纯数字安全密码")
                return
            }

            val http = SetTranPassHttp()
            // The user id is read through SpUtil under the key kxUserGlobalId and turned into a
            // string with toString.
            http.setUserGlobalId(SpUtil.get(getContext(), "kxUserGlobalId", "").toString())
            val md5 = Md5Helper.getInstance().encryption(password).toUpperCase()
            http.setSecretPass(md5)
            val call = AccountManager.getInstance().postRequest(getContext(), http, 1, ApiConstants.setSecretPassPath)
            subscribe(getCompositeSubscription()!!, call, getContext()!!, "settranspass")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setPassword(pass: String) {
        this.password = pass
    }

    fun setConfirmPassword(pass: String) {
        this.confirmPassword = pass
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

}
