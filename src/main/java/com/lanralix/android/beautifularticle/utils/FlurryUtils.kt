package com.lanralix.android.beautifularticle.utils

import com.flurry.android.FlurryAgent

/**
 * Hands the app's analytics events to Flurry's SDK.
 */
object FlurryUtils {

    fun logEvent(name: String) {
        FlurryAgent.logEvent(name)
    }
}
