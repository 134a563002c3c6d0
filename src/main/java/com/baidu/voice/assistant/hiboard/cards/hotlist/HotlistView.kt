/*
 * Shows a hot-list card: it inflates its layout into this frame, builds a list adapter over the
 * item list held in mHotListVO, and wires the item, more and close clicks. Callers push new data
 * through onRefresh. It restyles the background and icons, copies the URL and skin fields into
 * mHotListVO, and refills the item list in place before notifying the adapter. Item and more
 * clicks open web pages through DuRouter, and close is passed to the HotlistCallback.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.hiboard.utils.DrawableUtil
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.utils.CommonUtils
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

class HotlistView(context: Context, hotlistCallback: HotlistCallback) : FrameLayout(context) {

    interface HotlistCallback {
        fun onClose()
    }

    private var contentView: View
    /**
     * Kept for the view's whole lifetime. Its hotlistItems list is the one handed to the adapter,
     * and its moreUrl is read on every more-icon click, so it is updated field by field rather
     * than replaced.
     */
    private var mHotListVO: HotListVO = HotListVO()
    private var mHotlistAdapter: SugarAdapter
    /**
     * Upper bound on rows shown; onRefresh cuts longer lists down to this many.
     */
    private var ITEM_MAX_COUNT = 5
    var hotlistCallback: HotlistCallback

    init {
        this.hotlistCallback = hotlistCallback
        contentView = LayoutInflater.from(context).inflate(R.layout.card_hotlist_content,
            this,
            true)
        // The adapter is built over mHotListVO.hotlistItems, which is why onRefresh refills that
        // same list object instead of assigning a new one.
        mHotlistAdapter = SugarAdapter.Builder.with(mHotListVO.hotlistItems)
            .add(HotlistHolder::class.java, object : SugarHolder.OnCreatedCallback<HotlistHolder> {
                override fun onCreated(holder: HotlistHolder) {
                    holder.setOnItemClickListener(object : OnItemClickListener<HotlistItem> {
                        override fun onClick(t: HotlistItem, position: Int) {
                            // The item's template URL goes through handleSearchUrl before it is
                            // opened directly in the web landing page, along with the extra schema
                            // list; a click event is logged after the page is opened.
                            val url = CommonUtils.handleSearchUrl(t.tpldata.url)
                            val intent = WebLandingFragment.buildIntent(
                                url,
                                WebLandingFragment.OpenMode.DIRECT,
                                overrideUrlSchemas = arrayListOf("baiduboxapp://"))
                            DuRouter.open(context, intent)

                            HiBroadUbcManager.ubcCommonEvent("4372",
                                HiBroadUbcManager.UBC_TYPE_CLICK,
                                HiBroadUbcManager.UBC_PAGE_FEED)
                        }
                    })
                }
            }).build()
        contentView.findViewById<RecyclerView>(R.id.rv_hotlist).layoutManager =
            LinearLayoutManager(context)
        contentView.findViewById<RecyclerView>(R.id.rv_hotlist).adapter = mHotlistAdapter
        contentView.findViewById<RecyclerView>(R.id.rv_hotlist).overScrollMode =
            View.OVER_SCROLL_NEVER

        // Adds the divider decoration only when none is attached, so the list never gets a second
        // one.
        if (contentView.findViewById<RecyclerView>(R.id.rv_hotlist).itemDecorationCount == 0) {
            contentView.findViewById<RecyclerView>(R.id.rv_hotlist)
                .addItemDecoration(HotlistItemDecoration(context))
        }

        contentView.findViewById<SimpleDraweeView>(R.id.iv_more).addClickScaleEffect {
            // moreUrl is read at click time, so a click before the first onRefresh uses the
            // default HotListVO's value.
            val intent = WebLandingFragment.buildIntent(mHotListVO.moreUrl,
                WebLandingFragment.OpenMode.DIRECT)
            DuRouter.open(context, intent)
        }
        contentView.findViewById<ImageView>(R.id.iv_close).addClickScaleEffect {
            this.hotlistCallback?.onClose()
        }
    }

    fun onRefresh(hotListVO: HotListVO) {
        // An empty skinColor keeps the previous background. Each entry goes through
        // Color.parseColor, which throws on a string it cannot read, so one bad colour ends the
        // refresh before the items are updated.
        if (hotListVO.skinColor.isNotEmpty()) {
            val drawable = DrawableUtil.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                hotListVO.skinColor.map {
                    Color.parseColor(it)
                }.toIntArray()).apply {
                cornerRadius = DeviceUtils.getDimenDp2Px(R.dimen.dimen_21).toFloat()
            }
            contentView.findViewById<View>(R.id.v_content_bg).background = drawable
        }
        // With no title image URL, a bundled drawable is set as the background instead.
        if (hotListVO.skinImg.isNotBlank()) {
            contentView.findViewById<SimpleDraweeView>(R.id.sdv_title).setImageURI(hotListVO.skinImg)
        } else {
            contentView.findViewById<SimpleDraweeView>(R.id.sdv_title).setBackgroundResource(R.mipmap.hotlist)
        }
        if (hotListVO.moreIconImg.isNotBlank()) {
            contentView.findViewById<SimpleDraweeView>(R.id.iv_more)
                .setImageURI(hotListVO.moreIconImg)
        } else {
            contentView.findViewById<SimpleDraweeView>(R.id.iv_more)
                .setBackgroundResource(R.mipmap.hotlist_more)
        }
        // Only these fields and the items are copied; moreIconImg is applied to the icon but not
        // stored.
        mHotListVO.moreUrl = hotListVO.moreUrl
        mHotListVO.skinColor = hotListVO.skinColor
        mHotListVO.skinImg = hotListVO.skinImg
        val newHotlistItems = hotListVO.hotlistItems.let {
            // With 8 items only the first 5 are kept; with 3 items all 3 are kept; with exactly 5,
            // subList(0, 5) keeps all 5.
            if (it.size < ITEM_MAX_COUNT) {
                it
            } else {
                it.subList(0, ITEM_MAX_COUNT)
            }
        }

        // The items are copied into the adapter's own list, so the subList view of the caller's
        // list is not retained.
        mHotListVO.hotlistItems.clear()
        mHotListVO.hotlistItems.addAll(newHotlistItems)
        mHotlistAdapter.notifyDataSetChanged()
    }
}
