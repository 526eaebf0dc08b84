/*
 * Hosts MeFragment full-screen in me_container. It closes itself when a UseCouponsBus event
 * arrives.
 */
package com.quanorio.client.mefragment

import android.os.Bundle
import android.view.View
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UseCouponsBus
import com.quanorio.client.fragment.MeFragment
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import org.greenrobot.eventbus.Subscribe

/**
 * 我的 as a screen of its own: hosts MeFragment, which draws its own title bar and finishes this
 * activity from its back button.
 */
@LayoutInject(R.layout.activity_me)
class MeActivity : BaseQuanorioActivity() {

    /**
     * The activity has no clickable views of its own, because the fragment handles all of its
     * controls.
     */
    override fun OnClick(view: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        // When the activity is recreated, the fragment manager restores MeFragment by itself.
        // Adding another one here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.me_container, MeFragment()).commit()
        }
    }

    // Going to invest (a red packet's 立即使用, the coins' 去投资) leaves for the main screen's Invest tab.
    @Subscribe
    fun onMessageEvent(bus: UseCouponsBus) {
        finish()
    }
}
