/*
 * Base activity whose coroutines run on the main dispatcher and are cancelled in onDestroy. It
 * records whether it is paused, between onPause and onResume.
 */
package com.lanralix.android.beautifularticle.app

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class ScopedAppActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Activity是否处于暂停状态
     */
    protected var mIsStop = false

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mIsStop = false
    }

    override fun onPause() {
        super.onPause()
        mIsStop = true
    }

    /**
     * Each call builds a new factory bound to the Application instance, which is only set once the
     * Application's onCreate has run.
     */
    fun factory() : ViewModelProvider.AndroidViewModelFactory = ViewModelProvider.AndroidViewModelFactory(BeautifulArticleApplication.instance)
}
