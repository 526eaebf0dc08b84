/*
 * Shows the list of asset-record screens and opens the one that is tapped. The record type read
 * from the launch extra is passed to every screen it opens. Cash, recharge and withdrawal each get
 * their own activity. Repaid and bid share PendingRecordActivity and are told apart by the "page"
 * extra.
 */
package com.quanorio.client.mefragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.mefragment.analysisrecord.AnalysisRecordCashActivity
import com.quanorio.client.mefragment.analysisrecord.AnalysisRecordRechargeActivity
import com.quanorio.client.mefragment.analysisrecord.AnalysisRecordWithdrawalsActivity
import com.quanorio.client.util.IntentHelper
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject

/**
 * 资产记录: the list of record screens. The extra "record" ("1" the platform account, "2" the bank
 * depository) is handed on to each of them.
 */
@LayoutInject(R.layout.activity_analysis_record)
class AnalysisRecordActivity : BaseQuanorioActivity() {
    @ViewInject(R.id.liner_record_cash)
    private var cashLayout: LinearLayout? = null
    @ViewInject(R.id.liner_record_recharge)
    private var rechargeLayout: LinearLayout? = null
    @ViewInject(R.id.liner_record_withdrawals)
    private var withdrawalsLayout: LinearLayout? = null
    @ViewInject(R.id.liner_record_repaied)
    private var repaiedLayout: LinearLayout? = null
    @ViewInject(R.id.liner_record_bid)
    private var bidLayout: LinearLayout? = null

    /**
     * The "1" is only a starting value, because onCreate always replaces it with the launch extra.
     */
    private var recordType = "1"

    override fun OnClick(view: View?) {
        // Despite its name, this method does not handle a click. It installs the listener on the
        // given view, and onCreate calls it once for each of the five rows.
        view!!.setOnClickListener { v ->
            when (v.id) {
                // Each record screen receives the same recordType, but under its own extra key.
                R.id.liner_record_cash -> IntentHelper.getInstance().startActivity(context, AnalysisRecordCashActivity::class.java, "recordCash", recordType)
                R.id.liner_record_recharge -> IntentHelper.getInstance().startActivity(context, AnalysisRecordRechargeActivity::class.java, "recordRecharge", recordType)
                R.id.liner_record_withdrawals -> IntentHelper.getInstance().startActivity(context, AnalysisRecordWithdrawalsActivity::class.java, "recordWithdrawals", recordType)
                // bidLoanType "2" makes the record screen ask for the depository's loans
                R.id.liner_record_repaied -> IntentHelper.getInstance().startActivity(context, PendingRecordActivity::class.java, "page", "2", "bidLoanType", recordType)
                // The same screen as the repaid row, but with page "3" instead of "2".
                R.id.liner_record_bid -> IntentHelper.getInstance().startActivity(context, PendingRecordActivity::class.java, "page", "3", "bidLoanType", recordType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        titleView.text = "资产记录"
        // The launch extra "record" has to be present and a String. Any other value makes this
        // cast throw, and the activity never finishes creating.
        recordType = IntentHelper.getInstance().getExtra("record") as String
        // The listeners are attached only after inject, because before that the layout fields are
        // still null and the !! in OnClick would throw.
        OnClick(cashLayout)
        OnClick(rechargeLayout)
        OnClick(withdrawalsLayout)
        OnClick(repaiedLayout)
        OnClick(bidLayout)
    }
}
