/*
 * Shows one sentence with its picture, passed in as JSON, and lets the user save a screenshot of
 * the page, share it, or toggle a "loved" mark kept in ObjectBox. Save and share both need the
 * storage write permission first, and the reply to that request resumes whichever action mIsShare
 * names. When a rewarded video ad is loaded, save and share show it, and onRewarded then does the
 * real work, again chosen by mIsShare. File writes and database queries run on Dispatchers.IO, and
 * view updates switch back to Dispatchers.Main.
 */
package com.lanralix.android.beautifularticle.detail

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvishew.xlog.XLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.app.ScopedAppActivity
import com.lanralix.android.beautifularticle.common.Constants
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.entity.LoveEntity
import com.lanralix.android.beautifularticle.entity.LoveEntity_
import com.lanralix.android.beautifularticle.utils.FastClickUtil
import com.lanralix.android.beautifularticle.utils.FlurryUtils

import kotlinx.android.synthetic.main.activity_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.io.FileOutputStream

class DetailActivity : ScopedAppActivity() {

    companion object {
        const val WRITE_PERMISSION_REQUEST = 101 // 写权限请求码
        /**
         * Intent extra key whose value is the DetailEntity as a JSON string, which initView parses
         * with Gson.
         */
        const val DETAIL_ENTITY = "com.lanralix.android.beautifularticle.detail"
        /**
         * Intent extra key whose value is FROM_MAIN or FROM_LOVE; only FROM_LOVE changes startup
         * behaviour, by showing the passed loved state at once.
         */
        const val COME_FROM = "com.lanralix.android.beautifularticle.COME_FROM"
        const val FROM_MAIN = "com.lanralix.android.beautifularticle.FROM_MAIN"
        const val FROM_LOVE = "com.lanralix.android.beautifularticle.FROM_LOVE"
    }

    /**
     * 从哪个页面跳转过来 默认从main页来
     */
    private var mComeFrom = FROM_MAIN

    /**
     * 传递过来的详情数据
     */
    lateinit var mDetailEntity: DetailEntity

    /**
     * 是否已心动
     */
    var mIsLoved: Boolean = false

    /**
     * 是否是分享操作
     */
    var mIsShare: Boolean = false

    /**
     * Google广告
     */
    lateinit var mRewardedVideoAd: RewardedVideoAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        // initView must run before initData, because initData reads mDetailEntity, which is
        // lateinit and would throw if it had not been set yet.
        initAds()
        initView()
        initData()
    }

    /**
     * 初始化广告位
     */
    private fun initAds() {
        // The banner is built in code and placed in detail_banner_layout; its listener only logs
        // events.
        val adView = AdView(this)
        val adRequest = AdRequest.Builder().build()
        adView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
        adView.adSize = AdSize.BANNER
        findViewById<FrameLayout>(R.id.detail_banner_layout).addView(adView)
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                XLog.d("DetailActivity onAdLoaded")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                XLog.d("DetailActivity onAdClosed")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                XLog.d("DetailActivity onAdFailedToLoad $errorCode")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                XLog.d("DetailActivity onAdOpened")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                XLog.d("DetailActivity onAdClicked")
            }
        }

        // The rewarded ad is loaded once here (see the end of this method) and loaded again after
        // every close, reward or failed load, so the next save or share can show it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        mRewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLoaded() {
                XLog.d("DetailActivity onRewardedVideoAdLoaded")
            }

            override fun onRewardedVideoAdOpened() {
                XLog.d("DetailActivity onRewardedVideoAdOpened")
            }

            override fun onRewardedVideoStarted() {
                XLog.d("DetailActivity onRewardedVideoStarted")
            }

            // Closing the ad without a reward only reloads it; no save or share happens in that
            // case.
            override fun onRewardedVideoAdClosed() {
                XLog.d("DetailActivity onRewardedVideoAdClosed")
                mRewardedVideoAd.loadAd("YOUR_REWARD_AD_UNIT_ID", AdRequest.Builder().build())
            }

            override fun onRewarded(rewardItem: RewardItem) {
                XLog.d("DetailActivity onRewarded")
                mRewardedVideoAd.loadAd(
                    "YOUR_REWARD_AD_UNIT_ID",
                    AdRequest.Builder().build()
                )
                // The reward resumes the action the user picked, which mIsShare records, and the
                // screenshot is taken again at this moment.
                if (!mIsShare) {
                    writeBitmapToLocal()
                } else {
                    val bitmap = getBitmap()
                    if (null == bitmap) {
                        Snackbar.make(
                            findViewById(R.id.detail_image_view),
                            "分享失败",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else {
                        sharePhotoByLocal(bitmap)
                    }
                }
            }

            override fun onRewardedVideoAdLeftApplication() {
                XLog.d("DetailActivity onRewardedVideoAdLeftApplication")
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                XLog.d("DetailActivity onRewardedVideoAdFailedToLoad errorcode=$errorCode")
                mRewardedVideoAd.loadAd(
                    "YOUR_REWARD_AD_UNIT_ID",
                    AdRequest.Builder().build()
                )
            }

            override fun onRewardedVideoCompleted() {
                XLog.d("DetailActivity onRewardedVideoCompleted")
            }

        }
        mRewardedVideoAd.loadAd("YOUR_REWARD_AD_UNIT_ID", AdRequest.Builder().build())
    }

    private fun initView() {
        // data is the JSON string from DETAIL_ENTITY.
        val data = intent.getStringExtra(DETAIL_ENTITY)
        // COME_FROM must be present in the intent, because the !! throws a NullPointerException
        // when it is missing.
        mComeFrom = intent.getStringExtra(COME_FROM)!!
        XLog.json(data)
        mDetailEntity = Gson().fromJson(data, DetailEntity::class.java)
        // When opened from the love list, the icon first reflects the passed isLoved value, and
        // the database result below then overwrites it.
        if (mComeFrom == FROM_LOVE) {
            mIsLoved = mDetailEntity.isLoved
            if (mDetailEntity.isLoved) {
                detail_love_view.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@DetailActivity,
                        R.mipmap.icon_loved
                    )
                )
            } else {
                detail_love_view.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@DetailActivity,
                        R.mipmap.icon_not_loved
                    )
                )
            }
        }

        // The query matches on the sentence text (word); if several rows share a word, findFirst
        // returns only one. The icon is set on Main because views may only be touched on the main
        // thread.
        launch(Dispatchers.IO) {
            val loveEntity = ObjectBox.boxStore.boxFor(LoveEntity::class.java).query()
                .equal(LoveEntity_.word, mDetailEntity.word)
                .build().findFirst()
            withContext(Dispatchers.Main) {
                // Loved means this sentence's row exists and is marked loved.
                mIsLoved = loveEntity?.isLoved == true
                if (mIsLoved) {
                    detail_love_view.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DetailActivity,
                            R.mipmap.icon_loved
                        )
                    )
                } else {
                    detail_love_view.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@DetailActivity,
                            R.mipmap.icon_not_loved
                        )
                    )
                }
            }
        }
        // Each button acts only when FastClickUtil.isNotFastClick() returns true, so rapid repeat
        // taps are ignored.
        detail_close_view.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                finish()
            }
        }

        detail_save_view.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                // mIsShare is set before the call, because the permission callback and the ad
                // reward read it later to decide between saving and sharing.
                mIsShare = false
                savePhoto()
            }
        }

        detail_share_view.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                mIsShare = true
                sharePhoto()
            }
        }

        detail_love_view.setOnClickListener {
            if (FastClickUtil.isNotFastClick()) {
                lovePhoto()
            }
        }
    }

    /**
     * Flips mIsLoved and swaps the icon to match, for example from loved to icon_not_loved;
     * lovePhoto persists the new value.
     */
    private fun showLoveState() {
        if (mIsLoved) {
            mIsLoved = false
            detail_love_view.setImageDrawable(
                ContextCompat.getDrawable(
                    this@DetailActivity,
                    R.mipmap.icon_not_loved
                )
            )
        } else {
            mIsLoved = true
            detail_love_view.setImageDrawable(
                ContextCompat.getDrawable(
                    this@DetailActivity,
                    R.mipmap.icon_loved
                )
            )
        }
    }

    /**
     * With permission missing, the permission is requested and onRequestPermissionsResult calls
     * this method again once it is granted. With permission present, the event is logged, then
     * either the rewarded ad is shown or the image is written at once.
     */
    private fun savePhoto() {
        if (ContextCompat.checkSelfPermission(
                this@DetailActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@DetailActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_PERMISSION_REQUEST
            )
        } else {
            FlurryUtils.logEvent(Constants.EVENT_DETAIL_SAVE)
            // The ad is shown only when it is initialized, loaded and mIsStop is false; in every
            // other case the screenshot is saved directly, so saving never waits on an ad.
            if (this::mRewardedVideoAd.isInitialized) {
                if (mRewardedVideoAd.isLoaded && !mIsStop) {
                    mRewardedVideoAd.show()
                } else {
                    writeBitmapToLocal()
                }
            } else {
                writeBitmapToLocal()
            }
        }
    }

    /**
     * Works like savePhoto, but it takes the screenshot before the ad check. If the ad is shown,
     * this bitmap is not used, and onRewarded takes a new one.
     */
    private fun sharePhoto() {
        if (ContextCompat.checkSelfPermission(
                this@DetailActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@DetailActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_PERMISSION_REQUEST
            )
        } else {
            FlurryUtils.logEvent(Constants.EVENT_DETAIL_SHARE)
            val bitmap = getBitmap()
            if (null == bitmap) {
                Snackbar.make(
                    findViewById(R.id.detail_image_view),
                    "分享失败",
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                if (this::mRewardedVideoAd.isInitialized) {
                    if (mRewardedVideoAd.isLoaded && !mIsStop) {
                        mRewardedVideoAd.show()
                    } else {
                        sharePhotoByLocal(bitmap)
                    }
                } else {
                    sharePhotoByLocal(bitmap)
                }
            }
        }
    }

    /**
     * 将图片保存到本地后分享
     */
    private fun sharePhotoByLocal(bitmap: Bitmap) {
        // The PNG goes under external storage in meitumeiwen, named by the current time in
        // milliseconds; for example, 12345 gives meitumeiwen/12345.png. The folder is created
        // first when it is missing.
        launch(Dispatchers.IO) {
            val file = File(
                Environment.getExternalStorageDirectory(),
                "meitumeiwen/" + System.currentTimeMillis() + ".png"
            )
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
            val fos = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            // startActivity runs on Main. Unlike writeBitmapToLocal, this path does not ask the
            // media scanner to index the file.
            withContext(Dispatchers.Main) {
                XLog.d("保存图片路径为${file.canonicalPath}")
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
                // outside the paths set up for that authority.
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        this@DetailActivity, "com.lanralix.android.beautifularticle.provider", file
                    )
                )
                startActivity(Intent.createChooser(shareIntent, "美图美文分享"))
            }
        }
    }

    /**
     * 心动操作
     */
    private fun lovePhoto() {
        // The UI toggle comes first, so mIsLoved already holds the new state when it is copied to
        // the entity and written to the database.
        showLoveState()
        mDetailEntity.isLoved = mIsLoved
        launch(Dispatchers.IO) {
            val loveEntity = ObjectBox.boxStore.boxFor(LoveEntity::class.java).query()
                .equal(LoveEntity_.word, mDetailEntity.word)
                .build().findFirst()
            // No row means the sentence was not loved before the toggle, so the new row is stored
            // as loved.
            if (null == loveEntity) {
                //插入数据
                ObjectBox.boxStore.boxFor(LoveEntity::class.java).put(
                    LoveEntity(
                        0L,
                        mDetailEntity.word,
                        mDetailEntity.createdAt,
                        mDetailEntity.updatedAt,
                        mDetailEntity.picUrl,
                        true
                    )
                )
            } else {
                //修改this loveEntity
                loveEntity.isLoved = mIsLoved
                // Rows are kept and updated on un-love, not removed, so a sentence has at most one
                // row from this path.
                ObjectBox.boxStore.boxFor(LoveEntity::class.java).put(loveEntity)
            }
        }
    }

    private fun initData() {
        // The text is set at once, while the picture arrives asynchronously through Glide into a
        // CustomTarget.
        detail_description_view.text = mDetailEntity.word
        Glide.with(detail_image_view)
            .load(Uri.parse(mDetailEntity.picUrl))
            .into(object : CustomTarget<Drawable>() {
                // Nothing is cleared here, so the image view keeps its last drawable when Glide
                // releases the request.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    detail_image_view.setImageDrawable(resource)
                }
            })
    }

    /**
     * 获取详情页截图
     */
    private fun getBitmap(): Bitmap? {
        // The screenshot covers the whole detail_view (picture and text). A null result reaches
        // callers, which then show a failure Snackbar.
        detail_view.buildDrawingCache()
        return detail_view.drawingCache
    }

    /**
     * 将Bitmap写入文件
     */
    private fun writeBitmapToLocal() {
        // This is the save path, reached directly from savePhoto or after a rewarded ad.
        val bitmap = getBitmap()
        if (null == bitmap) {
            Snackbar.make(detail_image_view, "保存失败", Snackbar.LENGTH_SHORT).show()
        } else {
            launch(Dispatchers.IO) {
                val file = File(
                    Environment.getExternalStorageDirectory(),
                    "meitumeiwen/" + System.currentTimeMillis() + ".png"
                )
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                file.createNewFile()
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
                withContext(Dispatchers.Main) {
                    XLog.d("保存图片路径为${file.canonicalPath}")
                    // Scanning the file with the image/png type lets gallery apps list the saved
                    // picture.
                    MediaScannerConnection.scanFile(
                        this@DetailActivity,
                        arrayOf(file.canonicalPath),
                        arrayOf("image/png"),
                        null
                    )
                    // The success message is shown only for a plain save.
                    if (!mIsShare) {
                        Snackbar.make(detail_image_view, "保存成功", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_PERMISSION_REQUEST -> {
                // grantResults is empty when the permission dialog is dismissed without an answer.
                // On denial nothing happens; on grant the pending action chosen by mIsShare starts
                // over and passes the permission check this time.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mIsShare) {
                        sharePhoto()
                    } else {
                        savePhoto()
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

}
