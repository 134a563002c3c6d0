/*
 * Drives the time-travel page over the avatar scene: onViewCreated registers the avatar, click,
 * Flutter-message and IM listeners and starts the loading. Once loading succeeds and the state
 * arrives, dispatchTravelState and showTravelState pick the home, during-travel or after-travel
 * part. Each avatar animation is started through startTtsAction, and handleTtsActionEnd maps every
 * finished animation type to the next step: opening the suitcase, requesting the new state,
 * showing the rewards, or opening a pending page. travelMode, isDuringTravel, isExited and
 * isPlayingTts are shared by all of these paths and decide which taps count and which animation
 * variant plays. onDestroyView undoes every registration and posted runnable made here.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.flutter.core.DuFlutterFragment
import com.baidu.voice.assistant.flutter.core.message.MessagePlugin
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.sdk.tts.ModelClickManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTag
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.travel.base.BaseTravelFragment
import com.baidu.voice.assistant.ui.travel.component.AfterTravelView
import com.baidu.voice.assistant.ui.travel.component.DuringTravelView
import com.baidu.voice.assistant.ui.travel.data.TravelAfterDataParse
import com.baidu.voice.assistant.ui.travel.guide.TravelAfterGuideUtil
import com.baidu.voice.assistant.ui.travel.guide.TravelBeforeGuideUtil
import com.baidu.voice.assistant.ui.travel.loading.TimeTravelStartManager
import com.baidu.voice.assistant.ui.travel.model.AFTER_TRAVEL
import com.baidu.voice.assistant.ui.travel.model.BEFORE_TRAVEL
import com.baidu.voice.assistant.ui.travel.model.DURING_TRAVEL
import com.baidu.voice.assistant.ui.travel.model.INIT_TRAVEL
import com.baidu.voice.assistant.ui.travel.model.TimeTravelGuideState
import com.baidu.voice.assistant.ui.travel.utils.TravelChatGuideUtils
import com.baidu.voice.assistant.ui.travel.utils.TravelSoundUtils
import com.baidu.voice.assistant.ui.travel.utils.TravelSpUtils
import com.baidu.voice.assistant.ui.travel.widget.TravelAfterAchievement
import com.baidu.voice.assistant.ui.travel.widget.TravelBottomView
import com.baidu.voice.assistant.ui.tts.Unitityview
import com.baidu.voice.assistant.ui.widget.EmptyView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.addClickScaleEffect
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The time-travel page, over the avatar scene: loads the scene, asks the server where the assistant is
 * (at home, travelling or back) and shows the matching part with its avatar animations: packing the suitcase
 * and setting out, the chat of the trip, the rewards after it, and the first-use guide through all three.
 */
class TimeTravelFragment : BaseTravelFragment(), BackPressedConcerned {

    companion object {
        const val TAG = "TimeTravelFragment"
        const val KEY_SOURCE = "source"
        /**
         * Request code for Flutter pages opened by openPendingPage; onActivityResult matches it to
         * replay the exit message when the page returned while the page was still left.
         */
        const val CODE_REQUEST_FLUTTER = 5

        /**
         * Page ids passed to leaveToPage; besides naming the Flutter page, they choose between the
         * photo and achievement animation variants.
         */
        const val PAGE_PHOTO = "journey_photo_home_page"
        const val PAGE_ACHIEVEMENT = "achievement_category_page"

        /** An avatar animation that reports no end stops blocking clicks after this. */
        private const val TTS_TIME_OUT = 10_000L
        /** The page closes after this even when the closing animation reports no end. */
        private const val CLOSE_TIME_OUT = 3_000L
        /**
         * Asset name handed to AlphaVideoManager.createAlphaVideoAuto on every startCountdown
         * call.
         */
        private const val ASSETS_FILE_COUNTDOWN = "afx_travel_countdown.mp4"

        /**
         * The source is stored under KEY_SOURCE, read back in onViewCreated and passed on to the
         * during-travel and after-travel views.
         */
        fun buildIntent(source: String?): DuIntent {
            val bundle = Bundle().apply { putString(KEY_SOURCE, source) }
            return DuIntent(TimeTravelFragment::class.java, bundle).apply {
                // The avatar scene of the page below shows through this one.
                setHidePrevious(false)
                // No fragment enter animation; the opening of this page is played by the avatar's
                // AT_OPEN_TIME_TRAVEL animation once the state is known.
                setEnterAnim(false)
            }
        }
    }

    /**
     * Set in onCreateView, possibly to the view initImmersion returns; every lookup, post and
     * removeCallbacks goes through it, so nothing here may run before onCreateView.
     */
    lateinit var rootView: View
    /**
     * The current state; methods that need it return early while it is null. updateTravelState
     * changes its travelStatus in place.
     */
    var travelMode: InnerTravelState? = null
    /**
     * Chooses the chat variants of the leave, record-return and back animations; set in
     * showDuringView and updateTravelState, cleared in showAfterView.
     */
    var isDuringTravel = false
    var mDuringTravelView: DuringTravelView? = null
    var countdown: AlphaVideoManager? = null
    /**
     * Set by each startTtsAction with AS_PLAY; onGoClick and leaveToPage ignore taps while it is
     * true.
     */
    var isPlayingTts = false
    /**
     * True from the first dispatchTravelState until AT_OPEN_TIME_TRAVEL ends.
     */
    var isPlayingTtsOpenAnim = false
    /**
     * Set by the first back press; any later press returns true without doing anything.
     */
    var isPlayingTtsCloseAnim = false
    /**
     * Passed to SuitcaseFragment.buildIntent when the suitcase opens.
     */
    var startTravelClickSource = "go_travel"
    /**
     * Listener added in onBackPressedCompat while travelling, for the exit speech.
     */
    var ttsDuringListener: TtsManager.TtsSubListener? = null

    private var mAfterTravelView: AfterTravelView? = null
    private var source: String? = null
    /**
     * The first dispatch plays the open animation instead of showing the state; back only plays
     * the exit animation once this is set.
     */
    private var isTravelOpened = false
    /**
     * Makes handleStartTravel run once per trip, whether the speech listener or the timeout comes
     * first; showTravelState clears it.
     */
    private var isStartingTravel = false
    /**
     * True from startExitAnimal until startEnterAnimal or startBottomEnterAnimal; blocks
     * leaveToPage, hides the mark and lets a Flutter result replay the exit message.
     */
    private var isExited = false
    /**
     * Makes popSelfWithNoAnim run once, since both the close animation end and the close timeout
     * can call it.
     */
    private var isPopped = false
    /**
     * Set by finishAfterTravel and consumed by showLastGuide, so the last guide shows at most
     * once.
     */
    private var isLastGuide = false
    /**
     * The page chosen in leaveToPage, opened when its exit animation ends; null stands for the
     * travel record.
     */
    private var pendingPage: String? = null
    /**
     * Kept so handleStartTravel and onDestroyView can unregister it from TtsManager.
     */
    private var startTravelSpeakListener: TtsManager.TtsSubListener? = null

    /**
     * TravelIdleTimeProvider serves as the lazy initializer. The timer is started only by
     * onBeforeViewReady when idling at home outside the guide, and is cancelled on setting out,
     * travelling, opening the suitcase and leaving the page.
     */
    private val sceneTimer by lazy(TravelIdleTimeProvider)
    private val modelClickInterceptor by lazy { TimeTravelModelClickInterceptor(this) }
    private val unityAnimListener by lazy { TimeTravelInitTtsListener(this) }
    private val flutterMessageHandler by lazy { FlutterMessageHandler(this) }
    /**
     * Built on first use and reading rootView at that moment, so it must not be touched before
     * onCreateView.
     */
    private val imCallback by lazy { TimeTravelImCallback(rootView) }
    /**
     * Each runnable is a single lazy instance, so removeCallbacks finds the same object that
     * postDelayed queued.
     */
    private val playingTtsRunnable by lazy { PlayingTtsRunnable(this) }
    private val closeTimeRunnable by lazy { PlayingTtsCloseTimeRunnable(this) }
    private val ttsSpeakRunnable by lazy { TimeTravelFragmentTtsSpeakRunnable(this) }

    /**
     * Looked up anew on every access; it is not cached.
     */
    private val bottomView: TravelBottomView
        get() = rootView.findViewById(R.id.view_bottom)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_time_travel, container, false)
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored fragment skips all setup: no listeners are registered, no source is read and
        // no loading starts.
        if (savedInstanceState != null) return
        source = arguments?.getString(KEY_SOURCE)
        initView()
        // The home scene timer pauses while this page is open; onBackPressedCompat restarts it
        // when not travelling.
        ModelSceneTimer.cancelTimer()
        // These registrations are paired one to one with the removals in onDestroyView.
        TtsManager.getInstance().addUnityAnimListener(unityAnimListener)
        ModelClickManager.addInterceptCallback(modelClickInterceptor)
        MessagePlugin.registerMessageHandler(TravelConstant.FLUTTER_EVENT_TTS_EXIT_ANIM, flutterMessageHandler)
        ClueNoticeIMManager.registerIMCallback(imCallback)
        // The IM data is fetched off the main thread.
        mViewModelScope.launch(Dispatchers.IO) { ClueNoticeIMManager.fetchAndRegisterIMData() }
        // Loading reports back through TimeTravelFragmentTimeLoadingCallback.
        TimeTravelStartManager.startTimeTravel(
            rootView.findViewById(R.id.fl_travel_loading),
            TimeTravelFragmentTimeLoadingCallback(this)
        )
    }

    private fun initView() {
        // Clicks stop here instead of reaching the page below.
        rootView.setOnClickListener { }
        // INVISIBLE rather than GONE keeps the bars laid out, so startEnterAnimal can slide them
        // by their real heights.
        rootView.findViewById<View>(R.id.cv_travel_tool_bar).visibility = View.INVISIBLE
        bottomView.visibility = View.INVISIBLE
        bottomView.setFragmentRootView(rootView as ViewGroup)
        bottomView.setOnBottomActionListener(TimeTravelBottomActionListener(this))
        bottomView.getGo().addClickScaleEffect { onGoClick("go_travel") }
        bottomView.getPhoto().addClickScaleEffect { leaveToPage(PAGE_PHOTO) }
        bottomView.getSuccess().addClickScaleEffect { leaveToPage(PAGE_ACHIEVEMENT) }
        rootView.findViewById<View>(R.id.iv_travel_back).addClickScaleEffect { onBackPressedCompat() }
        // A null page means the travel record in leaveToPage.
        rootView.findViewById<View>(R.id.iv_travel_record).addClickScaleEffect { leaveToPage(null) }
    }

    /** The scene is loaded: the open animation waits on its first frame while the state is asked for. */
    fun loadTimeTrvalSuccuss() {
        // Nothing is started once the page is popped.
        if (isPopped) return
        rootView.post(LoadTimeTravelSuccessRunnable(this))
    }

    /**
     * Shows the loading view, then asks for the state; also serves as the reaction to a suitcase
     * result saying the trip is already running.
     */
    fun showLoading() {
        rootView.findViewById<EmptyView>(R.id.travel_empty_view)?.let {
            it.visibility = View.VISIBLE
            it.showLoadingView()
        }
        mViewModelScope.launch { requestTravelState() }
    }

    fun showError(exception: ResponseException? = null) {
        val emptyView = rootView.findViewById<EmptyView>(R.id.travel_empty_view) ?: return
        emptyView.visibility = View.VISIBLE
        // No-network error when the exception says so or the device is offline; anything else,
        // including a null exception while connected, shows the data error with its own retry.
        if (exception?.code == NetExceptionHandler.NO_NETWORK_ERROR || !NetWorkUtils.isNetworkConnected(sContext)) {
            emptyView.showNetError(NetErrorRetryClickListener(this))
        } else {
            emptyView.showDataError(DataErrorRetryClickListener(this))
        }
    }

    /** The state is known: the first time the scene opens, later the matching part shows at once. */
    fun dispatchTravelState() {
        // The loading or error view is hidden before any part shows.
        rootView.findViewById<EmptyView>(R.id.travel_empty_view)?.let {
            it.hide()
            it.visibility = View.GONE
        }
        // On the first call the state is shown later, by handleTtsActionEnd once
        // AT_OPEN_TIME_TRAVEL ends.
        if (!isTravelOpened) {
            isTravelOpened = true
            isPlayingTtsOpenAnim = true
            startTtsAction(Unitityview.AnimatorTypeEnum.AT_OPEN_TIME_TRAVEL)
        } else {
            showTravelState()
        }
    }

    private fun showTravelState() {
        // Without a state nothing is shown.
        val mode = travelMode ?: return
        // Cleared here so handleStartTravel can run for the next trip.
        isStartingTravel = false
        when (mode.travelStatus) {
            // Trace: INIT_TRAVEL shows the guide; at its end travelMode becomes BEFORE_TRAVEL with
            // guideStage true, the server is told, and the recursive call lands in the else branch
            // showing the home view.
            INIT_TRAVEL -> TravelBeforeGuideUtil.startBeforeGuide(sContext, rootView as ViewGroup) {
                // The first guide is seen: packing and setting out are guided next.
                travelMode = InnerTravelState(BEFORE_TRAVEL, true, mode.travelStateModel)
                requestUpdateTravelState(TimeTravelGuideState.TRAVEL_GUIDE_BEFORE)
                showTravelState()
            }
            DURING_TRAVEL -> showDuringView(mode)
            AFTER_TRAVEL -> showAfterView(mode)
            else -> {
                // BEFORE_TRAVEL and any unknown status show the home bar and slide the bars in
                // with hasTts set.
                bottomView.showTravelBeforeView()
                startEnterAnimal(rootView, hasTts = true)
            }
        }
    }

    private fun showDuringView(mode: InnerTravelState) {
        // Without a model nothing changes, not even isDuringTravel.
        val model = mode.travelStateModel ?: return
        isDuringTravel = true
        sceneTimer.cancelTimer()
        bottomView.showTravelDuringView()
        // The during view is inflated once and reused on later calls.
        val duringView = mDuringTravelView ?: createDuringView()
        duringView.show(model, mode.guideStage, source)
        startEnterAnimal(rootView, hasTts = true)
    }

    /**
     * Inflates the during view into the state container, gives it the fragment, root, scope and
     * action listener, then calls onFirstInflate and caches it.
     */
    private fun createDuringView(): DuringTravelView {
        val container = rootView.findViewById<FrameLayout>(R.id.fl_travel_state_container)
        val duringView = LayoutInflater.from(container.context)
            .inflate(R.layout.view_travel_during, container, false) as DuringTravelView
        container.addView(duringView)
        duringView.setFragment(this)
        duringView.setFragmentRootView(rootView)
        duringView.setViewModelScope(mViewModelScope)
        duringView.setOnDuringActionListener(DuringViewActionListener(this))
        duringView.onFirstInflate()
        mDuringTravelView = duringView
        return duringView
    }

    private fun showAfterView(mode: InnerTravelState) {
        val model = mode.travelStateModel ?: return
        isDuringTravel = false
        mDuringTravelView?.visibility = View.GONE
        // The after view comes from the layout and is set up only on first use, then cached.
        val afterView = mAfterTravelView ?: rootView.findViewById<AfterTravelView>(R.id.after_travel_view).also {
            it.setFragment(this)
            it.setFragmentRootView(rootView)
            it.setViewModelScope(mViewModelScope)
            it.onFirstInflate()
            mAfterTravelView = it
        }
        afterView.initData(mode.guideStage)
        afterView.initPopupWindow(rootView as ViewGroup)
        // Replaces any earlier finish listener on each call.
        afterView.setAfterTravelFinishListener { isPass, data, isGuide -> handleAfterTravelFinish(isPass, data, isGuide) }
        // Without an introduction the arrival and rewards play at once.
        val introduction = afterView.getIntroduction()?.modelcontrol
        if (introduction == null) {
            startTtsAndTopBarAnim()
        } else {
            // The assistant tells of the trip first; the rewards follow once it has spoken.
            val listener = Ref.ObjectRef<TtsManager.TtsSubListener>()
            listener.element = InitAfterTtsDataListener(this, listener)
            TtsManager.getInstance().addTtsSubListener(listener.element)
            TtsManager.getInstance().setModelDataByData(introduction.toString(), ModelSceneTag.TRAVEL)
        }
    }

    /** The assistant is back: its arrival plays and the rewards pop up. */
    fun startTtsAndTopBarAnim() {
        // Both the state and its model are needed to show the rewards.
        val mode = travelMode ?: return
        val model = mode.travelStateModel ?: return
        startTtsAction(Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_ENTER)
        // hasBottom false: only the toolbar slides in, the bottom bar stays out while the rewards
        // show.
        startEnterAnimal(rootView, hasBottom = false)
        mAfterTravelView?.show(model, mode.guideStage, source)
    }

    private fun handleAfterTravelFinish(isPass: Boolean, data: TravelAfterDataParse?, isGuide: Boolean) {
        // Passed or dataless rewards finish at once; otherwise the achievement page opens and its
        // result comes back to finishAfterTravel through onActivityResult.
        if (isPass || data == null) {
            finishAfterTravel(isGuide)
            return
        }
        val fragment = startFragmentForResult(
            TravelAfterAchievement.buildIntent(isGuide), this, TravelAfterAchievement.CODE_REQUEST_ACHIEVEMENT
        )
        // The achievement page takes its data once its view is there.
        rootView.post {
            BdEventBus.getDefault().post(data)
            // The guide only opens when the started page is a TravelAfterAchievement.
            if (isGuide) (fragment as? TravelAfterAchievement)?.openGuide()
        }
    }

    /** The rewards are taken: the assistant is at home again, ready for the next trip. */
    private fun finishAfterTravel(isGuide: Boolean) {
        // In the guide, the server is also told that the guide is finished.
        startTtsAction(Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_EXIT)
        if (isGuide) {
            requestUpdateTravelState(TimeTravelGuideState.TRAVEL_GUIDE_FINISH)
        }
        isLastGuide = isGuide
        // The model is kept, the state returns to home and guideStage becomes false.
        travelMode = InnerTravelState(BEFORE_TRAVEL, false, travelMode?.travelStateModel)
        bottomView.showTravelBeforeView()
        // isLastGuide is set before the bottom bar slides back in.
        startBottomEnterAnimal(rootView)
    }

    fun showLastGuide() {
        // Runs once per finished guide; the flag is cleared before showing.
        if (!isLastGuide) return
        isLastGuide = false
        // The guide's completion callback does nothing.
        TravelAfterGuideUtil.showLastGuide(rootView as ViewGroup, bottomView.getGo()) { }
    }

    /** The avatar animation for the state the page is in. */
    fun switchTravelAction(mode: InnerTravelState?) {
        // A null mode falls into the else branch, like the home state, with its sound.
        when (mode?.travelStatus) {
            DURING_TRAVEL -> startTtsAction(Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_CHATE)
            AFTER_TRAVEL -> startTtsAction(Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_ENTER)
            else -> {
                TravelSoundUtils.playTravelDxxShow()
                startTtsAction(Unitityview.AnimatorTypeEnum.AT_XIAOXIAO_APPEAR)
            }
        }
    }

    @JvmOverloads
    fun startTtsAction(
        type: Unitityview.AnimatorTypeEnum,
        state: Unitityview.AnimatorStateEnum = Unitityview.AnimatorStateEnum.AS_PLAY
    ) {
        // Only AS_PLAY arms the timeout. The old one is removed first, so one is pending, 10 s
        // after the latest play: plays at 0 s and 4 s time out at 14 s.
        if (state == Unitityview.AnimatorStateEnum.AS_PLAY) {
            isPlayingTts = true
            rootView.removeCallbacks(playingTtsRunnable)
            rootView.postDelayed(playingTtsRunnable, TTS_TIME_OUT)
        }
        TtsManager.getInstance().unityTimeTravelOpen(type, state)
    }

    fun handleTtsActionProgress(type: Unitityview.AnimatorTypeEnum, progress: Float) {
        // Progress is only logged.
        AppLogger.d(TAG, "handleTtsActionProgress $type $progress")
    }

    fun handleTtsActionEnd(type: Unitityview.AnimatorTypeEnum) {
        // Any finished animation cancels the pending timeout.
        rootView.removeCallbacks(playingTtsRunnable)
        when (type) {
            Unitityview.AnimatorTypeEnum.AT_OPEN_TIME_TRAVEL -> {
                isPlayingTtsOpenAnim = false
                showTravelState()
            }
            // popSelfWithNoAnim also cancels the close timeout.
            Unitityview.AnimatorTypeEnum.AT_CLOSE_TIME_TRAVEL -> popSelfWithNoAnim()
            // The home appearance has ended: the guide or the idle timer starts.
            Unitityview.AnimatorTypeEnum.AT_XIAOXIAO_APPEAR -> onBeforeViewReady()
            // The ready animation has ended: the suitcase opens.
            Unitityview.AnimatorTypeEnum.AT_ENTER_READY_TRAVEL -> openSuitcase()
            // The stage update is awaited before requestTravelState, so the request sees the new
            // guide stage.
            Unitityview.AnimatorTypeEnum.AT_ENTER_READY_TRAVEL_EMIT -> mViewModelScope.launch {
                // The trip has set out: the guided one moves on to its during-travel stage.
                if (travelMode?.guideStage == true) {
                    requestUpdateTravelStateBody(TimeTravelGuideState.TRAVEL_GUIDE_DURING)
                }
                requestTravelState()
            }
            Unitityview.AnimatorTypeEnum.AT_CHATE_TO_TRAVEL -> {
                // The trip is over: the assistant comes back with its rewards.
                updateTravelState(AFTER_TRAVEL)
                travelMode?.let {
                    mDuringTravelView?.exitAnim()
                    showAfterView(it)
                }
            }
            // All leave animations end the same way: the page chosen in leaveToPage opens.
            Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_PHOTO,
            Unitityview.AnimatorTypeEnum.AT_CHATE_TO_PHOTO,
            Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_ACHIEVEMENT,
            Unitityview.AnimatorTypeEnum.AT_CHATE_TO_ACHIEVEMENT,
            Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_RANK,
            Unitityview.AnimatorTypeEnum.AT_CHAT_TO_RANK -> openPendingPage()
            else -> {
            }
        }
    }

    private fun onBeforeViewReady() {
        // Only the home state reacts to the appearance.
        if (travelMode?.travelStatus != BEFORE_TRAVEL) return
        // Guided: the first travel guide, which sets out as if the go button was tapped; otherwise
        // the idle timer runs.
        if (travelMode?.guideStage == true) {
            TravelBeforeGuideUtil.showFirstTravelGuide(rootView as ViewGroup, bottomView.getGo()) {
                onGoClick("go_travel")
            }
        } else {
            sceneTimer.startTimer()
        }
    }

    /** The go button or the avatar: the assistant gets ready and the suitcase opens. */
    private fun onGoClick(clickSource: String) {
        // Ignored while an animation plays or away from home.
        if (isPlayingTts || travelMode?.travelStatus != BEFORE_TRAVEL) return
        startTravelClickSource = clickSource
        TravelSoundUtils.playStartTravelClickSound()
        startTtsAction(Unitityview.AnimatorTypeEnum.AT_ENTER_READY_TRAVEL)
        // The bars leave while the ready animation plays; its end opens the suitcase.
        startExitAnimal(rootView)
    }

    private fun openSuitcase() {
        sceneTimer.cancelTimer()
        val mode = travelMode
        // The == true checks turn a missing state or model into false.
        val intent = SuitcaseFragment.buildIntent(
            startTravelClickSource,
            mode?.guideStage == true,
            mode?.travelStateModel?.limited == true
        )
        startFragmentForResult(intent, this, SuitcaseFragment.CODE_REQUEST_SUITCASE)
    }

    /** The trip sets out: the assistant says so, then the launch plays. */
    fun handleStartTravel() {
        // Set before anything else so a second caller returns here.
        if (isStartingTravel) return
        isStartingTravel = true
        // Both fallback paths are cleared: the speech timeout and the speech listener.
        rootView.removeCallbacks(ttsSpeakRunnable)
        startTravelSpeakListener?.let { TtsManager.getInstance().removeTtsSubListener(it) }
        startTravelSpeakListener = null
        TravelSoundUtils.playStartTravelSound()
        // The end of this animation requests the new state in handleTtsActionEnd.
        startTtsAction(Unitityview.AnimatorTypeEnum.AT_ENTER_READY_TRAVEL_EMIT)
    }

    /**
     * start runs from TravelTtsSpeakListener once the speech is done; the listener is kept for
     * removal in handleStartTravel.
     */
    private fun speakThenStartTravel(start: () -> Unit) {
        startTravelSpeakListener = TravelTtsSpeakListener(start).also {
            TtsManager.getInstance().addTtsSubListener(it)
        }
        TtsManager.getInstance().setTravelModelData(ModelSceneTag.START_TRAVEL)
        // Without anything spoken the trip sets out all the same.
        rootView.postDelayed(ttsSpeakRunnable, TTS_TIME_OUT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of the suitcase, achievement, record and Flutter pages opened here.
        when (requestCode) {
            SuitcaseFragment.CODE_REQUEST_SUITCASE -> handleSuitcaseResult(data)
            // The guide flag is true only when the result equals CODE_RESPONSE_GUIDE; a missing
            // intent gives 0 and so false.
            TravelAfterAchievement.CODE_REQUEST_ACHIEVEMENT -> finishAfterTravel(
                data?.getIntExtra(TravelAfterAchievement.CODE_KEY_ACHIEVEMENT_RESULT, 0) ==
                        TravelAfterAchievement.CODE_RESPONSE_GUIDE
            )
            // Back from the record: the bars slide in and the avatar returns to the chat or the
            // home animation.
            TravelRecordFragment.CODE_REQUEST_RECORD -> {
                startEnterAnimal(rootView)
                if (isDuringTravel) {
                    mDuringTravelView?.enterAnim()
                    startTtsAction(Unitityview.AnimatorTypeEnum.AT_RANK_TO_CHAT)
                } else {
                    startTtsAction(Unitityview.AnimatorTypeEnum.AT_RANK_TO_TRAVEL)
                }
            }
            // A page that closed without telling (see FlutterMessageHandler) is returned from here.
            CODE_REQUEST_FLUTTER -> if (isExited) {
                // The arguments mirror the exit message a Flutter page sends: page id and source.
                // The reply goes to NO_RESULT.
                val arguments = hashMapOf(
                    TravelConstant.PARAMS_PAGE_ID to pendingPage,
                    TravelConstant.PARAMS_ARGUMENTS to flutterSource()
                )
                flutterMessageHandler.handleMessage(TravelConstant.FLUTTER_EVENT_TTS_EXIT_ANIM, arguments, NO_RESULT)
            }
        }
    }

    private fun handleSuitcaseResult(data: Intent?) {
        // A missing result or bundle falls into the else branch and returns to the home view.
        val bundle = data?.getBundleExtra(SuitcaseFragment.KEY_REQUEST_SUITCASE)
        when (bundle?.getInt(SuitcaseFragment.KEY_RESULT_TYPE)) {
            SuitcaseFragment.KEY_RESULT_TYPE_GUIDE -> GuideResultStartTravelAction(bundle, this).invoke()
            SuitcaseFragment.KEY_RESULT_TYPE_TRAVEL -> speakThenStartTravel(TravelResultStartTravelAction(bundle, this))
            SuitcaseFragment.KEY_RESULT_TYPE_TRAVELING -> showLoading()
            SuitcaseFragment.KEY_RESULT_TYPE_LIMIT -> {
                // The limit text is shown only when the model has one.
                travelMode?.travelStateModel?.limitToast?.let { UniversalToast.showToast(sContext, it) }
                backToBeforeView()
            }
            else -> backToBeforeView()
        }
    }

    /**
     * The bars slide back in with hasTts set.
     */
    private fun backToBeforeView() {
        startEnterAnimal(rootView, hasTts = true)
    }

    /** Leaves for the photos, the achievements (Flutter pages) or, with null, the travel record. */
    private fun leaveToPage(page: String?) {
        // Ignored while an animation plays or while already leaving.
        if (isPlayingTts || isExited) return
        pendingPage = page
        startExitAnimal(rootView)
        if (isDuringTravel) mDuringTravelView?.exitAnim()
        // Example: PAGE_PHOTO while travelling picks AT_CHATE_TO_PHOTO, whose end in
        // handleTtsActionEnd calls openPendingPage.
        val type = when (page) {
            PAGE_PHOTO -> if (isDuringTravel) Unitityview.AnimatorTypeEnum.AT_CHATE_TO_PHOTO
            else Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_PHOTO
            PAGE_ACHIEVEMENT -> if (isDuringTravel) Unitityview.AnimatorTypeEnum.AT_CHATE_TO_ACHIEVEMENT
            else Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_ACHIEVEMENT
            else -> if (isDuringTravel) Unitityview.AnimatorTypeEnum.AT_CHAT_TO_RANK
            else Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_RANK
        }
        startTtsAction(type)
    }

    /**
     * Null opens the travel record; any other id opens that Flutter page with the source. Both
     * come back through onActivityResult.
     */
    private fun openPendingPage() {
        val page = pendingPage
        if (page == null) {
            startFragmentForResult(TravelRecordFragment.buildIntent(), this, TravelRecordFragment.CODE_REQUEST_RECORD)
        } else {
            startFragmentForResult(DuFlutterFragment.buildIntent(page, flutterSource()), this, CODE_REQUEST_FLUTTER)
        }
    }

    /**
     * The Flutter source follows isDuringTravel.
     */
    private fun flutterSource(): String =
        if (isDuringTravel) TravelConstant.FLUTTER_SOURCE_TRAVER_DURING else TravelConstant.FLUTTER_SOURCE_TRAVER_BEFORE

    /**
     * Launched without waiting; callers go on at once.
     */
    fun requestUpdateTravelState(stage: String) {
        mViewModelScope.launch { requestUpdateTravelStateBody(stage) }
    }

    /**
     * Keeps isDuringTravel in step with the status; with no travelMode only the flag changes.
     */
    fun updateTravelState(state: Int) {
        travelMode?.travelStatus = state
        isDuringTravel = state == DURING_TRAVEL
    }

    /**
     * Null or empty destinations hide the view.
     */
    fun showDestinationView(destination: String?) {
        val destinationView = rootView.findViewById<TextView>(R.id.tv_travel_destination) ?: return
        if (destination.isNullOrEmpty()) {
            destinationView.visibility = View.GONE
        } else {
            destinationView.text = getString(R.string.travel_destination, destination)
            destinationView.visibility = View.VISIBLE
        }
    }

    /** The hint over the avatar at home: where to tap to set out, or why the trip is locked. */
    fun showBeforeMarkView(show: Boolean) {
        val markView = rootView.findViewById<TextView>(R.id.tv_travel_before_mark) ?: return
        val model = travelMode?.travelStateModel
        // Example: limited with limitToast "" shows the default mark; limited with a non-empty
        // toast shows that toast.
        if (show && !isExited && travelMode?.travelStatus == BEFORE_TRAVEL) {
            markView.text = if (model?.limited == true && !model.limitToast.isNullOrEmpty()) model.limitToast
            else getString(R.string.travel_before_mark)
            markView.visibility = View.VISIBLE
        } else {
            markView.visibility = View.GONE
        }
    }

    fun showTravelChatGuide() {
        TravelChatGuideUtils.showGuideStep1(rootView as ViewGroup, bottomView.findViewById(R.id.iv_during_travel_chat)) {
            // The stored chat-guide flag is cleared when the guide ends.
            TravelSpUtils.isTravelChatGuide = false
        }
    }

    /** The countdown of the trip's end; with sound, the set-out sound plays along. */
    fun startCountdown(withSound: Boolean) {
        // The manager and its end listener are created once; the video is created again on every
        // call.
        val video = rootView.findViewById<AlphaVideo>(R.id.travel_afx)
        video.visibility = View.VISIBLE
        val manager = countdown ?: AlphaVideoManager(video).also {
            it.setOnVideoEndedListener(CountdownVideoEndedListener(this))
            countdown = it
        }
        manager.createAlphaVideoAuto(ASSETS_FILE_COUNTDOWN, false)
        if (withSound) {
            TravelSoundUtils.playStartTravelSound()
        }
        manager.play()
    }

    /** The message that the trip has ended came in. */
    fun handleTravelEndEvent() {
        // Only during travel: the bottom bar leaves and the countdown plays with sound.
        if (travelMode?.travelStatus != DURING_TRAVEL) return
        startBottomExitAnimal(rootView)
        startCountdown(true)
    }

    /**
     * JvmOverloads adds the default-argument overloads for Java callers.
     */
    @JvmOverloads
    fun startEnterAnimal(
        view: View,
        withAlpha: Boolean = true,
        hasTts: Boolean = false,
        ttsAction: Unitityview.AnimatorTypeEnum? = null,
        hasBottom: Boolean = true
    ) {
        // Example: with a toolbar 120 px high, it slides from -120 to 0; the bottom slides up from
        // its own height. The listener gets hasTts, ttsAction and hasBottom.
        isExited = false
        val toolBar = view.findViewById<View>(R.id.cv_travel_tool_bar)
        toolBar.visibility = View.VISIBLE
        val animators = mutableListOf<Animator>(
            ObjectAnimator.ofFloat(toolBar, View.TRANSLATION_Y, -toolBar.height.toFloat(), 0f)
        )
        if (withAlpha) animators.add(ObjectAnimator.ofFloat(toolBar, View.ALPHA, 0f, 1f))
        if (hasBottom) {
            val bottom = view.findViewById<View>(R.id.view_bottom)
            bottom.visibility = View.VISIBLE
            animators.add(ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y, bottom.height.toFloat(), 0f))
            if (withAlpha) animators.add(ObjectAnimator.ofFloat(bottom, View.ALPHA, 0f, 1f))
            bottomView.ubcBottomShow()
        }
        AnimatorSet().apply {
            duration = TravelConstant.NORMAL_ANIM_DURATION
            playTogether(animators.toList())
            addListener(TimeTravelFragmentEnterAnimalListener(this@TimeTravelFragment, hasTts, ttsAction, hasBottom))
            start()
        }
    }

    fun startExitAnimal(view: View) {
        // Marks the page left before the bars move: the toolbar slides up by its height, the
        // bottom down by its height.
        isExited = true
        showBeforeMarkView(false)
        val toolBar = view.findViewById<View>(R.id.cv_travel_tool_bar)
        AnimatorSet().apply {
            duration = TravelConstant.NORMAL_ANIM_DURATION
            playTogether(ObjectAnimator.ofFloat(toolBar, View.TRANSLATION_Y, 0f, -toolBar.height.toFloat()))
            addListener(TimeTravelFragmentTopExitAnimListener(this@TimeTravelFragment))
            start()
        }
        startBottomExitAnimal(view)
    }

    /**
     * Moves only the bottom bar and leaves isExited unchanged.
     */
    fun startBottomExitAnimal(view: View) {
        showBeforeMarkView(false)
        val bottom = view.findViewById<View>(R.id.view_bottom)
        ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y, 0f, bottom.height.toFloat()).apply {
            duration = TravelConstant.NORMAL_ANIM_DURATION
            start()
        }
    }

    /**
     * Clears isExited and slides the bottom bar back in.
     */
    fun startBottomEnterAnimal(view: View) {
        isExited = false
        val bottom = view.findViewById<View>(R.id.view_bottom)
        bottom.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y, bottom.height.toFloat(), 0f).apply {
            duration = TravelConstant.NORMAL_ANIM_DURATION
            addListener(TimeTravelFragmentBottomEnterAnimalListener(this@TimeTravelFragment))
            start()
        }
    }

    /**
     * The first press tells the child views, stops the timers and plays the close animation; a 3 s
     * timeout pops the page if its end never arrives. It always returns true, so back is never
     * handled elsewhere.
     */
    override fun onBackPressedCompat(): Boolean {
        if (isPlayingTtsCloseAnim) return true
        mDuringTravelView?.onBackPressedCompat()
        mAfterTravelView?.onBackPressedCompat()
        isPlayingTtsCloseAnim = true
        sceneTimer.cancelTimer()
        if (isTravelOpened) {
            startExitAnimal(rootView)
        }
        TimeTravelStartManager.closeLoadingView()
        if (isDuringTravel) {
            // The assistant says it travels on; the home timer goes on once it has spoken.
            ttsDuringListener = ExitTravelDuringTtsListener(this).also {
                TtsManager.getInstance().addTtsSubListener(it)
            }
            TtsManager.getInstance().setModelData(ModelSceneTag.TRAVEL_DURING_EXIT)
        } else {
            ModelSceneTimer.startTimer()
        }
        startTtsAction(Unitityview.AnimatorTypeEnum.AT_CLOSE_TIME_TRAVEL)
        rootView.postDelayed(closeTimeRunnable, CLOSE_TIME_OUT)
        return true
    }

    /**
     * Pops once and cancels the close timeout.
     */
    override fun popSelfWithNoAnim() {
        if (isPopped) return
        isPopped = true
        rootView.removeCallbacks(closeTimeRunnable)
        super.popSelfWithNoAnim()
    }

    override fun onDestroyView() {
        // Every posted runnable and listener is removed so none reaches this fragment after its
        // view is gone.
        rootView.removeCallbacks(playingTtsRunnable)
        rootView.removeCallbacks(closeTimeRunnable)
        rootView.removeCallbacks(ttsSpeakRunnable)
        startTravelSpeakListener?.let { TtsManager.getInstance().removeTtsSubListener(it) }
        TtsManager.getInstance().removeUnityAnimListener(unityAnimListener)
        ModelClickManager.removeInterceptCallback(modelClickInterceptor)
        MessagePlugin.removeMessageHandler(TravelConstant.FLUTTER_EVENT_TTS_EXIT_ANIM, flutterMessageHandler)
        ClueNoticeIMManager.removeIMCallback(imCallback)
        sceneTimer.destroy()
        countdown?.destory()
        SoundPlayer.get().stop()
        TimeTravelStartManager.closeLoadingView()
        // The restore runs on the main looper after this method returns.
        Handler(Looper.getMainLooper()).post(RestoreTtsConfigRunnable)
        super.onDestroyView()
    }

    /**
     * A MethodChannel.Result that drops every reply, used when replaying the exit message locally.
     */
    private object NO_RESULT : MethodChannel.Result {
        override fun success(result: Any?) {
        }

        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        }

        override fun notImplemented() {
        }
    }
}
