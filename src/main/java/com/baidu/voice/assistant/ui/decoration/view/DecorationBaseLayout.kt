/*
 * Abstract RelativeLayout that runs a decoration and dress-up screen. On construction it inflates
 * the subclass layout, wires the top bar, error view, title tabs and workshop button, and requests
 * depot data for the current space and fr while a loading animation plays. JSON messages reach
 * handleHouseData, which dispatches them by "act_name" to the decorate, make, split-info and save
 * handlers; these update DepotDressDataManager and rebuild the titles and ViewPager on the UI
 * thread. Tab changes go through setMyCurrSelect, which keeps the titles, pager, up-select view,
 * the manager's current ids and the model camera in step. Goods callbacks from the adapter load
 * model parts, drive basic and extended model downloads through a static load state, and open the
 * compose, decompose, bubble and result-mask overlays.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelLoadManager
import com.baidu.voice.assistant.sdk.tts.ModelReplaceManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.ui.decoration.AnimationManager
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.decoration.WorkShopFragment
import com.baidu.voice.assistant.ui.decoration.bean.GoodsBean
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.decoration.bean.SuitBean
import com.baidu.voice.assistant.ui.decoration.compose.HomeCommonPopupWindow
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.DepotRecyclerAdapter
import com.baidu.voice.assistant.ui.decoration.controler.DepotViewpagerAdapter
import com.baidu.voice.assistant.ui.tts.TtsModelView
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader
import com.baidu.voice.assistant.utils.update.UpdateManager

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * The abstract hooks are called from this base class's init block, before any subclass property
 * initializers have run, so implementations must not rely on their own initialized fields.
 * Subclasses supply the layout, the title view factory, the initial space and fr, and the space
 * and up-select views.
 */
abstract class DecorationBaseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    AssistantBasicModelUpdate.Companion.AssistantBasicModelCallback,
    ModelLoadManager.LoadModelCallBack, DepotRecyclerAdapter.GoodsClickCallback,
    DecorationErrorLayout.ErrorBtnOnClick {

    open var TAG = "DecorationBaseLayout"

    /**
     * Values matched against the message's "act_name" field in handleHouseData; any other value is
     * ignored.
     */
    private val ACT_DECORATE = "decorate"
    private val ACT_MAKE = "make"
    private val ACT_SAVE = "save"
    private val ACT_SPLIT_INFO = "split_info"

    /**
     * Passed with currFr to every data request and dot call. changeSpace replaces it, and
     * initSpaceAndFr may set it before the first request.
     */
    var currSpaceId: String = "1"
    /**
     * Selects which title and depot lists are used. tabSelect does nothing for "house", and
     * addComposeObtainItemMask picks the clothes page only for "dress".
     */
    var currFr: String = "house"

    abstract fun getLayoutId(): Int

    abstract fun createTitleView(): HouseTitleBaseView

    abstract fun initSpaceAndFr()

    abstract fun initSpaceBtnView()

    abstract fun initUpSelectView()

    /**
     * Receives the basic model download as a fraction from 0 to 1, computed in
     * downloadBasicProgress.
     */
    interface ModelDownloadProgress {
        fun downloadProgress(progress: Double)
    }

    /**
     * back(true) is called on the UI thread after a save message is handled.
     */
    interface DecorationViewCallback {
        fun back(isSave: Boolean)
    }

    /**
     * Index into the title list for currFr. Several methods read that list at this index with
     * non-null assertions, so it must stay in range of a loaded list.
     */
    var currSelect = 0
        set(value) {
            field = value
        }
    /**
     * Compose popup. compositeGoods checks it so a second compose is ignored while one is showing,
     * and onBackPressed closes it first.
     */
    var homeCommonPopupWindow: HomeCommonPopupWindow? = null
    /**
     * Filled by addDownloadListener. Each entry gets every basic download progress update; null
     * entries are skipped by the safe call.
     */
    private var downloadListeners = ArrayList<ModelDownloadProgress?>()
    /**
     * inflate with this as the root returns the root itself, so this field refers to this same
     * layout, and overlays added to it cover the whole view.
     */
    lateinit var decorationLayout: RelativeLayout
    var viewPagerAdapter: DepotViewpagerAdapter? = null
    /**
     * Kept so initListView can remove the previous listener before adding a new one. Otherwise
     * every data reload would leave another listener attached to the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    var isExit: Boolean = false

    var preScrollOffset: Float = 0.0f

    var scrollStatus: Int = 0

    /**
     * Holds only the most recently created result mask; removeObtainItemMask and onBackPressed act
     * on this one.
     */
    var obtainItemMaskView: ObtainItemMaskView? = null

    private var longPressPopupWindow: HouseLongPressPopupWindow? = null

    private var workShopPopupWindow: HouseWorkShopPopupWindow? = null

    /**
     * While true, showBubble does not open the long-press bubble.
     */
    var popDismissJust: Boolean = false

    var mutexTipView: View? = null
    var mutexTipTextView: TextView? = null

    private var ttsWebview: TtsModelView? = null

    var mDecorationViewCallback: DecorationViewCallback? = null

    var modelInfoManager: ModelInfoManager? = null

    /**
     * Order matters here. The layout must be inflated first because every later step uses
     * findViewById. initSpaceAndFr must run before the dot info and data request, which read
     * currFr and currSpaceId. The title view is built now from whatever data is cached, and
     * rebuilt when decorate data arrives.
     */
    init {
        decorationLayout =
            LayoutInflater.from(context).inflate(getLayoutId(), this) as RelativeLayout
        decorationLayout.isClickable = false
        // Reads the first attribute of the TopBar styleable as the background color, falling back
        // to 0, which is fully transparent.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar)
        decorationLayout.setBackgroundColor(typedArray.getColor(0, 0))
        typedArray.recycle()
        isExit = false
        // Cached once at construction from the TTS view controller.
        ttsWebview = TtsViewControler.getTtsModelView()
        initSpaceAndFr()
        DepotDressDataManager.get().initListDotInfo(currFr, currSpaceId)
        initTopBar()
        initErrorView()
        initUpSelectView()
        initTitleView()
        // The loading view is shown before the data request is started.
        showLoadingView()
        getDecorateData()
        initSpaceBtnView()

        // Workshop button click opens the workshop popup through WorkShopBtnClickListener.
        initWorkShopBtnView()

        initTopbarMargin()
        // Must come last so the callback holds a fully set-up layout.
        initMutexInfosCB()
    }

    private fun initMutexInfosCB() {
        // The callback lives in a static field of ModelReplaceManager, so the most recently
        // constructed layout replaces any earlier one.
        ModelReplaceManager.mutexInfosCallBack = MutexInfosCallback(this)
    }

    // Switches to another space, reloads its data and selects the first tab
    fun changeSpace(spaceId: String) {
        AppLogger.i(TAG, "changeSpace is $spaceId")
        currSpaceId = spaceId

        // The request is asynchronous, so the tab reset below still reads the title list already
        // cached for currFr.
        getDecorateData()
        // This throws if no title list is cached for currFr, because setMyCurrSelect asserts the
        // list is non-null.
        setMyCurrSelect(0)
    }

    /**
     * On a failed request the error view shows the data error, posted to the UI thread. Without a network,
     * the error view is shown at once with the network message.
     */
    fun getDecorateData() {
        if (NetWorkUtils.isNetworkConnected(context)) {
            // Only starts the request. The result goes to GetDecorateDataLambda, built with this
            // layout.
            DepotDressDataManager.get()
                .requestDecorate(currSpaceId, currFr, GetDecorateDataLambda(this))
        } else {
            showErrorView()
            val decorationErrorLayout =
                findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)
            decorationErrorLayout?.showNetError()
        }
    }

    /**
     * The loading container stays visible as a backdrop while its animation is hidden and
     * cancelled, and then the error view is shown.
     */
    fun showErrorView() {
        val loadingLayout = findViewById<RelativeLayout>(R.id.decoration_list_loading_container)
        loadingLayout?.visibility = View.VISIBLE
        val loadingView = findViewById<LottieAnimationView>(R.id.decoration_list_loading_view)
        loadingView?.visibility = View.GONE
        val loadingView1 = findViewById<LottieAnimationView>(R.id.decoration_list_loading_view)
        loadingView1?.cancelAnimation()

        val errorView =
            findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)
        errorView?.visibility = View.VISIBLE
    }


    /**
     * Rebuilds the tab strip from the title type ids of currFr. If the list is null or empty it
     * returns before clearing, so existing titles stay.
     */
    fun initTitleView() {
        if (DepotDressDataManager.get().getTitleInfoList(currFr).isNullOrEmpty()) return

        val titleContainer = findViewById<LinearLayout>(R.id.decoration_title_container)
        titleContainer.removeAllViews()
        for (i in 0 until DepotDressDataManager.get().getTitleInfoList(currFr)!!.size) {
            val typeId = DepotDressDataManager.get().getTitleInfoList(currFr)!![i]
            val houseTitle = createTitleView()

            houseTitle.setTitleById(typeId)
            // The selected tab is drawn bold at full color, and its dot is cleared in the manager
            // before the dot check below. The dot state of the selected tab therefore reflects the
            // manager after hiding.
            if (i == currSelect) {
                houseTitle.setTextBold(true)
                houseTitle.setSelectColor(1f)
                DepotDressDataManager.get().hideDotById(
                    DepotDressDataManager.get().getTitleInfoList(currFr)!![currSelect],
                    currFr, currSpaceId
                )
            } else {
                houseTitle.setTextBold(false)
                houseTitle.setSelectColor(0f)
            }
            if (DepotDressDataManager.get().getNeedShowDotById(typeId)) {
                houseTitle.setDotVisible(View.VISIBLE)
            } else {
                houseTitle.setDotVisible(View.GONE)
            }
            // Each title knows its own index, so a click can select the matching page.
            houseTitle.setOnClickListener(TitleClickListener(this, i))
            titleContainer.addView(houseTitle)
        }
    }

    /**
     * Needs both a title list and depot data. If either is missing, the loading view stays up and
     * no adapter is set.
     */
    fun initListView() {
        if (DepotDressDataManager.get().getTitleInfoList(currFr).isNullOrEmpty()) return
        if (DepotDressDataManager.get().depotInfoList.isNullOrEmpty()) return

        findViewById<RelativeLayout>(R.id.decoration_list_loading_container)?.visibility =
            View.GONE
        findViewById<LottieAnimationView>(R.id.decoration_list_loading_view)?.cancelAnimation()
        // A new adapter is built on every call, so pages are recreated from the manager's current
        // data after each decorate message.
        viewPagerAdapter = DepotViewpagerAdapter(
            context,
            DepotDressDataManager.get().getTitleInfoList(currFr),
            this
        )
        findViewById<ViewPager>(R.id.decoration_list_view).adapter = viewPagerAdapter
        findViewById<ViewPager>(R.id.decoration_list_view).overScrollMode = View.OVER_SCROLL_NEVER
        pageChangeListener?.let {
            findViewById<ViewPager>(R.id.decoration_list_view).removeOnPageChangeListener(it)
        }
        val listener = ListPageChangeListener(this)
        pageChangeListener = listener
        findViewById<ViewPager>(R.id.decoration_list_view)
            .addOnPageChangeListener(listener)
        // Resets the selection to the first tab, and the next call updates the manager's current
        // tab and model ids to match it.
        currSelect = 0
        resetCurrTabNameGoodsName()
    }


    /**
     * Shows the loading container and starts the Lottie animation; initListView hides it again
     * once data has been bound.
     */
    private fun showLoadingView() {
        findViewById<RelativeLayout>(R.id.decoration_list_loading_container)?.visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(R.id.decoration_list_loading_view)?.visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(R.id.decoration_list_loading_view).playAnimation()
    }

    private fun initTopBar() {
        // decorationLayout is this layout, so this is the same lookup as findViewById on the view
        // itself.
        val topBar = decorationLayout.findViewById<DecorationTopBar>(R.id.topbar)
        topBar?.topBarCallback = TopBarCallbackListener(this)
    }

    private fun initErrorView() {
        val decorationErrorLayout =
            findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)
        // Registers this layout as the retry handler (see errorBtnOnClick) and hides the error
        // view until a failure occurs.
        decorationErrorLayout?.setErrorBtnOnClick(this)
        findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)?.visibility = View.GONE
    }

    // Places the top bar below the status bar
    private fun initTopbarMargin() {
        // Falls back to 18dp when the system status bar height resource is missing. The final top
        // margin is that height plus 8dp; for example, at density 3 with a 72px status bar, the
        // margin is 72 + 24 = 96px.
        val scale = resources.displayMetrics.density
        var top = (18 * scale).toInt()
        val resourceId = context?.resources?.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != null && resourceId > 0) {
            resources?.let { top = it.getDimensionPixelSize(resourceId) }
        }
        val params: ViewGroup.MarginLayoutParams =
            findViewById<DecorationTopBar>(R.id.topbar).layoutParams as ViewGroup.MarginLayoutParams

        params.setMargins(0, top + (8 * scale).toInt(), 0, 0)
        findViewById<DecorationTopBar>(R.id.topbar).layoutParams = params
    }

    /**
     * currSelect is set first because resetCurrTabNameGoodsName, tabSelect and the dot call all
     * read it. The pager jumps without smooth scrolling. pos must be a valid index into the title
     * list for currFr.
     */
    fun setMyCurrSelect(pos: Int) {
        currSelect = pos

        resetCurrTabNameGoodsName()
        setCurrentTitle(pos)
        findViewById<ViewPager>(R.id.decoration_list_view)?.setCurrentItem(pos, false)

        resetCurrTabNameGoodsName()
        val titleScrollView = findViewById<HouseTitleScrollView>(R.id.decoration_title_scroll)
        titleScrollView?.setCurrSelect(pos)

        tabSelect(currSelect)
        DepotDressDataManager.get()
            .hideDotById(
                DepotDressDataManager.get().getTitleInfoList(currFr)!!.get(currSelect),
                currFr,
                currSpaceId
            )
    }

    // Whether the model is currently shown in full-screen viewport
    private var modelIsFull: Boolean = false

    /**
     * Walks every child of the title container. Children that are not HouseTitleBaseView are
     * skipped by the safe cast, but the up-select view is still updated for each index, with 1f
     * for pos and 0f for the rest.
     */
    fun setCurrentTitle(pos: Int) {
        val count = findViewById<LinearLayout>(R.id.decoration_title_container).childCount
        for (i in 0 until count) {
            val listDot = findViewById<LinearLayout>(R.id.decoration_title_container).getChildAt(i)
                as? HouseTitleBaseView

            if (i == pos) {
                listDot?.setTextBold(true)
                listDot?.setSelectColor(1f)
                listDot?.setDotVisible(View.GONE)
                findViewById<DecorationUpSelectView>(R.id.decoration_up_select)?.setSelect(
                    i,
                    1f
                )
            } else {
                listDot?.setTextBold(false)
                listDot?.setSelectColor(0f)
                findViewById<DecorationUpSelectView>(R.id.decoration_up_select)?.setSelect(
                    i,
                    0f
                )
            }
        }
    }


    /**
     * For fr values other than "house", sets the model camera for the tab's depot bean and returns
     * silently if there is none. For example, moving from a full tab to a normal one sends
     * maxScaleHeight once; moving between two full tabs sends nothing.
     */
    fun tabSelect(selectPos: Int) {
        if (currFr == "house") return

        val depotBean = DepotDressDataManager.get().getDepotBeanByPos(selectPos, currFr) ?: return
        if (depotBean.isFull && !modelIsFull) {
            modelIsFull = true
            TtsManager.getInstance().unityCameraViewPort("0")
        } else if (!depotBean.isFull && modelIsFull) {
            modelIsFull = false
            TtsManager.getInstance().unityCameraViewPort(AnimationManager.maxScaleHeight.toString())
        }
        // Depth 0, 1 and 2 choose a scene switch. A null or any other depth leaves the model size
        // as it is, but the natural state is still set below.
        val depth: Int? = depotBean.modelDepth
        when (depth) {
            0 -> {
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
            }
            1 -> {
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
            }
            2 -> {
                TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.CLOSE_UP)
            }
            else -> {
            }
        }
        TtsManager.getInstance().setNaturalState()
    }

    // Dispatches a data message by its "act_name"
    fun handleHouseData(data: String?) {
        // A null or malformed string throws inside the try and is only logged. Each handler
        // receives the raw string and parses it again.
        try {
            val json = JSONObject(data)
            if (json.has("act_name")) {
                if (ACT_DECORATE == json.get("act_name")) {
                    handlerDecorateData(data)
                } else if (ACT_MAKE == json.get("act_name")) {
                    handlerMakeData(data)
                } else if (ACT_SPLIT_INFO == json.get("act_name")) {
                    handlerDecomposePullDate(data)
                } else if (ACT_SAVE == json.get("act_name")) {
                    handlerSaveData(data)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Builds a GoodsBean from "newResInfo"; missing fields become 0 or empty through the opt
     * calls, and modelInfo is set only when present. Without "newResInfo" nothing happens.
     * compositeSuccess runs only while a compose popup exists, because it takes that popup's
     * material list.
     */
    private fun handlerMakeData(data: String?) {
        if (data == null) return
        try {
            val jsonObject = JSONObject(data)
            val newResInfo = jsonObject.optJSONObject("newResInfo")
            if (newResInfo != null) {
                val goodsItem = GoodsBean()
                goodsItem.id = newResInfo.optInt("resId")
                goodsItem.name = newResInfo.optString("resName")
                goodsItem.num = newResInfo.optInt("resNum")
                goodsItem.quality = newResInfo.optString("quality")
                goodsItem.imgUrl = newResInfo.optString("resImg")
                goodsItem.typeId = newResInfo.optInt("typeId")
                val modelInfo = newResInfo.optJSONObject("modelInfo")
                if (modelInfo != null) {
                    goodsItem.modelInfo = ModelInfoBean()
                    goodsItem.modelInfo?.id = modelInfo.optInt("id")
                    goodsItem.modelInfo?.type = modelInfo.optInt("type")
                    goodsItem.modelInfo?.name = modelInfo.optString("name")
                }
                homeCommonPopupWindow?.let {
                    compositeSuccess(goodsItem, it.composeAdapter.materialList)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * A missing "splitInfo" array drops the message. A non-object element makes getJSONObject
     * throw, so the whole message is dropped. When no matching show bean exists, an empty one
     * carries the materials into the decompose popup.
     */
    fun handlerDecomposePullDate(data: String?) {
        if (data == null) return
        try {
            val jSONObject = JSONObject(data)
            val splitInfo = jSONObject.optJSONArray("splitInfo")
            if (splitInfo == null) return

            // resId and typeId together find the show bean the split info belongs to.
            val resId = jSONObject.optInt("resId")
            val typeId = jSONObject.optInt("typeId")
            jSONObject.optString("fr")
            val showBean = DepotDressDataManager.get().getCurrentHourceShowBean(typeId, resId)
                ?: HouseShowBean()

            val materials = ArrayList<MaterialBean>()

            // Each element becomes a MaterialBean; "showNum" is stored as needNum and
            // "resSmallImg" as the image.
            for (index in 0 until splitInfo.length()) {
                val resInfo = splitInfo.getJSONObject(index)
                if (resInfo == null) continue

                val materialBean = MaterialBean()
                materialBean.needResId = resInfo.optInt("resId")
                materialBean.name = resInfo.optString("resName")
                materialBean.needNum = resInfo.optInt("showNum")
                materialBean.imgUrl = resInfo.optString("resSmallImg")
                materialBean.quality = resInfo.optString("quality")
                materials.add(materialBean)
            }
            showBean.materialList = materials
            // The bean is wrapped so the runnable can reach it. The UI step needs the context to
            // be a MainActivity; otherwise the cast throws and the catch only logs it.
            val showBeanRef = Ref.ObjectRef<HouseShowBean>()
            showBeanRef.element = showBean
            (context as MainActivity).runOnUiThread(DecomposePullDateRunnable(showBeanRef, this, data))
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Stores the data synchronously, then posts the view work to this view's queue so titles are
     * rebuilt before the list, on the UI thread.
     */
    private fun handlerDecorateData(data: String?) {
        DepotDressDataManager.get().setDepotData(data, currFr, currSpaceId)
        this.post {
            findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)?.visibility =
                View.GONE
            initTitleView()
            initListView()
        }
    }

    /**
     * A null string is ignored. Otherwise the data is parsed as a SuitBean and the owner is told
     * to go back with isSave set to true.
     */
    private fun handlerSaveData(data: String?) {
        if (data != null) {
            val suitBean = GsonUtils.fromJson(data, SuitBean::class.java)
            val showBean = HouseShowBean.createShowBean(suitBean)
            (context as MainActivity).runOnUiThread {
                mDecorationViewCallback?.back(true)
            }
        }
    }

    /**
     * Adds the made goods with the materials through the manager, redraws the current page (page 0
     * if the pager is missing), then shows the result mask.
     */
    fun compositeSuccess(goodsItem: GoodsBean, materialList: List<MaterialBean>) {
        DepotDressDataManager.get().addGoods(goodsItem, materialList)
        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
        addComposeObtainItemMask(goodsItem)
    }

    /**
     * Same refresh as compositeSuccess but without a mask, and it passes true as the manager's
     * third argument.
     */
    fun addGoods(goodsItem: GoodsBean, materialList: List<MaterialBean>) {
        DepotDressDataManager.get().addGoods(goodsItem, materialList, true)

        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
    }

    fun deleteGoods(goodsItem: GoodsBean, materialList: List<GoodsBean>) {
        DepotDressDataManager.get().deleteGoods(goodsItem, materialList)

        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
    }

    /**
     * Loads the item's model element into the assistant first, then tells the adapter which page's
     * goods is now in use.
     */
    fun useGoodsNow(goodsItem: GoodsBean) {
        TtsManager.getInstance().getModelReplaceManager()
            .loadModelElement(goodsItem.modelInfo)
        viewPagerAdapter?.useGoodsNow(
            goodsItem,
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
        )
    }

    /**
     * A null list is ignored. A single info loads one element, while any other size, including
     * empty, loads as a suit. The TTS line plays only while the basic model state is INIT; a suit
     * uses type 9, which maps to the clothing line.
     */
    override fun selectGoods(modelInfos: ArrayList<ModelInfoBean>?, style: String?) {
        if (modelInfos == null) return
        if (modelInfos.size == 1) {
            TtsManager.getInstance().getModelReplaceManager().loadModelElement(modelInfos[0])
            if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.INIT) {
                loadModelElementTts(modelInfos[0].type, style)
            }
        } else {
            TtsManager.getInstance().getModelReplaceManager().loadSuitModels(modelInfos)

            if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.INIT) {
                loadModelElementTts(9, style)
            }
        }
    }

    /**
     * Drives the basic model state. The usual path is DOWNLOAD, then downLoadBasicModelFinish,
     * then DOWNLOADSUCCESS with a reload, then RELOAD, and finally modelLoadFinished or
     * modelLoadFailed. Once the state is RELOADSUCCESS, later calls do nothing.
     */
    override fun updateBasicModel(isReLoad: Boolean) {
        if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOADSUCCESS) {
            return
        }
        if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
            AssistantBasicModelUpdate.downloadCallback = this
            UniversalToast.showToast(
                context,
                context.resources.getString(R.string.dress_download_toast),
                3000
            )
        }
        val basicModelDir = AssistantBasicModelUpdate.getAssistantModelDir()
        // A positive comparison together with an existing model directory means a downloaded model
        // is available to load. When isReLoad is false the method stops here and starts nothing.
        if (DecorationGoodsView.compareVersion(AssistantBasicModelUpdate.getModelVersion(), TtsManager.getInstance()
                .getModelLoadManager().getLoadVersion()) > 0 && basicModelDir != null
        ) {
            if (!isReLoad) return
            // On the dress page the background is hidden; on any other page the model is hidden
            // before the reload.
            if (DecorationFragment.curPage == "dress") {
                TtsManager.getInstance().getModelLoadManager().setBgHide()
            } else {
                TtsManager.getInstance().getModelLoadManager().setModelHide()
            }
            AssistantBasicModelUpdate.loadModelState = AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD
            // Subscribing here means modelLoadFinished or modelLoadFailed will report the result;
            // onDestroy removes this subscription.
            TtsManager.getInstance().getModelLoadManager().addLoadSubListener(this)
            TtsManager.getInstance().getModelLoadManager().loadDownLoadModel()
        } else {
            if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOADSUCCESS) {
                return
            }
            // Otherwise the download is started, and the reload flag lets downLoadBasicModelFinish
            // continue into a reload.
            DecorationFragment.isNeedReload = true
            UpdateManager.update()
            AssistantBasicModelUpdate.downloadCallback = this
            UniversalToast.showToast(
                context,
                context.resources.getString(R.string.dress_download_toast),
                3000
            )
            AssistantBasicModelUpdate.loadModelState = AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD
        }
    }

    override fun updateExtendModel(
        info: ModelInfoBean?,
        listener: ModelDownloadProgress,
        pos: Int
    ) {
        // Missing info, URL or name marks the current page's download as failed, and no download
        // starts.
        if (info == null || info.matUrl.isNullOrEmpty() || info.name == null) {
            viewPagerAdapter?.downloadFail(
                findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
            )
            AppLogger.e("info 为空了")
            return
        }
        // The callback gets the listener and pos so the result can be reported to the right item.
        AssistantExtendModelDownloader.downloadModel(info.matUrl!!, info.name!!,
            ExtendModelDownloadCallback(this, listener, info, pos))
    }

    /**
     * Downloads every part of a suit in parallel. Parts are keyed by name, so a later entry with
     * the same name replaces an earlier one. Entries missing a URL or name are skipped. If every
     * entry is skipped, no download starts and the listener gets no result. The page is refreshed
     * once every part has arrived.
     */
    override fun updateExtendModel(
        infos: ArrayList<ModelInfoBean>,
        listener: ModelDownloadProgress,
        pos: Int
    ) {
        if (infos.size <= 0) {
            viewPagerAdapter?.downloadFail(
                findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
            )
            AppLogger.e("infos 为空了")
            return
        }

        // Keyed by part name and shared with every callback, so each callback sees the same set of
        // suit parts.
        val suitModelInfos = ConcurrentHashMap<String, ModelInfoBean>()
        for (modelInfo in infos) {
            if (modelInfo.matUrl.isNullOrEmpty() || modelInfo.name.isNullOrEmpty()) {
                continue
            }
            suitModelInfos[modelInfo.name!!] = modelInfo
        }
        // These flags are shared by all callbacks of this suit download.
        val isUpdateBaseModel = Ref.BooleanRef()
        val isLastItem = Ref.BooleanRef()
        // Iterates a snapshot, so exactly one download starts per entry present before any
        // callback runs.
        for (modelInfo in ArrayList(suitModelInfos.values)) {
            AssistantExtendModelDownloader.downloadModel(modelInfo.matUrl!!, modelInfo.name!!,
                UpdateExtendModelCallback(this, listener, suitModelInfos, isUpdateBaseModel, isLastItem, pos))
        }
    }

    // Returns the file name of the last path segment without its extension
    fun getFileName(path: String): String? {
        try {
            // Splits on "/" and then on ".", keeping the text before the first dot. For example,
            // "/x/skirt.zip" gives "skirt", and "v1.2.zip" gives "v1".
            val pathList = path.split("/")
            val fileName = pathList[pathList.size - 1].split(".")
            return fileName[0]
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
        return null
    }

    /**
     * Records the failure and clears the download toast; the state is no longer RELOADSUCCESS, so
     * a later updateBasicModel call can try again.
     */
    override fun modelLoadFailed() {
        AssistantBasicModelUpdate.loadModelState = AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOADFAILED
        UniversalToast.cancelToast()
    }

    /**
     * Saves the loaded version so later version checks compare against it, then marks success so
     * updateBasicModel stops acting, and redraws the current page.
     */
    override fun modelLoadFinished() {
        TtsManager.getInstance().getModelLoadManager().updateBasicLoadVersion()
        AssistantBasicModelUpdate.loadModelState = AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOADSUCCESS
        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
        UniversalToast.cancelToast()
    }

    /**
     * Reloads only when updateBasicModel's download branch asked for it. totalLength is reset, so
     * progress reports are ignored until a new total arrives.
     */
    override fun downLoadBasicModelFinish() {
        if (DecorationFragment.isNeedReload) {
            AssistantBasicModelUpdate.loadModelState = AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOADSUCCESS
            updateBasicModel(true)
        }
        totalLength = 0L
    }

    /**
     * Zero until downloadBasicTotalLength reports a size; while it is zero, progress updates are
     * dropped.
     */
    private var totalLength = 0L

    /**
     * For example, a total of 2,000,000 and progress of 500,000 gives 0.25 for every listener.
     * Progress above the total is ignored.
     */
    override fun downloadBasicProgress(progress: Long) {
        if (totalLength > 0 && progress <= totalLength) {
            val progressFraction = progress.toDouble() / totalLength
            downloadListeners.forEach {
                it?.downloadProgress(progressFraction)
            }
            AppLogger.d(TAG, "progressFraction:$progressFraction")
        }
    }

    override fun downloadBasicTotalLength(total: Long) {
        this.totalLength = total
    }

    /**
     * Only plays on the dress page. Types 1 and 9 share the clothing line; any other type,
     * including null, plays nothing.
     */
    fun loadModelElementTts(type: Int?, style: String?) {
        if (DecorationFragment.curPage != "dress") return

        when (type) {
            1 -> TtsManager.getInstance().setModelData("change_clothing")
            2 -> TtsManager.getInstance().setModelData("change_skirt")
            3 -> TtsManager.getInstance().setModelData("change_shoes")
            4 -> TtsManager.getInstance().setModelData("change_headwear")
            5 -> TtsManager.getInstance().setModelData("change_earring")
            6 -> TtsManager.getInstance().setModelData("change_neckwear")
            7 -> TtsManager.getInstance().setModelData("change_wristlet")
            9 -> TtsManager.getInstance().setModelData("change_clothing")
        }
    }

    override fun deleteGoods(id: Int) {
        AppLogger.i(TAG, "deleteGoods id is $id")
        // Removes the model element with this id from the assistant model.
        TtsManager.getInstance().getModelReplaceManager().delModelElement(id)
    }

    fun deComposeInfoPull(houseShowBean: HouseShowBean) {
        // The decompose info for this show bean's id is requested for currFr, and the result goes
        // to DeComposeInfoPullResultCallback.
        DepotDressDataManager.get()
            .deComposeInfoPull(houseShowBean.id, currFr, DeComposeInfoPullResultCallback(this))
    }

    /**
     * Each call creates a new mask and replaces the reference to the previous one. The material
     * list is passed only if it is a MutableList; otherwise it is null. Confirm and close remove
     * the mask.
     */
    fun addDeComposeObtainItemMask(houseShowBean: HouseShowBean) {
        obtainItemMaskView = ObtainItemMaskView(context)
        obtainItemMaskView?.mObtainButtonMaskCallback = AddDeComposeObtainItemMaskCallback(this)
        val maskItem = MaskMsgBean()
        maskItem.materialList = houseShowBean.materialList as? MutableList<MaterialBean>

        // The decompose page layout is used, with no name, rarity or image set, unlike the compose
        // mask.
        maskItem.page = MaskMsgBean.MatePage.MATERIAL_DECOMPOSEING
        obtainItemMaskView?.let {
            it.showPage(maskItem)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Added over the whole layout so it covers the list until it is removed.
            decorationLayout.addView(it, layoutParams)
        }
    }

    /**
     * Ignored while the compose popup is showing. Each compose opens a new popup; a successful
     * result comes back as a "make" command.
     */
    override fun compositeGoods(showInfo: HouseShowBean) {
        if (homeCommonPopupWindow?.isShowingStatus() == true) {
            return
        }
        // A new popup is created on each call, attached to the top host activity for the current
        // fr.
        homeCommonPopupWindow =
            HomeCommonPopupWindow(ActivityStack.getTopHostActivity(), currFr)
        homeCommonPopupWindow?.let {
            it.show(rootView, showInfo, "compose", CompositeGoodsResultCallback(this))
        }
    }

    /**
     * A null bean is ignored. The bubble popup is created once and reused, and its dismiss
     * listener is set again on every call.
     */
    override fun showBubble(houseShowBean: HouseShowBean?, positionX: Int, positionY: Int) {
        houseShowBean ?: return
        if (longPressPopupWindow == null) {
            longPressPopupWindow =
                HouseLongPressPopupWindow(ActivityStack.getTopHostActivity())
        }
        // Keeps the touch that dismissed the bubble from reopening it right away
        longPressPopupWindow?.setOnDismissListener(BubbleDismissListener(this))

        if (!popDismissJust) {
            longPressPopupWindow?.show(
                rootView, houseShowBean, positionX, positionY,
                HouseLongPressClickCallback(this)
            )
        }
    }

    /**
     * The popup is created once and reused. It is placed at the workshop button's screen position,
     * read each time it is shown.
     */
    fun showWorkShopPopupWindow() {
        if (workShopPopupWindow == null) {
            workShopPopupWindow =
                HouseWorkShopPopupWindow(ActivityStack.getTopHostActivity())
        }
        val location = intArrayOf(0, 0)
        (findViewById<View>(R.id.work_shop_btn)).getLocationOnScreen(location)

        workShopPopupWindow?.show(
            rootView,
            location[0],
            location[1],
            WorkShopPopupClickCallback(this)
        )
    }

    private fun initWorkShopBtnView() {
        findViewById<View>(R.id.work_shop_btn)?.setOnClickListener(WorkShopBtnClickListener(this))
    }

    /**
     * Passes the page type in the intent's arguments and opens the workshop from the top fragment
     * for a result.
     */
    fun openWorkShop(type: WorkShopFragment.Companion.PageType) {
        val intent: DuIntent = WorkShopFragment.buildIntent()
        val arguments = intent.getArguments()
        arguments.putSerializable(WorkShopFragment.KEY_PAGE_TYPE, type)
        DuRouter.openForResult(
            ActivityStack.getTopHostActivity(),
            intent.setArguments(arguments),
            ActivityStack.getTopFragment(),
            20
        )
    }

    fun getUpSelectView(): View {
        return findViewById<RelativeLayout>(R.id.decoration_up_container)
    }

    fun getDecorationView(): RelativeLayout {
        return findViewById(R.id.decoration_view)
    }

    fun getTopBar(): DecorationTopBar {
        return findViewById(R.id.topbar)
    }

    /**
     * The same listener can be added twice and will then get each update twice; removal takes out
     * one occurrence.
     */
    override fun addDownloadListener(listener: ModelDownloadProgress) {
        downloadListeners.add(listener)
    }

    override fun removeDownloadListener(listener: ModelDownloadProgress) {
        downloadListeners.remove(listener)

    }

    /**
     * "Use" on the mask applies the item at once; "accept" only flies it into the list. The mask is
     * also reported as shown for statistics.
     */
    fun addComposeObtainItemMask(goodsItem: GoodsBean) {
        obtainItemMaskView = ObtainItemMaskView(context)
        obtainItemMaskView?.mObtainButtonMaskCallback = AddComposeObtainItemMaskCallback(this, goodsItem)
        val maskItem = MaskMsgBean()
        // Null fields become empty strings so the mask always has text values.
        maskItem.name = goodsItem.name ?: ""
        maskItem.rarity = goodsItem.quality ?: ""
        maskItem.uri = goodsItem.imgUrl ?: ""
        maskItem.page = if (currFr == "dress") MaskMsgBean.MatePage.FUSION_CLOTHES_PAGE else MaskMsgBean.MatePage.FUSION_PAGE
        obtainItemMaskView?.let {
            it.showPage(maskItem)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            decorationLayout.addView(it, layoutParams)
            // The show event is logged only when the mask was actually added.
            UbcManager.ubcComposeSuccess(
                UbcManager.UBC_TYPE_SHOW,
                maskItem.name
            )
        }
    }

    /**
     * Hides the content and detaches the mask; the reference is kept, so onBackPressed checks the
     * same view again.
     */
    fun removeObtainItemMask() {
        obtainItemMaskView?.let {
            it.contentView.visibility = View.GONE

            decorationLayout.removeView(obtainItemMaskView)
        }
    }

    /**
     * Closes one overlay per back press in this order: compose popup (with its exit animation),
     * bubble, workshop popup, result mask. Returns false when nothing was open, so the caller can
     * handle back itself.
     */
    fun onBackPressed(): Boolean {
        homeCommonPopupWindow?.let {
            if (it.isShowing) {
                it.startExitAnim()
                return true
            }
        }
        longPressPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return true
            }
        }
        workShopPopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return true
            }
        }
        obtainItemMaskView?.let {
            if (it.isShowing()) {
                removeObtainItemMask()
                return true
            }
        }
        return false
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        // Any touch down in this layout dismisses the bubble and workshop popups; the event is
        // still passed on and not intercepted here.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            longPressPopupWindow?.dismiss()
            workShopPopupWindow?.dismiss()
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Lets the up-select view release its resources before the view is detached.
        findViewById<DecorationUpSelectView>(R.id.decoration_up_select)?.onDestory()
        super.onDetachedFromWindow()
    }

    fun onDestroy() {
        // Must be called by the owner, since updateBasicModel subscribes this layout to model load
        // results.
        TtsManager.getInstance().getModelLoadManager().removeLoadSubListener(this)
    }

    /**
     * Retry: hides the error, shows loading again and repeats the request, which may show the
     * error view again if there is still no network.
     */
    override fun errorBtnOnClick() {
        AppLogger.i(TAG, "errorBtnOnClick")
        findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)?.visibility =
            View.GONE
        showLoadingView()
        getDecorateData()
    }

    fun resetCurrTabNameGoodsName() {
        // Throws if no title list is cached for currFr or currSelect is out of range. The type id
        // at the selected tab becomes the current tab id, and the model id currently loaded for
        // that type becomes the current reward id, both stored as strings.
        val currRewardId = DepotDressDataManager.get().getTitleInfoList(currFr)!![currSelect]
        DepotDressDataManager.get().currTabId = currRewardId.toString()
        DepotDressDataManager.get().currRewardId =
            TtsManager.getInstance().getModelReplaceManager()
                .getModelId(currRewardId).toString()
        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
    }

    fun removeListener() {
        // Clears the workshop and space button clicks so they no longer reach this layout.
        findViewById<View>(R.id.work_shop_btn)?.setOnClickListener(null)
        findViewById<View>(R.id.decoration_change_space_btn)?.setOnClickListener(null)
    }
}
