package com.lanralix.android.beautifularticle.utils

import android.content.Context
import android.content.SharedPreferences

import com.lanralix.android.beautifularticle.app.BeautifulArticleApplication
import com.lanralix.android.beautifularticle.common.Constants

/**
 * The app's Boolean flags, kept in the SharedPreferences file named Constants.CONSTANT_FILE_NAME;
 * an unset flag reads as false.
 */
object SharedPreferenceUtil {

    private fun preferences(): SharedPreferences =
        BeautifulArticleApplication.instance.getSharedPreferences(Constants.CONSTANT_FILE_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String): Boolean = preferences().getBoolean(key, false)

    fun put(key: String, value: Boolean) {
        preferences().edit().putBoolean(key, value).apply()
    }
}
