/*
 * An account security screen that sends each option row to its own security activity. In onCreate,
 * ActivityHelper.inject fills the layout and view fields first, and only then do initTitleViews
 * and setupViews run. setupViews attaches one shared click handler to every row and shows the
 * stored name and phone. Clicks on real-name and transaction-password rows are gated by stored
 * string flags. An EventBus subscriber re-reads the name or phone when a UpDataSafeManagebus event
 * says that value changed.
 */
package com.quanorio.client.mefragment.accountset.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UpDataSafeManagebus
import com.quanorio.client.mefragment.safe.ChangeLoginPasswordActivity
import com.quanorio.client.mefragment.safe.ChangePhoneActivity
import com.quanorio.client.mefragment.safe.ReTransPassActivity
import com.quanorio.client.mefragment.safe.RealNameActivity
import com.quanorio.client.mefragment.safe.SetTransPasswordActivity
import com.quanorio.client.util.IntentHelper
import org.greenrobot.eventbus.Subscribe

/**
 * The layout resource is read from this annotation by ActivityHelper.inject rather than set
 * directly in onCreate.
 */
@LayoutInject(value = R.layout.activity_account_safe)
class SafeManageActivity : BaseQuanorioActivity() {

    /**
     * Each field is bound by ActivityHelper.inject from its annotation id and stays null until
     * then, so the !! uses below throw if reached before injection.
     */
    @ViewInject(R.id.liner_real_name)
    private var realNameLayout: LinearLayout? = null
    @ViewInject(R.id.liner_change_phone)
    private var changePhoneLayout: LinearLayout? = null
    @ViewInject(R.id.liner_reset_login)
    private var resetLoginLayout: LinearLayout? = null
    @ViewInject(R.id.liner_set_transaction)
    private var setTransactionLayout: LinearLayout? = null
    @ViewInject(R.id.liner_forget_transaction)
    private var forgetTransactionLayout: LinearLayout? = null
    @ViewInject(R.id.id_card_auth)
    private var idCardAuthView: TextView? = null
    @ViewInject(R.id.safe_phone)
    private var safePhoneView: TextView? = null

    /**
     * The five rows share one dispatching handler built in OnClick. The labels show the kxName and
     * kxMobile strings stored through accountManager.
     */
    fun setupViews() {
        titleView!!.setText("安全中心")
        this.OnClick(realNameLayout)
        this.OnClick(changePhoneLayout)
        this.OnClick(resetLoginLayout)
        this.OnClick(setTransactionLayout)
        this.OnClick(forgetTransactionLayout)

        idCardAuthView!!.setText(accountManager.getStoredString(context, "kxName"))

        safePhoneView!!.setText(accountManager.getStoredString(context, "kxMobile"))
    }

    /**
     * A new listener is set on each view and picks its action by the clicked view's id. A null
     * view throws at the !!.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener { view ->
            if (view!!.id == R.id.liner_real_name) {
                // Only open real-name verification when it has not been completed yet
                if (accountManager.getStoredString(context, "kxIDRz") != "true") {
                    IntentHelper.getInstance().startActivity(context, RealNameActivity::class.java)
                }
            }

            if (view.id == R.id.liner_change_phone) {
                IntentHelper.getInstance().startActivity(context, ChangePhoneActivity::class.java)
            }

            if (view.id == R.id.liner_reset_login) {
                IntentHelper.getInstance().startActivity(context, ChangeLoginPasswordActivity::class.java)
            }

            if (view.id == R.id.liner_set_transaction) {
                // Only an exact "true" blocks the setup screen. Any other stored value opens
                // SetTransPasswordActivity.
                if (accountManager.getStoredString(context, "kxIsSecretPass") == "true") {
                    ToastUtil.show(context, "你已设置过安全密码")
                } else {
                    IntentHelper.getInstance().startActivity(context, SetTransPasswordActivity::class.java)
                }
            }

            if (view.id == R.id.liner_forget_transaction) {
                // Only an exact "false" sends the user to setup. Any other value, including "true"
                // or an unexpected string, opens ReTransPassActivity.
                if (accountManager.getStoredString(context, "kxIsSecretPass") == "false") {
                    ToastUtil.show(context, "请先设置安全密码")
                    IntentHelper.getInstance().startActivity(context, SetTransPasswordActivity::class.java)
                } else {
                    IntentHelper.getInstance().startActivity(context, ReTransPassActivity::class.java)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupViews, which dereferences the injected fields with !!.
        ActivityHelper.inject(this)
        this.initTitleViews()
        this.setupViews()
    }

    /**
     * safeMsg picks the label to refresh: "RealName" re-reads kxName and "Mobile" re-reads
     * kxMobile. A null event or any other message does nothing.
     */
    @Subscribe
    fun onMessageEvent(messageEvent: UpDataSafeManagebus?) {
        if (messageEvent != null) {
            if (messageEvent.safeMsg == "RealName") {
                idCardAuthView!!.text = accountManager.getStoredString(context, "kxName")
            }
            if (messageEvent.safeMsg == "Mobile") {
                safePhoneView!!.text = accountManager.getStoredString(context, "kxMobile")
            }
        }
    }

}
