/*
 * Runs the screen for binding a bank card: the card number, name and phone come from the
 * "bankBeenPS" extra and cannot be edited, and the user enters branch details and picks a province
 * and city. A tap on the address view opens the picker, which reports back through onDateSelected.
 * That callback stores the province and city names. Submit copies these values and the trimmed
 * branch inputs into a PSBindBank and hands it to BankBindPresenter.submitEdit. Any onStart
 * callback closes the screen.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.bankdeposit.banklist.BankBindPresenter
import com.quanorio.client.bankdeposit.banklist.BankListView
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.httpbeen.PSBindBank
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.been.jsonbeen.PSBankBeen
import com.quanorio.client.ui.callback.DateSelectListener
import com.quanorio.client.util.IntentHelper
import java.util.ArrayList

/**
 * 内容：添加银行卡
 */

@LayoutInject(value = R.layout.activity_ps_addbank)
class PZHBankEditActivity : BaseQuanorioActivity(), BankListView, DateSelectListener {
    /**
     * pos1 indexes provinceList and, with pos2, cityList, and pos3 is ignored. The label joins the
     * two names with no separator, so province "A" and city "B" show as "AB".
     */
    override fun onDateSelected(pos1: Int, pos2: Int, pos3: Int) {
        val pickerViewText: String = provinceList[pos1].pickerViewText
        province = pickerViewText
        city = cityList[pos1][pos2]
        bankAddressView!!.text = provinceList[pos1].pickerViewText + cityList[pos1][pos2]
    }

    override fun getBankList(): ArrayList<BankListBeen> {
        TODO("not implemented")
    }

    override fun showBankListResult(value: Any) {
    }

    /**
     * Finishes the activity for any value passed in.
     */
    override fun onStart(value: Any) {
        finish()
    }

    /**
     * Installs one shared listener on the given view; initView routes both the address view and
     * the submit button through it.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            when (it!!.id) {
                R.id.ps_bank_address -> { showAddressPicker(this@PZHBankEditActivity) }
                R.id.submit -> {
                    // If the picker was never used, province and city are still the initial empty
                    // strings when they are copied into bindBank.
                    bindBank!!.bankBranch = branchZhInput!!.text.toString().trim()
                    bindBank!!.bankSep = branchInput!!.text.toString().trim()
                    bindBank!!.bankProvice = province
                    bindBank!!.bankCity = city
                    presenter!!.submitEdit(bindBank!!)
                }
            }
        }
    }

    override fun onNext(`object`: Any) {
        TODO("not implemented")
    }

    override fun onFinish(`object`: Any) {
        TODO("not implemented")
    }

    @ViewInject(value = R.id.submit)
    private var btnSubmit: Button? = null
    @ViewInject(value = R.id.ps_bank_mobile)
    private var mobile: EditText? = null
    @ViewInject(value = R.id.ps_bank_branch)
    private var branchInput: EditText? = null
    @ViewInject(value = R.id.ps_bank_num)
    private var bankNumView: TextView? = null
    @ViewInject(value = R.id.ps_bank_name)
    private var bankNameView: TextView? = null
    @ViewInject(value = R.id.ps_bank_address)
    private var bankAddressView: TextView? = null
    @ViewInject(value = R.id.ps_bank_branch_zh)
    private var branchZhInput: EditText? = null
    private var bankBeen: PSBankBeen? = null
    private var presenter: BankBindPresenter? = null
    /**
     * Created in initView before the click listeners are installed, so it exists whenever submit
     * runs. The same instance is filled again on each submit.
     */
    private var bindBank: PSBindBank? = null

    /**
     * Set only by onDateSelected.
     */
    private var province = ""
    private var city = ""

    fun initView() {
        initTitleViews()
        titleView!!.text = "添加银行卡"
        presenter = BankBindPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        bindBank = PSBindBank()
        initCityData()
        // These three fields only display the values from the "bankBeenPS" extra, so the user
        // cannot edit them.
        mobile!!.isEnabled = false
        bankNumView!!.isEnabled = false
        bankNameView!!.isEnabled = false
        bankBeen = IntentHelper.getInstance().getSerializableExtra("bankBeenPS") as PSBankBeen?
        if (bankBeen != null) {
            bankNumView!!.text = bankBeen!!.bankAccountNo
            mobile!!.setText(bankBeen!!.bindMobile)
            bankNameView!!.text = bankBeen!!.bankName
        }
        // The address view and the submit button both get the same listener, which tells them
        // apart by view id.
        OnClick(bankAddressView)
        OnClick(btnSubmit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the lists that onDateSelected indexes when the screen is destroyed.
        provinceList.clear()
        cityList.clear()
        areaList.clear()
    }
}
