/*
 * Shows the outcome of a recharge, picked by the "psRecharge" extra. "psRechargeTip" holds the
 * amount on success and the failure reason on failure. The result sets the image, whether failTip
 * is visible, and the message. highlightText turns the message's last two characters into a span,
 * with this activity as its listener, and tapping the span calls onClickSpanText, which closes the
 * screen.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.ui.callback.SpanClickListener
import com.quanorio.client.util.IntentHelper

@LayoutInject(R.layout.activity_ps_recharge_success_faile)
class PZHRechargeSFActivity : BaseQuanorioActivity(), SpanClickListener {


    @ViewInject(R.id.ps_recharge_image)
    private var resultImage: ImageView? = null
    @ViewInject(R.id.ps_recharge_ex)
    private var resultText: TextView? = null
    @ViewInject(R.id.ps_recharge_fail_tip)
    private var failTip: TextView? = null

    /**
     * status, res and rechargeAmount are all set in showResult, with res built from the other two.
     */
    private var status = ""
    private var res = ""
    private var rechargeAmount = ""

    /**
     * Makes no change to the paint, so the span keeps whatever drawing state it is given.
     */
    override fun applyDrawState(tp: TextPaint) {

    }

    override fun OnClick(view: View?) {
        TODO("not implemented")
    }

    override fun onClickSpanText(v: View) {
         finish()
    }

    fun showResult() {
        initTitleViews()
        titleView!!.text = "充值结果"
        status = IntentHelper.getInstance().getExtra("psRecharge") as String
        rechargeAmount = IntentHelper.getInstance().getExtra("psRechargeTip") as String


        // Only the exact string "1" counts as success; any other value, empty included, takes the
        // failure branch.
        if (status == "1") {
            resultImage!!.setImageResource(R.drawable.ps_bank_chenggong)
            failTip!!.visibility = View.GONE
            // With amount "100" the message ends in the two-character return prompt, which becomes
            // the clickable tail.
            res = "成功充值$rechargeAmount 元，返回"
        } else {
            resultImage!!.setImageResource(R.drawable.ps_bank_shibai)
            failTip!!.visibility = View.VISIBLE
            failTip!!.text = "充值失败，重新充值"
            // Here the message ends with the reason text, so the clickable span is the reason's
            // last two characters.
            res = "失败原因：$rechargeAmount"
        }
        // The span range is count - 2 to count; for a 10-character message that is indices 8 to
        // 10.
        val count = res.length


        // the last two characters become the clickable span
        highlightText(resultText, res, count - 2, count, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because showResult writes the injected views.
        ActivityHelper.inject(this)
        showResult()
    }
}
