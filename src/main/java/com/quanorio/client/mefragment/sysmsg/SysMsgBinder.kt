package com.quanorio.client.mefragment.sysmsg

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Binds the system message view to [SysMsgPresenter].
 */
class SysMsgBinder : BasePresenter<SysMsgModel, SysMsgPresenter>() {
    private var mUserModel: SysMsgModel? = null

    //业务加载
    fun loadPage() {
        // Does nothing until attachView has stored the view, because every request parameter comes
        // from it.
        if (mUserModel == null) return
        model!!.loadPage(mUserModel!!.pageIndex(), mUserModel!!.pageSize(), mUserModel!!.messageList())
    }

    override fun attach(context: Context) {
        // The subscription must be set before loadPage, because the presenter's request asserts it
        // is non-null.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: SysMsgModel) {
        super.attachView(t)
        mUserModel = view
    }

    override fun detachView(vararg t: SysMsgModel?) {
        super.detachView(*t)
    }

    /**
     * Callbacks are dropped when no view is stored.
     */
    override fun notifyList(o: Any) {
        if(mUserModel!=null) mUserModel!!.showList(o)
    }

    override fun notifyError(o: Any) {
        if(mUserModel!=null) mUserModel!!.showError(o)
    }

    override fun notifyEmpty(o: Any) {
        if(mUserModel!=null) mUserModel!!.showEmpty(o)
    }

    override fun notifyMessage(o: Any) {
        if(mUserModel!=null) mUserModel!!.showMessage(o)
    }

}
