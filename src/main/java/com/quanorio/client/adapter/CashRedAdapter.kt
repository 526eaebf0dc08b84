/*
 * Shows CoinChangeRecordBeen records, one per row, with time and activity name, amount and a
 * colored state text. Rows follow the view-holder pattern. The CashRedViewHandler kept in the view
 * tag holds the three TextViews, so recycled rows are rebound without new lookups.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen

class CashRedAdapter(private val context: Context, var records : ArrayList<CoinChangeRecordBeen>): BaseAdapter(){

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
        var cashRedViewHandler : CashRedViewHandler? = null
        var view : View? = null
        if (convertView == null){
            cashRedViewHandler = CashRedViewHandler()
            view = LayoutInflater.from(context).inflate(R.layout.adapter_cashred,null)

            cashRedViewHandler.timeView = view.findViewById(R.id.red_cash_time)
            cashRedViewHandler.amountView = view.findViewById(R.id.red_cash_name)
            cashRedViewHandler.stateView = view.findViewById(R.id.red_cash_state)
            view.tag = cashRedViewHandler
        } else {
            cashRedViewHandler = convertView.tag as CashRedViewHandler
            view = convertView
        }
        val coinChangeRecordBeen = records[position]

        // Time and activity name are joined with no separator.
        cashRedViewHandler.timeView!!.text = coinChangeRecordBeen.time+coinChangeRecordBeen.activityName
        cashRedViewHandler.stateView!!.text = coinChangeRecordBeen.stateDescription
        // state "0" is highlighted
        if (coinChangeRecordBeen.state == "0"){
            cashRedViewHandler.stateView!!.setTextColor(Color.parseColor("#00c4fd"))
        } else {
            cashRedViewHandler.stateView!!.setTextColor(Color.parseColor("#333333"))
        }
        // Example: money "12.50" becomes "12.50元", and a null money shows as "null元".
        cashRedViewHandler.amountView!!.text = coinChangeRecordBeen.money + "元"
        return view!!
    }

    class CashRedViewHandler {
        var amountView : TextView? = null
        var timeView : TextView? = null
        var stateView : TextView? = null
    }
}
