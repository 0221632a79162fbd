package com.lanralix.android.beautifularticle

import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.launch.LaunchActivity
import com.lanralix.android.beautifularticle.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun firstStartImportsEachLineOfTheCorpus() {
        val launch = AppDriver.start(LaunchActivity::class.java)
        AppDriver.pass(1500)
        val next = AppDriver.nextIntent(launch)
        val lines = RuntimeEnvironment.getApplication().assets.open("aa.data").bufferedReader().readLines()
        val stored = ObjectBox.boxStore.boxFor(DetailEntity::class.java).all
        assertEquals(lines, stored.map { it.word })
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }
}
