/*
 * Turns each AnalysisRecordCashBeen in cashBeens into one list row built from the
 * adapter_analysis_record_cash layout. getView inflates a row only when no recycled one is passed
 * in, keeps its four TextViews in a ViewHandler stored as the row's tag, and refills them from the
 * record at that position on every call.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.AnalysisRecordCashBeen

class AnalysisRecordCashAdapter(private val context: Context, var cashBeens: ArrayList<AnalysisRecordCashBeen>) : BaseAdapter() {

    override fun getCount(): Int {
        return cashBeens.size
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
        // A recycled row already holds its ViewHandler as its tag, so the view lookups run only
        // once per inflated row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_analysis_record_cash, null)
            holder = ViewHandler()
            holder.title = view!!.findViewById(R.id.cash_title) as TextView
            holder.money = view!!.findViewById(R.id.cash_money) as TextView
            holder.time = view!!.findViewById(R.id.cash_time) as TextView
            holder.content = view!!.findViewById(R.id.cash_content) as TextView
            view!!.tag = holder
        } else {
            holder = view.tag as ViewHandler
        }

        val cashBeen = cashBeens[position]


        // Each field is rewritten on every call so a reused row shows nothing left from its
        // earlier position.
        holder.money!!.text = "￥" + cashBeen.profitMoney
        holder.title!!.text = cashBeen.logType
        holder.time!!.text = cashBeen.logTime
        holder.content!!.text = "备注：" + cashBeen.logContent



        return view
    }

    internal class ViewHandler {

        var title: TextView? = null
        var money: TextView? = null
        var time: TextView? = null
        var content: TextView? = null
    }
}
