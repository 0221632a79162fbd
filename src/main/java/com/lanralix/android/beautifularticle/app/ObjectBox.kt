/*
 * Holds the single ObjectBox store that init builds. BeautifulArticleApplication calls init during
 * onCreate, so boxStore must not be read before then.
 */
package com.lanralix.android.beautifularticle.app

import android.content.Context

import com.lanralix.android.beautifularticle.entity.MyObjectBox

import io.objectbox.BoxStore
import io.objectbox.Factory

import java.io.InputStream

object ObjectBox {
    /**
     * Readable from anywhere but assignable only inside this object.
     */
    lateinit var boxStore: BoxStore
        private set

    fun init(context: Context) {
        val inputStreamFactory = Factory<InputStream> { context.assets.open("objectbox/data.mdb") }
        boxStore = MyObjectBox.builder()
            // add Android App Context
            .androidContext(context.applicationContext)
            .build()

    }
}
