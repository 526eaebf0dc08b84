/*
 * Connects a LoginContract view to ResetPasswordModel for the forgotten-password flow.
 * submitResetCheck and submitNewPassword read the form values from the view and call the model.
 * The model's results come back through updateResetCheck and updateResetPassword and are forwarded
 * to onMobileVerified and onPasswordReset. start must run before either submit method, because it
 * attaches the context, callback and subscription that the model dereferences. Every call does
 * nothing while no view is attached.
 */
package com.quanorio.client.login.forget

import android.content.Context
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.presenter.BasePresenter

class ResetPasswordPresenter : BasePresenter<LoginContract, ResetPasswordModel>(), ObjectActions {

    private var view: LoginContract? = null

    /**
     * 忘记密码 提交验证码和手机号码
     */
    override fun updateResetCheck(o: Any) {
        if (view != null) {
            view!!.onMobileVerified(o)
        }
    }
    /**
     * 设置新登录密码
     */
    override fun updateResetPassword(o: Any) {
        if (view != null) {
            view!!.onPasswordReset(o)
        }
    }

    /**
     * 忘记密码 提交验证码和手机号码
     */
    fun submitResetCheck() {
        if (view != null) {
            model!!.requestResetCheck(view!!.mobile, view!!.codeId, view!!.smsCode)
        }
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: LoginContract) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: LoginContract) {
        super.detachView(*t)
    }

    /**
     * 设置新登录密码
     */
    fun submitNewPassword() {
        if (view != null) {
            // The user id comes from the view, not from the preference that the model saved in the
            // first step.
            model!!.resetPassword(view!!.userGlobalId, view!!.newPassword)
        }
    }
}
