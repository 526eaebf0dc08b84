/*
 * Shows a list of PendingRecordBeen rows in one of three layouts, fixed by recordType when the
 * adapter is built. Type 1 shows pending principal, total and interest. Type 2 swaps the column
 * labels and shows received amounts. Type 3 swaps them for bids and also toggles an icon and the
 * plan link. getView reuses rows through a ViewHandler kept in the view tag, fills the loan id,
 * date and title for every type, then rebinds three click targets that open the plan, protocol or
 * loan detail screen for that row's loanId.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.been.jsonbeen.PendingRecordBeen
import com.quanorio.client.lenddetail.LendDetailActivity
import com.quanorio.client.lenddetail.TasteDetailActivity
import com.quanorio.client.mefragment.plan.ReceivablesPlanActivity
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.StatusViews
import com.quanorio.client.webactivity.WebDetailActivity

/**
 * 待回款记录列表，按 recordType 切换三种展示
 */
class PendingRecordAdapter(
    val context: Context,
    var pendingBeens: ArrayList<PendingRecordBeen>,
    val recordType: Int
) : BaseAdapter() {

    /**
     * The count follows whatever list pendingBeens holds now; since it is a var, callers can swap
     * it and then call notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return pendingBeens.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * When convertView is null, the row layout is inflated once and its sixteen child views are
     * cached in a ViewHandler stored as the view's tag; recycled views skip these lookups and read
     * the holder back from the tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHandler
        var convert = convertView
        if (convert == null) {
            convert = LayoutInflater.from(context).inflate(R.layout.adapter_pending_record, null)
            holder = ViewHandler()
            holder.numText = convert.findViewById(R.id.pending_num) as TextView
            holder.stateText = convert.findViewById(R.id.pending_state) as TextView
            holder.timeText = convert.findViewById(R.id.pending_time) as TextView
            holder.cashText = convert.findViewById(R.id.pending_cash) as TextView
            holder.totalText = convert.findViewById(R.id.pending_total) as TextView
            holder.lxText = convert.findViewById(R.id.pending_lx) as TextView
            holder.titleText = convert.findViewById(R.id.pending_title) as TextView
            holder.planText = convert.findViewById(R.id.receivables_plan) as TextView
            holder.protocolText = convert.findViewById(R.id.text_ProtocolData) as TextView
            holder.tipText = convert.findViewById(R.id.ds_text_tip) as TextView
            holder.tipTotalText = convert.findViewById(R.id.ds_text_tip_total) as TextView
            holder.tipBjText = convert.findViewById(R.id.ds_text_tip_bj) as TextView
            holder.tipLxText = convert.findViewById(R.id.ds_text_tip_lx) as TextView
            holder.planLayout = convert.findViewById(R.id.liner_plan) as LinearLayout
            holder.stateImage = convert.findViewById(R.id.state_iv) as ImageView
            holder.detailLayout = convert.findViewById(R.id.pending_detail) as LinearLayout
            convert.tag = holder
        } else {
            holder = convert.tag as ViewHandler
        }
        // position indexes pendingBeens directly, so it must be less than getCount().
        val item = pendingBeens[position]
        holder.numText!!.text = item.loanId
        holder.timeText!!.text = item.orgDsDate
        holder.titleText!!.text = item.loanTitle
        // Type 1 keeps the layout's default labels; because every row of one adapter shares the
        // same recordType, a recycled row never carries labels from another type.
        if (recordType == 1) {
            // 待收金额
            holder.cashText!!.text = "￥" + item.dsBj
            holder.totalText!!.text = "￥" + item.dsMoney
            holder.lxText!!.text = "￥" + item.dsLx
            holder.stateText!!.text = item.profitStateDescription
        }
        if (recordType == 2) {
            //收款
            holder.tipText!!.text = "收款日期"
            holder.tipTotalText!!.text = "收款总额(元)"
            holder.tipBjText!!.text = "收款本金(元)"
            holder.tipLxText!!.text = "收款利息(元)"
            holder.cashText!!.text = "￥" + item.bj
            holder.totalText!!.text = "￥" + item.money
            holder.lxText!!.text = "￥" + item.lx
            holder.stateText!!.text = item.profitStateDescription
        }
        //投标
        if (recordType == 3) {
            holder.tipText!!.text = "投标日期"
            holder.tipTotalText!!.text = "投标金额(元)"
            holder.tipBjText!!.text = "加息(年化)"
            holder.tipLxText!!.text = "投标类型"
            holder.stateText!!.text = item.loanStateDescription
            // For example, an increaseLv of 1.5 is shown as "+1.5%".
            holder.cashText!!.text = "+" + item.increaseLv + "%"
            holder.totalText!!.text = "￥" + item.money
            var bidState = item.bidType
            // For bids the interest column holds the bid type, which StatusViews writes into it.
            StatusViews.setBidTypeText(bidState, holder.lxText!!)
            
            // Both branches set visibility, so a recycled row never keeps the previous row's icon
            // state; for example, 0.5 shows the icon and 0 hides it.
            if (item.increaseLv.toDouble() > 0) {
                holder.stateImage!!.visibility = View.VISIBLE
            } else {
                holder.stateImage!!.visibility = View.GONE
            }
            // The plan row is hidden when profitState is below 40 and shown from 40 up; for
            // example, 39 hides it and 40 shows it.
            if (item.profitState.toInt() < 40) {
                holder.planLayout!!.visibility = View.GONE
            } else {
                holder.planLayout!!.visibility = View.VISIBLE
            }
        }
        // Listeners are replaced on every bind, so a recycled view opens the item now at this
        // position; pageType carries recordType as a string, e.g. "3".
        holder.planText!!.setOnClickListener {
            IntentHelper.getInstance().startActivity(context, ReceivablesPlanActivity::class.java, "loanId",
                    item.loanId, "pageType", "" + recordType)
        }
        holder.protocolText!!.setOnClickListener {
            // The page address is PROTOCOL_DETAIL_PATH with loanId appended directly, with no
            // separator added.
            IntentHelper.getInstance().startActivity(context, WebDetailActivity::class.java,
                    ApiConstants.PROTOCOL_DETAIL_PATH + item.loanId, "电子协议", 3)
        }
        holder.detailLayout!!.setOnClickListener {
            // Only the exact string "true" opens the trial detail; any other value, null included,
            // opens LendDetailActivity with loanLend "1".
            if (item.isLoanNew == "true") {//体验标详情
                IntentHelper.getInstance().startActivity(context, TasteDetailActivity::class.java, "loanId", item.loanId)
            } else {
                IntentHelper.getInstance().startActivity(context, LendDetailActivity::class.java, "loanId", item.loanId, "loanLend", "1")
            }
        }
        return convert
    }

    /**
     * Fields stay null until a row is first inflated and are read with !! in getView.
     */
    class ViewHandler {
        var numText: TextView? = null
        var stateText: TextView? = null
        var timeText: TextView? = null
        var totalText: TextView? = null
        var cashText: TextView? = null
        var lxText: TextView? = null
        var titleText: TextView? = null
        var planText: TextView? = null
        var protocolText: TextView? = null
        var tipText: TextView? = null
        var tipTotalText: TextView? = null
        var tipBjText: TextView? = null
        var tipLxText: TextView? = null
        var planLayout: LinearLayout? = null
        var stateImage: ImageView? = null
        var detailLayout: LinearLayout? = null
    }
}
