/*
 * Shows a static about page: onCreate injects the annotated layout, prepares the base title bar,
 * then sets its title text, and OnClick does nothing.
 */
package com.quanorio.client.mefragment.accountset.setting

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity

@LayoutInject(R.layout.activity_account_about)
class AboutQuanorioActivity : BaseQuanorioActivity() {

    override fun OnClick(click: View?) {
    }

    fun initTitleText() {
        // titleView!! throws if the title bar has not been prepared by this point.
        titleView!!.text = "关于"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initTitleText()
    }
}
