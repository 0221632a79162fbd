/*
 * Runs a three-page swipeable intro and then opens MainActivity. Each selected page sets the
 * status bar color and moves the dot indicator to that page. The "go to main" view is shown only
 * while the last page is current. mCurrentPosition is written by onPageSelected and read by
 * onPageScrolled, so the view's visibility changes on the next scroll callback after a page is
 * selected. Tapping the view stores a preference flag, starts MainActivity and finishes this
 * activity.
 */
package com.lanralix.android.beautifularticle.splash

import android.graphics.Color
import android.os.Bundle
import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import com.jaeger.library.StatusBarUtil
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.app.ScopedAppActivity
import com.lanralix.android.beautifularticle.common.Constants
import com.lanralix.android.beautifularticle.main.MainActivity
import com.lanralix.android.beautifularticle.utils.FastClickUtil
import com.lanralix.android.beautifularticle.utils.SharedPreferenceUtil

class SplashActivity : ScopedAppActivity() {


    /**
     * Index of the last selected page. It starts at 0, which matches the ViewPager's first page.
     */
    private var mCurrentPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucent(this@SplashActivity, 0)
        setContentView(R.layout.activity_splash)
        initView()
    }


    private fun initView() {
        // The order of this list sets the text and color for each page index. It needs at least
        // three entries, because the adapter and onPageSelected index into it by position.
        val splashModels = listOf(
            SplashModel("人类是不可控的，但我只想爱你", "#9C27B0"),
            SplashModel("回忆酿成酒，醉倒了余生", "#FDD835"),
            SplashModel("沉默久了，会变得消沉", "#AA00FF")
        )

        // goToMain runs only when FastClickUtil.isNotFastClick() returns true.
        findViewById<AppCompatTextView>(R.id.splash_go_to_main_view).setOnClickListener {
            if (FastClickUtil.isNotFastClick()) goToMain()
        }

        val adapter = SplashFragmentAdapter(supportFragmentManager, splashModels)
        val viewPager = findViewById<ViewPager>(R.id.splash_viewpager_view)
        viewPager.adapter = adapter
        // ViewPager does not call onPageSelected for the initial page, so page 0's color is
        // applied here by hand.
        StatusBarUtil.setColor(
            this@SplashActivity,
            Color.parseColor(splashModels[0].color),
            0
        )
        viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // This checks the stored selected index, not the position argument. For example,
                // after settling on page 2 the view becomes visible and stays visible while
                // dragging back, until onPageSelected changes mCurrentPosition.
                if (mCurrentPosition == 2) {
                    findViewById<AppCompatTextView>(R.id.splash_go_to_main_view).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatTextView>(R.id.splash_go_to_main_view).visibility = View.GONE
                }
            }

            // Keeps mCurrentPosition, the status bar color and the indicator dots in step with the
            // newly selected page.
            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
                StatusBarUtil.setColor(
                    this@SplashActivity,
                    Color.parseColor(splashModels[position].color),
                    0
                )
                setIndicator(position)
            }
        })
    }

    private fun goToMain() {
        // The flag is saved before leaving. finish() takes the splash off the back stack, so Back
        // from MainActivity does not return here.
        SharedPreferenceUtil.put(Constants.IS_SPLASH_SHOW, true)
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    /**
     * Gives the white drawable to the dot for the given position and the gray drawable to the
     * other two. Any position outside 0..2 matches no branch and changes nothing.
     */
    private fun setIndicator(position: Int) {
        when (position) {
            0 -> {
                findViewById<View>(R.id.splash_indicator_0_view).background =
                    getDrawable(R.drawable.splash_checked_white)
                findViewById<View>(R.id.splash_indicator_1_view).background =
                    getDrawable(R.drawable.splash_checked_gray)
                findViewById<View>(R.id.splash_indicator_2_view).background =
                    getDrawable(R.drawable.splash_checked_gray)
            }
            1 -> {
                findViewById<View>(R.id.splash_indicator_0_view).background =
                    getDrawable(R.drawable.splash_checked_gray)
                findViewById<View>(R.id.splash_indicator_1_view).background =
                    getDrawable(R.drawable.splash_checked_white)
                findViewById<View>(R.id.splash_indicator_2_view).background =
                    getDrawable(R.drawable.splash_checked_gray)
            }
            2 -> {
                findViewById<View>(R.id.splash_indicator_0_view).background =
                    getDrawable(R.drawable.splash_checked_gray)
                findViewById<View>(R.id.splash_indicator_1_view).background =
                    getDrawable(R.drawable.splash_checked_gray)
                findViewById<View>(R.id.splash_indicator_2_view).background =
                    getDrawable(R.drawable.splash_checked_white)
            }
        }
    }
}
