/*
 * Supplies RecyclerView holders built from the item_use_coupons layout, each looking up seven
 * TextViews. onCreateViewHolder and onBindViewHolder only forward to the public inflateHolder and
 * bindHolder. getItemCount returns 0, so a RecyclerView using this adapter never asks for a
 * holder.
 */
package com.quanorio.client.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quanorio.client.R

class MarkAdapter : RecyclerView.Adapter<MarkAdapter.ViewHolder>() {

    private var context: Context? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    fun bindHolder(holder: ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return inflateHolder(parent, viewType)
    }

    /**
     * 创建ViewHolder
     */
    fun inflateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params without adding
        // it, and RecyclerView attaches it itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_use_coupons, parent, false)
        return ViewHolder(v)

    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Each cast throws at holder creation if the layout lacks the id or the view found is not
         * a TextView.
         */
        private val nameView: TextView = v.findViewById(R.id.name) as TextView
        private val numView: TextView = v.findViewById(R.id.num) as TextView
        private val stateView: TextView = v.findViewById(R.id.state) as TextView
        private val acountView: TextView = v.findViewById(R.id.acount) as TextView
        private val plusView: TextView = v.findViewById(R.id.plus) as TextView
        private val timeView: TextView = v.findViewById(R.id.time) as TextView
        private val typeView: TextView = v.findViewById(R.id.type) as TextView
    }
}
