/*
 * Loads the home screen's data. start wires LoanListPresenter to the shared subscription and to
 * this object as listener. The load methods fire requests, and the results come back through the
 * callbacks below. start must run before any load call, because the model's request methods
 * dereference the subscription and context it sets up.
 */
package com.quanorio.client.fragment.advlist

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter
import com.quanorio.client.been.jsonbeen.ADVListBeen

/**
 * Routes model callbacks to the view: onResult to onStart, onFailed to onNext, onMessageReceived
 * to onFinish, onAdvList to showAdvList, onNewLoan to showNewLoan, onLoanTaseList to showTasteList
 * and onLoanShareList to showShareList.
 */
class HomePresenter : BasePresenter<AdvListView, LoanListPresenter>() {

    override fun onFailed(msg: Any) {
        if (view != null) {
            view!!.onNext(msg)
        }
    }

    override fun onResult(msg: Any) {
        if (view != null) {
            view!!.onStart(msg)
        }
    }

    override fun onMessageReceived(msg: Any) {
        if (view != null) {
            view!!.onFinish(msg)
        }
    }

    override fun onAdvList(msg: Any) {
        if (view != null) {
            // The cast matches the list that LoanListPresenter parses from the advlist reply.
            view!!.showAdvList(msg as List<ADVListBeen>)
        }
    }

    override fun onNewLoan(msg: Any) {
        if (view != null) {
            view!!.showNewLoan(msg)
        }
    }

    override fun onLoanTaseList(msg: Any) {
        if (view != null) {
            view!!.showTasteList(msg)
        }
    }

    override fun onLoanShareList(msg: Any) {
        if (view != null) {
            view!!.showShareList(msg)
        }
    }

    override fun attachView(view: AdvListView) {
        super.attachView(view)
        // Caches the base class's view in this private field, which each callback checks before
        // forwarding.
        this.view = getView()
    }

    override fun detachView(vararg viewList: AdvListView) {
        super.detachView(*viewList)
        view = null
    }

    private var view: AdvListView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }
    fun clear() {

    }

    fun loadAdvList() {
        model!!.requestAdvList()
    }
    fun loadNewLoan(){
        model!!.requestNewLoan()
    }

    fun loadLoanLists() {
        // Sends two independent requests. Each reply reaches its own callback, so the view may get
        // them in either order.
        model!!.requestLoanTaseList()
        model!!.requestLoanShareList()
    }
}
