/*
 * Feeds a list view from the records list, filling each row's title, amount, time and content from
 * one AnalysisRecordCashBeen. Item ids are just the positions.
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

/**
 * Asset records in the cash record row; the list starts empty and callers may swap it in.
 */
class AssetsRecordAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Changing or replacing the list shows on screen only after notifyDataSetChanged is called.
     */
    var records = ArrayList<AnalysisRecordCashBeen>()

    override fun getCount(): Int {
        return records.size
    }

    override fun getItem(position: Int): Any {
        return records[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows are recycled, and all four texts are set on every call, so no text from an earlier
        // record stays behind.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.adapter_analysis_record_cash, parent, false)
        val record = records[position]
        view.findViewById<TextView>(R.id.cash_title).text = record.logType
        view.findViewById<TextView>(R.id.cash_money).text = "￥" + record.profitMoney
        view.findViewById<TextView>(R.id.cash_time).text = record.logTime
        view.findViewById<TextView>(R.id.cash_content).text = record.logContent
        return view
    }
}
