/*
 * Lists UseCouponsBean loans, one row per bean, in a BaseAdapter with a ViewHolder kept in each
 * row's tag. Each bind resets the row to the unselected background and fills in the loan details.
 * Tapping a row highlights it and opens a CouponsDialog in mode 1 with that bean, the shared
 * ListListener and the rate from setLv. A dismiss index of 1 restores the unselected background.
 * setLv must be called before any tap, because the click path dereferences lv with !!.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.UseCouponsBean
import com.quanorio.client.coinsign.CouponsDialog
import com.quanorio.client.listener.IndexListener
import com.quanorio.client.listener.ListListener
import com.quanorio.client.util.UtilTools
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import java.text.SimpleDateFormat

class UseCouponsAdapter(val context: Context, var useCouponsBeans: ArrayList<UseCouponsBean>, val couponsListener: ListListener) : BaseAdapter() {
    /**
     * This rate is passed to each dialog and stays null until setLv is called.
     */
    private var lv: String? = null

    fun setLv(lv: String) {
        this.lv = lv
    }

    override fun getCount(): Int = useCouponsBeans.size

    override fun getItem(position: Int): Any = ""

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_use_coupons, null)

            holder = ViewHolder()
            holder.run {
                name = view.findViewById(R.id.name) as TextView
                num = view.findViewById(R.id.num) as TextView
                state = view.findViewById(R.id.state) as TextView
                acount = view.findViewById(R.id.acount) as TextView
                plus = view.findViewById(R.id.plus) as TextView
                time = view.findViewById(R.id.time) as TextView
                type = view.findViewById(R.id.type) as TextView
                couponsState = view.findViewById(R.id.coupons_state) as ImageView
                mainLayout = view.findViewById(R.id.main) as LinearLayout
            }

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val bean = useCouponsBeans[position]
        holder.run {
            // The background is reset on every bind so a recycled row that an earlier tap
            // highlighted does not stay selected.
            mainLayout!!.backgroundResource = R.drawable.coupons_select_false
            name!!.text = bean.loanTitle
            num!!.text = "编号:" + bean.loanId
            state!!.text = "状态:" + bean.loanStateDescription
            acount!!.text = "投标金额:" + bean.money
            // A non-empty increaseLv is shown in orange through HTML, so "1.5" renders as +1.5%.
            // Otherwise the plain +0.0% text is shown.
            plus!!.text = if (!UtilTools.isEmpty(bean.increaseLv)) Html.fromHtml("加息（年化）:<font color = '#ff6633'>+" + bean.increaseLv + "%</font>") else "加息（年化）:+0.0%"
            time!!.text = "投标日期:" + SimpleDateFormat("yyyy-MM-dd").format(bean.date)
            // A null isUse throws here because of the !!.
            couponsState!!.visibility = if (bean.isUse!!) View.VISIBLE else View.GONE
        }

        holder.mainLayout!!.onClick {
            holder.mainLayout!!.backgroundResource = R.drawable.coupons_select_true
            val dialog = CouponsDialog(context, 1, position)
            // The list is read again at click time with the captured position, so the dialog gets
            // whichever bean is at that index when the row is tapped.
            dialog.setCoupons(useCouponsBeans[position])
            dialog.setCouponsListener(couponsListener)
            dialog.setRate(lv!!)
            dialog.setDismissListener(object : IndexListener {
                override fun onIndexChanged(index: Int) {
                    // Only index 1 removes the highlight. Any other index leaves the selected
                    // background until the row is bound again.
                    if (index == 1)
                        holder.mainLayout!!.backgroundResource = R.drawable.coupons_select_false
                }
            })
            dialog.show()
        }

        return view
    }

    class ViewHolder{
        var name: TextView? = null
        var state: TextView? = null
        var num: TextView? = null
        var acount: TextView? = null
        var plus: TextView? = null
        var time: TextView? = null
        var type: TextView? = null
        var couponsState: ImageView? = null
        var mainLayout: LinearLayout? = null
    }
}
