/*
 * Runs the second step of adding a bank card. The card number, bank name and bank id arrive as
 * intent extras, the holder name comes from stored account data, and the user picks the bank name
 * from a list when none was passed in. AddBankPresenter loads the selectable banks into
 * showBankListResult and reads the form through the AddBankView getters when submit is pressed. On
 * success, onStart finishes every activity registered in finishingActivities, posts the new card
 * on EventBus and closes this screen. The user's picker choice sets the bank id, which keeps the
 * name and the id tied to the same list position.
 */
package com.quanorio.client.mefragment.bank

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.AddBankFreshBankList
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.mefragment.bank.addbank.AddBankPresenter
import com.quanorio.client.mefragment.bank.addbank.AddBankView
import com.quanorio.client.ui.callback.IntListener
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.webactivity.WebDetailActivity
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

@LayoutInject(value = R.layout.activity_add_bank_one)
class AddBankTwoActivity : BaseQuanorioActivity(), IntListener, AddBankView {

    @ViewInject(value = R.id.use_bank_name)
    private lateinit var useBankNameView: TextView
    @ViewInject(value = R.id.bank_name)
    private lateinit var bankNameView: TextView
    @ViewInject(value = R.id.bank_num)
    private lateinit var bankNumView: TextView
    @ViewInject(value = R.id.submit)
    private lateinit var submitButton: Button
    @ViewInject(value = R.id.bank_open)
    private lateinit var bankOpenEdit: EditText

    /**
     * Besides the extras, bankId is also changed by onValueChanged, and the getter returns the
     * latest value.
     */
    private var bankName = ""
    private var bankId = ""
    private var bankNum = ""

    private var presenter: AddBankPresenter? = null
    private var bankList = ArrayList<BankListBeen>()
    /**
     * This list runs parallel to bankList, so index i here names bankList[i]; onValueChanged
     * depends on that.
     */
    private var bankNames = ArrayList<String>()

    override fun OnClick(view: View?) {
        view!!.setOnClickListener(View.OnClickListener { v ->
            if (v.id == R.id.submit) {
                MobclickAgent.onEvent(context, "Add_Bank_Click")
                presenter!!.submit()
            }
            if (v.id == R.id.text_bank_explain) {
                IntentHelper.getInstance().startActivity(this@AddBankTwoActivity.context, WebDetailActivity::class.java, ApiConstants.bankCardAddQuotaPath, "支持银行限额说明", 3)
            }
            if (v.id == R.id.edit_title) {
                IntentHelper.getInstance().startActivity(this@AddBankTwoActivity.context, WebDetailActivity::class.java, ApiConstants.bankCardAddNoticePath, "绑卡须知", 3)
            }
            // The picker opens only while the bank name is empty, so a name passed in from the
            // previous step cannot be changed. An empty list shows a toast instead.
            if (v.id == R.id.bank_name) {
                if (bankNames!!.size > 0) {
                    if (!StringUtil.isNotEmpty(bankNameView!!.text.toString())) {
                        showSinglePicker(bankNames, this@AddBankTwoActivity)
                    }
                } else {
                    ToastUtil.show(this@AddBankTwoActivity.context, "无可选银行名称列表")
                }
            }
        })
    }

    /**
     * The picker index is applied to both lists. For example, position 2 shows bankNames[2] and
     * takes bankList[2].bankCardId as the id.
     */
    override fun onValueChanged(position: Int) {
        bankNameView.text = bankNames[position]
        bankId = bankList!![position].bankCardId
    }

    /**
     * Closes the earlier add-card screens first, then broadcasts the added card, wrapped in
     * AddBankFreshBankList, so that any card list subscribed on the default EventBus can refresh.
     */
    override fun onStart(inData: Any) {
        for (activity in QuanorioApplication.getInstance().finishingActivities) {
            activity.finish()
        }
        val data = inData as BankListBeen?
        EventBus.getDefault().post(AddBankFreshBankList(data!!))
        finish()
    }

    override fun onNext(inData: Any) {
    }

    override fun onFinish(inData: Any) {
    }

    override fun getBankList(): ArrayList<BankListBeen> {
        return bankList
    }

    override fun getBankId(): String {
        return bankId
    }

    override fun getBankOpen(): String {
        return bankOpenEdit!!.text.toString()
    }

    override fun getBankName(): String {
        return bankNameView!!.text.toString()
    }

    override fun getBankNum(): String {
        return bankNumView!!.text.toString()
    }

    /**
     * Rebuilds bankNames in the same order as the new bankList, which keeps picker positions valid
     * for both lists.
     */
    override fun showBankListResult(inData: Any) {
        bankList = inData as ArrayList<BankListBeen>
        bankNames!!.clear()
        for (i in bankList!!) {
            bankNames!!.add(i.bankName)
        }
    }

    fun initData() {
        titleView.text = "添加银行卡"
        submitButton.text = "添加"
        // The "kxName" value read from accountManager is shown as the card holder's name.
        useBankNameView!!.text = accountManager.getStoredString(context, "kxName")
        bankName = IntentHelper.getInstance().getExtra("BankName") as String
        bankId = IntentHelper.getInstance().getExtra("BankId") as String
        bankNum = IntentHelper.getInstance().getExtra("BankNum") as String
        bankNameView!!.text = bankName
        bankNumView!!.text = bankNum
        presenter = AddBankPresenter()
        presenter!!.attachView(this)
        // Both listeners are installed and the bank list is requested only after the presenter is
        // attached and started. The picker shows a toast until showBankListResult has filled
        // bankNames.
        presenter!!.start(context)
        OnClick(submitButton)
        OnClick(bankNameView!!)
        presenter!!.loadBankCards()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }
}
