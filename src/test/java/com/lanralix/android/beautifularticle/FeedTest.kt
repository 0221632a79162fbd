/*
 * Tests the main feed, whose rows are DetailEntity sentences that a first start imports from the
 * asset aa.data in file order. The tests check that pages load ten rows at a time and that refresh
 * and retry reload from the store. They also cover the row buttons, the fast-click guard, the
 * offline snackbar, moving old loved rows into LoveEntity and removing observers on destroy. Most
 * tests start from AppDriver.feed() and compare the adapter's words with the corpus lines by
 * position.
 */
package com.lanralix.android.beautifularticle

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drakeet.multitype.MultiTypeAdapter
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.detail.DetailActivity
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.entity.LoveEntity
import com.lanralix.android.beautifularticle.main.MainActivity
import com.lanralix.android.beautifularticle.main.MainViewModel
import com.lanralix.android.beautifularticle.main.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File


class FeedTest : AppTest() {

    /**
     * Lazy because the Robolectric application only exists once a test runs; holds the asset's
     * lines in order, which the tests expect the feed to show.
     */
    private val corpus by lazy {
        RuntimeEnvironment.getApplication().assets.open("aa.data").bufferedReader().readLines()
    }

    /**
     * Every adapter item is cast to DetailEntity, so an item of another type would make the helper
     * throw.
     */
    private fun words(feed: MainActivity) =
        (AppDriver.recycler(feed, R.id.main_recycler_view).adapter as MultiTypeAdapter).items
            .map { (it as DetailEntity).word }

    private fun rowButton(feed: MainActivity, position: Int, id: Int): View =
        AppDriver.row(AppDriver.recycler(feed, R.id.main_recycler_view), position).findViewById(id)

    @Test
    fun feedShowsTheFirstPageAndScrollingAppendsTheNextOnce() {
        val feed = AppDriver.feed()
        // The first page is exactly the first ten lines, in file order.
        assertEquals(corpus.take(10), words(feed))
        val recycler = AppDriver.recycler(feed, R.id.main_recycler_view)
        // Eight screen heights is enough to reach the end of the first page and trigger a load of
        // more rows.
        recycler.scrollBy(0, recycler.height * 8)
        AppDriver.idleUntil { words(feed).size > 10 }
        // Exactly twenty rows: the second page is appended once and not added twice.
        assertEquals(corpus.take(20), words(feed))
    }

    @Test
    fun tappingARowOpensItsDetail() {
        val feed = AppDriver.feed()
        AppDriver.tap(AppDriver.row(AppDriver.recycler(feed, R.id.main_recycler_view), 1))
        val detail = AppDriver.follow(feed)
        assertTrue(detail is DetailActivity)
        assertEquals(corpus[1], detail.findViewById<AppCompatTextView>(R.id.detail_description_view).text.toString())
    }

    @Test
    fun loveButtonTogglesTheSentenceInLoveEntity() {
        val feed = AppDriver.feed()
        // Each tap waits 1000 ms first, so the second love is not refused by the fast-click guard.
        AppDriver.tap(rowButton(feed, 0, R.id.item_sentence_love_view))
        AppDriver.tap(rowButton(feed, 2, R.id.item_sentence_love_view))
        AppDriver.idleUntil { AppDriver.lovedWords().size == 2 }
        // The stored loved words are expected in the order the rows were loved.
        assertEquals(listOf(corpus[0], corpus[2]), AppDriver.lovedWords())
        // A second tap on row 0 unloves it, and row 2 stays loved.
        AppDriver.tap(rowButton(feed, 0, R.id.item_sentence_love_view))
        AppDriver.idleUntil { AppDriver.lovedWords().size == 1 }
        assertEquals(listOf(corpus[2]), AppDriver.lovedWords())
    }

    @Test
    fun aSecondTapInsideTheIntervalIsRefused() {
        val feed = AppDriver.feed()
        val menu = feed.findViewById<View>(R.id.main_menu_view)
        AppDriver.tap(menu)
        AppDriver.pass(100)
        // This click comes 110 ms after the accepted one (10 ms inside tap plus 100 ms), under the
        // 500 ms interval, so it must start nothing.
        menu.performClick()
        assertEquals(SettingActivity::class.java.name, AppDriver.nextIntent(feed).component!!.className)
        // Only one intent was recorded: nextIntent took the first tap's intent, and the refused
        // click added none.
        assertNull(shadowOf(feed).nextStartedActivity)
        AppDriver.pass(500)
        // About 610 ms (10 + 100 + 500) have now passed since the last accepted tap, so this click
        // is accepted.
        menu.performClick()
        assertEquals(SettingActivity::class.java.name, AppDriver.nextIntent(feed).component!!.className)
    }

    @Test
    fun emptyStoreShowsRetryAndRetryLoadsOnceFilled() {
        // MainActivity is started without LaunchActivity, so no corpus is imported and the store
        // is empty.
        val feed = AppDriver.start(MainActivity::class.java)
        val retry = feed.findViewById<View>(R.id.retry_view)
        AppDriver.idleUntil { retry.visibility == View.VISIBLE }
        ObjectBox.boxStore.boxFor(DetailEntity::class.java).put(DetailEntity(0, "一句", 0, 0, "", false))
        AppDriver.tap(retry)
        AppDriver.waitForRows(feed)
        assertEquals(listOf("一句"), words(feed))
        // The retry view must hide once rows arrive.
        assertEquals(View.GONE, retry.visibility)
    }

    @Test
    fun pullToRefreshReloadsTheStore() {
        val feed = AppDriver.feed()
        val box = ObjectBox.boxStore.boxFor(DetailEntity::class.java)
        // The store is emptied and holds a single new sentence, so the feed must replace its rows,
        // not append to them.
        box.removeAll()
        box.put(DetailEntity(0, "新的一句", 0, 0, "", false))
        val refresh = pull(feed)
        AppDriver.idleUntil { words(feed) == listOf("新的一句") }
        // The spinner must be turned off once the reload finishes.
        assertTrue(!refresh.isRefreshing)
    }

    @Test
    fun loadMoreAfterAPullToRefreshAppendsTheSecondPageAgain() {
        val feed = AppDriver.feed()
        val recycler = AppDriver.recycler(feed, R.id.main_recycler_view)
        recycler.scrollBy(0, recycler.height * 8)
        AppDriver.idleUntil { words(feed).size > 10 }
        // The list is brought back to the top before the pull, where a user would pull.
        recycler.scrollToPosition(0)
        pull(feed)
        // After the pull the feed is back to a single page of ten rows.
        AppDriver.idleUntil { words(feed).size == 10 }
        recycler.scrollBy(0, recycler.height * 8)
        AppDriver.idleUntil { words(feed).size > 10 }
        // Loading more after a refresh must bring back the second page, not a third one.
        assertEquals(corpus.take(20), words(feed))
    }

    /** What the layout does at the end of a pull: spinner on, then its listener. */
    private fun pull(feed: MainActivity): SwipeRefreshLayout {
        // The layout's private listener field mListener is read by reflection; if the library
        // renames it, getDeclaredField throws NoSuchFieldException.
        val refresh = feed.findViewById<SwipeRefreshLayout>(R.id.main_swip_refresh_layout)
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return refresh
    }

    @Test
    fun offlineShowsTheSnackbarAndStillLoads() {
        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, DevUtil.isConnected() sees null, which is not true, and reports
        // the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val feed = AppDriver.feed()
        assertEquals("网络链接不上", AppDriver.snackbarText(feed))
        // The snackbar shows, but the rows still come from the local store.
        assertEquals(corpus.take(10), words(feed))
    }

    @Test
    fun oldLovedRowsAreCopiedToLoveEntityOnce() {
        // A DetailEntity row of the old kind, with its last constructor argument true, is stored
        // before the feed starts.
        ObjectBox.boxStore.boxFor(DetailEntity::class.java).put(DetailEntity(0, "旧的心动", 5, 6, "", true))
        val feed = AppDriver.start(MainActivity::class.java)
        AppDriver.waitForRows(feed)
        val loved = ObjectBox.boxStore.boxFor(LoveEntity::class.java).all
        assertEquals(listOf("旧的心动"), loved.map { it.word })
        // The copied LoveEntity keeps the value 5 given to the old row as its createdAt.
        assertEquals(5L, loved[0].createdAt)
        AppDriver.start(MainActivity::class.java).also { AppDriver.waitForRows(it) }
        // A second start must not copy the old row again, so there is still one LoveEntity.
        assertEquals(1, ObjectBox.boxStore.boxFor(LoveEntity::class.java).all.size)
    }

    @Test
    fun copyPutsTheSentenceOnTheClipboard() {
        val feed = AppDriver.feed()
        AppDriver.tap(rowButton(feed, 3, R.id.item_sentence_copy_view))
        val clipboard = feed.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Row 3's sentence must be on the clipboard as the first item of the primary clip.
        assertEquals(corpus[3], clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("文字已经复制完成,赶快去粘贴分享把", ShadowToast.getTextOfLatestToast())
        // the interstitial a copy may show saves and shares nothing when it closes
        feed.mInterstitialAd!!.adListener.onAdClosed()
        AppDriver.pass(100)
        // Closing the ad after a copy must leave the image folder empty or missing and start no
        // activity.
        assertNull(File(feed.getExternalFilesDir("article"), "china_poem").listFiles())
        assertNull(shadowOf(feed).nextStartedActivity)
    }

    @Test
    fun destroyingTheFeedRemovesItsObservers() {
        // An activity controller is used so the test can drive pause, stop and destroy itself.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A ViewModelProvider on the same activity returns the MainViewModel instance the activity
        // holds.
        val model = ViewModelProvider(controller.get()).get(MainViewModel::class.java)
        controller.pause().stop().destroy()
        assertFalse(model.getArticleList().hasObservers() || model.loadMoreArticleList().hasObservers())
    }

    @Test
    fun saveWritesAPngOnlyWithThePermission() {
        val feed = AppDriver.feed()
        val folder = File(feed.getExternalFilesDir("article"), "china_poem")
        // Without the permission the tap only requests it and writes nothing.
        AppDriver.tap(rowButton(feed, 0, R.id.item_sentence_save_view))
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(feed).lastRequestedPermission.requestedPermissions[0])
        assertNull(folder.listFiles())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppDriver.tap(rowButton(feed, 0, R.id.item_sentence_save_view))
        AppDriver.idleUntil { AppDriver.snackbarText(feed) == "保存成功" }
        // single() throws unless exactly one file was written, so this also checks that one save
        // makes one file.
        assertTrue(folder.listFiles()!!.single().name.endsWith(".png"))
    }

    @Test
    fun shareSendsThePngThroughTheFileProvider() {
        // The permission is granted first, so the share tap goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feed = AppDriver.feed()
        AppDriver.tap(rowButton(feed, 0, R.id.item_sentence_share_view))
        val chooser = AppDriver.nextIntent(feed)
        assertSharesAPng(chooser, File(feed.getExternalFilesDir("article"), "china_poem"))
    }

    companion object {
        /** The chooser wraps an ACTION_SEND of the provider's uri for a PNG in [folder]. */
        fun assertSharesAPng(chooser: Intent, folder: File) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("content", uri.scheme)
            assertEquals("com.lanralix.android.beautifularticle.provider", uri.authority)
            // The uri's last segment is taken as the file name inside [folder].
            val png = File(folder, uri.lastPathSegment!!)
            // File.length() returns 0 for a missing file, so a length above zero also proves the
            // file exists.
            assertTrue(png.name.endsWith(".png") && png.length() > 0)
        }
    }
}
