package com.lanralix.android.beautifularticle

import androidx.core.content.FileProvider
import com.lanralix.android.beautifularticle.utils.FastClickUtil
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test is a fresh start of the app: Robolectric gives it a new Application and store, and
 * this clears what a new process would not remember: the last accepted tap, and FileProvider's
 * paths, which hold the previous test's storage folders.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun freshProcess() {
        FastClickUtil::class.java.getDeclaredField("mLastClickTime").apply { isAccessible = true }.setLong(null, 0)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
