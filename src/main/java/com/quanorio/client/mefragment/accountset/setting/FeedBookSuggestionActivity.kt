/*
 * Feedback form screen: the user types feedback and contact details and taps submit, which hands
 * off to FeedbackController. The controller reads both fields through the FeedBackView getters and
 * reports back; onStart closes the activity, while onNext and onFinish do nothing. onDestroy
 * detaches the controller.
 */
package com.quanorio.client.mefragment.accountset.setting

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.mefragment.accountset.setting.feedback.FeedBackView
import com.quanorio.client.mefragment.accountset.setting.feedback.FeedbackController

@LayoutInject(R.layout.acativity_feedback_suggestion)
class FeedBookSuggestionActivity : BaseQuanorioActivity(), FeedBackView {

    @ViewInject(R.id.edit_feedbook)
    private var feedbackEdit: EditText? = null
    @ViewInject(R.id.contact_Way)
    private var contactEdit: EditText? = null
    @ViewInject(R.id.submit)
    private var submitButton: Button? = null

    private var presenter: FeedbackController? = null

    /**
     * Returns the field's text at call time, so an empty field gives an empty string.
     */
    override fun getContactWay(): String {
        return contactEdit!!.text.toString()
    }

    override fun getFeedbackContent(): String {
        return feedbackEdit!!.text.toString()
    }

    override fun OnClick(click: View?) {
        click!!.setOnClickListener { v ->
            when (v!!.id) {
                // Submits without checking the fields here.
                R.id.submit -> presenter!!.submit()
            }
        }
    }

    override fun onStart(o: Any) {
        finish()
    }

    override fun onNext(o: Any) {

    }

    override fun onFinish(o: Any) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }

    fun initViews() {
        titleView!!.text = "意见反馈"
        // The controller is attached and started before the submit listener is set, so a tap
        // always finds presenter non-null.
        presenter = FeedbackController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(submitButton)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches and drops the controller so it keeps no reference to this destroyed activity.
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }
}
