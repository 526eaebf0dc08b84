/*
 * Links a ConvertibleCoinView to a CoinExchangePresenter. start gives the model the shared
 * subscription and sets this controller as its listener. submitExchange passes the typed amount
 * and the view's coinAmount on to the model. The model's notifyB and notifyN callbacks reach the
 * view as onStart and onFinish.
 */
package com.quanorio.client.mefragment.coin.exchange

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class CoinExchangeController : BasePresenter<ConvertibleCoinView, CoinExchangePresenter>() {
    private var view: ConvertibleCoinView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(view: ConvertibleCoinView) {
        super.attachView(view)
        this.view = getView()
    }

    fun submitExchange(num: String){
        if (model!=null){
            model!!.exchange(num,view!!.coinAmount)
        }
    }

    override fun detachView(vararg views: ConvertibleCoinView) {
        super.detachView(*views)
    }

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
}
