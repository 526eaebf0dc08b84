/*
 * Screen for changing the login password. It binds three password fields and three show-password
 * icons by annotation, creates a ChangeLoginPassHelper and exposes the typed text to it through
 * ChangeLoginPassView. A tap on submit asks the helper to submit. A tap on an icon flips that
 * field's flag and passes it to togglePasswordVisible. The helper's onStart callback closes the
 * screen.
 */
package com.quanorio.client.mefragment.safe

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.mefragment.safe.changeloginpass.ChangeLoginPassHelper
import com.quanorio.client.mefragment.safe.changeloginpass.ChangeLoginPassView

@LayoutInject(value = R.layout.activity_reset_loginpassword)
class ChangeLoginPasswordActivity : BaseQuanorioActivity(), ChangeLoginPassView {
    //    ----------- beans ----------
    private var presenter: ChangeLoginPassHelper? = null

    //    --------------------- 区域分割线 ---------------------
    @ViewInject(value = R.id.old_password)
    private var oldPassword: EditText? = null
    @ViewInject(value = R.id.new_password)
    private var newPassword: EditText? = null
    @ViewInject(value = R.id.renew_password)
    private var reNewPassword: EditText? = null
    @ViewInject(value = R.id.submit)
    private var submitButton: Button? = null

    /**
     * Read on every call, so the helper sees whatever the field holds at submit time; throws if
     * injection did not bind the field.
     */
    val oldPasswordInput: String
        get() = oldPassword!!.text.toString()

    val newPasswordInput: String
        get() = newPassword!!.text.toString()

    val reNewPasswordInput: String
        get() = reNewPassword!!.text.toString()

    override fun getOldPass() = oldPasswordInput

    override fun getNewPass() = newPasswordInput

    override fun getConfirmPass() = reNewPasswordInput

    //-------------------- 显示密码按钮 ---------------------------
    @ViewInject(value = R.id.pass_display_old)
    private var oldPassDisplay: ImageView? = null
    @ViewInject(value = R.id.pass_display_new)
    private var newPassDisplay: ImageView? = null
    @ViewInject(value = R.id.pass_display_re_new)
    private var reNewPassDisplay: ImageView? = null

    //------------------- 是否显示密码 -------------------------
    private var oldPassVisible = true
    private var newPassVisible = true
    private var reNewPassVisible = true

    //    --------------------- 区域分割线 ---------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupPresenter, which dereferences the injected views.
        ActivityHelper.inject(this)
        initTitleViews()
        setupPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
        }
    }

    override fun OnClick(view: View?) {
        // Every view gets the same listener, which dispatches on the clicked view's id, so one
        // method serves all four controls; a view matching none of the ids does nothing.
        view!!.setOnClickListener { view ->
            if (view!!.id == R.id.submit) {
                presenter!!.submit()
            }
            if (view.id == R.id.pass_display_old) {
                oldPassVisible = !oldPassVisible
                togglePasswordVisible(oldPassVisible, oldPassword, oldPassDisplay)
            }
            if (view.id == R.id.pass_display_new) {
                newPassVisible = !newPassVisible
                togglePasswordVisible(newPassVisible, newPassword, newPassDisplay)
            }
            if (view.id == R.id.pass_display_re_new) {
                reNewPassVisible = !reNewPassVisible
                togglePasswordVisible(reNewPassVisible, reNewPassword, reNewPassDisplay)
            }
        }
    }

    fun setupPresenter() {
        titleView!!.text = "修改登录密码"
        presenter = ChangeLoginPassHelper()
        // attachView comes before start, and listeners are registered last, after the helper
        // exists, so no tap can reach a null presenter.
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(submitButton)
        OnClick(oldPassDisplay)
        OnClick(newPassDisplay)
        OnClick(reNewPassDisplay)
    }

    override fun onStart(o: Any) {
        // Success closes the screen with no further message; onNext and onFinish do nothing.
        finish()
    }

    override fun onNext(o: Any) {
    }

    override fun onFinish(o: Any) {
    }
}
