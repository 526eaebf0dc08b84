/*
 * Confirmation dialog in two modes chosen by type: 0 shows the security's lv and optional note, 1
 * shows the loan title with the rate in orange. All setters must be called before the first show,
 * because onCreate builds the text and reads security or coupons with non-null assertions. Confirm
 * passes a list of strings to the list listener. Cancel and root-layout taps, and confirm in mode
 * 1, send index 1 to the dismiss listener.
 */
package com.quanorio.client.coinsign

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.SecurityBeen
import com.quanorio.client.been.jsonbeen.UseCouponsBean
import com.quanorio.client.listener.IndexListener
import com.quanorio.client.listener.ListListener

/**
 * 使用取消加息券
 */

class CouponsDialog(context: Context, private val type: Int, private val amount: Int) : Dialog(context, R.style.AlphaDialogAct) {

    private var security: SecurityBeen? = null
    private var coupons: UseCouponsBean? = null
    private var couponsListener: ListListener? = null
    private var dismissListener: IndexListener? = null
    /**
     * Used only in the mode 1 prompt, so without setRate that prompt shows 0%.
     */
    private var rate = "0"

    private var nameView: TextView? = null
    private var explainView: TextView? = null
    private var remindView: TextView? = null
    private var confirmView: TextView? = null
    private var rootLayout: RelativeLayout? = null
    private var cancelView: TextView? = null

    private fun initViews() {
        setContentView(R.layout.dialog_use_coupons)
        remindView = findViewById<TextView>(R.id.remind)
        nameView = findViewById<TextView>(R.id.name)
        confirmView = findViewById<TextView>(R.id.confirm)
        explainView = findViewById<TextView>(R.id.explain)
        rootLayout = findViewById<RelativeLayout>(R.id.rl)
        cancelView = findViewById<TextView>(R.id.cancel)

        // Any type other than 0 or 1 sets no text, yet confirm still takes the coupons branch
        // below.
        if (type == 0) {
            remindView!!.visibility = View.GONE
            nameView!!.text = " 确定使用" + security!!.lv + "%加息券"

            if (security!!.increaseNote != null)
                explainView!!.text = security!!.increaseNote
        } else if (type == 1) {
            nameView!!.text = coupons!!.loanTitle
            remindView!!.visibility = View.VISIBLE
            remindView!!.text = Html.fromHtml("确定在\"" + coupons!!.loanTitle + "\"标中使用<font color = '#ff6633'>" + rate + "%</font>加息券?")
        }

        // Listeners and beans are read when the click happens, so only listeners set before then
        // are used.
        confirmView!!.setOnClickListener {
            if (type != 0) {
                // Mode 1 sends two entries, for example amount 5000 gives bidId then "5000".
                val list = listOf(coupons!!.bidId!!, amount.toString())
                couponsListener!!.onListLoaded(list)
                dismissListener!!.onIndexChanged(1)
            } else {
                // Mode 0 sends three entries (id, lv, amount) and, unlike every other exit, does
                // not notify the dismiss listener.
                val list = listOf(security!!.id!!, security!!.lv!!, amount.toString())
                couponsListener!!.onListLoaded(list)
            }
            dismiss()
        }
        rootLayout!!.setOnClickListener {
            dismissListener!!.onIndexChanged(1)
            dismiss()
        }
        cancelView!!.setOnClickListener {
            dismissListener!!.onIndexChanged(1)
            dismiss()
        }
    }

    fun setSecurity(securityBeen: SecurityBeen) {
        this.security = securityBeen
    }

    fun setCoupons(useCouponsBean: UseCouponsBean) {
        this.coupons = useCouponsBean
    }

    fun setCouponsListener(couponsListener: ListListener) {
        this.couponsListener = couponsListener
    }

    fun setDismissListener(dismissListener: IndexListener) {
        this.dismissListener = dismissListener
    }

    fun setRate(lv: String) {
        this.rate = lv
    }

    /**
     * The text is built only once, when the dialog is first shown, so later setSecurity,
     * setCoupons or setRate calls do not change it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

}
