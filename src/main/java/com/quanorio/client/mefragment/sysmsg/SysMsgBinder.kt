package com.quanorio.client.mefragment.sysmsg

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Binds the system message view to [SysMsgPresenter].
 */
class SysMsgBinder : BasePresenter<SysMsgModel, SysMsgPresenter>() {
    private var mUserModel: SysMsgModel? = null

    //业务加载
    fun loadMessages() {
        // Does nothing until attachView has stored the view, because every request parameter comes
        // from it.
        if (mUserModel == null) return
        model!!.loadPage(mUserModel!!.page, mUserModel!!.pageSize, mUserModel!!.messages)
    }

    override fun start(context: Context) {
        // The subscription must be set before loadMessages, because the presenter's request asserts it
        // is non-null.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: SysMsgModel) {
        super.attachView(t)
        mUserModel = getView()
    }

    override fun detachView(vararg t: SysMsgModel) {
        super.detachView(*t)
    }

    /**
     * Callbacks are dropped when no view is stored.
     */
    override fun notifyList(o: Any) {
        if(mUserModel!=null) mUserModel!!.onStart(o)
    }

    override fun notifyError(o: Any) {
        if(mUserModel!=null) mUserModel!!.onNext(o)
    }

    override fun notifyEmpty(o: Any) {
        if(mUserModel!=null) mUserModel!!.onListFailure(o)
    }

    override fun notifyMessage(o: Any) {
        if(mUserModel!=null) mUserModel!!.onFinish(o)
    }

}
