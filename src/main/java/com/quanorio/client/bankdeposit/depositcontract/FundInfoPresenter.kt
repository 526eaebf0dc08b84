package com.quanorio.client.bankdeposit.depositcontract

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class FundInfoPresenter:BasePresenter<DepositContractView, FundInfoModel>() {

    fun loadAccountInfo() = getModel()!!.requestAccountInfo()

    /**
     * The model gets the subscription first. getModel() and getCompositeSubscription() must be
     * non-null here.
     */
    override fun start(context: Context){
        getModel()!!.attachSubscription(getCompositeSubscription()!!)
        getModel()!!.attach(context,this)
    }

    override fun onFailed(data: Any) {
        view?.onNext(data)
    }

    override fun onSuccess(data: Any) {
        view?.onStart(data)
    }

    /**
     * This is cached from getView(). Callbacks use safe calls, so they do nothing while it
     * is null.
     */
    private var view:DepositContractView?=null
    override fun attachView(v: DepositContractView) {
        super.attachView(v)
        view = getView()
    }
}
