/*
 * Hosts either a house-decoration panel or a dress panel over the home screen, chosen by an
 * argument, and moves the assistant model between the two scenes with paired fade animations.
 * onCreateView picks the layout and sets the shared companion state, such as curPage, before
 * onViewCreated collects the home and panel views into two lists. AnimationManager fades one list
 * in and the other out, and TtsManager changes model alpha, background, size and rotation at the
 * start and end of each animation. Model infos are read into the companion on a background task
 * and written back under the same page key in onDestroy, which also puts the home views and model
 * back.
 */
package com.baidu.voice.assistant.ui.decoration

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate.Companion.ReLoadModelState
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.decoration.room.RoomSelectIMManager
import com.baidu.voice.assistant.ui.decoration.view.DecorationBaseLayout
import com.baidu.voice.assistant.ui.decoration.view.DecorationParentLayout
import com.baidu.voice.assistant.ui.decoration.view.DressParentLayout
import com.baidu.voice.assistant.ui.tts.ModelInfoSp
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.weather.WeatherLayout
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.widget.indicator.MagicIndicator
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader
import com.baidu.voice.assistant.utils.task.NormalTask
import com.baidu.voice.assistant.utils.task.TaskDispatcher

/**
 * Lives on the ActivityStack as a fragment, so back presses reach onBackPressedCompat and results
 * reach onActivityResult.
 */
class DecorationFragment : BaseFragment(), BackPressedConcerned {
    /**
     * Assigned in onCreateView, and may be replaced there by the view that initImmersion returns.
     */
    lateinit var rootView: FrameLayout
    /**
     * Set once in onCreateView, so calls such as handleHouseData only work after the view exists.
     */
    lateinit var decorationView: DecorationBaseLayout
    var mAnimationManager: AnimationManager? = null
    /**
     * Kept so that both exit paths and onDestroy can cancel the dress background fade before
     * setting the alpha directly.
     */
    private var mBackAlphaAnimator: ValueAnimator? = null
    /**
     * Home screen views that fade out on entry and fade in on exit; onDestroy forces every entry
     * back to visible and full alpha.
     */
    val homeViewlist = arrayListOf<View>()
    /**
     * Panel views that move opposite to homeViewlist in each animation.
     */
    val decorationViewlist = arrayListOf<View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_decoration, container, false) as FrameLayout
        mAnimationManager = AnimationManager()
        // Writes the shared companion curPage, so every later branch in this instance and in the
        // async read uses this value. A missing argument means PAGE_DECORATION, and any value
        // other than "house" builds the dress layout.
        curPage = arguments?.getString(WHICH_PAGE) ?: PAGE_DECORATION
        if (PAGE_DECORATION == curPage) {
            // Falls back to sContext when the fragment has no context yet.
            decorationView = DecorationParentLayout(context ?: sContext)
        } else {
            decorationView = DressParentLayout(context ?: sContext)
        }
        if (mImmersionEnabled) {
            // The panel is added to the view that initImmersion returns, not to the inflated
            // layout.
            rootView = initImmersion(rootView) as FrameLayout
        }
        rootView.addView(decorationView)
        rootView.setBackgroundColor(Color.TRANSPARENT)

        // 重置模型加载状态
        AssistantBasicModelUpdate.loadModelState = ReLoadModelState.INIT
        // Must run after curPage is set, because the background task picks its storage key from
        // curPage.
        readModelSpInfos()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a home fragment the view lists, back callback and entry animation are never set
        // up.
        val homeFragment = HomeFragment.getHomeFragment() ?: return
        // Hidden while this fragment is open; onDestroy sets it visible again.
        TtsManager.getInstance().setUnityCoinsPigVisibleStatue(false)
        homeViewlist.add(homeFragment.rootView.findViewById(R.id.ll_star_area) as LinearLayout)
        homeViewlist.add(homeFragment.rootView.findViewById(R.id.ll_star_menu) as LinearLayout)
        homeViewlist.add(homeFragment.rootView.findViewById(R.id.ll_weather_area) as WeatherLayout)
        homeViewlist.add(homeFragment.rootView.findViewById(R.id.ll_function_entrance) as LinearLayout)
        homeViewlist.add(homeFragment.assistantView)
        // The indicator is optional and is added only if the parent fragment's view has it, while
        // requireParentFragment throws when there is no parent.
        homeFragment.requireParentFragment().view?.findViewById<MagicIndicator?>(R.id.hiboard_indicator)?.let {
            homeViewlist.add(it)
        }
        decorationViewlist.add(decorationView.getUpSelectView())
        decorationViewlist.add(decorationView.getTopBar())
        // Exit driven by the panel itself; isSave decides whether the model config is saved and
        // whether the exit model data is sent.
        decorationView.mDecorationViewCallback = object : DecorationBaseLayout.DecorationViewCallback {
            override fun back(isSave: Boolean) {
                // While a model reload is running the exit is ignored, the same guard used by
                // onBackPressedCompat.
                if (AssistantBasicModelUpdate.loadModelState == ReLoadModelState.RELOAD) {
                    return
                }
                if (isSave) {
                    TtsManager.getInstance().modelReplaceManager.saveModelInfoConfig()
                }
                isNeedReload = false
                AssistantBasicModelUpdate.downloadCallback = null
                // Clears any running animation first, then reverses the entry setup: home views
                // fade in, panel views fade out, and setBackgroundSize gets false instead of true.
                mAnimationManager?.clearAnimation()
                mAnimationManager?.setFadeInAnimation(homeViewlist)
                mAnimationManager?.setFadeOutAnimation(decorationViewlist)
                mAnimationManager?.setBackgroundSize(decorationView.getDecorationView(), TtsViewControler.getTtsModelView()!!, false)
                decorationView.onDestroy()
                TtsManager.getInstance().modelLoadManager.clearLoadModelInfo()
                decorationView.removeListener()
                mAnimationManager?.exitAnim(object : AnimationManager.AnimationCallback {
                    override fun onAnimationStart() {
                        if (PAGE_DECORATION == curPage) {
                            TtsManager.getInstance().setModelAlpha(1.0f)
                        } else {
                            // The dress background fade is cancelled first, so a running update
                            // cannot overwrite the alpha of 1.0 set next.
                            mBackAlphaAnimator?.cancel()
                            TtsManager.getInstance().setModelBgAlpha(1.0f)
                        }
                        // The top bar is disabled during the animation and enabled again in
                        // onAnimationEnd.
                        decorationView.getTopBar().enable = false
                        if (curPage == PAGE_DRESS) {
                            TtsManager.getInstance().settingModelRotation(false)
                            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                            TtsManager.getInstance().modelReplaceManager.changeDressBg(true)
                        }
                    }

                    override fun onAnimationEnd() {
                        decorationView.getTopBar().enable = true
                        // Exit model data is sent only when the user did not save; the back-press
                        // path always sends it.
                        if (!isSave) {
                            when (curPage) {
                                PAGE_DECORATION -> TtsManager.getInstance().setModelData("decorate_exit")
                                PAGE_DRESS -> {
                                    TtsManager.getInstance().setModelData("dress_exit")
                                    TtsManager.getInstance().modelReplaceManager.changeDressBg(false)
                                }
                            }
                        }
                        isEnteringDecoration = false
                        homeFragment.assistantView.visibility = View.VISIBLE
                        // The fragment is popped only after the exit animation ends, so the
                        // animation is not cut short.
                        popSelf()
                    }
                })
            }
        }
        // Entry setup: panel views fade in and home views fade out.
        mAnimationManager?.clearAnimation()
        mAnimationManager?.setFadeInAnimation(decorationViewlist)
        mAnimationManager?.setFadeOutAnimation(homeViewlist)
        mAnimationManager?.setBackgroundSize(decorationView.getDecorationView(), TtsViewControler.getTtsModelView()!!, true)
        mAnimationManager?.admissionAnim(object : AnimationManager.AnimationCallback {
            override fun onAnimationStart() {
                TtsManager.getInstance().unloadWeatherVideo()
                if (PAGE_DECORATION == curPage) {
                    // The decoration page hides the model with alpha 0, while the dress page
                    // switches to the dress background instead.
                    TtsManager.getInstance().setModelAlpha(0.0f)
                } else {
                    TtsManager.getInstance().modelReplaceManager.changeDressBg(true)
                }
                decorationView.getTopBar().enable = false
            }

            override fun onAnimationEnd() {
                decorationView.getTopBar().enable = true
                if (PAGE_DRESS == curPage) {
                    TtsManager.getInstance().settingModelRotation(true)
                    // On the dress page, rotation is turned on and the model background then fades
                    // out.
                    startBackAlphaAnim()
                }
                // The home assistant view stays hidden while the panel is open; both exit paths
                // and onDestroy show it again.
                homeFragment.assistantView.visibility = View.GONE
                TtsManager.getInstance().modelReplaceManager.enterDressFinish()
            }
        })
    }

    fun readModelSpInfos() {
        // Runs on the async working loop and stores its result in the companion localModelInfos,
        // which onDestroy saves back and then clears.
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(object : NormalTask() {
            override fun doTask(): Boolean {
                // The two branches differ only in the page key, and curPage is read at the time
                // the task runs.
                localModelInfos = if (PAGE_DECORATION == curPage) {
                    AssistantExtendModelDownloader.getAllModelInfos(PAGE_DECORATION)
                } else {
                    AssistantExtendModelDownloader.getAllModelInfos(PAGE_DRESS)
                }
                return super.doTask()
            }
        })
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion()
    }

    /**
     * Passes the data unchanged to the current panel layout.
     */
    fun handleHouseData(data: String?) {
        decorationView.handleHouseData(data)
    }

    companion object {
        /**
         * Argument key read in onCreateView to choose the page.
         */
        const val WHICH_PAGE = "which_click"
        const val PAGE_DECORATION = "house"
        const val PAGE_DRESS = "dress"
        /**
         * The companion fields are static, so they are shared by every instance and keep their
         * values after this fragment is gone.
         */
        var isChanged = false
        var isEnteringDecoration = false
        var isNeedReload = false
        var localModelInfos: MutableMap<String, ModelInfoSp>? = null
        var lastModelInfo: ModelInfoBean? = null
        /**
         * Set in onCreateView and used to branch in animation callbacks, the async read and
         * onDestroy.
         */
        var curPage: String = PAGE_DECORATION
        var lastModelInfos: ArrayList<ModelInfoBean> = arrayListOf()

        /**
         * The empty Bundle has no WHICH_PAGE, so a fragment opened this way shows the decoration
         * page; the previous page stays visible and no enter animation is used.
         */
        fun buildIntent() = DuIntent(DecorationFragment::class.java, Bundle()).also {
            it.setHidePrevious(false)
            it.setEnterAnim(false)
        }

        /**
         * Returns this fragment only while it is on top of the ActivityStack, and null otherwise.
         */
        fun getDecorationFragment(): DecorationFragment? = ActivityStack.getTopFragment() as? DecorationFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            20 -> data?.let { handleWorkShopResult(it) }
            // These codes reset the panel to its first tab and reload decoration data.
            21, 22, 23 -> {
                decorationView.currSelect = 0
                decorationView.tabSelect(0)
                decorationView.getDecorateData()
            }
            // Reads the int room_id from the bundle extra and passes it to changeSpace as a
            // string, so a room_id of 7 becomes "7"; a missing bundle does nothing.
            4 -> {
                data?.let { handleRoomSpaceResult(it) }
            }
            else -> {
            }
        }
    }

    private fun handleRoomSpaceResult(data: Intent) {
        data.getBundleExtra("key_request_room_space")?.let {
            val roomName = it.getInt("room_id")
            decorationView.changeSpace(roomName.toString())
        }
    }

    private fun handleWorkShopResult(data: Intent) {
    }

    /**
     * Always returns true, so the back press is always consumed. During a model reload nothing
     * else happens, and if the panel handles the press itself the fragment stays open.
     */
    override fun onBackPressedCompat() = if (AssistantBasicModelUpdate.loadModelState == ReLoadModelState.RELOAD) {
        true
    } else {
        isNeedReload = false
        AssistantBasicModelUpdate.downloadCallback = null
        if (decorationView.onBackPressed()) {
            true
        } else {
            // On the dress page, size and rotation are reset at once here, while the callback path
            // resets them in onAnimationStart.
            if (PAGE_DRESS == curPage) {
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                TtsManager.getInstance().settingModelRotation(false)
            }
            decorationView.onDestroy()
            TtsManager.getInstance().modelLoadManager.clearLoadModelInfo()
            mAnimationManager?.clearAnimation()
            mAnimationManager?.setFadeInAnimation(homeViewlist)
            mAnimationManager?.setFadeOutAnimation(decorationViewlist)
            // Without a home fragment none of the exit animation runs, so popSelf is not called
            // from this path.
            HomeFragment.getHomeFragment()?.also { homeFragment ->
                mAnimationManager?.setBackgroundSize(decorationView.getDecorationView(), TtsViewControler.getTtsModelView()!!, false)
                decorationView.removeListener()
                mAnimationManager?.exitAnim(object : AnimationManager.AnimationCallback {
                    override fun onAnimationStart() {
                        if (PAGE_DECORATION == curPage) {
                            TtsManager.getInstance().setModelAlpha(1.0f)
                        } else {
                            mBackAlphaAnimator?.cancel()
                            TtsManager.getInstance().setModelBgAlpha(1.0f)
                            TtsManager.getInstance().modelReplaceManager.changeDressBg(true)
                        }
                        decorationView.getTopBar().enable = false
                    }

                    override fun onAnimationEnd() {
                        decorationView.getTopBar().enable = true
                        // Unlike back(isSave), the exit model data is always sent here.
                        when (curPage) {
                            PAGE_DECORATION -> TtsManager.getInstance().setModelData("decorate_exit")
                            PAGE_DRESS -> {
                                TtsManager.getInstance().setModelData("dress_exit")
                                TtsManager.getInstance().modelReplaceManager.changeDressBg(false)
                            }
                        }
                        isEnteringDecoration = false
                        homeFragment.assistantView.visibility = View.VISIBLE
                        popSelf()
                    }
                })
            }
            true
        }
    }

    private fun startBackAlphaAnim() {
        // Animates values from 1.0 to 0.0 over 400 ms, and each update sets the model background
        // alpha.
        val backAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(400)
        mBackAlphaAnimator = backAlphaAnimator
        backAlphaAnimator.addUpdateListener {
            val alpha = it.animatedValue as Float
            TtsManager.getInstance().setModelBgAlpha(alpha)
        }
        backAlphaAnimator.start()
    }

    /**
     * Restores the shared model and home state, whichever way the fragment closed.
     */
    override fun onDestroy() {
        TtsManager.getInstance().setUnityCoinsPigVisibleStatue(true)
        mAnimationManager?.clearAnimation()
        mBackAlphaAnimator?.cancel()
        if (PAGE_DECORATION == curPage) {
            // Saves under the same page key that readModelSpInfos used, then clears the shared
            // map.
            AssistantExtendModelDownloader.saveAllModelInfos(localModelInfos, PAGE_DECORATION)
        } else {
            AssistantExtendModelDownloader.saveAllModelInfos(localModelInfos, PAGE_DRESS)
        }
        localModelInfos = null
        // Puts home views back in case the exit animation did not finish.
        for (it in homeViewlist) {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
            if (it.alpha < 1.0f) {
                it.alpha = 1.0f
            }
        }
        val homeFragment = HomeFragment.getHomeFragment()
        homeFragment?.rootView?.findViewById<RelativeLayout>(R.id.root_home)?.setBackgroundColor(Color.TRANSPARENT)
        isEnteringDecoration = false
        homeFragment?.assistantView?.visibility = View.VISIBLE
        TtsManager.getInstance().unityCameraViewPort("0")
        decorationView.onDestroy()
        TtsManager.getInstance().modelLoadManager.clearLoadModelInfo()
        TtsManager.getInstance().modelReplaceManager.restoreModelInfoConfig()
        // Resets model alpha for decoration, or the background, size and rotation for dress,
        // matching what entry changed.
        if (PAGE_DECORATION == curPage) {
            TtsManager.getInstance().setModelAlpha(1.0f)
        } else {
            TtsManager.getInstance().setModelBgAlpha(1.0f)
            TtsManager.getInstance().modelReplaceManager.changeDressBg(false)
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
            TtsManager.getInstance().settingModelRotation(false)
        }
        // Clears the room listener by passing a typed null.
        RoomSelectIMManager.setNewRoomListener(null as RoomSelectIMManager.IMNewRoomInnerListener?)
        // The shared change flag is reset so it starts false the next time a fragment opens.
        isChanged = false
        UniversalToast.cancelToast()
        decorationView.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
