/*
 * Runs a suitcase packing screen and sends the outcome back to the fragment that opened it.
 * onCreateView hides the main views, and onViewCreated staggers them back in after layout; only
 * when that animation ends does it start the guide or wire the close and start buttons. While
 * displayed, SuitcaseMsgManager messages add or remove goods in goodsList and goodsNameList and
 * type hint text into the title. Starting a trip goes through handleSecondConfirm, then
 * handleStartTravel. That either returns a result code or launches submitStartTravel with the
 * loading state shown. setTravelResult delivers a Bundle to the target fragment, plays the exit
 * animation and pops this fragment.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.animation.doOnEnd
import androidx.core.view.updatePadding

import com.baidu.android.util.devices.DeviceUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.CoroutineFragment
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.mall.MallFragment
import com.baidu.voice.assistant.ui.travel.data.SuitcaseGoodsManager
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.guide.SuitcaseDialogUtil
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsStatusModel
import com.baidu.voice.assistant.ui.travel.model.SyncSuitcaseModel
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver
import com.baidu.voice.assistant.ui.travel.utils.SuitcaseGuideUtil
import com.baidu.voice.assistant.ui.travel.utils.TravelSoundUtils
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseAllView
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseEventView
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseSelectView
import com.baidu.voice.assistant.ui.travel.widget.SuitcaseTitleBar
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements BackPressedConcerned and SuitcaseMsgObserver, so back presses arrive in
 * onBackPressedCompat and suitcase messages arrive in onResponse and onIntercept.
 */
class SuitcaseFragment : CoroutineFragment(), BackPressedConcerned, SuitcaseMsgObserver {

    companion object {
        /**
         * Packs the three arguments that onViewCreated reads back, each flag defaulting to false.
         * The fragment enter animation is switched off because startEnterAnimation animates the
         * views itself.
         */
        fun buildIntent(
            source: String,
            isGuide: Boolean = false,
            isLimit: Boolean = false
        ): DuIntent {
            val bundle = Bundle()
            bundle.putString(KEY_SOURCE, source)
            bundle.putBoolean(KEY_GUIDE, isGuide)
            bundle.putBoolean(KEY_LIMIT, isLimit)
            return DuIntent(SuitcaseFragment::class.java, bundle).apply { setEnterAnim(false) }
        }

        const val KEY_LIMIT = "limit"
        const val KEY_GUIDE = "guide"
        const val KEY_SOURCE = "source"

        const val CODE_REQUEST_SUITCASE = 64
        /**
         * The result Intent carries a Bundle under this key. Inside it are KEY_RESULT_TYPE, set to
         * one of the KEY_RESULT_TYPE_* codes below, plus KEY_TRAVEL_ID and KEY_TRAVEL_PANDORA_BOX
         * when the model supplies them.
         */
        const val KEY_REQUEST_SUITCASE = "request_suitcase"
        const val KEY_RESULT_TYPE = "result_type"
        const val KEY_RESULT_TYPE_RETURN = 0 // 返回
        const val KEY_RESULT_TYPE_GUIDE = 1 // 第一次引导
        const val KEY_RESULT_TYPE_TRAVEL = 2 // 开始旅行
        const val KEY_RESULT_TYPE_LIMIT = 3 // 达不到解锁等级
        const val KEY_RESULT_TYPE_TRAVELING = 4 // 旅行中
        const val KEY_TRAVEL_PANDORA_BOX = "travel_pandora_box"
        const val KEY_TRAVEL_ID = "travel_id"

        const val STATUS_RESPONDS_CODE_TRAVEL_DURING = "-4"
    }

    /**
     * Assigned in onCreateView, and replaced by the immersion wrapper when immersion is on. Any
     * method that reads it before onCreateView throws because it is lateinit.
     */
    internal lateinit var rootView: ViewGroup
    private var isGuide = false // 是否为新手引导
    private var isLimit = false // 是否为关卡等级未解锁
    /**
     * Maps the key from SuitcaseGoodsManager.coverSuitcaseGoodsOnlyKey to a count held in resNum.
     * Adding the same goods twice gives resNum 2; one reduce brings it to 1; a second reduce
     * removes the entry. Whether the map is empty decides between the empty-suitcase dialog and
     * the back dialog.
     */
    internal var goodsList = hashMapOf<String, SyncSuitcaseModel>()
    /**
     * Holds distinct goods names for the start-travel report; while it is empty,
     * coverStartTravelUbcExt returns null.
     */
    private var goodsNameList = arrayListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Loads the suitcase data before getLocalModelData is read for the title below.
        SuitcaseGuideUtil.initSuitCaseData()
        rootView =
            inflater.inflate(R.layout.fragment_suitcase, container, false) as ViewGroup
        if (mImmersionEnabled) {
            // The immersion helper wraps the inflated layout, and the result is cast to
            // FrameLayout; later findViewById calls search inside the wrapper.
            rootView = initImmersion(rootView) as FrameLayout
        }
        rootView.setBackgroundResource(
            R.color.duxiaoxiao_transparent
        )
        rootView.findViewById<TextView>(R.id.tv_title)?.let {
            // Uses the locally stored text when present, otherwise the default hint string.
            it.text = SuitcaseGuideUtil.getLocalModelData("suitcase_null")
                ?: sContext.getString(R.string.travel_suitcase_hint)
        }
        // Hides the views before the first frame is drawn. The title text is moved into its tag so
        // that startEnterAnimation can restore it.
        resetEnterAnimation(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a restore from saved state the fragment pops itself instead of rebuilding the screen,
        // returning before any argument is read.
        if (savedInstanceState != null) {
            popSelf()
            return
        }
        // An empty or missing source skips the page report.
        arguments?.getString(KEY_SOURCE, "")?.let {
            if (it.isNotEmpty()) {
                UbcManager.ubcSuitcasePage(it)
            }
        }
        isGuide = arguments?.getBoolean(KEY_GUIDE, false) ?: false
        isLimit = arguments?.getBoolean(KEY_LIMIT, false) ?: false
        // 拦截点击，避免穿透到下层页面
        rootView.setOnClickListener { }
        // Each event item tap opens the event dialog with that item's data and position.
        rootView.findViewById<SuitcaseEventView>(R.id.ui_suitcase_event)
            ?.addEventItemClickCallback { data, index ->
                SuitcaseDialogUtil.startSuitcaseEventDialog(
                    sContext,
                    rootView, data, index
                )
            }
        // 设置等级
        rootView.findViewById<SuitcaseSelectView>(R.id.ui_select_view)
            ?.initView(LevelManager.level.toInt(), 0)
        // Passes the guide flag so the list can set itself up for guide mode.
        rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.initView(isGuide)
        // The mall is opened for a result with request code 13. A null value from the listener is
        // passed to the mall as an empty string.
        rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)
            ?.setStartMailListener {
                UbcManager.ubcSuitcaseEvent(
                    UbcManager.UBC_TYPE_CLICK, "go_buy"
                )
                startFragmentForResult(
                    MallFragment.buildIntent("SOURCE_TRUNK", "buy", it ?: ""),
                    this@SuitcaseFragment, 13
                )
            }
        setSuitcaseAllHeight(rootView.findViewById(R.id.ui_suitcase_all))
        // Puts the start button in its idle state: icon shown, loading hidden, button enabled.
        hideLoading()
        // In limit mode the start background shows its disabled image and the icon and loading
        // area are hidden. rl_start_travel still gets its click handler, and handleStartTravel
        // answers it with the limit result.
        if (isLimit) {
            (rootView.findViewById<SimpleDraweeView>(R.id.start_travel_bg))?.apply {
                setActualImageResource(R.drawable.ic_travel_start_disable)
            }
            (rootView.findViewById<SimpleDraweeView>(R.id.start_travel))?.apply {
                visibility = View.GONE
            }
            (rootView.findViewById<LinearLayout>(R.id.ll_loading))?.apply {
                visibility = View.GONE
            }
        }
        // Until this callback runs, neither the close action nor the start button has a handler.
        // In guide mode initViewClick is never called from here.
        startEnterAnimation(rootView) {
            if (isGuide) {
                UbcManager.ubcTravelGuidePage("timetravel_suitcase")
                startGuide()
            } else {
                initViewClick()
            }
        }
    }

    /**
     * Keeps the status area transparent to match the root background set in onCreateView.
     */
    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(
            R.color.duxiaoxiao_transparent,
            -1,
            true,
            false
        )
    }

    /**
     * Immersion is reapplied on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        applyImmersion()
    }

    /**
     * 屏幕可用高度不足时，缩小背包列表的高度
     */
    private fun setSuitcaseAllHeight(uiSuitcaseAll: SuitcaseAllView?) {
        // Example: display height 2000 px and status bar 80 px leave 1920. At a density of 3, 654
        // dp is 1962 px, so the list height becomes 1920 − 1254 (418 dp) = 666 px. On taller
        // screens the layout height is left unchanged.
        uiSuitcaseAll?.let {
            val suitcaseHeight =
                DeviceUtils.ScreenInfo.getDisplayHeight(it.context) -
                        DeviceUtils.ScreenInfo.getStatusBarHeight()
            if (suitcaseHeight < DeviceUtils.ScreenInfo.dp2px(it.context, 654f)) {
                it.layoutParams.height =
                    suitcaseHeight - DeviceUtils.ScreenInfo.dp2px(it.context, 418f)
            }
        }
    }

    private fun initViewClick() {
        // Closing from the title bar follows the same branches as the system back key.
        rootView.findViewById<SuitcaseTitleBar>(R.id.ui_suitcase_title_bar)?.setCloseAction {
            onBackPressedCompat()
        }
        rootView.findViewById<RelativeLayout>(R.id.rl_start_travel)
            ?.addClickScaleEffect { handleSecondConfirm() }
    }

    // 开始指导
    private fun startGuide() {
        // Posting lets the list finish layout before the guide step runs; the guide step receives
        // this fragment.
        if (isGuide) {
            rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all).post {
                rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all).guideSelectTypeChange(
                    this@SuitcaseFragment
                )
            }
        }
    }

    // 延迟 1 秒执行
    fun postShow(action: () -> Unit) {
        // Runs the action on safetyHandler after a 1000 ms delay.
        safetyHandler.postDelayed({
            action.invoke()
        }, 1000L)
    }

    /**
     *  处理逻辑：
     *
     *  引导背包： 回传引导结果
     *  等级未解锁： 回传未解锁结果
     *  背包为空： 出现 dialog 提示界面
     *  背包不为空： 请求开始旅行
     */
    fun handleStartTravel() {
        // The click sound plays in every branch. Guide takes priority over limit, and both are
        // checked before the contents of the suitcase.
        TravelSoundUtils.playStartTravelClickSound()
        when {
            isGuide -> {
                setTravelResult(KEY_RESULT_TYPE_GUIDE)
            }
            isLimit -> setTravelResult(KEY_RESULT_TYPE_LIMIT)
            goodsList.isEmpty() -> showNullDialog()
            else -> requestStartTravel()
        }
    }

    /**
     * 出发前确认：
     * 检查幸运值和能量值，若都小于等于40，则直接进入下一步，若有一个大于40，则弹窗提醒
     */
    private fun handleSecondConfirm() {
        // Both values come from the title bar at click time. Example: luck 41 with power 10 shows
        // the confirm dialog, whose confirm runs handleStartTravel; luck 40 with power 40 goes
        // straight on.
        val powerValue =
            rootView.findViewById<SuitcaseTitleBar>(R.id.ui_suitcase_title_bar).getCurrPower()
        val luckyValue =
            rootView.findViewById<SuitcaseTitleBar>(R.id.ui_suitcase_title_bar).getCurrLuck()
        if (luckyValue > 40 || powerValue > 40) {
            SuitcaseDialogUtil.startAfxSuitcaseDialog(
                sContext, rootView,
                R.string.travel_suitcase_second_confirm
            ) {
                handleStartTravel()
            }
        } else {
            handleStartTravel()
        }
    }

    private fun showNullDialog() {
        // Confirming the empty-suitcase dialog still requests the trip, with an empty goods map.
        SuitcaseDialogUtil.startSuitcaseDialog(
            sContext, rootView, R.string.travel_suitcase_null,
            R.string.travel_suitcase_null_msg
        ) {
            requestStartTravel()
        }
    }

    private fun showBackDialog() {
        // Reached only from onBackPressedCompat when goodsList is not empty; cancelling leaves the
        // screen as it is.
        SuitcaseDialogUtil.startSuitcaseDialog(
            sContext, rootView, R.string.travel_suitcase_back,
            R.string.travel_suitcase_back_msg
        ) {
            // 确认返回，回传 KEY_RESULT_TYPE_RETURN
            setTravelResult(KEY_RESULT_TYPE_RETURN)
        }
    }

    /**
     * 旅行进行时强制打断弹窗事件
     */
    fun showTravelDuringDialog(model: SuitcaseGoodsStatusModel? = null) {
        // Confirming returns KEY_RESULT_TYPE_TRAVELING and passes the model on, so its travel id
        // and pandora box reach the caller.
        SuitcaseDialogUtil.startTravelingDialog(
            sContext, rootView, R.string.travel_suitcase_traveling_title,
            R.string.travel_suitcase_traveling_hint
        ) {
            setTravelResult(KEY_RESULT_TYPE_TRAVELING, model)
        }
    }

    /**
     * 请求开始旅行
     */
    private fun requestStartTravel() {
        // Disabling the start button here keeps a second tap from launching another submit while
        // the coroutine runs; showError calls hideLoading to undo this.
        showLoading()
        mViewModelScope.launch {
            submitStartTravel()
        }
    }

    /**
     * 组装出发上报的扩展参数
     */
    fun coverStartTravelUbcExt(): String? {
        // Example: names ["a"] and one event with eventName "x" and eventValue 20 give
        // luggage_list ["a"] and probability_list ["x+20%"], along with the current energy and
        // luck from the title bar.
        if (goodsNameList.isNotEmpty()) {
            return JSONObject().apply {
                put(
                    "energy_num",
                    rootView.findViewById<SuitcaseTitleBar>(R.id.ui_suitcase_title_bar).getCurrPower()
                )
                put(
                    UbcManager.UBC_EXT_LUCKY_NUM,
                    rootView.findViewById<SuitcaseTitleBar>(R.id.ui_suitcase_title_bar).getCurrLuck()
                )
                put("luggage_list", JSONArray(goodsNameList))
                val eventList =
                    rootView.findViewById<SuitcaseEventView>(R.id.ui_suitcase_event).getDataList()
                        .map { "${it.eventName}+${it.eventValue}%" }
                put("probability_list", JSONArray(eventList))

            }.toString()
        }
        return null
    }

    /**
     * Always restores the idle button first. Only the no-network code gets the Wi-Fi message; a
     * null exception and every other code get the server error message.
     */
    fun showError(exception: ResponseException? = null) {
        hideLoading()
        if (exception != null && exception.code == NetExceptionHandler.NO_NETWORK_ERROR) {
            UniversalToast.showToast(
                sContext,
                sContext.getString(R.string.travel_error_no_wifi),
                0
            )
        } else {
            UniversalToast.showToast(
                sContext,
                sContext.getString(R.string.travel_server_error),
                0
            )
        }
    }

    private fun showLoading() {
        // The exact reverse of hideLoading: the button is disabled and the spinner replaces the
        // start icon.
        rootView.findViewById<RelativeLayout>(R.id.rl_start_travel)?.isEnabled = false
        rootView.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.VISIBLE
        rootView.findViewById<CircularProgressView>(R.id.suitcase_loading)?.visibility = View.VISIBLE
        rootView.findViewById<SimpleDraweeView>(R.id.start_travel)?.visibility = View.GONE
    }

    fun hideLoading() {
        rootView.findViewById<SimpleDraweeView>(R.id.start_travel)?.visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.GONE
        rootView.findViewById<CircularProgressView>(R.id.suitcase_loading)?.visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_start_travel)?.isEnabled = true
    }

    @JvmOverloads
    fun setTravelResult(type: Int, model: SuitcaseGoodsStatusModel? = null) {
        // With no target fragment, no result is delivered, but the exit and pop below still run.
        if (this.targetFragment != null) {
            val data = Bundle()
            data.putInt(KEY_RESULT_TYPE, type)
            // Travel id and pandora box are added only when the model and the field are both
            // non-null, so receivers must allow them to be missing.
            model?.travelId?.let {
                data.putInt(KEY_TRAVEL_ID, it)
            }
            model?.pandoraBox?.let {
                data.putParcelable(KEY_TRAVEL_PANDORA_BOX, it)
            }
            val intent = Intent()
            intent.putExtra(KEY_REQUEST_SUITCASE, data)
            // Calls the target's onActivityResult directly and synchronously, always with
            // RESULT_OK; the outcome is carried only by the type code.
            targetFragment?.onActivityResult(
                this@SuitcaseFragment.targetRequestCode, Activity.RESULT_OK,
                intent
            )
        }
        // When the view still exists, the exit animation runs first and the pop happens in its end
        // callback; without a view the fragment pops at once.
        view?.let { startExitAnimation(it) { popSelfWithNoAnim() } } ?: popSelfWithNoAnim()
    }

    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        // Messages sent while the fragment is hidden are not received, so goods changes made then
        // are not counted.
        if (displaying) {
            SuitcaseMsgManager.registerObserver(this)
        } else {
            SuitcaseMsgManager.unregisterObserver(this)
        }
    }

    /**
     * Always returns true, so back is consumed in every case. Guide mode ignores it, an open
     * travel dialog is only dismissed, a non-empty suitcase asks for confirmation, and an empty
     * one returns KEY_RESULT_TYPE_RETURN at once.
     */
    override fun onBackPressedCompat(): Boolean {
        when {
            isGuide -> return true
            SuitcaseDialogUtil.isShowingTravelDialog() -> {
                SuitcaseDialogUtil.dismissTravelDialog()
                return true
            }
            goodsList.isNotEmpty() -> showBackDialog()
            else -> setTravelResult(KEY_RESULT_TYPE_RETURN)
        }
        return true
    }

    override fun onResponse(responseModel: ObserverResponseModel) {
        when (responseModel.type) {
            // 选取点击事件
            1 -> {
                // Type 1: data that is not a String returns from onResponse with nothing shown;
                // otherwise the looked-up hint, if any, is typed into the title.
                SuitcaseGoodsManager.getSelectHintResId(
                    sContext,
                    responseModel.data as? String ?: return
                )?.apply {
                    setContent(this)
                }
            }
            // 添加物品事件
            2 -> {
                (responseModel.data as? SuitcaseGoodsModel)?.let {
                    // Goods without an id are not counted, but their intro is still shown and
                    // their name is still recorded.
                    if (it.id != null) {
                        val keyAdd = SuitcaseGoodsManager.coverSuitcaseGoodsOnlyKey(it)
                        // Increments the existing count, or creates an entry with count 1 for the
                        // type and id.
                        if (goodsList[keyAdd] != null) goodsList[keyAdd]?.resNum =
                            goodsList[keyAdd]!!.resNum + 1 else
                            goodsList[keyAdd] = SyncSuitcaseModel(
                                it.type, it.id!!, 1
                            )
                    }
                    setContent(it.intro)
                    if (it.name != null && !goodsNameList.contains(it.name!!)) {
                        goodsNameList.add(it.name!!)
                    }
                } ?: return
            }
            // 减少物品事件
            3 -> {
                (responseModel.data as? SuitcaseGoodsModel)?.let {
                    if (it.id != null) {
                        val keyReduce = SuitcaseGoodsManager.coverSuitcaseGoodsOnlyKey(it)
                        // Type 3: a count of 1 removes the key, so no entry is ever left at zero;
                        // a key that is missing is ignored.
                        if (goodsList[keyReduce] != null) goodsList[keyReduce]?.run {
                            if (resNum == 1) goodsList.remove(keyReduce) else resNum -= 1
                        }
                    }
                    // The name is removed on any reduce for it, independent of the count left in
                    // goodsList.
                    if (it.name != null && goodsNameList.contains(it.name!!)) {
                        goodsNameList.remove(it.name!!)
                    }
                } ?: return
            }
            else -> {
            }
        }
    }

    /**
     * Returns false in every case.
     */
    override fun onIntercept(responseModel: ObserverResponseModel): Boolean {
        return false
    }

    private fun setContent(content: String?) {
        // Null or empty content leaves the current title text as it is.
        if (content.isNullOrEmpty()) return
        setTextWithAnim(content)
    }

    /**
     * The starting values set here (alpha 0, scale 0.5 or 0.9, title text moved to its tag) must
     * match the start values of the animators in startEnterAnimation, or views will jump when it
     * begins.
     */
    private fun resetEnterAnimation(rootView: View) {
        val llContainer = rootView.findViewById<LinearLayout>(R.id.ll_suitcase_container)
        llContainer.alpha = 0f

        // A null item list skips the item reset; startEnterAnimation likewise falls back to no
        // item animators.
        val itemViewList = rootView.findViewById<SuitcaseSelectView>(R.id.ui_select_view).itemViewList
        if (itemViewList != null) {
            for (itemView in itemViewList) {
                itemView.alpha = 0f
                itemView.scaleX = 0.5f
                itemView.scaleY = 0.5f
            }
        }

        rootView.findViewById<View>(R.id.rl_start_travel).also {
            it.alpha = 0f
            it.scaleX = 0.9f
            it.scaleY = 0.9f
        }

        rootView.findViewById<SimpleDraweeView>(R.id.iv_icon).also {
            it.alpha = 0f
            it.scaleX = 0.5f
            it.scaleY = 0.5f
        }

        rootView.findViewById<TextView>(R.id.tv_title).also {
            it.alpha = 0f
            it.tag = it.text
            it.text = ""
        }

        rootView.findViewById<View>(R.id.v_marker).also {
            it.alpha = 0f
        }

        // Posted so that view heights are known; without that, it.height below would be 0.
        rootView.post {
            val screenHeight = DeviceUtils.ScreenInfo.getDisplayHeight(rootView.context)
            val statusBarHeight = DeviceUtils.ScreenInfo.getStatusBarHeight()
            // A list that setSuitcaseAllHeight shrank to the room a short screen leaves takes no padding.
            if (screenHeight - statusBarHeight < DeviceUtils.ScreenInfo.dp2px(rootView.context, 654f)) return@post

            // suitcaseAllView 得 padding = (总高度 - suitcaseAllView 自身高度 - statusBarHeight) / 2
            val allViewBottom =
                rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)
                    .let { (screenHeight - it.height - statusBarHeight) / 2 }
            // Example: screen 2400 px, status bar 100 px and list height 1600 px give a bottom
            // padding of (2400 − 1600 − 100) / 2 = 350 px.
            rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all).updatePadding(bottom = allViewBottom)
        }
    }

    private fun startEnterAnimation(rootView: View, action: () -> Unit) {
        // Posted so that it starts after the reset in onCreateView has been laid out.
        rootView.post {
            val animatorInterval = 130L
            var startDelay = 50L
            val animDefaultDuration = 260L

            // 每组动画依次错开开始时间
            fun Array<ObjectAnimator>.delayed(): Array<ObjectAnimator> {
                // Each call stamps every animator in its group with the shared delay, then moves
                // the delay on by 130 ms. With two items the groups start at 50 ms and 180 ms, the
                // start button at 310 ms, the icon at 440 ms, the title at 570 ms and the marker
                // at 700 ms.
                forEach { it.startDelay = startDelay }
                startDelay += animatorInterval
                return this
            }

            AnimatorSet().apply {
                val itemAnimators =
                    rootView.findViewById<SuitcaseSelectView>(R.id.ui_select_view).itemViewList
                        ?.flatMap { itemView ->
                            arrayOf(
                                ObjectAnimator.ofFloat(itemView, View.ALPHA, 0f, 1f),
                                ObjectAnimator.ofFloat(itemView, View.SCALE_X, 0.5f, 1f),
                                ObjectAnimator.ofFloat(itemView, View.SCALE_Y, 0.5f, 1f)
                            ).delayed().asList()
                        } ?: emptyList()
                // The container fade has no delay, so it starts at 0 ms.
                playTogether(
                    ObjectAnimator.ofFloat(
                        rootView.findViewById<View>(R.id.ll_suitcase_container), View.ALPHA, 0f, 1f
                    ),
                    *itemAnimators.toTypedArray(),
                    *with(rootView.findViewById<View>(R.id.rl_start_travel)) {
                        arrayOf(
                            ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f),
                            ObjectAnimator.ofFloat(this, View.SCALE_X, 0.9f, 1f),
                            ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.9f, 1f)
                        ).delayed()
                    },
                    *with(rootView.findViewById<SimpleDraweeView>(R.id.iv_icon)) {
                        arrayOf(
                            ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f),
                            ObjectAnimator.ofFloat(this, View.SCALE_X, 0.5f, 1f),
                            ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.5f, 1f)
                        ).delayed()
                    },
                    *with(rootView.findViewById<TextView>(R.id.tv_title)) {
                        // 恢复重置时暂存的文案
                        (tag as? CharSequence)?.let { text = it }
                        // The title text comes back before its fade begins, so the fade shows full
                        // text rather than typing it.
                        arrayOf(
                            ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
                        ).delayed()
                    },
                    *with(rootView.findViewById<View>(R.id.v_marker)) {
                        arrayOf(
                            ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
                        ).delayed()
                    }
                )
                // Sets 260 ms on every child animator; the delays are added on top of that.
                setDuration(animDefaultDuration)
                // The guide or the click wiring starts only after the last staggered group has
                // finished.
                doOnEnd {
                    action.invoke()
                }
            }.start()
        }
    }

    /**
     * Slides the title bar up and the bottom list down by their own heights while the other views
     * fade out. ll_suitcase_container is not animated here.
     */
    private fun startExitAnimation(rootView: View, action: () -> Unit) {
        with(rootView.findViewById<SuitcaseTitleBar>(R.id.ui_suitcase_title_bar)) {
            ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -height.toFloat())
        }.let { titleBarAnim ->
            with(rootView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)) {
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, height.toFloat())
            }.let { bottomViewAnim ->
                AnimatorSet().apply {
                    playTogether(arrayOf(
                        rootView.findViewById<View>(R.id.rl_start_travel),
                        rootView.findViewById<SuitcaseSelectView>(R.id.ui_select_view),
                        rootView.findViewById<SuitcaseEventView>(R.id.ui_suitcase_event),
                        rootView.findViewById<SimpleDraweeView>(R.id.iv_icon),
                        rootView.findViewById<TextView>(R.id.tv_title),
                        rootView.findViewById<View>(R.id.v_marker)).map {
                            ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0f)
                    })
                }.let { animatorSet ->
                    AnimatorSet().apply {
                        // On an AnimatorSet this duration applies to every child, including the
                        // animators in the nested fade set.
                        duration = 200L
                        addListener(object : Animator.AnimatorListener {

                            override fun onAnimationRepeat(animation: Animator?) {

                            }

                            // The pop runs only on the end callback; cancel does nothing, although
                            // an Animator also calls onAnimationEnd after cancel.
                            override fun onAnimationEnd(animation: Animator?) {
                                action.invoke()
                            }

                            override fun onAnimationCancel(animation: Animator?) {

                            }

                            override fun onAnimationStart(animation: Animator?) {

                            }

                        })
                        playTogether(titleBarAnim, bottomViewAnim, animatorSet)
                    }.start()
                }
            }
        }
    }


    /**
     * Typing effect: the text is stored in the tag and one more character is shown per 50 ms step,
     * so "abcd" takes 200 ms. A new call restarts from empty text.
     */
    private fun setTextWithAnim(text: String) {
        rootView.findViewById<TextView>(R.id.tv_title).run {
            alpha = 1f
            tag = text
            this.text = ""
        }
        // The marker is hidden first so that it fades in alongside the typing, after a 100 ms
        // delay.
        rootView.findViewById<View>(R.id.v_marker)!!.alpha = 0f
        val textView = rootView.findViewById<TextView>(R.id.tv_title)
        val value = textView.tag as String
        val length = value.length
        val animator = ValueAnimator.ofInt(0, length).apply {
            duration = 50L * length
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val index = animation.animatedValue as Int
                // The animated index runs from 0 to length inclusive, so the last frame shows the
                // whole string.
                textView.text = value.substring(0, index)
            }
        }

        val markAnim = ObjectAnimator.ofFloat(rootView.findViewById<View>(R.id.v_marker), View.ALPHA,
            0f, 1f
        ).apply {
            duration = 200L
            startDelay = 100L
        }

        AnimatorSet().apply {
            playTogether(animator, markAnim)
        }.start()
    }

    override fun onDestroyView() {
        // The guide utility is cleared before the view hierarchy is torn down.
        SuitcaseGuideUtil.onDestroy()
        super.onDestroyView()
    }
}
