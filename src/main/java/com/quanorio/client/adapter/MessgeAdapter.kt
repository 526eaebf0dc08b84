/*
 * Lists MessgeBeen items as rows of adapter_messge showing each message's title and send date. New
 * rows are inflated and their two TextViews cached in a ViewHandler tag, while recycled rows read
 * that handler back. Both texts are overwritten on every bind, so a recycled row keeps no text
 * from an earlier message.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.MessgeBeen

class MessgeAdapter(private val context: Context, var messgeBeens: ArrayList<MessgeBeen>) : BaseAdapter() {

    override fun getCount(): Int {
        return messgeBeens.size
    }

    override fun getItem(i: Int): Any? {
        return 0
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var view1: View? = view
        val viewHandler: ViewHandler
        if (view1 == null) {
            view1 = LayoutInflater.from(context).inflate(R.layout.adapter_messge, null)
            viewHandler = ViewHandler()
            viewHandler.msgName = view1!!.findViewById<View>(R.id.msg_name) as TextView
            viewHandler.msgTime = view1.findViewById<View>(R.id.msg_time) as TextView

            view1.tag = viewHandler
        } else {
            viewHandler = view1.tag as ViewHandler
        }
        // i indexes messgeBeens directly and must be below getCount.
        val messgeBeen = messgeBeens[i]
        viewHandler.msgName!!.text = messgeBeen.msgTitle
        viewHandler.msgTime!!.text = messgeBeen.senddate

        return view1
    }


    /**
     * Holds the two TextViews found once for each inflated row.
     */
    class ViewHandler {
        var msgName: TextView? = null
        var msgTime: TextView? = null
    }
}
