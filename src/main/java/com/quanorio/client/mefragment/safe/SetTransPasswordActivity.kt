/*
 * Screen where a transaction password is entered twice, with an eye icon beside each field, and
 * submitted through a TransPassController that reads both entries via the SafeEmailView getters.
 * initPage also reads the "TransPassword" extra, then attaches and starts the controller before
 * installing the click listeners. When the onStart callback runs, a flag is saved to SpUtil and
 * the screen closes.
 */
package com.quanorio.client.mefragment.safe

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.mefragment.safe.transpass.SafeEmailView
import com.quanorio.client.mefragment.safe.transpass.TransPassController
import com.quanorio.client.util.IntentHelper

@LayoutInject(R.layout.activity_set_tansaction_password)
class SetTransPasswordActivity : BaseQuanorioActivity(), SafeEmailView {

    @field:ViewInject(R.id.pass_display)
    private var passDisplay: ImageView? = null
    @field:ViewInject(R.id.edit_tanspass)
    private var passEdit: EditText? = null
    @field:ViewInject(R.id.re_edit_tanspass)
    private var rePassEdit: EditText? = null
    @field:ViewInject(R.id.submit)
    private var submitButton: Button? = null
    @field:ViewInject(R.id.re_pass_display)
    private var rePassDisplay: ImageView? = null
    private var presenter: TransPassController? = null
    /**
     * Both flags start true and are flipped before togglePasswordVisible is called, so the first
     * tap on either icon passes false.
     */
    private var passVisible = true
    private var rePassVisible = true
    private var savedPass: String = ""

    override fun OnClick(view: View?) {
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Submit and the two eye icons share an else-if chain, while the title back check
                // sits outside it, so it is tested on every click even though only the back view
                // ever matches.
                if (view!!.id == R.id.submit) {
                    presenter!!.submit()
                } else if (view.id == R.id.re_pass_display) {
                    rePassVisible = !rePassVisible
                    togglePasswordVisible(rePassVisible, rePassEdit!!, rePassDisplay)
                } else if (view.id == R.id.pass_display) {
                    passVisible = !passVisible
                    togglePasswordVisible(passVisible, passEdit!!, passDisplay)
                }
                if (view.id == R.id.titleback) {
                    finish()
                }
            }

        })
    }

    fun initPage() {
        titleView!!.setText("设置交易密码")
        submitButton!!.setText("保存")
        savedPass = IntentHelper.getInstance().getExtra("TransPassword") as String
        presenter = TransPassController()
        presenter!!.attachView(this)
        // Starting the controller before the listeners go on keeps the submit branch from meeting
        // a null presenter.
        presenter!!.start(context)
        OnClick(submitButton)
        OnClick(passDisplay)
        OnClick(rePassDisplay)
        OnClick(titleBackView)
    }

    override fun getEditPassText(): String {
        return passEdit!!.text.toString()
    }

    override fun getReEditPassText(): String {
        return rePassEdit!!.text.toString()
    }

    override fun onStart(result: Any) {
        // Stores the string "true" under "kxIsSecretPass"; neither entered password is written
        // here.
        SpUtil.put(context, "kxIsSecretPass", "true")
        finish()
    }

    override fun onNext(result: Any) {
    }

    override fun onFinish(result: Any) {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != presenter) {
            presenter!!.detachView()
            presenter = null
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are injected before initTitleViews and initPage, which dereference them with !!.
        ActivityHelper.inject(this)
        initTitleViews()
        initPage()
    }
}
