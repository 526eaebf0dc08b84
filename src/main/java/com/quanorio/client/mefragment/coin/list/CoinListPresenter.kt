/*
 * Sits between CoinListView and CoinListModel. attachContext gives the model the presenter's
 * subscription container and registers the presenter as the model's listener. refreshView copies
 * the view's paging values and list into the model before requesting. Model results are forwarded
 * to the view's onNext, onStart and onLoadError callbacks, as the overrides below map them.
 */
package com.quanorio.client.mefragment.coin.list

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class CoinListPresenter:BasePresenter<CoinListView,CoinListModel>() {
    private var refreshView: CoinListView? = null
    override fun onError(data: Any) {
        refreshView?.onNext(data)
    }

    override fun onSuccess(data: Any) {
        refreshView?.onStart(data)
    }

    override fun onEmpty(data: Any) {
        refreshView?.onLoadError(data)
    }

    override fun attachView(refreshView: CoinListView) {
        super.attachView(refreshView)
        this.refreshView = getView()
    }

    fun refreshView() {
        model!!.setPageIndex(refreshView!!.getPageIndex())
        model!!.setPageSize(refreshView!!.getPageSize())
        model!!.setCoinList(refreshView!!.getCoinList())
        model!!.requestCoinList()
    }

    fun attachContext(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun detachView(vararg mView: CoinListView) {
        super.detachView(*mView)
    }
}
