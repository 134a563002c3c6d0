/*
 * Shows a floating recommendation popup that switches between a single-card RecyclerView and a
 * multi-card list, filling each through its own adapter and reacting to those adapters' callbacks.
 * Callers show real data through show or placeholder cards through showLoading. showLoading arms
 * an 8-second timer that turns the placeholders into an error view if no data arrives, and show
 * can cancel that timer. Both paths store the anchor view in rootView, so retry buttons can show
 * loading again and ask HomeFragment.homeFragment for new data. User actions are logged and
 * forwarded to recommendPopupWindwCallback, and each network-dependent action first checks
 * connectivity and dismisses the popup when offline.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager

/**
 * The Context is kept as a property because the retry handlers cast it to MainActivity to post
 * work onto the UI thread, so it must be a MainActivity whenever a retry runs.
 */
class RecommendPopupWindw(var context: Context) : PopupWindow(context) {

    /**
     * Drives the loading timeout: showLoading schedules it, and show and the error states cancel
     * it.
     */
    var timerManager: TimerManager
    var multiAdapter: RecommendListAdapter
    var singleAdapter: RecommendAdapter
    /**
     * Anchor view from the latest show or showLoading. It is null until the first of these calls,
     * and while it is null the retry handlers only log.
     */
    var rootView: View? = null
    var recommendPopupWindwCallback: RecommendPopupWindwCallback? = null

    /**
     * True while placeholder cards are displayed. showLoading sets it, show clears it, and
     * multi-card item clicks are ignored while it is true.
     */
    var isLoading = true

    // 80 + 14，
    var leftMargin: Int = 0

    var rightMargin: Int = 0

    /**
     * Footer passed to the multi-card adapter. Its button is visible for real data and hidden for
     * placeholders.
     */
    val multiFootView: MultiFootView

    init {
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, so contentView is the wrapper and every findViewById lookup searches
        // beneath it.
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_recommend, FrameLayout(context))
        // A fully transparent background, so only the inflated layout is drawn.
        setBackgroundDrawable(ColorDrawable(0))
        // Not focusable, so the underlying activity keeps input focus while the popup is up.
        isFocusable = false
        animationStyle = R.style.recommend

        leftMargin = DeviceUtils.dip2px(context, 94)
        // Both margins are subtracted from the anchor width on every show. With a parent 1080 px
        // wide and margins that convert to 282 px and 21 px, the popup is 777 px wide.
        rightMargin = DeviceUtils.dip2px(context, 7)
        singleAdapter = RecommendAdapter(context, RecommendModel(), object : RecommendAdapter.RecommendAdapterCallback {
            override fun reload(recommend: RecommendModel.Recommend) {
                // A retry is only possible once rootView is known. The placeholder is redrawn on
                // the UI thread before the new request goes out, and the retry is logged even when
                // rootView is null.
                rootView?.let {
                    (this@RecommendPopupWindw.context as MainActivity).runOnUiThread { showLoading(it, "window_single", false, false) }
                    // Each path passes its own request code: 1 for a single-card retry, 2 for a
                    // single dislike, 3 for a multi-card retry and 4 for a multi-card dislike.
                    HomeFragment.homeFragment?.requestRecommend(1, null)
                }
                UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_SINGLEFAIL, UbcManager.UBC_VALUE_HOME_ERROR_RETRY)
            }

            override fun select(interestList: MutableList<RecommendModel.Interest>) {
                // Sets the TTS model data before dismissing and handing the chosen interests to
                // the listener.
                TtsManager.getInstance().modelData = "recommend_interest"
                dismiss()
                recommendPopupWindwCallback?.select(interestList)
            }

            override fun close(recommend: RecommendModel.Recommend) {
                dismiss()
                // The popup is dismissed for every template, but only these four branches log or
                // notify. A loading card logs a close only when it is in its error state.
                when (recommend.tplName) {
                    "interest" -> { // 兴趣
                        recommendPopupWindwCallback?.closeInterest()
                    }
                    "loading_single" -> { // 单卡 loading
                        if (recommend.isError) {
                            UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_SINGLEFAIL, UbcManager.UBC_VALUE_HOME_ERROR_CLOSE)
                        }
                    }
                    "text_single" -> { // 单tts
                        RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_SINGLE_TEXT)
                    }
                    "img_text_single" -> { //单图
                        RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_SINGLE_IMAGE)
                    }
                }
            }

            override fun onItemClick(recommend: RecommendModel.Recommend, position: Int) {
                // An offline click dismisses the popup and reports the lost connection instead of
                // opening anything.
                if (!NetWorkUtils.isNetworkConnected(this@RecommendPopupWindw.context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                // Text-only single cards are logged but open no landing page. Image cards are
                // logged and then opened. Any other template opens without a click log.
                when (recommend.tplName) {
                    // 单图 单tts
                    "img_text_single" -> {
                        RecommendUbcManager.ubcEventClick(recommend, position)
                    }
                    "text_single" -> {
                        RecommendUbcManager.ubcEventClick(recommend, position)
                        // 单tts卡片不打开落地页
                        return
                    }
                }
                HomeFragment.homeFragment?.openLanding(recommend.contentUrl, WebLandingFragment.OpenMode.RECOMMEND, recommend, position)
            }

            override fun dislike(v: View?, recommend: RecommendModel.Recommend, position: Int, isAuto: Boolean) {
                if (!NetWorkUtils.isNetworkConnected(this@RecommendPopupWindw.context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                val flRecommend = contentView.findViewById<View>(R.id.fl_rec_root) as FrameLayout
                // When setRecRootViewVisible has hidden the root, the dislike is dropped entirely,
                // with no request and no log.
                if (flRecommend.visibility == View.GONE) {
                    return
                }
                // Automatic dislikes skip the listener and the dislike log but still request a
                // replacement card.
                if (!isAuto) recommendPopupWindwCallback?.singleDislike(recommend)
                HomeFragment.homeFragment?.requestRecommend(2, recommend.tag)
                when (recommend.tplName) {
                // 单图
                    "img_text_single" -> {
                        if (!isAuto) {
                            RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_DISLICK, RecommendUbcManager.UBC_PAGE_SINGLE_IMAGE)
                        }
                    }
                }

            }
        })
        contentView.findViewById<RecyclerView>(R.id.single_window).layoutManager = FrameLayoutManager()
        contentView.findViewById<RecyclerView>(R.id.single_window).adapter = singleAdapter

        contentView.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)
        multiAdapter = RecommendListAdapter(context, RecommendModel(), object : RecommendListAdapter.RecommendListAdapterCallback {

            override fun refresh() {
                // The change action is logged before the connectivity check, so it is recorded
                // even when the popup then closes as offline.
                RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CHANGE, RecommendUbcManager.UBC_PAGE_LIST)
                if (!NetWorkUtils.isNetworkConnected(this@RecommendPopupWindw.context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }

                val flRecommend = contentView.findViewById<FrameLayout>(R.id.fl_rec_root)
                if (flRecommend.visibility == View.GONE) {
                    return
                }

                recommendPopupWindwCallback?.refresh()
            }

            override fun onItemClick(recommend: RecommendModel.Recommend, position: Int) {
                // Placeholder cards from showLoading must not open landing pages.
                if (isLoading) return
                if (!NetWorkUtils.isNetworkConnected(this@RecommendPopupWindw.context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                HomeFragment.homeFragment?.openLanding(recommend.contentUrl, WebLandingFragment.OpenMode.RECOMMEND, recommend, position)
                RecommendUbcManager.ubcEventClick(recommend, position)
            }

            override fun dislike(v: View?, recommend: RecommendModel.Recommend, position: Int, isAuto: Boolean) {
                if (!NetWorkUtils.isNetworkConnected(this@RecommendPopupWindw.context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }

                val flRecommend = contentView.findViewById<FrameLayout>(R.id.fl_rec_root)
                if (flRecommend.visibility == View.GONE) {
                    return
                }
                // The card is removed locally first, so the list shrinks at once while a
                // replacement is requested.
                multiListDislike(position)
                if (!isAuto) recommendPopupWindwCallback?.multiDislike(recommend)
                HomeFragment.homeFragment?.requestRecommend(4, recommend.tag)
                if (!isAuto) RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_DISLICK, RecommendUbcManager.UBC_PAGE_LIST)
            }
        })
        contentView.findViewById<RecyclerView>(R.id.rv_list).adapter = multiAdapter

        contentView.findViewById<RecyclerView>(R.id.rv_list).run {
            // Guards against stacking a second decoration on the same RecyclerView.
            if (itemDecorationCount == 0) {
                contentView.findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(RecommendListDecoration(this@RecommendPopupWindw.context))
            }
        }

        contentView.findViewById<RelativeLayout>(R.id.rl_list_close).setOnClickListener {
            dismiss()
            RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_LIST)
            // The error close is logged only when the multi-card error panel is visible.
            if (contentView.findViewById<LinearLayout>(R.id.ll_multi_error).visibility == View.VISIBLE) {
                UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_LOADFAIL, UbcManager.UBC_VALUE_HOME_ERROR_CLOSE)
            }
        }

        contentView.findViewById<LinearLayout>(R.id.ll_multi_error).setOnClickListener {
            // Tapping the error panel shows four fresh placeholder cards and requests data again.
            // Like the single-card retry, it needs rootView.
            rootView?.let {
                (this@RecommendPopupWindw.context as MainActivity).runOnUiThread { showLoading(it, "window_multi", false, false) }
                HomeFragment.homeFragment?.requestRecommend(3, null)
            }
            UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_LOADFAIL, UbcManager.UBC_VALUE_HOME_ERROR_RETRY)
        }

        multiFootView = MultiFootView(context)
        timerManager = TimerManager()
    }

    /**
     * Removes the card at position from the adapter's model and refreshes the list. position must
     * be a valid index into recommentList.
     */
    fun multiListDislike(position: Int) {
        multiAdapter?.run {
            recommendModel.recommentList.removeAt(position)
            notifyItemRemoved(position)
            notifyDataSetChanged()
        }
    }

    fun show(parent: View) {
        show(parent, RecommendModel(), "window_multi", false)
    }

    /**
     * Displays real data. When needUpdate is false the content stays as it was, and only the
     * timer, width and position are handled.
     */
    fun show(parent: View, recommendModel: RecommendModel, windowType: String, needUpdate: Boolean) {
        isLoading = false

        setRecRootViewVisible(View.VISIBLE)
        this.rootView = parent
        width = parent.width - leftMargin - rightMargin
        var isUpdate = true
        if (needUpdate) {
            if (windowType == "window_multi") {
                contentView.findViewById<RecyclerView>(R.id.single_window).visibility = View.GONE
                contentView.findViewById<LinearLayout>(R.id.multi_window).visibility = View.VISIBLE

                // The flag handed to updateData is true only when the list holds exactly one card;
                // for three cards it is false.
                val haveMoreCard = recommendModel.recommentList.size == 1
                multiFootView.setBtnVisible(View.VISIBLE)
                isUpdate = multiAdapter.updateData(recommendModel, haveMoreCard, multiFootView)

                RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_LIST, RecommendUbcManager.UBC_TYPE_SHOW)
            } else {
                contentView.findViewById<RecyclerView>(R.id.single_window).visibility = View.VISIBLE
                contentView.findViewById<LinearLayout>(R.id.multi_window).visibility = View.GONE
                isUpdate = singleAdapter.updateData(recommendModel)
                // The single window reads only the first card, so the model must hold at least
                // one. That card's template decides which show event is logged.
                when (recommendModel.recommentList[0].tplName) { // 只有一个单卡
                    "text_single" -> {
                        RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_SINGLE_TEXT, RecommendUbcManager.UBC_TYPE_SHOW)
                    }
                    "img_text_single" -> {
                        RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_SINGLE_IMAGE, RecommendUbcManager.UBC_TYPE_SHOW)
                    }
                }
            }
        }

        // The timer is cancelled when no update was asked for or when the adapter accepted the
        // update. If updateData returns false, the timer keeps running and can still turn the
        // placeholders into an error view.
        if (!needUpdate || (needUpdate && isUpdate)) { // 如果是在8s之内拉取数据的，取消定时器
            timerManager.cancel()
        }

        // The position change is reported only when the popup appears, not when it is refreshed
        // while already visible.
        if (!isShowing) {
            TtsManager.getInstance().changeModelPosition(true)
        }

        // Anchored to the top right of the parent's window, 150 dp down.
        showAtLocation(parent, Gravity.TOP or Gravity.RIGHT, 0, DeviceUtils.dip2px(context, 150))
    }

    /**
     * 展示loading界面
     */
    fun showLoading(parent: View, windowType: String, isError: Boolean, isHalf: Boolean) {
        // Set first so that item clicks are blocked while placeholders are shown.
        isLoading = true
        setRecRootViewVisible(View.VISIBLE)
        this.rootView = parent
        width = parent.width - leftMargin - rightMargin
        if (windowType == "window_multi") {
            contentView.findViewById<RecyclerView>(R.id.single_window).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.multi_window).visibility = View.VISIBLE
            // The error state hides the list and shows the retry panel. isHalf only chooses which
            // failure page is logged.
            if (isError) { // loading多卡 失败
                contentView.findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
                contentView.findViewById<LinearLayout>(R.id.ll_multi_error).visibility = View.VISIBLE

                TtsManager.getInstance().modelData = "recommend_loaderror"
                if (isHalf) {
                    UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_RECOMMEND_HALFLOADFAIL, null)
                } else {
                    UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_RECOMMEND_LOADFAIL, null)
                }
            } else {
                contentView.findViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
                contentView.findViewById<LinearLayout>(R.id.ll_multi_error).visibility = View.GONE

                val recommendModel = RecommendModel()
                // Full loading shows four placeholder rows. Half loading shows one and sets the
                // more-card flag.
                val count = if (isHalf) 1 else 4
                for (i in 0 until count) {
                    var recommend = RecommendModel.Recommend()
                    recommend.tplName = "loading_list"
                    recommendModel.recommentList.add(recommend)
                }
                val haveMoreCard = isHalf
                multiFootView.setBtnVisible(View.GONE)
                multiAdapter.updateData(recommendModel, haveMoreCard, multiFootView)
            }

            // An error stops the timer so the retry panel stays. Otherwise, after 8000 ms, if the
            // popup is still showing, this method runs again with isError true, which shows the
            // error view, logs the full failure page and schedules nothing further.
            if (isError) {
                timerManager.cancel()
            } else {
                timerManager.schedule(8000) {
                    if (isShowing) showLoading(parent, "window_multi", true, false)
                }
            }
        } else {    // loading 单卡
            contentView.findViewById<RecyclerView>(R.id.single_window).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.multi_window).visibility = View.GONE
            val recommendModel = RecommendModel()
            val recommend = RecommendModel.Recommend()
            if (isError) {
                // The error flag travels with the loading card. The close callback uses it to
                // decide whether to log an error close.
                recommend.isError = true
                TtsManager.getInstance().modelData = "recommend_loaderror"
                UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_RECOMMEND_SINGLEFAIL, null)
            } else {
                recommend.isError = false
            }
            recommend.tplName = "loading_single"
            recommendModel.recommentList.add(recommend)
            singleAdapter.updateData(recommendModel)

            if (isError) {
                timerManager.cancel()
            } else {
                // Same timeout as the multi-card branch, escalating to the single-card error card.
                timerManager.schedule(8000) {
                    if (isShowing) showLoading(parent, "window_single", true, false)
                }
            }
        }

        if (!isShowing) {
            TtsManager.getInstance().changeModelPosition(true)
        }
        showAtLocation(parent, Gravity.TOP or Gravity.RIGHT, 0, DeviceUtils.dip2px(context, 150))

    }

    /**
     * 设置推荐相关页面显示隐藏
     */
    fun setRecRootViewVisible(visibility: Int) {
        // On API level 23 and below, the decor view is hidden or shown as well. If it cannot be
        // obtained, a hide request dismisses the popup instead.
        if (Build.VERSION.SDK_INT <= 23) {
            if (decorView == null) {
                if (visibility != View.VISIBLE) this.dismiss()
            } else {
                decorView?.visibility = visibility
            }
        }
        // The content root is toggled on every API level. The dislike and refresh handlers check
        // it and do nothing while it is GONE.
        val flRecommend = contentView.findViewById<FrameLayout>(R.id.fl_rec_root)
        flRecommend.visibility = visibility
    }

    /**
     * 获取Decorview，以便于设置可见性
     */
    private val decorView: View?
        get() {
            try {
                // Reads PopupWindow's private mDecorView field by reflection from the direct
                // superclass, so this relies on the class extending PopupWindow directly.
                var decorView = (javaClass.superclass?.getDeclaredField("mDecorView"))?.apply { isAccessible = true }?.get(this@RecommendPopupWindw)
                // Any failure or non-View value yields null, which setRecRootViewVisible treats as
                // having no decor view.
                return if (decorView != null && decorView is View) {
                    decorView
                } else null
            } catch (e: Exception) {

            }
            return null
        }


    /**
     * Implemented by the popup's owner to receive the actions the popup does not handle itself.
     */
    interface RecommendPopupWindwCallback {
        fun multiDislike(recommend: RecommendModel.Recommend)

        fun singleDislike(recommend: RecommendModel.Recommend)

        fun refresh()

        fun select(interestList: MutableList<RecommendModel.Interest>)

        fun closeInterest()

        /**
         * Called with false whenever an action finds the device offline, after the popup has
         * already been dismissed.
         */
        fun isNetworkConnected(isNetworkConnected: Boolean)

    }
}
