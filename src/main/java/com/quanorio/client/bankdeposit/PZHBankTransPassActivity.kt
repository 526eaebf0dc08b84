/*
 * Shows a titled web page built from two IntentHelper extras, "titleWeb" for the title and
 * "urlWeb" for the content. The "urlWeb" text is not loaded as an address: it is wrapped as the
 * body of an HTML page and then handed to WebLoader along with the web view and its progress bar.
 * onCreate must inject the views and call initTitleViews before loadWebPage, because loadWebPage
 * writes titleView.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.webactivity.WebLoader

@LayoutInject(R.layout.activity_web_ps)
class PZHBankTransPassActivity : BaseQuanorioActivity() {

    @ViewInject(R.id.web_detail)
    private var webView: WebView? = null
    @ViewInject(R.id.web_progressbar)
    private var progressBar: ProgressBar? = null
    /**
     * Both fields are filled only in loadWebPage, from the extras.
     */
    private var url = ""
    private var pageTitle = ""

    override fun OnClick(view: View?) {
        TODO("not implemented")
    }

    fun loadWebPage(){
        pageTitle = IntentHelper.getInstance().getExtra("titleWeb") as String
        url = IntentHelper.getInstance().getExtra("urlWeb") as String
        titleView!!.text = pageTitle
        // open links in the same page instead of a new window
        val mUrl = url.replace("_blank", "_self")
        // The extra is placed as body markup, so for example a value holding `<a target="_blank">`
        // is shown as a same-page link `<a target="_self">`; the replace acts on every "_blank" in
        // the text.
        val content = "<html><body>$mUrl</body></html>"
        // WebLoader receives the activity, the view, the built HTML and the progress bar, and does
        // the rendering.
        WebLoader.getInstance().load(this@PZHBankTransPassActivity, webView,
                1, content, progressBar, 1)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ActivityHelper.inject(this)
        initTitleViews()
        loadWebPage()
    }
}
