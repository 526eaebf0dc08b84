/*
 * Shows each AnalysisRechargeBeen in chargeBeens as one row of the same cash-record layout the
 * cash adapter uses, with its extra type view made visible. A row is inflated and its TextViews
 * cached in a ViewHandler tag only when no recycled row is given, and each getView call then
 * refills every view from the record at that position.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.AnalysisRechargeBeen
import com.quanorio.client.util.StatusViews

class AnalysisRecordRechargeAdapter(private val context: Context, var chargeBeens: ArrayList<AnalysisRechargeBeen>) : BaseAdapter() {

    override fun getCount(): Int {
        return chargeBeens.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var holder: ViewHandler
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_analysis_record_cash, null)
            holder = ViewHandler()
            holder.title = view!!.findViewById(R.id.cash_title) as TextView
            holder.money = view!!.findViewById(R.id.cash_money) as TextView
            holder.time = view!!.findViewById(R.id.cash_time) as TextView
            holder.content = view!!.findViewById(R.id.cash_content) as TextView
            holder.type = view!!.findViewById(R.id.cash_type) as TextView
            // Visibility is set only when the row is built and is never reset, so recycled rows
            // keep the type view shown.
            holder.type!!.setVisibility(View.VISIBLE)
            view!!.tag = holder
        } else {
            holder = view.tag as ViewHandler
        }

        val chargeBeen = chargeBeens[position]


        // Views are filled by slot, not by what their ids name: title shows the amount, money the
        // state, content the date and time the reward.
        holder.title!!.text = "￥" + chargeBeen.rechargeMoney

        // StatusViews.setRechargeStateText writes the text for rechargeState into the money view.
        StatusViews.setRechargeStateText(chargeBeen.rechargeState, holder.money!!)

        holder.content!!.text = chargeBeen.rechargeDate
        holder.time!!.text = "充值奖励：￥" + chargeBeen.rankMoney
        holder.type!!.text = chargeBeen.rechargeType

        return view
    }

    internal class ViewHandler {

        var title: TextView? = null
        var money: TextView? = null
        var time: TextView? = null
        var content: TextView? = null
        var type: TextView? = null
    }
}
