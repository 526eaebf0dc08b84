/*
 * Runs a bid screen. initView reads the loan id, remaining bid amount, bid-password flag, bid
 * index and unit name from IntentHelper extras. It then attaches a BindCardPresenter, which
 * reports back through the RedbagView callbacks: showBindBankQuery stores the card type,
 * showAccountInfo fills the available balance, showRedbagList fills the spinner, and
 * showSmsCodeDialog opens the password dialog. The submit click checks the entered amount against
 * that balance and the stored minimum before presenter.submit(). The dialog's completion goes to
 * confirmBid, and onStart posts two EventBus updates and closes the screen.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.CodeCountDownTimer
import com.quanorio.client.bankdeposit.bindcard.BindCardPresenter
import com.quanorio.client.bankdeposit.bindcard.RedbagView
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.LoginBidDetailRecordUpDataBus
import com.quanorio.client.been.busbeen.WithdrawalsTxUpdataBus
import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.been.jsonbeen.PZHDataBeen
import com.quanorio.client.coinsign.RemindDialog
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.weight.inputview.InputPwdView
import com.quanorio.client.weight.inputview.PwdInputDialog
import org.greenrobot.eventbus.EventBus

@LayoutInject(value = R.layout.activity_ps_buy_at_once)
class PZHBankLoanLend : BaseQuanorioActivity(), AdapterView.OnItemSelectedListener, RedbagView {

    @ViewInject(value = R.id.submit)
    private var submit: Button? = null

    @ViewInject(value = R.id.lend_pass_ll)
    private var passll: LinearLayout? = null

    @ViewInject(value = R.id.lend_pass_et)
    private var passet: EditText? = null

    @ViewInject(value = R.id.image_display)
    private var lendimgdisplay: ImageView? = null

    @ViewInject(value = R.id.lend_pay_money)
    private var lendpaymoney: TextView? = null

    @ViewInject(value = R.id.liner_bid_red_bag)
    private var redbagLiner: LinearLayout? = null

    @ViewInject(value = R.id.test_spinner)
    private var mySpinner: Spinner? = null


    /**
     * Created only in initView's red-packet branch. loadRedbagList is requested only from that
     * branch, after this adapter is assigned, and showRedbagList dereferences it with !!.
     */
    private var adapter: ArrayAdapter<String>? = null
    /**
     * Parsed from the "IsSetBidPass" extra with toBoolean, so only the text "true" (in any case)
     * gives true. It controls the password row's visibility and the empty-password check on
     * submit.
     */
    private var isSetBidPass = false
    private var presenter: BindCardPresenter? = null
    private var pwdInputDialog: PwdInputDialog? = null
    /**
     * Created by showSmsCodeDialog. It is cancelled and nulled when the dialog closes, and
     * cancelled again in onDestroy.
     */
    private var timer: CodeCountDownTimer? = null

    @ViewInject(value = R.id.can_bid_money)
    private var canBidMoney: TextView? = null

    @ViewInject(value = R.id.bid_use_money_ps)
    private var availableAmount: TextView? = null

    @ViewInject(value = R.id.buy_bid_money)
    private var buyBidMoney: EditText? = null

    @ViewInject(value = R.id.lend_money_autoFill)
    private var autoFill: TextView? = null

    /**
     * Backs the spinner adapter. Index 0 holds the placeholder and red-packet labels follow it, so
     * spinner positions sit one ahead of bidBeenList indices.
     */
    private val mylist = ArrayList<String>()

    /**
     * The remaining amount open for bidding on this loan. It is shown in canBidMoney and caps the
     * autofill amount.
     */
    private var surplusMoney = "0.00"
    private var loanId: String = ""
    private var bidIndex = ""
    private var unitName = ""

    /**
     * Treated as the default card type until showBindBankQuery replaces it from the bank query.
     */
    private var bankCardType = "10"

    /**
     * Holds the red packets in the order their labels were added to mylist. onItemSelected maps
     * spinner positions back to this list.
     */
    private var bidBeenList: ArrayList<GetBidUseRedbagBeen> = ArrayList()
    private var redbagId: String = ""
    private var bankQueryBeen: PSBindBankQueryBeen? = null
    private var isDisplay = true
    /**
     * Kept as text so it can appear in toasts as stored. Every numeric use parses it with
     * toFloatOrNull and falls back to 0.
     */
    private var minMoney = ""

    /**
     * Returns the raw text. Submit's empty check trims it, but this value is not trimmed.
     */
    override fun getBidPassword(): String = passet!!.text.toString()

    override fun getRedbagId(): String = redbagId

    override fun getRedbagList(): ArrayList<GetBidUseRedbagBeen> = bidBeenList

    /**
     * Treated as the end of a bid. It closes the dialog, posts a record update tagged "2" and a
     * withdrawal update, then closes the activity.
     */
    override fun onStart(obj: Any) {
        pwdInputDialog?.dismiss()
        EventBus.getDefault().post(LoginBidDetailRecordUpDataBus("2"))
        EventBus.getDefault().post(WithdrawalsTxUpdataBus())
        finish()
    }

    override fun onNext(obj: Any) {
    }

    /**
     * Returns the untrimmed field text. Submit has already checked that the trimmed text parses as
     * a Float.
     */
    override fun getBidAmount(): String = buyBidMoney!!.text.toString()

    override fun showBidMessage(obj: Any) {
        RemindDialog(this, obj.toString()).show()
    }

    override fun onFinish(obj: Any) {
        TODO("not implemented")
    }

    override fun getLoanId(): String = loanId

    @Suppress("UNCHECKED_CAST")
    override fun showRedbagList(obj: Any) {
        // The presenter hands over an untyped object, which is cast unchecked. The labels are
        // appended after the existing entries, so the placeholder stays at position 0.
        bidBeenList = obj as ArrayList<GetBidUseRedbagBeen>
        if (bidBeenList.size > 0) {
            mySpinner!!.visibility = View.VISIBLE
            for (i in bidBeenList.indices) {
                val but = bidBeenList[i]
                // Each label is the packet name followed by its money in parentheses. With two
                // packets the spinner shows three entries, and positions 1 and 2 select them.
                val money = "${but.redPacketName!!}(${but.redPacketMoney})"
                mylist.add(money)
            }
            adapter!!.notifyDataSetChanged()
        }
    }

    fun initView() {
        initTitleViews()
        titleView!!.text = "投标"
        submit!!.text = "确认投标"
        initWindowSize()
        //        总的剩余可用资金
        surplusMoney = IntentHelper.getInstance().getExtra("SurplusMoaney") as String
        loanId = IntentHelper.getInstance().getExtra("BuyLoanId") as String
        isSetBidPass = (IntentHelper.getInstance().getExtra("IsSetBidPass") as String).toBoolean()
        bidIndex = IntentHelper.getInstance().getExtra("BidIndex") as String
        unitName = IntentHelper.getInstance().getExtra("UnitName") as String

        // The password row only appears when the loan requires a bid password.
        if (isSetBidPass) {
            passll!!.visibility = View.VISIBLE
        } else {
            passll!!.visibility = View.GONE
        }

        canBidMoney!!.text = surplusMoney
        // The minimum bid comes from saved config and is later compared as a Float; none stored is 0.
        minMoney = accountManager.getStoredString(context, "ConfigminBidMoney").trim()
        presenter = BindCardPresenter()
        // attachView runs before start and before any load request, so the presenter has its view
        // before it reports results.
        presenter!!.attachView(this)
        presenter!!.start(context)
        presenter!!.loadBindBankQuery()

        val isday = UtilTools.contains(unitName, "天")
        // Red packets are offered only when the bid index is "60" and the unit name does not
        // contain 天. Otherwise the red-packet row stays hidden and redbagId stays "".
        if (bidIndex == "60" && !isday) {
            redbagLiner!!.visibility = View.VISIBLE
            mylist.add("请选择投标红包")
            adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item, mylist
            )
            adapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            mySpinner!!.adapter = adapter
            mySpinner!!.onItemSelectedListener = this
            // The load is requested last, after the adapter and listener are in place, because
            // showRedbagList needs the adapter.
            presenter!!.loadRedbagList()
        } else {
            redbagLiner!!.visibility = View.GONE
        }
        // Each call installs the same id-dispatching listener from OnClick on one of the four
        // views.
        OnClick(submit)
        OnClick(autoFill)
        OnClick(lendimgdisplay)
        OnClick(lendpaymoney)
    }

    override fun showBindBankQuery(obj: Any) {
        bankQueryBeen = obj as PSBindBankQueryBeen
        // The card type later decides which recharge screen the lend_pay_money click opens: "20"
        // opens the safe variant, and any other value opens the regular one.
        bankCardType = bankQueryBeen!!.bankCardType
    }

    override fun showContractQuery(obj: Any) {
        // Only the exact string "false" opens the deposit-open screen, with extra "tag" = 1.
        // onResume requests this query, so it can fire again on each return to this screen.
        if (obj == "false") {
            IntentHelper.getInstance().startActivity(this, PZHBankDepositOpenActivity::class.java, "tag", 1)
        }
    }

    /**
     * Shows the error on the open dialog and clears the entered password so the user can type it
     * again. This does nothing if no dialog has been created yet.
     */
    override fun showBidError(obj: Any) {
        if (pwdInputDialog != null) {
            pwdInputDialog!!.setPayTip(obj as String)
            if (pwdInputDialog!!.pwdView != null) {
                pwdInputDialog!!.pwdView.clearPwd()
            }
        }
    }

    override fun showAccountInfo(obj: Any) {
        val data = obj as PZHDataBeen
        // Submit and autofill parse this text with toFloat. Until it is filled here the text stays
        // empty, and both handlers stop at their empty check.
        availableAmount!!.text = data.EnableAmount
    }

    override fun showSmsCodeDialog(obj: Any) {
        // The dialog is built once and reused. Later calls only rebind the callback, show it and
        // restart the countdown.
        if (pwdInputDialog == null) {
            pwdInputDialog = PwdInputDialog(context)
            pwdInputDialog!!.dialog.setAnimation(R.style.dialog_anim)
        }
        pwdInputDialog!!.setCallback(object : InputPwdView.InputPwdListener {
            override fun onClose() {
                pwdInputDialog!!.dismiss()
                // The timer is nulled so the next showSmsCodeDialog starts a fresh countdown.
                if (timer != null) {
                    timer!!.cancel()
                    timer = null
                }
            }

            // The entered code goes to confirmBid. The result comes back through onStart on
            // success or showBidError on failure.
            override fun onComplete(pwd: String) {
                if (presenter != null) {
                    presenter!!.confirmBid(pwd)
                }
            }

            override fun onForget() {
                if (presenter != null) {
                    presenter!!.repeatThrowBid()
                }
            }
        })
        pwdInputDialog!!.show()
        pwdInputDialog!!.setForgetText("发送短信验证码")
        // A 60 000 ms countdown ticking every 1 000 ms, shown on the dialog's forget-password
        // text, which onForget hands to presenter.repeatThrowBid().
        timer = CodeCountDownTimer(60000L, 1000L, 1, pwdInputDialog!!.pwdView.forgetView)
        timer!!.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached and nulled. onResume and the dialog callbacks check it for
        // null before use.
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
        timer?.cancel()
        if (pwdInputDialog != null) {
            pwdInputDialog = null
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * This runs on every resume, including the first one right after onCreate has called
     * loadBindBankQuery().
     */
    override fun onResume() {
        super.onResume()
        // This refreshes the balance and the contract status each time the screen returns to the
        // foreground, for example after a recharge screen opened from here.
        if (presenter != null) {
            presenter!!.loadAccountInfo()
            presenter!!.loadContractQuery()
        }
    }

    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            if (v.id == R.id.submit) {
                // As a worked case, take a balance of "100.00", a minimum of "50" and an input of
                // "80". The input passes the minimum and balance checks and reaches
                // presenter.submit(), while an input of "120" stops at the balance toast. The
                // remaining bid amount is only checked for emptiness here.
                val useM = availableAmount!!.text.toString().trim()
                val canuseM = canBidMoney!!.text.toString().trim()
                // The empty checks must run before any toFloat call below. availableAmount stays
                // empty until showAccountInfo fills it.
                if (!StringUtil.isNotEmpty(useM)) {
                    ToastUtil.show(context, "无余额,请充值")
                    return@setOnClickListener
                }
                if (!StringUtil.isNotEmpty(canuseM)) {
                    ToastUtil.show(context, "无可投金额")
                    return@setOnClickListener
                }
                // A partial amount such as "." is no amount either.
                if (buyBidMoney!!.text.toString().trim().toFloatOrNull() == null) {
                    ToastUtil.show(context, "请输入投标金额")
                    return@setOnClickListener
                }
                //                用户输入的金额
                val buybidmone = buyBidMoney!!.text.toString().trim().toFloat()
                //最低投标金额
                val mixbidmone = minMoney.trim().toFloatOrNull() ?: 0f
                if (buybidmone < mixbidmone) {
                    ToastUtil.show(context, "最低投标金额为$minMoney")
                    return@setOnClickListener
                }
                //可用金额
                val bidmone = buyBidMoney!!.text.toString().trim().toFloat()
                if (bidmone > useM.trim().toFloat()) {
                    ToastUtil.show(context, "投标可用金额为$useM")
                    return@setOnClickListener
                }
                // The password is checked only when the loan requires one. Its value reaches the
                // presenter later through getBidPassword.
                if (isSetBidPass) {
                    val pass = passet!!.text.toString().trim()
                    if (!StringUtil.isNotEmpty(pass)) {
                        ToastUtil.show(context, "请输入投标密码")
                        return@setOnClickListener
                    }
                }

                // This is the last gate before submit, comparing the balance itself against the
                // parsed minimum.
                if (useM.toFloat() < (minMoney.toFloatOrNull() ?: 0f)) {
                    ToastUtil.show(context, "余额不足,最低投标金额为$minMoney")
                } else {
                    presenter!!.submit()
                }
            }
            if (v.id == R.id.lend_money_autoFill) {
                //                自动填充金额
                val useM = availableAmount!!.text.toString().trim()

                val canuseM = canBidMoney!!.text.toString().trim()
                if (!StringUtil.isNotEmpty(useM)) {
                    ToastUtil.show(context, "无余额,请充值")
                    return@setOnClickListener
                }
                if (!StringUtil.isNotEmpty(canuseM)) {
                    ToastUtil.show(context, "无可投金额")
                    return@setOnClickListener
                }
                // Autofill stops with the same low-balance toast when the balance is under the
                // minimum.
                if (useM.toFloat() < (minMoney.toFloatOrNull() ?: 0f)) {
                    ToastUtil.show(context, "余额不足,最低投标金额为$minMoney")
                    return@setOnClickListener
                }
                // Fills in the smaller of the balance and the remaining bid amount. A balance of
                // 500 with 300 remaining fills 300, and a balance of 200 with 300 remaining fills
                // 200.
                if (useM.toFloat() > canuseM.toFloat()) {
                    buyBidMoney!!.setText(canuseM)
                } else {
                    buyBidMoney!!.setText(useM)
                }
            }
            //            密码可见与不可见
            if (v.id == R.id.image_display) {
                // isDisplay starts true, so the first tap passes false to togglePasswordVisible.
                isDisplay = !isDisplay
                togglePasswordVisible(isDisplay, passet, lendimgdisplay)
            }

            if (v.id == R.id.lend_pay_money) {
                // The recharge screen opens only when showVerificationDialog returns false. When
                // it returns true, the click does nothing more here.
                if (!AccountManager.getInstance().showVerificationDialog(this, 0)) {
                    if (bankCardType == "20") {
                        IntentHelper.getInstance().startActivity(context, PZHBankDepositRechargeSafeActivity::class.java)
                    } else {
                        IntentHelper.getInstance().startActivity(context, PZHBankDepositRechargeActivity::class.java)
                    }
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        redbagId = when {
            // Spinner position 0 is the "请选择投标红包" placeholder, so list position n maps to
            // bidBeenList[n - 1], and position 0 clears redbagId to "".
            position > 0 && bidBeenList.size > 0 -> {
                val redbag: GetBidUseRedbagBeen = bidBeenList[position - 1]
                // Assumes every listed red packet carries a non-null id. That id is then read by
                // the presenter through getRedbagId.
                redbag.redPacketId!!
            }
            else -> ""
        }
    }
}
