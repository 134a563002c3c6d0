/*
 * Hosts text mode: an input box, a row of icons and a container where answer pages open. Typed
 * text goes to TextModeViewModel, whose observed action group is handed to mActionDispatcher; the
 * dispatcher picks one of four executors registered by business key. Child pages talk back through
 * FragmentActionViewModel string actions such as "child_create" and "search_loading", and the host
 * then changes mCurrentMode, the input box and the container. rootView must be set in onCreateView
 * before any view lookup. The animations last 200 or 250 ms and chain through end callbacks; for
 * example, exitWithAnim fades the icons, then slides the box out, then exits.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.sdk.tts.ModelClickManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.textmode.TextModeConfig
import com.baidu.voice.assistant.textmode.action.ActionDispatcher
import com.baidu.voice.assistant.textmode.action.ActionGroup
import com.baidu.voice.assistant.textmode.action.BIZ_CHAT
import com.baidu.voice.assistant.textmode.action.BIZ_COMMAND
import com.baidu.voice.assistant.textmode.action.BIZ_REMIND
import com.baidu.voice.assistant.textmode.action.BIZ_SEARCH
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.action.executor.CreateRemindActionExecutor
import com.baidu.voice.assistant.textmode.action.executor.DirectiveActionExecutor
import com.baidu.voice.assistant.textmode.action.executor.SearchActionExecutor
import com.baidu.voice.assistant.textmode.action.executor.TEXT_CHAT_BIZ_EXT_KEY_DEFAULT_ACTION
import com.baidu.voice.assistant.textmode.action.executor.TEXT_CHAT_BIZ_EXT_KEY_USER_ACTION
import com.baidu.voice.assistant.textmode.action.executor.TextChatActionExecutor
import com.baidu.voice.assistant.textmode.action.executor.USER_ACTION_CLICK_ASSISTANT
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionViewModel
import com.baidu.voice.assistant.textmode.viewmodel.TextModeViewModel
import com.baidu.voice.assistant.textmode.widget.DuInputBox
import com.baidu.voice.assistant.textmode.widget.InputMethodActionDispatcher
import com.baidu.voice.assistant.textmode.widget.InputMethodActionExecutor
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.view.ObtainItemMaskView
import com.baidu.voice.assistant.ui.home.DirectiveData
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.ImmersionHelper

/**
 * The host of text mode: the input box at the bottom, the text-mode icons, and a container where
 * the answers open (text chat, search result). What the user types goes to /api/cmd; the answer's
 * business picks the executor registered on mActionDispatcher. Opened through buildIntent.
 */
class TextModeFragment : BaseFragment(), BackPressedConcerned {

    companion object {
        const val KEY_OPEN_SOURCE = "open_source"

        /**
         * @param source one of TextModeSource: "home" opens with the keyboard, "text_chat" opens
         * the text chat, "landing" and "swan" open in text mode with the keyboard.
         */
        fun buildIntent(@TextModeSource source: String = TextModeSource.SOURCE_HOME): DuIntent {
            // The source is stored under KEY_OPEN_SOURCE and read back in onViewCreated, which
            // falls back to the home source when it is missing.
            val intent = DuIntent(TextModeFragment::class.java, Bundle().apply {
                putString(KEY_OPEN_SOURCE, source)
            })
            intent.setHidePrevious(false)
            return intent
        }
    }

    val TAG = "TextModeFragment"

    /**
     * Every view lookup, the inputBox getter included, goes through this field, so touching any of
     * them before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    /**
     * Maps business keys to executors; it is filled once in initActionExecutors and read by
     * handleActionGroup.
     */
    var mActionDispatcher = ActionDispatcher()

    /**
     * Null until onViewCreated. The keyboard helpers call it with ?., so before then they do
     * nothing and isShowingSoftKeyboard reports false.
     */
    var mInputManager: InputMethodActionDispatcher? = null

    /**
     * Changed by the "child_create" and "child_close" actions and by cancelEnterDirective, and
     * passed as biz to the keyboard calls. The same keyboard call therefore reaches a different
     * executor in each mode.
     */
    @TextModeType
    var mCurrentMode: String = TextModeType.MODE_TYPE_DEFAULT

    /** The same mode as mCurrentMode, under the name the executors use. */
    var textModeType: String
        get() = mCurrentMode
        set(value) {
            mCurrentMode = value
        }

    /** True once the text-mode icons are shown: the input box then stays when the keyboard goes. */
    var isTextMode = false

    @TextModeSource
    var openSource: String? = null

    /** The word of the search result shown, handed to the chat when the user switches to it. */
    var searchWord: String? = null

    /**
     * Scoped to this fragment and created on first use; "parent_hide" and "action_ubc" are sent
     * through it.
     */
    val mFragmentActionViewModel: FragmentActionViewModel by lazy {
        ViewModelProvider(this).get(FragmentActionViewModel::class.java)
    }

    private val mTextModeViewModel: TextModeViewModel by lazy {
        ViewModelProvider(this).get(TextModeViewModel::class.java)
    }

    /**
     * Activity-scoped, so it reaches outside text mode; exit and exitWithDirective report through
     * it.
     */
    private val mSharedViewModel by activityViewModels<SharedViewModel>()

    val mAnimTipPopupWindow by lazy(AnimTipPopupWindowProvider)

    lateinit var mMaskView: ObtainItemMaskView

    /**
     * A single instance is kept so that onPause removes the same object that onResume added.
     */
    private val mRootClickInterceptCallback = RootClickInterceptCallback(this)

    /**
     * Looked up on each access rather than cached, so it always reads the current rootView.
     */
    private val inputBox: DuInputBox
        get() = rootView.findViewById(R.id.ui_input_box)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_text_mode, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing key both give the home source.
        openSource = arguments?.getString(KEY_OPEN_SOURCE) ?: TextModeSource.SOURCE_HOME
        inputBox.setHintText(R.string.text_mode_hint_search)
        // The first callback sends the typed text with the text-home tracker source; the second
        // handles a tap on the box.
        inputBox.setActionCallBack({ text ->
            mTextModeViewModel.submitInput(text, TextModeTracker.UBC_FROM_TEXT_HOME)
            ubcClick(TextModeTracker.UBC_VALUE_SEND)
        }, {
            // A tap on the disabled box (it shows the search word) opens the keyboard over it.
            if (!inputBox.getEditText().isFocusableInTouchMode) {
                // "parent_hide" goes out before the fade. The search result page's
                // ParentHideAction is one handler for it: it resets the home weather background
                // when that page holds weather data.
                mFragmentActionViewModel.doAction(FragmentActionEntity("parent_hide"))
                startContainerAlphaHideAnim { }
                inputBox.performEditTextClick()
                showSoftKeyboard(mCurrentMode)
            }
        })
        // Bound to the view lifecycle. InputManagerCallback is its default executor;
        // addInputActionExecutor adds more executors by biz.
        mInputManager = InputMethodActionDispatcher(requireActivity(), viewLifecycleOwner.lifecycle, rootView,
                inputBox.getEditText(), ImmersionHelper.SUPPORT_IMMERSION).apply {
            setDefaultActionExecutor(InputManagerCallback(this@TextModeFragment))
        }
        // Executors are registered before the observers attach. LiveData delivers its latest value
        // when an observer becomes active, so an action group that is already there finds its
        // executor.
        initActionExecutors()
        initIcons()
        mTextModeViewModel.observableActionGroup.observe(viewLifecycleOwner, ActionGroupResultObserver(this))
        mTextModeViewModel.observableAwardData.observe(viewLifecycleOwner, AwardObserver(this))
        initFragmentActions()
        // Posted so that it runs after the current pass over the freshly inflated views.
        rootView.post(InitViewStatusRunnable(this))
    }

    private fun initActionExecutors() {
        val containerId = R.id.fl_text_mode_container
        // The chat and search executors get the same container id, so their pages open in the same
        // place.
        mActionDispatcher.addActionExecutor(BIZ_CHAT, TextChatActionExecutor(this, containerId))
        mActionDispatcher.addActionExecutor(BIZ_SEARCH, SearchActionExecutor(this, containerId))
        mActionDispatcher.addActionExecutor(BIZ_REMIND, CreateRemindActionExecutor(this, requireContext(),
                rootView as ViewGroup, inputBox, rootView.findViewById(R.id.tv_text_mode_voice)))
        mActionDispatcher.addActionExecutor(BIZ_COMMAND, DirectiveActionExecutor(requireContext(), this, rootView))
    }

    private fun initIcons() {
        rootView.findViewById<View>(R.id.tv_text_mode_voice).setOnClickListener {
            ubcClick(TextModeTracker.UBC_VALUE_EXIT)
            exitWithAnim()
        }
        val tts = rootView.findViewById<TextView>(R.id.tv_text_mode_tts)
        // The selected state mirrors the TextModeConfig value, which outlives this fragment, and
        // each tap flips that shared setting.
        tts.isSelected = TextModeConfig.isAutoPlayTts
        tts.setOnClickListener {
            TextModeConfig.isAutoPlayTts = !TextModeConfig.isAutoPlayTts
            tts.isSelected = TextModeConfig.isAutoPlayTts
            val value = if (TextModeConfig.isAutoPlayTts) TextModeTracker.UBC_VALUE_TTS_OPEN else TextModeTracker.UBC_VALUE_TTS_CLOSE
            ubcClick(value)
            // Besides tracking the tap here, the new TTS value is forwarded to child pages as
            // "action_ubc".
            mFragmentActionViewModel.doAction(FragmentActionEntity("action_ubc", value))
        }
        rootView.findViewById<View>(R.id.tv_text_mode_chat).setOnClickListener {
            // The switch button is hidden at once; StartChangeModeAnimListener handles the rest
            // after the container has faded out.
            setChangeModeViewVisibility(false)
            ObjectAnimator.ofFloat(rootView.findViewById(R.id.fl_text_mode_container), "alpha", 1f, 0f).apply {
                duration = 200
                addListener(StartChangeModeAnimListener(this@TextModeFragment))
            }.start()
        }
    }

    /** What the child pages ask of the host. */
    private fun initFragmentActions() {
        // The observer is attached before the handlers below are registered.
        mFragmentActionViewModel.observer(this)
        mFragmentActionViewModel.registerAction(this, "search", FragmentActionSearchHandler(this))
        mFragmentActionViewModel.registerAction(this, "directive") {
            (it.data as? DirectiveData)?.let { data -> exitWithDirective(data) }
        }
        mFragmentActionViewModel.registerAction(this, "child_create") {
            // Data "chat" selects chat mode; any other value, null included, selects the
            // search-result mode.
            mCurrentMode = if (it.data == "chat") TextModeType.MODE_TYPE_CHAT else TextModeType.MODE_TYPE_SEARCH_RESULT
        }
        mFragmentActionViewModel.registerAction(this, "child_close") {
            // The mode is reset only when no child is still added and not being removed. Closing
            // one of two open pages leaves the mode unchanged.
            if (childFragmentManager.fragments.none { fragment -> fragment.isAdded && !fragment.isRemoving }) {
                mCurrentMode = TextModeType.MODE_TYPE_DEFAULT
                setChangeModeViewVisibility(false)
                setEnableInputBox(true)
            }
        }
        // Any child page can hide or show the box; "show_input" also clears any slide offset and
        // bottom margin left by the animations.
        mFragmentActionViewModel.registerAction(this, "hide_input") { inputBox.visibility = View.GONE }
        mFragmentActionViewModel.registerAction(this, "show_input") {
            inputBox.visibility = View.VISIBLE
            inputBox.translationY = 0f
            setInputBoxBottom(0)
        }
        mFragmentActionViewModel.registerAction(this, "show_input_anim") { startInputBoxShowAnim(null) }
        mFragmentActionViewModel.registerAction(this, "search_loading") {
            // A non-string payload sets searchWord to null and leaves the box text as it was.
            searchWord = it.data as? String
            searchWord?.let { word -> inputBox.setEditTextContent(word) }
        }
        // The same steps as the tap on the disabled box, and it also fills the box with the given
        // word.
        mFragmentActionViewModel.registerAction(this, "show_soft_with_content") {
            mFragmentActionViewModel.doAction(FragmentActionEntity("parent_hide"))
            startContainerAlphaHideAnim { }
            inputBox.performEditTextClick()
            (it.data as? String)?.let { word -> inputBox.setEditTextContent(word) }
            showSoftKeyboard(mCurrentMode)
        }
        mFragmentActionViewModel.registerAction(this, "search_result_to_full") { inputBox.visibility = View.INVISIBLE }
        mFragmentActionViewModel.registerAction(this, "search_result_to_half") { inputBox.visibility = View.VISIBLE }
        // Removes the page at once, even after the state has been saved; a payload that is not a
        // SearchResultFragment is ignored.
        mFragmentActionViewModel.registerAction(this, "search_result_close") {
            (it.data as? SearchResultFragment)?.let { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            }
        }
    }

    /** Hands an answer (or a step a child page asks for) to the executor of its business. */
    fun handleActionGroup(actionGroup: ActionGroup?) {
        // A null group is passed on as it is; the dispatcher decides what that means.
        mActionDispatcher.dispatchAction(actionGroup)
    }

    fun addInputActionExecutor(biz: String, executor: InputMethodActionExecutor) {
        mInputManager?.addActionExecutor(biz, executor)
    }

    val isShowingSoftKeyboard: Boolean
        get() = mInputManager?.isShowingInputMethod() ?: false

    /** Opens the keyboard; biz names the executor that hears the change. */
    fun showSoftKeyboard(biz: String) {
        inputBox.visibility = View.VISIBLE
        setEnableInputBox(true)
        mInputManager?.showInputMethod(biz)
    }

    fun hideSoftKeyboard(biz: String) {
        mInputManager?.hideInputMethod(biz)
    }

    /** With the keyboard up, a tap beside the input box closes it; otherwise taps go through. */
    fun enableAutoHideSoft() {
        // The listener and clickability are set together. With the keyboard down, the root is not
        // clickable and taps reach the views beneath it.
        val showing = isShowingSoftKeyboard
        rootView.setOnClickListener(if (showing) AutoHideSoftClickListener(this) else null)
        rootView.isClickable = showing
    }

    fun setInputBoxBottom(bottom: Int) {
        // Requires margin layout params from the parent; other params would make this cast throw.
        val params = inputBox.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottom
        inputBox.layoutParams = params
    }

    fun setEnableInputBox(enable: Boolean) {
        inputBox.setEnableInputBox(enable)
    }

    fun showLoadingView() {
        inputBox.showLoading()
    }

    fun hideLoadingView() {
        inputBox.hideLoading()
    }

    fun showErrorView() {
        inputBox.showError()
        UniversalToast.showToast(requireContext(), getString(R.string.text_mode_request_failed))
    }

    fun showContainer() {
        val container = rootView.findViewById<View>(R.id.fl_text_mode_container)
        container.visibility = View.VISIBLE
        container.alpha = 1f
    }

    /**
     * The container stays in place at alpha 0; ContainerAlphaHideAnimListener runs animationEnd
     * when the fade finishes.
     */
    fun startContainerAlphaHideAnim(animationEnd: () -> Unit) {
        ObjectAnimator.ofFloat(rootView.findViewById(R.id.fl_text_mode_container), "alpha", 1f, 0f).apply {
            duration = 200
            addListener(ContainerAlphaHideAnimListener(animationEnd))
        }.start()
    }

    fun startContainerAlphaShowAnim() {
        ObjectAnimator.ofFloat(rootView.findViewById(R.id.fl_text_mode_container), "alpha", 0f, 1f).setDuration(200).start()
    }

    fun setChangeModeViewVisibility(visible: Boolean) {
        rootView.findViewById<View>(R.id.tv_text_mode_chat).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the text-mode icons once; the end callback runs after they faded in. */
    fun startEnterIconWithAnim(animationEnd: (() -> Unit)? = null) {
        // A second call while the icons are already shown skips the fade and runs the callback at
        // once.
        if (isTextMode) {
            animationEnd?.invoke()
            return
        }
        isTextMode = true
        val icons = rootView.findViewById<View>(R.id.ll_text_mode_icons)
        icons.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(icons, "alpha", 0f, 1f).apply {
            duration = 200
            addListener(EnterIconAnimEndListener(this@TextModeFragment, animationEnd))
        }.start()
    }

    fun startExitIconWithAnim(animationEnd: () -> Unit) {
        // The flag is cleared before the fade starts, so startEnterIconWithAnim called during the
        // fade animates the icons in again.
        isTextMode = false
        val animators = arrayListOf(ObjectAnimator.ofFloat(rootView.findViewById(R.id.ll_text_mode_icons), "alpha", 1f, 0f))
        animators[0].duration = 200
        animators[0].addListener(ExitIconWithAnimEndListener(this, animators, animationEnd))
        animators[0].start()
    }

    /** Brings the input box back from below the screen. */
    fun startInputBoxShowAnim(animationEnd: (() -> Unit)?) {
        // The box is left disabled while it slides up. In cancelEnterDirective, for example, the
        // callback calls showSoftKeyboard, which enables it again.
        setInputBoxBottom(0)
        inputBox.visibility = View.VISIBLE
        setEnableInputBox(false)
        ObjectAnimator.ofFloat(inputBox, "translationY", inputBox.translationY, 0f).apply {
            duration = 200
            addListener(InputBoxShowAnimEndListener(animationEnd))
        }.start()
    }

    /** Moves the input box down out of the screen. */
    fun startInputBoxTranslateHideAnim(animationEnd: () -> Unit) {
        // The end offset moves the box's top to the root's bottom. With root height 2000, box
        // bottom 1900 and box height 150, the offset is 150 + 100 = 250, and the top goes from
        // 1750 to 2000.
        ObjectAnimator.ofFloat(inputBox, "translationY", 0f, (inputBox.height + rootView.height - inputBox.bottom).toFloat()).apply {
            duration = 200
            addListener(InputBoxTranslateHideAnimEndListener(animationEnd))
        }.start()
    }

    /** The input box follows the closing keyboard down to the bottom. */
    fun startSoftTranslateHideAnim(oldInputMethodHeight: Int, animationEnd: (() -> Unit)?) {
        // Counts from the keyboard's last height down to 0; SoftTranslateHideAnimUpdateListener
        // gets every step.
        ValueAnimator.ofInt(oldInputMethodHeight, 0).apply {
            duration = 200
            addUpdateListener(SoftTranslateHideAnimUpdateListener(this@TextModeFragment))
            addListener(SoftTranslateHideAnimEndListener(animationEnd))
        }.start()
    }

    /** The input box follows the closing keyboard and goes on down out of the screen. */
    fun startInputWithSoftTranslateHideAnim(oldInputMethodHeight: Int, animationEnd: (() -> Unit)?) {
        // Runs past 0 to minus one box height, and takes 250 ms instead of 200, so the box leaves
        // the screen after the keyboard has closed.
        ValueAnimator.ofInt(oldInputMethodHeight, -inputBox.height).apply {
            duration = 250
            addUpdateListener(InputWithSoftTranslateHideAnimUpdateListener(this@TextModeFragment, animationEnd))
            addListener(InputWithSoftTranslateHideAnimEndListener(this@TextModeFragment, animationEnd))
        }.start()
    }

    /** A tap on the assistant's body: it speaks to the user in the chat. */
    fun handleModeClick() {
        // In chat mode the open chat page handles the tap. Otherwise a chat action group is built,
        // asking the chat executor to show the chat and start a session, marked as an assistant
        // click.
        if (mCurrentMode == TextModeType.MODE_TYPE_CHAT) {
            mFragmentActionViewModel.doAction(FragmentActionEntity("click_assistant"))
        } else {
            handleActionGroup(ActionGroup(BizContext(TextModeTracker.UBC_FROM_TEXT_HOME, Bundle().apply {
                putString(TEXT_CHAT_BIZ_EXT_KEY_DEFAULT_ACTION, TEXT_CHAT_ACTION_SHOW_AND_START_SESSION)
                putString(TEXT_CHAT_BIZ_EXT_KEY_USER_ACTION, USER_ACTION_CLICK_ASSISTANT)
            }), BizDataDTO(BIZ_CHAT)))
        }
    }

    fun ubcClick(value: String) {
        TextModeTracker.ubcTextModeHome(value = value)
    }

    /** The user turned the directive down: back to typing. */
    fun cancelEnterDirective() {
        mCurrentMode = TextModeType.MODE_TYPE_DEFAULT
        startInputBoxShowAnim { showSoftKeyboard(mCurrentMode) }
    }

    /** Leaves text mode; Home runs the directive (voice, video, babysit...). */
    fun exitWithDirective(directiveData: DirectiveData) {
        exit()
        mSharedViewModel.handleDirective(directiveData)
    }

    /** Coins and items the server gave for the answer. */
    fun handleAward(userCoinNumber: Int?, maskMsgBean: MaskMsgBean?) {
        userCoinNumber?.let {
            mAnimTipPopupWindow.setTitleText(getString(R.string.text_mode_coin_award, it))
            mAnimTipPopupWindow.show(rootView)
            // The coin tip is posted for dismissal after 3000 ms.
            rootView.postDelayed(CoinAwardToastDismissRunnable(this), 3000L)
        }
        maskMsgBean?.let {
            // A new mask view is created and added for each bean; mMaskView is only set once a
            // bean has arrived.
            mMaskView = ObtainItemMaskView(requireContext())
            mMaskView.mObtainButtonMaskCallback = MaskViewCallback(this)
            mMaskView.showPage(it)
            (rootView as ViewGroup).addView(mMaskView)
        }
    }

    fun exit() {
        // The keyboard is closed first, then the shared model hears "exit_text_mode", and then the
        // fragment pops itself.
        if (isShowingSoftKeyboard) {
            hideSoftKeyboard(mCurrentMode)
        }
        mSharedViewModel.doTextModeAction(FragmentActionEntity("exit_text_mode"))
        popSelf()
    }

    fun exitWithAnim() {
        // Order: the icons fade out, then the box slides off the screen, then exit runs.
        startExitIconWithAnim { startInputBoxTranslateHideAnim { exit() } }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so the callback is registered only while the
        // fragment is resumed.
        ModelClickManager.addInterceptCallback(mRootClickInterceptCallback)
    }

    override fun onPause() {
        super.onPause()
        ModelClickManager.removeInterceptCallback(mRootClickInterceptCallback)
    }

    /** Pages opened above text mode hide it without pausing the child pages, so the host does. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A copy taken now, so the posted runnables act on the children that existed when the
        // visibility changed.
        val children = childFragmentManager.fragments.toList()
        if (hidden) {
            rootView.post(PauseFragmentsRunnable(children))
        } else {
            rootView.post(ResumeFragmentsRunnable(children))
            if (mCurrentMode == TextModeType.MODE_TYPE_DEFAULT) {
                // The keyboard comes back 300 ms after showing again, and only in default mode
                // with no child page open.
                rootView.postDelayed(ResumeShowSoftInputRunnable(this), 300L)
            }
        }
    }

    override fun onBackPressedCompat(): Boolean {
        // The topmost live child page gets the back press first.
        val child = childFragmentManager.fragments.lastOrNull { it.isAdded && !it.isRemoving }
        if (child is BackPressedConcerned && child.onBackPressedCompat()) {
            return true
        }
        if (isShowingSoftKeyboard) {
            hideSoftKeyboard(mCurrentMode)
        } else {
            exitWithAnim()
        }
        // The back press is always consumed: it closes the keyboard if it is up, and otherwise
        // leaves text mode with the animation.
        return true
    }
}
