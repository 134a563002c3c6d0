/*
 * Runs the mall screen. It puts a MallLayout inside the inflated root view and reads the entry
 * arguments. It routes the layout's callbacks to a lazily built MallPresenter for loading tabs and
 * lists and for buying and selling. It also implements IMallLayout, so the presenter's results
 * flow back into the layout. currentMallStatus, requestModel, popupManager, mallShareView and
 * hasTrade are shared between the callbacks, the presenter results and back handling. Back presses
 * close the share view, then the layout, then the popup, and finally pop the fragment, reporting
 * RESULT_OK to the target fragment if a trade succeeded.
 */
package com.baidu.voice.assistant.ui.mall

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.CoroutineFragment
import com.baidu.voice.assistant.ui.mall.component.BuyAndSellPopWindows
import com.baidu.voice.assistant.ui.mall.component.MallLayout
import com.baidu.voice.assistant.ui.mall.component.MallObtainFragment
import com.baidu.voice.assistant.ui.mall.component.MallShareView
import com.baidu.voice.assistant.ui.mall.data.MallDataCacheManager
import com.baidu.voice.assistant.ui.mall.data.MallPresenter
import com.baidu.voice.assistant.ui.mall.message.MallMsgManager
import com.baidu.voice.assistant.ui.mall.message.MallResponse
import com.baidu.voice.assistant.ui.mall.message.ResponseType
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.MainTab
import com.baidu.voice.assistant.ui.mall.model.RequestModel
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

/**
 * 商城首页
 */
class MallFragment : CoroutineFragment(), BackPressedConcerned, FragmentReShow, IMallLayout {

    /**
     * Assigned in onCreateView and replaced by the immersion wrapper when immersion is on; share
     * views and popups are attached to whatever view it holds, so it must be set before any of
     * them are shown.
     */
    private lateinit var rootView: FrameLayout
    /**
     * Created in onCreateView; every use goes through ?. so calls arriving without a layout do
     * nothing.
     */
    private var mallLayout: MallLayout? = null
    /**
     * Holds the most recent buy or sell popup; each business click that opens a popup replaces it,
     * and back handling checks only this latest one.
     */
    private var popupManager: BuyAndSellPopWindows? = null
    /**
     * Set true by buySuccess and saleSuccess and never cleared here; onBackPressedCompat reads it
     * to decide whether to send RESULT_OK to the target fragment.
     */
    private var hasTrade = false
    /**
     * Created on demand by addShareView and set to null by hideShareView, so a non-null value
     * means a share view was added and not yet hidden.
     */
    private var mallShareView: MallShareView? = null
    /**
     * Built on first use with the fragment scope and this fragment as the IMallLayout that
     * receives load and trade results.
     */
    private val mallPresenter: MallPresenter by lazy {
        MallPresenter(
            mViewModelScope,
            this
        )
    }
    /**
     * Compared in this class against MallStatus.BUY and the literal "sale"; updated when the
     * layout switches tabs and used to tag every logged event.
     */
    private var currentMallStatus = MallStatus.BUY
    private var currentMallPageSource = MallPageSource.SOURCE_HOME
    /**
     * The three target ids start at "" and -1, are overwritten from arguments in onViewCreated,
     * and are passed to the first main-tab request.
     */
    private var targetMainTabId = ""
    private var targetSubTabId = -1
    private var targetGoodsId = -1
    /**
     * Records the last load request so requestRetry can repeat it: type 1 means main tabs plus
     * list, type 2 means the list of one main tab at chooseMainTabIndex.
     */
    private var requestModel = RequestModel()

    companion object {
        // Bundle keys shared by buildIntent and onViewCreated; both sides must use the same key
        // and default for each value.
        const val KEY_PAGE_SOURCE = "PAGE_SOURCE"
        const val KEY_MALL_STATUS = "MALL_STATUS"
        const val KEY_TARGET_MAINTAB_ID = "TARGET_MAINTAB_ID"
        const val KEY_TARGET_SUBTAB_ID = "TARGET_SUBTAB_ID"
        const val KEY_TARGET_GOODS_ID = "TARGET_GOODS_ID"

        const val REQUEST_CODE = 13

        /**
         * 构建商城页面 INTENT
         */
        fun buildIntent(
            pageSource: String = MallPageSource.SOURCE_HOME,
            mallStatus: String = MallStatus.BUY,
            targetMainTabId: String = "",
            targetSubTabId: Int = -1,
            targetGoodsId: Int = -1
        ): DuIntent {
            // Every parameter is stored in the bundle, so buildIntent() with no arguments yields
            // SOURCE_HOME, BUY, "", -1 and -1, the same values onViewCreated falls back to.
            val bundle = Bundle()
            bundle.putString(KEY_PAGE_SOURCE, pageSource)
            bundle.putString(KEY_MALL_STATUS, mallStatus)
            bundle.putString(KEY_TARGET_MAINTAB_ID, targetMainTabId)
            bundle.putInt(KEY_TARGET_SUBTAB_ID, targetSubTabId)
            bundle.putInt(KEY_TARGET_GOODS_ID, targetGoodsId)
            val intent = DuIntent(MallFragment::class.java, bundle)
            intent.setHidePrevious(false)
            intent.setEnterAnim(true)
            return intent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated with attachToRoot false and cast, so the layout's root must be a FrameLayout or
        // this throws ClassCastException.
        rootView =
            inflater.inflate(
                R.layout.fragment_mall,
                container,
                false
            ) as FrameLayout
        // A clickable root consumes touches that no child handles, so they do not pass through to
        // views underneath.
        rootView.isClickable = true

        mallLayout = MallLayout(sContext)
        rootView.addView(mallLayout)

        // initImmersion may return a different view; rootView then points at that returned view,
        // which must also be a FrameLayout.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView) as FrameLayout
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys fall back to the same defaults as buildIntent; with no arguments at all,
        // the field initial values stay.
        arguments?.let {
            currentMallPageSource = it.getString(KEY_PAGE_SOURCE, MallPageSource.SOURCE_HOME)
            currentMallStatus = it.getString(KEY_MALL_STATUS, MallStatus.BUY)
            targetMainTabId = it.getString(KEY_TARGET_MAINTAB_ID, "")
            targetSubTabId = it.getInt(KEY_TARGET_SUBTAB_ID, -1)
            targetGoodsId = it.getInt(KEY_TARGET_GOODS_ID, -1)
        }

        // Layout events either go to the presenter (loads, retries, trades) or are only logged
        // through MallUbcManager.
        mallLayout?.mallLayoutCallBack = object : MallLayout.MallLayoutCallBack {
            override fun back() {
                onBackPressedCompat()
                MallUbcManager.clickEvent(
                    "back",
                    currentMallStatus
                )
            }

            // The click is logged with the status before the switch; for example, switching from
            // buy to sale logs "sale_tab" tagged BUY, and only then is currentMallStatus updated.
            override fun updateMallStatus(mallStatus: String) {
                when (mallStatus) {
                    // 购买状态
                    MallStatus.BUY -> MallUbcManager.clickEvent(
                        "buy_tab",
                        currentMallStatus
                    )
                    // 售卖状态
                    "sale" -> MallUbcManager.clickEvent(
                        "sale_tab",
                        currentMallStatus
                    )
                }
                currentMallStatus = mallStatus
            }

            override fun onBusinessClick(
                mallStatus: String,
                goodsModel: GoodsModel,
                totalCoin: Int
            ) {
                // In buy mode a popup opens only if MallUtils.checkEnoughCoin passes, otherwise a
                // toast appears. Sale mode always opens a popup, passing "sell" as its type. Both
                // paths log the window-show event, even when no buy popup was created.
                when (mallStatus) {
                    // 购买状态
                    MallStatus.BUY -> {
                        if (MallUtils.checkEnoughCoin(goodsModel, totalCoin)) {
                            popupManager = BuyAndSellPopWindows(
                                sContext,
                                rootView,
                                goodsModel,
                                object : BuyAndSellPopWindows.BuyAndSellCallback {
                                    override fun processResult(newModel: GoodsModel) {
                                        // 购买弹窗提交
                                        buy(newModel)
                                        MallUbcManager.clickEvent(
                                            "buy_confirm",
                                            currentMallStatus
                                        )
                                    }
                                }, MallStatus.BUY
                            )
                        } else {
                            // Toast text tells the user they lack enough stars and should go earn
                            // more.
                            UniversalToast.showToast(sContext, "星星不够，快去赚些星星吧~", Toast.LENGTH_SHORT)
                        }
                        MallUbcManager.windowShowEvent(
                            "buy_confirm",
                            goodsModel.resName,
                            MallStatus.BUY
                        )
                    }
                    // 售卖状态
                    "sale" -> {
                        popupManager = BuyAndSellPopWindows(
                            sContext,
                            rootView,
                            goodsModel,
                            object : BuyAndSellPopWindows.BuyAndSellCallback {
                                override fun processResult(newGoods: GoodsModel) {
                                    // 售卖弹窗提交
                                    sale(newGoods)
                                    MallUbcManager.clickEvent(
                                        "buy_confirm",
                                        currentMallStatus
                                    )
                                }
                            }, "sell"
                        )
                        MallUbcManager.windowShowEvent(
                            "buy_confirm",
                            goodsModel.resName,
                            "sale"
                        )
                    }
                }
                // Logged for both statuses, after the mode-specific events.
                MallUbcManager.clickEvent("buy", mallStatus)
            }

            // Clears the failed-load indicator for the current status, then repeats whatever
            // requestModel last recorded.
            override fun retry(mallLoadStatus: String) {
                hideLoadStatus(mallLoadStatus, currentMallStatus)
                requestRetry()
            }

            override fun getMainTabAndList(mallStatus: String) {
                // Requests only when the cache has nothing for this status; a cached status just
                // re-syncs the selected goods, with no network call and no change to requestModel.
                if (!MallDataCacheManager.hasCache(mallStatus)) {
                    mallLayout?.goodsShowLayout?.showLoading(mallStatus)
                    mallPresenter.getMainTabAndList(
                        targetMainTabId,
                        mallStatus,
                        targetSubTabId,
                        targetGoodsId
                    )
                    requestModel = RequestModel(
                        1,
                        targetMainTabId,
                        mallStatus
                    )
                } else {
                    mallLayout?.syncCurSelectGoodsInfo(mallStatus)
                }
            }

            override fun getMainTabPage(mainTab: MainTab) {
                val isMainTabExist = MallDataCacheManager.mainTabIsExist(mainTab, currentMallStatus)
                val mainPageIsEmpty =
                    MallDataCacheManager.mainPageIsEmpty(mainTab, currentMallStatus)
                // Loads only when the tab is known to the cache and its page is still empty; an
                // unknown tab or an already filled page returns without showing loading.
                if (!isMainTabExist || !mainPageIsEmpty) {
                    return
                }
                mallLayout?.goodsShowLayout?.showLoading(currentMallStatus)
                val chooseMainTabIndex =
                    MallDataCacheManager.getMainTabIndex(mainTab, currentMallStatus)
                mallPresenter.getList(
                    mainTab.type,
                    chooseMainTabIndex,
                    currentMallStatus
                )
                // Stored after the request is issued so a retry for this tab reuses the same type
                // and index.
                requestModel = RequestModel(
                    2,
                    mainTab.type,
                    currentMallStatus,
                    chooseMainTabIndex
                )
            }

            override fun mainTabClick(mainTab: MainTab) {
                MallUbcManager.clickEvent(
                    "parent_tab",
                    currentMallStatus,
                    "parent_tab_name",
                    mainTab.typeName
                )
            }

            override fun subTabClick(subTab: SubTab) {
                MallUbcManager.clickEvent(
                    "children_tab",
                    currentMallStatus,
                    "children_tab_name",
                    subTab.typeName
                )
            }

            override fun goodsImgClick() {
                MallUbcManager.clickEvent(
                    "goods_headimg",
                    currentMallStatus
                )
            }

            override fun coinNumClick() {
                MallUbcManager.clickEvent(
                    "star",
                    currentMallStatus
                )
            }

            override fun onGoodsClick(goodsModel: GoodsModel, position: Int, isReal: Boolean) {
                // Only goods whose isReal flag is true are logged.
                if (isReal) {
                    MallUbcManager.clickEvent(
                        "goods",
                        currentMallStatus,
                        "goods_name",
                        goodsModel.resName
                    )
                }
            }
        }

        // 首次进入
        mallLayout?.actionBar?.updateSwitchStatus(currentMallStatus)
        // Loading is shown for the initial status until presenter results or a load-status change
        // replace it.
        mallLayout?.goodsShowLayout?.showLoading(currentMallStatus)

        // 记录用户进入商城页
        MallUbcManager.enterEvent(
            currentMallStatus,
            currentMallPageSource,
            targetMainTabId
        )


    }

    /**
     * 添加分享界面，显示分享界面
     */
    fun addShareView(goodsBitmap: Bitmap?, goodsSize: Int?) {
        // A share view that already exists is detached and reused; otherwise a new one is created.
        // Either way it is then added last, so it sits above the other children of rootView.
        mallShareView?.let {
            rootView.removeView(it)
        } ?: run {
            mallShareView = MallShareView(sContext)
        }
        mallShareView?.let {
            rootView.addView(it)
            it.show(goodsBitmap, goodsSize)
        }
    }

    /**
     * 关闭及移除分享界面
     */
    fun hideShareView() {
        // The reference is dropped after close, so the next addShareView builds a fresh view.
        mallShareView?.close()
        mallShareView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // MallDataCacheManager is shared state, so clearing it here stops cached tabs from
        // outliving this fragment.
        MallDataCacheManager.clear()
        UniversalToast.cancelToast()
    }

    override fun applyImmersion() {
        mImmersionHelper?.let {
            it.setImmersion(R.color.mall_bg)
        }
    }

    /**
     * 返回键事件优先级
     * 分享界面：有值且未关闭则优先消耗掉，进行关闭
     * 其次交给 mallLayout 消耗
     * popupManager 不为空，且 isShow 消耗，进行收纳
     * 历史交易过后，需要对底层页面进行刷新
     */
    override fun onBackPressedCompat(): Boolean {
        // Share View 优先消耗
        mallShareView?.let {
            // isCose is checked as named; while it is false, the share view takes the back press.
            if (!it.isCose) {
                hideShareView()
                return true
            }
        }
        // 商城内容展示优先消耗
        mallLayout?.let {
            if (it.onBackPressed()) return true
        }
        // 购买 popup 最后消耗
        popupManager?.let {
            // isShow is read once, before exitAnim runs, so the return decision uses the state
            // from before the animation started.
            val isShow = it.isShow
            if (isShow) it.exitAnim()
            if (isShow) return true
        }
        // 交易过后返回底层页面，需要刷新
        if (hasTrade) {
            // The target fragment gets RESULT_OK with no data only if at least one trade succeeded
            // during this visit.
            targetFragment?.onActivityResult(
                this.targetRequestCode,
                Activity.RESULT_OK,
                null
            )
        }
        // Once nothing else consumes the press, the fragment always pops itself and reports the
        // press as handled.
        popSelf()
        return true
    }

    override fun showLoadStatus(mallLoadStatus: String, mallStatus: String) {
        mallLayout?.showLoadStatus(mallLoadStatus, mallStatus)
    }

    override fun hideLoadStatus(mallLoadStatus: String, mallStatus: String) {
        mallLayout?.hideLoadStatus(mallLoadStatus, mallStatus)
    }

    override fun showMainTabAndList(
        mainTabList: List<MainTab>,
        mainPageList: List<LinkedHashMap<SubTab, SubTabItem>>,
        chooseMainTabIndex: Int,
        totalCoin: Int,
        mallStatus: String
    ) {
        // The coin total from the same response updates the action bar along with the tabs and
        // list.
        mallLayout?.showMainTabAndList(mainTabList, mainPageList, chooseMainTabIndex, mallStatus)
        mallLayout?.actionBar?.updateGoldNum(totalCoin)
    }

    override fun showList(
        mainPageItem: LinkedHashMap<SubTab, SubTabItem>,
        chooseMainTabIndex: Int,
        mallStatus: String
    ) {
        mallLayout?.showList(mainPageItem, chooseMainTabIndex, mallStatus)
    }

    override fun buySuccess(
        resInfos: List<ResInfo>,
        totalCoin: Int,
        goodsModel: GoodsModel
    ) {
        // Coins are refreshed first, then the goods list and the current selection, before the
        // result screen opens on the top host activity.
        mallLayout?.actionBar?.updateGoldNum(totalCoin)

        mallLayout?.updateGoodsInfo(resInfos)
        mallLayout?.syncCurSelectGoodsInfo(currentMallStatus)

        // Falls back to an empty name when the cache has no name for the goods' main type.
        val mainTabName =
            MallDataCacheManager.getMainTabName(goodsModel.mainTypeId, currentMallStatus)
                ?: ""
        // 打开交易结果界面
        DuRouter.open(
            ActivityStack.getTopHostActivity() as Context,
            MallObtainFragment.buildIntent(
                resInfos,
                object : MallObtainFragment.ScreenshotCallBack {
                    override fun screenshot(bitmap: Bitmap?, size: Int?) {
                        addShareView(bitmap, size)
                        MallUbcManager.clickEvent(
                            "share", currentMallStatus
                        )
                    }

                    override fun confirm() {
                        MallUbcManager.clickEvent(
                            "result_confirm", currentMallStatus
                        )
                    }

                    // The callback is passed as a Parcelable but writes no fields.
                    override fun describeContents(): Int = 0

                    override fun writeToParcel(dest: Parcel?, flags: Int) {

                    }
                },
                MallStatus.BUY,
                mainTabName,
                goodsModel
                    .store
                    .cardInfo
                    .giftPackInfo
                    ?.animName ?: ""
            )
        )
        MallUbcManager.windowShowEvent(
            "buy_result",
            goodsModel.resName,
            MallStatus.BUY
        )

        // Marks that back navigation should report a trade.
        hasTrade = true

        // Observers get the obtained resources as a buy success.
        val response = MallResponse(ResponseType.BUY_SUCCESS, resInfos)
        MallMsgManager.notifyObserverMsgChanged(response)
    }

    override fun buyFail(failInfo: String) {
        if (failInfo.isNotBlank()) {
            UniversalToast.showToast(sContext, failInfo, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Matches buySuccess in updating coins, goods, selection and the result screen. It differs in
     * passing obtainCoin and the literal "sell" with empty strings, and in not notifying
     * MallMsgManager observers.
     */
    override fun saleSuccess(
        resInfos: List<ResInfo>,
        totalCoin: Int,
        obtainCoin: Int,
        goodsModel: GoodsModel
    ) {
        // 更新金币数量
        mallLayout?.actionBar?.updateGoldNum(totalCoin)

        // 更新当前列表数据，并更新出售数量
        mallLayout?.updateGoodsInfo(resInfos)
        mallLayout?.syncCurSelectGoodsInfo(currentMallStatus)

        // 打开交易结果界面
        DuRouter.open(
            ActivityStack.getTopHostActivity() as Context,
            MallObtainFragment.buildIntent(
                resInfos, object : MallObtainFragment.ScreenshotCallBack {
                    // Screenshot is ignored for sale results, so no share view is added from this
                    // screen.
                    override fun screenshot(bitmap: Bitmap?, number: Int?) {

                    }

                    override fun confirm() {
                        MallUbcManager.clickEvent(
                            "result_confirm",
                            currentMallStatus
                        )
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel?, flags: Int) {

                    }
                },
                "sell", "", "", obtainCoin
            )
        )
        MallUbcManager.windowShowEvent("buy_result", goodsModel.resName, "sale")
        hasTrade = true
    }

    override fun saleFail(failInfo: String) {
        if (failInfo.isNotBlank()) {
            UniversalToast.showToast(sContext, failInfo, Toast.LENGTH_SHORT)
        }
    }

    fun buy(goodsModel: GoodsModel) {
        mallPresenter.buy(goodsModel)
    }

    fun sale(goodsModel: GoodsModel) {
        mallPresenter.sale(goodsModel)
    }

    /**
     * Type 1 repeats the main-tab request with only the tab id and status, without the sub-tab and
     * goods targets of the first request; any other type repeats getList with the saved index.
     */
    fun requestRetry() {
        // 重试获取主 tab
        if (requestModel.type == 1) {
            mallPresenter.getMainTabAndList(requestModel.targetMainTab, requestModel.mallStatus)
        } else { // 重试获取分类 tab
            mallPresenter.getList(
                requestModel.targetMainTab,
                requestModel.chooseMainTabIndex,
                requestModel.mallStatus
            )
        }
    }

    override fun onFragmentDisplaying(isDisplaying: Boolean) {
        super.onFragmentDisplaying(isDisplaying)
        // While the mall is visible, the scene timer is cancelled and any TTS playback stops; when
        // the mall is hidden, the timer starts again.
        if (isDisplaying) {
            ModelSceneTimer.cancelTimer()
            TtsManager.getInstance().stop()
        } else {
            ModelSceneTimer.startTimer()
        }
    }

    /**
     * Returning true lets FragmentReShow handling show this fragment again instead of treating it
     * as finished.
     */
    override fun enableReShow(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
