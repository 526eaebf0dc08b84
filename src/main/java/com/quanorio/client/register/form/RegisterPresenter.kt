/*
 * Runs registration in two steps. sendSmsCode checks the phone and asks SmsCodeSender for a code,
 * passing this presenter as the result listener; onResult keeps the returned code id and calls the
 * controller's onFinish. verifyInput checks phone, code and password, then register posts the
 * phone, the uppercased MD5 hash of the password, the code id and the SMS code under the tag
 * register. Success reaches the listener's onNext.
 */
package com.quanorio.client.register.form

import android.content.Context
import com.selnovan.cuplibrary.weight.crypto.Md5Helper
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.account.SmsCodeSender
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.ui.callback.StringResultListener
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RegisterHttp
import com.quanorio.client.util.UtilTools
import rx.subscriptions.CompositeSubscription

class RegisterPresenter : BaseRequester(), StringResultListener {

    private var mobile: String? = null
    private var password: String? = null
    private var smsCode: String? = null
    /**
     * Holds the id delivered to onResult after a code is sent; register sends it along with the
     * SMS code.
     */
    private var codeId: String? = ""

    override fun onMessage(msg: String?) {

    }

    override fun onFailure(e: Throwable?, msg: String?) {
        ToastUtil.show(getContext(), msg)
    }

    override fun onBusinessError(code: String?, msg: String?) {
    }


    override fun onFinish() {

    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(getContext(), msg)
    }

    override fun onData(data: String?, apitag: String?) {
        when (apitag) {
            "register" -> {
                getListener()!!.onNext("")
            }
        }
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    /**
     * A true result from any getHttpManager check stops the flow. After those, the password must
     * pass the UtilTools length check and may not be all digits or all letters, so a value such as
     * 12345678 or abcdefgh is stopped at the last check.
     */
    fun verifyInput() {
        if (getHttpManager().validatePhone(getContext(), mobile)) {
            return
        }

        if (getHttpManager().validateNotEmpty(getContext(), smsCode, "验证码")) {
            return
        }

        if (getHttpManager().validatePassword(getContext(), password))
            return


        if (UtilTools.isLoginPassLengthInvalid(password)) {
            ToastUtil.show(getContext(), "请输入4-16位密码")
            return
        }

        if (UtilTools.isAllDigits(password) || UtilTools.isAllLetters(password)) {
            ToastUtil.show(getContext(), "请设置数字和字母的密码")
            return
        }
        register()
    }

    /**
     * The loading dialog is shown before the request, and the sender is created only when a
     * context is attached.
     */
    fun sendSmsCode() {
        //手机号格式校验
        if (getHttpManager().validatePhone(getContext(), mobile)) {
            return
        }
        LoadingDialog.getInstance().show(getContext())
        if (getContext() != null) {
            SmsCodeSender().sendSmsCode(getContext(), mobile, 2, "registerSMS", this, 1)
        }
    }

    /**
     * Repeats the phone and password checks so that a direct call is also guarded. Exceptions
     * while posting are caught and printed, not rethrown.
     */
    fun register() {
        if (getHttpManager().validatePhone(getContext(), mobile)) {
            return
        }
        if (getHttpManager().validatePassword(getContext(), password))
            return

        LoadingDialog.getInstance().show(getContext())
        LoadingDialog.getInstance().setMessage("注册中")
        val http = RegisterHttp()
        http.setMobile(mobile)
        http.setUserPass(Md5Helper.getInstance().encryption(password).toUpperCase())
        http.setCodeId(codeId)
        http.setSmsCode(smsCode)
        http.setInviteUser("")
        http.setVcKey("")
        try {
            val call = AccountManager.getInstance().postRequest(getContext(), http, 2, ApiConstants.registPath)
            subscribe(getCompositeSubscription()!!, call, getContext()!!, "register")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setMobile(mobile: String) {
        this.mobile = mobile
    }

    fun setPassword(pass: String) {
        this.password = pass
    }

    fun setSmsCode(smsCode: String) {
        this.smsCode = smsCode
    }

    /**
     * The id is stored before the listener is notified, so a later register call carries it; if no
     * listener is attached, no one is notified.
     */
    override fun onResult(data: String) {
        codeId = data
        if (getListener()!=null)
        getListener()!!.onFinish("")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

}
