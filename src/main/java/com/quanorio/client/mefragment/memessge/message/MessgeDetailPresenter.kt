/*
 * Connects a MessageView to MessgeDetailModel. Request calls are forwarded to the model with ids
 * read from the view, and the model's three notifications are passed on to view callbacks.
 * attachView must come first, because the requests and notifications do nothing while no view is
 * cached.
 */
package com.quanorio.client.mefragment.memessge.message

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class MessgeDetailPresenter : BasePresenter<MessageView, MessgeDetailModel>() {

    private var view: MessageView? = null

    override fun attachView(view: MessageView) {
        super.attachView(view)
        // Caches the view from the base class for the null checks below.
        this.view = getView()
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        // Registers this presenter as the model's listener, so notifyB, notifyN and notifyA arrive
        // here.
        model!!.attach(context, this)
    }

    /**
     * notifyB carries a parsed bean and goes to onStart, notifyN goes to onFinish, and notifyA
     * goes to onNext.
     */
    override fun notifyB(data: Any) {
        if (view != null) {
            view!!.onStart(data)
        }
    }

    override fun notifyN(data: Any) {
        if (view != null) {
            view!!.onFinish(data)
        }
    }

    override fun notifyA(data: Any) {
        if (view != null) {
            view!!.onNext(data)
        }
    }

    fun requestMsgDetail() {
        if (view != null) {
            model!!.requestMsgDetail(view!!.getMessageId());
        }
    }

    fun requestNewsInfo() {
        if (view != null) {
            model!!.requestInfo(view!!.getNewsId())
        }
    }

    override fun detachView(vararg t: MessageView) {
        super.detachView(*t)
    }
}
