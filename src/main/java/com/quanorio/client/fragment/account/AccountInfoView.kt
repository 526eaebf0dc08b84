/*
 * Acts as the listener for AccountInfoPresenter and forwards each result callback to exactly one
 * PageDataView method. It also exposes one method per account request. start must run before those
 * methods, because it hands the model its subscription, its context and this listener. Any
 * callback that arrives while no view is cached is dropped.
 */
package com.quanorio.client.fragment.account

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Passes the account data of [AccountInfoPresenter] on to the [PageDataView].
 */
class AccountInfoView : BasePresenter<PageDataView, AccountInfoPresenter>() {

    /**
     * This is the value of getView() taken in attachView. Every callback checks it for null before
     * calling the view.
     */
    private var view: PageDataView? = null

    override fun attachView(v: PageDataView) {
        super.attachView(v)
        view = getView()
    }

    /**
     * AccountFundInfo results arrive here as a PZHDataBeen and reach the view through onStart.
     */
    override fun onDataLoaded(data: Any) {
        if (view !== null) {
            view!!.onStart(data)
        }
    }

    override fun onBindBankResult(data: Any) {
        if (view !== null) {
            view!!.showBoundBank(data)
        }
    }

    override fun onContractResult(data: Any) {
        if (view !== null) {
            view!!.showDepositOpenState(data)
        }
    }

    override fun onEnableMoney(data: Any) {
        if (view !== null) {
            view!!.showEnableMoney(data)
        }
    }

    /**
     * In AccountInfoPresenter, this is reached only for an invalid BindBankQuery body, with tag
     * "BindBankQuery" and data "".
     */
    override fun onTaggedResult(tag: String, data: Any) {
        if (view !== null) {
            view!!.showNoBoundBank(data, tag)
        }
    }


    override fun onUserInfo(data: Any) {
        if (view !== null) {
            view!!.showUserInfo(data)
        }
    }

    /**
     * The subscription is set before attach. compositeSubscription!! and getModel()!! throw if the
     * base presenter has not set them.
     */
    override fun start(context: Context) {
        getModel()!!.attachSubscription(compositeSubscription!!)
        getModel()!!.attach(context, this)
    }

    /**
     * Each of these methods starts one request: fund info, enable money, contract query, bind bank
     * query and user base info, in that order.
     */
    fun loadDepositBalance() {
        getModel()!!.requestAccountFundInfo()
    }

    fun refreshBalance() {
        getModel()!!.requestEnableMoney()
    }

    fun refreshOpenState() {
        getModel()!!.requestContractQuery()
    }

    fun refreshDepositInfo() {
        getModel()!!.requestBindBankQuery()
    }

    fun loadUserInfo() {
        getModel()!!.requestUserBaseInfo()
    }

}
