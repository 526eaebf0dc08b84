/*
 * Lists InformationBeen items with a type tip, title and release date on each row. getView uses
 * the view-holder pattern. A new row has its three TextViews looked up once and cached in a
 * FindInformationViewHandler tag, and a recycled row reuses that tag. Both paths then bind from
 * beens[position].
 */
package com.quanorio.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.been.jsonbeen.InformationBeen

class FindInformationAdapter(private val context : Context,var beens : ArrayList<InformationBeen>) : BaseAdapter(){

    override fun getCount(): Int {
        return beens.size
    }

    /**
     * Returns an empty string for any position, so callers that need row data must read beens
     * directly.
     */
    override fun getItem(position: Int): Any {
        return ""
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var informationViewHandler : FindInformationViewHandler? = null
        var view : View
        if (convertView == null){
            view  = LayoutInflater.from(context).inflate(R.layout.adapter_find_information,null)
            informationViewHandler = FindInformationViewHandler()
            informationViewHandler.tipView = view.findViewById(R.id.text_tip)
            informationViewHandler.titleView = view.findViewById(R.id.information_title)
            informationViewHandler.dateView = view.findViewById(R.id.information_time)
            view.tag = informationViewHandler
        } else {
            // view is non-null on both paths, so it is returned without a !! as the other adapters
            // use.
            view = convertView
            informationViewHandler = view.tag as FindInformationViewHandler
        }
        val informationBeen = beens[position]
        informationViewHandler.tipView!!.text = informationBeen.typeName
        informationViewHandler.titleView!!.text = informationBeen.title
        // releaseDate is shown as delivered, with no reformatting.
        informationViewHandler.dateView!!.text = informationBeen.releaseDate
        return view
    }

    class FindInformationViewHandler {
        var tipView : TextView? = null
        var titleView : TextView? = null
        var dateView : TextView? = null
    }

}
