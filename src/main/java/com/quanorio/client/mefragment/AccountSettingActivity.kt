/*
 * Account settings screen: onCreate injects the views, then initView shows the stored user name,
 * safety level and head photo, reads the installed version and creates an AppVersionPresenter
 * attached to this activity. Taps on six rows and the submit button all go through one listener
 * built in OnClick. That listener either opens another settings activity or, for logout and
 * version check, shows a LoadingDialog and asks the presenter. The presenter answers through the
 * AppVersionView callbacks logout and onVersionChecked, and it lives from initView until onDestroy
 * detaches it.
 */
package com.quanorio.client.mefragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.dialog.CustomDialog
import com.quanorio.client.R
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.HeadRefreshBus
import com.quanorio.client.been.busbeen.LoginRegisterGoneNewBannerBus
import com.quanorio.client.been.busbeen.QuiteIntentHomePage
import com.quanorio.client.been.jsonbeen.SysVersionBeen
import com.quanorio.client.mefragment.accountset.setting.AboutQuanorioActivity
import com.quanorio.client.mefragment.accountset.setting.BankListActivity
import com.quanorio.client.mefragment.accountset.setting.FeedBookSuggestionActivity
import com.quanorio.client.mefragment.accountset.setting.MeHeaderImageSetActivity
import com.quanorio.client.mefragment.accountset.setting.SafeManageActivity
import com.quanorio.client.mefragment.version.AppVersionPresenter
import com.quanorio.client.mefragment.version.AppVersionView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.weight.myImageView
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.backgroundResource

/**
 * Implements AppVersionView so the presenter can report version and logout results back to this
 * activity.
 */
@LayoutInject(R.layout.activity_account_setting)
class AccountSettingActivity : BaseQuanorioActivity(), AppVersionView {
    @ViewInject(R.id.iv_head_me)
    private val headImageImageView: myImageView? = null
    @ViewInject(R.id.liner_head_image)
    private val headImageLinearView: LinearLayout? = null
    @ViewInject(R.id.version_name)
    private val versionNameTextView: TextView? = null
    @ViewInject(R.id.liner_about)
    private val aboutLinearView: LinearLayout? = null
    @ViewInject(R.id.liner_safe)
    private val safeLinearView: LinearLayout? = null

    @ViewInject(R.id.liner_bank)
    private val bankLinearView: LinearLayout? = null

    @ViewInject(R.id.liner_suggestion)
    private val suggestionLinearView: LinearLayout? = null

    @ViewInject(R.id.liner_version)
    private val versionNameLinearView: LinearLayout? = null

    @ViewInject(R.id.submit)
    private val submitButton: Button? = null

    @ViewInject(R.id.text_kxsafetyLevel)
    private val kxsafetyLevel: TextView? = null

    @ViewInject(R.id.kx_name)
    private val kxName: TextView? = null
    /**
     * Baseline for update checks; initView replaces the default 1 with the installed package's
     * versionCode, so onVersionChecked compares against the running build.
     */
    private var currentVersionCode = 1
    private var mPresenter: AppVersionPresenter? = null

    /**
     * Installs a click listener on view rather than handling a click itself, and initView calls it
     * once per clickable view. The listener compares the clicked id against each known id in turn,
     * and an id that matches none does nothing. A null view throws at the !!.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener { view1 ->
            if (view1!!.id == R.id.liner_about) {
                IntentHelper.getInstance().startActivity(context, AboutQuanorioActivity::class.java)
            }
            if (view1.id == R.id.liner_safe) {
                IntentHelper.getInstance().startActivity(context, SafeManageActivity::class.java)
            }
            if (view1.id == R.id.liner_bank) {
                // Returns early when showVerificationDialog reports true, so BankListActivity opens only
                // when that check passes.
                if (accountManager.showVerificationDialog(context, 0)) return@setOnClickListener
                IntentHelper.getInstance().startActivity(context, BankListActivity::class.java)
            }
            if (view1.id == R.id.liner_suggestion) {
                IntentHelper.getInstance().startActivity(context, FeedBookSuggestionActivity::class.java)
            }
            if (view1.id == R.id.submit) {
               // Logout takes two steps. The confirm button dismisses the dialog, shows the
               // loading dialog and asks the presenter, which later calls logout(). The cancel
               // button only dismisses the dialog through DismissDialogListener.
               CustomDialog.Builder(this@AccountSettingActivity).setTitle("退出提示")
                       .setMessage("是否退出当前账号")
                       .setPositiveButton("确定") { dialogInterface, i ->
                           dialogInterface.dismiss()
                           LoadingDialog.getInstance().show(context)
                           mPresenter!!.logout()
                       }
                       .setNegativeButton("取消", DismissDialogListener)
                       .create().show()
            }
            if (view1.id == R.id.liner_head_image) {
                IntentHelper.getInstance().startActivity(context, MeHeaderImageSetActivity::class.java)
            }
            // The check result comes back through onVersionChecked, not here.
            if (view1.id == R.id.liner_version) {
                LoadingDialog.getInstance().show(context)
                mPresenter!!.checkVersion()
            }
        }
    }

    /**
     * 刷新用户名
     */
    private fun refreshUsername() {
        // The null check lets this run safely at any point. It is called from initView and again
        // from every onResume, so a changed stored name appears when the user returns to this
        // screen.
        if (kxName != null) kxName.setText(accountManager.getStoredString(context, "kxUserName"))
    }

    /**
     * onFinish, onStart and onNext from AppVersionView do nothing here.
     */
    override fun onFinish(o: Any) {

    }

    override fun onStart(o: Any) {

    }

    override fun onNext(o: Any) {

    }

    /**
     * Runs after a confirmed logout. It resets two application-wide state values, signs the
     * profile out of analytics and posts QuiteIntentHomePage and
     * LoginRegisterGoneNewBannerBus(false) for subscribers. Only after that does it finish this
     * activity.
     */
    override fun logout() {
        QuanorioApplication.getInstance().currentTab = 1
        QuanorioApplication.getInstance().meRefreshState = 2
        MobclickAgent.onProfileSignOff()
        EventBus.getDefault().post(QuiteIntentHomePage())
        EventBus.getDefault().post(LoginRegisterGoneNewBannerBus(false))
        finish()
    }

    override fun onVersionChecked(o: Any) {
        val sysVersionBeen = o as SysVersionBeen
        // code!! throws if the response has no code. Example: with installed versionCode 11, a
        // server code of 12 opens the update dialog with the note and apkUrl, while a server code
        // of 11 or lower shows a toast instead.
        val versionCode = sysVersionBeen.code!!

        if (versionCode > currentVersionCode)
            showConfirmDialog(context, "版本更新", sysVersionBeen.versionNote, "下载", "取消", 2, sysVersionBeen.apkUrl)
        else
            ToastUtil.show(context, "已是最新！")
    }

    fun initView() {
        titleView!!.setText("账户设置")
        submitButton!!.backgroundResource = R.drawable.shape_btn_red
        submitButton.setText("安全退出")
        // The presenter is created, attached to this view and started here, and onDestroy releases
        // it.
        mPresenter = AppVersionPresenter()
        mPresenter!!.attachView(this)
        mPresenter!!.start(context)
        val kxsafetyLevelStr = accountManager.getStoredString(context, "kxSafetyLevel")
        kxsafetyLevel!!.setText(kxsafetyLevelStr)
        val headPhoto = accountManager.getStoredString(context, "kxHeadPhoto")
        accountManager.loadImage(context, headImageImageView, headPhoto)
        // Each call wires one view into the shared listener from OnClick; a view left out here
        // would not respond to taps.
        OnClick(aboutLinearView)
        OnClick(safeLinearView)
        OnClick(bankLinearView)
        OnClick(suggestionLinearView)
        OnClick(submitButton)
        OnClick(headImageLinearView)
        OnClick(versionNameLinearView)

        val packageInfo = UtilTools.getPackageInfo(context)
        versionNameTextView!!.setText("v" + packageInfo.versionName)
        currentVersionCode = packageInfo.versionCode!!
        kxName!!.setText(accountManager.getStoredString(context, "kxUserName"))
        refreshUsername()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because initView dereferences the injected views with !! and
        // would throw if they were still null.
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView. Nulling the field means a later call finds no
        // presenter to detach.
        if (mPresenter != null) {
            mPresenter!!.detachView()
            mPresenter = null
        }
    }

    /**
     * EventBus subscriber: on a HeadRefreshBus event it reloads the head image from the stored
     * kxHeadPhoto value, the same way initView does, and a null event is ignored.
     */
    @Subscribe
    fun onMessageEvent(headRefreshBus: HeadRefreshBus?) {
        if (headRefreshBus != null) {
            val headPhoto = accountManager.getStoredString(context, "kxHeadPhoto")
            accountManager.loadImage(context, headImageImageView, headPhoto)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUsername()
    }
}
