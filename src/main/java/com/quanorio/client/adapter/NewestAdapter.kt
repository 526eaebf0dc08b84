/*
 * Shows NewActivityBeen entries as rows of adapter_newest_activity, each with a state label, a
 * title and an image. New rows are inflated and tagged with a ViewHandler, and recycled rows reuse
 * the handler from the tag. Images load through AccountManager.loadImage, and Picasso is called
 * directly only to cancel a load and clear the image when the URL is empty.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.quanorio.client.R
import com.quanorio.client.account.AccountManager
import com.quanorio.client.been.jsonbeen.NewActivityBeen
import com.quanorio.client.util.StatusViews
import com.squareup.picasso.Picasso

class NewestAdapter(private val context: Context, var newActivityBeens: ArrayList<NewActivityBeen>) : BaseAdapter() {

    /**
     * The image, title and state views of one inflated row, found once and then reused.
     */
    internal class ViewHandler {
        var image: ImageView? = null
        var title: TextView? = null
        var state: TextView? = null
    }

    override fun getCount(): Int {
        return newActivityBeens.size
    }

    override fun getItem(i: Int): Any? {
        return ""
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var view = view
        val viewHandler: ViewHandler
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_newest_activity, null)
            viewHandler = ViewHandler()
            viewHandler.image = view!!.findViewById<View>(R.id.newactivity_image) as ImageView
            viewHandler.state = view.findViewById<View>(R.id.newactivity_state) as TextView
            viewHandler.title = view.findViewById<View>(R.id.newactivity_title) as TextView
            view.tag = viewHandler
        } else {
            viewHandler = view.tag as ViewHandler
        }
        val newActivityBeen = newActivityBeens[i]
        // Every view is rebound on each call, since the handler may come from a row that showed
        // another activity. The item's state goes to StatusViews.setFinishedStateText together
        // with the state view.
        StatusViews.setFinishedStateText(newActivityBeen.state, viewHandler.state!!)
        viewHandler.title!!.text = newActivityBeen.title
        // No image is requested when imgUrl is empty; a recycled row then drops the picture it
        // showed, and any request still loading into it.
        if (StringUtil.isNotEmpty(newActivityBeen.imgUrl)) {
            AccountManager.getInstance().loadImage(context, viewHandler.image!!, newActivityBeen.imgUrl)
        } else {
            Picasso.with(context).cancelRequest(viewHandler.image!!)
            viewHandler.image!!.setImageDrawable(null)
        }
        return view
    }
}
