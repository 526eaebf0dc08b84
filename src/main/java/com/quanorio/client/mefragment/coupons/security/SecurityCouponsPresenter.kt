package com.quanorio.client.mefragment.coupons.security

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class SecurityCouponsPresenter:BasePresenter<SecurityView, SecurityCouponsModel>(){

    private var securityView: SecurityView? = null

    fun loadData(){
        // The view's own list is passed, so the model fills it in place and the view reads the
        // same instance.
        model!!.loadPage(securityView!!.page,securityView!!.pageSize,securityView!!.securityList)
    }

    override fun init(context: Context){
        // This must run before any load, since requestSecurity dereferences the subscription with
        // !!.
        model!!.setListener(compositeSubscription!!)
        model!!.init(context,this)
    }

    override fun notifyResult(result: Any) {
        if(securityView!=null)securityView!!.onResult(result)
    }

    override fun notifyMessage(result: Any) {
        if(securityView!=null)securityView!!.onError(result)
    }
    override fun notifyFailure(result: Any) {
        if(securityView!=null)securityView!!.onAction(result)
    }

    override fun notifyEmpty(result: Any) {
        if(securityView!=null)securityView!!.onLoadSuccess(result)
    }
    override fun attachView(t: SecurityView) {
        super.attachView(t)
        // Read from the base field after super.attachView stores it.
        securityView=view
    }

    override fun attachView(vararg view: SecurityView?) {
        super.attachView(*view)
    }


}
