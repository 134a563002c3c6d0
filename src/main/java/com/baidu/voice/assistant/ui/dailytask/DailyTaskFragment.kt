/*
 * A bottom-anchored popup that shows the user's daily star total with a progress bar, stage
 * rewards placed along that bar, a task list and a sign-in entrance. onContentViewCreated sets up
 * the popup, background, alpha video, clicks and list adapter, then starts requestData, and the
 * public bind methods fill the views from a DailyTaskModel. currCoins and rewardlist are the
 * shared state: bindCoinsData sets the total, and after a successful claim updateCoinsLogic raises
 * it and marks newly reached rewards. Marking them relies on fl_rewards holding the reward views
 * in the same order as rewardlist. isTopMask blocks the back key while a claim overlay sits on
 * top, and the event-bus registration made in initBus is released in onDestroyView.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.lotties.Lotties
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.dailytask.anim.startProgressDotAnim
import com.baidu.voice.assistant.ui.dailytask.anim.startRefreshProgress
import com.baidu.voice.assistant.ui.dailytask.anim.startShineAnim
import com.baidu.voice.assistant.ui.dailytask.holder.DailyTaskHolder
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskCoinModel
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskModel
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskRewardModel
import com.baidu.voice.assistant.ui.dailytask.model.RewardModel
import com.baidu.voice.assistant.ui.dailytask.model.TaskModel
import com.baidu.voice.assistant.ui.dailytask.popup.getCoinPopView
import com.baidu.voice.assistant.ui.level.LevelGiftMask
import com.baidu.voice.assistant.ui.widget.DragExitLayout
import com.baidu.voice.assistant.ui.widget.EmptyView
import com.baidu.voice.assistant.ui.widget.PopupFragment
import com.baidu.voice.assistant.ui.widget.decoration.LinearItemDecoration
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.CloudFileHelper
import com.facebook.common.util.UriUtil
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import kotlinx.coroutines.launch

import org.json.JSONObject

class DailyTaskFragment : PopupFragment(), FragmentReShow {

    companion object {

        const val ROUTER_DAILY_TASK_DEF = "duxiaoxiaoapp://router/dailytask"

        /**
         * Creates the intent with an empty Bundle and passes false to both setEnterAnim and
         * setHidePrevious.
         */
        fun buildIntent(): DuIntent {
            val intent = DuIntent(DailyTaskFragment::class.java, Bundle())
            intent.setEnterAnim(false)
            intent.setHidePrevious(false)
            return intent
        }

        // 已签到
        const val STATUS_SIGNED = 0

        // 可签到
        const val STATUS_CAN_SIGN = 1

        // 可补签
        const val STATUS_CAN_REISSUE = 2
    }

    /**
     * Marker event type that this fragment subscribes to in initBus. NoticeEventAction handles
     * each posted instance.
     */
    class NoticeEvent

    /**
     * Set by bindRewardData and read by findAvailableRewards. Index i of this list corresponds to
     * child i of fl_rewards.
     */
    private var rewardlist: List<RewardModel>? = null

    /**
     * Looked up in the operation-resource download directory. When it is missing, the bundled
     * bg_daily_task mipmap is shown instead.
     */
    private val BG_IMG_NAME = "image_daily_task_bg.png"

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_daily_task, container, false)
    }

    override fun onContentViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The popup sits at the bottom of the screen, with the content behind it dimmed by 0.8.
        setGravity(Gravity.BOTTOM)
        setDimAmount(0.8f)

        val bottomPopInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_daily_task_bottom_in)
        setEnterAnimation(bottomPopInAnimation)
        val bottomPopOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_daily_task_bottom_out)
        setExitAnimation(bottomPopOutAnimation)

        // 顶部留出状态栏高度加13dp的间距
        view.layoutParams?.takeIf { it is FrameLayout.LayoutParams }?.let {
            (it as FrameLayout.LayoutParams).topMargin =
                DisplayUtil.dip2px(context, 13f) + DisplayUtil.getStatusBarHeight(context)
        }

        // Drag handling is set up only when the inflated root is a DragExitLayout. The task list
        // is the target used to judge drags, and DragExitCallback receives the result.
        if (view is DragExitLayout) {
            // 以任务列表作为拖拽判断的目标View
            view.setTargetView(requireView().findViewById(R.id.rv_task))
            view.setIsIntercept(true); // 拦截子控件的Touch事件
            view.setDragMode(1)
            view.setCallback(DragExitCallback(this))
        }

        initBgImageView(view)

        initClick()

        initAfx(view)

        //设置recycle view的样式
        val linearLayoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_task).layoutManager =
            linearLayoutManager //设置布局管理器

        requireView().findViewById<RecyclerView>(R.id.rv_task).addItemDecoration(
            LinearItemDecoration(
                linearLayoutManager.orientation,
                ContextCompat.getColor(requireView().findViewById<RecyclerView>(R.id.rv_task).context, R.color.color_EDEDED),
                1,
                430
            )
        ) //加入分割线

        TextFontUtil.setTextViewFontType(
            view.findViewById(R.id.tv_activity_num),
            TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD
        ) // 活动值数字设置 DIN Alternate Bold 字体

        // The adapter must be attached before requestData, so that bindTaskData's
        // notifyDataSetChanged reaches an adapter that already wraps taskList.
        initAdapter()

        requestData()

        initBus()

        // Logs one show event each time the content view is created, with the home page as the
        // source.
        UbcManager.ubcDailyTaskEvent(
            UbcManager.UBC_ID_DAILY_TASK,
            UbcManager.UBC_TYPE_SHOW,
            UbcManager.UBC_PAGE_DAILY_TASK,
            null,
            UbcManager.UBC_SOURCE_HOME_PAGE
        )

    }

    private fun initBgImageView(view: View) {
        val sdvBg = view.findViewById<SimpleDraweeView>(R.id.sdv_bg)
        if (sdvBg != null) {
            val mGenericDraweeHierarchy = sdvBg.hierarchy
            // FOCUS_CROP with focus point (0.5, 0.0) fills the view and crops around the top
            // centre, so the top edge of the image stays visible.
            mGenericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
            sdvBg.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0.0f))

            val file = CloudFileHelper.getFile(BG_IMG_NAME, AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.OperationResource))
            // Prefers the downloaded file and falls back to the bundled resource URI when
            // CloudFileHelper returns null.
            val uri = if (file == null) UriUtil.getUriForResourceId(R.mipmap.bg_daily_task) else UriUtil.getUriForFile(file)

            // 按屏幕可用尺寸缩放图片
            val width = DisplayUtil.getScreenWidth(sdvBg.context)
            // Decode height is the screen height minus the status bar and 32dp. For example, a
            // 2340px screen with an 80px status bar at density 3 gives 2340 - 80 - 96 = 2164px.
            // The ResizeOptions cap the bitmap at 4096.
            val height =
                DisplayUtil.getScreenHeight(sdvBg.context) - DisplayUtil.getStatusBarHeight(sdvBg.context) -
                        DisplayUtil.dip2px(sdvBg.context, 32f)
            sdvBg.setImageRequest(
                ImageRequestBuilder.newBuilderWithSource(uri)
                    .setLocalThumbnailPreviewsEnabled(false)
                    .setProgressiveRenderingEnabled(false)
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(ResizeOptions(width, height, 4096f))
                    .build()
            )
        }
    }

    private fun initAfx(view: View) {
        val afxView = view.findViewById<AlphaVideo>(R.id.av_assistant)
        val alphaVideoManager = AlphaVideoManager(afxView)

        // Prefers the downloaded alpha video file from the operation-resource directory and
        // otherwise creates the video from the asset name. Both paths pass false as the second
        // argument.
        val internalFile = Lotties.getAFXFile(
            "afx_daily_task_dxx.mp4", AssistantDownloadManager.getStoreDir(
                AssistantDownloadManager.DownloadType.OperationResource
            )
        )
        AppLogger.d("afxFile : ${internalFile?.absolutePath}")
        if (internalFile != null) {
            alphaVideoManager.createAlphaVideoWithFile(internalFile, false)
        } else {
            alphaVideoManager.createAlphaVideo("afx_daily_task_dxx.mp4", false)
        }
        // The manager is handed to AfxShowListener, which is registered as this popup's show
        // listener.
        setOnShowListener(AfxShowListener(alphaVideoManager))
    }

    private fun initClick() {
        // close
        requireView().findViewById<ImageView>(R.id.iv_close).addClickScaleEffect(CloseClickCallback(this))
        // Uses view?., so a missing sign-in button leaves it without a click handler instead of
        // throwing.
        view?.findViewById<ConstraintLayout>(R.id.fl_sign_in_btn)?.addClickScaleEffect(SignInClickCallback())
    }

    private fun initAdapter() {
        // The adapter wraps the taskList instance itself. For that reason bindTaskData changes
        // that list in place and never replaces it.
        val adapter = SugarAdapter.Builder.with(taskList)
            .add(
                DailyTaskHolder::class.java, null,
                TaskHolderCreatedCallback(this)
            )
            .build()

        requireView().findViewById<RecyclerView>(R.id.rv_task).adapter = adapter
    }

    // 请求领取任务星星数
    fun requestGetCoinData(button: TextView, data: TaskModel) {
        AppLogger.d("task_id : ${data.task_id}")
        // Disabled until the claim returns; requestGetCoinData(data, button) enables it again.
        button.isEnabled = false
        // The suspending overload with the same name, which takes (data, button), runs in
        // mViewModelScope.
        mViewModelScope.launch {
            requestGetCoinData(data, button)
        }
    }

    // 领取星星数成功
    fun showGetCoinSuccess(dailyTaskCoinModel: DailyTaskCoinModel, data: TaskModel) {
        // 领取成功浮层
        val coinPopView = getCoinPopView(requireView().findViewById<RecyclerView>(R.id.rv_task).context,
            arrayListOf(dailyTaskCoinModel),
            CoinPopClickListener(this, data, dailyTaskCoinModel))
        // The overlay is added to the parent of this fragment's view, so it covers the whole
        // popup. If the view or its parent is null, nothing is shown and isTopMask stays false.
        val rootView = view // 浮层添加到父布局上
        rootView?.parent?.apply {
            (rootView.parent as ViewGroup).addView(coinPopView)
            isTopMask = true
            // 浮层展示上报
            val ext = JSONObject()
            // The star count is reported as a string in the event's ext JSON.
            ext.put(UbcManager.UBC_EXT_STAR_NUMBER, dailyTaskCoinModel.resNum.toString())
            UbcManager.ubcDailyTaskEvent(
                UbcManager.UBC_ID_DAILY_TASK_STAR,
                UbcManager.UBC_TYPE_SHOW,
                UbcManager.UBC_PAGE_DAILY_STAR,
                null,
                null,
                ext
            )
        }

    }

    // 更新星星数据
    fun updateCoinsLogic(dailyTaskCoinModel: DailyTaskCoinModel) {
        // Rewards are checked before currCoins is raised, so the range is (old, new]. For example,
        // 40 + 20 marks a reward at 60 but not one at 40. The text and the progress bar then show
        // 60.
        findAvailableRewards(currCoins, currCoins + dailyTaskCoinModel.resNum)
        currCoins += dailyTaskCoinModel.resNum
        requireView().findViewById<TextView>(R.id.tv_activity_num).text = currCoins.toString() // 活动值
        startRefreshProgress(requireView().findViewById<ProgressBar>(R.id.pb_reward_progress), currCoins)
    }

    /**
     * Set from the server by bindCoinsData and increased only by updateCoinsLogic.
     */
    private var currCoins = 0 // 当前星星数

    /**
     * 小于等于当前星星数的礼包节点，都能显示可以领取的状态（包含是当前星星数的规则） 区间 (a,b]
     */
    private fun findAvailableRewards(beforeCoin: Int, currCoin: Int) {
        // Does nothing when rewardlist has not been bound. Updates both the model's status and the
        // matching reward view, so later clicks see STATUS_CAN_SIGN.
        rewardlist?.let {
            for ((index, reward) in it.withIndex()) {
                val reward_coins = reward.reward_coins
                if (reward_coins > beforeCoin && reward_coins <= currCoin) { // 符合条件的礼包
                    reward.reward_status = STATUS_CAN_SIGN
                    val viewGroup = requireView().findViewById<FrameLayout>(R.id.fl_rewards)

                    // 寻找被替换的View
                    val targetView = viewGroup.getChildAt(index)
                    // 绑定替换数据
                    bindRewardItemData(targetView, reward)
                }
            }
        }
    }


    fun requestData() {
        // The content stays hidden during loading; a failed request shows the retry views of
        // RequestErrorHandler.
        requireView().findViewById<Group>(R.id.group_content).visibility = View.INVISIBLE
        // The loading state shows until the request's callback swaps it for content or the error
        // views.
        requireView().findViewById<EmptyView>(R.id.view_empty).showLoadingView()
        mViewModelScope.launch {
            // The suspending overload with the same name performs the load, and
            // RequestDataCallback receives the outcome.
            requestData(RequestDataCallback(this@DailyTaskFragment))
        }
    }

    // 注册通知事件
    private fun initBus() {
        // NoticeEventAction receives this fragment. The registration is removed in onDestroyView.
        BdEventBus.getDefault().register(this, NoticeEvent::class.java, NoticeEventAction(this))
    }

    //活动值
    fun bindCoinsData(dailyTaskModel: DailyTaskModel) {
        currCoins = dailyTaskModel.accum_coins
        requireView().findViewById<TextView>(R.id.tv_activity_num).text = currCoins.toString() // 活动值
        val totalCoins = dailyTaskModel.total_coins
        // max is set before the progress animation starts, so the bar fills relative to
        // total_coins. bindRewardData also uses this max to position rewards.
        requireView().findViewById<ProgressBar>(R.id.pb_reward_progress).max = totalCoins // 活动值进度条数据
        startRefreshProgress(requireView().findViewById<ProgressBar>(R.id.pb_reward_progress), currCoins)
    }

    // 阶段奖励
    fun bindRewardData(dailyTaskModel: DailyTaskModel) {
        dailyTaskModel.rewardlist?.let {
            rewardlist = it
            for ((index, reward) in it.withIndex()) {
                // Inflating with fl_rewards as parent gives the item FrameLayout params, and
                // attachToRoot is false because the item is added at the end of the loop.
                val child = layoutInflater.inflate(R.layout.item_daily_task_reward, requireView().findViewById(R.id.fl_rewards), false)
                bindRewardItemData(child, reward)
                // 设置margin
                val layoutParams = child.layoutParams
                // measure(0, 0) requests an unspecified size, which yields the measuredWidth used
                // for centring.
                child.measure(0, 0)
                if (layoutParams is FrameLayout.LayoutParams) {
                    // Places each reward at its share of the bar's width, minus half the item's
                    // width. For example, width 900, max 300 and reward 100 give 300, and a 60px
                    // item then gets a margin of 270. This needs the bar already laid out and its
                    // max set by bindCoinsData.
                    val marginStart = requireView().findViewById<ProgressBar>(R.id.pb_reward_progress).width / requireView().findViewById<ProgressBar>(R.id.pb_reward_progress).max.toFloat() * reward.reward_coins
                    layoutParams.setMarginStart(marginStart.toInt() - child.measuredWidth / 2)
                }

                // 关闭子View裁剪
                if (child is ViewGroup) {
                    // With clipping off, the item's shine and mask children can draw past the
                    // item's own bounds.
                    child.setClipChildren(false)
                    child.setClipToPadding(false)
                }
                requireView().findViewById<FrameLayout>(R.id.fl_rewards).addView(child)
            }
        }
    }

    /**
     * 绑定阶段性奖励item数据
     */
    fun bindRewardItemData(child: View, rewardModel: RewardModel) {
        TextFontUtil.setTextViewFontType(
            child.findViewById(R.id.tv_reward_num),
            TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD
        ) // 价值数字设置 DIN Alternate Bold 字体

        var rewardNum = rewardModel.reward_coins.toString()
        child.findViewById<TextView>(R.id.tv_reward_num).text = rewardNum
        val ivRewardIcon = child.findViewById<ImageView>(R.id.iv_reward_icon)
        val viewRewardDot = child.findViewById<View>(R.id.view_reward_dot)
        val tvRewardNum = child.findViewById<TextView>(R.id.tv_reward_num)
        val lavRewardMask = child.findViewById<LottieAnimationView>(R.id.lav_reward_mask)
        val viewRewardShine = child.findViewById<View>(R.id.view_reward_shine)
        when (rewardModel.reward_status) {
            // 0-未达到领取条件
            STATUS_SIGNED -> {
                viewRewardShine.visibility = View.GONE
                lavRewardMask.visibility = View.GONE
                ivRewardIcon.setImageResource(R.mipmap.ic_daily_task_reward_unreceive)
                viewRewardDot.setBackgroundResource(R.drawable.shape_daily_task_reward_item_selected)
                tvRewardNum.setTextColor(ContextCompat.getColor(child.context, R.color.color_FF9F00))
            }
            // 1-已达到未领取
            STATUS_CAN_SIGN -> {
                viewRewardShine.visibility = View.VISIBLE
                lavRewardMask.visibility = View.VISIBLE
                // A reached but unclaimed reward gets a playing Lottie mask, a shine animation and
                // an animated progress dot on top of the reached colours.
                lavRewardMask.playAnimation()
                startShineAnim(viewRewardShine)
                ivRewardIcon.setImageResource(R.mipmap.ic_daily_task_reward_unreceive)
                viewRewardDot.setBackgroundResource(R.drawable.shape_daily_task_reward_item_selected)
                tvRewardNum.setTextColor(ContextCompat.getColor(child.context, R.color.color_FF9F00))
                startProgressDotAnim(child.findViewById<View>(R.id.view_reward_dot))
            }
            // 2-已领取
            STATUS_CAN_REISSUE -> {
                viewRewardShine.visibility = View.GONE
                lavRewardMask.visibility = View.GONE
                ivRewardIcon.setImageResource(R.mipmap.ic_daily_task_reward_receive)
                viewRewardDot.setBackgroundResource(R.drawable.shape_daily_task_reward_item_normal)
                tvRewardNum.setTextColor(ContextCompat.getColor(child.context, R.color.color_FFDBB6))
            }
        }

        // 礼包图标点击
        ivRewardIcon.addClickScaleEffect(RewardItemClickCallback(this, rewardModel, viewRewardDot, child))
    }

    /**
     * The same instance backs the adapter built in initAdapter.
     */
    var taskList: MutableList<TaskModel> = mutableListOf()
    //任务列表
    fun bindTaskData(tasklist: List<TaskModel>?) {
        // A null list leaves the current tasks and the adapter unchanged.
        tasklist?.let {
            taskList.clear()
            taskList.addAll(it)
            requireView().findViewById<RecyclerView>(R.id.rv_task).adapter?.notifyDataSetChanged()
        }
    }

    //签到入口
    fun bindSignInEntrance(dailyTaskModel: DailyTaskModel) {
        // clockInInfo may be null. In that case the texts are set to null and the when falls to
        // else, which logs an error, shows the signed label and hides the star Lottie.
        val clockInInfo = dailyTaskModel.clockInInfo
        view?.findViewById<SimpleDraweeView>(R.id.sdv_sign_in_img)?.setImageURI(clockInInfo?.img_url)
        view?.findViewById<TextView>(R.id.tv_sign_in_title)?.text = clockInInfo?.title
        view?.findViewById<TextView>(R.id.tv_sign_in_tips)?.text = clockInInfo?.tips
        when (clockInInfo?.btn_status) {
            STATUS_SIGNED -> {
                view?.findViewById<TextView>(R.id.tv_sign_in_btn)?.text = getString(R.string.sign_in_btn_signed)
                setLottieVisibility(View.GONE)
            }

            STATUS_CAN_SIGN -> {
                view?.findViewById<TextView>(R.id.tv_sign_in_btn)?.text = getString(R.string.sign_in_btn_sign)
                setLottieVisibility(View.VISIBLE)
            }

            STATUS_CAN_REISSUE -> {
                view?.findViewById<TextView>(R.id.tv_sign_in_btn)?.text = getString(R.string.sign_in_btn_reissue)
                setLottieVisibility(View.VISIBLE)
            }

            else -> {
                AppLogger.e("每日任务的签到入口status状态错误:${clockInInfo?.btn_status}")
                view?.findViewById<TextView>(R.id.tv_sign_in_btn)?.text = getString(R.string.sign_in_btn_signed)
                setLottieVisibility(View.GONE)
            }
        }
    }

    private fun setLottieVisibility(visibility: Int) {
        // Skips the write when the Lottie already has the requested visibility. Does nothing when
        // the view is gone.
        if (view?.findViewById<LottieAnimationView>(R.id.lav_star_lottie)?.visibility == visibility) {
            return
        }
        val lottie = view?.findViewById<LottieAnimationView>(R.id.lav_star_lottie)
        lottie?.visibility = visibility
    }

    // 请求领取阶段奖励数据
    fun requestGetRewardsData(child: View, data: RewardModel, clickView: View) {
        AppLogger.d("reward_id : ${data.reward_id}")
        // 禁用点击，防止多次点击
        clickView.isEnabled = false
        mViewModelScope.launch {
            requestGetRewardsData(data, clickView, child)
        }
    }

    /**
     * Holds the most recently shown gift mask. It is null until showRewardMask runs with a
     * context.
     */
    var levelGiftMask: LevelGiftMask? = null

    //展示整点星奖励弹层
    fun showRewardMask(dailyTaskRewardModel: DailyTaskRewardModel) {
        // The same JSON string feeds the mask, its callback and the event's gift-content ext.
        val str = GsonUtils.toJson(dailyTaskRewardModel)
        // Without a context, no mask is created and isTopMask is unchanged.
        context?.let {
            levelGiftMask = LevelGiftMask(it, str)
            levelGiftMask?.setLevelGiftMaskCallback(RewardMaskCallback(this, str))
            val rootView = view
            rootView?.parent?.apply {
                (rootView.parent as ViewGroup).addView(levelGiftMask)
                isTopMask = true
                // 浮层展示上报
                val ext = JSONObject()
                ext.put(UbcManager.UBC_EXT_GIFT_CONTENT, str)
                UbcManager.ubcDailyTaskEvent(
                    UbcManager.UBC_ID_DAILY_TASK_GIFT,
                    UbcManager.UBC_TYPE_SHOW,
                    UbcManager.UBC_PAGE_DAILY_GIFT,
                    null,
                    null,
                    ext
                )
            }
        }
    }

    /**
     * While an overlay is on top, the back key is consumed here, so it neither closes the popup
     * nor goes back.
     */
    override fun onBackPressedCompat(): Boolean {
        if (isTopMask) {
            return true
        }
        return super.onBackPressedCompat()
    }

    /**
     * 顶部有弹层时，页面返回键事件不执行
     */
    var isTopMask = false

    /**
     * Releases the alpha video, asks the home fragment to show its voice assistant view, and
     * removes this fragment's event-bus registration.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 释放AlphaVideo资源
        view?.findViewById<AlphaVideo>(R.id.av_assistant)?.destroy()
        HomeFragment.getHomeFragment()?.showVoiceAssistantView()
        BdEventBus.getDefault().unregister(this)
    }

    /**
     * Returning true marks this fragment as able to be shown again through FragmentReShow.
     */
    override fun enableReShow(): Boolean {
        return true
    }
}
