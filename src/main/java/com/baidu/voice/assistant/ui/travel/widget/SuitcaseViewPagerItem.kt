/*
 * Shows one page of suitcase goods as a four-column grid and keeps it in step with messages from
 * SuitcaseMsgManager. requestGoodsData fills the page, either from guide data or through a
 * coroutine load from TravelDataManager, and view_empty covers the grid while loading, empty or
 * failed. Tapping a goods cell first asks the manager to notify observers, then lowers the cell's
 * count, records the pick in selectMap and goodsNumList, and drops the cell at zero. Type 3 and
 * type 5 messages for this page's goodsType give units back or add goods, placing them by
 * viewPosition or before the trailing add entry. setData should run before the first request,
 * since goodsType and requireItem drive every lookup and load.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.anim.SuitcaseGoodClickAnimator
import com.baidu.voice.assistant.ui.travel.data.SuitcaseGoodsManager
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.RequireItem
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsAddModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.SyncSuitcaseModel
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver
import com.baidu.voice.assistant.ui.travel.viewholder.SuitcaseGoodsAddHolder
import com.baidu.voice.assistant.ui.travel.viewholder.SuitcaseGoodsHolder
import com.baidu.voice.assistant.utils.UbcManager
import kotlinx.android.synthetic.main.suitcase_viewpager_item_layout.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Registers itself as a SuitcaseMsgObserver only while attached to a window, so messages reach it
 * only between attach and detach.
 */
class SuitcaseViewPagerItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), SuitcaseMsgObserver {

    /**
     * Called with mTabName from both the add entry and the empty view's button; nothing happens
     * until setGoBuyInvoke sets it.
     */
    private var goBuyInvoke: ((String?) -> Unit)? = null
    /**
     * In guide mode, taps on goods count only when callClick has raised isCallOn first.
     */
    private var isGuide: Boolean = false
    /**
     * Decides whether a SuitcaseGoodsAddModel entry follows loaded goods; kept so retries and
     * message-driven inserts reuse the last requested value.
     */
    private var needBuy: Boolean = true
    /**
     * Taken from depotInfo.storeTab of the last load; null until a load with depotInfo succeeds.
     */
    private var mTabName: String? = null
    /**
     * Its jobs are cancelled in onDetachedFromWindow, so a pending load does not touch the views after the page
     * is detached.
     */
    private val mViewModelScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Backing list shared with the adapter: goods models, optionally followed by one
     * SuitcaseGoodsAddModel at the end. Every change here needs a matching adapter notify call, or
     * the grid and the list drift apart.
     */
    var showList: ArrayList<Any> = ArrayList()

    private var enableClick = true
    /**
     * Tab key compared with each message model's type to filter messages; setData replaces this
     * default.
     */
    private var goodsType = "0"
    /**
     * Once true, requestGoodsData only logs and skips reloading; reset clears it.
     */
    private var hadInit: Boolean = false
    private var requireItem: RequireItem? = null
    /**
     * One-shot flag: set by callClick and cleared by the next goods click that passes the guide
     * check.
     */
    private var isCallOn: Boolean = false
    lateinit var layoutManage: GridLayoutManager
    var adapter: SugarAdapter? = null
    /**
     * Keyed by goods id; holds the model from the first pick, so a returning item can be
     * reinserted at that model's viewPosition.
     */
    val selectMap = HashMap<String, SuitcaseGoodsModel>()
    /**
     * Counts picks per goods id; an entry leaves both maps only when its count is 1 and one more
     * is given back.
     */
    private val goodsNumList = HashMap<String, SyncSuitcaseModel>()

    init {
        // Created before inflating because initView assigns it to the recycler straight away.
        layoutManage = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        LayoutInflater.from(context).inflate(R.layout.suitcase_viewpager_item_layout, this)
        initView()
    }

    private fun initView() {
        suitcase_recycler.layoutManager = layoutManage
        suitcase_recycler.overScrollMode = View.OVER_SCROLL_NEVER
        // Short add and remove animations for cells that appear and vanish as counts change.
        val itemAnim = SuitcaseGoodClickAnimator()
        itemAnim.setRemoveDuration(120L)
        itemAnim.setAddDuration(120L)
        suitcase_recycler.itemAnimator = itemAnim

        // The adapter reads showList itself, so showList must be mutated in place; assigning a new
        // list would cut it off from the grid.
        adapter = SugarAdapter.Builder.with(showList)
                .add(SuitcaseGoodsHolder::class.java, null, object : SugarHolder.OnCreatedCallback<SuitcaseGoodsHolder> {
                    override fun onCreated(holder: SuitcaseGoodsHolder) {
                        holder.setOnItemClickListener(object : OnItemClickListener<SuitcaseGoodsModel> {
                            override fun onClick(t: SuitcaseGoodsModel, position: Int) {
                                // Guide mode ignores plain taps; only a click driven by callClick
                                // gets through.
                                if (isGuide && !isCallOn) {
                                    return
                                }

                                isCallOn = false

                                if (t.num == null) {
                                    return
                                }

                                // A cell is taken only while it has stock and its status does not
                                // forbid use; a null resStatus counts as usable.
                                if (t.num!! > 0
                                        && (t.resStatus?.canUsed != false)) {
                                    // The manager can refuse the pick; then the click changes
                                    // nothing at all, not even removal of a cell.
                                    if (!SuitcaseMsgManager.notifyObserverChanged(ObserverResponseModel(2, t))) {
                                        return
                                    }

                                    // Each pick uses one unit of stock and, when the bag limit is
                                    // positive, one slot of it. Example: maxNumInBag 1 becomes 0,
                                    // so the cell is marked unusable and given the limit toast.
                                    t.num = t.num!! - 1
                                    if (t.maxNumInBag!! > 0) {
                                        t.maxNumInBag = t.maxNumInBag!! - 1
                                        if (t.maxNumInBag != null && t.maxNumInBag == 0) {
                                            t.resStatus?.canUsed = false
                                            t.resStatus?.clickToast = "已达上限，删除后才可继续添加哦~"
                                        }
                                    }
                                    addSelect(t)
                                    if (!isGuide) {
                                        val key = SuitcaseGoodsManager.getSuitcaseAddTravelValueByType(t.type)
                                        if (key != null) {
                                            UbcManager.ubcSuitcaseEvent(UbcManager.UBC_TYPE_CLICK, key, t.name)
                                        }
                                    }
                                    adapter?.notifyItemChanged(position)
                                }

                                // A cell already at zero, or just brought to zero, is removed
                                // here.
                                if (t.num!! <= 0) {
                                    showList.remove(t)
                                    adapter?.notifyItemRemoved(position)
                                }

                                // With nothing left, or only the add entry, the grid gives way to
                                // the go-buy view.
                                if (showList.isEmpty() || showList[0] is SuitcaseGoodsAddModel) {
                                    showEmpty()
                                }
                            }
                        })
                    }
                })
                .add(SuitcaseGoodsAddHolder::class.java, null, object : SugarHolder.OnCreatedCallback<SuitcaseGoodsAddHolder> {
                    override fun onCreated(holder: SuitcaseGoodsAddHolder) {
                        holder.setOnItemClickListener(object : OnItemClickListener<SuitcaseGoodsAddModel> {
                            override fun onClick(t: SuitcaseGoodsAddModel, position: Int) {
                                // Opens buying for this page's tab.
                                goBuyInvoke?.invoke(mTabName)
                            }
                        })
                    }
                })
                .build()
        suitcase_recycler.adapter = adapter
    }

    private fun isEnabledClick(): Boolean {
        return if (enableClick) {
            enableClick = false
            postDelayed({ enableClick = true }, 500)
            true
        } else {
            false
        }
    }

    fun setData(goodsType: String, requireItem: RequireItem?) {
        this.goodsType = goodsType
        this.requireItem = requireItem
    }

    /**
     * Simulates a tap on the cell at position so it passes the guide check; a cell that is not
     * laid out or is not a goods cell gets no click.
     */
    fun callClick(position: Int) {
        isCallOn = true
        val holder = suitcase_recycler?.findViewHolderForAdapterPosition(position)
        if (holder is SuitcaseGoodsHolder) {
            holder.callClick()
        }
    }

    /**
     * Logs the tab click on every call, but loads only until a load has succeeded with depotInfo.
     */
    fun requestGoodsData(isGuide: Boolean, needBuy: Boolean) {
        val map = SuitcaseGoodsManager.getTabTravelValueMap(goodsType)
        if (map != null) {
            UbcManager.ubcSuitcaseEvent(UbcManager.UBC_TYPE_CLICK, map)
        }

        if (hadInit) {
            return
        }

        forceRefresh(isGuide, needBuy)
    }

    fun setGoBuyInvoke(goBuyInvoke: (tabName: String?) -> Unit) {
        this.goBuyInvoke = goBuyInvoke
    }

    /**
     * Makes the next requestGoodsData reload; selectMap and goodsNumList are kept.
     */
    fun reset() {
        hadInit = false
        showList.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Rebuilds showList; guide data shows at once without a loading state, otherwise a coroutine
     * fetches it.
     */
    private fun forceRefresh(guide: Boolean, need: Boolean) {
        isGuide = guide
        needBuy = need
        showList.clear()
        if (guide) {
            // Guide mode never sets hadInit, so every request rebuilds from guide data.
            val data = SuitcaseGoodsManager.getSuitcaseGuideData(goodsType)
            showList.addAll(data)
            adapter?.notifyDataSetChanged()
            view_empty?.hide()
            suitcase_recycler?.visibility = View.VISIBLE
            return
        } else {
            showLoading()
            // Runs on the main dispatcher, so the view updates below happen on the UI thread.
            mViewModelScope.launch {
                // The error callback shows the error view; a null model then leaves the view as
                // that callback set it.
                val model = TravelDataManager.loadTravelSuitcase(goodsType, requireItem) { responseException ->
                    showError(responseException)
                }
                if (model != null) {
                    // Set only once a model with depotInfo arrives.
                    hadInit = model.depotInfo != null
                    if (model.depotInfo != null) {
                        mTabName = model.depotInfo?.storeTab
                        // An empty goods list shows the go-buy view even though hadInit is now
                        // true.
                        if (model.depotInfo?.goodsData.isNullOrEmpty()) {
                            showEmpty()
                        } else {
                            hideLoading()
                            // Cleared again, since a type 3 message may have inserted goods while
                            // the load was pending.
                            showList.clear()
                            showList.addAll(model.depotInfo?.goodsData!!)
                            if (need) {
                                showList.add(SuitcaseGoodsAddModel(goodsType))
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        showError()
                    }
                }
            }
        }
    }

    internal fun hideLoading() {
        view_empty?.hide()
        suitcase_recycler?.visibility = View.VISIBLE
    }

    private fun showLoading() {
        suitcase_recycler?.visibility = View.GONE
        view_empty?.showLoadingView()
    }

    /**
     * Shows the go-buy view only when goodsType maps to a known type model; otherwise the grid is
     * just hidden.
     */
    internal fun showEmpty() {
        suitcase_recycler?.visibility = View.GONE
        val model = SuitcaseGoodsManager.getSuitcaseTypeModelByType(goodsType)
        if (model != null) {
            UbcManager.ubcSuitcaseEvent(UbcManager.UBC_TYPE_SHOW, "go_buy")
            view_empty?.show(
                    R.drawable.ic_travel_suitcase_mall,
                    String.format(context.getString(R.string.travel_go_buy), context.getString(model.nameResId)),
                    context.getString(R.string.travel_buy),
                    View.OnClickListener {
                        goBuyInvoke?.invoke(mTabName)
                    })
        }
    }

    /**
     * A no-network code gets the network error view; any other or null exception gets the data
     * error view. Both retry in non-guide mode with the last needBuy.
     */
    internal fun showError(responseException: ResponseException? = null) {
        suitcase_recycler?.visibility = View.GONE
        if (responseException?.code == NetExceptionHandler.NO_NETWORK_ERROR) {
            view_empty?.showNetError(View.OnClickListener {
                requestGoodsData(false, needBuy)
            })
        } else {
            view_empty?.showDataError(View.OnClickListener {
                requestGoodsData(false, needBuy)
            })
        }
    }

    /**
     * Registration pairs with the unregister in onDetachedFromWindow, so the manager holds this
     * view only while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SuitcaseMsgManager.registerObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SuitcaseMsgManager.unregisterObserver(this)
        // Cancels the children but keeps the scope alive, so a later reattach can still launch
        // loads.
        mViewModelScope.coroutineContext.cancelChildren()
    }

    /**
     * Type 3 gives one unit back and type 5 adds goods, but type 5 only after the page has loaded;
     * messages for other goodsType values are ignored.
     */
    override fun onResponse(responseModel: ObserverResponseModel) {
        if (responseModel.type == 3) {
            val model = responseModel.data as? SuitcaseGoodsModel
            if (model != null) {
                if (goodsType == model.type) {
                    hideLoading()
                    removeSelect(model)
                    sumNum(model)
                }
            }
        } else if (responseModel.type == 5) {
            val model = responseModel.data as? SuitcaseGoodsModel
            if (model != null) {
                if (goodsType == model.type) {
                    if (hadInit) {
                        hideLoading()
                        addNewGoods(model)
                    }
                }
            }
        }
    }

    /**
     * Gives one unit back: raises num on the matching cell, found by equality or by id, or else
     * reinserts data itself with num one higher.
     */
    private fun sumNum(data: SuitcaseGoodsModel) {
        var findData: SuitcaseGoodsModel? = null
        // Equality is tried first, then id, so a different instance with the same id still merges
        // into the shown cell.
        if (showList.contains(data)) {
            findData = showList[showList.indexOf(data)] as? SuitcaseGoodsModel
        }

        if (findData == null) {
            findData = getSuitcaseGoodsModelBy(data.id)
        }

        if (findData != null) {
            findData.num = (findData.num ?: 0) + 1
            if (data.maxNumInBag!! >= 0) {
                data.maxNumInBag = (data.maxNumInBag ?: 0) + 1
            }
            //更新状态为可用
            data.resStatus?.canUsed = true
            adapter?.notifyItemChanged(showList.indexOf(findData))
        } else {
            data.num = (data.num ?: 0) + 1
            if (data.maxNumInBag!! >= 0) {
                data.maxNumInBag = (data.maxNumInBag ?: 0) + 1
            }
            //更新状态为可用
            data.resStatus?.canUsed = true
            val position = data.viewPosition
            if (position != null) {
                if (showList.isNullOrEmpty()) {
                    showList.add(data)
                    adapter?.notifyItemInserted(0)
                } else {
                    // Finds the first entry that must follow the item: either the add entry or
                    // goods with a larger viewPosition, where a missing viewPosition counts as 0.
                    // With positions 1, 4, 7 and an item at 5, it lands at index 2, before 7. If
                    // nothing qualifies, the item is appended at the end.
                    var insertItem: Any? = null
                    run outLoop@{
                        showList.forEach { item ->
                            when (item) {
                                is SuitcaseGoodsAddModel -> {
                                    insertItem = item
                                    return@outLoop
                                }
                                is SuitcaseGoodsModel -> {
                                    if (position < (item.viewPosition ?: 0)) {
                                        insertItem = item
                                        return@outLoop
                                    }
                                }
                            }
                        }
                    }

                    insertItem?.let {
                        val insertPosition = showList.indexOf(insertItem)
                        showList.add(insertPosition, data)
                        adapter?.notifyItemInserted(insertPosition)
                        // When the insert lands on the first visible row, scrolling there keeps
                        // the new cell shown at the top edge.
                        if (insertPosition == layoutManage.findFirstVisibleItemPosition()) {
                            suitcase_recycler?.scrollToPosition(insertPosition)
                        }
                    }
                    if (insertItem == null) {
                        showList.add(data)
                        adapter?.notifyItemInserted(showList.size - 1)
                    }
                }
            }
        }
    }

    /**
     * Locks on this view; merges data.num into a cell with the same id, a missing num counting as
     * 1, or inserts data as a new cell.
     */
    private fun addNewGoods(data: SuitcaseGoodsModel) {
        synchronized<Unit>(this) {
            val currentData = getSuitcaseGoodsModelBy(data.id)
            if (currentData != null) {
                currentData.num = (currentData.num ?: 0) + (data.num ?: 1)
                adapter?.notifyItemChanged(showList.indexOf(currentData))
            } else {
                // Goods picked earlier on this page go back to the slot their first picked model
                // recorded; others go at the end.
                val selectModel = getGoodsFromSelect(data)
                if (selectModel != null) {
                    //selectMap中有，则按照位置插进去
                    val position = selectModel.viewPosition
                    if (position != null) {
                        if (showList.isNullOrEmpty()) {
                            showList.add(data)
                            adapter?.notifyItemInserted(0)
                        } else {
                            // Same placement search as in sumNum, but with no scroll adjustment
                            // afterwards.
                            var insertItem: Any? = null
                            run outLoop@{
                                showList.forEach { item ->
                                    when (item) {
                                        is SuitcaseGoodsAddModel -> {
                                            insertItem = item
                                            return@outLoop
                                        }
                                        is SuitcaseGoodsModel -> {
                                            if (position < (item.viewPosition ?: 0)) {
                                                insertItem = item
                                                return@outLoop
                                            }
                                        }
                                    }
                                }
                            }
                            insertItem?.let {
                                val insertPosition = showList.indexOf(insertItem)
                                showList.add(insertPosition, data)
                                adapter?.notifyItemInserted(insertPosition)
                            }
                            if (insertItem == null) {
                                showList.add(data)
                                adapter?.notifyItemInserted(showList.size - 1)
                            }
                        }
                    }
                } else {
                    //selectMap中无，则插入到末尾（购买入口之前）
                    if (showList.isNullOrEmpty()) {
                        // An empty list also gets the add entry when needBuy holds, so the layout
                        // matches a fresh load.
                        showList.add(data)
                        if (needBuy) {
                            showList.add(SuitcaseGoodsAddModel(goodsType))
                        }
                        adapter?.notifyDataSetChanged()
                    } else {
                        // Example: with 3 goods and the add entry, size is 4 and data goes to
                        // index 3, just before the add entry.
                        val size = showList.size
                        if (showList[size - 1] is SuitcaseGoodsAddModel) {
                            showList.add(size - 1, data)
                            adapter?.notifyItemInserted(size - 1)
                        } else {
                            showList.add(size, data)
                            adapter?.notifyItemInserted(size)
                        }
                    }
                }
            }
        }
    }

    /**
     * Goods with a null id are not tracked. A first pick stores count 1 and keeps the model; later
     * picks only raise the count.
     */
    internal fun addSelect(data: SuitcaseGoodsModel) {
        val id = data.id ?: return
        if (goodsNumList[id] != null) {
            val model = goodsNumList[id]
            if (model != null) {
                model.resNum++
            }
        } else {
            goodsNumList[id] = SyncSuitcaseModel(data.type, id, 1)
            selectMap[id] = data
        }
    }

    /**
     * Undoes one addSelect; at count 1 the id leaves both maps, which removes the slot memory that
     * addNewGoods relies on.
     */
    private fun removeSelect(data: SuitcaseGoodsModel) {
        val id = data.id
        if (id != null && goodsNumList[id] != null) {
            val model = goodsNumList[id]
            if (model != null) {
                if (model.resNum == 1) {
                    goodsNumList.remove(model.resId)
                    selectMap.remove(model.resId)
                } else {
                    model.resNum--
                }
            }
        }
    }

    private fun getGoodsFromSelect(data: SuitcaseGoodsModel): SuitcaseGoodsModel? {
        return selectMap[data.id]
    }

    /**
     * Linear search by id over goods cells only; a null or empty id finds nothing.
     */
    private fun getSuitcaseGoodsModelBy(id: String?): SuitcaseGoodsModel? {
        if (id.isNullOrEmpty()) {
            return null
        }

        showList.forEach {
            if (it is SuitcaseGoodsModel) {
                if (id == it.id) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Never intercepts, so this view only observes messages.
     */
    override fun onIntercept(responseModel: ObserverResponseModel): Boolean {
        return false
    }
}
