/*
 * Follows a first launch from start to finish. LaunchActivity imports every line of aa.data into
 * DetailEntity rows, sets IS_DATA_INITED and opens SplashActivity. Paging the intro changes the
 * status bar colour and indicators, and the go button only appears on the last page. Tapping the
 * button sets IS_SPLASH_SHOW and opens MainActivity. A second launch goes straight to the feed and
 * leaves the stored rows as they were.
 */
package com.lanralix.android.beautifularticle

import android.graphics.Color
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.common.Constants
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.launch.LaunchActivity
import com.lanralix.android.beautifularticle.main.MainActivity
import com.lanralix.android.beautifularticle.splash.SplashActivity
import com.lanralix.android.beautifularticle.utils.SharedPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf


class LaunchTest : AppTest() {

    /**
     * The ids of the stored rows; if they stay equal across a second launch, no rows were removed
     * or added again.
     */
    private fun storedIds() = ObjectBox.boxStore.boxFor(DetailEntity::class.java).all.map { it.id }

    @Test
    fun firstStartImportsTheCorpusThenTheIntroLeadsToTheFeedOnce() {
        val splash = AppDriver.firstStart()
        val lines = RuntimeEnvironment.getApplication().assets.open("aa.data").bufferedReader().readLines()
        // Every asset line is stored, in file order.
        assertEquals(lines, ObjectBox.boxStore.boxFor(DetailEntity::class.java).all.map { it.word })
        assertTrue(SharedPreferenceUtil.getBoolean(Constants.IS_DATA_INITED))
        assertTrue(splash is SplashActivity)

        val button = splash.findViewById<View>(R.id.splash_go_to_main_view)
        assertEquals(View.GONE, button.visibility)
        val pager = splash.findViewById<ViewPager>(R.id.splash_viewpager_view)
        // Jumping to the page without smooth scrolling skips the animation, and the 100 ms pass
        // lets the page-change handling run.
        pager.setCurrentItem(1, false)
        AppDriver.pass(100)
        assertEquals(Color.parseColor("#FDD835"), splash.window.statusBarColor)
        // On page 1 of the three the button stays hidden.
        assertEquals(View.GONE, button.visibility)
        pager.setCurrentItem(2, false)
        AppDriver.pass(100)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(Color.parseColor("#AA00FF"), splash.window.statusBarColor)
        assertEquals(R.drawable.splash_checked_white,
            shadowOf(splash.findViewById<View>(R.id.splash_indicator_2_view).background).createdFromResId)
        assertEquals(R.drawable.splash_checked_gray,
            shadowOf(splash.findViewById<View>(R.id.splash_indicator_0_view).background).createdFromResId)
        // The intro flag stays false until the button is tapped.
        assertFalse(SharedPreferenceUtil.getBoolean(Constants.IS_SPLASH_SHOW))

        AppDriver.tap(button)
        assertEquals(MainActivity::class.java.name, AppDriver.nextIntent(splash).component!!.className)
        assertTrue(SharedPreferenceUtil.getBoolean(Constants.IS_SPLASH_SHOW))

        val ids = storedIds()
        val again = AppDriver.start(LaunchActivity::class.java)
        // The same 1500 ms wait as a first start before LaunchActivity sends its intent.
        AppDriver.pass(1500)
        assertEquals(MainActivity::class.java.name, AppDriver.nextIntent(again).component!!.className)
        assertEquals(ids, storedIds())
    }
}
