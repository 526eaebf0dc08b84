/*
 * Fetches one page of red packet records for the cached user and merges them into a list that the
 * controller shares with its view. Setup runs through attachSubscription, attach and
 * setRedPacketList before loadRedPackets posts the request. The reply reaches onData under the
 * "RedPackets" tag. The page number saved with the request then decides between clearing and
 * appending, and the outcome goes to the ObjectActions listener.
 */
package com.quanorio.client.mefragment.coupons.redpacket

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.SecurityHttp
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.RedPacketsBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

/** 红包列表 */
class RedPacketListPresenter : BaseRequester() {

    //红包列表
    private var redPacketList: ArrayList<RedPacketsBeen>? = null
    /**
     * Page of the last request, defaulting to 1; onData compares it with 1 to pick between reset
     * and append.
     */
    private var pageIndex = 1

    /**
     * The page is saved before subscribing, and context and compositeSubscription must already be
     * attached because both are dereferenced.
     */
    fun loadRedPackets(pageIndex: Int, pageSize: Int) {
        val server = SecurityHttp()
        server.userGlobalId = cachedUserGlobalId
        server.pageIndex = pageIndex
        server.pageSize = pageSize
        this.pageIndex = pageIndex
        val observable = AccountManager.getInstance().postRequest(context, server, 1, ApiConstants.bidRedbagListPath)
        subscribe(compositeSubscription!!, observable, context!!, "RedPackets")
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.compositeSubscription = mCompositeSubscription
    }

    /**
     * Stores the caller's list reference, so rows added in onData are visible to whoever owns that
     * list.
     */
    fun setRedPacketList(been: ArrayList<RedPacketsBeen>) {
        this.redPacketList = been
    }

    override fun onFinish() {

    }

    override fun onMessage(msg: String?) {
        listener!!.notifyN(msg!!)
    }

    override fun onData(result: String?, tag: String?) {
        when (tag) {
            "RedPackets" -> {
                // The list must be set before a first-page reply arrives, since the non-null
                // assertion throws otherwise; later pages append to it.
                if (pageIndex == 1) redPacketList!!.clear()

                val listDataBeen = JSON.parseObject(result, ListDataBeen::class.java)
                if (listDataBeen.recordCount!! > 0) {
                    val array = JSONArray(listDataBeen.listData)
                    for (i in 0..(array.length() - 1)) {
                        val jsonObject = array.getJSONObject(i)
                        val item = RedPacketsBeen()
                        // org.json getString throws if a key is missing, so every row needs Money,
                        // VaildTime, ActivityName, State and Id, or parsing stops partway.
                        item.money = jsonObject.getString("Money")
                        // The validity date is reformatted to yyyy-MM-dd.
                        item.vaildTime = UtilTools.formatDate(jsonObject.getString("VaildTime"), "yyyy-MM-dd")
                        item.activityName = jsonObject.getString("ActivityName")
                        item.state = jsonObject.getString("State")
                        item.id = jsonObject.getString("Id")

                        redPacketList!!.add(item)
                    }
                    if (listener == null) return
                    listener!!.notifyB(redPacketList!!)
                } else {
                    // Here the listener check comes before the empty-page handling, so nothing is
                    // sent when no listener is attached.
                    if (listener == null) return
                    // An empty first page goes to notifyF; an empty later page sends the existing
                    // list again through notifyB.
                    if (pageIndex == 1) {
                        listener!!.notifyF("")
                        return
                    }

                    listener!!.notifyB(redPacketList!!)
                }
            }
        }
    }

    override fun onFailure(error: Throwable?, msg: String?) {
        // Shows the failure text as a toast, then notifies A with an empty string.
        ToastUtil.show(context, msg)
        listener!!.notifyA("")
    }

    override fun onWarn(code: String?, msg: String?) {
        // Warnings only show a toast, and the listener is not told.
        ToastUtil.show(context, msg)
    }

    override fun onBusinessError(msg: String?, tag: String?) {

    }

}
