/*
 * Shows the balance screen: it shows the edit-title label in white, gives the submit button a
 * green background, and puts a listener on that label that opens AssetsRecordActivity through
 * IntentHelper. onCreate must run injection, then title setup, then initViews, because initViews
 * both sets up the views and installs the listener.
 */
package com.quanorio.client.mefragment.accountset.balance

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.util.IntentHelper
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

@LayoutInject(R.layout.activity_charge_provoded)
class ChargeProvodedActivity : BaseQuanorioActivity() {
    @ViewInject(R.id.submit)
    private var submitButton: Button? = null

    // Installs a listener on the given view; a click on the edit title opens the assets record
    override fun OnClick(v: View?) {
        v!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The handler matches on the clicked view's id, so a view passed to OnClick with
                // any id other than edit_title gets a listener that does nothing.
                when (v!!.id) {
                    R.id.edit_title -> IntentHelper.getInstance().startActivity(
                        context,
                        AssetsRecordActivity::class.java
                    )
                }

            }
        })
    }

    fun initViews() {
        titleView!!.setText("余额")
        editTitleView.setText("明细")
        editTitleView.visibility= View.VISIBLE
        editTitleView.textColor = Color.WHITE
        submitButton!!.setText("充值")
        submitButton!!.backgroundResource = R.drawable.shape_btn_green
        // OnClick dereferences its argument with !!, so a null editTitleView here would throw.
        OnClick(editTitleView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }
}
