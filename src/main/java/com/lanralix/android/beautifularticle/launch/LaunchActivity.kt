/*
 * Shows a scale-in animation on the launch text view and then routes to the intro or the feed.
 * Each onResume builds and starts a fresh animation. When it ends, the activity either navigates
 * straight away or first imports the bundled sentence file into the DetailEntity box. The
 * IS_DATA_INITED preference ties these paths together: it is written only after the import
 * finishes, so later launches skip the import. onPause cancels the animation so that a paused
 * screen does not navigate.
 */
package com.lanralix.android.beautifularticle.launch

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.jaeger.library.StatusBarUtil
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.app.ScopedAppActivity
import com.lanralix.android.beautifularticle.common.Constants
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.main.MainActivity
import com.lanralix.android.beautifularticle.splash.SplashActivity
import com.lanralix.android.beautifularticle.utils.SharedPreferenceUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchActivity : ScopedAppActivity() {

    // The running scale-in animation; onPause drops it so that only the next one navigates.
    private var mAnimator: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        StatusBarUtil.setColor(this, Color.parseColor("#008577"), 0)
    }

    override fun onResume() {
        super.onResume()
        // Both animators drive the same text view, scaling it on each axis from 0 to full size
        // over the shared one-second duration.
        val sx = ObjectAnimator.ofFloat(findViewById<AppCompatTextView>(R.id.launch_text_view), "scaleX", 0f, 1f)
        val sy = ObjectAnimator.ofFloat(findViewById<AppCompatTextView>(R.id.launch_text_view), "scaleY", 0f, 1f)
        val animator = AnimatorSet()
        // The animator is stored before it starts so that onPause can reach it.
        mAnimator = animator
        animator.duration = 1000
        animator.interpolator = DecelerateInterpolator()
        animator.playTogether(sx, sy)
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                //初始化有心情语料库
                if (SharedPreferenceUtil.getBoolean(Constants.IS_DATA_INITED)) {
                    startActivity(Intent(this@LaunchActivity, nextScreen()))
                    finish()
                } else {
                    // Navigation waits until the import has finished.
                    migrateData()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
    }

    override fun onPause() {
        super.onPause()
        // Listeners are removed before cancel because cancel also ends the animation, which would
        // otherwise run onAnimationEnd and navigate away from a paused screen.
        mAnimator?.removeAllListeners()
        mAnimator?.cancel()
    }

    // The intro until its button has stored IS_SPLASH_SHOW, the feed after that.
    private fun nextScreen() =
        if (SharedPreferenceUtil.getBoolean(Constants.IS_SPLASH_SHOW)) MainActivity::class.java else SplashActivity::class.java

    //迁移语料库
    private fun migrateData() {
        launch(Dispatchers.IO) {
            // The asset is read line by line, and each line becomes one sentence.
            val inputStream = assets.open("aa.data")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val list = ArrayList<DetailEntity>()
            bufferedReader.use {
                while (true) {
                    val text = bufferedReader.readLine() ?: break
                    // An id of 0 lets ObjectBox assign a new id on put; updatedAt starts at 0 and
                    // picUrl starts empty.
                    list.add(DetailEntity(0, text, System.currentTimeMillis(), 0, "", false))
                }
            }
            val detailEntityBox = ObjectBox.boxStore.boxFor(DetailEntity::class.java)
            // Clearing the box first means a repeated import replaces the rows instead of
            // duplicating them.
            detailEntityBox.removeAll()
            detailEntityBox.put(list)
            withContext(Dispatchers.Main) {
                // The flag is set only after the put has finished, so an import that fails runs
                // again on the next launch.
                SharedPreferenceUtil.put(Constants.IS_DATA_INITED, true)
                startActivity(Intent(this@LaunchActivity, nextScreen()))
                finish()
            }
        }
    }

}
