/*
 * Screen that collects an old, a new and a repeated transaction password and hands submission to a
 * ForgetTransPassController. onCreate injects the views, sets up the title and then runs initPage,
 * which attaches and starts the controller before any click listener exists. The controller reads
 * the three fields through the SafeTransPassView getters, and the onStart callback closes the
 * screen. onDestroy detaches and drops the controller.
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
import com.quanorio.client.mefragment.safe.transpassform.ForgetTransPassController
import com.quanorio.client.mefragment.safe.transpassform.SafeTransPassView

@LayoutInject(R.layout.activity_forget_tansaction_password)
class ForgetTransPasswordActivity: BaseQuanorioActivity(), SafeTransPassView {

    @field:ViewInject(R.id.trans_olddisplay)
    private var oldPassDisplay: ImageView? = null
    @field:ViewInject(R.id.trans_newdisplay)
    private var newPassDisplay: ImageView? = null
    @field:ViewInject(R.id.trans_redisplay)
    private var rePassDisplay: ImageView? = null
    @field:ViewInject(R.id.old_transpass)
    private var oldPassEdit: EditText? = null
    @field:ViewInject(R.id.new_transpass)
    private var newPassEdit: EditText? = null
    @field:ViewInject(R.id.new_retranspass)
    private var rePassEdit: EditText? = null
    @field:ViewInject(R.id.submit)
    private var submitButton: Button? = null
    private var presenter: ForgetTransPassController? = null
    /**
     * Each flag starts true and is flipped before togglePasswordVisible sees it, so the first tap
     * on an eye icon passes false and the second passes true again.
     */
    private var oldVisible = true
    private var newVisible = true
    private var reVisible = true

    /**
     * Installs one shared listener on the given view; it dispatches on the clicked id, so the same
     * method serves the submit button and all three eye icons. Passing null throws.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view!!.id == R.id.submit) {
                    presenter!!.submitPass()
                }
                if (view.id == R.id.trans_olddisplay) {
                    oldVisible = !oldVisible
                    togglePasswordVisible(oldVisible, oldPassEdit, oldPassDisplay)
                }
                if (view.id == R.id.trans_newdisplay) {
                    newVisible = !newVisible
                    togglePasswordVisible(newVisible, newPassEdit, newPassDisplay)
                }
                if (view.id == R.id.trans_redisplay) {
                    reVisible = !reVisible
                    togglePasswordVisible(reVisible, rePassEdit, rePassDisplay)
                }
            }

        })
    }

    fun initPage() {
        titleView!!.setText("忘记交易密码")
        submitButton!!.setText("保存")
        // The controller is attached and started before the listeners go on, so a submit tap never
        // finds presenter null.
        presenter = ForgetTransPassController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(submitButton)
        OnClick(oldPassDisplay)
        OnClick(newPassDisplay)
        OnClick(rePassDisplay)
    }

    override fun getNewPassText(): String {
        return newPassEdit!!.text.toString()
    }

    override fun getReNewPassText(): String {
        return rePassEdit!!.text.toString()
    }

    override fun getOldPassText(): String {
        return oldPassEdit!!.text.toString()
    }

    /**
     * Closes the screen; onNext and onFinish do nothing.
     */
    override fun onStart(result: Any) {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection fills the nullable view fields, and initTitleViews and initPage dereference
        // them with !!, so this order must hold.
        ActivityHelper.inject(this)
        initTitleViews()
        initPage()
    }
}
