/*
 * Lists red packets with one row per RedPacketsBeen, showing an amount, validity text and an
 * activation state. Rows are recycled through a ViewHandler stored in the view tag, and
 * StatusViews formats the state text.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.RedPacketsBeen
import com.quanorio.client.util.StatusViews

/**
 * 红包列表
 */
class RedPacketsAdapter(private val context: Context, var been: ArrayList<RedPacketsBeen>) : BaseAdapter() {
    override fun getCount(): Int {
        return been.size
    }

    override fun getItem(position: Int): Any {
        return ""
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHandler
        var convert = convertView
        // A layout is inflated and its three views are looked up only for a new row; otherwise
        // they come back from the tag.
        if (convert == null) {
            convert = LayoutInflater.from(context).inflate(R.layout.adapter_red_packets, null)
            holder = ViewHandler()
            holder.nameText = convert.findViewById(R.id.redpackets_name) as TextView
            holder.timeText = convert.findViewById(R.id.redpackets_time) as TextView
            holder.stateText = convert.findViewById(R.id.red_state) as TextView
            convert.tag = holder
        } else {
            holder = convert.tag as ViewHandler
        }
        val item = been[position]
        // money is concatenated with a unit suffix, e.g. "10" becomes "10元".
        holder.nameText!!.text = item.money + "元"
        // The prefix, the valid time and the activity name are joined with no separator, so any
        // spacing has to come from the data itself.
        holder.timeText!!.text = "至" + item.vaildTime + item.activityName
        var activateState = item.state
        // state must be non-null here, since !! throws a NullPointerException on a null state
        // before StatusViews is called.
        StatusViews.setActivateStateText(activateState!!, holder.stateText!!)
        return convert
    }

    class ViewHandler {
        var nameText: TextView? = null
        var timeText: TextView? = null
        var stateText: TextView? = null
    }
}
