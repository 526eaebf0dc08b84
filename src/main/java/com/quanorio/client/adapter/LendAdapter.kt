/*
 * Shows loan listings from LoanShareListBeen items as rows of adapter_lend, each with term, rate,
 * remaining amount, progress, repayment mode, two badges and an action button. getView reuses a
 * tagged ViewHolder for recycled rows and inflates only new ones. It then rebinds every text,
 * visibility and click listener from the item at that position. The button opens
 * LendDetailActivity for that row's loan through IntentHelper.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.LoanShareListBeen
import com.quanorio.client.lenddetail.LendDetailActivity
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.StatusViews

class LendAdapter(var context: Context, var pageitem: List<LoanShareListBeen>) : BaseAdapter() {

    override fun getCount(): Int {
        return pageitem.size
    }

    override fun getItem(i: Int): Any? {
        return 0
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var view = view
        val holder: ViewHolder
        if (view == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_lend, null)
            holder.loanButton = view!!.findViewById<View>(R.id.button1) as Button
            holder.loanName = view.findViewById<View>(R.id.text_loan_name) as TextView
            holder.loanType = view.findViewById<View>(R.id.text_loan_type) as TextView
            holder.lendDay = view.findViewById<View>(R.id.adapter_lend_day) as TextView
            holder.lendRate = view.findViewById<View>(R.id.adapter_lend_rate) as TextView
            holder.lendSurplus = view.findViewById<View>(R.id.lend_Surplus) as TextView
            holder.repayMode = view.findViewById<View>(R.id.text_RepayMode) as TextView
            holder.newZ = view.findViewById<View>(R.id.text_new_z) as TextView
            holder.psSave = view.findViewById<View>(R.id.ps_save) as TextView
            holder.progressBar = view.findViewById<View>(R.id.lend_pro) as ProgressBar
            view.setTag(holder)
        } else {
            holder = view.tag as ViewHolder
        }
        val loanShare = pageitem[i]
        // A unit of "0" puts 月 after units and any other value puts 天 there, so units "6" with
        // unit "0" gives "6月".
        if (loanShare.unit == "0") {
            holder.lendDay!!.text = loanShare.units + "月"
        } else {
            holder.lendDay!!.text = loanShare.units + "天"
        }
        holder.lendRate!!.text = loanShare.lv + "%"
        holder.loanName!!.text = "" + loanShare.title
        holder.loanType!!.text = "" + loanShare.typeName
        holder.lendSurplus!!.text = "剩余金额" + loanShare.remainMoney

        // percent, state and repayMode are force-unwrapped, so a null in any of them throws while
        // the row is bound.
        holder.progressBar!!.progress = loanShare.percent!!
        StatusViews.setButtonState(loanShare.state!!, holder.loanButton!!)
        // The two badges follow loanType independently: "20" shows only newZ, "60" only psSave,
        // "70" both, and any other value neither. GONE also frees the hidden badge's space.
        if (loanShare.loanType == "20" || loanShare.loanType == "70") {
            holder.newZ!!.visibility = View.VISIBLE
        } else {
            holder.newZ!!.visibility = View.GONE
        }
        if (loanShare.loanType == "60" || loanShare.loanType == "70") {
            holder.psSave!!.visibility = View.VISIBLE
        } else {
            holder.psSave!!.visibility = View.GONE
        }
        holder.repayMode!!.text = StatusViews.getRepayModeName(loanShare.repayMode!!)

        // A new listener is set on every bind and replaces the one left from the row's previous
        // item, so a recycled button opens the loan now shown. It passes the loan's id after
        // "loanId" and fixed "1" strings after "loanLend" and "BindIndex".
        holder.loanButton!!.setOnClickListener {
            IntentHelper.getInstance().startActivity(context, LendDetailActivity::class.java, "loanId", loanShare.id, "loanLend", "1", "BindIndex", "1")
        }
        return view
    }

    /**
     * Child views of one row, looked up once when the row is inflated and then reused through the
     * view's tag.
     */
    class ViewHolder {
        internal var loanButton: Button? = null
        internal var loanName: TextView? = null
        internal var loanType: TextView? = null
        internal var lendDay: TextView? = null//期限
        internal var lendRate: TextView? = null//利率
        internal var lendSurplus: TextView? = null//剩余金额
        internal var repayMode: TextView? = null//还款方式
        internal var newZ: TextView? = null
        internal var psSave: TextView? = null
        internal var progressBar: ProgressBar? = null
    }
}
