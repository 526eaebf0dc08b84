/*
 * Connects NewActivityPresenter to a NewestView. start gives the model the shared subscription and
 * sets this object as its listener. requestData asks for a page using the view's paging values and
 * list. Each model callback goes to one view method while a view is attached.
 */
package com.quanorio.client.findactivity.newactivity

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class NewActivityController : BasePresenter<NewestView, NewActivityPresenter>() {

    override fun onResult(msg: Any) {
        if (view != null) {
            view!!.onStart(msg)
        }
    }

    override fun onFailed(msg: Any) {
        if (view != null) {
            view!!.onNext(msg)
        }
    }

    override fun onEmpty(msg: Any) {
        if (view != null) {
            view!!.showData(msg)
        }
    }

    override fun onMessageReceived(msg: Any) {
        if (view != null) {
            view!!.onFinish(msg)
        }
    }

    override fun attachView(view: NewestView) {
        super.attachView(view)
        this.view = getView()
    }

    override fun detachView(vararg viewList: NewestView) {
        super.detachView(*viewList)
        view = null
    }

    private var view: NewestView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    fun requestData() {
        // Needs an attached view and an earlier start call. The view's own list is passed in, so
        // the model fills it in place.
        model!!.loadActivities(view!!.pageIndex,view!!.pageSize,view!!.getNewActivityList())
    }

}
