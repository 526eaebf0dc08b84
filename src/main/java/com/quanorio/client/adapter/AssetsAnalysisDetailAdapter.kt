/*
 * Shows, for each AssetsAnalysisTypeListBeen, a row giving the principal and interest still to be
 * collected for one loan type, each next to a colored swatch. getView follows the holder pattern:
 * six TextViews are found once per inflated row, kept in the ViewHandler tag, and refilled on
 * every call. Swatch colors come from colorListType, which is read two entries per row.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.AssetsAnalysisTypeListBeen
import org.jetbrains.anko.backgroundColor

/**
 * 资产分析明细数据显示适配器
 */

class AssetsAnalysisDetailAdapter(private val context: Context, private val assetsList: ArrayList<AssetsAnalysisTypeListBeen>, private val colorListType: ArrayList<Int> ) : BaseAdapter() {

    override fun getCount(): Int {
        return assetsList.size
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_assetsanalysis_activity, null)
            holder = ViewHandler()
            holder.bjColor = view!!.findViewById(R.id.ds_bj_color) as TextView
            holder.enableMoney = view!!.findViewById(R.id.EnableMoney) as TextView
            holder.bjName = view!!.findViewById(R.id.ds_bj_name) as TextView
            holder.lxColor    = view!!.findViewById(R.id.ds_lx_color) as TextView
            holder.totalDsMoney = view!!.findViewById(R.id.TotalDsMoney) as TextView
            holder.lxName    = view!!.findViewById(R.id.ds_lx_name) as TextView

            // Storing the holder as the tag lets a recycled row skip the six view lookups.
            view!!.tag = holder
        } else {
            holder = view.tag as ViewHandler
        }
        val assetsBeen = assetsList[position]
        //带收利息
        holder.totalDsMoney!!.text = assetsBeen.dsLx
        //带收本金
        holder.enableMoney!!.text = assetsBeen.dsBj
        // Both labels are the record's loanTypeName followed by a fixed suffix for interest due or
        // principal due.
        holder.lxName!!.text = "${assetsBeen.loanTypeName}待收利息"
        holder.bjName!!.text = "${assetsBeen.loanTypeName}待收本金"
        //设置颜色
        holder.bjColor!!.backgroundColor = colorListType[position * 2]
        // The principal swatch above takes colorListType[position * 2] and this interest swatch
        // the next entry, so row 2 reads entries 4 and 5; the list needs at least twice as many
        // entries as assetsList or binding throws IndexOutOfBoundsException.
        holder.lxColor!!.backgroundColor = colorListType[position * 2 + 1]

        return view
    }


    internal class ViewHandler {
        var bjColor: TextView? = null
        var enableMoney: TextView? = null
        var bjName: TextView? = null
        var lxColor: TextView? = null
        var totalDsMoney: TextView? = null
        var lxName: TextView? = null



    }
}
