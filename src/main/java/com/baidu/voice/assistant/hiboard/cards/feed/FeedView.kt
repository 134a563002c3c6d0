/*
 * Shows a feed card whose header image and gradient background come from a FeedVo, and whose items
 * fill a RecyclerView through a SugarAdapter that also draws a loading footer and an error footer.
 * mFeedDatalist is the one list every change goes through: onRefresh replaces its items and the
 * load-more cycle appends to it. The host checks isScrollingTriggerLoadingMore and canLoadMore,
 * then calls loadMore, which shows a loading footer and asks FeedCallBack for data. The result
 * goes to onLoadMore, which removes the footer and either appends items or shows an error footer
 * whose click runs loadMore again.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.hiboard.utils.DrawableUtil
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.list.RecLoadMoreErrorHolder
import com.baidu.voice.assistant.ui.recommend.list.RecLoadMoreHolder
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONException
import org.json.JSONObject

class FeedView(
    context: Context,
    feedCallBack: FeedCallBack
) : FrameLayout(context) {
    /**
     * Public and replaceable; loadMore calls whichever callback is set at that moment.
     */
    var feedCallBack: FeedCallBack = feedCallBack
    private var contentView: View

    /**
     * Holds RecVo items plus at most one footer object, since each footer insertion is preceded by
     * removeFooter. It is handed to the adapter builder in init, and every change to it here is
     * followed by a notify call on the adapter.
     */
    private var mFeedDatalist = mutableListOf<Any>()
    private var mFeedAdapter: SugarAdapter? = null

    /**
     * True from loadMore until removeFooter runs; while set, loadMore returns at once and
     * canLoadMore reports false.
     */
    private var mIsLoading = false
    /**
     * A non-null footer field means that footer is in the list; canLoadMore refuses while either
     * is set, so an error footer stays until it is clicked, a refresh comes in or onLoadMore runs.
     */
    private var mLoadMoreItem: RecLoadMoreHolder.Data? = null
    private var mLoadMoreErrorItem: RecLoadMoreErrorHolder.Data? = null

    interface FeedCallBack {
        fun loadMore()
    }

    init {
        // Attached to this FrameLayout, so the later findViewById calls find views from this
        // layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.card_feed_content, this, true)
        // Only FeedHolder gets a click handler; the two footer holder types are registered without
        // one.
        mFeedAdapter = SugarAdapter.Builder.with(mFeedDatalist)
            .add(FeedHolder::class.java, object : SugarHolder.OnCreatedCallback<FeedHolder> {
                override fun onCreated(holder: FeedHolder) {
                    holder.setOnItemClickListener(object : OnItemClickListener<RecVo> {
                        override fun onClick(t: RecVo, position: Int) {
                            val tpldata = t.tpldata
                            // A tplname other than these three opens nothing, but the click event
                            // below is still sent.
                            when (t.tplname) {
                                "minivideo_list" -> {
                                    // The video landings get the landing URL, the source
                                    // "recommend" and tplinfo serialized to JSON.
                                    DuRouter.open(context, MiniVideoLandingFragment.buildIntent(
                                        tpldata.landingUrl,
                                        "recommend",
                                        GsonUtils.toJson(t.tplinfo)
                                    ))
                                }
                                "shortvideo_list" -> {
                                    DuRouter.open(
                                        context, ShortVideoLandingFragment.buildIntent(
                                        tpldata.landingUrl,
                                        "recommend",
                                        GsonUtils.toJson(t.tplinfo)
                                    ))
                                }

                                "img_text_list" -> {
                                    // The web landing gets its extra data as a JSON string holding
                                    // id, grExt and the clicked position.
                                    DuRouter.open(context, WebLandingFragment.buildIntent(
                                        tpldata.landingUrl,
                                        WebLandingFragment.OpenMode.RECOMMEND,
                                        JSONObject().apply {
                                            // If a put throws, the keys after it are skipped and
                                            // the partly filled object is still passed on.
                                            try {
                                                put(
                                                    RecommendUbcManager.UBC_EXT_ID,
                                                    t.tplinfo.id
                                                )
                                                put(
                                                    RecommendUbcManager.UBC_EXT_EXT, t.tplinfo.grExt.toString())
                                                put(
                                                    RecommendUbcManager.UBC_EXT_POS,
                                                    position
                                                )
                                            } catch (e: JSONException) {
                                                AppLogger.e(e)
                                            }
                                        }.toString(),
                                        false
                                    ))
                                }
                            }

                            // Sent for every item click, after the when block, whatever the
                            // template name.
                            HiBroadUbcManager.ubcCommonEvent(
                                "4371",
                                HiBroadUbcManager.UBC_TYPE_CLICK,
                                HiBroadUbcManager.UBC_PAGE_FEED
                            )
                        }
                    })
                }
            })
            .add(RecLoadMoreHolder::class.java)
            .add(RecLoadMoreErrorHolder::class.java)
            .build()
        findViewById<RecyclerView>(R.id.rv_feed).apply {
            // A default LinearLayoutManager, so the list scrolls vertically.
            layoutManager = LinearLayoutManager(context)
            adapter = mFeedAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    fun onRefresh(feedVo: FeedVo) {
        // 获得颜色
        val tcolors = feedVo.edgeColor
        // With no edge colors the previous background is kept. Two entries give a two-stop
        // gradient from top to bottom.
        if (!tcolors.isEmpty()) {
            try {
                // Color.parseColor throws IllegalArgumentException for any entry it cannot parse;
                // the catch below logs it and the current background stays.
                val colors = tcolors.map {
                    Color.parseColor(it)
                }.toIntArray()
                findViewById<View>(R.id.v_content_bg).let {
                    val drawable = DrawableUtil.createGradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors
                    )
                    // The dimension resource is converted to pixels for the corner radius.
                    drawable.cornerRadius = DeviceUtils.getDimenDp2Px(R.dimen.dimen_21).toFloat()
                    it.background = drawable
                }
            } catch (e: IllegalArgumentException) {
                AppLogger.e(e)
            }
        }
        val skinImg = feedVo.skinImg
        // A blank or whitespace-only URL counts as missing; the fallback drawable is set as the
        // view background, not through setImageURI.
        if (skinImg.isNotBlank()) {
            findViewById<SimpleDraweeView>(R.id.sdv_title).setImageURI(skinImg)
        } else {
            findViewById<SimpleDraweeView>(R.id.sdv_title).setBackgroundResource(R.mipmap.feed_head)
        }
        // 添加RecVoList
        val recVoList = feedVo.recVoList
        // Runs before the list is replaced, which clears any footer and resets mIsLoading even
        // when recVoList is empty. An empty list keeps the old items.
        removeFooter()
        if (recVoList.size > 0) {
            mFeedDatalist.clear()
            mFeedDatalist.addAll(recVoList)
            mFeedAdapter?.notifyDataSetChanged()
        }
    }
    /**
     * 判断当前滑动状态是否触发加载更多
     */
    fun isScrollingTriggerLoadingMore(): Boolean {
        // Reports true when the last item is visible. For example, with 10 items and last visible
        // position 9, 10 - 9 - 1 = 0 gives true; at position 8 the result is 1, so false. With no
        // visible item the position is -1, giving 10, so false.
        val rv = findViewById<RecyclerView>(R.id.rv_feed)
        val layoutManager = rv.layoutManager
        val lastItemPosition = if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            // With any other layout manager this gives 0, so the check is true only when there is
            // exactly one item.
            0
        }
        val itemCount = layoutManager?.itemCount ?: 0
        var scrollingTriggerLoadMore = false
        if (itemCount > 0 && (itemCount - lastItemPosition - 1) <= 0) {
            scrollingTriggerLoadMore = true
        }
        return scrollingTriggerLoadMore
    }

    /**
     * The list must not be empty, so nothing loads before the first refresh has delivered items.
     */
    fun canLoadMore(): Boolean {
        return !mIsLoading
                && !mFeedDatalist.isEmpty()
                && mLoadMoreItem == null
                && mLoadMoreErrorItem == null
    }

    /**
     * The loading footer is added at the end before the callback runs, so a result that arrives at
     * once still finds the footer to remove.
     */
    fun loadMore() {
        if (mIsLoading) {
            return
        }
        removeFooter()
        mIsLoading = true
        mLoadMoreItem = buildLoadMoreItem()
        mLoadMoreItem?.let {
            insertFeedItem(mFeedDatalist.size, it)
        }
        feedCallBack.loadMore()
    }

    fun onLoadMore(result: Result<FeedVo>) {
        // A null result or a null data field becomes an empty list, so SUCCESS with no items shows
        // the error footer, the same as ERROR.
        val data = result.data?.recVoList ?: emptyList()
        when (result.status) {
            Result.Status.SUCCESS -> {
                removeFooter()
                if (data.size > 0) {
                    mFeedDatalist.addAll(data)
                    mFeedAdapter?.notifyDataSetChanged()
                } else {
                    mLoadMoreErrorItem = buildLoadMoreErrorItem()
                    mLoadMoreErrorItem?.let {
                        insertFeedItem(mFeedDatalist.size, it)
                    }
                }
            }
            Result.Status.ERROR -> {
                removeFooter()
                mLoadMoreErrorItem = buildLoadMoreErrorItem()
                mLoadMoreErrorItem?.let {
                    insertFeedItem(mFeedDatalist.size, it)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Each call makes a new instance. Footers are removed by reference, so the one stored in the
     * field is the one that gets removed.
     */
    private fun buildLoadMoreItem(): RecLoadMoreHolder.Data {
        return RecLoadMoreHolder.Data().apply {
            loadMoreTxtColor = Color.parseColor("#525252")
            bgDrawableResId = R.drawable.bg_feed_item_load_more
            cpvColor = Color.parseColor("#A016E5")
        }
    }

    private fun buildLoadMoreErrorItem(): RecLoadMoreErrorHolder.Data {
        return RecLoadMoreErrorHolder.Data().apply {
            loadMoreErrorColor = Color.parseColor("#525252")
            bgDrawableResId = R.drawable.bg_feed_item_load_more
            onItemClickListener = (object : OnItemClickListener<RecLoadMoreErrorHolder.Data> {
                override fun onClick(t: RecLoadMoreErrorHolder.Data, position: Int) {
                    // Calls loadMore, which removes this error footer and puts a loading footer in
                    // its place.
                    this@FeedView.loadMore()
                }
            })
        }
    }

    private fun insertFeedItem(index: Int, data: Any) {
        // An index past the end is ignored without an error; an index equal to the size appends
        // the item.
        if (index > mFeedDatalist.size) {
            return
        }
        mFeedDatalist.add(index, data)
        mFeedAdapter?.notifyItemInserted(index)
    }

    /**
     * Compares by identity and removes only the first match found. Scanning from the end, the
     * default, reaches a footer at the end of the list in one step.
     */
    private fun removeFeedItem(data: Any, reverse: Boolean = true) {
        if (reverse) {
            val indices = (mFeedDatalist.size - 1 downTo 0)
            for (index in indices) {
                if (mFeedDatalist[index] === data) {
                    mFeedDatalist.removeAt(index)
                    mFeedAdapter?.notifyItemRemoved(index)
                    break
                }
            }
        } else {
            val indices = mFeedDatalist.indices
            for (index in indices) {
                if (mFeedDatalist[index] === data) {
                    mFeedDatalist.removeAt(index)
                    mFeedAdapter?.notifyItemRemoved(index)
                    break
                }
            }
        }
    }

    /**
     * Resets mIsLoading even when no footer is present, and removes both footers along with their
     * fields.
     */
    private fun removeFooter() {
        mIsLoading = false
        mLoadMoreItem?.let {
            removeFeedItem(it)
            mLoadMoreItem = null
        }
        mLoadMoreErrorItem?.let {
            removeFeedItem(it)
            mLoadMoreErrorItem = null
        }
    }
}
