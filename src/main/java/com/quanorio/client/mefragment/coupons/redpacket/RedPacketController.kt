package com.quanorio.client.mefragment.coupons.redpacket

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RedPacketController : BasePresenter<RedPacketsView, RedPacketListPresenter>() {

    private var packetView: RedPacketsView? = null

    /**
     * Page index and size come from the view at call time.
     */
    fun loadRedPackets() {
        model!!.loadRedPackets(packetView!!.pageNumber, packetView!!.pageSize)
    }

    /**
     * attachView must run first, because packetView is dereferenced here. The list reference is
     * shared with the presenter.
     */
    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
        model!!.setRedPacketList(packetView!!.records)
    }

    override fun attachView(t: RedPacketsView) {
        super.attachView(t)
        this.packetView = getView()
    }

    override fun detachView(vararg t: RedPacketsView) {
        super.detachView(*t)
    }

    /**
     * A (failure) goes to the view's onNext, B (data) to onStart, F (empty) to onLoadError, and N
     * (message) to onFinish.
     */
    override fun notifyA(o: Any) {
        packetView?.onNext(o)
    }

    override fun notifyB(o: Any) {
        packetView?.onStart(o)
    }

    override fun notifyF(o: Any) {
        packetView?.onLoadError(o)
    }

    override fun notifyN(o: Any) {
        packetView?.onFinish(o)
    }
}
