/*
 * Drives playback of a recommendation list: a spoken guide, read-aloud of image-and-text items
 * through ArticlePlay, and moves between items. startGuide() loads the list, arms the guide and
 * prefetches broadcast data for the first image-text item. When the guide speech finishes, the TTS
 * listener calls autoPlay(), and startPlay() then uses the prefetched data if it arrived, or
 * fetches it through PlayDataController. prefix(), next() and autoPlay() scan playList for
 * img_text_list items and pass over video items, while ArticlePlay's finish callback chains into
 * next(). The state they share is playItemIndex, guideStatus, prefetchStatus with prefetchList,
 * and isIdle, which pause(), idle(), resume(), reset() and stop() adjust.
 */
package com.baidu.voice.assistant.ui.recommend.play.core

import android.content.Context
import com.baidu.android.common.others.url.UrlUtil
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.ui.recommend.play.core.PLayCenter.GuideStatus.Companion.GUIDE_END
import com.baidu.voice.assistant.ui.recommend.play.core.PLayCenter.GuideStatus.Companion.GUIDE_START
import com.baidu.voice.assistant.ui.recommend.play.core.PLayCenter.PrefetchStatus.Companion.PREFETCH_END
import com.baidu.voice.assistant.ui.recommend.play.core.PLayCenter.PrefetchStatus.Companion.PREFETCH_START
import com.baidu.voice.assistant.ui.recommend.play.core.PLayCenter.PrefetchStatus.Companion.PREFETCH_SUCCESS
import com.baidu.voice.assistant.ui.recommend.play.data.PlayDataController
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayCenter
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayController
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayLinkage
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IVideoPlayCallback
import com.baidu.voice.assistant.ui.recommend.play.model.PlayModel
import com.baidu.voice.assistant.ui.recommend.play.unity.IUnityPlayContainer
import com.baidu.voice.assistant.ui.recommend.play.unity.UnityPlayContainer
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.NetWorkUtils

class PLayCenter : IPlayCenter {

    var context: Context
    var iPlayLinkage: IPlayLinkage
    var iPlayController: IPlayController
    private lateinit var playPageData: RecPagerVO
    private lateinit var playList: List<RecVo>
    private lateinit var playItemData: RecVo
    /**
     * Zero-based index into playList of the current item; manualPlay() receives a one-based
     * position and subtracts one.
     */
    override var playItemIndex: Int = 0
    var ttsSubListener: TtsManager.TtsSubListener? = null
    /**
     * Broadcast URL of the current image-text item; video items, idle() and reset() set it to
     * empty.
     */
    private var broadcastUrl: String? = ""
    override var jumpLink: String = ""
    /**
     * Passed with jumpLink to iPlayLinkage.jumpLink(); manualPlay() switches it per template, and
     * other paths keep the last value.
     */
    var jumpLinkType: String = ""
    /**
     * When false, jumpLink() pauses TTS before handing off; manualPlay() sets it false for video
     * items and true for image-text items.
     */
    override var isJumpPlaying: Boolean = true
    override var isGuideFinished: Boolean = false

    /**
     * GUIDE_START means the end of the guide speech should lead into autoPlay(); manualPlay() and
     * reset() set GUIDE_END so a later speech finish does not restart from the first item.
     */
    @GuideStatus
    private var guideStatus: String
    /**
     * Passed to ArticlePlay.updateData() and cleared after a successful data load; startGuide()
     * and enter() set it again.
     */
    private var isFirstBroadCast: Boolean = false

    /**
     * Moves from INT to PREFETCH_START, then to PREFETCH_SUCCESS or PREFETCH_END; startPlay()
     * consumes a success and sets PREFETCH_END, and only reset() and the constructor return it to
     * INT.
     */
    @PrefetchStatus
    private var prefetchStatus: String
    /**
     * Data fetched ahead for the first image-text item; non-null only after a successful prefetch
     * that startPlay() has not yet used.
     */
    private var prefetchList: List<PlayModel>? = null

    private lateinit var iUnityPlayContainer: IUnityPlayContainer
    private lateinit var articlePlay: ArticlePlay
    private var shortVideoPlay: ShortVideoPlay? = null
    private var miniVideoPlay: MiniVideoPlay? = null

    /**
     * Set by idle() so that resume() restarts the current item instead of resuming paused TTS.
     */
    private var isIdle: Boolean = false

    constructor(context: Context, iPlayLinkage: IPlayLinkage, iPlayController: IPlayController) {
        this.context = context
        this.iPlayLinkage = iPlayLinkage
        this.iPlayController = iPlayController
        this.playPageData = RecPagerVO()
        // Uses the data of a fresh RecPagerVO when present, otherwise an empty list, so the size
        // checks in the navigation methods always have a list to read.
        this.playList = if (playPageData.data != null) playPageData.data!! else ArrayList()
        this.playItemData = RecVo()
        this.broadcastUrl = ""
        this.jumpLink = ""
        this.jumpLinkType = "TYPE_IMAGE_TEXT_LANDING"
        this.isJumpPlaying = true
        this.guideStatus = GUIDE_END
        this.prefetchStatus = PrefetchStatus.INT
        this.iUnityPlayContainer = UnityPlayContainer()
        this.articlePlay = ArticlePlay(iUnityPlayContainer)
        // Only the finish event is handled: when an article finishes reading, playback advances
        // with next(), so articles play one after another until the list ends.
        articlePlay.articlePlayCallback = object : ArticlePlay.ArticlePlayCallback {
            override fun ArticlePlayStart() {
            }

            override fun ArticlePlayInterrupt() {
            }

            override fun ArticlePlayFinish() {
                next()
            }
        }
    }

    /**
     * Switches the TTS scene to livestream_in, which the guide-finish check in the TTS listener
     * requires. A null recPagerVO keeps the current list and skips reset().
     */
    override fun startGuide(recPagerVO: RecPagerVO?) {
        TtsManager.getInstance().setModelData("livestream_in")
        recPagerVO?.let {
            reset()
            playPageData = recPagerVO
            this.playList = if (playPageData.data != null) playPageData.data!! else ArrayList()
        }
        // Arms the guide so the listener's onSpeechFinish starts autoPlay(), and prefetches so
        // that the first item can start from data already loaded.
        this.guideStatus = GUIDE_START
        this.isFirstBroadCast = true
        prefetchFirstBroadcastData()
    }

    /**
     * Plays an item the user chose; postion is one-based, e.g. postion 3 sets playItemIndex to 2.
     */
    override fun manualPlay(recVo: RecVo, postion: Int) {
        // postion equal to playList.size still passes and selects the last item.
        if (postion > playList.size) {
            return
        }
        when (recVo.tplname) {
            "minivideo_list" -> {
                TtsManager.getInstance().stop()
                this.playItemIndex = postion - 1
                this.broadcastUrl = ""
                this.jumpLink = recVo.tpldata.landing_url
                articlePlay.reset()
                this.guideStatus = GUIDE_END
                this.jumpLinkType = "TYPE_MINI_VIDEO_LANDING"
                iUnityPlayContainer.reset()
                this.isJumpPlaying = false
            }
            "img_text_list" -> {
                this.playItemData = recVo
                this.playItemIndex = postion - 1
                this.jumpLink = recVo.tpldata.landing_url
                this.broadcastUrl = recVo.tpldata.broadcast_url
                // The prefetch belongs only to the first image-text item, so it is discarded and
                // startPlay() fetches data for this URL.
                this.prefetchStatus = PREFETCH_END
                this.prefetchList = null
                startPlay(broadcastUrl)
                this.guideStatus = GUIDE_END
                this.jumpLinkType = "TYPE_IMAGE_TEXT_LANDING"
                this.isJumpPlaying = true
            }
            "shortvideo_list" -> {
                TtsManager.getInstance().stop()
                this.playItemIndex = postion - 1
                this.broadcastUrl = ""
                this.jumpLink = recVo.tpldata.landing_url
                articlePlay.reset()
                this.guideStatus = GUIDE_END
                this.jumpLinkType = "TYPE_SHORT_VIDEO_LANDING"
                iUnityPlayContainer.reset()
                this.isJumpPlaying = false
            }
        }

        // The previous button is disabled only for the first position.
        if (postion == 1) {
            iPlayController.previousBtnEnable(false)
        } else {
            iPlayController.previousBtnEnable(true)
        }
    }

    /**
     * Returns silently for a blank or invalid URL. A missing network only shows a notice; the
     * request still proceeds and its failure callback reports the error.
     */
    override fun startPlay(broadcastUrl: String?, cardType: Int) {
        if (broadcastUrl.isNullOrBlank() || !UrlUtil.isValidUrl(broadcastUrl)) {
            return
        }
        if (!NetWorkUtils.isNetworkConnected(AppRuntime.getAppContext())) {
            iPlayLinkage.showNoNetWork()
        }
        iPlayLinkage.playRequsetStart()

        // A completed prefetch is used once and then cleared; if prefetchList is null the method
        // still returns without fetching. A prefetch still in PREFETCH_START is not waited for, so
        // a second request is made.
        if (prefetchStatus == PREFETCH_SUCCESS) {
            if (prefetchList != null) {
                articlePlay.updateData(prefetchList!!, isFirstBroadCast)
                this.isFirstBroadCast = false
                iPlayLinkage.playRequestSuccess()
                prefetchStatus = PREFETCH_END
                prefetchList = null
            }
            return
        }

        // On success the data goes to the player matching cardType; the video players receive only
        // the first element.
        PlayDataController.getStudioData(broadcastUrl, {
            // card type: 0 article, 1 short video, 2 mini video
            when (cardType) {
                2 -> {
                    miniVideoPlay?.play(it[0], object : IVideoPlayCallback {
                        override fun onCompletion() {
                            next()
                        }
                    })
                }

                1 -> {
                    shortVideoPlay?.play(it[0], object : IVideoPlayCallback {
                        override fun onCompletion() {
                            next()
                        }
                    })
                }

                0 -> {
                    articlePlay.updateData(it, isFirstBroadCast)
                }

                else -> {
                    articlePlay.updateData(it, isFirstBroadCast)
                }
            }
            // Cleared after any successful load so later updates are not treated as the first
            // broadcast.
            this.isFirstBroadCast = false
            iPlayLinkage.playRequestSuccess()
        }, {
            iPlayLinkage.playRequestFailure()
        })
    }

    /**
     * Steps back to the nearest earlier image-text item, passing over video items.
     */
    override fun prefix() {
        // Needs a current index of at least 1. For [img, video, img] at index 2, index 1 is passed
        // over and index 0 plays with the previous button disabled; if no image-text item is
        // found, playItemIndex stays one lower than before.
        if (playList.size > 0 && playItemIndex > 0 && playItemIndex <= playList.size - 1) {
            playItemIndex -= 1
            var index = playItemIndex
            while (index >= 0) {
                val recVo = playList[index]
                // Set for each index scanned, so the last call matches the item that ends up
                // playing.
                iPlayController?.previousBtnEnable(index != 0)

                when (recVo.tplname) {
                    "minivideo_list" -> {
                    }
                    "img_text_list" -> {
                        this.playItemData = recVo
                        this.jumpLink = recVo.tpldata.landing_url
                        this.broadcastUrl = recVo.tpldata.broadcast_url
                        this.playItemIndex = index
                        this.prefetchStatus = PREFETCH_END
                        this.prefetchList = null
                        startPlay(playItemData.tpldata.broadcast_url)
                        iPlayLinkage.updateItemStatus(index)
                        iPlayController.changeSwitchStatus(false, false)
                        return
                    }
                    "shortvideo_list" -> {
                    }
                }
                index--
            }
        }
    }

    /**
     * Advances to the next image-text item after playItemIndex; does nothing when the current item
     * is already the last.
     */
    override fun next() {
        // For a list of size 4 at index 1, indices 2 and 3 are scanned.
        if (playList.size > 0 && playItemIndex >= 0 && playItemIndex < playList.size - 1) {
            playItemIndex += 1
            var index = playItemIndex
            while (index <= playList.size - 1) {
                val recVo = playList[index]
                when (recVo.tplname) {
                    "minivideo_list" -> {
                        // Only when the scan reaches the final item as a video is playback stopped
                        // with a not-supported toast; earlier video items are passed over. If no
                        // image-text item is found, playItemIndex stays advanced by one.
                        if (index == playList.size - 1) {
                            TtsManager.getInstance().stop()
                            iUnityPlayContainer.reset()
                            iPlayController.changeSwitchStatus(true, false)
                            UniversalToast.showToast(context, context.resources.getString(R.string.rec_play_not_support))
                        }
                    }
                    "img_text_list" -> {
                        this.playItemData = recVo
                        this.jumpLink = recVo.tpldata.landing_url
                        this.broadcastUrl = recVo.tpldata.broadcast_url
                        this.playItemIndex = index
                        this.prefetchStatus = PREFETCH_END
                        this.prefetchList = null
                        startPlay(playItemData.tpldata.broadcast_url)
                        iPlayController.changeSwitchStatus(false, false)
                        iPlayLinkage.updateItemStatus(index)
                        iPlayController.previousBtnEnable(index != 0)
                        return
                    }
                    "shortvideo_list" -> {
                        if (index == playList.size - 1) {
                            TtsManager.getInstance().stop()
                            iUnityPlayContainer.reset()
                            iPlayController.changeSwitchStatus(true, false)
                            UniversalToast.showToast(context, context.resources.getString(R.string.rec_play_not_support))
                        }
                    }
                }
                index++
            }
        }
    }

    /**
     * Starts the first image-text item in the list. Unlike next() and prefix(), it keeps
     * prefetchStatus, so startPlay() can use the data that startGuide() prefetched for this same
     * item.
     */
    override fun autoPlay() {
        if (playList.size > 0) {
            for (index in playList.indices) {
                val recVo = playList[index]

                when (recVo.tplname) {
                    "minivideo_list" -> {
                        // Reached only when every earlier item was a video, since an image-text
                        // item returns first; nothing in the list is playable then.
                        if (index == playList.size - 1) {
                            TtsManager.getInstance().stop()
                            iUnityPlayContainer.reset()
                            iPlayController.changeSwitchStatus(true, false)
                            UniversalToast.showToast(context, context.resources.getString(R.string.rec_play_not_support))
                        }
                    }
                    "img_text_list" -> {
                        this.playItemData = playList[index]
                        this.jumpLink = recVo.tpldata.landing_url
                        this.broadcastUrl = recVo.tpldata.broadcast_url
                        this.playItemIndex = index
                        startPlay(playItemData.tpldata.broadcast_url)
                        iPlayLinkage.updateItemStatus(index)
                        iPlayController.changeSwitchStatus(false, false)
                        iPlayController.previousBtnEnable(index != 0)
                        return
                    }
                    "shortvideo_list" -> {
                        if (index == playList.size - 1) {
                            TtsManager.getInstance().stop()
                            iUnityPlayContainer.reset()
                            iPlayController.changeSwitchStatus(true, false)
                            UniversalToast.showToast(context, context.resources.getString(R.string.rec_play_not_support))
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only from INT or PREFETCH_START, that is after reset() or after an attempt that found
     * no item. Only the first image-text item is considered.
     */
    fun prefetchFirstBroadcastData() {
        if (this.prefetchStatus == PREFETCH_SUCCESS || this.prefetchStatus == PREFETCH_END) {
            return
        }
        prefetchStatus = PREFETCH_START
        // If the list has no image-text item the status stays PREFETCH_START, which lets a later
        // refresh() try again.
        if (playList.size > 0) {
            for (index in playList.indices) {
                val recVo = playList[index]
                when (recVo.tplname) {
                    "img_text_list" -> {
                        val broadcastUrl = recVo.tpldata.broadcast_url
                        if (NetWorkUtils.isNetworkConnected(AppRuntime.getAppContext()) && !broadcastUrl.isNullOrBlank() && UrlUtil.isValidUrl(broadcastUrl)) {
                            // The callbacks only set state; startPlay() reads it when the item is
                            // actually played.
                            PlayDataController.getStudioData(broadcastUrl, {
                                prefetchList = it
                                prefetchStatus = PREFETCH_SUCCESS
                            }, {
                                prefetchStatus = PREFETCH_END
                            })
                            return
                        } else {
                            // No network or an invalid URL ends prefetching; startPlay() will then
                            // fetch on demand.
                            prefetchStatus = PREFETCH_END
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * After idle() the current item is restarted through manualPlay(), which takes a one-based
     * position; otherwise paused TTS resumes and the listener removed by pause() is added back.
     */
    override fun resume() {
        if (isIdle) {
            isIdle = false
            manualPlay(playItemData, playItemIndex + 1)
            if (playItemIndex == 0) {
                iPlayController?.previousBtnEnable(false)
            }
        } else {
            TtsManager.getInstance().resume()
            registerTtsSubListener()
        }
        // Animation status 2 here and 1 in pause() are passed straight to TtsManager.
        TtsManager.getInstance().setAnimationStatus(2)
    }

    /**
     * Removing the listener keeps onSpeechFinish from starting autoPlay() while paused.
     */
    override fun pause() {
        TtsManager.getInstance().pause()
        TtsManager.getInstance().setAnimationStatus(1)
        unRegisterTtsSubListener()
    }

    /**
     * The listener is removed before reset(), and the livestream_out scene set last makes the
     * listener's scene check fail until startGuide() runs again.
     */
    override fun stop() {
        TtsManager.getInstance().stop()
        unRegisterTtsSubListener()
        reset()
        TtsManager.getInstance().setModelData("livestream_out")
    }

    /**
     * Clears the list and playback state and returns prefetchStatus to INT so
     * prefetchFirstBroadcastData() can run again. isGuideFinished, isFirstBroadCast, jumpLinkType
     * and isJumpPlaying keep their values.
     */
    override fun reset() {
        playPageData = RecPagerVO()
        playList = ArrayList()
        playItemIndex = 0
        broadcastUrl = ""
        jumpLink = ""
        articlePlay.reset()
        guideStatus = GUIDE_END
        isIdle = false
        iPlayController?.previousBtnEnable(true)
        prefetchStatus = PrefetchStatus.INT
        prefetchList = null
    }

    /**
     * Stops the content but keeps playItemData and playItemIndex, which resume() needs to replay
     * the item.
     */
    override fun idle() {
        isIdle = true
        broadcastUrl = ""
        jumpLink = ""
        articlePlay.reset()
        iUnityPlayContainer.reset()
    }

    /**
     * For video items playback is paused before the URL check, so it pauses even when no jump
     * follows.
     */
    override fun jumpLink() {
        if (!isJumpPlaying) {
            pause()
        }
        if (jumpLink.isBlank() || !UrlUtil.isValidUrl(jumpLink)) {
            return
        }
        iPlayLinkage.jumpLink(jumpLink, jumpLinkType)
    }

    /**
     * A null or empty page is ignored. A pull refresh replaces the list with prefetching turned
     * off, then plays at once if the guide has finished or re-arms the guide. A load-more refresh
     * only swaps playList and tries the prefetch, which runs only from INT or PREFETCH_START.
     */
    override fun refresh(isPullRefresh: Boolean, recPagerVO: RecPagerVO) {
        val recList = recPagerVO.data
        if (recList == null || recList.size <= 0) {
            return
        }
        if (isPullRefresh) {
            reset()
            prefetchStatus = PREFETCH_END
            prefetchList = null
            playPageData = recPagerVO
            playList = recList
            if (isGuideFinished) {
                autoPlay()
            } else {
                guideStatus = GUIDE_START
            }
        } else {
            recPagerVO.data = recList
            playList = recPagerVO.data!!
            prefetchFirstBroadcastData()
        }
    }

    /**
     * A second call returns early, and then ArticlePlay's listener is not registered again either.
     */
    override fun registerTtsSubListener() {
        if (ttsSubListener != null) {
            return
        }
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String?) {
            }

            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
            }

            override fun onSpeechFinish(curText: String?) {
                // The scene tag is "livestream_in" only between startGuide() and stop(). Finishing
                // the guide speech in that state, while the guide is running, starts autoPlay()
                // and marks the guide as done.
                if (ModelSceneManager.getCurSceneTag().equals("livestream_in") && guideStatus == GUIDE_START) {
                    autoPlay()
                    this@PLayCenter.guideStatus = GUIDE_END
                    isGuideFinished = true
                }
            }

            override fun onSpeechInterrupt(curText: String?) {
            }
        }
        ttsSubListener?.let {
            TtsManager.getInstance().addTtsSubListener(it)
        }
        articlePlay.registerTtsSubListener()
    }

    /**
     * ArticlePlay's listener is removed even when this class had none registered.
     */
    override fun unRegisterTtsSubListener() {
        ttsSubListener?.let {
            TtsManager.getInstance().removeTtsSubListener(it)
            ttsSubListener = null
        }
        articlePlay.unRegisterTtsSubListener()
    }

    /**
     * Opens the container with the cache flag and marks the next article load as the first
     * broadcast.
     */
    override fun enter(cache: Boolean) {
        iUnityPlayContainer.open(cache)
        this.isFirstBroadCast = true
    }

    override fun exit(cache: Boolean) {
        iUnityPlayContainer.close(cache)
    }


    //guidestatus
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
    annotation class GuideStatus {
        /**
         * String constants for guideStatus; the annotation has source retention, so it only
         * documents the allowed values.
         */
        companion object {
            const val GUIDE_START = "GUIDE_START"
            const val GUIDE_END = "GUIDE_END"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
    annotation class PrefetchStatus {
        /**
         * INT comes before any attempt, PREFETCH_START covers a pending request or no item found,
         * PREFETCH_SUCCESS means prefetchList is filled, and PREFETCH_END covers finished, failed
         * or turned-off prefetching.
         */
        companion object {
            const val INT = "INT"
            const val PREFETCH_START = "PREFETCH_START"
            const val PREFETCH_SUCCESS = "PREFETCH_SUCCESS"
            const val PREFETCH_END = "PREFETCH_END"
        }
    }

}
