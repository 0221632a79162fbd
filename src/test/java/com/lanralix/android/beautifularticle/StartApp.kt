package com.lanralix.android.beautifularticle

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.entity.DetailEntity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Not a test (it asserts nothing, and its name keeps it out of `mvn test`): starts the app under
 * Robolectric as Android does, from the Application and the launcher that the manifest declares,
 * follows a first start to the screen it opens, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launch = AppDriver.start(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
        show(launch)
        AppDriver.pass(1500)
        val next = AppDriver.follow(launch)
        println("imported: ${ObjectBox.boxStore.boxFor(DetailEntity::class.java).all.size} sentences")
        show(next)
    }

    private fun show(activity: Activity) {
        println("screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
