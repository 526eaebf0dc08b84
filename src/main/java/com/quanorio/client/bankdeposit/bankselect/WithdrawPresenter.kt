/*
 * Links a bank-select screen to WithdrawTask. start gives the task the shared subscription set and
 * makes this presenter its listener. withdraw reads the amount and type from the view, and form
 * HTML from the task reaches the view's onStart.
 */
package com.quanorio.client.bankdeposit.bankselect

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class WithdrawPresenter : BasePresenter<BankSelectView, WithdrawTask>() {
    private var view: BankSelectView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: BankSelectView) {
        super.attachView(t)
        this.view = getView()
    }

    override fun detachView(vararg t: BankSelectView) {
        super.detachView(*t)
        if (view != null) {
            view = null
        }
    }

    override fun onFormHtml(o: Any) {
        if (view != null) {
            view!!.onStart(o)
        }
    }

    fun withdraw() {
        // Requires an attached view, since both values are read from it through !! before the
        // request is built.
        model!!.submitWithdraw(view!!.getWithdrawAmount(), view!!.getWithdrawType())
    }
}
