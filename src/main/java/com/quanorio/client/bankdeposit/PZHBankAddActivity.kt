/*
 * Collects the details for binding a bank card and passes them to BankBindPresenter. The card
 * number and bank name come in as IntentHelper extras, and the presenter supplies the list of bank
 * names through showBankListResult. Province and city come from the address picker through
 * onDateSelected. On submit, every field is copied into the single PSBindBank and handed to the
 * presenter, whose onStart callback closes the flow. initViews needs the injected views, so it
 * must run after ActivityHelper.inject.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.bankdeposit.banklist.BankBindPresenter
import com.quanorio.client.bankdeposit.banklist.BankListView
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.httpbeen.PSBindBank
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.ui.callback.DateSelectListener
import com.quanorio.client.ui.callback.IntListener
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.webactivity.WebDetailActivity

@LayoutInject(R.layout.activity_ps_addbank)
class PZHBankAddActivity : BaseQuanorioActivity(), BankListView, DateSelectListener, IntListener {


    @ViewInject(R.id.ps_bank_num)
    private lateinit var bank_num: TextView
    @ViewInject(R.id.ps_bank_name)
    private lateinit var bank_name: TextView
    @ViewInject(R.id.ps_bank_address)
    private lateinit var bank_address: TextView
    @ViewInject(R.id.ps_bank_branch)
    private lateinit var bank_branch: EditText
    @ViewInject(R.id.ps_bank_branch_zh)
    private lateinit var bank_branch_zh: EditText
    @ViewInject(R.id.ps_bank_mobile)
    private lateinit var bank_mobile: EditText

    @ViewInject(R.id.ps_bang_zc_explain)
    private lateinit var bang_zc_explain: TextView


    @ViewInject(R.id.submit)
    private lateinit var submit: Button


    private lateinit var bankPresenter: BankBindPresenter

    /**
     * Both stay empty strings until the address picker reports a choice, and submit sends them
     * unchanged.
     */
    private var province = ""
    private var city = ""

    private var bankName = ""
    private var bankNum = ""

    private lateinit var bind: PSBindBank

    /**
     * Holds each entry's bankName in the same order as listBank, so a picker index selects the
     * same bank in both lists.
     */
    private var listName: ArrayList<String> = ArrayList()

    private var listBank: ArrayList<BankListBeen> = ArrayList()


    fun initViews() {
        initTitleViews()
        titleView!!.text = "添加银行卡"

        // The launching screen must supply both extras as Strings, because a missing extra makes
        // the cast throw.
        bankName = IntentHelper.getInstance().getExtra("BankName") as String
        bankNum = IntentHelper.getInstance().getExtra("BankNum") as String
        bank_num.text = bankNum
        bank_name.text = bankName

        // the bank name can only be picked when none was passed in
        if (!StringUtil.isNotEmpty(bankName)) {
            OnClick(bank_name)
        }

        bankPresenter = BankBindPresenter()
        bankPresenter.attachView(this)
        bankPresenter.start(context)
        // listName stays empty until showBankListResult runs, so tapping the bank name before then
        // only shows the toast.
        bankPresenter.requestBankList()

        // Created once and reused: each submit overwrites every field before sending.
        bind = PSBindBank()

        initCityData()
        OnClick(bank_address)
        OnClick(submit)
        OnClick(bang_zc_explain)

    }


    /**
     * Every registered view gets the same listener, which branches on the view id.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            if (it.id == R.id.ps_bank_address) showAddressPicker(this)


            if (it.id == R.id.submit) {
                bind.bindMobile = bank_mobile.text.toString().trim()
                bind.bankAccount = bank_num.text.toString().trim()

                // The field names cross over here: bank_branch_zh feeds bankBranch and bank_branch
                // feeds bankSep.
                bind.bankBranch = bank_branch_zh.text.toString().trim()
                bind.bankSep = bank_branch.text.toString().trim()

                // The bank name is not trimmed, unlike the other fields.
                bind.bankName = bank_name.text.toString()
                bind.bankProvice = province
                bind.bankCity = city
                bankPresenter.submitBind(bind)
            }
            if (it.id == R.id.ps_bank_name) {
                if (listName.size > 0) {
                    // The picker opens only while the field is empty, so after one choice later
                    // taps do nothing.
                    if (!StringUtil.isNotEmpty(bank_name.text.toString()))
                        showSinglePicker(listName, this)
                } else {
                    ToastUtil.show(context, "无可选银行名称列表")
                }
            }
            if (it.id == R.id.ps_bang_zc_explain) {
                IntentHelper.getInstance().startActivity(
                        context,
                        WebDetailActivity::class.java,
                        ApiConstants.pzhBankQuotaPath,
                        "支持银行限额说明",
                        2
                )
            }


        }
    }

    // binding succeeded: close the activities of the binding flow and this one
    override fun onStart(any: Any) {
        for (act in QuanorioApplication.getInstance().finishingActivities) {
            act.finish()
        }
        finish()
    }

    override fun getBankList(): java.util.ArrayList<BankListBeen> {
        return listBank
    }

    override fun onValueChanged(any: Int) {
        // The index refers to listName, e.g. 1 with ["A","B"] shows "B".
        bank_name.text = listName[any]
    }


    /**
     * index3 is ignored, and cities are looked up under the province index. For example, (0,2,x)
     * gives the first province and its third city, and the label joins them with no separator.
     */
    override fun onDateSelected(index1: Int, index2: Int, index3: Int) {
        province = provinceList[index1].pickerViewText
        city = cityList[index1][index2]
        bank_address.text = provinceList[index1].pickerViewText + cityList[index1][index2]
    }


    override fun showBankListResult(t: Any) {
        // The cast throws if the presenter passes anything other than an ArrayList.
        listBank = (t as java.util.ArrayList<BankListBeen>)
        // Cleared first so that a repeated result does not duplicate names.
        listName.clear()
        for (bean in listBank) {
            listName.add(bean.bankName)
        }
    }

    override fun onFinish(t: Any) {
        TODO("not implemented")
    }

    override fun onNext(t: Any) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit views are only assigned by this injection, so it has to come before
        // initViews.
        ActivityHelper.inject(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The picker data lists are emptied when the screen is destroyed.
        provinceList.clear()
        cityList.clear()
        areaList.clear()
    }


}
