/*
 * Displays a list of SecurityBeen coupons in a BaseAdapter and styles each row by its usedState.
 * getView inflates a row only when there is no recycled view. It caches the child views in a
 * ViewHandler kept in the view tag, so recycled rows reuse them. Usable coupons get orange styling
 * and a button that opens a CouponsDialog in mode 0 with the bean and the shared ListListener.
 * Used or expired coupons are grayed out and show a stamp image.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.SecurityBeen
import com.quanorio.client.coinsign.CouponsDialog
import com.quanorio.client.listener.IndexListener
import com.quanorio.client.listener.ListListener
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

/**
 * Every getView call reads securityBeens by position, so the rows only change after
 * notifyDataSetChanged is called.
 */
class SecurityAdapter01(val context: Context, var securityBeens: java.util.ArrayList<SecurityBeen>, val couponsListener: ListListener) : BaseAdapter(){
    override fun getCount(): Int = securityBeens.size

    override fun getItem(position: Int): Any = ""

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHandler
        if (convertView == null){
            // The row is inflated with a null parent, so the root's layout params from the XML are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_coupons_security_01, null)

            holder = ViewHandler()
            holder.run {
                name = view.findViewById(R.id.name) as TextView
                numTv = view.findViewById(R.id.num_tv) as TextView
                time = view.findViewById(R.id.time) as TextView
                toUse = view.findViewById(R.id.to_use) as TextView
                stateImage = view.findViewById(R.id.state_iv) as ImageView
                tv1 = view.findViewById(R.id.tv1) as TextView
                tv2 = view.findViewById(R.id.tv2) as TextView
                mainLayout = view.findViewById(R.id.main) as LinearLayout
            }

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHandler
        }
        val bean = securityBeens[position]

        // 2 可用，1 已使用，3 已过期
        when (bean.usedState) {
            "2" -> {
                holder.run {
                    name!!.textColor = context.resources.getColor(R.color.orages)
                    numTv!!.textColor = context.resources.getColor(R.color.orages)
                    time!!.textColor = context.resources.getColor(R.color.orages)
                    tv1!!.textColor = context.resources.getColor(R.color.orages)
                    tv2!!.textColor = context.resources.getColor(R.color.orages)
                    toUse!!.backgroundResource = R.drawable.orange_round
                    stateImage!!.visibility = View.GONE
                    // The closure captures this bind's position and bean. Because it is set again
                    // on every bind, a recycled row never opens the dialog for a coupon it showed
                    // earlier.
                    toUse!!.onClick {
                        val dialog = CouponsDialog(context, 0, position)
                        dialog.setSecurity(bean)
                        dialog.setCouponsListener(couponsListener)
                        dialog.setDismissListener(object : IndexListener {
                            override fun onIndexChanged(index: Int) {

                            }
                        })
                        dialog.show()
                    }
                }
            }
            "1" , "3"-> {
                holder.run {
                    name!!.textColor = context.resources.getColor(R.color.gray)
                    numTv!!.textColor = context.resources.getColor(R.color.gray)
                    time!!.textColor = context.resources.getColor(R.color.gray)
                    tv1!!.textColor = context.resources.getColor(R.color.gray)
                    tv2!!.textColor = context.resources.getColor(R.color.gray)
                    toUse!!.backgroundResource = R.drawable.gray_round
                    stateImage!!.visibility = View.VISIBLE
                    // For example, usedState "1" selects the used stamp, and "3" falls through to
                    // the expired stamp.
                    stateImage!!.setImageResource(when( bean.usedState ) {
                        "1" -> R.drawable.used
                        else -> R.drawable.expired
                    })
                    // The empty listener replaces any earlier one. Without it, a recycled view
                    // that last showed a usable coupon would still open that coupon's dialog.
                    toUse!!.onClick { }
                }
            }
            else -> {}
        }

        // These texts are set for every usedState value, including values the when does not match,
        // and bean.lv fills both the title and the number field.
        holder.name!!.text = bean.lv + "%加息券"
        holder.numTv!!.text = bean.lv
        holder.time!!.text = "有效期:" + bean.invalidDate
        holder.mainLayout!!.onClick {  }
        return view
    }


    /**
     * The fields are filled only in getView's inflate branch. The !! dereferences depend on every
     * row view having been created there.
     */
    class ViewHandler{
        var stateImage: ImageView? = null
        var numTv: TextView? = null
        var name: TextView? = null
        var tv1: TextView? = null
        var tv2: TextView? = null
        var time: TextView? = null
        var toUse: TextView? = null
        var mainLayout: LinearLayout? = null
    }
}
