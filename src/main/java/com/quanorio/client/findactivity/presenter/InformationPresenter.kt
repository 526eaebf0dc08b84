/*
 * Connects InformationListView to InformationModel. Before each request it copies the paging
 * values and the list from the view into the model, and it relays the model's callbacks to the
 * view. notifyError goes to onNext, notifyData to onStart, notifyEmpty to showData and
 * notifyMessage to onFinish. After detachView clears view, these callbacks are dropped.
 */
package com.quanorio.client.findactivity.presenter

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class InformationPresenter : BasePresenter<InformationListView,InformationModel>() {

    private var view : InformationListView? = null


    fun loadInformations(){
        // Does nothing while there is no model.
        if (model != null){
            model!!.setPageIndex(view!!.getPageIndex())
            model!!.setPageSize(view!!.getPageSize())
            model!!.setTypeId(view!!.getTypeId())
            model!!.setInformations(view!!.getInformationList())
            model!!.requestInformations()
        }
    }

    override fun start(context : Context){
        model!!.attachSubscription(compositeSubscription!!)
        // Registers this presenter as the model's callback handler, so every model result flows
        // through the notify methods below.
        model!!.attach(context,this)
    }

    override fun attachView(t: InformationListView) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: InformationListView) {
        super.detachView(*t)
        view = null
    }

    override fun notifyError(obj: Any) {
        if (view != null){
            view!!.onNext(obj)
        }
    }

    override fun notifyData(obj: Any) {
        if (view != null){
            view!!.onStart(obj)
        }
    }

    override fun notifyEmpty(obj: Any) {
        if (view != null){
            view!!.showData(obj)
        }
    }

    override fun notifyMessage(obj: Any) {
        if (view != null){
            view!!.onFinish(obj)
        }
    }


}
