/*
 * Loads one page of a loan's receivable plan and turns the response into a ReceiablePlanListBeen
 * for the listener. loadPlanList stores the caller's list and page number, builds the request and
 * subscribes under the tag "GetLoanRepayList". The BaseRequester callbacks then come back here,
 * and onData fills that same list, clearing it first on page 1 so later pages append. attach and
 * attachSubscription must run before loadPlanList, which dereferences context and
 * compositeSubscription with !!. Results, messages and failures all leave through listener, which
 * ReceivablePlanPresenter supplies.
 */
package com.quanorio.client.mefragment.plan.receivable

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.been.httpbeen.RepayGetPlanHttp
import com.quanorio.client.been.jsonbeen.ListDataPlanBeen
import com.quanorio.client.been.jsonbeen.ReceiablePlanBeen
import com.quanorio.client.been.jsonbeen.ReceiablePlanListBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.util.UtilTools

import okhttp3.ResponseBody

import org.json.JSONArray

import rx.subscriptions.CompositeSubscription

class ReceivablePlanModel : BaseRequester() {
    /**
     * Page of the latest request; onData reads it to decide whether the list starts over.
     */
    private var pageIndex: Int = 1
    /**
     * The same list object the caller passed to loadPlanList, so rows added here reach the caller
     * without copying; it stays null until loadPlanList runs, and onData would throw on it before
     * then.
     */
    private var receivablePlans: ArrayList<ReceiablePlanBeen>? = null

    override fun onMessage(msg: String?) {
        listener!!.notifyMessage(msg!!)
    }

    override fun onData(data: String?, tag: String?) {
        // Any other tag is ignored; this string must match the one passed to subscribe in
        // loadPlanList.
        if ("GetLoanRepayList" == tag) {
            // Page 1 replaces earlier rows and later pages append: with 10 rows already held, a
            // page 2 response of 5 rows leaves 15.
            if (pageIndex == 1) {
                receivablePlans!!.clear()
            }
            val receivablePlanListBeen = JSON.parseObject(data, ListDataPlanBeen::class.java)
            val recordCount = receivablePlanListBeen.recordCount
            // recordCount!! throws if the field is absent; a count of zero reports empty instead
            // of success, after any page-1 clear has already emptied the list.
            if (recordCount!! > 0) {
                // listData is parsed again with org.json so each row's fields can be read by their
                // server key names through UtilTools.
                val jsonArray = JSONArray(receivablePlanListBeen.listData)
                for (j in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(j)
                    val receiablePlanBeen = ReceiablePlanBeen()
                    receiablePlanBeen.totalIssue = UtilTools.json_GetKeyReturnValue(jsonObject, "TotalIssue")
                    receiablePlanBeen.issueNo = UtilTools.json_GetKeyReturnValue(jsonObject, "IssueNo")
                    receiablePlanBeen.profitState = UtilTools.json_GetKeyReturnValue(jsonObject, "ProfitState")
                    receiablePlanBeen.dsDate = UtilTools.json_GetKeyReturnValue(jsonObject, "DsDate")
                    receiablePlanBeen.ysDate = UtilTools.json_GetKeyReturnValue(jsonObject, "YsDate")
                    receiablePlanBeen.profitSources = UtilTools.json_GetKeyReturnValue(jsonObject, "ProfitSources")
                    receiablePlanBeen.yqfaxi = UtilTools.json_GetKeyReturnValue(jsonObject, "Yqfaxi")
                    receiablePlanBeen.bj = UtilTools.json_GetKeyReturnValue(jsonObject, "Bj")
                    receiablePlanBeen.lx = UtilTools.json_GetKeyReturnValue(jsonObject, "Lx")
                    receiablePlanBeen.money = UtilTools.json_GetKeyReturnValue(jsonObject, "Money")
                    receivablePlans!!.add(receiablePlanBeen)
                }
                val planListBeen = ReceiablePlanListBeen()
                // The whole accumulated list, not only this page's rows, is handed on together
                // with the totals from this response.
                planListBeen.receiablePlanBeen = receivablePlans
                planListBeen.increaseLv = receivablePlanListBeen.increaseLv
                planListBeen.loanTitle = receivablePlanListBeen.loanTitle
                planListBeen.increaseTime = receivablePlanListBeen.increaseTime
                planListBeen.increaseMoney = receivablePlanListBeen.increaseMoney
                // 待收金额、已收金额、逾期罚息
                planListBeen.totalYs = receivablePlanListBeen.totalYs
                planListBeen.totalDs = receivablePlanListBeen.totalDs
                planListBeen.totalYqfx = receivablePlanListBeen.totalYqfx
                listener!!.notifySuccess(planListBeen)
            } else {
                listener!!.notifyEmpty("")
            }
        }
    }

    override fun onFailure(e: Throwable?, tag: String?) {
        // The exception is not passed on; the listener only receives an empty string.
        listener!!.notifyFailure("")
    }

    override fun onFinish() {}

    override fun onWarn(tag: String?, msg: String?) {
        // Warnings go straight to a toast instead of through the listener.
        ToastUtil.show(context, msg)
    }

    override fun onBusinessError(tag: String?, errorData: String?) {}

    /**
     * 获取用户回款计划
     *
     * @param page
     * @param pageCount
     * @param loanId
     * @param type   获取的类型
     * @param receiablePlanBeens
     */
    fun loadPlanList(page: Int, pageCount: Int, loanId: String, type: String, receiablePlanBeens: ArrayList<ReceiablePlanBeen>) {
        // context and compositeSubscription must already be set through attach and attachSubscription, or
        // the calls below throw.
        this.receivablePlans = receiablePlanBeens
        // Saved so that onData can tell the first page from later ones when the response arrives.
        pageIndex = page
        val getPlanHttp = RepayGetPlanHttp()
        getPlanHttp.UserGlobalId = cachedUserGlobalId
        getPlanHttp.LoanId = loanId
        getPlanHttp.PayType = type
        val body: rx.Observable<ResponseBody> = AccountManager.getInstance().postRequest(context, getPlanHttp, 1, ApiConstants.LOAN_REPAY_LIST_PATH)
        // This tag is what routes the response to the branch in onData.
        subscribe(compositeSubscription!!, body, context!!, "GetLoanRepayList")
    }

    /**
     * 初始化，设置上下文和数据返回监听
     *
     * @param mContext
     * @param handler
     */
    override fun attach(mContext: Context, handler: ObjectActions) {
        // context is used by the request and the toast, and listener receives every result.
        this.context = mContext
        this.listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.compositeSubscription = mCompositeSubscription
    }
}
