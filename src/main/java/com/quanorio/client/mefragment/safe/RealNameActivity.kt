/*
 * Screen for entering a real name and an ID number, submitted through a RealNameController that
 * reads both fields via the SafeSmsView getters. initPage takes the status string passed in under
 * the "RealName" extra, then attaches and starts the controller before wiring the submit and
 * title-back clicks. Leaving by the title back arrow or the Back key shows the same toast and,
 * only when that status is "3", posts a RealNameBus event. The onStart callback saves the entered
 * name and a flag to SpUtil, posts an UpDataSafeManagebus and closes the screen.
 */
package com.quanorio.client.mefragment.safe

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.RealNameBus
import com.quanorio.client.been.busbeen.UpDataSafeManagebus
import com.quanorio.client.mefragment.safe.realname.RealNameController
import com.quanorio.client.mefragment.safe.realname.SafeSmsView
import com.quanorio.client.util.IntentHelper
import org.greenrobot.eventbus.EventBus

@LayoutInject(R.layout.activity_real_name)
class RealNameActivity: BaseQuanorioActivity(),SafeSmsView {

    @field:ViewInject(R.id.real_name)
    private var realNameEdit: EditText? = null
    @field:ViewInject(R.id.real_idno)
    private var idNoEdit: EditText? = null
    @field:ViewInject(R.id.submit)
    private var submitButton: Button? = null
    private var presenter:RealNameController? = null
    /**
     * Holds the extra read in initPage and is compared against "3" on both exit paths.
     */
    private var authStatus: String = ""

    override fun OnClick(view: View?) {
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view!!.id == R.id.submit) {
                    if (null != presenter) {
                        presenter!!.submit()
                    }
                }
                // Unlike the Back key path, this branch closes the screen itself with finish().
                if(view.id== R.id.titleback){
                    ToastUtil.show(context,"请实名认证")
                    if (authStatus == "3") {
                        EventBus.getDefault().post(RealNameBus())
                    }
                    finish()
                }
            }

        })
    }

    fun initPage() {
        titleView!!.setText("实名认证")
        authStatus = IntentHelper.getInstance().getExtra("RealName") as String
        presenter = RealNameController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(submitButton)
        OnClick(titleBackView)
    }

    override fun getRealName(): String {
        return realNameEdit!!.text.toString()
    }

    override fun getIdNo(): String {
        return idNoEdit!!.text.toString()
    }

    /**
     * The name is read from the field when the callback runs, so whatever the field holds then is
     * stored; the flag is saved as the string "true", not as a boolean.
     */
    override fun onStart(result: Any) {
        SpUtil.put(context,"kxName",getRealName())
        SpUtil.put(context,"kxIDRz","true")
        EventBus.getDefault().post(UpDataSafeManagebus("RealName"))
        finish()
    }

    override fun onNext(result: Any) {
    }

    override fun onFinish(result: Any) {
    }

    override fun onDestroy() {
        super.onDestroy()
        if(null != presenter){
            presenter!!.detachView()
            presenter = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be injected before initTitleViews and initPage, which dereference them with
        // !!.
        ActivityHelper.inject(this)
        initTitleViews()
        initPage()
    }

    /**
     * Back alone gets the toast and the event; every key goes on to super, so Back still closes
     * the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        ToastUtil.show(context, "请实名认证")
        if (authStatus == "3") {
            EventBus.getDefault().post(RealNameBus())
        }
        return super.onKeyDown(keyCode, event)
    }
}
