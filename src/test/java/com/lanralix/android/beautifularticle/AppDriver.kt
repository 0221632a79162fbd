package com.lanralix.android.beautifularticle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.entity.LoveEntity
import com.lanralix.android.beautifularticle.launch.LaunchActivity
import com.lanralix.android.beautifularticle.main.MainActivity
import org.junit.Assert.assertTrue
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
            pass(10)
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
    fun tap(view: View) {
        pass(1000)
        assertTrue(view.performClick())
        pass(10)
    }

    fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    /** A first start: LaunchActivity imports the corpus; returns the activity it opens next. */
    fun firstStart(): Activity {
        val launch = start(LaunchActivity::class.java)
        pass(1500)
        return follow(launch)
    }

    /** The feed after a first start, opened as the intro's button opens it. */
    fun feed(): MainActivity {
        nextIntent(start(LaunchActivity::class.java).also { pass(1500) })
        return start(MainActivity::class.java).also { waitForRows(it) }
    }

    fun recycler(activity: Activity, id: Int): RecyclerView = activity.findViewById(id)

    fun waitForRows(feed: MainActivity) =
        idleUntil { recycler(feed, R.id.main_recycler_view).adapter!!.itemCount > 0 }

    /** Scrolls row [position] into view and returns it. */
    fun row(recycler: RecyclerView, position: Int): View {
        recycler.scrollToPosition(position)
        pass(100)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The text of the snackbar the activity shows, or null. */
    fun snackbarText(activity: Activity): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.text?.toString()

    /** The words of the stored LoveEntity rows that are loved. */
    fun lovedWords(): List<String> =
        ObjectBox.boxStore.boxFor(LoveEntity::class.java).all.filter { it.isLoved }.map { it.word }
}
