package com.lanralix.android.beautifularticle.utils

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Telephony

import com.lanralix.android.beautifularticle.app.BeautifulArticleApplication

/**
 * What the device offers now: a network, and a default SMS app.
 */
object DevUtil {

    fun isConnected(): Boolean {
        val manager = BeautifulArticleApplication.instance
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * The package of the default SMS app, or null when there is none.
     */
    val messagePackage: String?
        get() = Telephony.Sms.getDefaultSmsPackage(BeautifulArticleApplication.instance)
}
