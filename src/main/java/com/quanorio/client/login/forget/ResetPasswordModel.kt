/*
 * Runs the two-step forgotten-password flow against the server. requestResetCheck sends the mobile
 * number, code id and SMS code. On success, onData stores the returned user global id in shared
 * preferences under "kxForgetUserGlobalId" and notifies the listener. resetPassword then sends a
 * user id together with the new password, MD5-hashed and upper-cased. Both requests show the
 * loading dialog and are routed back through onData by their tag. Failures, warnings and business
 * errors are shown only as toasts.
 */
package com.quanorio.client.login.forget

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.crypto.Md5Helper
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.ForgetHttp
import com.quanorio.client.been.httpbeen.ForgetResetTwoHttp
import com.quanorio.client.been.jsonbeen.UserGlobalIdBeen
import com.quanorio.client.util.UtilTools
import rx.subscriptions.CompositeSubscription

class ResetPasswordModel : BaseRequester() {

    override fun onMessage(msg: String?) {

    }

    override fun onData(data: String?, tag: String?) {
        //忘记密码：提交验证码和手机号码
        if ("ResetLoginPassCheck" == tag) {
            val userGlobalIdBeen = JSON.parseObject(data, UserGlobalIdBeen::class.java)
            // Saving the id in preferences keeps it beyond the life of this model instance.
            SpUtil.put(context, "kxForgetUserGlobalId", userGlobalIdBeen.userGlobalId)
            listener!!.updateResetCheck(userGlobalIdBeen)
        }
        //找回密码：设置新登录密码接口
        if ("ResetLoginPass" == tag) {
            ToastUtil.show(context, "密码修改成功")
            // Success is shown to the user as a toast before the listener is told.
            listener!!.updateResetPassword("")
        }
    }

    override fun onFailure(t: Throwable?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(context, msg)
    }

    override fun onFinish() {

    }

    override fun onBusinessError(code: String?, msg: String?) {
        // The code argument is what gets toasted here, not msg.
        ToastUtil.show(context, code)
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        this.listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * 忘记密码 提交验证码和手机号码
     */
    fun requestResetCheck(phone: String, codeId: String, smsCode: String) {
        LoadingDialog.getInstance().show(context)
        val http = ForgetHttp()
        http.mobile = phone
        http.codeId = codeId
        http.smsCode = smsCode
        val call = AccountManager.getInstance().postRequest(context,
                http, 2, ApiConstants.RESET_LOGIN_PASS_CHECK)
        this.subscribe(compositeSubscription!!, call, context!!, "ResetLoginPassCheck")
    }

    /**
     * 设置新登录密码
     */
    fun resetPassword(userId: String, newPass: String) {
        // A password that UtilTools reports as all digits or all letters is refused with a toast,
        // and no request is made.
        if (UtilTools.isAllDigits(newPass)) {
            ToastUtil.show(context, "请设置数字和字母的密码")
            return
        } else if (UtilTools.isAllLetters(newPass)) {
            ToastUtil.show(context, "请设置数字和字母的密码")
            return
        }
        // The dialog appears only after validation passes, so a refused password never opens it.
        LoadingDialog.getInstance().show(context)
        val http = ForgetResetTwoHttp()
        http.userGlobalId = userId
        // The plain password is never placed in the request. Md5Helper's digest is upper-cased
        // before it is set.
        http.newLoginPass = Md5Helper.getInstance().encryption(newPass).toUpperCase()
        val call = AccountManager.getInstance().postRequest(context,
                http, 2, ApiConstants.RESET_LOGIN_PASS)
        // This tag must match the "ResetLoginPass" check in onData.
        this.subscribe(compositeSubscription!!, call, context!!, "ResetLoginPass")
    }
}
