/*
 * Runs the random composition screen, where the user picks two to ten goods from a tabbed depot
 * pager and may add lucky clovers before composing. selectGoods and clickGoods keep three parallel
 * lists in step and request a fresh success probability whenever two or more goods are chosen.
 * They also drive the bubble, flash and pulse animations. clickConfirm launches the result
 * request, plays the box and light videos and disables the button. showResult then shows a result
 * mask, clears the selection and deducts the clovers used. onDestroy releases the videos, cancels
 * the coroutine jobs and reports RESULT_OK to the target fragment.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.CloverInfo
import com.baidu.voice.assistant.ui.decoration.bean.DepotGoodsInfo
import com.baidu.voice.assistant.ui.decoration.bean.DepotInfoBean
import com.baidu.voice.assistant.ui.decoration.bean.DepotNewGoodsBean
import com.baidu.voice.assistant.ui.decoration.controler.DecorGirdLayoutManager
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.DepotClickItemAnimator
import com.baidu.voice.assistant.ui.decoration.controler.RandomBubbleListAdapter
import com.baidu.voice.assistant.ui.decoration.controler.RandomGoodsListAdapter
import com.baidu.voice.assistant.ui.decoration.controler.RandomListAdapter
import com.baidu.voice.assistant.ui.decoration.controler.RandomPagerAdapter
import com.baidu.voice.assistant.ui.decoration.interface_.RandomService
import com.baidu.voice.assistant.ui.decoration.view.RandomCompositeMaskView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.UbcManager

import kotlinx.android.synthetic.main.fragment_decor_parent_platform.*
import kotlinx.android.synthetic.main.layout_decor_random.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * @description: 随机合成界面
 */
class RandomCompositeFragment : DecorPlatformParentFragment(), RandomGoodsListAdapter.RandomClickCallback, RandomListAdapter.GoodsClickCallback {

    /**
     * Created in initAnimation from its video view; together with lightSpotVideo and
     * lightRingVideo it is played by startAnimation when composing starts, stopped by resetView,
     * and stopped then released in onDestroy.
     */
    private var boxVideo: AlphaVideoManager? = null
    private var lightSpotVideo: AlphaVideoManager? = null
    private var lightRingVideo: AlphaVideoManager? = null
    /**
     * Flash ring video, played in selectGoods each time an added item brings the selection to two
     * or more.
     */
    private var lightRingVideo2: AlphaVideoManager? = null
    /**
     * 随机合成限制
     */
    private var limitNum = 10
    /**
     * 可用的拉霸道具
     */
    private var maxNum = 0
    /**
     * 选中的拉霸道具
     */
    var useNum = 0
    /**
     * 确认合成时间
     */
    var confirmTime = 0L
    /**
     * 选中的物品列表
     */
    var compositeList = arrayListOf<DepotGoodsInfo>()
    /**
     * Parallel to compositeList: index i holds the pager page id and the position that item i was
     * taken from. clickGoods uses these to put the item back in the same place. All three lists
     * are appended, removed at the same index and cleared together, so their sizes must stay
     * equal.
     */
    private var compositePageIdList = arrayListOf<Int>()
    private var compositePosList = arrayListOf<Int>()
    /**
     * 属性动画组合
     */
    private var animatorSet = AnimatorSet()
    /**
     * 气泡列表适配器
     */
    var bubbleAdapter: RandomBubbleListAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * 当前显示的合成概率
     */
    var currentPro = 0.0f
    /**
     * 接口任务
     */
    private var getRandomJob: Job? = null
    /**
     * 合成任务
     */
    private var getResultJob: Job? = null
    /**
     * pageAdapter
     */
    var viewPagerAdapter: RandomPagerAdapter? = null
    /**
     * title list
     */
    private var houseTitleList: ArrayList<Int>? = null
    /**
     * Cached, filtered copy of the dress title ids; built on first use by getTitleInfoList.
     */
    private var dressTitleList: ArrayList<Int>? = null
    /**
     * 仓库物品数据
     */
    var depotList: List<DepotInfoBean> = emptyList()
    /**
     * 拉霸点击处理
     */
    var luckyHandler: Handler? = null

    /**
     * 弹窗界面
     */
    var goodsMask: RandomCompositeMaskView? = null

    /**
     * Created once for this fragment and attached to every new mask view that showResult builds.
     */
    private val maskCallback = MaskCallbackImpl(this)

    // data load jobs
    var getDataJob: Job? = null

    /**
     * initAnimation must run before any selection, because it builds the animatorSet pulse that
     * selectGoods starts. The depot data load is launched last, after the lists and animations are
     * set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewParam()
        initUpListView()
        initAnimation()
        getGoodsDataAsync()
    }

    /**
     * Consumes the back press by popping this fragment and returning true.
     */
    override fun onBackPressedCompat(): Boolean {
        popSelf()
        return true
    }

    /**
     * Dispatches by view id. The lucky-clover hint reports the current maxNum, so it shows the
     * count left after earlier compositions.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.decor_btn -> {
                clickConfirm()
            }
            R.id.random_subone -> {
                subOne()
            }
            R.id.random_addone -> {
                addOne()
            }
            R.id.random_lucky_toast, R.id.random_lucky_img -> {
                UniversalToast.showToast(sContext, "可提升合成成功概率，目前有${maxNum}个", Toast.LENGTH_SHORT)
            }
            R.id.random_goods_toast -> {
                UniversalToast.showToast(sContext, "从物品栏选择物品或素材", Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Same as the back press: the fragment removes itself.
     */
    override fun back() {
        popSelf()
    }

    /**
     * Each video is stopped before it is released. All three coroutine jobs are cancelled, then
     * the target fragment gets the result and a return click event is logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        boxVideo?.stop()
        lightSpotVideo?.stop()
        lightRingVideo?.stop()
        lightRingVideo2?.stop()
        boxVideo?.destory()
        lightSpotVideo?.destory()
        lightRingVideo?.destory()
        lightRingVideo2?.destory()
        goodsMask?.onDestroy()
        getRandomJob?.cancel()
        getResultJob?.cancel()
        getDataJob?.cancel()
        setResultToHome()
        UbcManager.ubcEvent(
                UbcManager.UBC_ID_RANDOM, UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_FACTORY_RANDOM, UbcManager.UBC_VALUE_FACTORY_RETURN, null,
                UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
    }

    /**
     * Returns false to reject a pick and true once the item is in compositeList. With three items,
     * for example, a new probability request is sent and the flash and pulse play. The bubble only
     * scales in when the count reaches exactly two, so it appears once when the first pair forms.
     */
    override fun selectGoods(goodsInfo: DepotGoodsInfo, curPageId: Int, position: Int): Boolean {
        // Hard cap of ten goods per composition, matching the toast text.
        if (compositeList.size >= 10) {
            UniversalToast.showToast(sContext, "最多只能放入10件物品哦~~", Toast.LENGTH_SHORT)
            return false
        }
        // clickConfirm calls changeBtnMaking(true, false), which turns the button off, so no goods
        // can be added while a composition result is pending.
        if (!decor_btn.isEnabled) {
            return false
        }
        // The three parallel lists are appended together to keep their indices aligned.
        compositeList.add(goodsInfo)
        compositePageIdList.add(curPageId)
        compositePosList.add(position)

        // From the second item on, every addition changes the mix, so the probability is fetched
        // again; getRandomProAsync cancels any request still in flight.
        if (compositeList.size >= 2) {
            getRandomProAsync()
            if (random_ring_flash_video.visibility != View.VISIBLE) {
                random_ring_flash_video.visibility = View.VISIBLE
            }
            lightRingVideo2?.play()
            animatorSet.start()
            // The scale-in runs only on the transition to two items; later additions leave the
            // visible bubble as it is.
            if (compositeList.size == 2) {
                random_bubble_container.visibility = View.VISIBLE
                val animator1 = AnimatorSet()
                val bubble = ObjectAnimator.ofFloat(random_bubble_container, "scaleX", 0.0f, 1.0f)
                        .setDuration(240)
                val bubble2 = ObjectAnimator.ofFloat(random_bubble_container, "scaleY", 0.0f, 1.0f)
                        .setDuration(240)
                animator1.play(bubble).with(bubble2)
                animator1.start()
                random_show_bubble_list.visibility = View.VISIBLE
                bubbleAdapter?.startAnim()
            }
        }
        checkBtnStatus()
        (random_goods_list.adapter as RandomGoodsListAdapter).setItemData(goodsInfo)
        // Tag for the delayed analytics event, which records an added item.
        val ext = JSONObject()
        ext.put(UbcManager.UBC_VALUE_FACTORY_ITEM, "添加")
        // The analytics event, with the success rate then shown, is sent 2000 ms later from a new
        // main-thread Handler.
        Handler().postDelayed(SelectGoodsRunnable(this, ext), 2000)
        return true
    }

    /**
     * position indexes compositeList, and the matching page id and pager position are read before
     * removal so the item goes back where it came from. Example: with three items, removing index
     * 1 leaves two, and a new probability is requested.
     */
    override fun clickGoods(item: DepotGoodsInfo?, position: Int) {
        // Ignored while a composition is pending, for the same reason as in selectGoods.
        if (item != null && decor_btn.isEnabled) {
            compositeList.removeAt(position)
            val pageId = compositePageIdList[position]
            compositePageIdList.removeAt(position)
            val pos = compositePosList[position]
            compositePosList.removeAt(position)
            viewPagerAdapter?.addItemByPageId(item, pageId, pos)
            // Below two items no probability is requested; the displayed value is reset to "0"
            // instead.
            if (compositeList.size >= 2) {
                getRandomProAsync()
            } else {
                random_bubble_pro?.text = "0"
                // The bubble scales out only when the count drops from two to one; dropping from
                // one to zero leaves it untouched.
                if (compositeList.size == 1) {
                    // This local set shadows the animatorSet field, so the pulse animation built
                    // in initAnimation is not affected.
                    val animatorSet = AnimatorSet()
                    val bubble1 = ObjectAnimator.ofFloat(random_bubble_container, "scaleX", 1.0f, 0.0f)
                            .setDuration(200)
                    val bubble2 = ObjectAnimator.ofFloat(random_bubble_container, "scaleY", 1.0f, 0.0f)
                            .setDuration(200)
                    animatorSet.play(bubble1).with(bubble2)
                    animatorSet.start()
                    bubbleAdapter?.exitAnim()
                }
            }
            checkBtnStatus()
            val ext = JSONObject()
            ext.put(UbcManager.UBC_VALUE_FACTORY_ITEM, "删除")
            // Same 2000 ms delayed analytics event as in selectGoods, tagged as a removal.
            Handler().postDelayed(ClickGoodsRunnable(this, ext), 2000)
        }
    }

    /**
     * 初始化上部分动画的显示
     */
    private fun initUpListView() {
        // Both lists are horizontal single-row grids; the goods list reports taps to this fragment
        // through RandomClickCallback.
        bubbleAdapter = RandomBubbleListAdapter(sContext)
        random_show_bubble_list.adapter = bubbleAdapter
        random_show_bubble_list.layoutManager = GridLayoutManager(sContext, 1, GridLayoutManager.HORIZONTAL, false)
        random_goods_list.adapter = RandomGoodsListAdapter(sContext, this)
        random_goods_list.layoutManager = DecorGirdLayoutManager(sContext, 1, RecyclerView.HORIZONTAL, false)
        // Short 120 ms add and remove animations for items entering and leaving the chosen-goods
        // row.
        val itemAnimator = DepotClickItemAnimator()
        itemAnimator.removeDuration = 120
        itemAnimator.addDuration = 120
        random_goods_list.itemAnimator = itemAnimator
        random_subone.setOnClickListener(this)
        random_addone.setOnClickListener(this)
        random_goods_toast.setOnClickListener(this)
        random_lucky_toast.setOnClickListener(this)
        random_lucky_img.setOnClickListener(this)
        // Sets the button state for the initially empty selection.
        checkBtnStatus()
        initTextType()
    }

    /**
     * 入场动画
     */
    private fun initAnimation() {
        // Wraps the four video views. The box, spot and ring videos are built with true and the
        // flash video with false as the second argument.
        boxVideo = AlphaVideoManager(random_show_video)
        lightSpotVideo = AlphaVideoManager(random_light_spot_video)
        lightRingVideo = AlphaVideoManager(random_ring_video)
        lightRingVideo2 = AlphaVideoManager(random_ring_flash_video)
        boxVideo?.createAlphaVideo("decor_box_spin.mp4", true)
        lightSpotVideo?.createAlphaVideo("decor_light_spot.mp4", true)
        lightRingVideo?.createAlphaVideo("decor_ring_light.mp4", true)
        lightRingVideo2?.createAlphaVideo("decor_ring_light_flash.mp4", false)
        // Moves random_show_img up 82 px and back, 320 ms each. before() chains them into a single
        // 640 ms pulse that selectGoods replays.
        val animator1 = ObjectAnimator.ofFloat(random_show_img, "translationY", 0f, -82f)
                .setDuration(320)
        val animator2 = ObjectAnimator.ofFloat(random_show_img, "translationY", -82f, 0f)
                .setDuration(320)
        // InitAnimationListener receives this fragment and is invoked when the box video starts.
        boxVideo?.setOnVideoStartedListener(InitAnimationListener(this))
        animatorSet.play(animator1)?.before(animator2)
    }

    /**
     * 初始化特殊字体
     */
    private fun initTextType() {
        // Font setup failures are only logged, so a missing font does not stop view
        // initialisation.
        try {
            TextFontUtil.setTextViewFontType(random_bubble_pro,
                    TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
            TextFontUtil.setTextViewFontType(random_bubble_pr,
                    TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
            TextFontUtil.setTextViewFontType(random_bubble_pro_text,
                    TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        } catch (ex: Exception) {
            AppLogger.e("initTextType is error,message is ${ex.message}")
        }
    }

    /**
     * 重置数据信息
     */
    override fun resetCurrTabNameGoodsName() {
        // currSelect indexes the filtered title list for currFr. The chosen tab id is stored in
        // the shared data manager along with the model id mapped from it, and then the visible
        // pager page is refreshed.
        val tabId = getTitleInfoList(currFr)[currSelect]
        DepotDressDataManager.get().currTabId = tabId.toString()
        DepotDressDataManager.get().currRewardId = TtsManager.getInstance().modelReplaceManager.getModelId(tabId).toString()
        viewPagerAdapter?.apply {
            refreshCurrView(decor_view_pager?.currentItem ?: 0)
        }
        viewPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * 顶部tab标题列表
     */
    @Suppress("UNCHECKED_CAST")
    override fun getTitleInfoList(fr: String): ArrayList<Int> {
        // Each list is built once per fragment and then reused. It is cloned so the manager's own
        // list is not modified. Any fr other than "house" takes the dress branch.
        if (fr == "house") {
            if (houseTitleList != null) {
                return houseTitleList!!
            }
            houseTitleList = DepotDressDataManager.get().getTitleInfoList(fr).clone() as ArrayList<Int>
            // On an ArrayList<Int>, Kotlin's remove(Int) removes an element by value, so these
            // calls drop tab ids 0 and 7, not the items at those indices.
            houseTitleList?.remove(0)
            houseTitleList?.remove(7)
            return houseTitleList!!
        } else {
            if (dressTitleList != null) {
                return dressTitleList!!
            }
            dressTitleList = DepotDressDataManager.get().getTitleInfoList(fr).clone() as ArrayList<Int>
            // Drops the dress tab ids 0, 9 and 10 by value; ids that are not present are ignored.
            dressTitleList?.remove(0)
            dressTitleList?.remove(9)
            dressTitleList?.remove(10)
            return dressTitleList!!
        }
    }

    override fun getButtonText(): String {
        return "开始合成"
    }

    override fun getTopTitle(): String {
        return "随机合成"
    }

    override fun confirm() {

    }

    override fun getUpLayoutId(): Int {
        return R.layout.layout_decor_random
    }

    /**
     * Falls back to sContext when the fragment has no context. The adapter is kept in
     * viewPagerAdapter so clickGoods can return items to it.
     */
    override fun getPagerAdapter(): PagerAdapter {
        val context = context ?: sContext
        viewPagerAdapter = RandomPagerAdapter(context, getTitleInfoList(currFr), this)
        return viewPagerAdapter!!
    }

    /**
     * 减
     */
    private fun subOne() {
        // Never goes below zero. After the change the button icons are updated and a delayed send
        // is scheduled.
        if (useNum > 0) {
            useNum--
            random_count_num.text = useNum.toString()
            checkNumber()
            delaySendLuckyNum()
        }
    }

    /**
     * 加
     */
    private fun addOne() {
        // Increments only while below both the owned count and the per-use cap. If both limits are
        // hit, the cap message wins. Example: maxNum 3 and useNum 3 gives the "none left" toast,
        // while maxNum 20 and useNum 10 gives the ten-per-use toast.
        if (useNum < maxNum && useNum < limitNum) {
            useNum++
            random_count_num.text = useNum.toString()
            checkNumber()
            delaySendLuckyNum()
        } else {
            if (useNum >= limitNum) {
                UniversalToast.showToast(sContext, "每次最多使用十个幸运草", Toast.LENGTH_SHORT)
            } else {
                UniversalToast.showToast(sContext, "无剩余幸运草", Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * 检查num
     */
    private fun checkNumber() {
        // Sets the minus icon greyed at zero and the plus icon greyed at either limit, then clamps
        // useNum to both limits. Example: if setCloverNum lowers maxNum to 2 while useNum is 5,
        // useNum becomes 2 and the counter text is updated.
        if (useNum < 1) {
            setImageResource(random_subone, R.mipmap.decor_random_subone_unselected)
        } else {
            setImageResource(random_subone, R.mipmap.decor_random_subone)
        }

        if (useNum >= maxNum || useNum >= limitNum) {
            setImageResource(random_addone, R.mipmap.decor_random_addone_unselected)
        } else {
            setImageResource(random_addone, R.mipmap.decor_random_addone)
        }

        if (useNum > maxNum) {
            useNum = maxNum
            random_count_num.text = useNum.toString()
        }

        if (useNum > limitNum) {
            useNum = limitNum
            random_count_num.text = useNum.toString()
        }
    }

    /**
     * 延迟发送幸运草数量
     */
    private fun delaySendLuckyNum() {
        // A new Handler is made only while luckyHandler is null. Taps made after the first one
        // therefore schedule nothing more; the single runnable posted 500 ms after the first tap
        // is the only one.
        if (luckyHandler == null) {
            luckyHandler = Handler()
            luckyHandler?.postDelayed(DelaySendLuckyNumRunnable(this), 500)
        }
    }

    /**
     * 修改确认按钮为合成中
     */
    internal fun changeBtnMaking(isMaking: Boolean, enable: Boolean) {
        // Returns early when decor_btn is null, so callers need not check that the view exists.
        if (decor_btn == null) {
            return
        }
        if (isMaking) {
            decor_btn.text = "合成中"
        } else {
            decor_btn.text = "开始合成"
        }
        decor_btn.isEnabled = enable
    }

    /**
     * The view tag remembers the last resource id set, so repeated calls with the same image skip
     * setImageResource.
     */
    private fun setImageResource(iv: ImageView?, resId: Int) {
        if (iv != null && iv.tag != resId) {
            iv.setImageResource(resId)
            iv.tag = resId
        }
    }

    /**
     * 最终合成点击
     */
    private fun clickConfirm() {
        // The analytics item list maps "0", "1", and so on to each chosen item's resId, together
        // with the clover count.
        val ext = JSONObject()
        val itemList = JSONObject()
        compositeList.forEachIndexed { index, depotGoodsInfo ->
            itemList.put("$index", depotGoodsInfo.resId)
        }
        ext.put(UbcManager.UBC_EXT_ITEM_LIST, itemList)
        ext.put(UbcManager.UBC_EXT_LUCKY_NUM, useNum)
        // With fewer than two goods, a "cannot make" event is logged and a toast is shown; no
        // request or animation starts.
        if (compositeList.size <= 1) {
            ext.put(UbcManager.UBC_EXT_FACTORY_STATUS, "不可制作")
            UbcManager.ubcEvent(
                    UbcManager.UBC_ID_RANDOM, UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_FACTORY_RANDOM, UbcManager.UBC_VALUE_FACTORY_MAKE, ext,
                    UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
            UniversalToast.showToast(sContext, "至少添加两个材料才可以合成", Toast.LENGTH_SHORT)
            return
        }
        // The confirm time is recorded before the result request is launched. After that the
        // videos start and the button shows "合成中" disabled.
        confirmTime = System.currentTimeMillis()
        getRandomResultAsync()
        startAnimation()
        changeBtnMaking(true, false)
        ext.put(UbcManager.UBC_EXT_FACTORY_STATUS, "可制作")
        UbcManager.ubcEvent(
                UbcManager.UBC_ID_RANDOM, UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_FACTORY_RANDOM, UbcManager.UBC_VALUE_FACTORY_MAKE, ext,
                UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
    }

    /**
     * 开始动画
     */
    private fun startAnimation() {
        // Shows and starts the loading animation, makes the three video views visible, then plays
        // them.
        decor_loading.visibility = View.VISIBLE
        decor_loading.playAnimation()
        if (random_show_video.visibility != View.VISIBLE) {
            random_show_video.visibility = View.VISIBLE
        }
        if (random_light_spot_video.visibility != View.VISIBLE) {
            random_light_spot_video.visibility = View.VISIBLE
        }
        if (random_ring_video.visibility != View.VISIBLE) {
            random_ring_video.visibility = View.VISIBLE
        }
        boxVideo?.play()
        lightSpotVideo?.play()
        lightRingVideo?.play()
    }

    /**
     * 修改按钮状态
     */
    private fun checkBtnStatus() {
        // Passes true only when at least two goods are chosen, the same threshold clickConfirm
        // enforces.
        setBtnStatus(compositeList.size > 1)
    }

    /**
     * 动画重置
     */
    private fun resetView() {
        // Stops all four videos, hides the loading and video views and shows the static image and
        // light. The views are null-checked so this can run after showResult or dealError.
        lightRingVideo?.stop()
        lightSpotVideo?.stop()
        lightRingVideo2?.stop()
        boxVideo?.stop()
        decor_loading?.cancelAnimation()
        decor_loading?.visibility = View.GONE
        random_show_img?.visibility = View.VISIBLE
        random_show_light?.visibility = View.VISIBLE
        random_show_video?.visibility = View.GONE
        random_light_spot_video?.visibility = View.GONE
        random_ring_video?.visibility = View.GONE
    }

    /**
     * 接口异常处理
     */
    internal fun dealError() {
        // Restores the "开始合成" text, re-enables the button and returns the animation area to its
        // idle state.
        changeBtnMaking(false, true)
        decor_btn?.isEnabled = true
        resetView()
    }

    private fun setResultToHome() {
        // Always reports RESULT_OK with an empty Intent to the target fragment, if there is one.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
    }

    /**
     * 获取仓库物品数据
     */
    private fun getGoodsDataAsync() {
        // Each request builds its service and a new Main-thread scope with a SupervisorJob. These
        // scopes are not tied to the fragment lifecycle, so the jobs are kept in fields and
        // cancelled in onDestroy.
        val randomService = DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, RandomService::class.java)
        getDataJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            GetGoodsDataAsyncCoroutine(this@RandomCompositeFragment, randomService).invokeSuspend()
        }
    }

    /**
     * 生成结果
     */
    private fun getRandomResultAsync() {
        val randomService = DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, RandomService::class.java)
        getResultJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            RandomResultAsyncCoroutine(this@RandomCompositeFragment, randomService).run()
        }
    }

    /**
     * 获取随机合成概率
     */
    internal fun getRandomProAsync() {
        val randomService = DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, RandomService::class.java)
        // Cancelling the previous job first means only the request for the latest selection stays
        // active.
        getRandomJob?.cancel()
        getRandomJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            RandomProAsyncCoroutine(this@RandomCompositeFragment, randomService).run()
        }
    }

    /**
     * 设置概率
     */
    internal fun setProbability(value: Float) {
        // An unchanged value starts no animation. Otherwise the displayed value is animated from
        // currentPro to value over 840 ms, for example from 0.3 to 0.55, with
        // SetProbabilityListener receiving each step.
        if (value == currentPro) {
            return
        }
        val valueAnimator = ValueAnimator.ofFloat(currentPro, value)
                .setDuration(840)
        valueAnimator.addUpdateListener(SetProbabilityListener(this, value))
        valueAnimator.start()
    }

    /**
     * 显示合成结果
     */
    suspend fun showResult(makeResult: String, resList: List<DepotNewGoodsBean>) {
        // Always runs on the main thread. Any earlier mask is removed from mask_container and
        // destroyed before a new one is added, so only one mask is shown at a time.
        withContext(Dispatchers.Main) {
            try {
                if (goodsMask != null) {
                    commonView.findViewById<FrameLayout>(R.id.mask_container).removeView(goodsMask)
                    goodsMask?.onDestroy()
                    goodsMask = null
                }
                // sContext is cast to Activity for the mask view.
                goodsMask = RandomCompositeMaskView(sContext as Activity, R.mipmap.compose_success)
                goodsMask?.callback = maskCallback
                commonView.findViewById<FrameLayout>(R.id.mask_container).visibility = View.VISIBLE
                // A makeResult of "0" shows the new goods; any other value shows the failure page.
                if (makeResult != "0") {
                    goodsMask?.setFailPage()
                } else {
                    goodsMask?.setNewData(resList)
                }
                commonView.findViewById<FrameLayout>(R.id.mask_container).addView(goodsMask)
                resetView()
                compositeList.clear()
                compositePosList.clear()
                compositePageIdList.clear()
                (random_goods_list.adapter as RandomGoodsListAdapter).clearData()
                // The clovers used are subtracted from the owned count. Example: with maxNum 7 and
                // useNum 3, 4 remain and the counter resets to 0.
                maxNum -= useNum
                useNum = 0
                random_count_num.text = useNum.toString()
                checkNumber()
                random_goods_list.adapter?.notifyDataSetChanged()
                random_bubble_container.visibility = View.GONE
                random_show_bubble_list.visibility = View.GONE
                checkBtnStatus()
                val ext = JSONObject()
                val rewordList = JSONArray()
                resList.forEach {
                    rewordList.put(it.resName)
                }
                ext.put(UbcManager.UBC_EXT_REWARD_LIST, rewordList)
                ext.put(UbcManager.UBC_EXT_REWARD_NUMBER, resList.size)
                // The analytics source is chosen by the decoration page currently shown: the dress
                // page or the home page.
                val source = if (DecorationFragment.curPage == "dress") {
                    UbcManager.UBC_SOURCE_CLOAKROOM_FACTORY
                } else {
                    UbcManager.UBC_SOURCE_HOME_FACTORY
                }
                UbcManager.ubcEvent(
                        UbcManager.UBC_ID_COMPOSE_SUCCESS, UbcManager.UBC_TYPE_SHOW,
                        UbcManager.UBC_PAGE_RANDOM, null, ext,
                        UbcManager.UBC_FROM_DUXIAOXIAO_REWARD, source)
            } catch (ex: Exception) {
                // Any failure while building the result view is only logged, and the coroutine
                // does not rethrow.
                AppLogger.e("BaseFragment", "new goods is error: ${ex.message}")
            }
        }
    }

    /**
     * 幸运草数量
     */
    fun setCloverNum(cloverInfo: CloverInfo?) {
        // A null info means zero clovers. checkNumber then clamps any selected count that is now
        // above it and updates the icons.
        maxNum = cloverInfo?.inDepotNum ?: 0
        checkNumber()
    }

    companion object {

        /**
         * Request code for this screen.
         */
        const val CODE_REQUEST_RANDOM = 22

        /**
         * Builds an intent for this fragment with an empty argument bundle.
         */
        fun buildIntent(): DuIntent {
            return DuIntent(RandomCompositeFragment::class.java, Bundle())
        }
    }
}
