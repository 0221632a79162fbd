/*
 * Lists the stored LoveEntity records whose isLoved flag is true and opens DetailActivity for the
 * tapped one. onCreate builds the views, then the adapter, then starts the load. The adapter is
 * given mArticleList itself, so the background load only has to fill that list and notify the
 * adapter. LoveViewBinder draws each row and reports taps back through onClick. The close button
 * finishes the screen, but only when FastClickUtil lets the click through.
 */
package com.lanralix.android.beautifularticle.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.lanralix.android.beautifularticle.R
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.app.ScopedAppActivity
import com.lanralix.android.beautifularticle.detail.DetailActivity
import com.lanralix.android.beautifularticle.entity.LoveEntity
import com.lanralix.android.beautifularticle.entity.LoveEntity_
import com.lanralix.android.beautifularticle.utils.FastClickUtil
import kotlinx.android.synthetic.main.activity_loved.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LovedActivity : ScopedAppActivity(), LoveViewBinder.LoveItemClickListener {

    private lateinit var mMultiTypeAdapter: MultiTypeAdapter

    /**
     * The adapter keeps a reference to this exact list instance, so rows appear by mutating it;
     * assigning a new list to this var would leave the adapter showing the old one.
     */
    private var mArticleList = mutableListOf<LoveEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loved)
        StatusBarUtil.setColor(this, Color.parseColor("#008577"), 0)
        initView()
        initRecyclerView()
        initData()
    }

    private fun initView() {
        love_close_view.setOnClickListener {
            // A tap that FastClickUtil treats as too quick is dropped, so a double tap cannot
            // finish the screen twice.
            if (FastClickUtil.isNotFastClick()) finish()
        }
    }

    private fun initRecyclerView() {
        // The arguments are a vertical orientation and reverseLayout false, so the first query
        // result is drawn at the top.
        love_recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mMultiTypeAdapter = MultiTypeAdapter()
        mMultiTypeAdapter.items = mArticleList
        mMultiTypeAdapter.register(LoveEntity::class.java, LoveViewBinder(this))
        love_recycler_view.adapter = mMultiTypeAdapter
    }

    /**
     * The query runs on the IO dispatcher; the adapter's list and the views are only touched back
     * on Main. An empty result shows the empty view instead of the list.
     */
    private fun initData() {
        love_progress_bar_view.visibility = View.VISIBLE
        launch(Dispatchers.IO) {
            val lovedQuery = ObjectBox.boxStore
                .boxFor(LoveEntity::class.java)
                .query()
                .equal(LoveEntity_.isLoved, true)
                .build()
            // find() returns every matching record at once, and the call blocks, which is why it
            // stays on the IO dispatcher.
            val loved = lovedQuery.find()
            withContext(Dispatchers.Main) {
                // The list starts empty and is only filled here, so after the load it holds
                // exactly the query result.
                mArticleList.addAll(loved)
                love_progress_bar_view.visibility = View.GONE
                if (mArticleList.isNotEmpty()) {
                    love_empty_view.visibility = View.GONE
                    love_recycler_view.visibility = View.VISIBLE
                    mMultiTypeAdapter.notifyDataSetChanged()
                } else {
                    love_empty_view.visibility = View.VISIBLE
                    love_recycler_view.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(loveEntity: LoveEntity) {
        val intent = Intent(this@LovedActivity, DetailActivity::class.java)
        // The entity is handed over as a Gson JSON string under DETAIL_ENTITY, and FROM_LOVE is
        // put under COME_FROM.
        intent.putExtra(DetailActivity.DETAIL_ENTITY, Gson().toJson(loveEntity))
        intent.putExtra(
            DetailActivity.COME_FROM,
            DetailActivity.FROM_LOVE
        )
        startActivity(intent)
    }
}
