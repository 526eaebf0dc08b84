/*
 * Lists coin change records with score, time and amount per row. It uses the same
 * CoinChangeRecordBeen as CashRedAdapter but has its own layout and view ids. getView inflates a
 * row once, caches its three TextViews in a CoinChangeViewHandler stored as the view tag, and
 * rebinds them from records[position] on each call.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen

class CoinChangeAdapter(private val context: Context, var records : ArrayList<CoinChangeRecordBeen>): BaseAdapter(){

    override fun getCount(): Int {
        return records.size
    }

    override fun getItem(position: Int): Any {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var coinChangeHandler : CoinChangeViewHandler? = null
        var view : View? = null
        if (convertView == null){
            coinChangeHandler = CoinChangeViewHandler()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_cash_red,null)
            coinChangeHandler.scoreView = view.findViewById(R.id.cash_type)

            coinChangeHandler.timeView = view.findViewById(R.id.cash_time)
            coinChangeHandler.quotaView = view.findViewById(R.id.cash_quota)
            view.tag = coinChangeHandler
        } else {
            // The cast assumes the recycled view came from this adapter.
            coinChangeHandler = convertView.tag as CoinChangeViewHandler
            view = convertView
        }
        // position must be below records.size, and the list is read directly rather than through
        // getItem.
        val coinChangeRecordBeen = records[position]

        coinChangeHandler.scoreView!!.text = coinChangeRecordBeen.score
        coinChangeHandler.timeView!!.text = coinChangeRecordBeen.time
        // The amount text is money followed by 元, so "5" shows as "5元".
        coinChangeHandler.quotaView!!.text = coinChangeRecordBeen.money + "元"
        return view!!
    }

    class CoinChangeViewHandler {
        var timeView : TextView? = null
        var scoreView : TextView? = null
        var quotaView : TextView? = null
    }
}
