/*
 * Builds and sends the paged information-list request and turns its response into InformationBeen
 * rows. The presenter must call attach, attachSubscription and the four setters before
 * requestInformations, which reads context and compositeSubscription with !!. Responses tagged
 * "getinformation" arrive in onData. onData appends rows to the list the view supplied and reports
 * back through the ObjectActions listener. Failures, business errors and messages are forwarded to
 * that same listener.
 */
package com.quanorio.client.findactivity.presenter

import android.content.Context
import android.support.annotation.RequiresApi
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.InformationHttp
import com.quanorio.client.been.jsonbeen.InformationBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.ui.callback.ObjectActions
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class InformationModel : BaseRequester(),InformationBaseView {

    /**
     * Null until the matching setter runs, and copied as-is into the request.
     */
    private var pageIndex: Int? = null
    private var pageSize: Int? = null
    private var typeId: Int? = null
    private lateinit var informations: ArrayList<InformationBeen>


    override fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    override fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun setTypeId(typeId: Int) {
        this.typeId = typeId
    }

    override fun setInformations(informations: ArrayList<InformationBeen>) {
        this.informations = informations
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.compositeSubscription = mCompositeSubscription
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        this.listener = handler
    }

    @RequiresApi(19)
    override fun onData(data: String?, tag: String?) {
        if ("getinformation".equals(tag)) {
            // A first-page response replaces the list, while later pages append to it.
            if (pageIndex == 1) {
                informations.clear()
            }
            val listBeens: ListDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
            // recordCount is unwrapped with !!, so a response without it throws here.
            if (listBeens.recordCount!! > 0) {
                val jsonArray = JSONArray(listBeens.listData)

                // Runs zero times for an empty array. Each field is read with getString, which
                // throws if the key is absent.
                for (j in 0..jsonArray.length() - 1) {
                    ToastUtil.log(" informationBeens  没有第一个值         " + j)
                    val jsonObject = jsonArray.getJSONObject(j)
                    val informationBeen = InformationBeen()
                    informationBeen.title = jsonObject.getString("Title")
                    informationBeen.id = jsonObject.getString("Id")
                    informationBeen.releaseDate = jsonObject.getString("ReleaseDate")
                    informationBeen.typeName = jsonObject.getString("TypeName")
                    informations.add(informationBeen)

                }
                this.listener?.notifyData(informations)
            } else {
                // An empty first page is reported as empty, while an empty later page resends the
                // unchanged list so earlier pages stay shown.
                if (pageIndex == 1) {
                    this.listener!!.notifyEmpty("")
                } else {
                    this.listener!!.notifyData(informations)
                }
            }
        }
    }

    /**
     * Shows the message, then reports an error that the presenter turns into the view stopping its
     * indicators.
     */
    override fun onFailure(t: Throwable?, msg: String?) {
        ToastUtil.show(context,msg)
        if (listener != null){
            this.listener!!.notifyError("")
        }
    }

    override fun onFinish() {
    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(context,msg)
    }

    override fun onMessage(msg: String?) {
        // Both listener and msg are unwrapped with !!, so a message arriving before attach or with
        // a null text throws.
        this.listener!!.notifyMessage(msg!!)
    }

    override fun onBusinessError(msg: String?, tag: String?) {
        this.listener!!.notifyError("")
    }

    override fun requestInformations(){
        try {
            val informationHttp = InformationHttp()
            informationHttp.pageIndex = this.pageIndex
            informationHttp.pageSize = this.pageSize
            informationHttp.typeId = this.typeId
            val call = AccountManager.getInstance().postRequest(context, informationHttp, 2, ApiConstants.newsListPath)
            // The tag must match the one onData checks, or the response is ignored. Exceptions
            // while building or sending are printed and not reported to the listener.
            this.subscribe(this.compositeSubscription!!, call, context!!, "getinformation")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
