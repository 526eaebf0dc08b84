/*
 * Shows the user's coin balance and daily sign-in state, and links to conversion, coin history,
 * lending and a rules page. onCreate injects the views, then initViews creates a
 * CoinSignPresenter, attaches this activity as its view and requests the balance and the sign-in
 * status. The presenter answers through onCoinLoaded, onSignState and onSignSuccess, which rewrite
 * the balance text and the sign-in button. The balance lives only as the text of coinNumView: the
 * conversion screen receives it and the EventBus handler parses it back to a number. OnClick
 * installs one listener per view that branches on the view id.
 */
package com.quanorio.client.mefragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UpDataCoinChangeBus
import com.quanorio.client.been.busbeen.UseCouponsBus
import com.quanorio.client.been.jsonbeen.CoinSignBeen
import com.quanorio.client.been.jsonbeen.GetCoinBeen
import com.quanorio.client.coinsign.CoinSignDialog
import com.quanorio.client.mefragment.coin.ConvertibleCoinActivity
import com.quanorio.client.mefragment.coin.RecordCoinActivity
import com.quanorio.client.mefragment.coinsign.CoinSignPresenter
import com.quanorio.client.mefragment.coinsign.CoinSignView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.webactivity.WebDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

@LayoutInject(value = R.layout.activity_coin)
class CoinActivity : BaseQuanorioActivity(), CoinSignView {
    /**
     * Nullable so onDestroy can drop it after detaching, and it is created in initViews, so every
     * click branch and callback relies on initViews having run.
     */
    private var signPresenter: CoinSignPresenter? = null
    /**
     * Built last in initViews, after initWindowSize supplies screenWidth and screenHeight;
     * onSignSuccess fills and shows it.
     */
    private lateinit var coinDialog: CoinSignDialog
    /**
     * Installs a listener on v rather than handling a click, and a later call on the same view
     * replaces the earlier listener; v must be non-null.
     */
    override fun OnClick(v: View?) {
        v!!.setOnClickListener { view ->
            if (view!!.id == R.id.submit_coin)
                // Hands the balance exactly as currently displayed to the conversion screen under
                // the key "coin".
                IntentHelper.getInstance().startActivity(context, ConvertibleCoinActivity::class.java, "coin", coinNumView.text.toString())

            if (view.id == R.id.submit)
                IntentHelper.getInstance().startActivity(context, RecordCoinActivity::class.java)

            // The outcome comes back through onSignSuccess.
            if (view.id == R.id.text_sign) signPresenter!!.signIn()

            if (view.id == R.id.text_coin_lend) {
                // Posts UseCouponsBus and then closes this screen.
                EventBus.getDefault().post(UseCouponsBus())
                finish()
            }
            if (view.id == R.id.edit_title) IntentHelper.getInstance().startActivity(context, WebDetailActivity::class.java, ApiConstants.kebiInstructionsPath, "规则与获取途径", 3)
        }
    }

    @ViewInject(R.id.submit_coin)
    private lateinit var submitCoinButton: Button

    @ViewInject(R.id.submit)
    private lateinit var recordButton: Button

    @ViewInject(R.id.text_sign)
    private lateinit var signTextView: TextView

    @ViewInject(R.id.text_coin_num)
    private lateinit var coinNumView: TextView

    @ViewInject(R.id.text_coin_lend)
    private lateinit var textLendCoin: TextView

    fun initViews() {
        titleView.text = "可币"
        editTitleView.text = "规则"
        editTitleView.visibility = View.VISIBLE
        editTitleView.textColor = Color.WHITE
        recordButton.text = "可币记录"
        // The presenter is attached and started before any request is made, so its callbacks can
        // reach this view.
        signPresenter = CoinSignPresenter()
        signPresenter!!.attachView(this)
        signPresenter!!.start(context)
        // The balance arrives in onCoinLoaded and the sign-in status in onSignState.
        signPresenter!!.getCoin()
        signPresenter!!.checkSignStatus()
        OnClick(submitCoinButton)
        OnClick(recordButton)
        OnClick(signTextView)
        OnClick(textLendCoin)
        OnClick(editTitleView)
        initWindowSize()
        coinDialog = CoinSignDialog(context, R.style.ActionSheetDialogStyle, screenWidth, screenHeight)
    }

    // "true" means the user has already signed in
    override fun onSignState(any: Any) {
        if (any == "true") {
            signTextView.text = "已签到"
            signTextView.backgroundResource = R.drawable.shape_gray_backgroud
            // An empty listener replaces the dispatching one, so taps on an already signed-in
            // button do nothing.
            signTextView.setOnClickListener { }
        } else {
            // Reinstalls the dispatching listener, because an earlier "true" state may have
            // replaced it with an empty one.
            OnClick(signTextView)
            signTextView.text = "签到"
            signTextView.backgroundResource = R.drawable.shape_orange_backgroud
        }
    }

    override fun onStart(any: Any) {
    }

    override fun onNext(any: Any) {
    }

    override fun onCoinLoaded(any: Any) {
        // The cast throws ClassCastException if the presenter passes anything other than
        // GetCoinBeen; this shows totalJifen, whereas onSignSuccess shows enableJifen.
        val tempData = any as GetCoinBeen
        coinNumView.text = tempData.totalJifen
    }

    override fun onFinish(any: Any) {
    }

    override fun onSignSuccess(any: Any) {
        // Updates the balance and disables the button in the same way as the signed-in branch of
        // onSignState, then shows the dialog with the streak length and the new balance.
        val tempData = any as CoinSignBeen
        coinNumView.text = tempData.enableJifen
        signTextView.text = "已签到"
        signTextView.backgroundResource = R.drawable.shape_gray_backgroud
        signTextView.setOnClickListener {}
        coinDialog.setButtonText("确定")
        coinDialog.setContinuityText("你已连续签到${tempData.continuous}天")
        coinDialog.setCoinNumText("当前可币${tempData.enableJifen}")
        coinDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because initTitleViews and initViews use the injected
        // fields.
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching keeps the presenter from calling back into a destroyed activity, and the null
        // check makes a repeated call harmless.
        if (signPresenter != null) {
            signPresenter!!.detachView()
            signPresenter = null
        }
    }

    @Subscribe
    fun onMessageEvent(event: UpDataCoinChangeBus?) {
        if (event != null) {
            // The displayed text must parse as an integer, or parseInt throws
            // NumberFormatException, for example on empty text. Example: a shown balance of 120
            // and a coinNum of 30 give 90.
            val coinNums = Integer.parseInt(coinNumView.text.toString())
            coinNumView.text = "${coinNums - event.coinNum}"
        }
    }

}
