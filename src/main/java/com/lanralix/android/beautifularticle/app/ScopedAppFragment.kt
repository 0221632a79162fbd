/*
 * Base fragment whose coroutines run on the main dispatcher. All of them are cancelled in
 * onDestroy, after which anything launched in this scope is cancelled at once.
 */
package com.lanralix.android.beautifularticle.app

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class ScopedAppFragment() : Fragment() , CoroutineScope by MainScope() {

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    fun factory() : ViewModelProvider.AndroidViewModelFactory = ViewModelProvider.AndroidViewModelFactory(
        BeautifulArticleApplication.instance)
}
