/*
 * Builds a settings screen that shows the app version, wires buttons for closing, opening
 * favourites, SMS sharing, email feedback and store rating, and shows ads. onCreate sets the
 * layout and status bar colour, then runs initView, initBannerAD and initAD in that order. The
 * banner and the native ad share the ads_place_layout container, and a native ad that arrives
 * clears the container, so it replaces the banner. The current native ad is kept in mNativeAd,
 * which is destroyed when a newer one replaces it and again in onDestroy. Actions that leave the
 * app go through intents checked with resolveActivity, so a missing handler leads to nothing or to
 * a snackbar.
 */
package com.lanralix.android.beautifularticle.main

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.elvishew.xlog.XLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.snackbar.Snackbar
import com.jaeger.library.StatusBarUtil
import com.lanralix.android.beautifularticle.BuildConfig
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.app.ScopedAppActivity
import com.lanralix.android.beautifularticle.utils.DevUtil
import com.lanralix.android.beautifularticle.utils.FastClickUtil

/**
 * SettingActivity
 */
class SettingActivity : ScopedAppActivity() {

    /**
     * Set only when a native ad is shown, so callers check isInitialized first; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var mNativeAd: UnifiedNativeAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        StatusBarUtil.setColor(this, Color.parseColor("#008577"), 0)

        // init views
        initView()
        // ads
        initBannerAD()
        // The native ad is requested after the banner is already in the container, and its load
        // callback empties that container before adding itself.
        initAD()
    }

    private fun initView() {

        // setting_version_view
        val versionView = findViewById<AppCompatTextView>(R.id.setting_version_view)
        // The label embeds BuildConfig.VERSION_NAME, so it always matches the installed build.
        versionView.text = "美图美文 ${BuildConfig.VERSION_NAME} 版本"

        // setting_close_view
        findViewById<AppCompatImageView>(R.id.setting_close_view).setOnClickListener {
            // Each click handler acts only when FastClickUtil.isNotFastClick returns true, and
            // ignores the tap otherwise.
            if (FastClickUtil.isNotFastClick()) {
                finish()
            }
        }

        // setting_favourite_view
        findViewById<AppCompatTextView>(R.id.setting_favourite_view).setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                loadMyFavourite()
            }
        }

        // setting_share_friend_view
        findViewById<AppCompatTextView>(R.id.setting_share_friend_view).setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                shareToFriendByMessage()
            }
        }

        // setting_feed_back_view
        findViewById<AppCompatTextView>(R.id.setting_feed_back_view).setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                feedBack()
            }
        }

        // setting_rate_us_view
        findViewById<AppCompatTextView>(R.id.setting_rate_us_view).setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                // The market scheme opens the store listing for this app's package id; with no
                // store app to handle it, the click does nothing.
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.lanralix.android.beautifularticle")
                )
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }


    }

    /**
     * Creates a large banner, adds it to ads_place_layout and starts the load; the listener only
     * logs.
     */
    private fun initBannerAD() {

        // Create an ad view.
        val adView = AdView(this)

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
        adView.adSize = AdSize.LARGE_BANNER

        // Start loading the ad.
        findViewById<FrameLayout>(R.id.ads_place_layout).addView(adView)
        adView.loadAd(adRequest)

        // The listener is attached after loadAd has been called, and each callback only logs the
        // event through XLog.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                XLog.d("SettingActivity onAdLoaded")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                XLog.d("SettingActivity onAdClosed")

            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                // The error code is logged as given, with no retry.
                XLog.d("SettingActivity onAdFailedToLoad $errorCode")

            }

            override fun onAdOpened() {
                super.onAdOpened()
                XLog.d("SettingActivity onAdOpened")

            }

            override fun onAdClicked() {
                super.onAdClicked()
                XLog.d("SettingActivity onAdClicked")

            }
        }

    }

    private fun initAD() {
        val adOptions = NativeAdOptions.Builder()
            .setRequestCustomMuteThisAd(true)
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
            .build()

        // For each native ad that loads, this inflates ads_setting_native, fills it and swaps it
        // into ads_place_layout; withAdListener only logs events.
        val builder = AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
            .forUnifiedNativeAd { unifiedNativeAd ->

                // Inflate a layout and add it to the parent ViewGroup.
                val adView = LayoutInflater.from(this).inflate(R.layout.ads_setting_native, null) as UnifiedNativeAdView

                val closeView = adView.findViewById<View>(R.id.ads_close)
                closeView.setOnClickListener {
                }


                populateUnifiedNativeAdView(unifiedNativeAd, adView)


                // When the container is found, removeAllViews drops the banner or any earlier
                // native view, so only one ad view stays.
                if (findViewById<FrameLayout>(R.id.ads_place_layout) != null) {
                    findViewById<FrameLayout>(R.id.ads_place_layout).removeAllViews()
                    findViewById<FrameLayout>(R.id.ads_place_layout).addView(adView)
                }
            }
            .withNativeAdOptions(adOptions)
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    XLog.d("SettingActivity onAdLoaded")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    XLog.d("SettingActivity onAdClosed")

                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    XLog.d("SettingActivity onAdFailedToLoad $errorCode")

                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    XLog.d("SettingActivity onAdOpened")

                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    XLog.d("SettingActivity onAdClicked")

                }
            })
            .build()

        val adRequest = AdRequest.Builder().build()

        // One request is sent, so at most one native ad is loaded here.
        builder.loadAd(adRequest)

    }

    /**
     * Destroys the previous ad, registers the asset views on adView, fills each asset or hides it
     * when absent, and assigns nativeAd last, once the asset views are registered and filled.
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // destroy the previously shown ad before keeping the new one
        if (this::mNativeAd.isInitialized) {
            mNativeAd.destroy()
        }

        // Kept so onDestroy, or the next call to this method, can release it.
        mNativeAd = nativeAd

        // The asset views must be registered on adView so the ad view knows which child shows
        // which asset.
        adView.iconView = adView.findViewById(R.id.ads_icon)
        adView.headlineView = adView.findViewById(R.id.ads_title)
        adView.advertiserView = adView.findViewById(R.id.ads_sub_title)
        adView.callToActionView = adView.findViewById(R.id.ads_action_view)


        (adView.headlineView as AppCompatTextView).text = nativeAd.headline


        // This method sets the text, images and the native ad, etc into the ad
        // view.

        if (nativeAd.callToAction == null) {
            // INVISIBLE keeps the button's space, so the layout does not shift when there is no
            // call to action.
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as AppCompatTextView).text = nativeAd.callToAction
        }


        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.INVISIBLE
        } else {
            adView.iconView.visibility = View.VISIBLE
            (adView.iconView as AppCompatImageView).setImageDrawable(nativeAd.icon.drawable)
        }


        // Assets that aren't guaranteed to be in every UnifiedNativeAd.
        if (nativeAd.advertiser == null) {
            // GONE collapses the advertiser line, unlike the INVISIBLE used above, and the
            // headline is then stretched to fill the freed height.
            adView.advertiserView.visibility = View.GONE


            // The cast assumes the headline sits in a RelativeLayout; the rules align it to the
            // icon's top and bottom and centre it vertically.
            val lp = adView.headlineView.layoutParams as RelativeLayout.LayoutParams

            lp.height = ViewGroup.LayoutParams.MATCH_PARENT

            (adView.headlineView as AppCompatTextView).gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            lp.addRule(RelativeLayout.CENTER_VERTICAL)
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ads_icon)
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.ads_icon)
            adView.headlineView.layoutParams = lp

        } else {
            (adView.advertiserView as AppCompatTextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE

        }

        // Assigned after all assets are set, so the view is linked to an ad whose content is
        // already in place.
        adView.nativeAd = nativeAd

    }

    private fun loadMyFavourite() {
        // Opens LovedActivity on top of this screen; this activity stays in the back stack.
        startActivity(Intent(this, LovedActivity::class.java))
    }

    private fun shareToFriendByMessage() {
        // With no known messaging app, a snackbar is shown and nothing is sent.
        if (DevUtil.messagePackage == null) {
            Snackbar.make(findViewById<AppCompatImageView>(R.id.setting_close_view), "没有短信应用", Snackbar.LENGTH_SHORT).show()
            return
        }
        // smsto with no number lets the user choose the recipient in the messaging app.
        val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        smsIntent.putExtra("sms_body", "发现一个比较好的app,和我一起玩吧!https://play.google.com/store/apps/details?id=com.lanralix.android.beautifularticle")

        // setPackage limits the intent to the app named by DevUtil.messagePackage, so the check
        // below fails if that app cannot handle it.
        smsIntent.setPackage(DevUtil.messagePackage)
        if (smsIntent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(smsIntent, "美文美图分享"))
        } else {
            Snackbar.make(findViewById<AppCompatImageView>(R.id.setting_close_view), "无法发送", Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Releases the last native ad, if any loaded, when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (this::mNativeAd.isInitialized) {
            mNativeAd.destroy()
        }
    }

    private fun feedBack() {
        val email = Intent(Intent.ACTION_SEND)
        // The type string is used exactly as set, and only activities that accept it will show in
        // the chooser.
        email.type = "plain/text"
        email.putExtra(Intent.EXTRA_SUBJECT, "美图美文 [V${BuildConfig.VERSION_NAME}] 反馈")

        var emailContent = resources.getString(R.string.email_content)
        // The argument order is model, platform, app version, OS release, and it must match the
        // placeholders in email_content.
        emailContent = String.format(emailContent, Build.MODEL, "Android", BuildConfig.VERSION_NAME, Build.VERSION.RELEASE)

        email.putExtra(Intent.EXTRA_TEXT, emailContent)
        email.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("feedback@app.example")
        )
        // The chooser opens only when some app can handle the intent; otherwise the tap does
        // nothing.
        if (email.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(email, "意见反馈"))
        }
    }
}
