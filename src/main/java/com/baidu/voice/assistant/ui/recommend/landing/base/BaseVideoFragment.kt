/*
 * Base for paging video landing pages: it ties a video player, an optional looping alpha-video
 * character and TTS together so the video pauses while speech plays. onViewCreated builds the
 * player, lets the subclass set up its views and models, and then reads provideDxxAv. Only when
 * that returns a view does it wire the input box, the touch and click visibility toggles, the TTS
 * listener and the alpha video. The hidden, displaying, resume and pause callbacks all lead to
 * pageResume or pagePause, which attach or detach TTS, call the timing hooks and pause or resume
 * both players. Popping the page reports the landing and animation status to the activity-scoped
 * SharedViewModel.
 */
package com.baidu.voice.assistant.ui.recommend.landing.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.structure.fragment.BasePagingFragment
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.textmode.widget.DuInputBox
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.home.LandingAnimStatus
import com.baidu.voice.assistant.ui.home.LandingBackModel
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.NetWorkUtils

/**
 * Subclasses supply the player, the layout, the view setup and the model setup. The layout needs a
 * view with id recycler, and when provideDxxAv returns non-null it also needs av_people and
 * input_view.
 */
abstract class BaseVideoFragment<T : DuAny> : BasePagingFragment<T>(), BackPressedConcerned, FragmentReShow {

    /**
     * Scoped to the activity, so text-mode actions and landing notifications reach other fragments
     * of the same activity.
     */
    private val mSharedViewModel by activityViewModels<SharedViewModel>()
    private var TAG: String = "BaseVideoFragment"
    var player: BaseVideoPlayer? = null
    private var vDxxAv: View? = null
    var series: BdVideoSeries? = null
    /**
     * setInputOrVoiceVisible compares this with "SOURDCE_TEXT_MODE" to choose the input box over
     * the voice UI, and it is passed into every landing status model.
     */
    var source: String = "SOURCE_HOME"
    /**
     * Kept so the same instance can be added on resume and removed on pause. It stays null without
     * a view from provideDxxAv, and then addTtsListener does nothing.
     */
    private var ttsSubListener: TtsManager.TtsSubListener? = null

    private var alphaVideoManager: AlphaVideoManager? = null

    override fun isShowMicBtn(): Boolean {
        return super<FragmentReShow>.isShowMicBtn()
    }

    /**
     * Returns null when the inflater is null, and mRecyclerView is then left null too.
     */
    override fun providePagingRootView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val view = inflater?.inflate(getLayoutId(), container, false)
        mRecyclerView = view?.findViewById(R.id.recycler)
        return view
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.color.black, false)
    }

    override fun provideImmersionEnable(): Boolean {
        return true
    }

    override fun provideHeadRefreshViewEnable(): Boolean {
        return false
    }

    override fun getScrollLoadMoreThreshold(): Int {
        return 2
    }

    abstract fun initPlayer(): BaseVideoPlayer?
    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initModel()

    /**
     * The player is created before initView so subclass views can use it, and provideDxxAv is
     * called only after initView and initModel have run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = initPlayer()
        initView()
        initModel()
        vDxxAv = provideDxxAv()
        initDxxAv()
    }

    /**
     * Returning early skips the input box, the TTS and the alpha-video wiring, and enableReShow
     * then reports false.
     */
    private fun initDxxAv() {
        if (vDxxAv == null) {
            return
        }
        initInputView()
        setInputOrVoiceVisible(false)
        // Returning false leaves the touch unconsumed, so the list still scrolls while each touch
        // hides the input or voice UI.
        mRecyclerView.setOnTouchListener { _, _ ->
            setInputOrVoiceVisible(false)
            false
        }
        requireView().findViewById<AlphaVideo>(R.id.av_people)?.setOnClickListener {
            setInputOrVoiceVisible(true)
        }

        // pause the video while TTS speaks and resume it afterwards
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String?) {
                player?.pause()
            }

            override fun onSpeechInterrupt(curText: String?) {

            }

            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {

            }

            override fun onSpeechFinish(curText: String?) {
                player?.resume()
            }
        }
        // From here the manager follows the page lifecycle: paused and resumed in pagePause and
        // pageResume, stopped in onStop and destroyed in onDestroy.
        alphaVideoManager = AlphaVideoManager(requireView().findViewById<AlphaVideo>(R.id.av_people))
        alphaVideoManager?.createAlphaVideoAuto("landing_page_loop.mp4")
        alphaVideoManager?.play()
    }

    private fun initInputView() {
        requireView().findViewById<DuInputBox>(R.id.input_view).setHintText(R.string.text_mode_hint_search)
        requireView().findViewById<DuInputBox>(R.id.input_view).setEnableInputBox(false)
        requireView().findViewById<DuInputBox>(R.id.input_view).setActionCallBack {
            mSharedViewModel.doTextModeAction(FragmentActionEntity("enter_text_mode"))
        }
    }

    private fun setInputOrVoiceVisible(isVisible: Boolean) {
        if (source == "SOURDCE_TEXT_MODE") {
            inputBoxVisible(isVisible)
        } else {
            voiceVisible(isVisible)
        }
    }

    private fun voiceVisible(isVisible: Boolean) {
        // The != true check treats a null homeFragment like a false result, and in either case a
        // player that reports isPlaying gets resume().
        if (HomeFragment.homeFragment?.voiceVisible(isVisible) != true) {
            //如果有在播放，则播放
            player?.let {
                if (it.isPlaying()) {
                    player?.resume()
                }
            }
        }
    }

    private fun inputBoxVisible(isVisible: Boolean) {
        // showing an already visible input box hides it again
        if (isVisible && requireView().findViewById<DuInputBox>(R.id.input_view).visibility != View.VISIBLE) {
            requireView().findViewById<DuInputBox>(R.id.input_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<DuInputBox>(R.id.input_view).visibility = View.GONE
        }
    }

    /**
     * Always returns true, so this fragment consumes back. A hidden but current fragment ignores
     * it, a full-screen player drops to half screen, and otherwise the page pops itself.
     */
    override fun onBackPressedCompat(): Boolean {
        if (isCurrentDisplayFragment && isHidden) {
            return true
        }
        if (player?.isFullMode() == true) {
            player?.switchToHalf()
        } else {
            popSelf()
        }
        return true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pagePause()
        } else {
            pageResume()
        }
    }

    override fun onFragmentDisplaying(isDisplay: Boolean) {
        super.onFragmentDisplaying(isDisplay)
        if (isDisplay) {
            pageResume()
        } else {
            pagePause()
        }
    }

    override fun onResume() {
        super.onResume()
        pageResume()
    }

    /**
     * Does nothing unless this is the current display fragment. An exception from the startTime
     * hook is only logged, so the alpha video and the player still resume.
     */
    private fun pageResume() {
        if (isCurrentDisplayFragment) {
            addTtsListener()
            try {
                startTime()
            } catch (e: Exception) {
                AppLogger.w(TAG, e)
            }
            alphaVideoManager?.resume()
            player?.goBackOrForeground(true)
        }
    }

    /**
     * Has no display check, so any pause path always detaches TTS and backgrounds the player.
     * onPause and onHiddenChanged(true) can both reach it one after the other.
     */
    private fun pagePause() {
        removeTtsListener()
        try {
            endTime()
        } catch (e: Exception) {
            AppLogger.w(TAG, e)
        }
        alphaVideoManager?.pause()
        player?.goBackOrForeground(false)
    }

    override fun onPause() {
        super.onPause()
        pagePause()
    }

    private fun addTtsListener() {
        ttsSubListener?.let { TtsManager.getInstance().addTtsSubListener(it) }
    }

    private fun removeTtsListener() {
        // Called with the listener even when it is null.
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
    }

    override fun onStop() {
        super.onStop()
        alphaVideoManager?.stop()
    }

    override fun onDestroy() {
        release()
        alphaVideoManager?.destory()
        super.onDestroy()
    }

    /**
     * The player is stopped, its callbacks released, detached, released, and then dropped from
     * tracking. An override that skips super leaves all of these steps undone.
     */
    open fun release() {
        player?.stop()
        player?.playerCallbackManager?.release()
        player?.detachFromContainer()
        player?.release()
        VideoLandingTrackerManager.remove(player)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * After this every null-safe player call, release included, becomes a no-op.
     */
    fun setPlayerToNull() {
        player = null
    }

    open fun startTime() {
    }

    open fun endTime() {
    }

    /**
     * Re-show is enabled only when provideDxxAv returned a view.
     */
    override fun enableReShow(): Boolean {
        return vDxxAv != null
    }

    open fun provideDxxAv(): View? {
        return null
    }

    /**
     * The landing notifications are sent before super removes the fragment, with the animation
     * flag set to false.
     */
    override fun popSelfWithNoAnim() {
        handlePopSelf(false)
        super.popSelfWithNoAnim()
    }

    /**
     * Same as popSelfWithNoAnim, except the animation status keeps its default second argument.
     */
    override fun popSelf() {
        handlePopSelf(true)
        super.popSelf()
    }

    /**
     * Shows the toast only when connected on a network other than Wi-Fi; when offline nothing is
     * shown.
     */
    fun showNetTip() {
        if (NetWorkUtils.isNetworkConnected(sContext) && NetWorkUtils.getNetStatus(sContext) != NetWorkUtils.NetState.NET_WIFI) {
            val sb = StringBuilder()
            sb.append(sContext.getString(R.string.dxx_video_net_tip_not_wifi))
            UniversalToast.showToast(sContext, sb.toString())
        }
    }

    /**
     * Hides the input or voice UI first, then posts the back status with false and the animation
     * status for the same source.
     */
    private fun handlePopSelf(hasAnim: Boolean) {
        if (vDxxAv == null) {
            return
        }
        setInputOrVoiceVisible(false)
        mSharedViewModel.notifyLandingStatusChanged(LandingBackModel(source, false))
        if (hasAnim) {
            mSharedViewModel.notifyLandingAnimStatusChanged(LandingAnimStatus(source))
        } else {
            mSharedViewModel.notifyLandingAnimStatusChanged(LandingAnimStatus(source, false))
        }
    }

    override fun removeSafetyHandlerCallbacksAndMessages() {
    }
}
