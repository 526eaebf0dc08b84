/*
 * Shows the newcomer trial-gold screen with a title and a visible white "规则" text in the title
 * bar.
 */
package com.quanorio.client.mefragment.coupons

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import org.jetbrains.anko.textColor

@LayoutInject(R.layout.activity_experience_gold)
class ExperienceGoldActivity : BaseQuanorioActivity() {
    override fun OnClick(view: View?) {

    }

    fun initViews() {
        titleView.text = "新手体验金"
        editTitleView.text = "规则"
        editTitleView.visibility = View.VISIBLE
        editTitleView.textColor = Color.WHITE
    }

    /**
     * Injection and title setup run before initViews, which writes into titleView and
     * editTitleView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }
}
