/*
 * Builds a SplashFragment for each page from the SplashModel at the same index. getCount returns
 * the fixed PAGE_COUNT, not splashModels.size.
 */
package com.lanralix.android.beautifularticle.splash

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SplashFragmentAdapter(private val fragmentManager: FragmentManager, private val splashModels: List<SplashModel>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * If splashModels has fewer than PAGE_COUNT entries, this indexing throws.
     */
    override fun getItem(position: Int): Fragment = SplashFragment.newInstance(splashModels[position].text, splashModels[position].color)

    override fun getCount(): Int = PAGE_COUNT

    companion object {
        const val PAGE_COUNT = 3
    }
}
