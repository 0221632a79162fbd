package com.lanralix.android.beautifularticle.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanralix.android.beautifularticle.app.DataModel
import com.lanralix.android.beautifularticle.app.ObjectBox
import com.lanralix.android.beautifularticle.app.State
import com.lanralix.android.beautifularticle.common.Constants
import com.lanralix.android.beautifularticle.entity.DetailEntity
import com.lanralix.android.beautifularticle.entity.DetailEntity_
import com.lanralix.android.beautifularticle.entity.LoveEntity
import com.lanralix.android.beautifularticle.utils.SharedPreferenceUtil

import io.objectbox.Box

class MainViewModel : ViewModel() {
    private val mPageSize = 10

    // state data for article list
    private var mArticlesList: MutableLiveData<DataModel<List<DetailEntity>>> = MutableLiveData()

    // state data for loading more article list
    private var mMoreArticleList: MutableLiveData<DataModel<List<DetailEntity>>> = MutableLiveData()

    private val mDetailEntityBox: Box<DetailEntity> =
        ObjectBox.boxStore.boxFor(DetailEntity::class.java)

    // this method should be called first to prepare data
    // this do two things:
    // first try migrate old love data to new love data, then check if we have data in db
    // if it has data, emit it, otherwise emit a failure state
    suspend fun getArticles() {

        // The flag is written only after the loved rows are copied, so each launch after a
        // completed migration skips the copy instead of putting the rows into LoveEntity again.
        val isLoveDataRemoved =
            SharedPreferenceUtil.getBoolean(Constants.IS_LOVE_DATA_REMOVED)

        if (!isLoveDataRemoved) {
            migrateLoveData()
        }

        // Posts the first page only; loadMore adds the pages after it. An empty box posts FALIURE
        // with null data rather than SUCCESS with an empty list, so observers must handle a null
        // payload.
        val articleList = mDetailEntityBox.query().build().find(0, mPageSize.toLong())
        if (articleList.isNotEmpty()) {
            val dataModel = DataModel(State.SUCCESS, articleList)
            mArticlesList.postValue(dataModel)
        } else {
            val dataModel = DataModel<List<DetailEntity>>(State.FALIURE, null)
            mArticlesList.postValue(dataModel)
        }

    }

    // migrate old love data to new love entity
    suspend fun migrateLoveData() {
        val oldLoveData =
            ObjectBox.boxStore.boxFor(DetailEntity::class.java)
                .query().equal(DetailEntity_.isLoved, true)
                .build().find()
        // if there is older love data, copy it to loveEntity
        if (oldLoveData.isNotEmpty()) {
            val loveList = mutableListOf<LoveEntity>()
            for (oldData in oldLoveData) {
                // An id of 0 makes ObjectBox assign a new id on put, so every copied row is
                // inserted as a new LoveEntity.
                val loveEntity = LoveEntity(
                    id = 0,
                    word = oldData.word,
                    createdAt = oldData.createdAt,
                    updatedAt = oldData.updatedAt,
                    picUrl = oldData.picUrl,
                    isLoved = oldData.isLoved
                )
                loveList.add(loveEntity)
            }

            ObjectBox.boxStore.boxFor(LoveEntity::class.java).put(loveList)
        }
        // Set even when no loved rows were found, so an install with nothing to migrate never runs
        // the query again.
        SharedPreferenceUtil.put(Constants.IS_LOVE_DATA_REMOVED, true)
    }

    // posts page pageIndex of mPageSize rows, an empty list past the end
    suspend fun loadMore(pageIndex: Int) {
        val page = mDetailEntityBox.query().build().find(pageIndex.toLong() * mPageSize, mPageSize.toLong())
        mMoreArticleList.postValue(DataModel(State.SUCCESS, page))
    }

    fun getArticleList() = mArticlesList

    fun loadMoreArticleList() = mMoreArticleList
}
