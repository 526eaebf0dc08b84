/*
 * Sends account-related requests through BaseRequester and turns each response into a callback on
 * the attached ObjectActions listener. Each load method sends its request with a tag string.
 * onData then runs the branch whose tag matches and parses the body with fastjson into the
 * matching bean. attach must run before any load, because onData, onWarn and the error callbacks
 * dereference the listener and context it sets. The profit-analysis path shares state with its
 * caller: loadProfitAnalysis keeps a reference to the caller's list, and onData later appends the
 * parsed type entries to that same list.
 */
package com.quanorio.client.fragment.account2

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.jsonbeen.AssetsAnalysisTypeListBeen
import com.quanorio.client.been.jsonbeen.BaseUseInfoBeen
import com.quanorio.client.been.jsonbeen.EnableMoneyBeen
import com.quanorio.client.been.jsonbeen.GetProfitInfoBeen
import com.quanorio.client.been.jsonbeen.ProfitProAnalysisInfoGetBeen
import com.quanorio.client.been.jsonbeen.RiskScoreBeen
import com.quanorio.client.util.UtilTools

import org.json.JSONArray

import rx.subscriptions.CompositeSubscription

class AccountModel : BaseRequester() {

    // set once the risk score is requested; warnings are no longer shown as toasts afterwards
    private var pendingTag: String

    /**
     * Holds the caller's list object passed to loadProfitAnalysis, not a copy; the
     * GetProfitAnalysisInfo branch of onData appends into it, so that branch relies on
     * loadProfitAnalysis having stored it first.
     */
    private var assetsList: ArrayList<AssetsAnalysisTypeListBeen>? = null

    init {
        pendingTag = ""
    }

    /**
     * Stores the context and listener that every response callback uses; AccountPresenter.start
     * calls this with itself as the handler.
     */
    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        listener = handler
    }


    override fun onMessage(msg: String?) {}

    override fun onFinish() {}

    /**
     * Tags are checked with separate ifs, but each request carries a single tag, so at most one
     * branch runs for a given response.
     */
    override fun onData(dataStr: String?, tag: String?) {
        if (tag == "GetProfitInfo") {

            val profitInfoResp = JSON.parseObject(dataStr, GetProfitInfoBeen::class.java)
            listener!!.notifyProfitInfo(profitInfoResp)
        }
        if (tag == "GetEnableMoney") {
            val enableMoneyResp = JSON.parseObject(dataStr, EnableMoneyBeen::class.java)
            listener!!.notifyEnableMoney(enableMoneyResp)
        }

        if (tag == "GetRiskScore") {
            val riskScoreResp = JSON.parseObject(dataStr, RiskScoreBeen::class.java)
            listener!!.notifyRiskScore(riskScoreResp)
        }
        if (tag == "ContractQuery") {
            listener!!.notifyContractQuery(dataStr!!);
        }

        if (tag == "GetUserBaseInfo") {
            val userBaseInfoResp = JSON.parseObject(dataStr, BaseUseInfoBeen::class.java)
            // Copies the profile fields into SpUtil storage under kx-prefixed keys before
            // notifying, so other code can read them later without a new request.
            SpUtil.put(context, "kxVipLevel", userBaseInfoResp.VipLevel)
            SpUtil.put(context, "kxHeadPhoto", userBaseInfoResp.HeadPhoto)
            SpUtil.put(context, "kxEmailRz", userBaseInfoResp.EmailRz)
            SpUtil.put(context, "kxIDRz", userBaseInfoResp.IDRz)
            SpUtil.put(context, "kxIsSecretPass", userBaseInfoResp.IsSecretPass)
            SpUtil.put(context, "kxMobile", userBaseInfoResp.Mobile)
            SpUtil.put(context, "kxMobileRz", userBaseInfoResp.MobileRz)
            SpUtil.put(context, "kxName", userBaseInfoResp.Name)
            SpUtil.put(context, "kxUserName", userBaseInfoResp.UserName)
            SpUtil.put(context, "kxIsAutoBidOpen", userBaseInfoResp.IsAutoBidOpen)
            SpUtil.put(context, "kxSafetyLevel", userBaseInfoResp.SafetyLevel)
            listener!!.notifyUserBaseInfo(userBaseInfoResp)
        }

        if(tag == "GetProfitAnalysisInfo"){
            val profitAnalysisInfoResp = JSON.parseObject(dataStr, ProfitProAnalysisInfoGetBeen::class.java)
            // DsByTypeList is a JSON array string; when it is empty, notifyTypeList is skipped,
            // but notifyProfitAnalysis below still fires.
            if (StringUtil.isNotEmpty(profitAnalysisInfoResp.getDsByTypeList())) {
                val listStr = JSONArray(profitAnalysisInfoResp.getDsByTypeList())
                val len = listStr.length()
                if (len > 0)
                    // For an array of two objects, len is 2 and i takes 0 then 1, so two beans are
                    // appended; each bean gets the four named keys copied through
                    // UtilTools.json_GetKeyReturnValue.
                    for (i in 0..len-1){
                        val jsonObject = listStr.getJSONObject(i)
                        val listItem = AssetsAnalysisTypeListBeen()
                        listItem.setDsBj(UtilTools.json_GetKeyReturnValue(jsonObject, "DsBj"))
                        listItem.setLoanTypeName(UtilTools.json_GetKeyReturnValue(jsonObject, "LoanTypeName"))
                        listItem.setDsLx(UtilTools.json_GetKeyReturnValue(jsonObject, "DsLx"))
                        listItem.setTotalDsMoney(UtilTools.json_GetKeyReturnValue(jsonObject, "TotalDsMoney"))
                        assetsList!!.add(listItem)
                    }
                // Hands back the same list object the caller passed to loadProfitAnalysis, now
                // filled with the parsed entries.
                listener!!.notifyTypeList(assetsList!!)
            }
            listener!!.notifyProfitAnalysis(profitAnalysisInfoResp)
        }
    }

    override fun onWarn(code: String?, msg: String?) {
        if (this.pendingTag != "GetRiskScore")
            ToastUtil.show(context, msg)
    }

    override fun onBusinessError(msg: String?, tag: String?) {

        // Both msg and tag are forced non-null, so a null from BaseRequester throws here instead
        // of reaching the listener.
        listener!!.notifyError(msg!!, tag!!)
    }

    override fun onFailure(e: Throwable?, msg: String?) {

        // Both the throwable and msg are dropped; the listener always receives an empty string.
        listener!!.notifyFailure("") //加载失败
    }

    /**
     * The load methods are synchronized on this model instance, so concurrent callers run their
     * setup and request call one at a time.
     */
    @Synchronized
    fun loadProfitInfo() {

        val profitInfoPath = UrlCommon.GetProfitInfo
        request(profitInfoPath, "GetProfitInfo")
    }

    @Synchronized
    fun loadProfitAnalysis(typeList:ArrayList<AssetsAnalysisTypeListBeen>) {
        // Clearing after storing the reference empties the caller's own list, so entries from an
        // earlier response do not pile up with the new ones.
        assetsList = typeList
        typeList.clear()
        val profitAnalysisInfoPath = UrlCommon.GetProfitAnalysisInfo
        request(profitAnalysisInfoPath, "GetProfitAnalysisInfo")
    }

    @Synchronized
    fun loadEnableMoney() {

        val enableMoneyPath = UrlCommon.GetEnableMoney
        request(enableMoneyPath, "GetEnableMoney")

    }

    @Synchronized
    fun loadRiskScore() {
        pendingTag = "GetRiskScore"
        val riskScorePath = UrlCommon.GetRiskScore
        request(riskScorePath, "GetRiskScore")
    }

    @Synchronized
    fun loadContractQuery(){
        val contractQueryPath = UrlCommon.PzhAccountContractQuery
        // Unlike the other loads, this one goes through requestWithGlobalId with the extra
        // argument "2", and onData passes its response on as the raw string without parsing.
        requestWithGlobalId(contractQueryPath, "ContractQuery", "2")
    }

    @Synchronized
    fun loadUserBaseInfo() {
        val userBaseInfoPath = UrlCommon.GetUserBaseInfo
        request(userBaseInfoPath, "GetUserBaseInfo")
    }

    /**
     * Keeps the CompositeSubscription supplied by the presenter in the inherited field.
     */
    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.compositeSubscription = mCompositeSubscription
    }
}
