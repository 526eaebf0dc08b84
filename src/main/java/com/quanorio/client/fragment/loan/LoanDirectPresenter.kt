/*
 * Requests the loan types used as tabs and the paged direct loan list, and turns each response's
 * listData JSON array into bean lists. Paging state is shared between the request and the parse.
 * loadLoanList stores the caller's list and page index, and parseLoanList clears that list on page
 * 1 or appends to it otherwise. attach and attachSubscription must precede any request, and
 * loadLoanList must precede any list response.
 */
package com.quanorio.client.fragment.loan

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.GetLoanListHttp
import com.quanorio.client.been.jsonbeen.LendTabListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.LoanShareListBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

/**
 * Requests the direct loan list and the loan types in use.
 */
class LoanDirectPresenter : BaseRequester() {

    /**
     * This list is reused for every loan type response. It is cleared each time, and the same
     * instance goes to onTabsLoaded, so a later response rewrites what the listener already holds.
     */
    private val tabList: ArrayList<LendTabListBeen> = ArrayList()
    /**
     * Null until loadLoanList runs. A list response parsed before that throws on directBeens!!.
     */
    private var directBeens: ArrayList<LoanShareListBeen>? = null
    /**
     * This is the page of the last list request. Page 1 restarts the list and higher pages extend
     * it.
     */
    private var pageIndex: Int = 1

    override fun onFinish() {

    }

    /**
     * For example, a call with pageIndex 2 after a page 1 load of 10 items keeps those 10 and
     * appends the new rows. loanType is always 3 and the tag is "GetLoanDirectList".
     */
    fun loadLoanList(pageIndex: Int, pageSize: Int, directBeens: ArrayList<LoanShareListBeen>, tabID: String) {
        val httpBeen = GetLoanListHttp()
        httpBeen.pageIndex = pageIndex
        httpBeen.pageSize = pageSize
        httpBeen.typeId = tabID
        this.directBeens = directBeens
        this.pageIndex = pageIndex
        httpBeen.loanType = 3
        request(UrlCommon.GetLoanShareList, "GetLoanDirectList", "2", httpBeen, 2)
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    /**
     * msg!! throws when the server message is null.
     */
    override fun onMessage(msg: String?) {
        listener!!.onNotice(msg!!)
    }

    /**
     * All three list tags share one parser and one target list. Only "GetLoanDirectList" is
     * requested by this class.
     */
    override fun onData(data: String?, tag: String?) {
        if (tag == "GetLoanDirectList") {
            parseLoanList(data)
        }
        if (tag == "GetLoanGroupList") {
            parseLoanList(data)
        }
        if (tag == "GetLoanExchangeList") {
            parseLoanList(data)
        }
        if (tag == "GetUsedLoanTypeList") {
            // The list is cleared first, so repeated requests do not duplicate tabs.
            tabList.clear()
            val tabBeen: ListDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
            val recordCount = tabBeen.recordCount
            // recordCount!! throws when the count is absent. A count of 0 sends onEmptyResult("")
            // and no tabs.
            if (recordCount!! > 0) {
                val jsonArray = JSONArray(tabBeen.listData)
                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.getJSONObject(i)
                    val listBeen = LendTabListBeen()
                    listBeen.id = UtilTools.json_GetKeyReturnValue(item, "Id")
                    listBeen.name = UtilTools.json_GetKeyReturnValue(item, "Name")
                    tabList.add(listBeen)
                }
                listener!!.onTabsLoaded(tabList)
            } else {
                listener!!.onEmptyResult("")
            }

        }
    }

    /**
     * The failure message is shown as a toast, and then the listener gets onNoData("").
     */
    override fun onFailure(error: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        listener!!.onNoData("")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.setCompositeSubscription(mCompositeSubscription)
    }

    /**
     * Unlike the list request, this builds the observable through AccountManager and subscribes it
     * directly under tag "GetUsedLoanTypeList". compositeSubscription!! and context!! need
     * attachSubscription and attach first.
     */
    fun requestUsedLoanTypes() {
        val obs = AccountManager.getInstance().postRequest(context, null, 2, UrlCommon.usedLoanTypeListPath)
        subscribe(compositeSubscription!!, obs, context!!, "GetUsedLoanTypeList")
    }

    fun parseLoanList(data: String?) {

        // Clearing happens before parsing, so a page 1 response that fails to parse still leaves
        // the caller's list empty.
        if (pageIndex == 1) directBeens!!.clear()

        val tabBeen: ListDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
        val recordCount = tabBeen.recordCount
        if (recordCount!! > 0) {
            val jsonArray = JSONArray(tabBeen.listData)
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONObject(i)
                val listBeen = LoanShareListBeen()
                listBeen.id = UtilTools.json_GetKeyReturnValue(item, "Id")
                listBeen.globalId = UtilTools.json_GetKeyReturnValue(item, "GlobalId")
                listBeen.increaseLv = UtilTools.json_GetKeyReturnValue(item, "IncreaseLv")
                listBeen.loanMoney = UtilTools.json_GetKeyReturnValue(item, "LoanMoney")
                listBeen.lv = UtilTools.json_GetKeyReturnValue(item, "Lv")
                // Read with getInt, so a missing or non-numeric Percent throws JSONException; the
                // other fields go through json_GetKeyReturnValue.
                listBeen.percent = item.getInt("Percent")
                listBeen.remainMoney = UtilTools.json_GetKeyReturnValue(item, "RemainMoney")
                listBeen.repayMode = UtilTools.json_GetKeyReturnValue(item, "RepayMode")
                listBeen.state = UtilTools.json_GetKeyReturnValue(item, "State")
                listBeen.title = UtilTools.json_GetKeyReturnValue(item, "Title")
                listBeen.loanType = UtilTools.json_GetKeyReturnValue(item, "LoanType")
                listBeen.typeName = UtilTools.json_GetKeyReturnValue(item, "TypeName")
                listBeen.unit = UtilTools.json_GetKeyReturnValue(item, "Unit")
                listBeen.units = UtilTools.json_GetKeyReturnValue(item, "Units")

                directBeens!!.add(listBeen)
            }
            // The listener receives the same list object it supplied, now extended, not a copy.
            listener!!.onDataLoaded(directBeens!!)

        } else {
            // An empty page 1 means no data. An empty later page returns the list unchanged, for
            // example 20 items stay 20.
            if (pageIndex == 1) {
                listener!!.onNoData("")
            } else {
                listener!!.onDataLoaded(directBeens!!)
            }
        }
    }

    override fun onWarn(code: String?, message: String?) {
        // Warnings only show a toast. The listener is not called.
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(message: String?, tag: String?) {
        // The message and tag are ignored, and every business error is reported as onNoData("").
        listener!!.onNoData("")
    }
}
