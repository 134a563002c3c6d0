/*
 * Runs a clothing-dye screen inside the decoration pager parent. It fetches the wardrobe and dye
 * data, lets the user pick a garment and a dye colour, and sends a dye request while a bounce
 * animation and light videos play. selectGoods fills the colour list for the tapped garment.
 * clickColor picks a dye rule and enables the button only when the stock in colorIdMap covers it.
 * onClick leads to clickConfirm, which launches the request and the animations. The internal
 * helpers update the outcome: showResult shows the new item, dealError leaves the making state,
 * and reduceDyeColor and reduceCloth lower the counts held in colorIdMap and dyeList.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.DepotNewGoodsBean
import com.baidu.voice.assistant.ui.decoration.bean.DyeClothData
import com.baidu.voice.assistant.ui.decoration.bean.DyeNewCloth
import com.baidu.voice.assistant.ui.decoration.bean.DyeResInfo
import com.baidu.voice.assistant.ui.decoration.bean.DyeingRule
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.DyeClothListAdapter
import com.baidu.voice.assistant.ui.decoration.controler.DyeClothPagerAdapter
import com.baidu.voice.assistant.ui.decoration.controler.DyeColorListAdapter
import com.baidu.voice.assistant.ui.decoration.interface_.DyeService
import com.baidu.voice.assistant.ui.decoration.view.RandomCompositeMaskView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.UbcManager
import com.facebook.drawee.view.SimpleDraweeView

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

class DyeClothFragment : DecorPlatformParentFragment(), DyeClothListAdapter.GoodsClickCallback,
        DyeColorListAdapter.DyeColorCallback {

    /**
     * The dye rule last picked in clickColor. It only changes while isMaking is false, so
     * reduceDyeColor deducts the stock of the rule that was actually sent.
     */
    private var dyeingRule: DyeingRule? = null
    var resInfo: DyeResInfo? = null
    var resId: String? = null
    /**
     * Position of the chosen garment inside its page's bag; pageId below is the page. selectGoods
     * sets both, and reduceCloth uses them to index dyeList, so they must stay in range of dyeList
     * and its resInfos.
     */
    private var index: Int = 0
    private var pageId: Int = 0
    var colorId: String? = null
    var goodsMask: RandomCompositeMaskView? = null
    var viewPagerAdapter: DyeClothPagerAdapter? = null
    var confirmTime: Long = 0
    private var dataJob: Job? = null
    private var resultJob: Job? = null
    /**
     * Wardrobe data per page, read by statisticColor, checkList and reduceCloth. reduceCloth casts
     * each bag's resInfos to MutableList, so it must be mutable at runtime.
     */
    var dyeList: List<DyeClothData>? = emptyList()
    private var animatorSet: AnimatorSet = AnimatorSet()
    private var lightSpotVideo: AlphaVideoManager? = null // 光斑动画
    private var lightRingVideo: AlphaVideoManager? = null // 光环动画
    private var dressTitleList: ArrayList<Int>? = null
    /**
     * Only the first stock value seen for a colour is kept, because later rules with the same
     * colorId never overwrite it. Counts lowered by reduceDyeColor therefore survive another
     * statisticColor or addColorNum pass.
     */
    private var colorIdMap = ConcurrentHashMap<Int, Int>()//记录色彩id和其对应的库存信息
    /**
     * True from clickConfirm until changeBtnMaking(false). While it is set, selectGoods and
     * clickColor still update the views but not the pending selection, and clickColor keeps the
     * button disabled.
     */
    private var isMaking = false

    private var maskCallback = DyeClothMaskCallback(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currFr = DecorationFragment.curPage
        // The button starts disabled. Only clickColor enables it, once a colour with enough stock
        // is chosen.
        requireView().findViewById<Button>(R.id.decor_btn).isEnabled = false
        // The sizing listener is registered before any data arrives and runs on the first layout
        // pass. initAnimation must come before any click, because it creates the video managers
        // that startAnimation plays.
        initDyeViewParam()
        initColorList()
        initAnimation()
        getClothDataAsync()// 拉取数据
    }

    /**
     * Back pops this fragment and reports the press as handled.
     */
    override fun onBackPressedCompat(): Boolean {
        popSelf()
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.decor_btn -> { // 染色按钮
                clickConfirm()
            }
        }
    }

    /**
     * Releases both alpha videos and removes any result mask before cancelling the two request
     * jobs. It then reports back to the target fragment and logs the return event.
     */
    override fun onDestroy() {
        super.onDestroy()
        lightSpotVideo?.stop()
        lightSpotVideo?.destory()
        lightRingVideo?.stop()
        lightRingVideo?.destory()
        if (goodsMask != null) {
            commonView.findViewById<FrameLayout>(R.id.mask_container).removeView(goodsMask)
            goodsMask?.onDestroy()
            goodsMask = null
        }
        dataJob?.cancel()
        resultJob?.cancel()
        setResultToHome()
        UbcManager.ubcEvent(UbcManager.UBC_ID_DYE, UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_FACTORY_COLOR,
                UbcManager.UBC_VALUE_FACTORY_RETURN, null,
                UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
    }

    /**
     * Builds a new adapter on every call and keeps it in viewPagerAdapter, which reduceCloth and
     * resetCurrTabNameGoodsName refresh. It falls back to sContext when context is null.
     */
    override fun getPagerAdapter(): PagerAdapter {
        viewPagerAdapter = DyeClothPagerAdapter(context ?: sContext,
                getTitleInfoList(currFr), this)
        return viewPagerAdapter!!
    }

    override fun resetCurrTabNameGoodsName() {
        // currSelect indexes the filtered dress title list, so it must be a valid position in it.
        // The tab id's model id becomes the current reward id.
        val tabId = getTitleInfoList(currFr)[currSelect]
        DepotDressDataManager.get().currTabId = tabId.toString()
        DepotDressDataManager.get().currRewardId = TtsManager.getInstance()
                .modelReplaceManager.getModelId(tabId).toString()
        // Refreshes the page the pager shows, or page 0 when the view is gone.
        viewPagerAdapter?.refreshCurrView(
                view?.findViewById<ViewPager>(R.id.decor_view_pager)?.currentItem
                        ?: 0)
        viewPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Only "dress" yields tabs; any other fr gives a new empty list.
     */
    override fun getTitleInfoList(fr: String): ArrayList<Int> {
        return when (fr) {
            "dress" -> {
                // The filtered list is cached on first use, so later calls return the same
                // instance.
                if (dressTitleList != null) {
                    return dressTitleList!!
                }
                // A clone is taken so the removals below leave the manager's own list unchanged.
                dressTitleList = (DepotDressDataManager.get()
                        .getTitleInfoList(fr).clone()) as ArrayList<Int>
                // On ArrayList<Int>, Kotlin resolves remove(Int) to remove-by-element. These calls
                // therefore drop the tab ids 0, 9, 10 and 8 (first occurrence each), not
                // positions, and an absent id is simply not removed.
                dressTitleList?.remove(0)
                dressTitleList?.remove(9)
                dressTitleList?.remove(10)
                dressTitleList?.remove(8)
                return dressTitleList!!
            }
            else -> {
                ArrayList()
            }
        }
    }

    override fun back() {
        popSelf()
    }

    override fun selectGoods(resInfo: DyeResInfo?, pageId: Int, index: Int) {
        // A null selection changes nothing.
        resInfo ?: return
        // The preview and the colour list always follow the tapped garment, even while a dye
        // request runs; only the pending fields below are held back.
        requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img)
                .setImageURI(resInfo.resImg)
        val adapter = requireView().findViewById<RecyclerView>(R.id.dye_color_list).adapter
                as DyeColorListAdapter
        adapter.initColorList(resInfo)
        // The pending cloth and position are only taken while no dye request is in flight, so
        // reduceCloth later removes the cloth that was actually sent, even if the user taps
        // another one meanwhile.
        if (!isMaking) {
            resId = resInfo.resId.toString()
            this.resInfo = resInfo
            this.pageId = pageId
            this.index = index
        }
    }

    override fun confirm() {
    }

    override fun getButtonText(): String {
        return "开始制作"
    }

    override fun getTopTitle(): String {
        return "服饰染色"
    }

    override fun getUpLayoutId(): Int {
        return R.layout.layout_decor_dye_cloth
    }

    override fun clickColor(itemRule: DyeingRule) {
        if (!isMaking) {
            dyeingRule = itemRule
        }
        // The images and texts always show the tapped rule. Only dyeingRule and colorId are held
        // back while isMaking.
        requireView().findViewById<SimpleDraweeView>(R.id.dye_stain_img)
                .setImageURI(itemRule.colorImg) // 颜料图片
        requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img)
                .setImageURI(itemRule.resultImg) // 服饰图片
        requireView().findViewById<TextView>(R.id.dye_stain_name) //添加颜色名称
                .text = itemRule.colorName
        // The required amount gets a leading slash, e.g. colorNum 3 shows as "/3".
        requireView().findViewById<TextView>(R.id.dye_stain_num) //所需颜料数量
                .text = String.format("/%d", itemRule.colorNum)
        // The owned amount comes from colorIdMap; colours missing from it show 0.
        requireView().findViewById<TextView>(R.id.dye_total) //拥有颜料数量
                .text = String.format("%d", getColorNumById(itemRule.colorId))

        //适配无颜色
        if (itemRule.colorId == -1) {
            requireView().findViewById<TextView>(R.id.dye_stain_name)
                    .setPadding(DisplayUtil.dip2px(context, 10f), 0, 0, 0)
        } else {
            requireView().findViewById<TextView>(R.id.dye_stain_name)
                    .setPadding(DisplayUtil.dip2px(context, 52f), 0, 0, 0)
        }

        // Example: a rule that needs 3 enables the button and stores colorId when the map holds 5,
        // and disables it when the map holds 2. Colour -1 and the making state always disable it.
        if (!isMaking && itemRule.colorId != -1
                && itemRule.colorNum <= getColorNumById(itemRule.colorId)) {
            //颜料足够时按钮可用
            colorId = itemRule.colorId.toString()
            setBtnStatus(true)
        } else {
            setBtnStatus(false)
        }
        // Text turns red when the required amount exceeds the owned amount. The colour is only
        // changed on API 23+, where getColor(int, Theme) exists; older versions keep the current
        // text colour.
        if (itemRule.colorNum > getColorNumById(itemRule.colorId)) {
            // 不可染的红色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<TextView>(R.id.dye_total)
                        .setTextColor(resources.getColor(R.color.color_FF4E4E, null))
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<TextView>(R.id.dye_total)
                        .setTextColor(resources.getColor(R.color.white, null))
            }
        }
    }

    //初始化染色参数
    private fun initDyeViewParam() {
        // One-shot listener: it removes itself first because the sizes are needed only once after
        // layout. removeGlobalOnLayoutListener is the older name used below API 16.
        commonView.findViewById<FrameLayout>(R.id.decor_up_container).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            commonView.findViewById<FrameLayout>(R.id.decor_up_container)
                                    .viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } else {
                            commonView.findViewById<FrameLayout>(R.id.decor_up_container)
                                    .viewTreeObserver.removeGlobalOnLayoutListener(this)
                        }
                        //宽高
                        val width = commonView.findViewById<FrameLayout>(R.id.decor_up_container)
                                .measuredWidth
                        val height = commonView.findViewById<FrameLayout>(R.id.decor_up_container)
                                .measuredHeight
                        //高度
                        val newHeight = (width + height) / 2
                        requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img)
                                .layoutParams.width = newHeight / 2
                        requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img)
                                .layoutParams.height = newHeight / 2
                        //微调
                        val tempValue = DisplayUtil.dip2px(context, 9f)
                        commonView.findViewById<FrameLayout>(R.id.dye_light_root).layoutParams
                                .height = height - newHeight + tempValue
                        // The top lamp's margin is half the leftover height converted to dp, plus
                        // 23dp. For example, a leftover of 200 px becomes 100 px in dp plus 23.
                        val temp = DisplayUtil.px2dip(context, (height - newHeight) / 2f) + 23
                        //更改灯位置
                        (requireView().findViewById<ImageView>(R.id.dye_show_light).layoutParams
                                as FrameLayout.LayoutParams).topMargin = DisplayUtil.dip2px(
                                context, temp.toFloat())
                        //左右灯
                        requireView().findViewById<ImageView>(R.id.dye_light_right_up)
                                .layoutParams.height = newHeight / 2
                        requireView().findViewById<ImageView>(R.id.dye_light_right_down)
                                .layoutParams.height = newHeight / 2
                        requireView().findViewById<ImageView>(R.id.dye_light_left_up)
                                .layoutParams.height = newHeight / 2
                        requireView().findViewById<ImageView>(R.id.dye_light_left_down)
                                .layoutParams.height = newHeight / 2
                        requireView().findViewById<AlphaVideo>(R.id.dye_light_spot_video)
                                .layoutParams.width = newHeight
                        requireView().findViewById<AlphaVideo>(R.id.dye_light_spot_video)
                                .layoutParams.height = DisplayUtil.dip2px(context, 210f)
                        requireView().findViewById<AlphaVideo>(R.id.dye_ring_video)
                                .layoutParams.width = newHeight * 2
                        requireView().findViewById<AlphaVideo>(R.id.dye_ring_video)
                                .layoutParams.height = height - newHeight + tempValue
                    }
                })
    }

    //初始化动画
    private fun initAnimation() {
        // translationY values are pixels. The garment rises 56 px in 1120 ms and returns in 760
        // ms, 1880 ms in total for each start of the set.
        val translationDown =
                ObjectAnimator.ofFloat(requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img),
                        "translationY", 0f, -56f)
                        .setDuration(1120)
        val translationUp =
                ObjectAnimator.ofFloat(requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img),
                        "translationY", -56f, 0f)
                        .setDuration(760)
        // Both alpha video managers are created here, so startAnimation, resetView and onDestroy
        // act on them only after this has run.
        lightSpotVideo = AlphaVideoManager(requireView().findViewById(R.id.dye_light_spot_video))
        lightRingVideo = AlphaVideoManager(requireView().findViewById(R.id.dye_ring_video))
        lightSpotVideo?.createAlphaVideo("decor_light_spot.mp4", true)
        lightRingVideo?.createAlphaVideo("decor_ring_light.mp4", true)

        lightSpotVideo?.setOnVideoStartedListener {
            UbcManager.ubcEvent(UbcManager.UBC_ID_DECORATION,
                    UbcManager.UBC_TYPE_SHOW,
                    UbcManager.UBC_PAGE_DYE,
                    UbcManager.UBC_VALUE_DEPOT_VIDEO_START,
                    null,
                    UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
        }

        // before() makes translationUp start when translationDown ends.
        animatorSet.play(translationDown).before(translationUp)
    }

    //初始化颜色列表
    private fun initColorList() {
        // Span count 1 in horizontal orientation gives a single scrolling row. selectGoods and
        // reduceDyeColor cast this adapter back to DyeColorListAdapter.
        requireView().findViewById<RecyclerView>(R.id.dye_color_list).adapter =
                DyeColorListAdapter(sContext, this)
        requireView().findViewById<RecyclerView>(R.id.dye_color_list).layoutManager =
                GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.dye_color_list).overScrollMode =
                View.OVER_SCROLL_ALWAYS
    }

    //点击染色
    private fun clickConfirm() {
        val ubcParams = JSONObject()
        // The original colour is refused before any stock check.
        if (dyeingRule?.colorId == -1) {
            UniversalToast.showToast(sContext, "这是服饰原来的颜色哦~", 0)
            return
        }
        // Stock is checked again at click time, because dealError re-enables the button without
        // rechecking. Example: a rule needs 4 and the map holds 3 after an earlier deduction, so
        // the user gets a toast and a "不可制作" log and no request is sent.
        if (dyeingRule?.colorNum ?: 0 > getColorNumById(dyeingRule?.colorId ?: 0)) {
            UniversalToast.showToast(sContext, "染色剂不足了~", 0)
            ubcParams.put(UbcManager.UBC_EXT_FACTORY_STATUS, "不可制作")
            UbcManager.ubcEvent(UbcManager.UBC_ID_DYE, UbcManager.UBC_TYPE_CLICK,
                    UbcManager.UBC_PAGE_FACTORY_COLOR,
                    UbcManager.UBC_VALUE_FACTORY_MAKE, ubcParams,
                    UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
            return
        }
        // The request is launched before isMaking is set. On Dispatchers.Main the launched body is
        // dispatched and runs only after this method returns, so the selection is already frozen
        // when it starts.
        confirmTime = System.currentTimeMillis()
        confirmDyeAsync()
        startAnimation()
        changeBtnMaking(true)
        requireView().findViewById<Button>(R.id.decor_btn).isEnabled = false
        ubcParams.put(UbcManager.UBC_EXT_FACTORY_STATUS, "可制作") //是否是可制作状态
        UbcManager.ubcEvent(UbcManager.UBC_ID_DYE, UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_FACTORY_COLOR,
                UbcManager.UBC_VALUE_FACTORY_MAKE, ubcParams,
                UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
    }

    /**
     * Both videos are made visible before they play, and the Lottie loading view is shown and
     * started; resetView undoes each of these.
     */
    private fun startAnimation() {
        animatorSet.start()
        if (requireView().findViewById<AlphaVideo>(R.id.dye_light_spot_video).visibility != View.VISIBLE) {
            requireView().findViewById<AlphaVideo>(R.id.dye_light_spot_video).visibility = View.VISIBLE
        }
        if (requireView().findViewById<AlphaVideo>(R.id.dye_ring_video).visibility != View.VISIBLE) {
            requireView().findViewById<AlphaVideo>(R.id.dye_ring_video).visibility = View.VISIBLE
        }
        lightRingVideo?.play()
        lightSpotVideo?.play()
        requireView().findViewById<LottieAnimationView>(R.id.decor_loading).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.decor_loading).playAnimation()
    }


    internal fun changeBtnMaking(making: Boolean) {
        // isMaking is updated even when the view is gone, so the selection gate keeps working;
        // only the text change needs the view.
        isMaking = making
        view?.findViewById<Button>(R.id.decor_btn) ?: return
        if (making) {
            //按钮显示染色中
            (requireView().findViewById<Button>(R.id.decor_btn)).text = "染色中"
        } else {
            (requireView().findViewById<Button>(R.id.decor_btn)).text = "开始染色"
        }
    }

    //更改染料数目，刷新染料界面
    internal fun reduceDyeColor() {
        // Deducts the rule's colorNum from its colour's stock, e.g. stock 5 and colorNum 3 leave
        // 2. A colour missing from the map is left as is. The colour list is redrawn afterwards.
        dyeingRule ?: return
        changeColorNumById(dyeingRule?.colorId ?: 0, dyeingRule?.colorNum ?: 0)
        (requireView().findViewById<RecyclerView>(R.id.dye_color_list).adapter as DyeColorListAdapter).notifyDataSetChanged()
    }

    //更改布匹数目 刷新服饰界面
    internal fun reduceCloth() {
        // A null page, bag or entry along the path returns early. pageId and index must still be
        // in range, since List.get throws instead of returning null.
        dyeList?.get(pageId)?.myBag?.resInfos?.get(index) ?: return
        val data = dyeList!![pageId].myBag!!.resInfos[index]
        // Example: resNum 3 becomes 2 and the entry stays. resNum 1 removes the entry, and later
        // entries shift down by one.
        if (data.resNum <= 1) {
            (dyeList!![pageId].myBag?.resInfos as MutableList).removeAt(index)
        } else {
            data.resNum--
        }
        //刷新界面
        viewPagerAdapter?.refreshCurrView(view?.findViewById<ViewPager>(R.id.decor_view_pager)?.currentItem ?: 0, index)
    }

    //统计颜色和对应的库存信息
    internal fun statisticColor() {
        // Walks every page, bag entry and dye rule, seeding stock for colours not yet in the map.
        if (dyeList != null && dyeList?.isNotEmpty() == true) {
            dyeList!!.forEach { it ->
                if (it.myBag?.resInfos != null && it.myBag?.resInfos?.isNotEmpty() == true) {
                    it.myBag!!.resInfos.forEach {
                        val ruleList = it.dyeingRule
                        ruleList.forEach { rule ->
                            if (!colorIdMap.containsKey(rule.colorId)) {
                                colorIdMap.put(rule.colorId, rule.inDepotNum)
                            }
                        }
                    }
                }
            }
        }
    }

    //根据颜色返回颜色数量
    private fun getColorNumById(colorId: Int): Int {
        // Unknown colour ids read as 0, so a rule with a positive colorNum for them counts as
        // unaffordable.
        if (colorIdMap.containsKey(colorId)) {
            return colorIdMap[colorId] ?: 0
        }
        return 0
    }

    //根据颜色修改颜色数量
    private fun changeColorNumById(colorId: Int, num: Int) {
        // Only colours already in the map are changed; unknown ids are ignored.
        if (colorIdMap.containsKey(colorId)) {
            colorIdMap[colorId] = (colorIdMap[colorId] ?: num) - num
        }
    }

    //添加颜色对应的库存数量
    internal fun addColorNum(dyeingRule: List<DyeingRule>) {
        // Same first-wins rule as statisticColor, for rules that arrive later.
        dyeingRule.forEach {
            if (!colorIdMap.containsKey(it.colorId)) {
                colorIdMap.put(it.colorId, it.inDepotNum)
            }
        }
    }

    //检查列表是否全部为空
    internal fun checkList() {
        // The empty state is shown when there is no page at all, or when every page's bag is null
        // or empty.
        if (dyeList == null || dyeList?.isEmpty() == true) {
            setNothing()
            return
        }
        var num = 0
        dyeList?.forEach {
            if (it.myBag?.resInfos == null || it.myBag?.resInfos?.isEmpty() == true) {
                num++
            } else {
                // return@forEach only ends the current lambda call, so the loop still visits every
                // page. num ends up counting all empty pages and matches the size only when all
                // are empty.
                return@forEach
            }
        }
        if (num == dyeList?.size) {
            setNothing()
        }
    }

    //无可染色服饰时显示空状态
    private fun setNothing() {
        // Hides the button and decorations and shows the empty picture and text.
        requireView().findViewById<Button>(R.id.decor_btn).visibility = View.INVISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.decor_bg_tape).visibility = View.INVISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.decor_bg_star).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.decor_nothing_desc).visibility = View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.decor_nothing).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.decor_nothing_desc).text = "暂时没有可染色的哦"

        (commonView.findViewById<FrameLayout>(R.id.decor_up_container).getChildAt(0) as ConstraintLayout).run {
            for (i in 0 until this.childCount) {
                val child = getChildAt(i)
                if (child.id == R.id.dye_title) {
                    continue
                }
                child.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Failure path: leaves the making state and re-enables the button without rechecking stock. It
     * then puts the stage back to rest.
     */
    internal fun dealError() { //失败时
        changeBtnMaking(false)
        requireView().findViewById<Button>(R.id.decor_btn).isEnabled = true
        resetView()
    }


    /**
     * Stops everything startAnimation began and puts the garment back at translation 0, also when
     * the set is cancelled mid-bounce.
     */
    private fun resetView() {
        animatorSet.cancel()
        lightRingVideo?.stop()
        lightSpotVideo?.stop()
        requireView().findViewById<LottieAnimationView>(R.id.decor_loading).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.decor_loading).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.dye_show_light).visibility = View.VISIBLE
        requireView().findViewById<AlphaVideo>(R.id.dye_light_spot_video).visibility = View.GONE
        requireView().findViewById<AlphaVideo>(R.id.dye_ring_video).visibility = View.GONE
        requireView().findViewById<SimpleDraweeView>(R.id.dye_show_img).translationY = 0f
    }


    /**
     * 拉取当前数据，装载页面
     */
    private fun getClothDataAsync() {
        val api = DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, DyeService::class.java)
        // Each call builds its own scope with a fresh Job on the main thread. The Job is kept in
        // dataJob so onDestroy can cancel it; nothing else ties it to the lifecycle.
        dataJob = CoroutineScope(Job() + Dispatchers.Main).launch {
            getClothDataAsync(api)
        }
    }

    /**
     * 确认染色
     */
    private fun confirmDyeAsync() {
        val api = DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, DyeService::class.java)
        // Same pattern as getClothDataAsync, stored in resultJob. A later confirm replaces the
        // field with the new job, so onDestroy cancels only the latest one.
        resultJob = CoroutineScope(Job() + Dispatchers.Main).launch {
            confirmDyeAsync(api)
        }
    }

    /**
     * 染色成功后展示结果并恢复页面
     */
    internal fun showResult(newGoods: DyeNewCloth?) {
        // A null result changes nothing, not even the log event.
        newGoods ?: return
        try {
            if (goodsMask != null) { //多次染色时移除已有的goodsMask
                commonView.findViewById<FrameLayout>(R.id.mask_container).removeView(goodsMask)
                goodsMask?.onDestroy()
                goodsMask = null
            }
            // Requires sContext to be an Activity. A failed cast, like any other exception here,
            // is caught and logged below.
            goodsMask = RandomCompositeMaskView(sContext as Activity,
                    R.mipmap.ic_dye_success)
            goodsMask?.callback = maskCallback
            commonView.findViewById<FrameLayout>(R.id.mask_container).visibility = View.VISIBLE
            // Wraps the new item as a single goods entry with count 1 and the "普通" label.
            val goodsBean = DepotNewGoodsBean(newGoods.newResId,
                    newGoods.newResName,
                    1, "普通",
                    newGoods.newResImg)
            val newGoodsList = listOf(goodsBean)
            goodsMask?.setNewData(newGoodsList)
            commonView.findViewById<FrameLayout>(R.id.mask_container).addView(goodsMask)
            // resetView runs only when every step above succeeded.
            resetView()
        } catch (e: Exception) {
            AppLogger.e("BaseFragment", "new goods is error: ${e.message}")
        }
        // This is logged after the try, so it fires for every non-null result, even if building
        // the mask failed.
        UbcManager.ubcEvent(UbcManager.UBC_ID_COMPOSE_SUCCESS, UbcManager.UBC_TYPE_SHOW,
                UbcManager.UBC_PAGE_DYE, null, null,
                UbcManager.UBC_FROM_DUXIAOXIAO_REWARD)
    }

    //返回后展示原页面状态
    private fun setResultToHome() {
        // Reports RESULT_OK with an empty Intent to the target fragment on every destroy, whatever
        // the outcome. Without a target fragment nothing happens.
        val fragment = targetFragment
        fragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
    }

    companion object {
        const val CODE_REQUEST_DYE = 21

        fun buildIntent(): DuIntent {
            // The argument bundle stays empty; this fragment reads no arguments.
            val args = Bundle()
            return DuIntent(DyeClothFragment::class.java, args)
        }
    }

}
