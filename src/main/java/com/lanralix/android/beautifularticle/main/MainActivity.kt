/*
 * The activity shows a vertical feed of article entries that snaps one item per screen. Entries
 * are loaded through MainViewModel and more are appended as the user scrolls near the end.
 * initData and loadMore launch IO coroutines on the view model, and two LiveData observers refill
 * or extend mArticleList and notify the MultiTypeAdapter that shares that list. Item callbacks
 * from MainViewBinder open a detail screen, copy text, toggle a stored love flag, or render the
 * item view to a PNG to save or share. Saving and sharing may first show an interstitial ad, so
 * mIsShare, mItemView and mIsActionPending carry the chosen action to the ad's close callback and
 * must be set before show is called.
 */
package com.lanralix.android.beautifularticle.main

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drakeet.multitype.MultiTypeAdapter
import com.elvishew.xlog.XLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.app.ScopedAppActivity
import com.lanralix.android.beautifularticle.app.State
import com.lanralix.android.beautifularticle.common.Constants
import com.lanralix.android.beautifularticle.detail.DetailActivity
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.entity.LoveEntity
import com.lanralix.android.beautifularticle.entity.LoveEntity_
import com.lanralix.android.beautifularticle.utils.DevUtil
import com.lanralix.android.beautifularticle.utils.FastClickUtil
import com.lanralix.android.beautifularticle.utils.FlurryUtils

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ScopedAppActivity(), MainViewBinder.MainItemClickListener {


    /**
     * Zero-based page of the last requested load-more. It is bumped before each request and goes
     * back to 0 when initData loads the first page again.
     */
    private var mCurrentPageIndex = 0

    /**
     * Created in initRecyclerView with items set to mArticleList itself, so edits to that list
     * appear on screen only after a notifyDataSetChanged call.
     */
    var mMultiTypeAdapter: MultiTypeAdapter? = null

    /**
     * This list is shared with the adapter and is changed in place, never reassigned in this
     * class, so the adapter always reads this same instance.
     */
    var mArticleList: MutableList<DetailEntity> = ArrayList()

    /**
     * Blocks the scroll listener from starting a second load-more while one is running. onScrolled
     * sets it, and only the load-more observer clears it, on a success that carries data.
     */
    var mIsLoadingMore = false

    private lateinit var mMainViewModel: MainViewModel

    /**
     * Copy, save and share check isLoaded on this ad before showing it. Its listener requests a
     * new ad after every close and every failed load.
     */
    var mInterstitialAd: InterstitialAd? = null

    /**
     * Chooses what a pending action does when the ad closes: false saves and true shares. When
     * true, writeBitmapToLocal also skips its save confirmation.
     */
    var mIsShare = false

    /**
     * Set while a save or share waits for the interstitial to close; the ad a copy shows leaves
     * it unset, so its close saves or shares nothing.
     */
    var mIsActionPending = false

    /**
     * Holds the item view last passed to onShareClick or onSaveClick. onAdClosed renders this view
     * and the Snackbars anchor to it, so both click handlers assign it before they save or share.
     */
    lateinit var mItemView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        //设置状态栏的颜色
        StatusBarUtil.setColor(this, Color.parseColor("#008577"), 0)
        initAds()
        // initView must run before initData because initData calls the view model created there.
        // The adapter that the observers dereference is built in initRecyclerView, and LiveData
        // only delivers values once the activity has started.
        initView()
        initRecyclerView()
        initData()

    }

    /**
     * Builds the banner in code, adds it to main_banner_layout and loads it. Its listener only
     * logs events.
     */
    private fun initAds() {
        val mainBannerAdView = AdView(this)
        //广告加载请求
        val adRequest = AdRequest.Builder().build()
        mainBannerAdView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mainBannerAdView.adSize = AdSize.BANNER
        findViewById<FrameLayout>(R.id.main_banner_layout).addView(mainBannerAdView)
        mainBannerAdView.loadAd(adRequest)
        mainBannerAdView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                XLog.d("MainActivity onAdLoaded")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                XLog.d("MainActivity onAdClosed")
            }

            override fun onAdFailedToLoad(p0: Int) {
                super.onAdFailedToLoad(p0)
                XLog.d("MainActivity onAdFailedToLoad $p0")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                XLog.d("MainActivity onAdOpened")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                XLog.d("MainActivity onAdClicked")
            }
        })

        // Requesting a new ad after each failure and each close normally keeps one ready after the
        // first load. The first load waits 3000 ms in a coroutine below.
        val interstitialAd = InterstitialAd(this)
        mInterstitialAd = interstitialAd
        interstitialAd.adUnitId = "ca-app-pub-0000000000000000/1111111111"
        interstitialAd.adListener = object : AdListener() {
            override fun onAdFailedToLoad(p0: Int) {
                super.onAdFailedToLoad(p0)
                XLog.d("MainActivity mInterstitialAd AdFailedToLoad $p0")
                interstitialAd.loadAd(AdRequest.Builder().build())
            }

            override fun onAdOpened() {
                super.onAdOpened()
                XLog.d("MainActivity  mInterstitialAd onAdOpened")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                XLog.d("MainActivity mInterstitialAd onAdLoaded")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                XLog.d("MainActivity  mInterstitialAd onAdClosed")
                interstitialAd.loadAd(AdRequest.Builder().build())
                // The next ad is always requested first. The close then performs an action only if
                // save or share set the flag, and it clears the flag beforehand so a later close
                // does not repeat the action.
                if (!mIsActionPending) return
                mIsActionPending = false
                if (!mIsShare) {
                    writeBitmapToLocal(mItemView)
                } else {
                    // sharePhoto did not keep its bitmap, so the view is rendered again here.
                    val bitmap = getBitmap(mItemView)
                    if (bitmap == null) {
                        Snackbar.make(mItemView, "分享失败", Snackbar.LENGTH_SHORT).show()
                    } else {
                        sharePhotoByLocal(bitmap)
                    }


                }
            }

            override fun onAdClicked() {
                super.onAdClicked()
                XLog.d("MainActivity  mInterstitialAd onAdClicked")
            }
        }

        // This runs in the coroutine scope inherited from ScopedAppActivity and only delays the
        // first interstitial request.
        launch {
            delay(3000)
            interstitialAd.loadAd(AdRequest.Builder().build())
        }

    }

    private fun initView() {
        mMainViewModel =
            ViewModelProvider(this, factory()).get(MainViewModel::class.java)

        findViewById<AppCompatImageView>(R.id.main_menu_view).setOnClickListener {

            // Opening settings happens only when FastClickUtil.isNotFastClick returns true; the
            // retry button is gated the same way.
            if (FastClickUtil.isNotFastClick()) {
                FlurryUtils.logEvent(Constants.EVENT_SETTING_CLICK)
                startActivity(Intent(this, SettingActivity::class.java))
            }

        }

        findViewById<AppCompatTextView>(R.id.retry_view).setOnClickListener {

            if (FastClickUtil.isNotFastClick()) {
                initData()
            }
        }

        // Pull-to-refresh reloads from page 0. The getArticleList observer stops the spinner,
        // whether the load succeeded or failed.
        findViewById<SwipeRefreshLayout>(R.id.main_swip_refresh_layout).setOnRefreshListener {

            XLog.d("下拉刷新 " + main_swip_refresh_layout.isRefreshing)

            initData()
        }



        // Both observers follow this activity's lifecycle and are removed when it is destroyed.
        mMainViewModel.getArticleList().observe(this) {

            // On success the list is emptied and notified, then refilled, so a refresh replaces
            // entries instead of appending them. A success with null data leaves the list
            // unchanged and the progress bar still visible.
            if (it.state == State.SUCCESS) {
                val dataList: List<DetailEntity>? = it.data

                if (dataList != null) {
                    launch(Dispatchers.Main) {
                        main_progress_bar_view.visibility = View.GONE
                        retry_view.visibility = View.GONE
                        mArticleList.clear()
                        mMultiTypeAdapter!!.notifyDataSetChanged()

                        mArticleList.addAll(dataList)
                        mMultiTypeAdapter!!.notifyDataSetChanged()
                    }
                }


            } else {
                //加载失败
                retry_view.visibility = View.VISIBLE
                main_progress_bar_view.visibility = View.GONE

            }

            // The spinner is reset whatever the state was, so a failed refresh also stops it.
            if (main_swip_refresh_layout.isRefreshing) {
                main_swip_refresh_layout.isRefreshing = false
            }
        }

        // Non-success results are ignored here, so mIsLoadingMore stays true after a failed
        // load-more.
        mMainViewModel.loadMoreArticleList().observe(this) {

            if (it.state == State.SUCCESS) {
                val dataList: List<DetailEntity>? = it.data
                if (dataList != null) {
                    launch(Dispatchers.Main) {
                        XLog.d("加载成功")
                        mIsLoadingMore = false

                        mArticleList.addAll(dataList)
                        mMultiTypeAdapter!!.notifyDataSetChanged()
                    }
                }

            }
        }


    }

    private fun initRecyclerView() {
        //RecyclerView滑动
        val linearLayoutManager: LinearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        main_recycler_view.layoutManager = linearLayoutManager

        // PagerSnapHelper on a vertical LinearLayoutManager snaps each fling to a single item,
        // which gives page-by-page scrolling.
        val pagerSnapHelper: PagerSnapHelper = PagerSnapHelper()

        mMultiTypeAdapter = MultiTypeAdapter()
        mMultiTypeAdapter!!.items = mArticleList
        mMultiTypeAdapter!!.register(DetailEntity::class.java, MainViewBinder(this))
        main_recycler_view.adapter = mMultiTypeAdapter

        pagerSnapHelper.attachToRecyclerView(main_recycler_view)

        //RecyclerView滑动的事件
        main_recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The load triggers only on downward scrolls when fewer than four items remain.
                // For example, with 20 items and last visible position 17, 17 + 3 >= 20 holds, so
                // the index goes from 0 to 1 and page 1 is requested.
                if (!mIsLoadingMore && dy > 0 && linearLayoutManager.findLastVisibleItemPosition() + 3 >= linearLayoutManager.itemCount) {

                    mIsLoadingMore = true

                    mCurrentPageIndex = mCurrentPageIndex + 1

                    XLog.d("加载更多 $mIsLoadingMore")
                    loadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })


    }

    private fun initData() {

        // Resetting to 0 means the next load-more asks for page 1 again after a refresh or retry.
        mCurrentPageIndex = 0
        retry_view.visibility = View.GONE
        main_progress_bar_view.visibility = View.VISIBLE

        // A missing connection only shows a Snackbar; the request below is still made.
        if (!DevUtil.isConnected()) {
            Snackbar.make(retry_view, "网络链接不上", Snackbar.LENGTH_SHORT).show()
        }

        getData()

    }

    /**
     * The result does not come back from this call; it arrives through the getArticleList LiveData
     * observed in initView.
     */
    private fun getData() {
        launch(Dispatchers.IO) {
            mMainViewModel.getArticles()
        }
    }

    /**
     * Receives the index that onScrolled has already incremented.
     */
    private fun loadMore() {
        XLog.d("加载更多当前页数 $mCurrentPageIndex")
        launch(Dispatchers.IO) {
            mMainViewModel.loadMore(mCurrentPageIndex)
        }
    }

    override fun onClick(detailEntity: DetailEntity) {
        FlurryUtils.logEvent(Constants.EVENT_MAIN_ITEM_CLICK)
        val intent = Intent(this, DetailActivity::class.java)
        // The entity travels as JSON under DetailActivity's own extra keys.
        intent.putExtra(DetailActivity.DETAIL_ENTITY, Gson().toJson(detailEntity))
        intent.putExtra(
            DetailActivity.COME_FROM,
            DetailActivity.FROM_MAIN
        )
        startActivity(intent)
    }

    /**
     * Sets the share flag and target view before sharePhoto might show the ad that later reads
     * them.
     */
    override fun onShareClick(view: View) {
        mIsShare = true
        mItemView = view
        sharePhoto(view)
    }

    /**
     * Same as onShareClick, but it selects the save action.
     */
    override fun onSaveClick(view: View) {
        mIsShare = false
        mItemView = view
        savePhoto(view)
    }

    /**
     * Copying may also show the interstitial. It does not set mIsActionPending, so that ad's close
     * performs no save or share.
     */
    override fun onCopyClick(detailEntity: DetailEntity) {
        val cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", detailEntity.word)

        cm.setPrimaryClip(clipData)

        Toast.makeText(this, "文字已经复制完成,赶快去粘贴分享把", Toast.LENGTH_LONG).show()

        if (mInterstitialAd != null) {
            if (mInterstitialAd!!.isLoaded && !mIsStop) {
                mInterstitialAd!!.show()
            }
        }
    }

    // Toggles this sentence's LoveEntity row, found by its word, as DetailActivity.lovePhoto does.
    override fun onLoveClick(detailEntity: DetailEntity, position: Int) {
        launch(Dispatchers.IO) {
            // Runs on IO because the query and put calls are synchronous database work. A missing
            // row is created with id 0L, which makes ObjectBox assign a new id, and isLoved starts
            // as true.
            val loveBox = ObjectBox.boxStore.boxFor(LoveEntity::class.java)
            val loveEntity = loveBox.query().equal(LoveEntity_.word, detailEntity.word).build().findFirst()
            if (null == loveEntity) {
                loveBox.put(
                    LoveEntity(
                        0L,
                        detailEntity.word,
                        detailEntity.createdAt,
                        detailEntity.updatedAt,
                        detailEntity.picUrl,
                        true
                    )
                )
            } else {
                loveEntity.isLoved = !loveEntity.isLoved
                loveBox.put(loveEntity)
            }
        }
    }

    /**
     * Without the storage permission this only asks for it. onRequestPermissionsResult does not
     * resume the save, so the user must tap save again after granting.
     */
    private fun savePhoto(view: View) {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_PERMISSION_REQUEST
            )
        } else {
            // The ad is shown only if it is loaded and mIsStop is false; the save then waits for
            // onAdClosed. Otherwise the image is written at once.
            if (mInterstitialAd != null) {
                if (mInterstitialAd!!.isLoaded && !mIsStop) {
                    mIsActionPending = true
                    mInterstitialAd!!.show()
                } else {
                    writeBitmapToLocal(view)
                }
            } else {
                writeBitmapToLocal(view)
            }


        }
    }


    /**
     * Shares through the same permission and ad steps as savePhoto, but it renders the bitmap
     * first, so a null bitmap fails before any ad is shown.
     */
    private fun sharePhoto(view: View) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_PERMISSION_REQUEST
            )
        } else {

            val bitmap = getBitmap(view)
            if (bitmap == null) {
                Snackbar.make(mItemView, "分享失败", Snackbar.LENGTH_SHORT).show()
            } else {
                if (mInterstitialAd != null) {
                    if (mInterstitialAd!!.isLoaded && !mIsStop) {
                        mIsActionPending = true
                        mInterstitialAd!!.show()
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
     * Writes the PNG on IO, then switches to Main to build an ACTION_SEND chooser. The chooser
     * carries a content URI from FileProvider, which throws IllegalArgumentException if no
     * provider is registered under the given authority.
     */
    private fun sharePhotoByLocal(bitmap: Bitmap) {
        launch(Dispatchers.IO) {

            // The name is the current time in milliseconds under article/china_poem in
            // app-specific external storage. mkdirs creates china_poem the first time.
            val file: File =
                File(getExternalFilesDir("article"), "china_poem/" + System.currentTimeMillis() + ".png")
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }

            val fileOutputStream: FileOutputStream = FileOutputStream(file)

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()

            withContext(Dispatchers.Main) {
                XLog.d("保存图片路径为" + file.canonicalPath)

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"

                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        this@MainActivity,
                        "com.lanralix.android.beautifularticle.provider",
                        file
                    )
                )
                startActivity(Intent.createChooser(intent, "美图美文分享"))


            }


        }
    }

    /**
     * Builds the view's drawing cache and returns it. A null result means no cache could be
     * produced, and every caller reports that with a Snackbar.
     */
    private fun getBitmap(view: View): Bitmap? {
        view.buildDrawingCache()

        return view.drawingCache

    }

    /**
     * Uses the same file naming as sharing, then asks the media scanner to index the file as
     * image/png. The success Snackbar appears only when the action was a save.
     */
    private fun writeBitmapToLocal(view: View) {

        val bitmap = getBitmap(view)
        if (bitmap == null) {
            Snackbar.make(mItemView, "保存失败", Snackbar.LENGTH_SHORT).show()
        } else {
            launch(Dispatchers.IO) {
                val file: File =
                    File(getExternalFilesDir("article"), "china_poem/" + System.currentTimeMillis() + ".png")
                if (!file.exists()) {
                    file.parentFile.mkdirs()
                    file.createNewFile()
                }

                val fileOutputStream: FileOutputStream = FileOutputStream(file)

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()

                withContext(Dispatchers.Main) {
                    XLog.d("保存图片路径为" + file.canonicalPath)
                    MediaScannerConnection.scanFile(
                        this@MainActivity, arrayOf(file.canonicalPath),
                        arrayOf("image/png"), null
                    )
                    if (!mIsShare) {
                        Snackbar.make(mItemView, "保存成功", Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Only forwards to super; no request code is handled here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    companion object {
        /**
         * The same code is used for both the save and the share permission requests.
         */
        const val WRITE_PERMISSION_REQUEST = 101
    }


}
