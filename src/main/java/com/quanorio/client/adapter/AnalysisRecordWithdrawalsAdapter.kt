/*
 * Lists each WithdrawListBeen in withdrawBeens as a row of the shared cash-record layout, with
 * both its type view and its withdrawals status view made visible. getView builds and tags a
 * ViewHandler only for a freshly inflated row, reuses the tag otherwise, and rewrites all six
 * TextViews from the record at that position.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.WithdrawListBeen
import com.quanorio.client.util.StatusViews

class AnalysisRecordWithdrawalsAdapter(private val context: Context, var withdrawBeens: ArrayList<WithdrawListBeen>) : BaseAdapter() {

    override fun getCount(): Int {
        return withdrawBeens.size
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
            holder.withdrawals = view!!.findViewById(R.id.cash_withdrawals) as TextView

            // These two views are turned on once at creation and nothing hides them again, so
            // recycled rows keep them visible.
            holder.type!!.setVisibility(View.VISIBLE)
            holder.withdrawals!!.setVisibility(View.VISIBLE)


            view!!.tag = holder
        } else {
            holder = view.tag as ViewHandler
        }

        val withdrawBeen = withdrawBeens[position]

        // The id names do not match the data: title gets the date, time the bank name, type the
        // fee and content the account number.
        holder.title!!.text = withdrawBeen.addDate
        holder.money!!.text = "￥" + withdrawBeen.txMoney
        holder.time!!.text = withdrawBeen.bankName
        holder.type!!.text = "手续费：￥" + withdrawBeen.shouxuFee
        holder.content!!.text = withdrawBeen.accountNo
        // dealState is forced non-null here, so a record whose dealState is null throws while its
        // row is bound.
        StatusViews.setWithdrawStateText(withdrawBeen.dealState!!, holder.withdrawals!!)


        return view
    }

    internal class ViewHandler {
        var title: TextView? = null
        var money: TextView? = null
        var time: TextView? = null
        var content: TextView? = null
        var type: TextView? = null
        var withdrawals: TextView? = null
    }
}
