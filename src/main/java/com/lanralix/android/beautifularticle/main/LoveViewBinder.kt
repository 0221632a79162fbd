package com.lanralix.android.beautifularticle.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.entity.LoveEntity

/**
 * Renders LoveEntity rows with the item_show_main layout; the caller supplies the click listener.
 */
class LoveViewBinder(private val itemClickListener: LoveItemClickListener) :
    ItemViewBinder<LoveEntity, LoveViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val root = inflater.inflate(R.layout.item_show_main, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LoveEntity) {
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    interface LoveItemClickListener {
        fun onClick(loveEntity: LoveEntity)
    }
}
