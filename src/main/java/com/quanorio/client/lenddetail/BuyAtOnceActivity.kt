/*
 * Runs the bid payment page: initData reads the loan's extras, shows the remaining bid amount and
 * the user's balance, fills a red-packet spinner and wires every click handler through OnClick. A
 * BidPresenter attached to this view loads red packets and either normal or trial money, and
 * reports back through onStart, onEnableMoney, onTasteMoney, onResultMessage and onBidCreated. The
 * RedbagBidView getters expose the bid id, amount, both passwords and the chosen red-packet id.
 * Injection in onCreate must come before initData, because every lateinit view is bound there.
 */
package com.quanorio.client.lenddetail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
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
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.LoginBidDetailRecordUpDataBus
import com.quanorio.client.been.busbeen.UpDataMeAnalysisBus
import com.quanorio.client.been.busbeen.WithdrawalsTxUpdataBus
import com.quanorio.client.been.jsonbeen.EnableMoneyBeen
import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen
import com.quanorio.client.been.jsonbeen.GetUserTasteMoneyBeen
import com.quanorio.client.coinsign.RemindDialog
import com.quanorio.client.lenddetail.bid.BidPresenter
import com.quanorio.client.lenddetail.bid.RedbagBidView
import com.quanorio.client.mefragment.safe.ForgetTransPasswordActivity
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.webactivity.WebDetailActivity
import org.greenrobot.eventbus.EventBus
import java.text.ParseException

/**
 *     desc   : - 立即购买页面
 */

@LayoutInject(R.layout.activity_buy_at_once)
class BuyAtOnceActivity : BaseQuanorioActivity(), AdapterView.OnItemSelectedListener, RedbagBidView {

    // 以下控件按布局中的 id 注入
    @ViewInject(R.id.trans_pass)
    private lateinit var transPassword: EditText

    @ViewInject(R.id.bid_pass)
    private lateinit var bidPassword: EditText

    @ViewInject(R.id.test_spinner)
    private lateinit var redBagSpinner: Spinner

    @ViewInject(R.id.liner_bid_pass)
    private lateinit var bidPassLayout: LinearLayout

    @ViewInject(R.id.can_bid_money)
    private lateinit var canBidMoney: TextView

    @ViewInject(R.id.bid_use_money)
    private lateinit var bidUseMoney: TextView

    @ViewInject(R.id.liner_bid_red_bag)
    private lateinit var bidRedBagLayout: LinearLayout

    @ViewInject(R.id.lend_money_autoFill)
    private lateinit var lendMoneyAutoFill: TextView

    @ViewInject(R.id.text_use_)
    private lateinit var textUse: TextView

    /**
     * Created and attached in initData, then detached and set to null in onDestroy.
     */
    private var presenter: BidPresenter? = null

    /**
     * Backed by redBagNames, so any change to that list shows up only after notifyDataSetChanged.
     */
    private lateinit var redBagAdapter: ArrayAdapter<String>

    @ViewInject(R.id.text_recharge)
    private lateinit var rechargeText: TextView

    @ViewInject(R.id.text_find)
    private lateinit var findText: TextView

    @ViewInject(R.id.submit)
    private lateinit var submitButton: Button

    @ViewInject(R.id.buy_bid_money)
    private lateinit var buyBidMoney: EditText

    // 标ID
    private var bidId = ""

    // 是否设置投标密码
    private var isSetBidPass = ""

    /**
     * "3" switches the balance to trial money and "20" hides the red-packet row; an absent extra
     * becomes "".
     */
    private var bidIndex = "0"

    // 期限单位
    private var unitName = ""

    // 剩余金额
    private var surplusMoney = "0.00"

    // 选中的红包ID
    private var redPacketId = ""

    // 红包列表
    private var redBagList: ArrayList<GetBidUseRedbagBeen> = ArrayList()

    /**
     * Index 0 holds the "请选择投标红包" prompt and each later entry comes from redBagList, so spinner
     * position p maps to redBagList[p - 1].
     */
    private var redBagNames: ArrayList<String> = ArrayList()

    /**
     * Handles no click itself: it installs a listener on the given view that branches on the view
     * id, and initData calls it once for each clickable view. A null view throws at the !!
     * assertion.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            val id = view.id
            if (id == R.id.text_recharge) {
                // The recharge web page opens only when showVerificationDialog returns false.
                if (!AccountManager.getInstance().showVerificationDialog(this, 0)) {
                    IntentHelper.getInstance().startActivity(context, WebDetailActivity::class.java,
                            ApiConstants.rechargePath, "充值", 3)
                }
            }
            if (id == R.id.text_find) {
                IntentHelper.getInstance().startActivity(context, ForgetTransPasswordActivity::class.java)
            }
            if (id == R.id.submit) {
                val s = bidUseMoney.text.toString()
                val v = s.trim()
                val str = buyBidMoney.text.toString()
                val per = str.trim()
                // bidUseMoney stays empty until onEnableMoney or onTasteMoney fills it, and until
                // then no bid is sent.
                if (!StringUtil.isNotEmpty(v)) {
                    ToastUtil.show(context, "无余额,请充值")
                    return@setOnClickListener
                }
                // A partial amount such as "." is no amount either.
                if (per.toFloatOrNull() == null) {
                    ToastUtil.show(context, "请输入投标金额")
                    return@setOnClickListener
                }
                val d1 = java.lang.Float.parseFloat(v)
                val d2 = java.lang.Float.parseFloat(per)
                // Equal amounts pass: with a balance of 100.00, an entry of 100 submits and an
                // entry of 150 shows "余额不足".
                if (d1 >= d2) {
                    presenter!!.submitBid()
                } else {
                    ToastUtil.show(context, "余额不足")
                }
            }

            // Fills the amount with the smaller of the balance and the remaining bid amount. With
            // a balance of 500 and 300 remaining it writes 300, and with a balance of 200 it
            // writes 200; when both are equal the balance text is used.
            if (id == R.id.lend_money_autoFill) {
                val s = bidUseMoney.text.toString()
                val v = s.trim()
                val str = canBidMoney.text.toString()
                val per = str.trim()
                if (!StringUtil.isNotEmpty(v)) {
                    ToastUtil.show(context, "无余额,请充值")
                    return@setOnClickListener
                }
                if (StringUtil.isNotEmpty(per)) {
                    // This is the same stored minimum that initData puts in the amount field's
                    // hint.
                    val s1 = accountManager.getStoredString(context, "ConfigminBidMoney")
                    val s2 = s1.trim()
                    // With no stored minimum (the config never loaded) there is none to check.
                    val min = s2.toFloatOrNull() ?: 0f
                    val d1 = java.lang.Float.parseFloat(v)
                    // The check runs against the balance, not the remaining amount, so a balance
                    // of 50 under a minimum of 100 is refused before anything is filled in.
                    if (d1 < min) {
                        ToastUtil.show(context, "余额不足,最低投标金额为" + s2)
                        return@setOnClickListener
                    }
                    val d2 = java.lang.Float.parseFloat(per)
                    if (d1 > d2) {
                        buyBidMoney.setText(per)
                    } else {
                        buyBidMoney.setText(v)
                    }

                } else {
                    ToastUtil.show(context, "无可投金额")
                }
            }
        }
    }

    /**
     * Returns the live list that onStart replaced, not a copy.
     */
    override fun getRedbagBids(): ArrayList<GetBidUseRedbagBeen> {
        return redBagList
    }

    /**
     * The presenter's payload is cast unchecked to the red-packet list. Each name gets "(money)"
     * appended and goes after the prompt entry, and the spinner is shown only when at least one
     * packet arrived.
     */
    override fun onStart(data: Any) {
        redBagList = data as ArrayList<GetBidUseRedbagBeen>
        if (redBagList.size > 0) {

            redBagSpinner.visibility = View.VISIBLE
            for (bid in redBagList) {
                redBagNames.add(bid.redPacketName!! + "(" + bid.redPacketMoney + ")")
            }
            redBagAdapter.notifyDataSetChanged()
        }
    }

    override fun getBidId() = bidId

    override fun onNext(data: Any) {

    }

    /**
     * The raw, untrimmed text, while the submit check parses the trimmed value.
     */
    override fun getBidMoney() = buyBidMoney.text.toString()


    /**
     * Every message the presenter reports is shown in a RemindDialog.
     */
    override fun onResultMessage(data: Any) {

        RemindDialog(this, data.toString()).show()
    }


    override fun getBidPassword() = bidPassword.text.toString()


    override fun onFinish(data: Any) {

    }

    override fun getRedPacketId() = redPacketId


    /**
     * Trial bids show the trial balance in the same field, so the submit and auto-fill checks
     * compare against it.
     */
    override fun onTasteMoney(data: Any) {

        val been = data as GetUserTasteMoneyBeen
        bidUseMoney.text = been.tasteEnableMoney

    }

    override fun getTransPassword() = transPassword.text.toString()

    override fun onBidCreated(data: Any) {
        // 通知投标记录、提现和资产分析页面刷新
        EventBus.getDefault().post(LoginBidDetailRecordUpDataBus("2"))
        EventBus.getDefault().post(WithdrawalsTxUpdataBus())
        EventBus.getDefault().post(UpDataMeAnalysisBus())
        finish()
    }

    /**
     * Order matters here: extras first, then the presenter is attached and started before the
     * loaders are called, and only after that are the adapter and the click handlers set up.
     */
    fun initData() {

        titleView!!.text = "投标支付"
        // Each extra but BidIndex is cast to String; a null or non-String one throws here.
        bidId = IntentHelper.getInstance().getExtra("BuyLoanId") as String // 标ID
        surplusMoney = IntentHelper.getInstance().getExtra("SurplusMoaney") as String// 可投金额
        isSetBidPass = IntentHelper.getInstance().getExtra("IsSetBidPass") as String // 是否设置了投标密码
        bidIndex = IntentHelper.getInstance().getExtra("BidIndex") as String? ?: "" // a loan without a type gives none
        unitName = IntentHelper.getInstance().getExtra("UnitName") as String
        // The auto-fill handler later reads this text as the remaining amount.
        canBidMoney.text = surplusMoney
        if ("true" == isSetBidPass) {
            bidPassLayout.visibility = View.VISIBLE
        } else {
            bidPassLayout.visibility = View.GONE
        }
        presenter = BidPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        val textUnit = UtilTools.contains(unitName, "天")
        textUse.text = "可用余额"
        // 期限单位为天或 bidIndex 为 20 时不显示红包
        if (textUnit || "20" == bidIndex) {
            bidRedBagLayout.visibility = View.GONE
        } else {
            bidRedBagLayout.visibility = View.VISIBLE
        }
        // 加载用户的红包
        presenter!!.loadRedBags()
        // 体验标(BidIndex "3")以体验金投标
        if ("3" == bidIndex) presenter!!.loadTasteMoney() else presenter!!.loadEnableMoney()
        // The prompt is added before the adapter is built, so it always sits at position 0.
        redBagNames.add("请选择投标红包")
        redBagAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, redBagNames)
        redBagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        redBagSpinner.adapter = redBagAdapter
        redBagSpinner.onItemSelectedListener = this
        // 需要判断一下投标页面的 投标按钮是否需要变灰
        submitButton.text = "投标"
        buyBidMoney.hint = "最低投标金额" + accountManager.getStoredString(context, "ConfigminBidMoney") + "元"
        // When no remaining amount is known, the button turns gray and gets an empty listener, so
        // taps do nothing; otherwise OnClick installs the submit handler.
        if (UtilTools.isEmpty(surplusMoney)) {
            submitButton.setBackgroundResource(R.drawable.shape_btn_base_gray)
            submitButton.setOnClickListener {  }
        } else {
            submitButton.setBackgroundResource(R.drawable.shape_btn_base)
            OnClick(submitButton)
        }

        OnClick(findText)
        OnClick(lendMoneyAutoFill)
        try {
            // An expired login greys the recharge text and removes its listener. If parsing the
            // stored time throws ParseException, neither branch runs, and the text keeps its
            // layout color and gets no handler.
            if (UtilTools.isLoginTimeExpired(AccountManager.getInstance().getStoredString(context, "LoginUserTime"))) {
                rechargeText.setTextColor(Color.parseColor("#AAAAAA"))
                rechargeText.setOnClickListener(null)
            } else {
                rechargeText.setTextColor(Color.parseColor("#2ecc71"))
                OnClick(rechargeText)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    override fun onEnableMoney(data: Any) {

        // The payload is asserted non-null, so a null result throws here.
        val been = data as EnableMoneyBeen?
        bidUseMoney.text = been!!.EnableMoney
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the @ViewInject fields, and no lateinit view can be touched before this call.
        ActivityHelper.inject(this)
        initTitleViews()
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter drop its reference to this activity, and clearing the field
        // keeps a repeated destroy from detaching twice.
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }

    /**
     * Position 0 (the prompt) clears the selection; position 2 picks redBagList[1].redPacketId. A
     * packet with a null id throws at the !! assertion.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        redPacketId = if (position > 0 && redBagList.size > 0) {
            redBagList[position - 1].redPacketId!!
        } else {
            ""
        }
    }

    /**
     * The last chosen redPacketId stays as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
