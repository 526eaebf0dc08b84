/*
 * Shows the card and coupon summary: available red-packet money, number of interest-rate coupons
 * and cash red-packet money. initView shows a loading dialog and starts the presenter, which
 * delivers a CardCouponsBeen through onStart to fill the three text views. Tapping one of the four
 * rows opens the matching detail screen. The activity also adds itself to the application's
 * finishingActivities list and empties that list when it is destroyed.
 */
package com.quanorio.client.mefragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.R
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.CardCouponsBeen
import com.quanorio.client.mefragment.cardcoupons.CardCouponsPresenter
import com.quanorio.client.mefragment.cardcoupons.CardCouponsView
import com.quanorio.client.mefragment.coupons.CashRedActivity
import com.quanorio.client.mefragment.coupons.ExperienceGoldActivity
import com.quanorio.client.mefragment.coupons.RedPacketsActivity
import com.quanorio.client.mefragment.coupons.SecurityActivity
import com.quanorio.client.util.IntentHelper

/**
 * 卡劵页面
 */
@LayoutInject(R.layout.activity_me_coupons)
class CardCouponsActivity : BaseQuanorioActivity(), CardCouponsView {
    @ViewInject(R.id.liner_Experience_gold)
    private lateinit var experienceGoldLayout: LinearLayout
    @ViewInject(R.id.liner_red_packets)
    private lateinit var redPacketsLayout: LinearLayout
    @ViewInject(R.id.liner_securities)
    private lateinit var securitiesLayout: LinearLayout
    @ViewInject(R.id.liner_Cash_red)
    private lateinit var cashRedLayout: LinearLayout
    @ViewInject(R.id.red_money)
    private lateinit var redMoneyView: TextView
    @ViewInject(R.id.text_securities)
    private lateinit var securitiesView: TextView
    @ViewInject(R.id.cash_money)
    private lateinit var cashMoneyView: TextView
    /**
     * Created in initView and detached and nulled in onDestroy, so it is non-null only while the
     * screen is alive.
     */
    private var presenter: CardCouponsPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    fun initView() {
        titleView.text = "卡劵"
        LoadingDialog.getInstance().show(context)
        // Registers this screen in the shared list; onDestroy clears the whole list, not just this
        // entry.
        QuanorioApplication.getInstance().finishingActivities.add(this)
        presenter = CardCouponsPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)

        OnClick(experienceGoldLayout)
        OnClick(redPacketsLayout)
        OnClick(securitiesLayout)
        OnClick(cashRedLayout)
    }

    /**
     * Here onStart carries the loaded data; any payload that is not a CardCouponsBeen throws
     * ClassCastException on the cast.
     */
    override fun onStart(o: Any) {
        val cardCouponsBeen = o as CardCouponsBeen
        // For example, tzRedBagMoney 20, increaseCount 3 and xjRedBagMoney 15 show "可用20元", "3张"
        // and "15元".
        redMoneyView.text = "可用" + cardCouponsBeen.tzRedBagMoney + "元"
        securitiesView.text = cardCouponsBeen.increaseCount.toString() + "张"
        cashMoneyView.text = cardCouponsBeen.xjRedBagMoney.toString() + "元"
    }

    override fun onNext(o: Any) {
    }

    override fun onFinish(o: Any) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches before dropping the reference, so later presenter results are not sent to a
        // destroyed view.
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
        QuanorioApplication.getInstance().finishingActivities.clear()
    }

    /**
     * A single listener handles all four rows by matching the clicked view's id; the experience
     * gold row opens its screen but has no summary text on this page.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view!!.id == R.id.liner_red_packets) {
                    IntentHelper.getInstance().startActivity(context, RedPacketsActivity::class.java)
                }
                if (view.id == R.id.liner_securities) {//加息券
                    IntentHelper.getInstance().startActivity(context, SecurityActivity::class.java)
                }
                if (view.id == R.id.liner_Cash_red) {
                    IntentHelper.getInstance().startActivity(context, CashRedActivity::class.java)
                }
                if (view.id == R.id.liner_Experience_gold) {
                    IntentHelper.getInstance().startActivity(context, ExperienceGoldActivity::class.java)
                }
            }
        })
    }
}
