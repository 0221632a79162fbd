package com.lanralix.android.beautifularticle.utils

import android.os.SystemClock

/**
 * Debounces taps: a tap inside MIN_CLICK_INTERVAL after the last accepted one is refused.
 */
object FastClickUtil {

    private const val MIN_CLICK_INTERVAL = 500L

    private var mLastClickTime = 0L

    fun isNotFastClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return false
        }
        mLastClickTime = now
        return true
    }
}
