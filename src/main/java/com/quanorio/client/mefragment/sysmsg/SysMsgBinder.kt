/*
 * Connects a system message view to its presenter: loadMessages passes the view's page, page size
 * and message list to the presenter, and each listener callback is forwarded to a matching view
 * method, with an empty result routed to onListFailure.
 */
package com.quanorio.client.mefragment.sysmsg

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Binds the system message view to [SysMsgPresenter].
 */
class SysMsgBinder : BasePresenter<SysMsgModel, SysMsgPresenter>() {
    private var view: SysMsgModel? = null

    //业务加载
    fun loadMessages() {
        // Without an attached view there is no paging state, so the call does nothing.
        if (view == null) return
        model!!.loadPage(view!!.page, view!!.pageSize, view!!.messages)
    }

    override fun start(context: Context) {
        // The subscription must be set before loadMessages, because the presenter's request asserts it
        // is non-null.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: SysMsgModel) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: SysMsgModel) {
        super.detachView(*t)
    }

    override fun notifyList(o: Any) {
        if(view!=null) view!!.onStart(o)
    }

    override fun notifyError(o: Any) {
        if(view!=null) view!!.onNext(o)
    }

    override fun notifyEmpty(o: Any) {
        if(view!=null) view!!.onListFailure(o)
    }

    override fun notifyMessage(o: Any) {
        if(view!=null) view!!.onFinish(o)
    }

}
