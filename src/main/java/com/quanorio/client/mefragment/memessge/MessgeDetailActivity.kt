/*
 * Shows the details of one item, either a system message or a news item, depending on an intent
 * extra. onCreate injects the views, reads the extras and attaches a MessgeDetailPresenter to this
 * activity. It then asks the presenter for one of two requests, and the answers come back through
 * the MessageView callbacks. onStart fills either the plain text views inside the scroll view or
 * an HTML web view, and onFinish switches to the no-network state. The presenter is attached and
 * started before any request is sent, and it is detached in onDestroy.
 */
package com.quanorio.client.mefragment.memessge

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.GetNewInfoBeen
import com.quanorio.client.been.jsonbeen.MsgDetailBeen
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.mefragment.memessge.message.MessageView
import com.quanorio.client.mefragment.memessge.message.MessgeDetailPresenter
import com.quanorio.client.weight.ReboundScrollView

@LayoutInject(R.layout.activity_msg_detail)
class MessgeDetailActivity : BaseQuanorioActivity(), MessageView {

    @ViewInject(R.id.msg_detail_title)
    private var title: TextView? = null

    @ViewInject(R.id.msg_detail_time)
    private var time: TextView? = null

    @ViewInject(R.id.msg_detail_content)
    private var content: TextView? = null

    @ViewInject(R.id.msg_detail_from)
    private var from: TextView? = null

    @ViewInject(R.id.msg_detail_from_time)
    private var fromTime: TextView? = null

    @ViewInject(R.id.web_msg_content)
    private var webContent: WebView? = null

    @ViewInject(R.id.scrollView)
    private var scrollView: ReboundScrollView? = null

    /**
     * Holds the id passed in the "msgdetail" extra. getMessageId and getNewsId both return it, so
     * the same extra is the id for either kind of request.
     */
    private var msgDetail: String = "";
    /**
     * Starts as "1" but is always overwritten in initData from the "msgIndex" extra.
     */
    private var msgIndex = "1"

    /**
     * Collects the HTML page that onStart builds for news content.
     */
    private val htmlBuffer: StringBuffer = StringBuffer()

    private var presenter: MessgeDetailPresenter? = null
    override fun getMessageId(): String {
        return msgDetail;
    }

    override fun getNewsId(): String {
        return msgDetail
    }

    /**
     * Reached through notifyA when the model reports a failure or a message-detail business error.
     * Nothing changes on screen.
     */
    override fun onNext(data: Any) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initData()
    }

    fun initData() {
        titleView!!.text = "消息详情"
        // Both extras are cast to String, so a missing or non-string extra throws here.
        msgIndex = IntentHelper.getInstance().getExtra("msgIndex") as String
        msgDetail = IntentHelper.getInstance().getExtra("msgdetail") as String
        initListViews()
        initNoWorkViews()
        // attachView must run before start, because start gives the presenter to the model as its
        // listener. The requests below need the context and subscription that start passes to the
        // model.
        presenter = MessgeDetailPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        if (!UtilTools.isNetworkConnected(context)) {
            // When offline, no request is sent. The retry listener installed below can send it
            // later.
            showNoWorkState(2)
        } else {
            // "1" means a system message, anything else a news item
            if (msgIndex == "1") {
                presenter!!.requestMsgDetail()
            } else {
                presenter!!.requestNewsInfo()
            }
        }

        OnClick(netWorkButton)
    }

    /**
     * Installs a listener on the given view instead of handling a click directly. Only a click on
     * netWork_btn repeats the request, using the same msgIndex choice as initData.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            when (v.id) {
                // retry the request that failed
                R.id.netWork_btn -> {
                    if (msgIndex == "1") {
                        presenter!!.requestMsgDetail()
                    } else {
                        presenter!!.requestNewsInfo()
                    }
                }
            }
        }
    }

    /**
     * Receives parsed beans from the presenter's notifyB, and the bean's runtime type decides
     * which layout is shown.
     */
    override fun onStart(data: Any) {
        showNoWorkState(1)
        if (data is MsgDetailBeen) {
            val msgDetailBeen = data
            title!!.text = msgDetailBeen.msgTitle
            // sendDate is formatted twice: with a dashed pattern for the header and with a
            // year/month/day character pattern for the sender line.
            time!!.text = UtilTools.formatDate(msgDetailBeen.sendDate, "yyyy-MM-dd")
            content!!.text = msgDetailBeen.msgContent
            from!!.text = msgDetailBeen.senderName
            fromTime!!.text = UtilTools.formatDate(msgDetailBeen.sendDate, "yyyy年MM月dd日")
            webContent!!.visibility = View.GONE
            scrollView!!.visibility = View.VISIBLE
        }
        if (data is GetNewInfoBeen) {
            val msgDetailBeen = data
            title!!.text = msgDetailBeen.title
            // releaseDate is shown exactly as it was received, with no formatting.
            time!!.text = msgDetailBeen.releaseDate
            from!!.visibility = View.GONE
            fromTime!!.visibility = View.GONE
            content!!.visibility = View.GONE
            // news content is HTML; images are scaled to the page width
            htmlBuffer.append("<html>")
            htmlBuffer.append("<style>")
            htmlBuffer.append("img{width: 100%;}")
            htmlBuffer.append("</style>")
            htmlBuffer.append("<body>")
            htmlBuffer.append(msgDetailBeen.content)
            htmlBuffer.append("</body>")
            htmlBuffer.append("</html>")
            webContent!!.visibility = View.VISIBLE
            scrollView!!.visibility = View.GONE
            // The charset is given inside the MIME type, so the WebView reads the page as UTF-8
            // text.
            webContent!!.loadData(htmlBuffer.toString(), "text/html; charset=UTF-8", null)
        }
    }

    /**
     * Reached through notifyN when the requester passes on a message. It shows the same state 2 as
     * being offline, where the retry button applies.
     */
    override fun onFinish(data: Any) {
        showNoWorkState(2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is cleared after detaching, so it cannot send any further request.
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }
}
