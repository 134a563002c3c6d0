/*
 * Shows recommendation cards in a panel that slides in horizontally, either as one card in
 * single_window or as a list in rv_list inside multi_window. The content comes from a ViewStub
 * that show and showLoading inflate on first use. onInflate then builds both adapters, and their
 * callbacks send clicks, dislikes, closes and retries to HomeFragment.homeFragment, TtsManager,
 * the tracking managers and the owner's RecommendPopupWindwCallback. showLoading puts placeholder
 * cards in place and starts an 8-second fallback timer; show replaces them with real data and
 * cancels that timer. The flags isLoading, isOpenLanding and the two animation flags decide which
 * callbacks still act.
 */
package com.baidu.voice.assistant.ui.recommend

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.ViewStubContainer
import com.baidu.voice.assistant.ui.recommend.RecommendAdapter.RecommendAdapterCallback
import com.baidu.voice.assistant.ui.recommend.RecommendListAdapter.RecommendListAdapterCallback
import com.baidu.voice.assistant.ui.recommend.RecommendModel.Interest
import com.baidu.voice.assistant.ui.recommend.RecommendModel.Recommend
import com.baidu.voice.assistant.ui.recommend.dislike.DislikeModel
import com.baidu.voice.assistant.ui.recommend.dislike.DislikePopupWindow
import com.baidu.voice.assistant.ui.recommend.dislike.DislikePopupWindow.BtnStatus
import com.baidu.voice.assistant.ui.recommend.dislike.DislikePopupWindow.DislikeWindowCallback
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplInfo
import com.baidu.voice.assistant.ui.webview.model.OpenLandingModel
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.google.gson.JsonObject

/**
 * The fields below are shared by every adapter callback built in onInflate, so a flag set by one
 * callback changes what the others do.
 */
class RecommendLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewStubContainer(context, attrs, defStyleAttr) {

    // Created only in onInflate, so singleDislike does nothing until the stub has been inflated.
    private var singleAdapter: RecommendAdapter? = null
    private var multiAdapter: RecommendListAdapter? = null
    // Passed to the list adapter with every update; its button is hidden while placeholders show
    // and made visible again when real list data arrives.
    private var multiFootView: MultiFootView? = null
    // Set by showLoading and cleared by show with data; item clicks in both windows are ignored
    // while it is true, and it starts true so clicks before any data are ignored too.
    var isLoading = true
    // Set when an item click opens a landing page; dislike, close and refresh then do nothing
    // until the next show or showLoading resets it.
    var isOpenLanding = false
    private var dislikePopupWindow: DislikePopupWindow? = null
    // Created in onInflate; holds the single pending fallback that turns a loading window into its
    // error state after 8 seconds.
    var timerManager: TimerManager? = null
    // Parent passed to the last show or showLoading; the retry handlers reuse it and do nothing
    // while it is still null.
    private var sRootView: View? = null
    // Display width in pixels, read in onInflate; the slide animations start or end at this width
    // minus 101 dp.
    private var screenWidth = 0F
    // Set and cleared by the dismiss animator's listener; dismiss returns early while it is true,
    // and item clicks are ignored.
    private var dismissAnimxExecuting = false
    // Set and cleared by the show animator's listener; item clicks are ignored while the panel is
    // still sliding in.
    private var showAnimxExecuting = false

    var recommendPopupWindwCallback: RecommendPopupWindwCallback? = null

    // Layout with single_window, multi_window, rv_list, rl_list_close and ll_multi_error, which
    // the methods below look up by id.
    override fun getLayoutResource(): Int {
        return R.layout.popwindow_recommend
    }

    // Runs once the stub is inflated. It wires both windows, creates the footer view and timer,
    // reads the screen width and leaves the panel hidden, so everything else assumes it has
    // already run.
    override fun onInflate(stub: ViewStub, inflated: View) {
        singleAdapter = RecommendAdapter(context, RecommendModel(), object : RecommendAdapterCallback {
            override fun onItemClick(recommend: Recommend, position: Int) {
                // A tap while a placeholder shows or while the panel is sliding is ignored, so no
                // landing page opens during those states.
                if (isLoading || dismissAnimxExecuting || showAnimxExecuting) {
                    return
                }
                // When offline, the panel hides and the owner is told; no click is logged.
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                // Logs the click for the four named templates. text_single stops after logging, so
                // no landing page opens for it; loading_single and any other name log nothing but
                // still go on to open a landing page.
                when (recommend.tplName) {
                    "img_text_single" -> {
                        RecommendUbcManager.ubcEventClick(recommend, position)
                    }
                    "minivideo_single" -> {
                        RecommendUbcManager.ubcEventClick(recommend, position)
                    }
                    "text_single" -> {
                        RecommendUbcManager.ubcEventClick(recommend, position)
                        return
                    }
                    "shortvideo_single" -> {
                        RecommendUbcManager.ubcEventClick(recommend, position)
                    }
                    "loading_single" -> {
                    }
                }
                // The landing flag is set before navigating, so dislike, close and refresh that
                // arrive during the transition are ignored; the dislike popup closes and speech
                // stops.
                isOpenLanding = true
                dislikePopupWindow?.dismiss()
                TtsManager.getInstance().stop()

                // Both video templates open the native landing with an OpenLandingModel serialised
                // to JSON, carrying the card's LandingTplInfo as a JSON string; they differ only
                // in the "mini_video" or "short_video" type. Every other template opens the web
                // landing with the URL, the card and its position.
                if (recommend.tplName == "minivideo_single") {
                    val openLandingModel = OpenLandingModel(recommend.contentUrl, "recommend", "mini_video", null, JsonObject(), GsonUtils.toJson(getLandingModel(recommend)))
                    HomeFragment.homeFragment?.openNALanding(GsonUtils.toJson(openLandingModel),
                            WebLandingFragment.OpenMode.RECOMMEND, null)
                } else if (recommend.tplName == "shortvideo_single") {
                    val openLandingModel = OpenLandingModel(recommend.contentUrl, "recommend", "short_video", null, JsonObject(), GsonUtils.toJson(getLandingModel(recommend)))
                    HomeFragment.homeFragment?.openNALanding(GsonUtils.toJson(openLandingModel),
                            WebLandingFragment.OpenMode.RECOMMEND, null)
                } else {
                    HomeFragment.homeFragment?.openLanding(
                        recommend.contentUrl,
                        WebLandingFragment.OpenMode.RECOMMEND, recommend, position
                    )
                }
            }

            // Checks run in this order: network, open landing, failed card, missing anchor view,
            // no reasons, and then the reasons popup.
            override fun dislike(view: View?, recommend: Recommend, position: Int, isError: Boolean) {
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                if (isOpenLanding) {
                    return
                }
                // On a failed card the dislike button asks HomeFragment again, with 2 and the
                // card's tag, and does not count as a dislike.
                if (isError) {
                    HomeFragment.homeFragment?.requestRecommend(2, recommend.tag)
                    return
                }
                // Unlike the list callback, this check comes before the no-reasons case, so a null
                // view also stops a direct dislike here.
                if (null == view) {
                    return
                }
                if (recommend.dislikeList.size == 0) {
                    singleDislike(recommend, position)
                    TtsManager.getInstance().setModelData("randomfun_loseinterest", false)
                    return
                }
                // One popup is created on first need and reused for later cards; item clicks and
                // dismiss close it.
                if (dislikePopupWindow == null) {
                    dislikePopupWindow = DislikePopupWindow(context)
                }
                dislikePopupWindow?.show(view, recommend, object : DislikeWindowCallback {
                    // Both buttons count as a dislike; only COMFIRM logs the chosen reasons, and
                    // the TTS key differs between the two.
                    override fun dislike(currentDislikeList: MutableList<DislikeModel>, btnStatus: BtnStatus) {
                        singleDislike(recommend, position)
                        if (btnStatus == BtnStatus.COMFIRM) {
                            TtsManager.getInstance().setModelData("recommend_loseinterest", false)
                            RecommendUbcManager.ubcDilikeEvent(recommend, currentDislikeList)
                        } else {
                            TtsManager.getInstance().setModelData("recommend_loseinterest_null", false)
                        }
                    }
                })
            }

            // Choosing interests hides the panel before the owner receives the list.
            override fun select(interestList: MutableList<Interest>) {
                TtsManager.getInstance().setModelData("recommend_interest")
                dismiss()
                recommendPopupWindwCallback?.select(interestList)
            }

            // Hides the panel, then logs the close by template. A loading_single card logs an
            // error close only when it is the failed card, an interest card notifies the owner,
            // and other names log nothing.
            override fun close(recommend: Recommend) {
                if (isOpenLanding) {
                    return
                }
                dismiss()

                when {
                    "minivideo_single" == recommend.tplName -> {
                        RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_SINGLE_SVIDEO)
                    }
                    "text_single" == recommend.tplName -> {
                        RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_SINGLE_TEXT)
                    }
                    "img_text_single" == recommend.tplName -> {
                        RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_SINGLE_IMAGE)
                    }
                    "shortvideo_single" == recommend.tplName -> {
                        RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_SINGLE_VIDEO)
                    }
                    "loading_single" == recommend.tplName -> {
                        if (recommend.isError) {
                            UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_SINGLEFAIL, UbcManager.UBC_VALUE_HOME_ERROR_CLOSE)
                        }
                    }
                    "interest" == recommend.tplName -> {
                        recommendPopupWindwCallback?.closeInterest()
                    }
                }
            }

            // Retries only after a show has stored sRootView. It shows the single loading card on
            // the UI thread, then asks HomeFragment with 1; the retry is logged even without a
            // root view. The cast requires the context to be a MainActivity, or it throws
            // ClassCastException.
            override fun reload(recommend: Recommend) {
                sRootView?.let { view ->
                    (context as MainActivity).runOnUiThread {
                        showLoading(view, "window_single", false, false)
                    }
                    HomeFragment.homeFragment?.requestRecommend(1, null)
                }
                UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_SINGLEFAIL, UbcManager.UBC_VALUE_HOME_ERROR_RETRY)
            }
        })

        // The single window uses FrameLayoutManager and the list uses a vertical
        // LinearLayoutManager.
        inflated?.findViewById<RecyclerView>(R.id.single_window)?.layoutManager = FrameLayoutManager()
        inflated?.findViewById<RecyclerView>(R.id.single_window)?.adapter = singleAdapter
        inflated?.findViewById<RecyclerView>(R.id.rv_list)?.layoutManager = LinearLayoutManager(context)

        // The list callbacks mirror the single-card ones, but a click opens the web landing for
        // every template and logs after navigating, and dislikes remove the item locally.
        multiAdapter = RecommendListAdapter(context, RecommendModel(), object : RecommendListAdapterCallback {
            override fun onItemClick(recommend: Recommend, position: Int) {
                if (isLoading || dismissAnimxExecuting || showAnimxExecuting) {
                    return
                }
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                isOpenLanding = true
                dislikePopupWindow?.dismiss()
                TtsManager.getInstance().stop()
                HomeFragment.homeFragment?.openLanding(
                    recommend.contentUrl,
                    WebLandingFragment.OpenMode.RECOMMEND, recommend, position
                )
                RecommendUbcManager.ubcEventClick(recommend, position)
            }

            override fun dislike(view: View?, recommend: Recommend, position: Int, isError: Boolean) {
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                if (isOpenLanding) {
                    return
                }
                // A failed list item asks again with 4 and its tag, not counting as a dislike.
                if (isError) {
                    HomeFragment.homeFragment?.requestRecommend(4, recommend.tag)
                    return
                }
                // With no reasons the item is removed at once, even when no anchor view was given.
                if (recommend.dislikeList.size == 0) {
                    multiDislike(recommend, position)
                    TtsManager.getInstance().setModelData("randomfun_loseinterest", false)
                    return
                }

                if (null == view) {
                    return
                }
                if (dislikePopupWindow == null) {
                    dislikePopupWindow = DislikePopupWindow(context)
                }

                dislikePopupWindow?.show(view, recommend, object : DislikeWindowCallback {
                    override fun dislike(currentDislikeList: MutableList<DislikeModel>, btnStatus: BtnStatus) {
                        multiDislike(recommend, position)
                        if (btnStatus == BtnStatus.COMFIRM) {
                            TtsManager.getInstance().setModelData("recommend_loseinterest", false)
                            RecommendUbcManager.ubcDilikeEvent(recommend, currentDislikeList)
                        } else {
                            TtsManager.getInstance().setModelData("recommend_loseinterest_null", false)
                        }
                    }
                })
            }

            // The change event is logged first, so it is recorded even when offline or after a
            // landing page has opened.
            override fun refresh() {
                RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CHANGE, RecommendUbcManager.UBC_PAGE_LIST)
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    dismiss()
                    recommendPopupWindwCallback?.isNetworkConnected(false)
                    return
                }
                if (isOpenLanding) {
                    return
                }
                recommendPopupWindwCallback?.refresh()
            }
        })
        inflated?.findViewById<RecyclerView>(R.id.rv_list)?.adapter = multiAdapter
        // Adds the decoration only if none is present, so running this again on the same list does
        // not stack spacing.
        if (findViewById<RecyclerView>(R.id.rv_list).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(RecommendListDecoration(context))
        }
        // Close is ignored once a landing page is opening. The error check after dismiss() still
        // sees the old state, because dismiss only starts an animation and does not touch
        // ll_multi_error.
        findViewById<RelativeLayout>(R.id.rl_list_close).addClickScaleEffect {
            if (isOpenLanding) {
                return@addClickScaleEffect
            }
            dismiss()
            RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_CLOSE, RecommendUbcManager.UBC_PAGE_LIST)
            val ll = findViewById<LinearLayout>(R.id.ll_multi_error)
            if (ll.visibility == View.VISIBLE) {
                UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_LOADFAIL, UbcManager.UBC_VALUE_HOME_ERROR_CLOSE)
            }
        }
        // Tapping the list's error panel shows list placeholders and asks HomeFragment with 3, but
        // only after a show has stored sRootView; the retry is logged either way.
        findViewById<LinearLayout>(R.id.ll_multi_error).setOnClickListener {
            sRootView?.let { view ->
                (context as MainActivity).runOnUiThread {
                    showLoading(view, "window_multi", false, false)
                }
                HomeFragment.homeFragment?.requestRecommend(3, null)
            }
            UbcManager.recommendError(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RECOMMEND_LOADFAIL, UbcManager.UBC_VALUE_HOME_ERROR_RETRY)
        }
        multiFootView = MultiFootView(context)
        timerManager = TimerManager()

        // Read here and not in the constructor, so the slide offsets stay 0 until the stub is
        // inflated.
        screenWidth = DeviceUtils.getDisplayWidth(context).toFloat()

        // Starting hidden lets the first show() pass the isShowing check and play the slide-in.
        visibility = View.GONE
    }

    // Does not change the adapter. It asks HomeFragment for a replacement with 2 and the card's
    // tag, tells the owner, and logs a dislike only for img_text_single cards.
    fun singleDislike(recommend: Recommend, position: Int) {
        if (null != singleAdapter) {
            HomeFragment.homeFragment?.requestRecommend(2, recommend.tag)
            recommendPopupWindwCallback?.singleDislike(recommend)
            when (recommend.tplName) {
                "img_text_single" -> {
                    RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_DISLICK, RecommendUbcManager.UBC_PAGE_SINGLE_IMAGE)
                }
            }
        }
    }

    // Removes the item at position from the adapter's own list, then asks HomeFragment with 4 and
    // the tag. position must be a valid index into that list, or removeAt throws
    // IndexOutOfBoundsException.
    fun multiDislike(recommend: Recommend, position: Int) {
        multiAdapter?.let { adapter ->
            adapter.recommendModel.recommentList.removeAt(position)
            adapter.notifyItemRemoved(position)
            adapter.notifyDataSetChanged()
            HomeFragment.homeFragment?.requestRecommend(4, recommend.tag)
            recommendPopupWindwCallback?.multiDislike(recommend)
            RecommendUbcManager.ubcEventClose(RecommendUbcManager.UBC_TYPE_DISLICK, RecommendUbcManager.UBC_PAGE_LIST)
        }
    }

    // Posted so it runs after the current message. It passes an empty model with isUpdate false,
    // so no content changes; it only resets the flags, cancels the timer and slides the panel in.
    fun show(parent: View, anim: Boolean = true) {
        post {
            show(parent, RecommendModel(), "window_multi", false, anim)
        }
    }

    // With isUpdate true, real data replaces whatever the window type shows and the tracking
    // events are logged. dataIsUpdate records whether the adapter reported a change, and a null
    // adapter counts as no change.
    fun show(parent: View, recommendModel: RecommendModel, windowType: String, isUpdate: Boolean, anim: Boolean = true) {
        var dataIsUpdate = false
        inflateViewStub()
        isLoading = false
        isOpenLanding = false
        sRootView = parent
        if (isUpdate) {
            if ("window_multi" == windowType) {
                findViewById<RecyclerView>(R.id.single_window).visibility = View.GONE
                findViewById<LinearLayout>(R.id.multi_window).visibility = View.VISIBLE
                // For example, a model with exactly one item gives true, which is passed to the
                // list adapter's update together with the footer.
                val isReplace = recommendModel.recommentList.size == 1
                multiFootView?.setBtnVisible(View.VISIBLE)
                dataIsUpdate = multiAdapter?.updateData(recommendModel, isReplace, multiFootView) ?: false

                // Logs one list show, then one more per card with a page type taken from tplName,
                // so three cards give four events. Unknown names use the image page, and each
                // per-card call passes the whole model.
                RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_LIST, RecommendUbcManager.UBC_TYPE_SHOW)
                for (recommend in recommendModel.recommentList) {
                    val recommendPageType = when (recommend.tplName) {
                        "img_text_list" -> RecommendUbcManager.UBC_PAGE_LIST_IMAGE
                        "video_list" -> RecommendUbcManager.UBC_PAGE_LIST_VIDEO
                        else -> RecommendUbcManager.UBC_PAGE_LIST_IMAGE
                    }
                    RecommendUbcManager.ubcEventShow(recommendModel, recommendPageType, RecommendUbcManager.UBC_TYPE_SHOW)
                }
            } else {
                findViewById<RecyclerView>(R.id.single_window).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.multi_window).visibility = View.GONE
                dataIsUpdate = singleAdapter?.updateData(recommendModel) ?: false

                // Reads the first card, so the model must not be empty; templates other than these
                // four log no show.
                when (recommendModel.recommentList[0].tplName) {
                    "img_text_single" -> RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_SINGLE_IMAGE, RecommendUbcManager.UBC_TYPE_SHOW)
                    "minivideo_single" -> RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_SINGLE_SVIDEO, RecommendUbcManager.UBC_TYPE_SHOW)
                    "text_single" -> RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_SINGLE_TEXT, RecommendUbcManager.UBC_TYPE_SHOW)
                    "shortvideo_single" -> RecommendUbcManager.ubcEventShow(recommendModel, RecommendUbcManager.UBC_PAGE_SINGLE_VIDEO, RecommendUbcManager.UBC_TYPE_SHOW)
                }
            }
        } else {
            // A call without data counts as updated, so the timer below is always cancelled for
            // it.
            dataIsUpdate = true
        }

        // Same as !isUpdate || dataIsUpdate. An update that the adapter reports as unchanged
        // leaves a pending loading timer running, so its error state can still replace the window
        // 8 seconds after loading began.
        if (!isUpdate || (isUpdate && dataIsUpdate)) {
            timerManager?.cancel()
        }

        // TTS is told only when the panel is hidden, before show(anim) makes it visible.
        if (!isShowing()) {
            TtsManager.getInstance().changeModelPosition(true)
        }

        // Returns at once if the panel is already visible, so updating a visible panel neither
        // re-animates nor calls onShowListener again.
        show(anim)
    }

    // Sets isLoading, so item clicks are ignored until show with data clears it. isError chooses
    // between placeholders and the error state, and isUpdate chooses the placeholder count and the
    // error page that gets logged.
    fun showLoading(parent: View, windowType: String, isError: Boolean, isUpdate: Boolean, anim: Boolean = true) {
        inflateViewStub()
        sRootView = parent
        isLoading = true
        isOpenLanding = false
        // Loading in both branches below schedules an 8-second timer that switches to the error
        // state of the same window; the error state cancels it.
        if ("window_multi" == windowType) {
            findViewById<RecyclerView>(R.id.single_window).visibility = View.GONE
            findViewById<LinearLayout>(R.id.multi_window).visibility = View.VISIBLE
            if (isError) {
                findViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_multi_error).visibility = View.VISIBLE
                TtsManager.getInstance().setModelData("recommend_loaderror")

                if (isUpdate) {
                    UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_RECOMMEND_HALFLOADFAIL, null)
                } else {
                    UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_RECOMMEND_LOADFAIL, null)
                }
            } else {
                findViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_multi_error).visibility = View.GONE

                // For example, isUpdate true gives one loading_list item and false gives four;
                // isUpdate is also passed to the adapter with them.
                val mRecommentModel = RecommendModel()
                val num = if (isUpdate) 1 else 4
                for (i in 0 until num) {
                    val recommend = Recommend()
                    recommend.tplName = "loading_list"
                    mRecommentModel.recommentList.add(recommend)
                }
                // The footer button is hidden while placeholders show; show with list data makes
                // it visible again.
                multiFootView?.setBtnVisible(View.GONE)
                multiAdapter?.updateData(mRecommentModel, isUpdate, multiFootView)
            }
            // Switch to the error state if loading has not finished within 8 seconds
            if (isError) timerManager?.cancel() else timerManager?.schedule(8 * 1000) {
                // The fallback passes isUpdate false, so a timed-out update logs the full load
                // failure page, not the half one.
                showLoading(parent, "window_multi", true, false)
            }
        } else {
            findViewById<RecyclerView>(R.id.single_window).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.multi_window).visibility = View.GONE

            // The single window always shows one loading_single card, and its isError flag chooses
            // between the loading look and the failed look.
            val mRecommentModel = RecommendModel()
            val recommend = Recommend()
            if (isError) {
                recommend.isError = true
                TtsManager.getInstance().setModelData("recommend_loaderror")
                UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, UbcManager.UBC_PAGE_RECOMMEND_SINGLEFAIL, null)
            } else {
                recommend.isError = false
            }
            recommend.tplName = "loading_single"
            mRecommentModel.recommentList.add(recommend)
            singleAdapter?.updateData(mRecommentModel)

            // A later showLoading replaces the pending task through the same timerManager, and a
            // show with data cancels it.
            if (isError) timerManager?.cancel() else timerManager?.schedule(8 * 1000) {
                showLoading(parent, "window_single", true, false)
            }
        }

        // As in show, TTS is told only when the panel is hidden.
        if (!isShowing()) {
            TtsManager.getInstance().changeModelPosition(true)
        }

        show(anim)
    }

    // Only VISIBLE counts as showing. During a dismiss animation it still returns true, because
    // GONE is set only when that animation ends.
    fun isShowing(): Boolean {
        return View.VISIBLE == visibility
    }

    // Because visibility stays VISIBLE until a dismiss animation ends, a show() called during that
    // animation returns without effect.
    fun show(anim: Boolean = true) {
        if (isShowing()) {
            return
        }
        visibility = View.VISIBLE
        // Slides from the right-hand offset to its place; for example, with screenWidth 1080 and
        // dip2px giving 303, it starts 777 px to the right.
        val objectAnimator = ObjectAnimator.ofFloat(this, "translationX", screenWidth - DeviceUtils.dip2px(context, 101), 0f)
        if (anim) {
            objectAnimator.duration = 400
        } else {
            objectAnimator.duration = 0
        }
        objectAnimator.interpolator = BezierInterpolator(0.25f, 1.22f, 0.46f, 1f)
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                showAnimxExecuting = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                showAnimxExecuting = false
            }
        })
        objectAnimator.start()
        // The owner is told as the animation starts, not when it finishes.
        recommendPopupWindwCallback?.onShowListener()
    }

    // Returns if the panel is hidden or already sliding out, so repeated calls start only one
    // animation.
    fun dismiss(anim: Boolean = true) {
        if (!isShowing() || dismissAnimxExecuting) {
            return
        }
        val objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, screenWidth - DeviceUtils.dip2px(context, 101))
        if (anim) {
            objectAnimator.duration = 400
        } else {
            objectAnimator.duration = 0
        }
        objectAnimator.interpolator = BezierInterpolator(0.3f, 0.02f, 0.32f, 0.92f)
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                dismissAnimxExecuting = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                // GONE is set only here, so until the slide-out ends isShowing stays true and
                // show() is ignored.
                visibility = View.GONE
                dismissAnimxExecuting = false
            }
        })
        objectAnimator.start()
        // The popup and the owner are handled at once and do not wait for the animation to end.
        dislikePopupWindow?.dismiss()
        recommendPopupWindwCallback?.onDismissListener()
    }

    // Copies the card's tplInfo fields into the object that the video branches serialise into
    // OpenLandingModel.
    private fun getLandingModel(recommend: Recommend): LandingTplInfo {
        val landingTplInfo = LandingTplInfo()
        landingTplInfo.ubc = recommend.tplInfoUbc
        landingTplInfo.category = recommend.tplInfoCategory
        landingTplInfo.id = recommend.tplInfoId
        // grExt is set to a fresh JsonObject(), while the raw string from the card is kept in grExtStr.
        landingTplInfo.grExt = JsonObject()
        landingTplInfo.grExtStr = recommend.tplInfoGrext
        return landingTplInfo
    }

    // Implemented by the owner. refresh comes from the list's change button, select and
    // closeInterest from interest cards, the show and dismiss listeners from the slide animations,
    // isNetworkConnected(false) from any offline action, and the two dislike methods after each
    // kind of dislike.
    interface RecommendPopupWindwCallback {
        fun refresh()
        fun select(interestList: MutableList<Interest>)
        fun closeInterest()
        fun onShowListener()
        fun onDismissListener()
        fun isNetworkConnected(isNetworkConnect: Boolean)
        fun singleDislike(recommend: Recommend)
        fun multiDislike(recommend: Recommend)
    }
}
