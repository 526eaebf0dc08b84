/*
 * Binds each LendDetailBidBeen in the list to one row of adapter_investment_record. getView
 * inflates a row only when no recycled view is passed in, caching its six TextViews in a
 * ViewHandler stored as the view's tag, and recycled rows read that handler back. The row count is
 * the list size, and every field of a row is rewritten from the item at its position.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.LendDetailBidBeen
import com.quanorio.client.util.StatusViews
import com.quanorio.client.util.UtilTools

class InvestmentRecordAdapter(private val context: Context, private val lendDetailBeens: ArrayList<LendDetailBidBeen>) : BaseAdapter() {

    override fun getCount(): Int {
        return lendDetailBeens.size
    }

    override fun getItem(i: Int): Any? {
        return 0
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * Fills the row for position i. i must be below getCount, since lendDetailBeens[i] throws
     * otherwise.
     */
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var view = view
        val viewHandler: ViewHandler
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_investment_record, null)
            viewHandler = ViewHandler()
            viewHandler.lendTitle = view!!.findViewById<View>(R.id.lend_title) as TextView
            viewHandler.lendTime = view.findViewById<View>(R.id.lend_time) as TextView
            viewHandler.lendMoney = view.findViewById<View>(R.id.lend_money) as TextView
            viewHandler.lendBidType = view.findViewById<View>(R.id.lend_bidtype) as TextView
            viewHandler.lendLv = view.findViewById<View>(R.id.lend_lv) as TextView
            viewHandler.increaseLv = view.findViewById<View>(R.id.lend_IncreaseLv) as TextView

            view.setTag(viewHandler)
        } else {
            viewHandler = view.tag as ViewHandler
        }

        val bidBeen = lendDetailBeens[i]
        viewHandler.lendTitle!!.text = bidBeen.username
        viewHandler.lendTime!!.text = bidBeen.bidDate
        // With increaseLv "2" the label reads "+2%". The lend_lv view shows redPacketMoney
        // unchanged, and bidType is force-unwrapped, so a null bidType throws while binding.
        viewHandler.increaseLv!!.text = "+" + bidBeen.increaseLv + "%"
        viewHandler.lendLv!!.text = bidBeen.redPacketMoney
        viewHandler.lendMoney!!.text = bidBeen.bidMoney
        StatusViews.setBidTypeText(bidBeen.bidType!!, viewHandler.lendBidType!!)

        // Visibility is set in both branches because rows are recycled: a row that hid a field for
        // one bid must show it again for the next. INVISIBLE keeps the field's space, so the row
        // layout does not shift.
        if (UtilTools.isEmpty(bidBeen.redPacketMoney)) {
            viewHandler.lendLv!!.visibility = View.INVISIBLE
        } else {
            viewHandler.lendLv!!.visibility = View.VISIBLE
        }
        if (UtilTools.isEmpty(bidBeen.increaseLv)) {
            viewHandler.increaseLv!!.visibility = View.INVISIBLE
        } else {
            viewHandler.increaseLv!!.visibility = View.VISIBLE
        }
        return view
    }


    class ViewHandler {
        var lendTitle: TextView? = null
        var lendTime: TextView? = null
        var lendMoney: TextView? = null
        var lendBidType: TextView? = null
        var lendLv: TextView? = null
        var increaseLv: TextView? = null
    }
}
