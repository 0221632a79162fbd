package com.lanralix.android.beautifularticle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drives the app as Android would: activities are started from the intents the app sends, the
 * main looper runs, and the app's background work is waited for.
 */
object AppDriver {

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Runs the main looper until [done] holds, while the app's IO coroutines work. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Lets time pass on the main looper, e.g. for an animation or between two taps. */
    fun pass(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Waits for [from] to start an activity and returns the intent it sent. */
    fun nextIntent(from: Activity): Intent {
        var intent: Intent? = null
        idleUntil {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** Starts the activity that [from] asked for, as Android would. */
    fun follow(from: Activity): Activity {
        val intent = nextIntent(from)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return start(cls, intent)
    }

    /** Taps a view after a pause long enough for the app's fast-click guard. */
    fun tap(activity: Activity, id: Int) {
        pass(1000)
        val view = activity.findViewById<android.view.View>(id)
        assertNotNull(view)
        view.performClick()
    }
}
