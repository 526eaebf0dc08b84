/*
 * Feeds a ListView with one row per AutoBidListBeen and shows only its name. getView inflates a
 * row the first time, caches its TextView in an AutoBidViewHandler stored as the view tag, and
 * rebinds that cached view when the row is reused, so findViewById runs once per inflated row.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.AutoBidListBeen

class AutoBidListAdapter(private val context: Context, var bidListBeens : ArrayList<AutoBidListBeen>) : BaseAdapter(){

    override fun getCount(): Int {
        return bidListBeens.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var bidViewHandler : AutoBidViewHandler? = null
        var view : View? = null
        if (convertView == null){
            bidViewHandler = AutoBidViewHandler()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_auto_bid_list,null)
            bidViewHandler.nameView = view.findViewById(R.id.bid_name)
            view.tag = bidViewHandler
        } else {
            // A recycled row must have been made by this adapter, because the tag is cast to
            // AutoBidViewHandler without a check.
            bidViewHandler = convertView.tag as AutoBidViewHandler
            view = convertView
        }
        val bidBeen = bidListBeens[position]
        bidViewHandler.nameView!!.text = bidBeen.name
        return view!!
    }

    class AutoBidViewHandler{
        var nameView : TextView? = null
    }
}
