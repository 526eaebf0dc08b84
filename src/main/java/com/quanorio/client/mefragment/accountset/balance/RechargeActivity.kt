/*
 * Shows the recharge screen and sets only its title. onCreate runs injection and title setup
 * before initViews, which dereferences titleView with !! and so needs it already set.
 */
package com.quanorio.client.mefragment.accountset.balance

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity

@LayoutInject(R.layout.activity_account_recharge)
class RechargeActivity : BaseQuanorioActivity() {
    override fun OnClick(v: View?) {

    }

    fun initViews() {
        titleView!!.setText("充值")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }
}
