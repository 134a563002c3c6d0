/*
 * Shows the home screen's bottom menu popup, where each entry opens a page through DuRouter, and
 * most entries also log a UbcManager event and clear their own red dot. Touches on the entries go
 * through onTouch, which starts a press animation on ACTION_DOWN and a release animation on
 * ACTION_UP. When the release animation ends, clickAnimCallback dismisses the menu and runs the
 * action for the touched view. The decoration and dress entries first wait for a loading dialog
 * inside mViewModelScope, register with TtsManager, and then open DecorationFragment after a fixed
 * delay, unless a shared flag is cleared during that delay. judgeDot keeps the home screen's menu
 * dot in step with the dots inside the menu, and updateData refreshes the level info before every
 * show.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.tts.UnityLoadingObserver
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.FeedBackFragment
import com.baidu.voice.assistant.ui.HelpFragment
import com.baidu.voice.assistant.ui.HomeClickAnimator
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.level.LevelFragment
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.mutexview.BottomPopupWindow
import com.baidu.voice.assistant.ui.reminder.ReminderListFragment
import com.baidu.voice.assistant.ui.settings.SettingsFragment
import com.baidu.voice.assistant.upgrade.UpgradeConstant
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.coroutines.launch

/**
 * isShowIntimacy decides at construction whether the intimacy row is shown or removed. The window
 * implements TtsSubListener only so it can be registered with TtsManager, and all four speech
 * callbacks are empty.
 */
class MenuPopupWindow(var context: Context, var isShowIntimacy: Boolean) : BottomPopupWindow(context),
    View.OnTouchListener, TtsManager.TtsSubListener {

    /**
     * Holds the animator made on the latest ACTION_DOWN, so the following ACTION_UP can finish the
     * same press.
     */
    private lateinit var anim: HomeClickAnimator
    /**
     * The coroutine blocks pass this to addTtsSubListener, because inside launch the receiver
     * `this` is the CoroutineScope, not the window.
     */
    private val that = this
    /**
     * Receives the touched entry view once its release animation ends, and branches on its id.
     * Every listed branch dismisses the menu before acting, and ids not listed do nothing.
     */
    private val clickAnimCallback = object : HomeClickAnimator.HomeAnimListener {
        override fun animationEnd(v: View) {
            when (v.id) {
                R.id.ll_decoration -> {
                    dismiss()
                    enterDecotation()
                }

                R.id.ll_feedback -> {
                    dismiss()
                    HomeFragment.homeFragment?.voiceVisible(false)
                    DuRouter.open(
                        ActivityStack.getTopHostActivity(),
                        FeedBackFragment.buildIntent()
                    )
                    UbcManager.homeClick(
                        UbcManager.UBC_VALUE_HOME_FEEDBACK,
                        UbcManager.UBC_PAGE_HOME_MENU
                    )
                }

                R.id.ll_more_skill -> {
                    dismiss()
                    // The skill dot is hidden and judgeDot rerun only when the dot was visible, so
                    // a second visit leaves the home menu dot alone.
                    contentView.findViewById<ImageView>(R.id.ll_skill_dot).apply {
                        if (this.visibility == View.VISIBLE) {
                            contentView.findViewById<ImageView>(R.id.ll_skill_dot).visibility =
                                View.INVISIBLE
                            judgeDot()
                        }
                    }
                    HomeFragment.homeFragment?.voiceVisible(false)
                    DuRouter.open(
                        ActivityStack.getTopHostActivity(),
                        HelpFragment.buildIntent(
                            ApplicationDelegate.getApplication().getString(R.string.title_skill),
                            "/assistant/help"
                        )
                    )
                    UbcManager.homeClick(
                        UbcManager.UBC_VALUE_HOME_SKILL,
                        UbcManager.UBC_PAGE_HOME_MENU
                    )
                }

                R.id.ll_reminder -> {
                    dismiss()
                    HomeFragment.homeFragment?.voiceVisible(false)
                    DuRouter.open(
                        ActivityStack.getTopHostActivity(),
                        ReminderListFragment.buildIntent()
                    )
                    // The reminder dot is cleared unconditionally, unlike the skill and level
                    // dots, which are checked first.
                    contentView.findViewById<ImageView>(R.id.ll_reminder_dot).visibility =
                        View.INVISIBLE
                    judgeDot()
                    UbcManager.homeClick(
                        UbcManager.UBC_VALUE_HOME_REMIND_LIST,
                        UbcManager.UBC_PAGE_HOME_MENU
                    )
                }

                R.id.ll_settings -> {
                    dismiss()
                    HomeFragment.homeFragment?.voiceVisible(false)
                    DuRouter.open(
                        ActivityStack.getTopHostActivity(),
                        SettingsFragment.buildIntent()
                    )
                    UbcManager.homeClick(
                        UbcManager.UBC_VALUE_HOME_SET,
                        UbcManager.UBC_PAGE_HOME_MENU
                    )
                }
                R.id.rl_intimacy -> {
                    dismiss()
                    // Same check as the skill dot: judgeDot runs only when the level dot was
                    // actually showing.
                    contentView.findViewById<View>(R.id.ll_level_dot).apply {
                        if (this.visibility == View.VISIBLE) {
                            contentView.findViewById<View>(R.id.ll_level_dot).visibility =
                                View.INVISIBLE
                            judgeDot()
                        }
                    }
                    HomeFragment.homeFragment?.voiceVisible(false)
                    DuRouter.open(
                        ActivityStack.getTopHostActivity(),
                        LevelFragment.buildIntent()
                    )
                    UbcManager.homeClick(
                        UbcManager.UBC_VALUE_HOME_LEVEL,
                        UbcManager.UBC_PAGE_HOME_MENU
                    )
                    // A second event records that the level page was shown, with the current
                    // LevelManager.level attached.
                    UbcManager.ubcLevel(
                        UbcManager.UBC_ID_LEVEL_PAGE,
                        UbcManager.UBC_PAGE_LEVEL,
                        UbcManager.UBC_TYPE_SHOW,
                        LevelManager.level,
                        UbcManager.UBC_SOURCE_PAGE_UPGRADE
                    )
                }
                R.id.ll_dress -> {
                    dismiss()
                    enterDress()
                    UbcManager.ubcEvent(
                        UbcManager.UBC_ID_DRESS_UP,
                        UbcManager.UBC_TYPE_SHOW,
                        UbcManager.UBC_PAGE_CLOAK_ROOM,
                        null,
                        null,
                        UbcManager.UBC_FROM_DUXIAOXIAO_REWARD,
                        UbcManager.UBC_SOURCE_HOME_DRESSUP
                    )
                }
                else -> {
                }
            }
        }

    }


    /**
     * Both calls look up child views of contentView, so they depend on it being inflated by the
     * time this block runs.
     */
    init {
        isShowIntimacy(context, isShowIntimacy)
        initOnTouchListener()
    }

    /**
     * Suspends on the Unity loading dialog; if its result reports failure, nothing else happens
     * and the decoration dot stays on. Otherwise it starts TTS model data, clears the dot, logs
     * the click and schedules the page to open.
     */
    fun enterDecotation() {
        mViewModelScope.launch {
            var info = UnityLoadingObserver.showUnityLoadingDialog()
            // Only an explicit true stops here, so a false or null failure lets the entry
            // continue.
            if (info.failure == true) return@launch
            TtsManager.getInstance().addTtsSubListener(that)
            TtsManager.getInstance().setModelData("decorate_in")
            contentView.findViewById<ImageView>(R.id.ll_decoration_dot)
                .visibility = View.INVISIBLE
            judgeDot()
            UbcManager.homeClick(
                UbcManager.UBC_SOURCE_HOME_FIXTURE,
                UbcManager.UBC_PAGE_HOME_MENU
            )
            // The flag is set before the delayed post so the posted block can test it. Anything
            // that resets it to false within 1480 ms cancels the open. For example, if it is reset
            // at 1000 ms, the block at 1480 ms returns early.
            DecorationFragment.isEnteringDecoration = true
            Handler().postDelayed(
                {
                    if (!DecorationFragment.isEnteringDecoration)
                        return@postDelayed
                    val intent = DecorationFragment.buildIntent()
                    // The intent's arguments gain "which_click" = "house"; the dress path uses
                    // "dress" on the same DecorationFragment intent.
                    val arguments = intent.arguments
                    arguments.putString("which_click", "house")
                    DuRouter.open(ActivityStack.getTopHostActivity(), intent.setArguments(arguments))
                    UbcManager.ubcHouseEvent(
                        "house", UbcManager.UBC_PAGE_HOUSE, UbcManager.UBC_TYPE_SHOW,
                        null, UbcManager.UBC_SOURCE_HOME_FIXTURE
                    )
                },
                1480
            )
        }
    }

    /**
     * Mirrors enterDecotation, with "dress_in" as the TTS model data, the dress dot and
     * "which_click" = "dress". Its click event is logged in clickAnimCallback rather than here,
     * and it logs no page-show event.
     */
    fun enterDress() {
        mViewModelScope.launch {
            var info = UnityLoadingObserver.showUnityLoadingDialog()
            if (info.failure == true) return@launch
            TtsManager.getInstance().addTtsSubListener(that)
            TtsManager.getInstance().setModelData("dress_in")
            contentView.findViewById<ImageView>(R.id.ll_dress_dot)
                .visibility = View.INVISIBLE
            judgeDot()
            DecorationFragment.isEnteringDecoration = true
            Handler().postDelayed(
                {
                    if (!DecorationFragment.isEnteringDecoration)
                        return@postDelayed
                    val intent = DecorationFragment.buildIntent()
                    val arguments = intent.arguments
                    arguments.putString("which_click", "dress")
                    DuRouter.open(ActivityStack.getTopHostActivity(), intent.setArguments(arguments))
                },
                1480
            )
        }
    }

    /**
     * The speech callbacks do nothing; registration in the enter methods has no effect through
     * this class itself.
     */
    override fun onSpeechStart(curText: String?) {}

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {}

    override fun onSpeechFinish(curText: String?) {
    }

    override fun onSpeechInterrupt(curText: String?) {}

    /**
     * GONE removes the intimacy row from the layout entirely rather than leaving an empty gap.
     */
    fun isShowIntimacy(context: Context, isShowIntimacy: Boolean) {
        if (isShowIntimacy) {
            contentView.findViewById<RelativeLayout>(R.id.rl_intimacy).visibility = View.VISIBLE
        } else {
            contentView.findViewById<RelativeLayout>(R.id.rl_intimacy).visibility = View.GONE
        }
    }

    /**
     * Supplies the layout that the base popup inflates into contentView.
     */
    override fun inflateLayout(): Int {
        return R.layout.popwindow_menu
    }

    /**
     * The arrow is the only control here that closes the menu without navigating, and it uses a
     * click listener rather than onTouch. The level number set here is overwritten by updateData
     * on every show.
     */
    override fun initView(context: Context) {
        setAnimationStyle(R.style.menu)
        contentView.findViewById<ImageView>(R.id.iv_arrow).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_level_number).text = LevelManager.level
    }

    /**
     * Data is refreshed before super.show, so the popup never appears with stale level info; the
     * open event is logged afterwards.
     */
    override fun show(parent: View) {
        updateData()
        super.show(parent)
        UbcManager.homeClick(
            UbcManager.UBC_VALUE_HOME_MENU_OPEN,
            UbcManager.UBC_PAGE_HOME_MENU
        )
    }

    /**
     * Every dismissal logs the close event, including those from the arrow and from each entry
     * action, so an entry tap logs a close as well as its own event.
     */
    override fun dismiss() {
        super.dismiss()
        UbcManager.homeClick(
            UbcManager.UBC_VALUE_HOME_MENU_CLOSE,
            UbcManager.UBC_PAGE_HOME_MENU
        )
    }

    interface DecorationCallback {
        fun beginTts()
    }

    /**
     * Reads the current level number, name and image from LevelManager on each show. The settings
     * dot follows UpgradeConstant.showUpgradeGuideDot, but judgeDot does not check it, so it never
     * affects the home menu dot.
     */
    fun updateData() {
        contentView.findViewById<TextView>(R.id.tv_level_number).text = LevelManager.level
        contentView.findViewById<TextView>(R.id.tv_level_name).text = LevelManager.name
        ViewUtils.loadImageUri(
            contentView.findViewById<SimpleDraweeView>(R.id.iv_level_img),
            LevelManager.img
        )
        if (UpgradeConstant.showUpgradeGuideDot) {
            contentView.findViewById<ImageView>(R.id.ll_settings_dot).visibility = View.VISIBLE
        } else {
            contentView.findViewById<ImageView>(R.id.ll_settings_dot).visibility = View.INVISIBLE
        }
    }

    /**
     * These seven entries share this window as their touch listener, and their actions all run
     * through clickAnimCallback.
     */
    private fun initOnTouchListener() {
        contentView.findViewById<LinearLayout>(R.id.ll_feedback).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_settings).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_more_skill).setOnTouchListener(this)
        contentView.findViewById<RelativeLayout>(R.id.rl_intimacy).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_decoration).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_reminder).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_dress).setOnTouchListener(this)
    }

    /**
     * Always returns true, so each entry consumes the whole gesture and no separate click fires; a
     * null view is consumed with no action. Events other than DOWN and UP, such as MOVE or CANCEL,
     * do nothing.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        v ?: return true
        if (event?.action == MotionEvent.ACTION_DOWN) {
            anim = HomeClickAnimator(v, 1)
            // The intimacy row animates a separate mask view and has its own release animation, so
            // it returns before the generic press path.
            if (v.id == R.id.rl_intimacy) {
                anim.pressLevelAnim(contentView.findViewById<View>(R.id.rl_intimacy_mask))
                return true
            } else {
                anim.pressAnim()
            }
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            if (v.id == R.id.rl_intimacy) {
                anim.upLevelAnim(clickAnimCallback)
                return true
            } else {
                // If the animator belongs to a different view than the one receiving UP, a fresh
                // animator is made for v, so the callback always gets the view the finger was
                // lifted from.
                if (anim.id == v.id) {
                    anim.upAnim(clickAnimCallback)
                } else {
                    anim = HomeClickAnimator(v, 1)
                    anim.upAnim(clickAnimCallback)
                }
            }
        }
        return true
    }

    /**
     * Checks five menu dots, leaving out the settings dot. The home menu dot is set to GONE only
     * when none of them is VISIBLE; INVISIBLE and GONE both count as off. For example, with the
     * reminder dot cleared but the level dot still showing, the menu dot stays visible. Nothing
     * changes if homeFragment or its rootView is null.
     */
    fun judgeDot() {
        val homeFragment = HomeFragment.homeFragment
        if (contentView.findViewById<ImageView>(R.id.ll_decoration_dot).visibility != View.VISIBLE
            && contentView.findViewById<ImageView>(R.id.ll_dress_dot).visibility != View.VISIBLE
            && contentView.findViewById<ImageView>(R.id.ll_reminder_dot).visibility != View.VISIBLE
            && contentView.findViewById<View>(R.id.ll_level_dot).visibility != View.VISIBLE
            && contentView.findViewById<ImageView>(R.id.ll_skill_dot).visibility != View.VISIBLE
        ) {
            homeFragment?.rootView?.findViewById<View>(R.id.ll_menu_dot)?.visibility = View.GONE
            return
        }
        homeFragment?.rootView?.findViewById<View>(R.id.ll_menu_dot)?.visibility = View.VISIBLE
    }
}
