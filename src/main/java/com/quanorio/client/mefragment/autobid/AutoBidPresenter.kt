/*
 * Relays auto-bid actions between the view and AutoBidRuleModel. start wires the model to the
 * shared subscription set and makes this presenter its callback handler. The view's loadList,
 * openAll and closeAll calls go to the model, and the model's callbacks come back here and are
 * forwarded to whichever view attachView recorded.
 */
package com.quanorio.client.mefragment.autobid

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter
import com.quanorio.client.mefragment.mvp.autobid.AutoBidView

class AutoBidPresenter : BasePresenter<AutoBidView, AutoBidRuleModel>() {
    private var attachedView: AutoBidView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: AutoBidView) {
        super.attachView(t)
        attachedView = getView()
    }

    override fun detachView(vararg t: AutoBidView) {
        super.detachView(*t)
    }

    override fun onAutoBidListLoaded(data: Any) {
        attachedView?.onBidListLoaded(data)
    }

    override fun onError(data: Any) {
        attachedView?.onFinish(data)
    }

    fun loadList() {
        // Skipped while no view is attached, because the view supplies the list that the model
        // refills.
        if (attachedView!=null)
            model!!.loadAutoBidList(attachedView!!.getAutoBidList())
    }

    fun closeAll() {
        model!!.closeAllAutoBid()
    }

    fun openAll() {
        model!!.openAllAutoBid()
    }

    override fun onAutoBidAllClosed(data: Any) {
        attachedView?.onAutoBidClosed("")
    }
    override fun onAutoBidAllOpened(data: Any) {
        attachedView?.onAutoBidOpened("")
    }

    override fun onNoData(data: Any) {
        attachedView?.onShowEmpty( data)
    }
}
