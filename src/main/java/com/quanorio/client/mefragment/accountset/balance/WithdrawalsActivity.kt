/*
 * Runs a screen that withdraws the account balance to a chosen bank card, with a fee preview and
 * an option to use a free monthly withdrawal. initView attaches the presenter and requests the
 * card list and the free-withdrawal count; these come back through onStart and onTxChanceLoaded.
 * Typed amounts go through a one-second delayed check in inputHandler, which may ask the presenter
 * for a fee that returns through onFeeLoaded. On submit the presenter reads the amount, password,
 * card id and free-chance flag back through the getter overrides, and onWithdrawSuccess posts an
 * update event and closes the screen.
 */
package com.quanorio.client.mefragment.accountset.balance

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.adapter.BankListAdapter2
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.AddBankFreshBankList
import com.quanorio.client.been.busbeen.WithdrawalsTxUpdataBus
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.been.jsonbeen.WithdrawalFeeBeen
import com.quanorio.client.been.jsonbeen.WithdrawalTxChanceBeen
import com.quanorio.client.mefragment.analysisrecord.AnalysisRecordWithdrawalsActivity
import com.quanorio.client.mefragment.bank.AddBankOneActivity
import com.quanorio.client.mefragment.accountset.balance.withdraw.WithdrawPresenter
import com.quanorio.client.mefragment.accountset.balance.WithdrawView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.webactivity.WebDetailActivity
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textColor

/**
 * 账户set 提现
 */
@LayoutInject(R.layout.activity_account_withdrawals)
class WithdrawalsActivity : BaseQuanorioActivity(), WithdrawView {
    /**
     * Returns the amount text untrimmed; the submit check trims its own copy before validating.
     */
    override fun getMoneyText() = moneyInput!!.text.toString()


    @ViewInject(R.id.tx_total_money)
    private var totalMoneyView: TextView? = null
    //添加银行
    @ViewInject(R.id.tx_add_bank)
    private var addBankView: TextView? = null
    //交易密码
    @ViewInject(R.id.tx_trans_pass)
    private var transPasswordEdit: EditText? = null

    /**
     * 银行列表
     */
    @ViewInject(R.id.tx_bank)
    private var bankListView: ListView? = null
    @ViewInject(R.id.checkbox_fee)
    private var feeCheckBox: CheckBox? = null

    @ViewInject(R.id.submit)
    private var submitButton: Button? = null

    private var presenter: WithdrawPresenter? = null

    /**
     * 银行列表适配器
     */
    private var bankAdapter: BankListAdapter2? = null
    /**
     * 是否选择免费提现次数
     */
    private var freeChanceChecked = false
    /**
     * 本月剩余次数
     */
    @ViewInject(R.id.text_tx_num)
    private var txNumView: TextView? = null

    @ViewInject(R.id.tx_edit_money)
    private var moneyInput: EditText? = null

    @ViewInject(R.id.tx_fee)
    private var feeView: TextView? = null
    /**
     * 实际提现金额
     */
    @ViewInject(R.id.tx_money_dao)
    private var actualMoneyView: TextView? = null

    /**
     * 总金额
     */
    private var totalMoney = ""
    /**
     * 总计银行卡
     */
    private var bankCards = arrayListOf<BankListBeen>()
    /**
     * 选中的银行卡ID
     */
    private var selectedCardId = ""
    /**
     * 余额
     */
    private var balance = "0.00"
    /**
     * 最小提现额
     */
    private var minWithdrawal = ""

    /**
     * 最后一次的数据
     */
    private var lastInputAmount = ""

    /**
     * 手续费
     */
    private var commissionFee = ""
    /**
     * 实际额
     */
    private var actualAmount = ""

    /**
     * Does not handle a click itself: it installs a listener on the given view that dispatches by
     * view id, and initView calls it once for each of the four clickable views.
     */
    override fun OnClick(v: View?) {
        v!!.setOnClickListener { view ->
            //添加银行
            if (view!!.id == R.id.tx_add_bank) {
                IntentHelper.getInstance().startActivity(context, AddBankOneActivity::class.java, "AddPSBank", "1")
            }
            //提交
            if (view.id == R.id.submit) {
                val tx = moneyInput!!.text.toString().trim()
                // Rejects empty or non-numeric input before any float conversion, so the later
                // toFloat calls cannot throw on this text.
                if (!StringUtil.isNotEmpty(tx) || tx.toFloatOrNull() == null) {
                    ToastUtil.show(context, "请输入提现金额")
                    return@setOnClickListener
                }
                // Compares as floats against the balance parsed in initView, e.g. "150" against
                // balance "100.00" shows the insufficient-balance toast and stops.
                if (tx.toFloat() > balance.toFloat()) {
                    ToastUtil.show(context, "当前余额不足")
                    return@setOnClickListener
                }
                MobclickAgent.onEvent(context, "Withdrawals_Click")
                presenter!!.submitWithdraw()
            }
            //规则
            if (view.id == R.id.edit_title) {
                IntentHelper.getInstance().startActivity(context, WebDetailActivity::class.java, ApiConstants.withdrawalsRulePath, "提现规则", 3)
            }
            //记录
            if (view.id == R.id.edit_title_tx) {
                IntentHelper.getInstance().startActivity(context, AnalysisRecordWithdrawalsActivity::class.java, "recordWithdrawals", "1")
            }
        }
    }

    /**
     * Receives the loaded card list, replaces the local list and the adapter data, then
     * refreshBankList selects the first card by default.
     */
    override fun onStart(jsonObject: Any) {
        bankCards = jsonObject as ArrayList<BankListBeen>
        bankAdapter!!.setBanks(bankCards)
        bankAdapter!!.notifyDataSetChanged()
        refreshBankList()
    }

    override fun getSelectedCardId(): String {
        return selectedCardId
    }

    override fun onNext(jsonObject: Any) {
    }

    override fun getTransPassword(): String {
        return transPasswordEdit!!.text.toString()
    }

    /**
     * Posts the update event so other subscribers can refresh, then closes this screen.
     */
    override fun onWithdrawSuccess(jsonObject: Any) {
        EventBus.getDefault().post(WithdrawalsTxUpdataBus())
        finish()
    }

    override fun onFinish(jsonObject: Any) {

    }

    override fun isFreeChanceSelected(): Boolean {
        return freeChanceChecked
    }

    override fun getBankCardList(): ArrayList<BankListBeen> {
        return bankCards
    }

    /**
     * Shows the fee and the actual amount, and caches both so that unticking the free-chance box
     * can restore them without a new request while the amount is unchanged.
     */
    override fun onFeeLoaded(jsonObject: Any) {
        val bean = jsonObject as WithdrawalFeeBeen
        feeView!!.text = bean.commissionFee
        actualMoneyView!!.text = bean.actuallyAmount
        commissionFee = bean.commissionFee!!
        actualAmount = bean.actuallyAmount!!
    }

    /**
     * Each call resets the selection to the first card; taps on a row then move both the adapter
     * highlight and selectedCardId to that position.
     */
    fun refreshBankList() {
        if (bankCards.size > 0) {
            bankListView!!.visibility = View.VISIBLE
            UtilTools.setListViewHeight(context, screenWidth, bankListView, 10)
            selectedCardId = bankCards[0].bankCardId
            //条目点击监听
            bankListView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                if (bankAdapter != null) {
                    bankAdapter!!.selectBank(position)
                    selectedCardId = bankCards[position].bankCardId
                }
            }
        } else
            bankListView!!.visibility = View.GONE
    }

    /**
     * Called with the remaining free-withdrawal count; the checkbox listener installed here uses
     * this bean's count for every later toggle.
     */
    override fun onTxChanceLoaded(jsonObject: Any) {
        val bean = jsonObject as WithdrawalTxChanceBeen
        txNumView!!.text = "本月剩余${bean.txChance}次"
        //免费提现选择
        feeCheckBox!!.setOnCheckedChangeListener { _, isChecked ->
            if (bean.txChance == "0") {
                freeChanceChecked = false
                feeCheckBox!!.isChecked = false
                ToastUtil.show(context, "无免费提现次数")
            } else {
                freeChanceChecked = isChecked
                if (freeChanceChecked) {
                    //不收取手续费
                    feeView!!.text = "0.0"
                    // A free withdrawal costs no fee, so the actual amount shown equals the typed
                    // amount.
                    actualMoneyView!!.text = moneyInput!!.text.toString().trim()
                } else {
                    // If the amount changed since the last fee request, the cached fee is stale,
                    // so a fresh delayed check is scheduled instead of restoring it.
                    if (lastInputAmount != moneyInput!!.text.toString().trim()) {
                        scheduleBalanceCheck()
                        return@setOnCheckedChangeListener
                    } else {
                        feeView!!.text = commissionFee
                        actualMoneyView!!.text = actualAmount
                    }
                }
            }
        }
    }

    /**
     * The presenter is attached before any request is made, so its callbacks have a view to call
     * back into.
     */
    fun initView() {
        titleView!!.text = "提现"

        editTitleView.text = "规则"
        editTitleView.visibility = View.VISIBLE
        editTitleView.textColor = Color.WHITE
        editTitleTxView.text = "记录"
        editTitleTxView.visibility = View.VISIBLE
        editTitleTxView.textColor = Color.WHITE

        feeView!!.text = "0.0"
        actualMoneyView!!.text = "0.0"

        totalMoney = IntentHelper.getInstance().getExtra("totalmoney") as String
        totalMoneyView!!.text = totalMoney
        presenter = WithdrawPresenter()
        presenter!!.attachView(this)
        presenter!!.attachContext(context)
        LoadingDialog.getInstance().show(context)
        // Derives the numeric balance from the passed total by dropping the yuan suffix, e.g.
        // "100.00元" becomes "100.00"; if no total is passed, balance keeps its "0.00" default.
        if (StringUtil.isNotEmpty(totalMoney) && totalMoney.isNotEmpty()) {
            balance = totalMoney.replace("元", "").trim()
        }
        presenter!!.loadBankList()
        presenter!!.requestWithdrawalTxChance()
        //输入校验
        moneyInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps at most two decimals: for "12.345" the dot is at index 2, 6-2-1 = 3 > 2, so
            // delete(5, 6) leaves "12.34". The delete fires this watcher again with the shortened
            // text, which then schedules the check.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (content.contains(".")) {
                    val index = content.indexOf(".")
                    if (index > 0) {
                        // 最多保留两位小数
                        if (content.length - index - 1 > 2) {
                            s!!.delete(index + 3, index + 4)
                        }
                    } else {
                        // Text starting with a dot is left alone and no balance check is scheduled
                        // for it.
                        return
                    }
                }
                scheduleBalanceCheck()
            }
        })
        // The minimum withdrawal comes from a stored configuration value, and the same value is
        // shown in the input hint.
        minWithdrawal = accountManager.getStoredString(context, "ConfigTxmin")
        moneyInput!!.hint = "最少提现" + accountManager.getStoredString(context, "ConfigTxmin") + "元"

        bankAdapter = BankListAdapter2(context, bankCards)
        bankListView!!.adapter = bankAdapter
        //添加银行
        OnClick(addBankView)
        //提交
        OnClick(submitButton)
        //规则
        OnClick(editTitleView)
        //记录
        OnClick(editTitleTxView)
    }

    /**
     * Message code used both to post and to cancel the delayed amount check.
     */
    private val checkMessageWhat = 1
    private val inputHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null) {
                if (msg.what == checkMessageWhat) {
                    // Reads the current text rather than the value at scheduling time, so only the
                    // latest input is checked.
                    val money = moneyInput!!.text.toString().trim()
                    if (StringUtil.isNotEmpty(money)) {
                        if (money.toFloat() > balance.toFloat()) {
                            //当前余额不足
                            ToastUtil.show(context, "当前余额不足")
                            return
                        }
                        // Amounts at or above the minimum either show a zero fee (free chance
                        // ticked) or record the amount and request the fee; e.g. with minimum 10,
                        // "5" falls through and resets both displays to 0.0.
                        if (money.toFloat() >= minWithdrawal.toFloat()) {
                            //是否已选择免费提现次数
                            if (freeChanceChecked) {
                                feeView!!.text = "0.0"
                                actualMoneyView!!.text = money
                            } else {
                                // Recorded before the request so the checkbox listener can tell
                                // whether the cached fee matches the current input.
                                lastInputAmount = money
                                presenter!!.requestWithdrawalFee(money)
                            }
                            return
                        }
                    }
                    feeView!!.text = "0.0"
                    actualMoneyView!!.text = "0.0"
                }
            }
        }
    }


    /**
     * 延迟校验输入金额
     */
    private fun scheduleBalanceCheck() {
        // Stops early when the balance string is empty, showing a zero-balance message instead of
        // checking.
        if (UtilTools.isEmpty(balance)) {
            ToastUtil.show(context, "当前余额为0.00元")
            return
        }
        // Debounces input: each edit cancels the pending check, so typing "1", "12", "123" within
        // a second produces one check, for "123".
        if (inputHandler.hasMessages(checkMessageWhat))
            inputHandler.removeMessages(checkMessageWhat)
        // Empty input clears the fee and actual-amount displays at once, with no delayed check.
        if (TextUtils.isEmpty(moneyInput!!.text.toString().trim())) {
            feeView!!.text = "0.0"
            actualMoneyView!!.text = "0.0"
            return
        }
        // Runs the check on inputHandler after 1000 ms.
        inputHandler.sendEmptyMessageDelayed(checkMessageWhat, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilTools.setStatusBarColor(window, this, R.color.Black_blue)
        // Injection must run before initTitleViews and initView, which use the injected view
        // fields.
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed check so the handler does not touch views or the presenter
        // after destruction.
        inputHandler.removeCallbacksAndMessages(null)
        if (presenter != null) {
            // Detaches the presenter so later callbacks are not delivered to this finished
            // activity.
            presenter!!.detachView()
            presenter = null
        }
    }

    //监听添加了一张银行卡
    @Subscribe
    fun onMessageEvent(event: AddBankFreshBankList?) {
        // Appends the newly added card and refreshes the list, which moves the selection back to
        // the first card.
        if (event != null && event.bankListBeen != null) {
            bankCards.add(event.bankListBeen)
            bankAdapter!!.setBanks(bankCards)
            bankAdapter!!.notifyDataSetChanged()
            refreshBankList()
        }
    }
}
