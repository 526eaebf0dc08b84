/*
 * Issues the home screen's four requests and turns each reply into typed beans for the listener.
 * Every request carries a tag, and onData picks the parsing branch by that tag: advlist,
 * getNewLoanList, getLoanTaseList or getLoanShareList. attach and attachSubscription must run
 * first, because the request methods use the stored context and subscription. Failures show a
 * toast and report onFailed; business errors pass their tag to onResult.
 */
package com.quanorio.client.fragment.advlist

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.GetLoanListHttp
import com.quanorio.client.been.jsonbeen.ADVListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.LoanNewBeen
import com.quanorio.client.been.jsonbeen.LoanShareListBeen
import com.quanorio.client.been.jsonbeen.LoanTaseListBeen
import rx.subscriptions.CompositeSubscription

/**
 * 宣传图片及各种标信息
 */
class LoanListPresenter : BaseRequester() {

    override fun onFinish() {

    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        setListener(handler)
    }

    override fun onMessage(msg: String?) {
        if (listener != null) {
            listener!!.onMessageReceived(msg!!)
        }
    }

    override fun onData(result: String?, tag: String?) {
        // Forwarded only when recordCount is above zero; with zero records no callback reaches the
        // view.
        if (tag == "advlist") {
            val been = JSON.parseObject(result, ListDataBeen::class.java)
            val recordCount = been.recordCount
            if (recordCount!! > 0) {
                val mData = JSON.parseArray(been.listData, ADVListBeen::class.java)
                if (listener != null) {
                    listener!!.onAdvList(mData)
                }
            }
        }
        if (tag == "getNewLoanList") {
            // The whole reply is one LoanNewBeen, with no record count to check.
            val been = JSON.parseObject(result, LoanNewBeen::class.java)
            if (listener != null) {
                listener!!.onNewLoan(been)
            }
        }

        if (tag == "getLoanTaseList") {
            val been = JSON.parseObject(result, ListDataBeen::class.java)
            val recordCount = been.recordCount
            if (recordCount!! > 0) {
                val mData = JSON.parseArray(been.listData, LoanTaseListBeen::class.java)
                if (listener != null) {
                    listener!!.onLoanTaseList(mData)
                }
            }
        }

        if (tag == "getLoanShareList") {
            // Unlike the advlist and taste branches, recordCount is not read here, so the parsed
            // listData is forwarded even when it is empty.
            val been = JSON.parseObject(result, ListDataBeen::class.java)
            val mData = JSON.parseArray(been.listData, LoanShareListBeen::class.java)
            if (listener != null) {
                listener!!.onLoanShareList(mData)
            }
        }


    }

    override fun onFailure(e: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        listener!!.onFailed("")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * 宣传 图片
     */
    @Synchronized
    fun requestAdvList() {
        // Synchronized on this instance, so concurrent request calls are issued one at a time. A
        // failure while building or subscribing is only printed, which leaves no callback for that
        // tag.
        try {
            val call = AccountManager.getInstance().postRequest(context, null, 2, ApiConstants.advisePath)
            subscribe(compositeSubscription!!, call, context!!, "advlist")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 新手体验标
     */
    @Synchronized
    fun requestNewLoan() {
        try {
            val call = AccountManager.getInstance().postRequest(context, null, 2, ApiConstants.newLoanPath)
            subscribe(compositeSubscription!!, call, context!!, "getNewLoanList")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    @Synchronized
    fun requestLoanShareList(){
        try {
            val http = GetLoanListHttp()
            // Asks for the first page of 10 items of loan type 2 through the base request helper,
            // tagged getLoanShareList.
            http.setPageIndex(1)
            http.setPageSize(10)
            http.setLoanType(2)
            val url=ApiConstants.loanListSecondPath
            request(url, "getLoanShareList", "2",http,2)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取标列表
     */
    @Synchronized
    fun requestLoanTaseList() {
        try {
            val http = GetLoanListHttp()
            // First page with a page size of 1, so at most one loan of type 1 is expected back
            // under getLoanTaseList.
            http.setPageIndex(1)
            http.setPageSize(1)
            http.setLoanType(1)
            val url=ApiConstants.loanListPath
            request(url, "getLoanTaseList", "2",http,2)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onWarn(code: String?, message: String?) {

        ToastUtil.show(context, message)
    }

    override fun onBusinessError(message: String?, tag: String?) {
        // Logs the tag and passes it to onResult, which HomePresenter forwards to the view's
        // onStart, so the view learns which request was flagged.
        ToastUtil.log("为空的标志    "+tag)
        if (listener != null) {
            listener!!.onResult(tag!!)
        }
    }


}
