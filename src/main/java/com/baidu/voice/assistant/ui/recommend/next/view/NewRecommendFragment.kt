/*
 * Runs the recommendation screen, which has two display modes: REC_MODE, a tab bar over a
 * ViewPager of recommendation lists, and PLAY_MODE, where the list slides up and a play controller
 * slides in from the right. onViewCreated creates the play center and the pager adapter, filled
 * with loading data, then either builds a one-item play list for push entries or asks
 * NewRecPresenter for tabs and lists. The presenter answers through the IRecView callbacks
 * (showTabAndList, the whenUpdateInterest* methods), which render the indicator, interest panel
 * and pages. The play center reports back through IPlayController and IPlayLinkage. currentMode,
 * currentTabPosition, mTabBarState and changeModeAnimExecuting are shared by the click handlers,
 * the animations and the lifecycle callbacks, and most calls here read them to pick a branch.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.baidu.android.util.devices.DeviceUtil
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.CoroutineFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.list.DepthPageTransformer
import com.baidu.voice.assistant.ui.recommend.list.RecDataManager
import com.baidu.voice.assistant.ui.recommend.list.RecListAdapter
import com.baidu.voice.assistant.ui.recommend.next.adapter.RecInterestAdapter
import com.baidu.voice.assistant.ui.recommend.next.adapter.TabBarAdapter
import com.baidu.voice.assistant.ui.recommend.next.adapter.TabBarFrameAdapter
import com.baidu.voice.assistant.ui.recommend.next.model.RecInterestVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecTabVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.ui.recommend.next.presenter.NewRecPresenter
import com.baidu.voice.assistant.ui.recommend.play.PlayUtils
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView
import com.baidu.voice.assistant.ui.recommend.play.core.PLayCenter
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayCenter
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayController
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayLinkage
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.util.ViewWrapper
import com.baidu.voice.assistant.uikit.util.clickWithTrigger
import com.baidu.voice.assistant.uikit.widget.indicator.MagicIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.UIUtil
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.CommonNavigator
import com.baidu.voice.assistant.uikit.widget.linearlayout.EventInterceptLinearLayout
import com.baidu.voice.assistant.uikit.widget.recyclerview.GridSpacingItemDecoration
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.ImmersionHelper

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Acts as the view for NewRecPresenter and as the controller and linkage for the play center, so
 * both call back into this one object. It also answers back presses and reshow events from the
 * host.
 */
class NewRecommendFragment : CoroutineFragment(), BackPressedConcerned, FragmentReShow, IRecView,
    IPlayController, IPlayLinkage {
    /**
     * The four keys are written by buildIntent and read back in onCreate from saved state and from
     * arguments. Renaming a key on only one side makes onCreate quietly fall back to its defaults.
     */
    companion object {

        const val KEY_FROM = "key_from"
        const val KEY_MODE = "key_mode"
        const val KEY_TAB = "key_tab"
        const val KEY_URL = "key_url"

        /**
         * 构建进入推荐页的intent
         *
         * @param recFrom 推荐页进入渠道 FROM_PUSH,FROM_ASSISTANT
         * @param recMode 进入推荐模式还是播放模式 REC_MODE,PLAY_MODE
         */
        fun buildIntent(
            recFrom: String, //FROM_PUSH,FROM_ASSISTANT
            recMode: String, //REC_MODE,PLAY_MODE
            recTab: String = "",
            url: String = ""
        ): DuIntent {
            // Empty recTab and url are stored as empty strings, and onCreate reads those back
            // unchanged, so an empty targetTab reaches the presenter as is.
            val bundle = Bundle()
            bundle.putString(KEY_FROM, recFrom)
            bundle.putString(KEY_MODE, recMode)
            bundle.putString(KEY_TAB, recTab)
            bundle.putString(KEY_URL, url)
            // The previous page is not hidden (isHidePrevious = false) and setEnterAnim(false) is
            // called. The fade this page shows comes from onCreateAnimator instead.
            return DuIntent(NewRecommendFragment::class.java, bundle).apply {
                isHidePrevious = false
                setEnterAnim(false)
            }
        }
    }

    /**
     * Assigned in onCreateView. showNoNetWork reads it, so calling that before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    /**
     * Compared as a literal string throughout the class. changeRecMode maps any value other than
     * REC_MODE or PLAY_MODE to REC_MODE.
     */
    var currentMode: String = "REC_MODE" //REC_MODE,PLAY_MODE
    /**
     * Besides FROM_PUSH and FROM_ASSISTANT, onViewCreated also checks for FROM_VOICE. Any other
     * value takes the default presenter request.
     */
    var currentFrom: String = "FROM_ASSISTANT" //FROM_PUSH,FROM_ASSISTANT
    var currentUrl: String = "" //跳转的href
    /**
     * Passed to the presenter as the tab to open. On the push path it becomes the tabId of the
     * hand-built pager.
     */
    private var targetTab: String = "" //跳转的模块
    /**
     * Holds one of the TabBarState Int constants. TRANSFORM is set while placeholder tabs show,
     * and while it holds, sidebar taps and model clicks do nothing.
     */
    var mTabBarState = TabBarState.COLLAPSE //tabbar状态

    /**
     * Built on first use and bound to lifecycleScope, so the presenter's coroutines are cancelled
     * when the fragment's lifecycle is destroyed.
     */
    val mPresenter by lazy { NewRecPresenter(lifecycleScope, this) }
    /**
     * Created only the first time showNoNetWork runs.
     */
    private val noWifiPopupWindow: AnimTipPopupWindow by lazy {
        AnimTipPopupWindow(sContext, AnimTipPopupWindow.TEMPLATE_NO_WIFI)
    }

    /**
     * Skips the broadcast FLOW_START on the first onResume. On that first pass, entering PLAY_MODE
     * through changeRecMode has already started the flow.
     */
    private var isFirstOnResume = true

    /**
     * Set in renderTabView from the laid-out container height. collapseTabBar animates back to it,
     * so a value captured before layout (0) would collapse the bar to zero height.
     */
    private var mOriginTabBarHeight = 0
    var recListAdapter: RecListAdapter? = null

    /**
     * Kept as a single instance so startHideFuncPanelTask can remove the pending post before
     * posting it again.
     */
    var mHideFuncPanelRunnable: Runnable = Runnable {
        hideFuncPanel()
    }
    /**
     * hideFuncPanel returns at once while this is false.
     */
    var mHideFuncPanelFinished = true

    /**
     * Set when a mode switch starts and cleared by the switch's last animation. While it is true,
     * changeRecMode ignores both modes.
     */
    var changeModeAnimExecuting = false
    /**
     * Index into the adapter's pages. onPageSelected, renderViewPager and
     * whenUpdateInterestSuccess update it, and every tabId lookup reads it.
     */
    var currentTabPosition = 0

    //外部homeFragment
    var homeFragment: HomeFragment? = null

    //播放相关
    var iPLayCenter: IPlayCenter? = null

    /**
     * Filled in onCreate and used as the off-screen distance for the slide animations in
     * changeRecMode.
     */
    private var screenHeight: Float = 0f
    private var screenWidth: Float = 0f

    /**
     * Ignores transit and nextAnim. Entering always fades in and leaving always fades out, using
     * the animator resources.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return if (enter) AnimatorInflater.loadAnimator(
            context,
            R.animator.rec_fade_in
        ) else AnimatorInflater.loadAnimator(context, R.animator.rec_fade_out)
    }

    /**
     * Always returns true, so the host may show this page again.
     */
    override fun enableReShow(): Boolean {
        return true
    }

    /**
     * Reads the entry parameters, measures the screen, and moves the TTS model into recommendation
     * position before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is read first, and arguments are read after it. When both bundles are
        // present, the arguments win.
        savedInstanceState?.let {
            currentFrom = it.getString(KEY_FROM, "FROM_ASSISTANT")
            currentMode = it.getString(KEY_MODE, "REC_MODE")
            targetTab = it.getString(KEY_TAB, "")
            currentUrl = it.getString(KEY_URL, "")
        }

        arguments?.let { bundle ->
            currentFrom = bundle.getString(KEY_FROM, "FROM_ASSISTANT")
            currentMode = bundle.getString(KEY_MODE, "REC_MODE")
            targetTab = bundle.getString(KEY_TAB, "")
            currentUrl = bundle.getString(KEY_URL, "")
        }
        // Display size in pixels is cached once. A later rotation or resize does not update these
        // values.
        screenWidth = DeviceUtil.ScreenInfo.getDisplayWidth(context).toFloat()
        screenHeight = DeviceUtil.ScreenInfo.getDisplayHeight(context).toFloat()
        // Cached here, although most later calls look the home fragment up again through
        // HomeFragment.getHomeFragment().
        homeFragment = HomeFragment.getHomeFragment()
        // Sets isRecResume and moves the model. onDestroyView and the REC branch of onBackPress
        // undo this.
        changeModelPositon()
        // Hides the home icons. onDestroyView shows them again only when the TTS scene state is
        // NEARTOMID.
        HomeFragment.getHomeFragment()?.hideIconsWithSlideOutAnim()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false, as the fragment framework expects, and kept in
        // rootView for the popup anchor.
        rootView = inflater.inflate(R.layout.fragment_recommend_next_list, container, false)
        return rootView
    }

    //初始化view
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Wires every button, sets up the pager, then picks the start path from currentFrom and
        // currentMode.
        super.onViewCreated(view, savedInstanceState)
        //播放相关
        iPLayCenter = PLayCenter(sContext, this as IPlayLinkage, this as IPlayController)

        //返回按钮回退到主页
        requireView().findViewById<ImageView>(R.id.vBackImg)?.setOnClickListener {
            onBackPress()
        }

        //刷新按钮
        requireView().findViewById<ImageView>(R.id.vRefreshImg)?.setOnClickListener {
            // Spins the icon and reloads only the page at currentTabPosition.
            startRefreshAnim(it)
            recListAdapter?.refreshCurrent(currentTabPosition)
        }

        requireView().findViewById<ImageView>(R.id.vBroadcastImg)?.setOnClickListener {
            // Only switches the mode. The broadcast text in the function panel also calls
            // startGuide.
            changeRecMode("PLAY_MODE")
        }

        // Playback controls are routed through PlayControllerCallbackImpl, which gets this
        // fragment.
        requireView().findViewById<PlayControllerView>(R.id.rl_play_control).playControllerCallback =
            PlayControllerCallbackImpl(this)

        //选择兴趣
        requireView().findViewById<LottieAnimationView>(R.id.vSidebarImg).clickWithTrigger(400) {
            // Toggles the interest panel. Taps while the state is TRANSFORM, during tab loading,
            // match neither branch and are dropped.
            if (mTabBarState == TabBarState.COLLAPSE) {
                expandTabBar()
            } else if (mTabBarState == TabBarState.EXPANDED) {
                collapseTabBar()
            }
        }

        //拦截事件传递到下方
        requireView().findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel)
            .setShouldInterceptTouchEvent(true)

        //设置tab对应页面
        recListAdapter =
            RecListAdapter(
                RecDataManager.getLoadingListData(),
                childFragmentManager
            )
        // The pager starts with loading placeholder pages from RecDataManager until showTabAndList
        // calls refresh with real data.
        recListAdapter?.isOriginEnter = true
        // Page-level events from the adapter reach this fragment through RecListCallback.
        recListAdapter?.recListAdapterCallback = RecListCallback(this)
        requireView().findViewById<ViewPager>(R.id.vViewPager).adapter = recListAdapter
        // Turns off the overscroll glow at the first and last page.
        requireView().findViewById<ViewPager>(R.id.vViewPager).overScrollMode =
            View.OVER_SCROLL_NEVER
        // handleHotBoard removes this transformer while it jumps pages and then puts a new one
        // back.
        requireView().findViewById<ViewPager>(R.id.vViewPager).setPageTransformer(
            true,
            DepthPageTransformer()
        )
        //preload
        requireView().findViewById<ViewPager>(R.id.vViewPager).offscreenPageLimit = 10

        //功能按钮
        requireView().findViewById<TextView>(R.id.vFuncExitTxt)?.setOnClickListener {
            // Labelled exit in REC_MODE and stop-broadcast in PLAY_MODE by changeFuncPanelStyle,
            // but it calls onBackPress in both modes.
            onBackPress()
        }
        requireView().findViewById<TextView>(R.id.vFuncChangeTxt)?.setOnClickListener {
            // In REC_MODE it reloads the current page. In PLAY_MODE it moves playback to the next
            // item.
            if (currentMode == "REC_MODE") {
                recListAdapter?.refreshCurrent(currentTabPosition)
            } else {
                iPLayCenter?.next()
            }
        }
        requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt)
            .setOnClickListener {
                // In REC_MODE it enters playback and starts the guide with the visible page. In
                // PLAY_MODE it calls prefix() on the play center, shown to the user as the
                // previous-item button.
                if (currentMode == "REC_MODE") {
                    changeRecMode("PLAY_MODE")
                    iPLayCenter?.startGuide(getCurrentFragmentData())
                } else {
                    iPLayCenter?.prefix()
                }
            }

        //外部push进来
        if (currentFrom == "FROM_PUSH") {
            // Push entry: the list container and side buttons are hidden and the page goes
            // straight to PLAY_MODE. hideFuncPanel later keeps the side buttons hidden for this
            // entry.
            requireView().findViewById<LinearLayout>(R.id.ll_rec_container)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.vBroadcastImg)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.vRefreshImg)?.visibility = View.GONE
            requireView().findViewById<PlayControllerView>(R.id.rl_play_control).operateStatus()
            // currentMode still holds whatever the arguments gave. If that was already PLAY_MODE,
            // this call returns early and the slide-in animations do not run.
            changeRecMode("PLAY_MODE")
            iPLayCenter?.reset()
            iPLayCenter?.registerTtsSubListener()
            // Blocks TTS clicks while push playback runs. onBackPress releases the block for push
            // entries.
            TtsManager.getInstance().setForbidClick(true)
            //手动构建资源列表
            val iRecPagerVO = RecPagerVO().apply {
                tabVO.tabId = targetTab
            }
            val tempList = mutableListOf<RecVo>()
            val item: RecVo = RecVo().apply {
                tpldata.broadcast_url = currentUrl   // 播报地址
                tplname = "img_text_list"
            }
            tempList.add(item)
            iRecPagerVO.data = tempList

            // Starts playback with the hand-built pager, not with adapter data. The adapter still
            // holds the loading pages.
            iPLayCenter?.startGuide(iRecPagerVO)
        } else if (currentFrom == "FROM_VOICE" && currentMode == "PLAY_MODE") {
            // Reset to REC_MODE first because changeRecMode("PLAY_MODE") returns at once when
            // currentMode is already PLAY_MODE, which the arguments set on this path. Example:
            // from=FROM_VOICE, mode=PLAY_MODE becomes REC_MODE here, so the switch then runs.
            currentMode = "REC_MODE"
            changeRecMode("PLAY_MODE")
            // Requests the target tab with the extra "broadcast" and false arguments that only
            // this voice path passes.
            mPresenter.getRecTabAndListData(targetTab, "broadcast", false)
            iPLayCenter?.reset()
            iPLayCenter?.registerTtsSubListener()
            // Runs right after the request is issued, so it reads whatever page the adapter holds
            // at currentTabPosition at that moment. That may still be the loading data.
            iPLayCenter?.startGuide(getCurrentFragmentData())
        } else {
            // Default entry: request tabs and lists for targetTab and stay in REC_MODE.
            mPresenter.getRecTabAndListData(targetTab)
        }
        // The host context is cast to Activity. The status bar is set with false here, and
        // onFragmentDisplaying switches it between false and true as the page shows and hides.
        if (context != null) {
            mImmersionHelper = ImmersionHelper(context as Activity)
            mImmersionHelper?.setLightStatusBar(context as Activity, false)
        }
    }

    /**
     * Grows the tab bar container from its current height to the interest panel's height over 400
     * ms. The tabs fade out in the first 200 ms and the panel fades in during the last 200 ms.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun expandTabBar() {
        // ViewWrapper exposes the "height" property that ObjectAnimator drives. A plain View has
        // no height setter, which is why lint is suppressed.
        val vTabBarLayoutAnim = ViewWrapper(requireView().findViewById(R.id.vTabBarContainer))
        val animatorTabBar = ObjectAnimator.ofInt(
            vTabBarLayoutAnim, "height",
            requireView().findViewById<FrameLayout>(R.id.vTabBarContainer).height,
            requireView().findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel).height
        ).setDuration(400)
        // The control points (0.42, 0, 0.58, 1) are those of the standard ease-in-out curve.
        // collapseTabBar uses the same curve.
        animatorTabBar.interpolator =
            BezierInterpolator(0.42f, 0.00f, 0.58f, 1.00f)

        // The tabs fade out over the first half.
        val animatorTab = ObjectAnimator.ofFloat(
            requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator),
            "alpha", 1f, 0f
        ).setDuration(200)

        // The panel fades in only after the tabs are gone, because the 200 ms start delay lines up
        // with the tab fade's end.
        val animatorInterestLayout = ObjectAnimator.ofFloat(
            requireView().findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel),
            "alpha", 0f, 1f
        ).setDuration(200)
        animatorInterestLayout.startDelay = 200

        val set = AnimatorSet()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Tab scrolling and the sidebar are locked for the whole expand, so a second tap
                // cannot start a collapse mid-animation.
                requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator).disableScroll(true)
                requireView().findViewById<ImageView>(R.id.vSidebarImg).isEnabled = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // The state changes only when the animation ends, so during it mTabBarState still
                // reads COLLAPSE. The sidebar is enabled again here so it can collapse the panel.
                mTabBarState = TabBarState.EXPANDED
                requireView().findViewById<ImageView>(R.id.vSidebarImg).isEnabled = true
                animatorTabBar.removeAllListeners()
                animatorTab.removeAllListeners()
                animatorInterestLayout.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // The three parts run as one set, and the set's end listener fires after the longest part,
        // the 400 ms height change.
        set.playTogether(animatorTabBar, animatorTab, animatorInterestLayout)
        set.start()

        //ubc
        RecommendUbcManager.ubcRecClick(
            currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_INTEREST,
            recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
        )
    }

    /**
     * In PLAY_MODE this passes false to the controller switch. From the second resume on, it also
     * restarts the broadcast flow that onPause ended.
     */
    override fun onResume() {
        super.onResume()
        if (currentMode == "PLAY_MODE") {
            requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                .changeSwitchStatus(false)
            // 非首次恢复时重新开始播报流程统计
            if (!isFirstOnResume) {
                // The adapter is read through the pager with a safe cast, so a missing page gives
                // an empty tabId instead of a crash.
                val tabId = (requireView().findViewById<ViewPager>(R.id.vViewPager).adapter as? RecListAdapter)
                    ?.getCurrentFragmentPageData(currentTabPosition)?.tabVO?.tabId ?: ""
                RecommendUbcManager.ubcBroadcastFlowEvent(
                    tabId,
                    RecommendUbcManager.UBCFlowMode.FLOW_START
                )
            }
        }
        // Cleared after the first resume in either mode, so a page opened in REC_MODE and later
        // switched still counts as resumed once.
        isFirstOnResume = false
    }

    /**
     * The counterpart of onResume. In PLAY_MODE it passes true to the controller switch and ends
     * the broadcast flow for the current tab.
     */
    override fun onPause() {
        super.onPause()
        if (currentMode == "PLAY_MODE") {
            requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                .changeSwitchStatus(true)
            val tabId = (requireView().findViewById<ViewPager>(R.id.vViewPager).adapter as? RecListAdapter)
                ?.getCurrentFragmentPageData(currentTabPosition)?.tabVO?.tabId ?: ""
            RecommendUbcManager.ubcBroadcastFlowEvent(
                tabId,
                RecommendUbcManager.UBCFlowMode.FLOW_END
            )
        }
    }

    /**
     * Shrinks the container back to mOriginTabBarHeight in 200 ms while the panel fades out. The
     * tabs fade back in during the following 200 ms, so the whole collapse takes 400 ms.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun collapseTabBar() {
        val vTabBarLayoutAnim = ViewWrapper(requireView().findViewById(R.id.vTabBarContainer))
        val animatorTabBar = ObjectAnimator.ofInt(
            vTabBarLayoutAnim, "height",
            requireView().findViewById<FrameLayout>(R.id.vTabBarContainer).height,
            mOriginTabBarHeight
        ).setDuration(200)
        animatorTabBar.interpolator =
            BezierInterpolator(0.42f, 0.00f, 0.58f, 1.00f)

        val animatorTab = ObjectAnimator.ofFloat(
            requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator),
            "alpha", 0f, 1f
        ).setDuration(200)
        // The tabs fade back in only after the panel has faded out.
        animatorTab.startDelay = 200

        val animatorInterestLayout = ObjectAnimator.ofFloat(
            requireView().findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel), "alpha", 1f,
            0f
        ).setDuration(200)

        val set = AnimatorSet()
        set.addListener(object : Animator.AnimatorListener {
            // Only the sidebar is locked here, because tab scrolling stays disabled from
            // expandTabBar until this set ends.
            override fun onAnimationStart(animation: Animator) {
                requireView().findViewById<ImageView>(R.id.vSidebarImg).isEnabled = false
            }

            // Tab scrolling is released only at the end. Until then the indicator cannot move
            // under the closing panel.
            override fun onAnimationEnd(animation: Animator) {
                mTabBarState = TabBarState.COLLAPSE
                requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator)
                    .disableScroll(false)
                requireView().findViewById<ImageView>(R.id.vSidebarImg).isEnabled = true
                animatorTabBar.removeAllListeners()
                animatorTab.removeAllListeners()
                animatorInterestLayout.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.playTogether(animatorTabBar, animatorTab, animatorInterestLayout)
        set.start()
    }

    /**
     * 绘制tab和列表
     * @param tabVOList tab js
     * @param interestVOList 兴趣板块 js
     * @param pagerVOList 页面 js
     */
    override fun showTabAndList(
        tabVOList: List<RecTabVO>,
        interestVOList: List<RecInterestVO>,
        pagerVOList: List<RecPagerVO>,
        index: Int,
    ) {
        //绘制tab和兴趣板块tab
        renderTabView(tabVOList)
        // Tabs and the interest panel are rendered before the pager is bound and filled.
        // renderTabView also captures mOriginTabBarHeight here.
        renderInterestPanel(interestVOList)

        // Looked up again here because the navigator was replaced in renderTabView.
        val vMagicIndicator = requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator)
        val vViewPager = requireView().findViewById<ViewPager>(R.id.vViewPager)

        //tab和viewpager相关联
        bindTabAndPager(vMagicIndicator, vViewPager)

        //加载数据
        renderViewPager(pagerVOList, index)
    }

    /**
     * Shows a placeholder navigator (TabBarFrameAdapter) with scrolling off. The TRANSFORM state
     * makes sidebar taps and model clicks no-ops until hideTabLoadingView runs.
     */
    override fun showTabLoadingView() {
        val vMagicIndicator = requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator)
        val navigator = CommonNavigator(vMagicIndicator.context)
        navigator.scrollPivotX = 0.35f
        navigator.adapter = TabBarFrameAdapter()
        vMagicIndicator.setNavigator(navigator)
        vMagicIndicator.disableScroll(true)
        mTabBarState = TabBarState.TRANSFORM
    }

    /**
     * Returns the state to COLLAPSE and unlocks the tabs. It does not replace the placeholder
     * navigator, which renderTabView does.
     */
    override fun hideTabLoadingView() {
        mTabBarState = TabBarState.COLLAPSE
        requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator).disableScroll(false)
    }

    override fun showTabErrorView(responseException: ResponseException?) {
        // A null exception gives a null code and falls to the network toast. UNKNOWN is only
        // logged, and BIZ_ERROR shows the server toast.
        when (responseException?.code) {
            NetExceptionHandler.UNKNOWN -> AppLogger.e("BaseFragment", responseException?.msg)
            NetExceptionHandler.BIZ_ERROR -> UniversalToast.showToast(sContext, "服务器异常")
            else -> UniversalToast.showToast(sContext, "网络异常")
        }
    }

    /**
     * Shows a short plain Toast, unlike the error path, which uses UniversalToast.
     */
    override fun showTips(tip: String) {
        Toast.makeText(sContext, tip, Toast.LENGTH_SHORT).show()
    }

    /*
    * 绘制tab
    * @param tabVOList tab信息
    * */
    private fun renderTabView(tabVOList: List<RecTabVO>) {
        // Builds a new navigator on each call, so tab listeners and padding from an earlier render
        // are dropped.
        val vMagicIndicator = requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator)
        val navigator = CommonNavigator(context)
        navigator.isEnablePivotScroll = true
        navigator.scrollPivotX = 0.35f
        // Left padding is 4 dp converted to pixels. The factor of 1 leaves it unchanged.
        navigator.leftPadding = 1 * UIUtil.dip2px(navigator.context, 4.0)
        val iRecTabBarAdapter = TabBarAdapter(
            tabVOList,
            View.OnClickListener { v ->
                val position = v.tag as? Int ?: return@OnClickListener
                requireView().findViewById<ViewPager>(R.id.vViewPager).currentItem = position
            }
        )
        navigator.adapter = iRecTabBarAdapter
        // Overrides the 0.35 set above with a value chosen by mode: 0.35 in REC_MODE and 0.5 in
        // PLAY_MODE.
        navigator.scrollPivotX = if (currentMode == "REC_MODE") 0.35f else 0.5f
        (navigator.adapter as? TabBarAdapter)?.changeRecMode(currentMode)
        vMagicIndicator.setNavigator(navigator)
        // collapseTabBar later returns the bar to this height. It is captured as the container is
        // at this moment, so it should run while the bar is collapsed.
        mOriginTabBarHeight = requireView().findViewById<FrameLayout>(R.id.vTabBarContainer).height
    }

    // 绘制兴趣面板 e.g. 政治宗教，体育新闻，科技资讯
    private fun renderInterestPanel(interestVOList: List<RecInterestVO>) {
        // Lays out interests in two columns with 9.23 dp spacing, with no spacing at the outer
        // edges because of the false argument.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.vInterestRcyView)
        val interestAdapter = RecInterestAdapter(sContext, interestVOList)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2, DisplayUtil.dip2px(sContext, 9.23f), false
            )
        )
        recyclerView.layoutManager = GridLayoutManager(sContext, 2)
        recyclerView.adapter = interestAdapter
        // The confirm text uses RenderInterestPanelLambda, which gets this fragment and the
        // adapter that holds the user's choices. The trigger value is 400, as for the sidebar.
        requireView().findViewById<TextView>(R.id.vInterestChooseTxt)
            .clickWithTrigger(400, RenderInterestPanelLambda(this, interestAdapter))
    }


    /*
    * 数据viewpager
    * @param pagerVOList 数据
    * @param index 默认选中tab index
    * */
    private fun renderViewPager(pagerVOList: List<RecPagerVO>, index: Int) {
        // index must be a valid position in pagerVOList, or this line throws. Example: index 2 of
        // five pages marks page 2 as the first page and selects tab 2.
        pagerVOList[index].isFirstPage = true
        // The adapter gets the current mode so new pages are built in the matching style.
        recListAdapter?.refresh(pagerVOList, false, index, currentMode)
        // The play center gets the selected page, so a later startGuide works on current data.
        iPLayCenter?.refresh(true, pagerVOList[index])
        // Setting currentItem fires onPageSelected through the listener from bindTabAndPager when
        // the item changes. The next line sets the position as well for the case where it does not
        // change.
        requireView().findViewById<ViewPager>(R.id.vViewPager).currentItem = index
        currentTabPosition = index
    }

    private fun bindTabAndPager(
        magicIndicator: MagicIndicator,
        viewPager: ViewPager
    ) { //绑定tab和view pager
        // Forwards every pager event to the indicator so the tab highlight tracks swipes. Each
        // call adds another listener.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
                // Keeps currentTabPosition in step with swipes and tab taps. Every tabId lookup
                // relies on it.
                currentTabPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * Undoes what onCreate and PLAY_MODE changed: it restores the home icons, exits playback and
     * returns the TTS model.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        //首页model动画恢复
        if (TtsManager.getInstance().getCurScenceState() == TtsManager.SceneSwitching.NEARTOMID) {
            HomeFragment.getHomeFragment()?.showIconsWithSlideInAnim()
        }

        // Playback is exited only if the page is left while still in PLAY_MODE. Leaving from
        // REC_MODE skips it.
        if (currentMode == "PLAY_MODE") {
            iPLayCenter?.exit()
        }
        AppLogger.i(NewRecommendFragment::class.java, "on destroy view")
        //model位置回归
        if (TtsManager.getInstance()
                .getCurScenceState() != TtsManager.SceneSwitching.MIDTONEAR
        ) {
            // Skipped when the scene is MIDTONEAR, so the model's position is not reset in that
            // state.
            TtsManager.getInstance().setNaturalState()
            TtsManager.getInstance().changeModelPosition(false)
        }
        TtsManager.getInstance().isRecResume = false
        // Always sent last, whichever branches above ran.
        TtsManager.getInstance().setModelData("recommend_out")
    }

    // -------------------------MAIN DISPLAY LOGIC--------------------------------------------------
    /**
     * 改变当前推荐样式，切换到浏览模式和播放模式时调用
     * @param recMode 推荐播放模式 REC_MODE推荐模式  PLAY_MODE播放模式
     */
    fun changeRecMode(recMode: String) {
        // Runs one animated mode switch at a time. A call made while a switch is still animating,
        // or for the mode already shown, returns at once and is not queued.
        AppLogger.d("current mode = $recMode")
        when (recMode) {
            "REC_MODE" -> {
                if (currentMode == "REC_MODE") {
                    return
                }
                if (changeModeAnimExecuting) {
                    return
                }

                // currentMode changes before the animations, so clicks that come during the switch
                // already act in REC_MODE.
                changeModeAnimExecuting = true
                currentMode = "REC_MODE"
                // Fades the play mask out. Its visibility is left as it was.
                playMaskExitAnim()
                // Slides the play list down off screen by the full screen height.
                val animatorRlPager = ObjectAnimator.ofFloat(
                    requireView().findViewById<LinearLayout>(R.id.ll_rec_container),
                    "translationY", 0f, screenHeight
                )
                // A second control point y of 1.22 is above 1, so the motion overshoots slightly
                // before settling.
                animatorRlPager.interpolator =
                    BezierInterpolator(0.25f, 1.22f, 0.46f, 1.00f)
                animatorRlPager.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animatorRlPager.removeAllListeners()
                    }
                })

                // Slides the play controller right off screen.
                val animatorControl = ObjectAnimator.ofFloat(
                    requireView().findViewById<PlayControllerView>(R.id.rl_play_control),
                    "translationX", 0f, screenWidth
                )

                // The set's 200 ms duration replaces the default durations of both child
                // animators.
                val animatorExit = AnimatorSet()
                animatorExit.playTogether(animatorRlPager, animatorControl)
                animatorExit.duration = 200
                animatorExit.start()

                // The browsing views come back only after the 200 ms exit has finished.
                val animatorShow = AnimatorSet().apply {
                    duration = 200
                    startDelay = 200
                }
                val animatorTabBar = ObjectAnimator.ofFloat(
                    requireView().findViewById<FrameLayout>(R.id.vTabBarContainer),
                    "alpha", 0f, 1f
                )
                val animatorSideBar = ObjectAnimator.ofFloat(
                    requireView().findViewById<ImageView>(R.id.vBroadcastImg),
                    "alpha", 0f, 1f
                )
                // Returns the pager from its PLAY_MODE offset, screen width minus 108 dp. Example:
                // 1080 px wide at density 3 gives 1080 − 324 = 756 px, animated down to 0.
                val animatorViewPager = ObjectAnimator.ofFloat(
                    requireView().findViewById<ViewPager>(R.id.vViewPager),
                    "translationX",
                    screenWidth - DeviceUtils.dip2px(sContext, 108),
                    0f
                )
                animatorViewPager.interpolator = BezierInterpolator(0.3f,0.02f,0.32f,0.92f)

                // The guard is cleared when the pager settles, about 400 ms after the switch
                // starts (200 ms delay plus 200 ms).
                animatorViewPager.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        changeModeAnimExecuting = false
                        animatorViewPager.removeAllListeners()
                    }
                })
                animatorShow.playTogether(animatorTabBar, animatorSideBar, animatorViewPager)
                animatorShow.start()

                // Playback is stopped while the list is still animating away.
                iPLayCenter?.exit()

                PlayUtils.changeScreenLight(hostActivity, false)

                // Swaps the sidebar animation to the REC_MODE file and rewinds it to its first
                // frame.
                requireView().findViewById<LottieAnimationView>(R.id.vSidebarImg)
                    ?.setAnimation("anim_rec_sidebar.json")
                requireView().findViewById<LottieAnimationView>(R.id.vSidebarImg)?.progress = 0f
            }
            "PLAY_MODE" -> {
                if (currentMode == "PLAY_MODE") {
                    return
                }
                if (changeModeAnimExecuting) {
                    return
                }
                // Same guard as in the REC branch. Here it is cleared only when the list slide-in
                // ends, about 800 ms in (200 ms fade plus 600 ms).
                changeModeAnimExecuting = true
                currentMode = "PLAY_MODE"

                // Brings the play list up from below the screen. It starts only when the fade set
                // ends, in the listener further down.
                val animatorRlPager = ObjectAnimator.ofFloat(
                    requireView().findViewById<LinearLayout>(R.id.ll_rec_container),
                    "translationY", screenHeight, 0f
                )
                animatorRlPager.interpolator =
                    BezierInterpolator(0.25f, 1.22f, 0.46f, 1.00f)
                animatorRlPager.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        changeModeAnimExecuting = false
                        animatorRlPager.removeAllListeners()
                    }
                })
                // Set after the listener is added. The duration applies when the fade listener
                // calls start().
                animatorRlPager.duration = 600


                // The tab bar and the broadcast button fade out while the pager moves right, all
                // within 200 ms.
                val animatorSet = AnimatorSet().apply {
                    duration = 200
                }
                val animatorTabBar = ObjectAnimator.ofFloat(
                    requireView().findViewById<FrameLayout>(R.id.vTabBarContainer),
                    "alpha", 1f, 0f
                )
                val animatorBtn = ObjectAnimator.ofFloat(
                    requireView().findViewById<ImageView>(R.id.vBroadcastImg),
                    "alpha", 1f, 0f
                )
                // Pushes the pager right by screen width minus 108 dp, the same offset the REC
                // branch brings it back from.
                val animatorViewPager = ObjectAnimator.ofFloat(
                    requireView().findViewById<ViewPager>(R.id.vViewPager),
                    "translationX",
                    0f,
                    screenWidth - DeviceUtils.dip2px(sContext, 108)
                )
                animatorViewPager.interpolator = BezierInterpolator(0.3f,0.02f,0.32f,0.92f)
                animatorSet.playTogether(animatorTabBar, animatorBtn, animatorViewPager)

                // 淡出动画结束后再播放播报列表的进入动画
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animatorRlPager.start()
                        animatorSet.removeAllListeners()
                    }
                })
                animatorSet.start()

                // The controller slides in from the right at the same time, starting 120 ms in and
                // taking 520 ms, without waiting for the fade.
                val animatorControl = ObjectAnimator.ofFloat(
                    requireView().findViewById<PlayControllerView>(R.id.rl_play_control),
                    "translationX", screenWidth, 0f
                )
                animatorControl.duration = 520
                animatorControl.startDelay = 120
                animatorControl.start()

                // Playback starts at once. It does not wait for the animations.
                iPLayCenter?.enter()

                // Passes true here, and the REC branch passes false.
                PlayUtils.changeScreenLight(hostActivity, true)

                requireView().findViewById<LottieAnimationView>(R.id.vSidebarImg)
                    ?.setAnimation("anim_rec_sidebar_broadcast.json")
                requireView().findViewById<LottieAnimationView>(R.id.vSidebarImg)?.progress = 0f

                //ubc
                val tabId = recListAdapter?.getCurrentFragmentPageData(currentTabPosition)?.tabVO?.tabId ?: ""
                // Starts the broadcast flow for the current tab. onPause, or the PLAY branch of
                // onBackPress, ends it.
                RecommendUbcManager.ubcBroadcastFlowEvent(
                    tabId,
                    RecommendUbcManager.UBCFlowMode.FLOW_START
                )
            }
            else -> {
                // Any other string is treated as a request for REC_MODE.
                changeRecMode("REC_MODE")
            }
        }
    }


    /**
     * 处理热点板块显示与隐藏
     * @param hide
     */
    fun handleHotBoard(hide: Boolean) {
        // Removes or restores the hot board tab and shifts the selected page so the same content
        // stays on screen.
        AppLogger.d("hide = $hide")
        //热点板块位于第二个tab
        val iRecTabBarAdapter = ((requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator).navigator as? CommonNavigator)?.adapter as? TabBarAdapter)
        // Hiding works only if tab 1 really is the "hotboard" tab. Otherwise nothing changes and
        // the call returns.
        if (hide) {
            if (iRecTabBarAdapter?.getTabInfo(1)?.tabId != "hotboard") {
                AppLogger.d("no hot board")
                return
            }
            iRecTabBarAdapter.hideHotBoardTab()
        } else {
            // Showing needs a stored hot board tab. Without one, or without a tab adapter, the
            // call returns.
            iRecTabBarAdapter?.getHotBoardTabVo() ?: return
            iRecTabBarAdapter.showHotBoardTab()
        }
        // The depth transformer is removed while jumping so the shift happens without the page
        // effect, and it is put back at the end.
        requireView().findViewById<ViewPager>(R.id.vViewPager).setPageTransformer(true, null)
        if (hide) { //隐藏
            (requireView().findViewById<ViewPager>(R.id.vViewPager).adapter as? RecListAdapter)?.hideHotBoard()
            // Hiding index 1 moves later pages one place left. Example: 3 becomes 2 and 1 becomes
            // 0, while 0 stays 0. The jump has no smooth scroll.
            requireView().findViewById<ViewPager>(R.id.vViewPager)
                .setCurrentItem(if (currentTabPosition == 0) 0 else currentTabPosition - 1, false)
        } else { //显示
            (requireView().findViewById<ViewPager>(R.id.vViewPager).adapter as? RecListAdapter)?.showHotBoard()
            // Showing puts index 1 back, so any page but 0 moves one place right. Example: 2
            // becomes 3.
            requireView().findViewById<ViewPager>(R.id.vViewPager)
                .setCurrentItem(if (currentTabPosition == 0) 0 else currentTabPosition + 1, false)
        }
        requireView().findViewById<ViewPager>(R.id.vViewPager)
            .setPageTransformer(true, DepthPageTransformer())
    }

    // 不同推荐模式对应布局变化
    fun changeRecModeLayout(recMode: String) {
        // Sets margins and the tab bar background for each mode. Any other mode string is laid out
        // as REC_MODE.
        when (recMode) {
            "REC_MODE" -> {
                var lp =
                    requireView().findViewById<LinearLayout>(R.id.ll_rec_page)?.layoutParams as? FrameLayout.LayoutParams
                // In REC_MODE the page sits 46 dp from the top, 103 dp from the left, 0 dp from
                // the right and 80 dp from the bottom.
                lp?.topMargin = DeviceUtils.dip2px(sContext, 46)
                lp?.leftMargin = DeviceUtils.dip2px(sContext, 103)
                lp?.rightMargin = DeviceUtils.dip2px(sContext, 0)
                lp?.bottomMargin = DeviceUtils.dip2px(sContext, 80)
                requireView().findViewById<LinearLayout>(R.id.ll_rec_page)
                    ?.layoutParams = lp

                var temp =
                    requireView().findViewById<ViewPager>(R.id.vViewPager)?.layoutParams as? LinearLayout.LayoutParams
                temp?.leftMargin = DeviceUtils.dip2px(sContext, 5)
                requireView().findViewById<ViewPager>(R.id.vViewPager)
                    ?.layoutParams = temp


                requireView().findViewById<FrameLayout>(R.id.vTabBarContainer)
                    ?.setBackgroundResource(R.drawable.bg_rec_tabbar)
            }
            "PLAY_MODE" -> {
                var lp =
                    requireView().findViewById<LinearLayout>(R.id.ll_rec_page)?.layoutParams as? FrameLayout.LayoutParams
                // In PLAY_MODE the page starts halfway down the screen. Example: a 2340 px tall
                // screen gives a top margin of 1170 px.
                lp?.topMargin = DeviceUtils.getScreenHeight(sContext).times(0.5).toInt()
                lp?.leftMargin = DeviceUtils.dip2px(sContext, 16)
                lp?.rightMargin = DeviceUtils.dip2px(sContext, 16)
                lp?.bottomMargin = DeviceUtils.dip2px(sContext, 0)
                requireView().findViewById<LinearLayout>(R.id.ll_rec_page)
                    ?.layoutParams = lp

                var temp =
                    requireView().findViewById<ViewPager>(R.id.vViewPager)?.layoutParams as? LinearLayout.LayoutParams
                // The pager's 5 dp left inset from REC_MODE is removed in PLAY_MODE.
                temp?.leftMargin = DeviceUtils.dip2px(sContext, 0)
                requireView().findViewById<ViewPager>(R.id.vViewPager)
                    ?.layoutParams = temp
                requireView().findViewById<FrameLayout>(R.id.vTabBarContainer)
                    ?.setBackgroundResource(R.drawable.bg_rec_tabbar_broadcast)
            }
            else -> {
                changeRecModeLayout("REC_MODE")
            }
        }

    }

    // 推荐列表切换样式
    fun changeUIStyle(recMode: String) {
        // Only forwards the call. The adapter restyles its pages.
        recListAdapter?.changeUIStyle(recMode)
    }

    // --------------------------BUSINESS LOGIC-----------------------------------------------------
    /** 处理返回首页 */
    fun onBackPress() {

        // A push entry has no browsing list, so playback is stopped first and changeRecMode tries
        // to switch to REC_MODE. If that switch goes through, the when below pops the page in this
        // same call.
        if (currentFrom == "FROM_PUSH") {
            iPLayCenter?.stop()
            iPLayCenter?.exit()
            changeRecMode("REC_MODE")
            TtsManager.getInstance().setForbidClick(false)
        }

        when (currentMode) {
            "REC_MODE" -> {
                // Back in REC_MODE leaves the page, returns the model and closes the list stay
                // flows.
                popSelf()

                TtsManager.getInstance().changeModelPosition(false)
                TtsManager.getInstance().isRecResume = false
                TtsManager.getInstance().setModelData("recommend_out")

                //ubc
                RecommendUbcManager.ubcRecClick(
                    "REC_MODE", RecommendUbcManager.UBC_TYPE_CLICK,
                    RecommendUbcManager.UBC_SOURCE_BACK, recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
                )
                RecommendUbcManager.ubcFlowEvent(
                    RecommendUbcManager.UBCFlowMode.FLOW_END,
                    RecommendUbcManager.UBC_PAGE_LIST
                )
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_LIST_REMAIN,
                    RecommendUbcManager.UBCFlowMode.FLOW_END
                )
                RecommendUbcManager.clearPerformanceFlowMap()
            }
            "PLAY_MODE" -> {
                // Back in PLAY_MODE does not leave the page. It stops playback, returns to
                // browsing and closes an open interest panel.
                iPLayCenter?.stop()
                changeRecMode("REC_MODE")
                if (mTabBarState == TabBarState.EXPANDED) {
                    collapseTabBar()
                }

                //ubc
                RecommendUbcManager.ubcBroadcastFlowEvent(
                    (requireView().findViewById<ViewPager>(R.id.vViewPager).adapter as RecListAdapter)
                        .data[currentTabPosition].tabVO.tabId,
                    RecommendUbcManager.UBCFlowMode.FLOW_END
                )
                // Logs the back press under PLAY_MODE, even though changeRecMode may already have
                // switched currentMode.
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE", RecommendUbcManager.UBC_TYPE_CLICK,
                    RecommendUbcManager.UBC_SOURCE_BACK,
                    recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
                )
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_BROADCAST_REMAIN,
                    RecommendUbcManager.UBCFlowMode.FLOW_END
                )
                // Restarts the list stay flow, with currentMode read after the switch back to
                // browsing.
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_LIST_REMAIN,
                    RecommendUbcManager.UBCFlowMode.FLOW_START,
                    currentMode,
                    currentFrom,
                    RecommendUbcManager.UBC_PAGE_LIST_REMAIN
                )
            }
        }
    }

    /**
     * Always returns true, so the host never handles back itself while this page is on top.
     */
    override fun onBackPressedCompat(): Boolean {
        onBackPress()
        return true
    }

    /** model点击事件 */
    fun onModelClick() {
        // Ignored while placeholder tabs are loading.
        if (mTabBarState == TabBarState.TRANSFORM) {
            return
        }
        // Shows the function panel, which hides itself five seconds later.
        showFuncPanel()
        if (currentMode == "REC_MODE") {
            //设置气泡
            TtsManager.getInstance().setModelData("recommend_touchbody")
        } else {
            requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                ?.changeSwitchStatus(true)
        }
    }

    /** model双击事件 */
    fun onModelDoubleClick() {
        // Reloads the current page and starts the refresh flow, tagged with the double-click
        // source.
        recListAdapter?.refreshCurrent(currentTabPosition)
        RecommendUbcManager.performanceFlow(
            RecommendUbcManager.PERFORMACE_KEY_REFRESH,
            RecommendUbcManager.UBCFlowMode.FLOW_START,
            currentMode,
            currentFrom,
            RecommendUbcManager.UBC_PAGE_MODEL_DOUBLE_CCLICK,
            recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
        )
    }

    /** 显示功能按钮面板 */
    private fun showFuncPanel() {
        // Returns if the panel is already visible. In that case the hide timer is not restarted
        // either.
        val vFuncBtnPanel = requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel)
        if (vFuncBtnPanel != null && vFuncBtnPanel.visibility == View.VISIBLE) {
            return
        }
        // Alpha is reset to 1 because hideFuncPanel leaves the panel faded to 0.
        requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel)?.alpha = 1f
        requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel)?.visibility = View.VISIBLE
        startFuncPanelAnim()
        changeFuncPanelStyle()
        // The side buttons hide while the panel is up. hideFuncPanel restores them unless the page
        // came from a push.
        requireView().findViewById<ImageView>(R.id.vBroadcastImg)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.vRefreshImg)?.visibility = View.GONE

        startHideFuncPanelTask()
    }

    /** 开始功能按钮面板的显示动画 */
    private fun startFuncPanelAnim() {
        // Returns without animating if any of the three buttons is absent from the layout.
        if (requireView().findViewById<TextView>(R.id.vFuncExitTxt) == null
            || requireView().findViewById<TextView>(R.id.vFuncChangeTxt) == null
            || requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt) == null
        ) {
            return
        }

        val animatorExit = getItemAnimator(
            requireView().findViewById<TextView>(R.id.vFuncExitTxt),
            0
        )
        val animatorChange = getItemAnimator(
            requireView().findViewById<TextView>(R.id.vFuncChangeTxt),
            1
        )
        val animatorBroadcast = getItemAnimator(
            requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt),
            2
        )

        // The three buttons pop in together, with delays from getItemAnimator staggering them.
        val set = AnimatorSet()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorExit.removeAllListeners()
                animatorChange.removeAllListeners()
                animatorBroadcast.removeAllListeners()
            }
        })
        set.playTogether(animatorExit, animatorChange, animatorBroadcast)
        set.start()
    }

    /** 设置功能按钮show动画 */
    private fun getItemAnimator(view: View, pos: Int): Animator {
        // Each button fades in over 200 ms and scales from half size over 280 ms. A control point
        // y of 1.21 above 1 makes the scale overshoot before settling.
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200)
        val scaleXAnim =
            ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f).setDuration(280)
        scaleXAnim.interpolator =
            BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)
        val scaleYAnim =
            ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f).setDuration(280)
        scaleYAnim.interpolator =
            BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)
        val set = AnimatorSet()
        // Stagger by position: pos 0, 1 and 2 start after 0, 40 and 80 ms.
        set.startDelay = (40 * pos).toLong()
        set.playTogether(alphaAnim, scaleXAnim, scaleYAnim)
        return set
    }

    /** 改变功能按钮面板的样式 */
    fun changeFuncPanelStyle() {
        // Sets the three labels for the current mode, chooses which ones show, and logs a show
        // event for each hint.
        when (currentMode) {
            "REC_MODE" -> {
                requireView().findViewById<TextView>(R.id.vFuncExitTxt)
                    ?.text = context?.resources?.getString(R.string.rec_func_btn_exit)
                requireView().findViewById<TextView>(R.id.vFuncChangeTxt)
                    ?.text = context?.resources?.getString(R.string.rec_func_btn_change)
                requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt)
                    ?.text = context?.resources?.getString(R.string.rec_func_btn_start_broadcast)
                // Start broadcast is hidden on the hot board tab, so hot board content is never
                // sent to playback from here.
                requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt)
                    ?.visibility =
                    if (getCurrentFragmentData().tabVO.tabId == "hotboard") View.GONE else View.VISIBLE
                requireView().findViewById<View>(R.id.iv_play_bottom_mask)?.visibility = View.GONE

                //ubc
                RecommendUbcManager.ubcRecClick(
                    "REC_MODE", RecommendUbcManager.UBC_TYPE_CLICK,
                    RecommendUbcManager.UBC_SOURCE_ASSISTANT,recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: "")
                RecommendUbcManager.ubcRecClick(
                    "REC_MODE", RecommendUbcManager.UBC_TYPE_SHOW,
                    RecommendUbcManager.UBC_SOURCE_HINT_QUIT, recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: "")
                RecommendUbcManager.ubcRecClick(
                    "REC_MODE", RecommendUbcManager.UBC_TYPE_SHOW,
                    RecommendUbcManager.UBC_SOURCE_HINT_UPDATE,
                    recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
                )
            }
            "PLAY_MODE" -> {
                requireView().findViewById<TextView>(R.id.vFuncExitTxt)
                    ?.text = context?.resources?.getString(R.string.rec_func_btn_stop_broadcast)
                requireView().findViewById<TextView>(R.id.vFuncChangeTxt)
                    ?.text = context?.resources?.getString(R.string.rec_func_btn_next)
                requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt)
                    ?.text = context?.resources?.getString(R.string.rec_func_btn_prefix)

                // Previous is hidden on the first item. With no play center the comparison is null
                // == 0, which is false, so the button shows.
                if (iPLayCenter?.playItemIndex == 0) {
                    requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt)?.visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.vFuncBroadcastTxt)?.visibility =
                        View.VISIBLE
                    RecommendUbcManager.ubcRecClick(
                        "PLAY_MODE",
                        RecommendUbcManager.UBC_TYPE_SHOW,
                        RecommendUbcManager.UBC_SOURCE_HINT_PREVIOUS,
                        recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId
                            ?: ""
                    )
                }
                // The bottom mask shows only under the panel in PLAY_MODE. hideFuncPanel hides it
                // again.
                requireView().findViewById<View>(R.id.iv_play_bottom_mask)?.visibility = View.VISIBLE

                //ubc
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE",
                    RecommendUbcManager.UBC_TYPE_CLICK,
                    RecommendUbcManager.UBC_SOURCE_ASSISTANT,
                    recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
                )
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE", RecommendUbcManager.UBC_TYPE_SHOW,
                    RecommendUbcManager.UBC_SOURCE_HINT_NEXT, recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: "")
                RecommendUbcManager.ubcRecClick(
                    "PLAY_MODE", RecommendUbcManager.UBC_TYPE_SHOW,
                    RecommendUbcManager.UBC_SOURCE_HINT_STOP, recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: "")
            }
        }
    }

    /** 开始隐藏功能按钮面板的定时任务,5s后 */
    fun startHideFuncPanelTask() {
        // Removing before posting restarts the 5000 ms countdown on each call, so taps keep the
        // panel open instead of stacking hide runs.
        safetyHandler.removeCallbacks(mHideFuncPanelRunnable)
        safetyHandler.postDelayed(mHideFuncPanelRunnable, 5000)
    }

    /** 隐藏功能按钮面板 */
    fun hideFuncPanel() {
        // Does nothing unless the panel is present and visible.
        if (!mHideFuncPanelFinished) {
            return
        }
        if (requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel) == null
            || requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel)?.visibility != View.VISIBLE
        ) {
            return
        }
        // The mask goes at once, before the fade, so it is already hidden when the panel starts to
        // fade.
        requireView().findViewById<View>(R.id.iv_play_bottom_mask).visibility = View.GONE
        // Passes false to the controller switch, matching the true that onModelClick set when it
        // opened the panel in PLAY_MODE.
        if (currentMode == "PLAY_MODE") {
            requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                .changeSwitchStatus(false)
        }
        // Fades the panel over 300 ms and marks it GONE at the end. showFuncPanel resets alpha to
        // 1 the next time.
        val anim = ObjectAnimator.ofFloat(
            requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel),
            "alpha", 1f, 0f
        )
        anim.duration = 300
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                requireView().findViewById<FrameLayout>(R.id.vFuncBtnPanel)?.visibility = View.GONE
                // Push entries keep the side buttons hidden, as onViewCreated set them.
                if (currentFrom != "FROM_PUSH") {
                    requireView().findViewById<ImageView>(R.id.vBroadcastImg)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.vRefreshImg)?.visibility = View.VISIBLE
                }
            }
        })
        anim.start()
    }

    /**
     * Runs when another page covers this one or uncovers it.
     */
    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        AppLogger.d("displaying = $displaying")

        if (displaying) {
            TtsViewControler.getTtsModelView()?.resume()
            HomeFragment.getHomeFragment()?.hideIconsWithSlideOutAnim()
            // When the page shows again in PLAY_MODE with the switch on, the switch is turned off
            // and playback re-enters with true.
            if (currentMode == "PLAY_MODE" && requireView().findViewById<PlayControllerView>(
                    R.id.rl_play_control
                ).isSwitchOn()
            ) {
                requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                    .changeSwitchStatus(false)
                iPLayCenter?.enter(true)
            }
            // The model is moved to the NEARTOMID size and position each time the page shows.
            TtsManager.getInstance().changeModelSizeAndPosition(TtsManager.SceneSwitching.NEARTOMID, true, true)
            val activity = context
            if (activity != null) {
                mImmersionHelper?.setLightStatusBar(activity as Activity, false)
            }
        } else {
            if (currentMode == "PLAY_MODE") {
                // Turns the switch on only if the play center is not in a jump playback. An
                // isJumpPlaying of null skips it as well.
                if (iPLayCenter?.isJumpPlaying == false) {
                    requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                        .changeSwitchStatus(true)
                }
            } else {
                // In REC_MODE, leaving view stops any TTS speech.
                TtsManager.getInstance().stop()
            }
            val activity = context

            if (activity != null) {
                mImmersionHelper?.setLightStatusBar(activity as Activity, true)
            }
        }
    }

    /**
     * Sets isRecResume to true and moves the model. The REC branch of onBackPress and
     * onDestroyView move it back.
     */
    private fun changeModelPositon() {
        TtsManager.getInstance().isRecResume = true
        TtsManager.getInstance().changeModelPosition(true)
    }

    override fun jumpLink(url: String, jumpLinkType: String) {
        // Each known type opens its landing page with source SOURCE_REC and starts a performance
        // flow named after that page. An unknown type opens nothing, but the click is still logged
        // below.
        when (jumpLinkType) {
            "TYPE_IMAGE_TEXT_LANDING" -> {
                startFragment(
                    WebLandingFragment.buildIntent(
                        url,
                        WebLandingFragment.OpenMode.RECOMMEND,
                        source = "SOURCE_REC"
                    )
                )
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_IMG_TEXT_LANDING,
                    RecommendUbcManager.UBCFlowMode.FLOW_START,
                    currentMode,
                    currentFrom,
                    RecommendUbcManager.UBC_PAGE_IMG_TEXT_LANDING,
                    recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
                )
            }
            "TYPE_SHORT_VIDEO_LANDING" -> {
                startFragment(
                    ShortVideoLandingFragment.buildIntent(
                        url, "recommend",
                        source = "SOURCE_REC"
                    )
                )
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_SHORT_VIDEO_LANDING,
                    RecommendUbcManager.UBCFlowMode.FLOW_START,
                    currentMode,
                    currentFrom,
                    RecommendUbcManager.UBC_PAGE_SHORT_VIDEO_LANDING,
                    recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
                )
            }
            "TYPE_MINI_VIDEO_LANDING" -> {
                startFragment(
                    MiniVideoLandingFragment.buildIntent(
                        url,
                        "recommend",
                        source = "SOURCE_REC"
                    )
                )
                RecommendUbcManager.performanceFlow(
                    RecommendUbcManager.UBC_PAGE_MINI_VIDEO_LANDING,
                    RecommendUbcManager.UBCFlowMode.FLOW_START,
                    currentMode,
                    currentFrom,
                    RecommendUbcManager.UBC_PAGE_MINI_VIDEO_LANDING,
                    recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
                )
            }
            else -> {}
        }

        RecommendUbcManager.ubcRecClick(
            currentMode,
            RecommendUbcManager.UBC_TYPE_CLICK,
            RecommendUbcManager.UBC_SOURCE_DETALI_ALL,
            recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
        )
    }

    /**
     * 获取当前页面的数据
     */
    fun getCurrentFragmentData(): RecPagerVO {
        // Falls back to an empty RecPagerVO when there is no adapter or no data.
        // currentTabPosition must still be within the data's range.
        return recListAdapter?.data?.get(currentTabPosition) ?: RecPagerVO()
    }

    /**
     * 更新item的状态
     * @param updateItemPositon item位置
     */
    override fun updateItemStatus(updateItemPositon: Int) {
        // The item index is applied to the page that is showing now.
        recListAdapter?.updateItemStatus(currentTabPosition, updateItemPositon)
    }

    /**
     * Keeps touches inside the panel and locks the sidebar while interests save.
     * whenUpdateInterestFinish unlocks it.
     */
    override fun whenUpdateInterestBegin() {
        requireView().findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel)
            .setShouldInterceptTouchEvent(true)
        requireView().findViewById<LottieAnimationView>(R.id.vSidebarImg).isEnabled = false
    }

    /**
     * The new position is saved first, so lookups during the collapse already point at the page
     * the user will see.
     */
    override fun whenUpdateInterestSuccess(newTabVOList: List<RecTabVO>, newInterestVOList: List<RecInterestVO>, newPagerVOList: List<RecPagerVO>, newPagerPosition: Int) {
        //保存offset
        currentTabPosition = newPagerPosition
        //收起tab
        collapseTabBar()
        // Hard casts: this needs the CommonNavigator and TabBarAdapter that renderTabView
        // installed, not the loading navigator.
        val recTabBar = (requireView().findViewById<MagicIndicator>(R.id.vMagicIndicator).navigator as CommonNavigator).adapter as TabBarAdapter
        recTabBar.refresh(newTabVOList)

        //刷新兴趣面板
        val recInterestAdapter =
            requireView().findViewById<RecyclerView>(R.id.vInterestRcyView).adapter as RecInterestAdapter
        recInterestAdapter.refresh(newInterestVOList)

        //延迟400ms后重新设置offset跳转页面
        safetyHandler.postDelayed({
            renderViewPager(newPagerVOList, newPagerPosition)
        }, 400)

    }

    /**
     * Releases the interception set in whenUpdateInterestBegin. The sidebar is unlocked separately
     * in whenUpdateInterestFinish.
     */
    override fun whenUpdateInterestFailed() {
        requireView().findViewById<EventInterceptLinearLayout>(R.id.vInterestPanel)
            .setShouldInterceptTouchEvent(false)
    }

    override fun whenUpdateInterestFinish() {
        requireView().findViewById<LottieAnimationView>(R.id.vSidebarImg).isEnabled = true
    }

    fun startRefreshAnim(view: View) {
        // One full turn in one second. A new animator is made per tap, so quick taps can overlap.
        ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(1000).start()
    }

    /**
     * Makes the mask visible and then fades it in over 200 ms.
     */
    fun playMaskEnterAnim() {
        requireView().findViewById<View>(R.id.v_play_mask).visibility = View.VISIBLE

        ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.v_play_mask), "alpha", 0f, 1f)
            .setDuration(200).start()
    }

    /**
     * Only fades the mask to 0. It stays VISIBLE with zero alpha.
     */
    fun playMaskExitAnim() {
        ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.v_play_mask), "alpha", 1f, 0f)
            .setDuration(200).start()
    }

    /**
     * 显示网络无连接弹窗
     */
    override fun showNoNetWork() {
        // The popup is anchored to the fragment's root view.
        noWifiPopupWindow.show(rootView)
    }

    /**
     * The call is posted through safetyHandler, not applied at once, so it runs on that handler's
     * looper after the caller returns.
     */
    override fun changeSwitchStatus(switchStatus: Boolean, invokeCallback: Boolean) {
        safetyHandler.post {
            requireView().findViewById<PlayControllerView>(R.id.rl_play_control)
                .changeSwitchStatus(
                    switchStatus,
                    invokeCallback
                )
        }
    }

    /**
     * Posted the same way as changeSwitchStatus.
     */
    override fun previousBtnEnable(enable: Boolean) {
        safetyHandler.post {
            requireView().findViewById<PlayControllerView>(R.id.rl_play_control).previousBtnEnable(enable)
        }
    }

    /**
     * Opens the play data loading flow, which playRequestSuccess closes.
     */
    override fun playRequsetStart() {
        RecommendUbcManager.performanceFlow(
            RecommendUbcManager.UBC_PAGE_PLAY_DATA_LOADING,
            RecommendUbcManager.UBCFlowMode.FLOW_START,
            currentMode,
            currentFrom,
            RecommendUbcManager.UBC_PAGE_PLAY_DATA_LOADING,
            recListAdapter?.getCurrentFragmentPageTab(currentTabPosition)?.tabId ?: ""
        )
    }

    override fun playRequestSuccess() {
        RecommendUbcManager.performanceFlow(
            RecommendUbcManager.UBC_PAGE_PLAY_DATA_LOADING,
            RecommendUbcManager.UBCFlowMode.FLOW_END
        )
    }

    /**
     * Failure records nothing.
     */
    override fun playRequestFailure() {
    }

    /**
     * Int constants for mTabBarState, with source retention. mTabBarState is a plain Int, so
     * nothing checks that it holds one of them. COLLAPSE is the resting bar, TRANSFORM is used
     * while tabs load, and EXPANDED means the interest panel is open.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TabBarState {
        companion object {
            const val COLLAPSE = 0
            const val TRANSFORM = 1
            const val EXPANDED = 2
        }
    }

}
