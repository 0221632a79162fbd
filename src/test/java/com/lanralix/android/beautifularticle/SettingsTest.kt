/*
 * Tests the settings screen that the feed's menu button opens. Rate-us, share and feedback only
 * work when some installed app can take their intent. The test fakes such an app by registering an
 * activity and an intent filter in Robolectric's package manager. The favourites screen must list
 * the loved sentences and open them, or show its empty view when none are loved.
 */
package com.lanralix.android.beautifularticle

import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanralix.android.beautifularticle.detail.DetailActivity
import com.lanralix.android.beautifularticle.main.LovedActivity
import com.lanralix.android.beautifularticle.main.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony

class SettingsTest : AppTest() {

    /** The feed's menu button opens the settings. */
    private fun settings(): SettingActivity {
        // Each call builds a fresh feed and then follows the menu tap to SettingActivity.
        val feed = AppDriver.feed()
        AppDriver.tap(feed, R.id.main_menu_view)
        return AppDriver.follow(feed) as SettingActivity
    }

    /** Installs an app that takes [action] with [scheme] or [type]. */
    private fun installHandler(action: String, scheme: String? = null, type: String? = null) {
        // A made-up component that exists only in Robolectric's package manager.
        val app = ComponentName("com.example.handler", "com.example.handler.Main")
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addActivityIfNotPresent(app)
        packageManager.addIntentFilterForActivity(app, IntentFilter(action).apply {
            // Implicit intents sent with startActivity carry CATEGORY_DEFAULT, so the filter must
            // include it to match.
            addCategory(Intent.CATEGORY_DEFAULT)
            scheme?.let { addDataScheme(it) }
            type?.let { addDataType(it) }
        })
        // An SMS handler is also made the default SMS package, so
        // Telephony.Sms.getDefaultSmsPackage, which DevUtil.messagePackage reads, no longer
        // returns null.
        if (scheme == "smsto") ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
    }

    @Test
    fun settingsShowTheVersionRateUsAndClose() {
        val settings = settings()
        // The expected text includes the version name, so this line must change whenever the
        // version does.
        assertEquals("美图美文 1.0.6 版本", settings.findViewById<AppCompatTextView>(R.id.setting_version_view).text.toString())
        // without a store app the tap does nothing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        AppDriver.tap(settings, R.id.setting_rate_us_view)
        // With activity checking on and no market handler installed, the tap must not record any
        // started activity.
        assertNull(shadowOf(settings).nextStartedActivity)
        installHandler(Intent.ACTION_VIEW, scheme = "market")
        AppDriver.tap(settings, R.id.setting_rate_us_view)
        val rate = AppDriver.nextIntent(settings)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The rate intent opens the store page of the app's own package.
        assertEquals(Uri.parse("market://details?id=com.lanralix.android.beautifularticle"), rate.data)
        AppDriver.tap(settings, R.id.setting_close_view)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun shareToAFriendNeedsAnSmsApp() {
        val settings = settings()
        AppDriver.tap(settings, R.id.setting_share_friend_view)
        // With no default SMS package, the tap shows the snackbar instead of starting an activity.
        assertEquals("没有短信应用", AppDriver.snackbarText(settings))

        installHandler(Intent.ACTION_SENDTO, scheme = "smsto")
        AppDriver.tap(settings, R.id.setting_share_friend_view)
        // The intent sent is a chooser, and the SMS intent is read from its EXTRA_INTENT.
        val sms = AppDriver.nextIntent(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto", sms.data!!.scheme)
    }

    @Test
    fun feedbackMailCarriesTheDevice() {
        // A handler for ACTION_SEND with type plain/text is installed before the settings open.
        installHandler(Intent.ACTION_SEND, type = "plain/text")
        val settings = settings()
        AppDriver.tap(settings, R.id.setting_feed_back_view)
        val email = AppDriver.nextIntent(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text itself is the failure message, so a failed check prints the whole mail body.
        assertTrue(text, text.contains(Build.MODEL) && text.contains(Build.VERSION.RELEASE))
    }

    @Test
    fun favouritesListTheLovedSentencesAndOpenThem() {
        val feed = AppDriver.feed()
        val recycler = AppDriver.recycler(feed, R.id.main_recycler_view)
        AppDriver.tap(AppDriver.row(recycler, 0).findViewById(R.id.item_sentence_love_view))
        AppDriver.tap(AppDriver.row(recycler, 1).findViewById(R.id.item_sentence_love_view))
        // Both loves must be stored before the favourites screen opens.
        AppDriver.idleUntil { AppDriver.lovedWords().size == 2 }
        AppDriver.tap(feed, R.id.main_menu_view)
        val settings = AppDriver.follow(feed)
        AppDriver.tap(settings, R.id.setting_favourite_view)
        val loved = AppDriver.follow(settings) as LovedActivity
        val list = AppDriver.recycler(loved, R.id.love_recycler_view)
        // Waits because the favourites list fills after the screen starts.
        AppDriver.idleUntil { list.adapter!!.itemCount == 2 }
        val texts = (0..1).map {
            AppDriver.row(list, it).findViewById<AppCompatTextView>(R.id.item_sentence_text_view).text.toString()
        }
        // The list shows the loved sentences in the same order as the stored rows.
        assertEquals(AppDriver.lovedWords(), texts)

        AppDriver.tap(AppDriver.row(list, 1))
        val detail = AppDriver.follow(loved) as DetailActivity
        assertEquals(texts[1], detail.findViewById<AppCompatTextView>(R.id.detail_description_view).text.toString())
        // A sentence opened from the favourites must show the loved icon.
        assertEquals(R.mipmap.icon_loved, shadowOf(detail.findViewById<android.widget.ImageView>(R.id.detail_love_view).drawable).createdFromResId)
    }

    @Test
    fun favouritesWithNothingLovedShowTheEmptyViewAndClose() {
        val settings = settings()
        AppDriver.tap(settings, R.id.setting_favourite_view)
        val loved = AppDriver.follow(settings)
        AppDriver.idleUntil { loved.findViewById<View>(R.id.love_empty_view).visibility == View.VISIBLE }
        // With nothing loved, the list is hidden while the empty view shows.
        assertEquals(View.GONE, loved.findViewById<RecyclerView>(R.id.love_recycler_view).visibility)
        AppDriver.tap(loved, R.id.love_close_view)
        assertTrue(loved.isFinishing)
    }
}
