package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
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
import com.baidu.voice.assistant.ui.decoration.bean.HouseResearchBean
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.decoration.bean.SuitBean
import com.baidu.voice.assistant.ui.decoration.compose.HomeCommonPopupWindow
import com.baidu.voice.assistant.ui.decoration.compose.ResultCallback
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.controler.DepotRecyclerAdapter
import com.baidu.voice.assistant.ui.decoration.controler.DepotViewpagerAdapter
import com.baidu.voice.assistant.ui.tts.TtsModelView
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader
import com.baidu.voice.assistant.utils.update.UpdateManager

import org.json.JSONObject

abstract class DecorationBaseLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    AssistantBasicModelUpdate.Companion.AssistantBasicModelCallback,
    ModelLoadManager.LoadModelCallBack, DepotRecyclerAdapter.GoodsClickCallback,
    DecorationErrorLayout.ErrorBtnOnClick {

    private val TAG = "DecorationBaseLayout"

    private val ACT_DECORATE = "decorate"
    private val ACT_MAKE = "make"
    private val ACT_SAVE = "save"
    private val ACT_SPLIT_INFO = "split_info"

    /**
     * Defaults until initSpaceAndFr sets them.
     */
    var currSpaceId: String = "1"
    var currFr: String = "house"

    abstract fun getLayoutId(): Int

    abstract fun createTitleView(): HouseTitleBaseView

    abstract fun initSpaceAndFr()

    abstract fun initSpaceBtnView()

    abstract fun initUpSelectView()

    /**
     * Receives fractions computed as current over total, and 1.0 when a download succeeds.
     */
    interface ModelDownloadProgress {
        fun downloadProgress(progress: Double)
    }

    /**
     * isSave is true after a save message; the top bar passes its own flag.
     */
    interface DecorationViewCallback {
        fun back(isSave: Boolean)
    }

    var currSelect = 0
        set(value) {
            field = value
        }
    private var homeCommonPopupWindow: HomeCommonPopupWindow? = null
    private var downloadListeners = ArrayList<ModelDownloadProgress?>()
    private lateinit var decorationLayout: RelativeLayout
    private var viewPagerAdapter: DepotViewpagerAdapter? = null

    private var isExit: Boolean = false

    private var preScrollOffset: Float = 0.0f

    private var scrollStatus: Int = 0

    private var obtainItemMaskView: ObtainItemMaskView? = null

    private var longPressPopupWindow: HouseLongPressPopupWindow? = null

    private var workShopPopupWindow: HouseWorkShopPopupWindow? = null

    private var popDismissJust: Boolean = false

    private var mutexTipView: View? = null
    private var mutexTipTextView: TextView? = null

    private var ttsWebview: TtsModelView? = null

    var mDecorationViewCallback: DecorationViewCallback? = null

    var modelInfoManager: ModelInfoManager? = null

    /**
     * The abstract hooks below are called from the superclass constructor. Subclass overrides
     * therefore run before the subclass's own property initializers, and must not read those
     * properties.
     */
    init {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // decorationLayout is this same RelativeLayout. The cast holds for that reason, and views
        // added to decorationLayout are direct children of this layout.
        decorationLayout =
            LayoutInflater.from(context).inflate(getLayoutId(), this) as RelativeLayout
        decorationLayout.isClickable = false
        // Index 0 of the TopBar styleable sets the background color; it is transparent (0) when
        // unset. The array must be recycled after use.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar)
        decorationLayout.setBackgroundColor(typedArray.getColor(0, 0))
        typedArray.recycle()
        isExit = false
        ttsWebview = TtsViewControler.getTtsModelView()
        // Must run before initListDotInfo and every later step, because they all read currFr and
        // currSpaceId.
        initSpaceAndFr()
        DepotDressDataManager.get().initListDotInfo(currFr, currSpaceId)
        initTopBar()
        initErrorView()
        initUpSelectView()
        initTitleView()
        // The data request is started before the loading view is shown.
        getDecorateData()
        showLoadingView()
        initSpaceBtnView()

        initWorkShopBtnView()

        initTopbarMargin()
        initMutexInfosCB()
    }

    private fun initMutexInfosCB() {
        // A null or empty list leaves the tip as it is. Names are joined by spaces, so ["a", "b"]
        // shows "a b".
        ModelReplaceManager.setMutexInfosCallBack(object : ModelReplaceManager.Companion.MutexInfosCallBack {
            override fun loadInfo(mutexModel: List<String>?) {
                if (mutexModel.isNullOrEmpty()) return
                mutexTipView?.visibility = View.VISIBLE
                mutexTipTextView?.text = mutexModel.joinToString(" ")
            }
        })
    }

    // Switches to another space, reloads its data and selects the first tab
    fun changeSpace(spaceId: String) {
        // Reloads the data for the new space and returns to the first tab.
        AppLogger.i(TAG, "changeSpace is $spaceId")
        currSpaceId = spaceId

        getDecorateData()
        setMyCurrSelect(0)
    }

    /**
     * The trailing lambda only shows the error view, posted to the UI thread. Without a network,
     * the error view is shown at once with the network message.
     */
    fun getDecorateData() {
        if (NetWorkUtils.isNetworkConnected(context)) {
            DepotDressDataManager.get()
                .requestDecorate(currSpaceId, currFr) {
                    post { showErrorView() }
                }
        } else {
            showErrorView()
            val decorationErrorLayout =
                findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)
            decorationErrorLayout?.showNetError()
        }
    }

    /**
     * The loading container stays visible while its animation is hidden and stopped, and the error
     * view is shown.
     */
    private fun showErrorView() {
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
     * Rebuilds every tab from scratch. An empty title list returns early and leaves the existing
     * tabs in place. The selected tab's dot is cleared in the data manager.
     */
    private fun initTitleView() {
        if (DepotDressDataManager.get().getTitleInfoList(currFr).isNullOrEmpty()) return

        val titleContainer = findViewById<LinearLayout>(R.id.decoration_title_container)
        titleContainer.removeAllViews()
        for (i in 0 until DepotDressDataManager.get().getTitleInfoList(currFr)!!.size) {
            val typeId = DepotDressDataManager.get().getTitleInfoList(currFr)!![i]
            val houseTitle = createTitleView()

            houseTitle.setTitleById(typeId)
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
            // i is fixed per iteration, so each tab selects its own index.
            houseTitle.setOnClickListener { setMyCurrSelect(i) }
            titleContainer.addView(houseTitle)
        }
    }

    /**
     * Requires both the title list and the depot list. Otherwise the loading view stays up.
     */
    private fun initListView() {
        if (DepotDressDataManager.get().getTitleInfoList(currFr).isNullOrEmpty()) return
        if (DepotDressDataManager.get().getDepotInfoList().isNullOrEmpty()) return

        findViewById<RelativeLayout>(R.id.decoration_list_loading_container)?.visibility =
            View.GONE
        findViewById<LottieAnimationView>(R.id.decoration_list_loading_view)?.cancelAnimation()
        viewPagerAdapter = DepotViewpagerAdapter(
            context,
            DepotDressDataManager.get().getTitleInfoList(currFr),
            this
        )
        findViewById<ViewPager>(R.id.decoration_list_view).adapter = viewPagerAdapter
        findViewById<ViewPager>(R.id.decoration_list_view).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<ViewPager>(R.id.decoration_list_view)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    setMyCurrSelect(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        // Reset before resetCurrTabNameGoodsName, which indexes the title list with currSelect.
        currSelect = 0
        resetCurrTabNameGoodsName()
    }


    private fun showLoadingView() {
        findViewById<RelativeLayout>(R.id.decoration_list_loading_container)?.visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(R.id.decoration_list_loading_view)?.visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(R.id.decoration_list_loading_view).playAnimation()
    }

    private fun initTopBar() {
        val topBar = decorationLayout.findViewById<DecorationTopBar>(R.id.topbar)
        topBar?.setTopBarCallback(object : DecorationTopBar.TopBarCallback {
            override fun back(isSave: Boolean) {
                mDecorationViewCallback?.back(isSave)
            }
        })
    }

    private fun initErrorView() {
        val decorationErrorLayout =
            findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)
        decorationErrorLayout?.setErrorBtnOnClick(this)
        findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)?.visibility = View.GONE
    }

    // Places the top bar below the status bar
    private fun initTopbarMargin() {
        // Takes the system status bar height, or falls back to 18dp when the resource is absent.
        // With density 3 and a 72px status bar, the top margin is 72 + 24 = 96px.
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
     * currSelect is set first because resetCurrTabNameGoodsName reads it. If pos differs from the
     * pager's page, setCurrentItem fires onPageSelected, which calls back into this method with
     * the same pos. By then the pager already holds pos, so the inner call fires nothing further.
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
        // pos must index the title list for currFr, and that list must be loaded; otherwise the
        // non-null assertion or the index throws.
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
     * Title children and up-select entries are assumed to share indexes. Only the selected tab's
     * dot is hidden.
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
     * Does nothing for the "house" fr. The camera viewport is sent only when the full-screen state
     * changes, so consecutive tabs of the same kind do not resend it.
     */
    fun tabSelect(selectPos: Int) {
        if (currFr == "house") return

        val depotBean = DepotDressDataManager.get().getDepotBeanByPos(selectPos, currFr) ?: return
        if (depotBean.isFull() && !modelIsFull) {
            modelIsFull = true
            TtsManager.getInstance().unityCameraViewPort("0")
        } else if (!depotBean.isFull() && modelIsFull) {
            modelIsFull = false
            TtsManager.getInstance().unityCameraViewPort(AnimationManager.maxScaleHeight.toString())
        }
        val depth: Int? = depotBean.getModelDepth()
        // Depths other than 0, 1 and 2, including null, leave the model size unchanged.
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
        // Null or malformed data makes the JSONObject constructor throw; the error is logged here.
        // A non-string "act_name" never matches, and unknown actions are ignored.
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
     * Runs only while a compose popup exists, since its material list is needed. Missing keys fall
     * back to 0 or "" through the opt getters.
     */
    private fun handlerMakeData(data: String?) {
        if (data == null) return
        try {
            val jsonObject = JSONObject(data)
            val newResInfo = jsonObject.optJSONObject("newResInfo")
            if (newResInfo != null) {
                val goodsItem = GoodsBean()
                goodsItem.setId(newResInfo.optInt("resId"))
                goodsItem.setName(newResInfo.optString("resName"))
                goodsItem.setNum(newResInfo.optInt("resNum"))
                goodsItem.setQuality(newResInfo.optString("quality"))
                goodsItem.setImgUrl(newResInfo.optString("resImg"))
                goodsItem.setTypeId(newResInfo.optInt("typeId"))
                val modelInfo = newResInfo.optJSONObject("modelInfo")
                if (modelInfo != null) {
                    goodsItem.setModelInfo(ModelInfoBean())
                    goodsItem.getModelInfo()?.setId(modelInfo.optInt("id"))
                    goodsItem.getModelInfo()?.setType(modelInfo.optInt("type"))
                    goodsItem.getModelInfo()?.setName(modelInfo.optString("name"))
                }
                homeCommonPopupWindow?.let {
                    compositeSuccess(goodsItem, it.getComposeAdapter().materialList)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * A missing "splitInfo" array drops the message. A non-object element makes getJSONObject
     * throw, so the whole message is dropped. When no matching show bean exists, an empty one
     * carries the materials.
     */
    fun handlerDecomposePullDate(data: String?) {
        if (data == null) return
        try {
            val jSONObject = JSONObject(data)
            val splitInfo = jSONObject.optJSONArray("splitInfo")
            if (splitInfo == null) return

            val resId = jSONObject.optInt("resId")
            val typeId = jSONObject.optInt("typeId")
            jSONObject.optString("fr")
            val showBean = DepotDressDataManager.get().getCurrentHourceShowBean(typeId, resId)
                ?: HouseShowBean()

            val materials = ArrayList<MaterialBean>()

            for (index in 0 until splitInfo.length()) {
                val resInfo = splitInfo.getJSONObject(index)
                if (resInfo == null) continue

                val materialBean = MaterialBean()
                materialBean.setNeedResId(resInfo.optInt("resId"))
                materialBean.setName(resInfo.optString("resName"))
                materialBean.setNeedNum(resInfo.optInt("showNum"))
                materialBean.setImgUrl(resInfo.optString("resSmallImg"))
                materialBean.setQuality(resInfo.optString("quality"))
                materials.add(materialBean)
            }
            showBean.setMaterialList(materials)
            (context as MainActivity).runOnUiThread {
                addDeComposeObtainItemMask(showBean)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The data is stored synchronously; the views are rebuilt on the UI thread. Titles are built
     * before the list, and initListView resets the selection to the first tab.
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
     * Null data does nothing. Otherwise the view closes as saved.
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
     * The goods are stored and the current page refreshed before the result mask is shown.
     */
    fun compositeSuccess(goodsItem: GoodsBean, materialList: List<MaterialBean>) {
        DepotDressDataManager.get().addGoods(goodsItem, materialList)
        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
        addComposeObtainItemMask(goodsItem)
    }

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

    fun useGoodsNow(goodsItem: GoodsBean) {
        TtsManager.getInstance().getModelReplaceManager()
            .loadModelElement(goodsItem.getModelInfo())
        viewPagerAdapter?.useGoodsNow(
            goodsItem,
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
        )
    }

    /**
     * A single model is loaded as an element and voiced by its type. Several models are loaded as
     * a suit and voiced with type 9. An empty list also takes the suit branch. Voice lines play
     * only in the INIT reload state.
     */
    override fun selectGoods(modelInfos: ArrayList<ModelInfoBean>?, style: String?) {
        if (modelInfos == null) return
        if (modelInfos.size == 1) {
            TtsManager.getInstance().getModelReplaceManager().loadModelElement(modelInfos[0])
            if (AssistantBasicModelUpdate.getLoadModelState() == AssistantBasicModelUpdate.Companion.ReLoadModelState.INIT) {
                loadModelElementTts(modelInfos[0].getType(), style)
            }
        } else {
            TtsManager.getInstance().getModelReplaceManager().loadSuitModels(modelInfos)

            if (AssistantBasicModelUpdate.getLoadModelState() == AssistantBasicModelUpdate.Companion.ReLoadModelState.INIT) {
                loadModelElementTts(9, style)
            }
        }
    }

    /**
     * Steps through the shared reload state. RELOADSUCCESS stops here. If a newer basic model is
     * on disk than the one loaded, it is reloaded, but only when isReLoad is set. Otherwise a
     * download is started unless one has already succeeded.
     */
    override fun updateBasicModel(isReLoad: Boolean) {
        if (AssistantBasicModelUpdate.getLoadModelState() == AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOADSUCCESS) {
            return
        }
        if (AssistantBasicModelUpdate.getLoadModelState() == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
            AssistantBasicModelUpdate.setDownloadCallback(this)
            UniversalToast.showToast(
                context,
                context.resources.getString(R.string.dress_download_toast),
                3000
            )
        }
        val basicModelDir = AssistantBasicModelUpdate.getAssistantModelDir()
        if (AssistantBasicModelUpdate.getModelVersion() > TtsManager.getInstance()
                .getModelLoadManager().getLoadVersion() && basicModelDir != null
        ) {
            // Without isReLoad, a newer model on disk is left unloaded.
            if (!isReLoad) return
            if (DecorationFragment.getCurPage() == "dress") {
                TtsManager.getInstance().getModelLoadManager().setBgHide()
            } else {
                TtsManager.getInstance().getModelLoadManager().setModelHide()
            }
            AssistantBasicModelUpdate.setLoadModelState(AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD)
            // Registered before the load starts so the outcome reaches modelLoadFinished or
            // modelLoadFailed. onDestroy removes it.
            TtsManager.getInstance().getModelLoadManager().addLoadSubListener(this)
            TtsManager.getInstance().getModelLoadManager().loadDownLoadModel()
        } else {
            if (AssistantBasicModelUpdate.getLoadModelState() == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOADSUCCESS) {
                return
            }
            // Flags the fragment so that downLoadBasicModelFinish continues into a reload once the
            // download ends.
            DecorationFragment.setNeedReload(true)
            UpdateManager.update()
            AssistantBasicModelUpdate.setDownloadCallback(this)
            UniversalToast.showToast(
                context,
                context.resources.getString(R.string.dress_download_toast),
                3000
            )
            AssistantBasicModelUpdate.setLoadModelState(AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD)
        }
    }

    override fun updateExtendModel(
        info: ModelInfoBean?,
        listener: ModelDownloadProgress?,
        pos: Int
    ) {
        // A missing URL or a null name counts as a failure for the current page.
        if (info == null || info.equals("") || info.getMatUrl()
                .isNullOrEmpty() || info.getName() == null
        ) {
            viewPagerAdapter?.downloadFail(
                findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
            )
            AppLogger.e("info 为空了")
            return
        }
        info.getMatUrl()?.let {
            info.getName()?.let { name ->
                AssistantExtendModelDownloader.downloadModel(
                    it, name, object : AssistantDownloadManager.DownloadProgressCallback {
                        // Posted so the listener, the selection and the adapter are updated on the
                        // UI thread.
                        override fun onSuccess(path: String?) {
                            post {
                                listener?.downloadProgress(1.0)
                                removeDownloadListener(listener)
                                info.setPath(path)
                                selectGoods(arrayListOf(info), null)
                                viewPagerAdapter?.downloadSuccess(
                                    findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
                                    pos
                                )
                            }
                        }

                        // Called directly on the downloader's callback, not posted. A total of 0
                        // or less is skipped, so no NaN or infinite fraction is sent. For example,
                        // 512 of 2048 sends 0.25.
                        override fun onDownloading(currentLength: Long, totalLength: Long) {
                            if (totalLength > 0L) {
                                listener?.downloadProgress(currentLength.toDouble() / totalLength)
                            }
                        }

                        override fun onFail(resId: Int, msg: String?) {
                            post {
                                viewPagerAdapter?.downloadFail(
                                    findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
                                )
                                removeDownloadListener(listener)
                            }
                        }
                    }
                )

            }
        }
    }

    /**
     * Downloads every part of a suit in parallel. Parts are keyed by name, so a later entry with
     * the same name replaces an earlier one. Entries missing a URL or name are skipped. If every
     * entry is skipped, no download starts and the listener gets no result.
     */
    override fun updateExtendModel(
        infos: ArrayList<ModelInfoBean>?,
        listener: ModelDownloadProgress?,
        pos: Int
    ) {
        if (infos == null || infos.size <= 0) {
            viewPagerAdapter?.downloadFail(
                findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
            )
            AppLogger.e("infos 为空了")
            return
        }

        val suitModelInfos = LinkedHashMap<String, ModelInfoBean>()
        var failed = false
        var isDownload = false
        for (modelInfo in infos) {
            if (modelInfo.getMatUrl().isNullOrEmpty() || modelInfo.getName()
                    .isNullOrEmpty()
            ) {
                continue
            }
            suitModelInfos[modelInfo.getName()!!] = modelInfo

            AssistantExtendModelDownloader.downloadModel(
                modelInfo.getMatUrl()!!,
                modelInfo.getName()!!,
                object : AssistantDownloadManager.DownloadProgressCallback {
                    // Results are matched to their part by the file name stem of the returned
                    // path, so each file must be named after its model name. For example,
                    // ".../hat.zip" fills the entry named "hat".
                    override fun onSuccess(path: String?) {
                        post {
                            // failed and isDownload are read and written only inside posted blocks
                            // on the UI thread. Once the suit has failed or been applied, later
                            // results are ignored.
                            if (failed || isDownload) return@post
                            val fileName = if (path != null) getFileName(path) else null
                            if (fileName != null) {
                                suitModelInfos[fileName]?.setPath(path)
                            }
                            // The suit is applied only once every part has been downloaded
                            if (suitModelInfos.values.all { !it.getPath().isNullOrEmpty() }) {
                                isDownload = true
                                listener?.downloadProgress(1.0)
                                removeDownloadListener(listener)
                                selectGoods(ArrayList(suitModelInfos.values), null)
                                viewPagerAdapter?.downloadSuccess(
                                    findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
                                    pos
                                )
                            }
                        }
                    }

                    // Each part reports its own fraction to the same listener, so the value can
                    // move back and forth between parts.
                    override fun onDownloading(currentLength: Long, totalLength: Long) {
                        if (totalLength > 0L) {
                            listener?.downloadProgress(currentLength.toDouble() / totalLength)
                        }
                    }

                    override fun onFail(resId: Int, msg: String?) {
                        post {
                            // Only the first failure is reported. Once failed is set, later
                            // successes are ignored as well.
                            if (failed) return@post
                            failed = true
                            viewPagerAdapter?.downloadFail(
                                findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0
                            )
                            removeDownloadListener(listener)
                        }
                    }
                }
            )
        }
    }

    // Returns the file name of the last path segment without its extension
    fun getFileName(path: String): String? {
        try {
            val pathList = path.split("/")
            val fileName = pathList[pathList.size - 1].split(".")
            return fileName[0]
        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
        return null
    }

    override fun modelLoadFailed() {
        AssistantBasicModelUpdate.setLoadModelState(AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOADFAILED)
        UniversalToast.cancelToast()
    }

    /**
     * The loaded version is updated before the state changes, so later calls to updateBasicModel
     * compare against the new version.
     */
    override fun modelLoadFinished() {
        TtsManager.getInstance().getModelLoadManager().updateBasicLoadVersion()
        AssistantBasicModelUpdate.setLoadModelState(AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOADSUCCESS)
        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
        UniversalToast.cancelToast()
    }

    /**
     * The reload runs only if a download started by updateBasicModel flagged it. totalLength is
     * reset so the next download reports no progress until its total arrives.
     */
    override fun downLoadBasicModelFinish() {
        if (DecorationFragment.isNeedReload()) {
            AssistantBasicModelUpdate.setLoadModelState(AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOADSUCCESS)
            updateBasicModel(true)
        }
        totalLength = 0L
    }

    /**
     * Zero means the total is unknown, and progress is then suppressed.
     */
    private var totalLength = 0L

    /**
     * Progress is sent only when the total is known and not exceeded. For example, 30 of 120 sends
     * 0.25 to every non-null listener.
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
     * Voices a change only on the "dress" page. Types not listed play nothing.
     */
    fun loadModelElementTts(type: Int?, style: String?) {
        if (DecorationFragment.getCurPage() != "dress") return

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
        TtsManager.getInstance().getModelReplaceManager().delModelElement(id)
    }

    fun deComposeInfoPull(houseShowBean: HouseShowBean) {
        DepotDressDataManager.get()
            .deComposeInfoPull(houseShowBean.getId(), currFr, object : ResultCallback {
                override fun result(result: Any?) {
                    AppLogger.d(TAG, "deComposeInfoPull result: $result")
                }
            })
    }

    /**
     * Each call creates a new mask and replaces the reference to the previous one. The material
     * list is passed only if it is a MutableList; otherwise it is null. Only the back button
     * closes the mask, and gallery writes report false.
     */
    fun addDeComposeObtainItemMask(houseShowBean: HouseShowBean) {
        obtainItemMaskView = ObtainItemMaskView(context)
        obtainItemMaskView?.setMObtainButtonMaskCallback(object :
            ObtainItemMaskView.ObtainButtonMaskCallback {
            override fun fashionEquipOn() {
            }

            override fun fashionEquipOff() {
            }

            override fun makeEquipClick(rewardId: Int, maskView: View?) {
            }

            override fun makeMaterialClick(materialItem: HouseShowBean?) {
            }

            override fun makeWearMaterialClick(materialItem: HouseShowBean?) {
            }

            override fun houseDecorateClick(level: Int, reward: HouseResearchBean) {
            }

            override fun backBtnClick(currResId: Int?, goodsBean: HouseShowBean?, style: String?) {
                removeObtainItemMask()
            }

            override fun shareBtnClick(goodsBean: HouseShowBean?) {
            }

            override fun writeToGallery(screenShot: Bitmap?, draftId: Int, callback: ResultCallback) {
                callback.result(false)
            }

            override fun donateDraft(draft: String?) {
            }
        })
        val maskItem = MaskMsgBean()
        maskItem.setMaterialList(houseShowBean.getMaterialList() as? MutableList<MaterialBean>)

        maskItem.setPage(MaskMsgBean.MatePage.MATERIAL_DECOMPOSEING)
        obtainItemMaskView?.let {
            it.showPage(maskItem)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            decorationLayout.addView(it, layoutParams)
        }
    }

    /**
     * Ignored while the compose popup is showing. Each compose opens a new popup, and any result
     * refreshes the current page.
     */
    override fun compositeGoods(showInfo: HouseShowBean) {
        if (homeCommonPopupWindow?.isShowingStatus() == true) {
            return
        }
        homeCommonPopupWindow =
            HomeCommonPopupWindow(ActivityStack.getTopHostActivity(), currFr)
        homeCommonPopupWindow?.let {
            it.show(rootView, showInfo, "compose", object : ResultCallback {
                override fun result(result: Any?) {
                    viewPagerAdapter?.refreshCurrView(
                        findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
                        currFr
                    )
                }
            })
        }
    }

    /**
     * The bubble window is created once and reused. Its dismiss listener is set again on each
     * call.
     */
    override fun showBubble(houseShowBean: HouseShowBean, positionX: Int, positionY: Int) {
        if (longPressPopupWindow == null) {
            longPressPopupWindow =
                HouseLongPressPopupWindow(ActivityStack.getTopHostActivity())
        }
        // Keeps the touch that dismissed the bubble from reopening it right away
        longPressPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
            popDismissJust = true
            post { popDismissJust = false }
        })

        if (!popDismissJust) {
            longPressPopupWindow?.show(
                rootView, houseShowBean, positionX, positionY,
                object : HouseLongPressPopupWindow.ClickCallback {
                    override fun compose(houseShowBean: HouseShowBean) {
                        compositeGoods(houseShowBean)
                    }

                    override fun decompose(houseShowBean: HouseShowBean) {
                        deComposeInfoPull(houseShowBean)
                    }
                }
            )
        }
    }

    /**
     * The window is anchored at the button's on-screen position.
     */
    private fun showWorkShopPopupWindow() {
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
            object : HouseWorkShopPopupWindow.ClickCallback {
                override fun onClickItem(type: WorkShopFragment.Companion.PageType) {
                    openWorkShop(type)
                }
            }
        )
    }

    private fun initWorkShopBtnView() {
        findViewById<View>(R.id.work_shop_btn)?.setOnClickListener {
            showWorkShopPopupWindow()
        }
    }

    private fun openWorkShop(type: WorkShopFragment.Companion.PageType) {
        val intent: DuIntent = WorkShopFragment.buildIntent()
        val arguments = intent.getArguments()
        arguments.putSerializable("pagetype", type)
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
     * Duplicates and null are allowed. Removal drops only the first equal entry.
     */
    override fun addDownloadListener(listener: ModelDownloadProgress?) {
        downloadListeners.add(listener)
    }

    override fun removeDownloadListener(listener: ModelDownloadProgress?) {
        downloadListeners.remove(listener)

    }

    /**
     * Equipping from the mask applies the item at once. The mask is also reported as shown for
     * statistics.
     */
    fun addComposeObtainItemMask(goodsItem: GoodsBean) {
        obtainItemMaskView = ObtainItemMaskView(context)
        obtainItemMaskView?.setMObtainButtonMaskCallback(object :
            ObtainItemMaskView.ObtainButtonMaskCallback {
            override fun fashionEquipOn() {
                useGoodsNow(goodsItem)
            }

            override fun fashionEquipOff() {
            }

            override fun makeMaterialClick(materialItem: HouseShowBean?) {
            }

            override fun makeWearMaterialClick(materialItem: HouseShowBean?) {
            }

            override fun houseDecorateClick(level: Int, reward: HouseResearchBean) {
            }

            override fun backBtnClick(currResId: Int?, goodsBean: HouseShowBean?, style: String?) {
                removeObtainItemMask()
            }

            override fun shareBtnClick(goodsBean: HouseShowBean?) {
            }

            override fun writeToGallery(screenShot: Bitmap?, draftId: Int, callback: ResultCallback) {
                callback.result(false)
            }

            override fun donateDraft(draft: String?) {
            }

            override fun makeEquipClick(rewardId: Int, maskView: View?) {
            }
        })
        val maskItem = MaskMsgBean()
        maskItem.setName(goodsItem.getName() ?: "")
        maskItem.setRarity(goodsItem.getQuality() ?: "")
        maskItem.setUri(goodsItem.getImgUrl() ?: "")
        maskItem.setPage(MaskMsgBean.MatePage.FUSION_PAGE)
        obtainItemMaskView?.let {
            it.showPage(maskItem)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            decorationLayout.addView(it, layoutParams)
            UbcManager.ubcComposeSuccess(
                UbcManager.UBC_TYPE_SHOW,
                maskItem.getName()
            )
        }
    }

    /**
     * The view is removed, but the reference is kept. onBackPressed checks its isShowing.
     */
    fun removeObtainItemMask() {
        obtainItemMaskView?.let {
            it.getContentView().visibility = View.GONE

            decorationLayout.removeView(obtainItemMaskView)
        }
    }

    /**
     * Closes at most one layer per press, in this order: compose popup, bubble, workshop window,
     * result mask. The compose popup plays its exit animation instead of dismissing at once.
     * Returns true when a layer was closed.
     */
    fun onBackPressed(): Boolean {
        homeCommonPopupWindow?.let {
            if (it.isShowing()) {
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
            if (it.isShowing) {
                removeObtainItemMask()
                return true
            }
        }
        return false
    }


    /**
     * Any touch-down inside this layout closes the bubble and the workshop window. Returning super
     * keeps the touch flowing to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        if (ev?.action == MotionEvent.ACTION_DOWN) {
            longPressPopupWindow?.dismiss()
            workShopPopupWindow?.dismiss()
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        findViewById<DecorationUpSelectView>(R.id.decoration_up_select)?.onDestory()
        super.onDetachedFromWindow()
    }

    /**
     * Must be called by the owner; detaching from the window does not remove the load listener.
     */
    fun onDestroy() {
        TtsManager.getInstance().getModelLoadManager().removeLoadSubListener(this)
    }

    /**
     * Hides the error view, shows loading and requests the data again.
     */
    override fun errorBtnOnClick() {
        AppLogger.i(TAG, "errorBtnOnClick")
        findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)?.visibility =
            View.GONE
        showLoadingView()
        getDecorateData()
    }

    /**
     * Requires a loaded title list with currSelect in range. Both ids are stored as strings.
     */
    private fun resetCurrTabNameGoodsName() {
        val currRewardId = DepotDressDataManager.get().getTitleInfoList(currFr)!![currSelect]
        DepotDressDataManager.get().setCurrTabId(currRewardId.toString())
        DepotDressDataManager.get().setCurrRewardId(
            TtsManager.getInstance().getModelReplaceManager()
                .getModelId(currRewardId).toString()
        )
        viewPagerAdapter?.refreshCurrView(
            findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem ?: 0,
            currFr
        )
    }

    fun removeListener() {
        findViewById<View>(R.id.work_shop_btn)?.setOnClickListener(null)
        findViewById<View>(R.id.decoration_change_space_btn)?.setOnClickListener(null)
    }
}
