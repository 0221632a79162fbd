/*
 * Tests the sentence detail screen reached from the feed. Its love icon must follow the stored
 * state of that sentence and toggle LoveEntity rows. Saving must wait for the storage permission
 * before writing a PNG. Sharing must send the PNG through the FileProvider. Each test builds the
 * feed with AppDriver.feed(), taps a row and starts the DetailActivity from the intent the feed
 * sent.
 */
package com.lanralix.android.beautifularticle

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lanralix.android.beautifularticle.detail.DetailActivity
import com.lanralix.android.beautifularticle.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class DetailTest : AppTest() {

    /**
     * The folder the detail screen writes images to. File.listFiles() returns null while it is
     * missing, so a null result shows nothing was saved yet.
     */
    private val folder = File(Environment.getExternalStorageDirectory(), "meitumeiwen")

    /** Taps feed row [position] and opens the DetailActivity it asks for. */
    private fun openDetail(feed: MainActivity, position: Int): DetailActivity {
        // AppDriver.tap first waits 1000 ms, so the fast-click guard accepts the tap even right
        // after an earlier one.
        AppDriver.tap(AppDriver.row(AppDriver.recycler(feed, R.id.main_recycler_view), position))
        return AppDriver.follow(feed) as DetailActivity
    }

    /**
     * Lets 100 ms pass on the main looper so a pending icon change lands, then returns the
     * resource id the drawable was built from.
     */
    private fun loveIcon(detail: DetailActivity): Int {
        AppDriver.pass(100)
        return shadowOf(detail.findViewById<ImageView>(R.id.detail_love_view).drawable).createdFromResId
    }

    @Test
    fun loveIconFollowsTheSentencesOwnRow() {
        val feed = AppDriver.feed()
        AppDriver.tap(AppDriver.row(AppDriver.recycler(feed, R.id.main_recycler_view), 0)
            .findViewById(R.id.item_sentence_love_view))
        AppDriver.idleUntil { AppDriver.lovedWords().size == 1 }

        val other = openDetail(feed, 1)
        AppDriver.idleUntil { loveIcon(other) == R.mipmap.icon_not_loved }
        // Only row 0 was loved, so the two detail screens must show different icons.
        val loved = openDetail(feed, 0)
        AppDriver.idleUntil { loveIcon(loved) == R.mipmap.icon_loved }
    }

    @Test
    fun loveButtonFlipsTheIconAndTheRow() {
        val feed = AppDriver.feed()
        val detail = openDetail(feed, 4)
        // The sentence shown on the detail screen, compared below with the words stored as loved.
        val word = detail.findViewById<AppCompatTextView>(R.id.detail_description_view).text.toString()
        AppDriver.idleUntil { loveIcon(detail) == R.mipmap.icon_not_loved }
        AppDriver.tap(detail, R.id.detail_love_view)
        // The icon must change at once after the tap, while the stored LoveEntity change is waited
        // for on the next line.
        assertEquals(R.mipmap.icon_loved, loveIcon(detail))
        AppDriver.idleUntil { AppDriver.lovedWords() == listOf(word) }
        AppDriver.tap(detail, R.id.detail_love_view)
        assertEquals(R.mipmap.icon_not_loved, loveIcon(detail))
        AppDriver.idleUntil { AppDriver.lovedWords().isEmpty() }
        // unloved stays unloved when the sentence is opened again
        AppDriver.idleUntil { loveIcon(openDetail(feed, 4)) == R.mipmap.icon_not_loved }
    }

    @Test
    fun saveAsksForThePermissionAndResumesOnceGranted() {
        val detail = openDetail(AppDriver.feed(), 0)
        AppDriver.tap(detail, R.id.detail_save_view)
        // Robolectric records the request instead of showing a dialog; its request code and
        // permissions are passed back below.
        val request = shadowOf(detail).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0])
        assertNull(folder.listFiles())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Calls the result callback directly with the original request code, as the system would
        // after the user grants.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppDriver.idleUntil { AppDriver.snackbarText(detail) == "保存成功" }
        assertEquals(1, folder.listFiles()!!.count { it.name.endsWith(".png") })
    }

    @Test
    fun shareSendsThePngThroughTheFileProvider() {
        // The permission is granted before the detail opens, so the share tap does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val detail = openDetail(AppDriver.feed(), 0)
        AppDriver.tap(detail, R.id.detail_share_view)
        FeedTest.assertSharesAPng(AppDriver.nextIntent(detail), folder)
    }
}
