/*
 * Binds each DetailEntity to a list row in a MultiType adapter. onCreateViewHolder inflates
 * item_show_detail and looks up both views once per holder. onBindViewHolder then sets the title
 * from word and loads picUrl through Fresco.
 */
package com.lanralix.android.beautifularticle.detail

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.entity.DetailEntity

class DetailViewBinder : ItemViewBinder<DetailEntity, DetailViewBinder.ViewHolder>(){

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imageView : SimpleDraweeView = itemView.findViewById(R.id.item_detail_image_view)
        val titleView : AppCompatTextView = itemView.findViewById(R.id.item_detail_name_view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DetailEntity) {
        holder.titleView.text = item.word

        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(item.picUrl))
            .setResizeOptions(
                ResizeOptions.forDimensions(
                    holder.imageView.width,
                    holder.imageView.height
                )
            )
            .build()

        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .build()

        // A new controller replaces a recycled row's earlier request, so the row shows this item's
        // image.
        holder.imageView.controller = controller

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        val view = inflater.inflate(R.layout.item_show_detail, parent, false)
        return ViewHolder(view)
    }
}
