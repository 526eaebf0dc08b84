package com.quanorio.client.mefragment.coupons.redpacket

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RedPacketController : BasePresenter<RedPacketsView, RedPacketListPresenter>() {

    private var model: RedPacketsView? = null

    /**
     * Page index and size come from the view at call time.
     */
    fun loadRedPackets() {
        (mvpModel!! as RedPacketListPresenter).loadRedPackets(model!!.pageIndex, model!!.pageSize)
    }

    /**
     * The view overload must run first, because model is dereferenced here. The list reference is
     * shared with the presenter.
     */
    override fun attachView(context: Context) {
        (mvpModel!! as RedPacketListPresenter).attachCompositeSubscription(compositeSubscription!!)
        (mvpModel!! as RedPacketListPresenter).attachView(context, this)
        (mvpModel!! as RedPacketListPresenter).setRedPacketList(model!!.redPacketList)
    }

    override fun attachView(t: RedPacketsView) {
        super.attachView(t)
        this.model = mvpView
    }

    override fun detachView(vararg t: RedPacketsView?) {
        super.detachView(*t)
    }

    /**
     * Letters are swapped on the way to the view. A goes to B, B goes to A, F goes to C, and N
     * goes to D.
     */
    override fun notifyA(o: Any) {
        model?.notifyB(o)
    }

    override fun notifyB(o: Any) {
        model?.notifyA(o)
    }

    override fun notifyF(o: Any) {
        model?.notifyC(o)
    }

    override fun notifyN(o: Any) {
        model?.notifyD(o)
    }
}
