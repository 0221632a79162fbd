/*
 * Sets up process-wide services when the app process starts. attachBaseContext installs MultiDex
 * before onCreate runs. onCreate then stores the Application in a shared field and initializes
 * logging, ads, the ObjectBox store and Fresco, in that order.
 */
package com.lanralix.android.beautifularticle.app

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.ads.MobileAds

class BeautifulArticleApplication : Application() {


    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         * The scoped activity and fragment use it to build ViewModel factories.
         */
        lateinit var instance: Application
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        initLog()
        initADS()
        initObjectBox()
        initFresco()
    }

    private fun initFresco() {
        Fresco.initialize(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun initADS() {
        MobileAds.initialize(this)
    }

    private fun initLog() {
        XLog.init(
            LogConfiguration.Builder()
                .tag("sample-Android")
                .logLevel(LogLevel.ALL)
                .build(),
            AndroidPrinter()
        )
    }

    private fun initObjectBox() {
        ObjectBox.init(this)
    }

}
