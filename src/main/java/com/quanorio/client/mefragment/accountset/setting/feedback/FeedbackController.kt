/*
 * Connects the feedback form to its presenter. start wires the model, and submit passes the view's
 * content and contact fields to submitFeedback. notifyAWithTag forwards only results tagged
 * "feedbook" to view.onStart, which is where the presenter's thank-you text arrives.
 */
package com.quanorio.client.mefragment.accountset.setting.feedback

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class FeedbackController : BasePresenter<FeedBackView, FeedbackPresenter>() {

    private var view: FeedBackView? = null

    fun submit() {
        model!!.submitFeedback(view!!.feedbackContent, view!!.contactWay)
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: FeedBackView) {
        super.attachView(t)
        view = getView()
    }

    override fun notifyAWithTag(data: Any, tag: String) {
        if (tag == "feedbook")
            view?.onStart(data)
    }

    override fun detachView(vararg t: FeedBackView) {
        super.detachView(*t)
    }
}
