/*
 * Shows coin records as list rows, each with a type name, a score count and a creation date taken
 * from one CoinGetListBeen. A row is inflated only when no recycled view is passed in, and its
 * three TextViews are cached in a ViewHandler held in the view's tag.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.CoinGetListBeen

/**
 * Adapter of CoinRecord
 */
class RecordCoinAdapter(private val context: Context, var coinBeens: ArrayList<CoinGetListBeen>) : BaseAdapter() {
    override fun getCount(): Int {
        return coinBeens.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Recycled rows skip inflation and lookups; the tag is cast straight to ViewHandler, so it
     * must hold this class's holder.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHandler
        var convert = convertView
        if (convert == null) {
            convert = LayoutInflater.from(context).inflate(R.layout.adapter_coin_record, null)
            holder = ViewHandler()
            holder.titleText = convert.findViewById(R.id.coin_title) as TextView
            holder.timeText = convert.findViewById(R.id.coin_time) as TextView
            holder.scoreText = convert.findViewById(R.id.coin_score) as TextView
            convert.tag = holder
        } else {
            holder = convert.tag as ViewHandler
        }
        // position indexes coinBeens directly, so it must be less than getCount(), which reads the
        // current size of the list.
        val item = coinBeens[position]
        holder.titleText!!.text = item.typeName
        holder.scoreText!!.text = item.scoreCount
        holder.timeText!!.text = item.createDate
        return convert
    }

    class ViewHandler {
        var timeText: TextView? = null
        var titleText: TextView? = null
        var scoreText: TextView? = null
    }
}
