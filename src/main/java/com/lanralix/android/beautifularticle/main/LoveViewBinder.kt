/*
 * Binds LoveEntity items to list rows for a MultiType adapter, showing each item's sentence and
 * passing row taps to the supplied listener.
 */
package com.lanralix.android.beautifularticle.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.entity.LoveEntity
import com.lanralix.android.beautifularticle.utils.FastClickUtil

class LoveViewBinder(private val itemClickListener: LoveItemClickListener) :
    ItemViewBinder<LoveEntity, LoveViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_show_main, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LoveEntity) {
        holder.contentView.text = item.word
        holder.itemView.setOnClickListener {
            // Taps that come too quickly after the previous one are dropped, so a double tap
            // reports the item only once.
            if (FastClickUtil.isNotFastClick()) itemClickListener.onClick(item)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The text view is looked up once per holder, and each bind reuses it.
         */
        val contentView: AppCompatTextView = itemView.findViewById(R.id.item_sentence_text_view)
    }
    interface LoveItemClickListener {
        fun onClick(loveEntity: LoveEntity)
    }
}
