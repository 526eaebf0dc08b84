package com.quanorio.client.mefragment.coupons.usage

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class UseCouponsPresenter:BasePresenter<UseCouponsView, UseCouponsModel>(){

    private var useCouponsView: UseCouponsView? = null

    fun loadData(){
        // The coupon's id goes with the list request.
        model!!.loadPage(useCouponsView!!.page,useCouponsView!!.pageSize,useCouponsView!!.coupons,useCouponsView!!.couponId)
    }

    override fun start(context: Context){
        // This must run before any request, since both request methods dereference the
        // subscription with !!.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context,this)
    }

    override fun notifyResult(result: Any) {
        if(useCouponsView!=null){
            // "1" is sent after a coupon has been applied
            if(result=="1"){
                // List results are ArrayLists and never equal "1", so they go to onStart.
                useCouponsView!!.onCouponUsed()
            }else useCouponsView!!.onStart(result)
        }
    }

    override fun notifyMessage(result: Any) {
        if(useCouponsView!=null)useCouponsView!!.onFinish(result)
    }

    override fun notifyEmpty(result: Any) {
        if(useCouponsView!=null)useCouponsView!!.onListEmpty(result)
    }
    override fun attachView(t: UseCouponsView) {
        super.attachView(t)
        // Read from the base field after super.attachView stores it.
        useCouponsView=getView()
    }

    fun useCoupon(bidId:String,id:String){
        model!!.useCoupon(bidId,id)
    }


}
