/*
 * Binds DetailEntity items to the item_show_main row for a MultiTypeAdapter. Each bind sets the
 * row text and tints the centre view with a colour picked from the row's adapter position. It also
 * wires five click targets to the MainItemClickListener passed in by the host, and each tap is
 * ignored unless FastClickUtil.isNotFastClick() returns true. Save and share pass the tinted
 * centre view rather than the item. Love passes the item and its position, while copy and
 * whole-row taps pass the item only.
 */
package com.lanralix.android.beautifularticle.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.utils.FastClickUtil

class MainViewBinder(private val itemClickListener: MainItemClickListener) : ItemViewBinder<DetailEntity, MainViewBinder.ViewHolder>() {
    interface MainItemClickListener {
        /**
         * position is holder.adapterPosition read when the tap happens, so it is the row's current
         * place in the adapter, or RecyclerView.NO_POSITION (-1) if the row is no longer bound to
         * one.
         */
        fun onLoveClick(detailEntity: DetailEntity, position: Int)
        fun onShareClick(view: View)
        fun onSaveClick(view: View)
        fun onCopyClick(detailEntity: DetailEntity)
        fun onClick(detailEntity: DetailEntity)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_show_main, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DetailEntity) {
        holder.contentView.text = item.word
        // Taking the position modulo 9 gives 0..8, so the colours repeat every nine rows; for
        // example, row 20 gives 2 and gets color2. A position of -1 gives -1 and falls to the else
        // branch, color0.
        holder.centerView.setBackgroundColor(getColor(holder.adapterPosition % 9, holder.contentView.context))
        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // this bind's item, so a reused view never reports the item it showed before.
        holder.itemView.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) itemClickListener.onClick(item)
        }
        holder.saveView.setOnClickListener {
            // The listener receives the view, not the DetailEntity, so the host works from what is
            // drawn on screen.
            if (FastClickUtil.isNotFastClick()) itemClickListener.onSaveClick(holder.centerView)
        }
        holder.shareView.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) itemClickListener.onShareClick(holder.centerView)
        }
        holder.loveView.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) itemClickListener.onLoveClick(item, holder.adapterPosition)
        }
        holder.copyView.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) itemClickListener.onCopyClick(item)
        }
    }

    /**
     * Maps an index to a colour resource; any value without its own branch falls back to color0.
     */
    private fun getColor(position: Int, context: Context): Int {
        return when (position) {
            0 -> ContextCompat.getColor(context, R.color.color0)
            1 -> ContextCompat.getColor(context, R.color.color1)
            2 -> ContextCompat.getColor(context, R.color.color2)
            3 -> ContextCompat.getColor(context, R.color.color3)
            4 -> ContextCompat.getColor(context, R.color.color4)
            5 -> ContextCompat.getColor(context, R.color.color5)
            6 -> ContextCompat.getColor(context, R.color.color6)
            7 -> ContextCompat.getColor(context, R.color.color7)
            8 -> ContextCompat.getColor(context, R.color.color8)
            9 -> ContextCompat.getColor(context, R.color.color9)
            else -> ContextCompat.getColor(context, R.color.color0)
        }
    }

    /**
     * Each child view is looked up once, when the holder is created, so binds only reuse these
     * references.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: AppCompatTextView = itemView.findViewById(R.id.item_sentence_text_view)
        val centerView: View = itemView.findViewById(R.id.sentence_center_view)
        val saveView: AppCompatImageView = itemView.findViewById(R.id.item_sentence_save_view)
        val shareView: AppCompatImageView = itemView.findViewById(R.id.item_sentence_share_view)
        val loveView: AppCompatImageView = itemView.findViewById(R.id.item_sentence_love_view)
        val copyView: AppCompatImageView = itemView.findViewById(R.id.item_sentence_copy_view)
    }
}
