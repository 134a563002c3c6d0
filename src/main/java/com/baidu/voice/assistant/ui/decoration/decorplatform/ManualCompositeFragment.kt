/*
 * Drives the manual-making screen: it lists the player's manuals in a tabbed pager, shows the
 * chosen manual's required materials, and sends a make request with an animation while it waits.
 * selectGoods shows a manual and, when the button is enabled, stores its position, then checks
 * materials and level to set the button state. clickConfirm repeats those checks before it
 * launches the result request and starts the image animation and two alpha videos. Material counts
 * live in materialIdMap, which statisticMaterial fills from depotList and refreshManual reduces.
 * showResult adds the reward mask and undoes the animation, dealError also restores the button,
 * and onDestroy cancels both coroutine jobs and reports back to the target fragment.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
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
import com.baidu.voice.assistant.ui.decoration.bean.DepotInfoBean
import com.baidu.voice.assistant.ui.decoration.bean.DepotNewGoodsBean
import com.baidu.voice.assistant.ui.decoration.bean.ManualListBean
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.ManualListAdapter
import com.baidu.voice.assistant.ui.decoration.controler.ManualMaterialListAdapter
import com.baidu.voice.assistant.ui.decoration.controler.ManualPagerAdapter
import com.baidu.voice.assistant.ui.decoration.interface_.ManualService
import com.baidu.voice.assistant.ui.decoration.view.RandomCompositeMaskView
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.UbcManager
import com.facebook.drawee.view.SimpleDraweeView

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class ManualCompositeFragment : DecorPlatformParentFragment(), ManualListAdapter.GoodsClickCallback {
    var goodsMask: RandomCompositeMaskView? = null
    var depotList: List<DepotInfoBean>? = null
    /**
     * Filtered tab id lists, built once on first request by getTitleInfoList and reused for the
     * rest of this fragment's life.
     */
    private var houseTitleList: ArrayList<Int>? = null
    private var dressTitleList: ArrayList<Int>? = null
    /**
     * Built in initAnimation as a rise followed by a fall of the manual image. It is started by
     * startAnimation and cancelled by resetView.
     */
    private val animatorSet: AnimatorSet = AnimatorSet()
    var manualInfo: ManualListBean? = null
    /**
     * Material resId mapped to the count currently held. Ids that were never recorded read as 0
     * through getMaterialNumById.
     */
    private val materialIdMap = ConcurrentHashMap<Int, Int>()
    /**
     * Position of the selected manual inside depotList[pageId].myBag.manualInfos; refreshManual
     * uses this pair to find the entry to update.
     */
    private var index = 0
    private var pageId = 0
    var viewPagerAdapter: ManualPagerAdapter? = null
    /**
     * One callback instance, attached to every mask that showResult creates.
     */
    private val maskCallback = MaskConfirmCallback(this)
    private var lightSpotVideo: AlphaVideoManager? = null
    private var lightRingVideo: AlphaVideoManager? = null
    /**
     * Wall-clock time in milliseconds, stamped when a make request passes the checks in
     * clickConfirm.
     */
    var confirmTime: Long = 0
    /**
     * Kept so onDestroy can cancel the list load and the make request.
     */
    private var dataJob: Job? = null
    private var resultJob: Job? = null

    override fun getTopTitle(): String {
        return "手册制作"
    }

    override fun getButtonText(): String {
        return "开始制作"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initAnimation calls requireView and looks up views, so it must run here,
        // after the view exists, and before any click can reach startAnimation.
        initViewParam()
        initUpListView()
        initAnimation()
        getManualDataAsync()
    }

    override fun onBackPressedCompat(): Boolean {
        this.popSelf()
        return true
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.decor_btn) {
            clickConfirm()
        }
    }

    override fun back() {
        this.popSelf()
    }

    override fun confirm() {}

    override fun onDestroy() {
        super.onDestroy()

        // Each video is stopped before it is released, and the jobs are cancelled before the
        // result is reported, so coroutines still running do not touch views after destroy.
        lightSpotVideo?.stop()
        lightSpotVideo?.destory()
        lightRingVideo?.stop()
        lightRingVideo?.destory()
        goodsMask?.onDestroy()
        dataJob?.cancel()
        resultJob?.cancel()
        // The target fragment is told on every destroy, whether or not anything was made.
        setResultToHome()
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_MANUAL, UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_FACTORY_MANUAL, UbcManager.UBC_VALUE_FACTORY_RETURN,
            null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD
        )
    }

    override fun getUpLayoutId(): Int {
        return R.layout.layout_decor_manual
    }

    override fun selectGoods(
        manualInfo: ManualListBean?,
        pageId: Int,
        index: Int
    ) {
        if (manualInfo == null) {
            return
        }
        // The button is disabled from clickConfirm until dealError, so a selection made during a
        // request updates the display but keeps the stored manualInfo, pageId and index.
        // checkBtnStatus below then still checks the stored manual, not the one just shown.
        if (view?.findViewById<Button>(R.id.decor_btn)?.isEnabled == true) {
            this.manualInfo = manualInfo
            this.pageId = pageId
            this.index = index
        }
        showImgSelect(manualInfo)
        view?.findViewById<TextView>(R.id.manual_goods_name)?.text = manualInfo.productName
        // Holdings cap the label at two digits: 150 shows "99+", 42 shows "42".
        if (manualInfo.holdings > 99) {
            view?.findViewById<TextView>(R.id.manual_count_number)?.text = String.format("%s", "99+")
        } else {
            view?.findViewById<TextView>(R.id.manual_count_number)?.text = String.format("%d", manualInfo.holdings)
        }

        // This is the ManualMaterialListAdapter installed in initUpListView, so the cast matches
        // that setup.
        val adapter = view?.findViewById<RecyclerView>(R.id.manual_compose_list)?.adapter
        (adapter as ManualMaterialListAdapter).setMaterialData(manualInfo.materialInfos)

        checkBtnStatus()

        val ext = JSONObject()
        ext.put(UbcManager.UBC_EXT_TAB_ID, manualInfo.typeId)
        ext.put(UbcManager.UBC_EXT_MANUAL_ID, manualInfo.manualId)
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_MANUAL, UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_FACTORY_MANUAL, UbcManager.UBC_VALUE_FACTORY_ITEM_PANEL,
            ext, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD
        )
    }

    override fun resetCurrTabNameGoodsName() {
        val infoS = currFr
        // currSelect must be a valid index into the filtered tab list, not the unfiltered
        // one.
        val titleId = getTitleInfoList(infoS)[currSelect]
        // Publishes the selected tab id to the shared data manager, along with the model id mapped
        // from it, before the pager redraws its current page and then all pages.
        DepotDressDataManager.get().currTabId = titleId.toString()
        DepotDressDataManager.get().currRewardId =
            TtsManager.getInstance().modelReplaceManager.getModelId(titleId)
                .toString()
        viewPagerAdapter?.run {
            val viewPager = view?.findViewById<ViewPager>(R.id.decor_view_pager)
            this.refreshCurrView(viewPager?.currentItem ?: 0)
        }
        viewPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Lists are copied from the data manager, so removing tab ids here leaves the manager's own
     * list untouched. An id that is absent is skipped without error, because remove(element) just
     * returns false.
     */
    override fun getTitleInfoList(fr: String): ArrayList<Int> {
        return if (fr == "house") {
            // The cache is keyed only by "house" versus anything else, so every value of fr other
            // than "house" shares dressTitleList.
            if (houseTitleList != null) {
                houseTitleList!!
            } else {
                houseTitleList = ArrayList(DepotDressDataManager.get().getTitleInfoList(fr))
                //按tab id移除，不是按下标
                houseTitleList!!.remove(0)
                houseTitleList!!.remove(7)
                houseTitleList!!.remove(6)
                houseTitleList!!
            }
        } else {
            if (dressTitleList != null) {
                dressTitleList!!
            } else {
                dressTitleList = ArrayList(DepotDressDataManager.get().getTitleInfoList(fr))
                //按tab id移除，不是按下标
                dressTitleList!!.remove(0)
                dressTitleList!!.remove(9)
                dressTitleList!!.remove(8)
                dressTitleList!!.remove(10)
                dressTitleList!!
            }
        }
    }

    override fun getPagerAdapter(): PagerAdapter {
        // Falls back to sContext when the fragment has no context yet. The adapter is kept in
        // viewPagerAdapter so resetCurrTabNameGoodsName can refresh it later.
        val context: Context = (this.context
            ?: sContext) as Context
        return ManualPagerAdapter(context, getTitleInfoList(currFr), this).also {
            this.viewPagerAdapter = it
        }
    }

    private fun clickConfirm() {
        val ext = JSONObject()
        // Failed attempts are still reported, tagged "cannot make", and leave the button and
        // animation untouched.
        if (!judge()) {
            ext.put(UbcManager.UBC_EXT_FACTORY_STATUS, "不可制作")
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_MANUAL, UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_FACTORY_MANUAL, UbcManager.UBC_VALUE_FACTORY_MAKE,
                ext, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD
            )
            return
        }
        // The button text changes and the button is disabled before the request starts, so a
        // second click cannot launch a second request. dealError reverses both steps.
        changeBtnMaking(true)
        view?.findViewById<Button>(R.id.decor_btn)?.isEnabled = false
        confirmTime = System.currentTimeMillis()

        getManualResultAsync()
        startAnimation()

        ext.put(UbcManager.UBC_EXT_FACTORY_STATUS, "可制作")
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_MANUAL, UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_FACTORY_MANUAL, UbcManager.UBC_VALUE_FACTORY_MAKE,
            ext, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD
        )
    }

    private fun judge(): Boolean {
        // Checks run in order, and the first failure shows its toast and stops: materials first,
        // then level. For example, needing 3 of a material while holding 2 gives the
        // not-enough-materials toast even at level 2.
        if (manualInfo?.materialInfos.isNullOrEmpty()) {
            return false
        }
        for (item in manualInfo!!.materialInfos) {
            val num = getMaterialNumById(item.resId)
            if (num < item.needNum) {
                UniversalToast.showToast(sContext, "材料不足了~", 0)
                return false
            }
        }
        // Making requires at least level 4.
        if (LevelManager.level.toInt() < 4) {
            UniversalToast.showToast(sContext, "升到4级解锁手册合成哦~", 0)
            return false
        }
        return true
    }

    private fun showImgSelect(manualInfo: ManualListBean) {
        val view = getView()?.findViewById<SimpleDraweeView>(R.id.manual_show_img)
        if (view == null) {
            AppLogger.e("manual_show_img 为空了")
            return
        }
        // In the house tab, types 3, 4 and 5 get a larger frame: 165x154 dp with a 15 dp top
        // margin. Every other case gets 135x114 dp with an 18 dp top margin.
        val isHouse = currFr == "house"
        if (isHouse && manualInfo.typeId == 3 ||
            (isHouse && manualInfo.typeId == 4) ||
            (isHouse && manualInfo.typeId == 5)
        ) {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin =
                DisplayUtil.dip2px(context, 15f)
            params?.height =
                DisplayUtil.dip2px(context, 154f)
            params?.width =
                DisplayUtil.dip2px(context, 165f)
            view.layoutParams = params
        } else {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin =
                DisplayUtil.dip2px(context, 18f)
            params?.height =
                DisplayUtil.dip2px(context, 114f)
            params?.width =
                DisplayUtil.dip2px(context, 135f)
            view.layoutParams = params
        }
        view.requestLayout()
        view.setImageURI(manualInfo.manualImg)
    }

    /**
     * The image animation, both videos and the loading spinner all start together. resetView
     * undoes each of these steps.
     */
    private fun startAnimation() {
        animatorSet.start()
        val videoManualLightSpotId = view?.findViewById<AlphaVideo>(R.id.manual_light_spot_video)
        if (videoManualLightSpotId == null || videoManualLightSpotId.visibility != View.VISIBLE) {
            videoManualLightSpotId?.visibility = View.VISIBLE
        }
        val videoManualRingId = view?.findViewById<AlphaVideo>(R.id.manual_ring_video)
        if (videoManualRingId == null || videoManualRingId.visibility != View.VISIBLE) {
            videoManualRingId?.visibility = View.VISIBLE
        }
        lightRingVideo?.play()
        lightSpotVideo?.play()
        val loadingId = view?.findViewById<LottieAnimationView>(R.id.decor_loading)
        loadingId?.visibility = View.VISIBLE
        loadingId?.playAnimation()
    }

    fun changeBtnMaking(making: Boolean) {
        // Does nothing once the view is gone, so late callbacks after destroy are harmless here.
        view?.findViewById<Button>(R.id.decor_btn) ?: return
        if (making) {
            requireView().findViewById<Button>(R.id.decor_btn).text = "制作中"
        } else {
            requireView().findViewById<Button>(R.id.decor_btn).text = "开始制作"
        }
    }

    /**
     * Runs the same checks as judge but only sets the button state, without toasts, so it can run
     * on every selection and refresh.
     */
    private fun checkBtnStatus() {
        if (manualInfo?.materialInfos.isNullOrEmpty()) {
            setBtnStatus(false)
            return
        }
        for (item in manualInfo!!.materialInfos) {
            val num = getMaterialNumById(item.resId)
            if (num < item.needNum) {
                setBtnStatus(false)
                return
            }
        }
        if (LevelManager.level.toInt() < 4) {
            setBtnStatus(false)
            return
        }
        setBtnStatus(true)
    }

    private fun initUpListView() {
        view?.findViewById<RecyclerView>(R.id.manual_compose_list)?.adapter =
            ManualMaterialListAdapter(sContext, MaterialIdCallback(this))
        view?.findViewById<RecyclerView>(R.id.manual_compose_list)?.layoutManager =
            GridLayoutManager(context, 2)
        view?.findViewById<RecyclerView>(R.id.manual_compose_list)
            ?.addItemDecoration(UpListItemDecoration(this))
    }

    private fun initAnimation() {
        // Moves the image up 56 pixels over 1120 ms, then back to 0 over 760 ms, about 1.9 s in
        // total. translationY is in pixels, so the distance is not scaled by screen density.
        var topy = ObjectAnimator.ofFloat(
            requireView().findViewById<SimpleDraweeView>(R.id.manual_show_img),
            "translationY",
            *floatArrayOf(
                0.0f,
                -56f
            )
        ).setDuration(1120)
        var downy = ObjectAnimator.ofFloat(
            requireView().findViewById<SimpleDraweeView>(R.id.manual_show_img),
            "translationY", *floatArrayOf(
                -56f, 0.0f
            )
        ).setDuration(760)
        lightSpotVideo =
            AlphaVideoManager(requireView().findViewById<AlphaVideo>(R.id.manual_light_spot_video))
        lightRingVideo =
            AlphaVideoManager(requireView().findViewById<AlphaVideo>(R.id.manual_ring_video))
        lightSpotVideo?.createAlphaVideo("decor_light_spot.mp4", true)
        lightRingVideo?.createAlphaVideo("decor_ring_light.mp4", true)
        // Only the light-spot video gets a start listener; the ring video has none.
        lightSpotVideo?.setOnVideoStartedListener(VideoStartedHideListener(this))
        animatorSet.play(topy).before(downy)
    }

    /**
     * Adds one to the holdings of the manual at depotList[pageId], item index, and charges each of
     * its materials against materialIdMap. For example, if resId 12 holds 5 and needNum is 2, it
     * drops to 3. The material grid and button state are then refreshed from the new counts.
     */
    fun refreshManual() {
        depotList?.get(pageId)?.myBag?.manualInfos?.get(index)?.holdings =
            1 + depotList!![pageId].myBag!!.manualInfos!![index].holdings
        // The 99+ test reads the depotList entry just incremented, but the exact number shown
        // comes from manualInfo.
        if ((depotList?.get(pageId)?.myBag?.manualInfos?.get(index)?.holdings ?: 0) > 99) {
            view?.findViewById<TextView>(R.id.manual_count_number)?.text = String.format("%s", "99+")
        } else {
            view?.findViewById<TextView>(R.id.manual_count_number)?.text = String.format("%d", manualInfo?.holdings ?: 0)
        }
        if (depotList?.get(pageId)?.myBag?.manualInfos?.get(index)?.materialInfos.isNullOrEmpty()) {
            return
        }
        depotList?.get(pageId)?.myBag?.manualInfos?.get(index)?.materialInfos?.forEach {
            changeMateNumById(it.resId, it.needNum)
        }
        (requireView().findViewById<RecyclerView>(R.id.manual_compose_list).adapter as? ManualMaterialListAdapter)?.notifyDataSetChanged()
        checkBtnStatus()
    }

    /**
     * Switches to the empty state when depotList is null or empty, or when every depot's bag has
     * no manuals. For example, with 3 depots that are all empty, count reaches 3, matches the
     * size, and the empty state is shown.
     */
    fun checkList() {
        if (depotList.isNullOrEmpty()) {
            setNothing()
            return
        }
        var count = 0
        depotList?.forEachIndexed { _, depotInfoBean ->
            if (depotInfoBean.myBag?.manualInfos.isNullOrEmpty()) {
                count ++
            }
        }
        if (count == depotList!!.size) {
            setNothing()
        }
    }

    private fun setNothing() {
        view?.findViewById<Button>(R.id.decor_btn)?.visibility = View.INVISIBLE
        view?.findViewById<SimpleDraweeView>(R.id.decor_bg_tape)?.visibility = View.INVISIBLE
        view?.findViewById<SimpleDraweeView>(R.id.decor_bg_star)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.decor_nothing_desc)?.visibility = View.VISIBLE
        view?.findViewById<SimpleDraweeView>(R.id.decor_nothing)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.decor_nothing_desc)?.text = "暂时没有获得手册哦"

        //隐藏上层布局中除一个子view外的其他子view
        val layoutView =
            commonView.findViewById<FrameLayout>(R.id.decor_up_container).getChildAt(0) as ConstraintLayout
        for (i in 0 until layoutView.childCount) {
            val childView = layoutView.getChildAt(i)
            // Only the child whose id equals this literal keeps its visibility; every sibling is
            // hidden.
            if (childView.id != 2131297069) {
                childView.visibility = View.INVISIBLE
            }
        }
    }

    private fun resetView() {
        // Cancelling leaves the image partway through its move, so translationY is set back to 0
        // explicitly at the end.
        animatorSet.cancel()
        lightRingVideo?.stop()
        lightSpotVideo?.stop()
        view?.findViewById<LottieAnimationView>(R.id.decor_loading)?.cancelAnimation()
        view?.findViewById<LottieAnimationView>(R.id.decor_loading)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.manual_show_light)?.visibility = View.VISIBLE
        view?.findViewById<AlphaVideo>(R.id.manual_light_spot_video)?.visibility = View.GONE
        view?.findViewById<AlphaVideo>(R.id.manual_ring_video)?.visibility = View.GONE
        view?.findViewById<SimpleDraweeView>(R.id.manual_show_img)?.translationY = 0f
    }

    /**
     * Restores the button to its idle text and enabled state, then clears every animation started
     * by clickConfirm.
     */
    fun dealError() {
        changeBtnMaking(false)
        view?.findViewById<Button>(R.id.decor_btn)?.isEnabled = true
        resetView()
    }

    /**
     * Records, for each material resId, the inDepotNum from the first manual that lists it. Later
     * duplicates are ignored, so calling this again does not overwrite counts already reduced by
     * refreshManual. Depots with no manuals are skipped.
     */
    fun statisticMaterial() {
        if (depotList.isNullOrEmpty()) {
            return
        }
        depotList?.forEach {
            if (it.myBag?.manualInfos.isNullOrEmpty()) {
                return@forEach
            }
            it.myBag!!.manualInfos.forEach { item_it ->
                item_it.materialInfos.forEach { material_it ->
                    if (!materialIdMap.containsKey(material_it.resId)) {
                        materialIdMap[material_it.resId] = material_it.inDepotNum
                    }
                }
            }
        }
    }

    /**
     * Only ids already in the map are reduced, and unknown ids are ignored. ConcurrentHashMap
     * holds no null values, so the subtraction always uses the stored count.
     */
    private fun changeMateNumById(id: Int, num: Int) {
        if (materialIdMap.containsKey(id)) {
            materialIdMap[id] = (materialIdMap[id] ?: num) - num
        }
    }

    fun getMaterialNumById(id: Int): Int {
        return if (materialIdMap.containsKey(id)) {
            materialIdMap[id] ?: 0
        } else {
            0
        }
    }

    private fun getManualDataAsync() {
        val apiService = DuHttpManager.createAPIService<ManualService>(DuHostImpl.DuXiaoXiao, ManualService::class.java)
        // Each call makes its own scope on the main dispatcher, so the only handle for cancelling
        // it is the stored job.
        dataJob = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            loadManualData(apiService)
        }
    }

    private fun getManualResultAsync() {
        val apiService = DuHttpManager.createAPIService<ManualService>(DuHostImpl.DuXiaoXiao, ManualService::class.java)
        // Assigning resultJob replaces any earlier handle. Only the latest request is cancelled in
        // onDestroy.
        resultJob = CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            loadManualResult(apiService)
        }
    }

    suspend fun showResult(newGoods: DepotNewGoodsBean?) {
        withContext(Dispatchers.Main) {
            // This return leaves only the withContext block, so the success event below is still
            // sent when newGoods is null.
            newGoods ?: return@withContext
            try {
                // Any mask still showing is removed and destroyed first, so the container holds at
                // most one mask from this fragment.
                goodsMask?.let { maskView ->
                    commonView.findViewById<FrameLayout>(R.id.mask_container)
                        .removeView(maskView)
                    maskView.onDestroy()
                    goodsMask = null
                }
                goodsMask =
                    RandomCompositeMaskView(sContext as Activity, R.mipmap.ic_manual_make_success)
                goodsMask!!.callback = maskCallback

                commonView.findViewById<FrameLayout>(R.id.mask_container)
                    .also { container ->
                        container.visibility = View.VISIBLE
                        // resNum is forced to 1 before the single item is handed to the mask.
                        newGoods.resNum = 1
                        goodsMask!!.setNewData(listOf(newGoods))
                        container.addView(goodsMask)
                    }

                resetView()
            } catch (e: Exception) {
                AppLogger.e("BaseFragment", "new goods is error: " + e.message)
            }
        }
        // The event's source depends on whether the shared decoration page is currently "dress".
        val enterSource = if (DecorationFragment.curPage == "dress") {
            UbcManager.UBC_SOURCE_CLOAKROOM_FACTORY
        } else {
            UbcManager.UBC_SOURCE_HOME_FACTORY
        }
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_COMPOSE_SUCCESS, UbcManager.UBC_TYPE_SHOW,
            UbcManager.UBC_PAGE_MANUAL, null,
            null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD, enterSource
        )
    }

    private fun setResultToHome() {
        // Does nothing when no target fragment is set. Otherwise it delivers RESULT_OK with an
        // empty Intent under the stored request code.
        val fr = targetFragment
        if (fr != null) {
            val data = Intent()
            fr.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        }
    }

    companion object {
        const val CODE_REQUEST_MANUAL = 23
        /**
         * The fragment is built with an empty Bundle, so it needs no arguments and loads its data
         * in onViewCreated.
         */
        fun buildIntent(): DuIntent {
            return DuIntent(ManualCompositeFragment::class.java, Bundle())
        }
    }

}
