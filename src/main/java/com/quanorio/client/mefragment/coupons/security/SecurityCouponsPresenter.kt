/*
 * Connects the view and SecurityCouponsModel: loadData passes the model the page number, size and
 * list held by the view, and the model's listener callbacks are forwarded to the view. attachView
 * and start must both run before loadData, since loadData dereferences the view and the model with
 * !!, and start hands the model its subscription, context and this presenter as listener.
 */
package com.quanorio.client.mefragment.coupons.security

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class SecurityCouponsPresenter:BasePresenter<SecurityView, SecurityCouponsModel>(){

    private var securityView: SecurityView? = null

    fun loadData(){
        model!!.loadPage(securityView!!.pageIndex,securityView!!.pageSize,securityView!!.list)
    }

    override fun start(context: Context){
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context,this)
    }

    /**
     * Each callback is dropped if no view is attached; results go to onStart, failures to onNext
     * and an empty first page to onRefreshError.
     */
    override fun notifyResult(result: Any) {
        if(securityView!=null)securityView!!.onStart(result)
    }

    override fun notifyMessage(result: Any) {
        if(securityView!=null)securityView!!.onFinish(result)
    }
    override fun notifyFailure(result: Any) {
        if(securityView!=null)securityView!!.onNext(result)
    }

    override fun notifyEmpty(result: Any) {
        if(securityView!=null)securityView!!.onRefreshError(result)
    }
    override fun attachView(t: SecurityView) {
        super.attachView(t)
        securityView=getView()
    }

    override fun detachView(vararg view: SecurityView) {
        super.detachView(*view)
    }


}
