/*
 * A RecyclerView adapter that shows HouseShowBean items as DecorationGoodsView cells and turns
 * taps into model selection, deletion, composition and download requests sent through a
 * GoodsClickCallback. Selection lives in three adapter fields: currSelectId holds the chosen
 * item's id, and currentPos and beforePos hold row positions. The full bind, the click handler and
 * the payload bind all read and write these fields. A tap moves currentPos and may call
 * selectGoods. A later refreshSelected posts payload notifications, so the selected row reloads
 * its model through refreshLoadGoodsModel and the other row is drawn unselected. While
 * AssistantBasicModelUpdate reports RELOAD, taps only attach a progress listener and long presses
 * do nothing.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.ui.decoration.bean.HouseShowBean
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.decoration.view.DecorationBaseLayout
import com.baidu.voice.assistant.ui.decoration.view.DecorationGoodsView
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.GsonUtils

/**
 * A null showList gives zero items, so nothing is bound and no click can fire.
 */
class DepotRecyclerAdapter(private var context: Context, private var showList: ArrayList<HouseShowBean>?) :
    RecyclerView.Adapter<DepotRecyclerAdapter.ViewHolder>() {

    /**
     * Every use goes through a safe call, so without a callback taps still change selection state
     * but nothing is loaded, deleted or shown.
     */
    private var goodsClickCallback: GoodsClickCallback? = null
    /**
     * -1 matches no item; the full bind compares it against each item's id to decide which row is
     * selected.
     */
    private var currSelectId = -1 //当前的选中的商品id

    /**
     * Both positions are -1 until the first matching bind or tap; the tap handler and both bind
     * paths update them.
     */
    private var currentPos = -1 //当前选中的position
    private var beforePos = -1  //前一个选中的position

    companion object {
        /**
         * The payload bind compares payload.toString() with these keys, so any payload other than
         * KEY_CURRENT is treated as KEY_BEFORE.
         */
        const val KEY_CURRENT = "current_position" //当前选中position，用于更新selected对象
        const val KEY_BEFORE = "before_position"   //前一个选中的position

        /**
         * Items whose num is below this get no bubble, e.g. num 1 returns early from showBubble.
         */
        const val SHARE_DECOMPOSE_MIN_SUM = 2
    }

    fun setGoodsClickCallback(goodsClickCallback: GoodsClickCallback?) {
        this.goodsClickCallback = goodsClickCallback
    }

    /**
     * Only stores the id without notifying; rows reflect it on their next full bind.
     */
    fun setCurrSelect(currSelectId: Int) {
        this.currSelectId = currSelectId
    }

    /**
     * Runs on the top HostActivity's handler, which requires that activity to be a HostActivity.
     * Only pos equal to currentPos gets KEY_CURRENT. Any other pos, and beforePos when it is not currentPos, get KEY_BEFORE
     * and are shown as unselected.
     */
    fun refreshSelected(pos: Int = 0) {
        (ActivityStack.getTopHostActivity() as HostActivity).getSafetyHandler().post {
            if (currentPos == pos) {
                notifyItemChanged(currentPos, KEY_CURRENT)
            } else {
                notifyItemChanged(pos, KEY_BEFORE)
            }

            // Skipped when nothing was selected before (-1) or the old row is the current one,
            // which would otherwise be marked unselected right after being selected.
            if (beforePos >= 0 && beforePos != currentPos) {
                notifyItemChanged(beforePos, KEY_BEFORE)
            }
        }
    }

    /**
     * Moves currentPos back to the previous row and leaves beforePos unchanged; it posts no
     * notification.
     */
    fun refreshSelectedFail() {
        currentPos = beforePos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each holder gets a new goods view, full width and as tall as its content, centred.
        val decorationGoodsView = DecorationGoodsView(context)
        decorationGoodsView.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT
        )
        decorationGoodsView.gravity = Gravity.CENTER
        return ViewHolder(this, decorationGoodsView)
    }

    override fun getItemCount(): Int {
        return showList?.size ?: 0
    }

    /**
     * An empty payload list falls back to the full bind. Otherwise each payload is applied in
     * order, so a row given both keys ends in the state of the last one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
        //非首次绑定，只更新局部 key = position
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                if (payload.toString() == KEY_CURRENT) {
                    holder.decorationView?.setSelect(true)
                    // After this beforePos equals currentPos, so the next refreshSelected touches
                    // no extra row unless a tap moves currentPos first.
                    beforePos = currentPos
                    val houseShowBean = showList!![position]
                    // Once the item no longer needs a basic model update, the holder's progress
                    // listener is unregistered and cleared, and the progress bar is hidden.
                    if (!houseShowBean.isNeedUpdate) {
                        holder.listener?.also {
                            goodsClickCallback?.removeDownloadListener(it)
                            holder.listener = null
                        }
                        holder.decorationView?.setProgressVisible(View.GONE)
                    }
                    // Reloads the item at currentPos, not the item at the bound position.
                    refreshLoadGoodsModel()
                } else {
                    holder.decorationView?.setSelect(false)
                    holder.decorationView?.setProgressVisible(View.GONE)
                }
            }
        }
    }

    /**
     * When the bound item has the selected id, the old currentPos moves into beforePos. If there
     * was none, both become this position: currentPos -1 and a match at 3 give beforePos 3 and
     * currentPos 3.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        showList?.also {
            val houseShowBean = it[position]
            holder.decorationView.setShowData(houseShowBean)
            if (currSelectId == houseShowBean.id) {
                beforePos = currentPos
                if (beforePos == -1) beforePos = position
                currentPos = position

                holder.decorationView.setSelect(true)
            } else {
                holder.decorationView.setSelect(false)
            }
        }
    }

    /**
     * 重新选择当前选中位置的商品模型
     */
    private fun refreshLoadGoodsModel() {
        showList?.also {
            val houseShowBean = it[currentPos] ?: return
            // Only reloads while the item is still the chosen id. It clears isNeedUpdateExtend
            // first, so the pending extension update no longer counts.
            if (currSelectId == houseShowBean.id) {
                houseShowBean.isNeedUpdateExtend = false
                // Packaged items send their whole modelInfos list. Others wrap the single
                // modelInfo in a one-item list, and nothing is sent when it is null.
                if (houseShowBean.isPackaged) {
                    goodsClickCallback?.selectGoods(
                        houseShowBean.modelInfos as ArrayList<ModelInfoBean>,
                        houseShowBean.style
                    )
                } else {
                    if (houseShowBean.modelInfo == null) return
                    val list = ArrayList<ModelInfoBean>()
                    houseShowBean.modelInfo?.also { modeInfo ->
                        list.add(modeInfo)
                    }
                    goodsClickCallback?.selectGoods(
                        list,
                        houseShowBean.style
                    )
                }
            }
        }
    }

    /**
     * 展示气泡弹窗
     */
    fun showBubble(houseShowBean: HouseShowBean?, decorationView: DecorationGoodsView) {
        if (houseShowBean == null || houseShowBean.num < SHARE_DECOMPOSE_MIN_SUM) {
            return
        }
        //获取控件在屏幕上的位置
        val location = intArrayOf(0, 0)
        // Fills location with the view's screen x and y, which are passed to the callback as the
        // bubble anchor.
        decorationView.getLocationOnScreen(location)
        goodsClickCallback?.showBubble(houseShowBean, location[0], location[1])
    }

    /**
     * Keeps the adapter so the click handlers can read and write its selection fields and
     * callback. listener is the holder's registered progress listener, or null when none is
     * registered.
     */
    class ViewHolder(private val adapter: DepotRecyclerAdapter, var decorationView: DecorationGoodsView) :
        RecyclerView.ViewHolder(decorationView) {
        var listener: DecorationBaseLayout.ModelDownloadProgress? = null

        init {
            decorationView.setOnClickListener {
                //必须点击item在数据列表里
                val houseShowBean = adapter.showList?.get(layoutPosition) ?: return@setOnClickListener

                //正在重新加载模型时，点击其他编辑物品，点击后再校验更新一次
                if (AssistantBasicModelUpdate.loadModelState === AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD) {
                    setListener()
                    return@setOnClickListener
                }

                //更新选中位置
                if (adapter.currentPos != layoutPosition) {
                    // When the item needs an extension update, beforePos keeps its value, so
                    // refreshSelectedFail would return currentPos to that earlier row.
                    if (!houseShowBean.isNeedUpdateExtend) {
                        adapter.beforePos = adapter.currentPos
                    }
                    adapter.currentPos = layoutPosition
                }

                // The first tap on an item needing a basic update moves the global state from INIT
                // to RELOAD.
                if (houseShowBean.isNeedUpdate && AssistantBasicModelUpdate.loadModelState === AssistantBasicModelUpdate.Companion.ReLoadModelState.INIT) {
                    AssistantBasicModelUpdate.loadModelState =
                        AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD
                }
                // The fragment's reload flag is cleared only when a different item is tapped.
                if (DecorationFragment.isNeedReload && adapter.currSelectId != houseShowBean.id) {
                    DecorationFragment.isNeedReload = false
                }

                DecorationFragment.isChanged = true

                //删除物品
                if (houseShowBean.isDeleteView) {
                    adapter.goodsClickCallback?.deleteGoods(houseShowBean.typeId)
                    adapter.currSelectId = houseShowBean.id
                    // A delete keeps the deleted entry's id as selected and rebinds every row
                    // against it.
                    adapter.notifyDataSetChanged()
                    //材质、锁定及手动物品不做选择处理
                } else if (!houseShowBean.isMaterial && !houseShowBean.locked && !houseShowBean.isManual) {
                    // Material, locked and manual items skip selection; manual items open the
                    // composite dialog in the branch below instead.
                    DepotDressDataManager.get().getDefaultIdByTypeId(houseShowBean.typeId)

                    // Tapping the selected item again does nothing for packaged items; this return
                    // also skips the currRewardId update and the toasts. For other items it opens
                    // the bubble.
                    if (adapter.currSelectId == houseShowBean.id) {
                        if (houseShowBean.isPackaged) {
                            return@setOnClickListener
                        } else {
                            //主动打开气泡
                            adapter.showBubble(houseShowBean, decorationView)
                        }
                    } else {
                        // The last chosen model or models are stored on DecorationFragment before
                        // selectGoods. currSelectId changes only after that.
                        if (houseShowBean.isPackaged) {
                            DecorationFragment.lastModelInfos = houseShowBean.modelInfos as ArrayList<ModelInfoBean>
                            adapter.goodsClickCallback?.selectGoods(
                                houseShowBean.modelInfos as ArrayList<ModelInfoBean>,
                                houseShowBean.style
                            )
                        } else {
                            // With no modelInfo the tap ends here: currentPos may already have
                            // moved, but currSelectId stays on the old item.
                            if (houseShowBean.modelInfo == null) {
                                return@setOnClickListener
                            }
                            DecorationFragment.lastModelInfo = houseShowBean.modelInfo
                            val list = ArrayList<ModelInfoBean>()
                            houseShowBean.modelInfo?.also { modeInfo ->
                                list.add(modeInfo)
                            }
                            adapter.goodsClickCallback?.selectGoods(
                                list,
                                houseShowBean.style
                            )
                        }
                        adapter.currSelectId = houseShowBean.id
                    }

                    // A pending basic update attaches the progress listener and asks the callback
                    // for an update with isReLoad false.
                    if (houseShowBean.isNeedUpdate) {
                        setListener()
                        adapter.goodsClickCallback?.updateBasicModel(false)
                    }

                    if (houseShowBean.isNeedUpdateExtend) {
                        AppLogger.d(
                            "DepotRecyclerAdapter", "需要更新的扩展模型 info = ${GsonUtils.toJson(houseShowBean)}"
                        )
                        // setListener runs first, so listener is non-null for the !! below.
                        setListener()

                        //不需要更新基础模型，那么已就有的模型加载到3d中
                        if (!houseShowBean.isNeedUpdate && AssistantBasicModelUpdate.loadModelState === AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
                            adapter.goodsClickCallback?.updateBasicModel(false)
                        }
                        // Packaged items with a list of outdated infos use the list overload. All
                        // others pass the single modelInfo, which may be null.
                        if (houseShowBean.isPackaged && houseShowBean.needUpateModelInfos != null) {
                            adapter.goodsClickCallback?.updateExtendModel(
                                houseShowBean.needUpateModelInfos!!, listener!!, layoutPosition
                            )
                        } else {
                            adapter.goodsClickCallback?.updateExtendModel(
                                houseShowBean.modelInfo,
                                listener!!,
                                layoutPosition
                            )
                        }
                    }
                    //模型加载中时，只有不需要更新才刷新选中位置
                    if (AssistantBasicModelUpdate.loadModelState === AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD
                        || AssistantBasicModelUpdate.loadModelState === AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD
                    ) {
                        if (!houseShowBean.isNeedUpdate && !houseShowBean.isNeedUpdateExtend) {
                            adapter.refreshSelected(adapter.currentPos)
                        }
                    } else {     //只有在没模型更新的情况下，才进行界面刷新，否则走模型加载后自动刷新
                        if (!houseShowBean.isNeedUpdateExtend) {
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else if (houseShowBean.isManual) {
                    // 图纸打开合成弹窗
                    adapter.goodsClickCallback?.compositeGoods(houseShowBean)
                }
                //记录当前id
                DepotDressDataManager.get().currRewardId = adapter.currSelectId.toString()

                // Both toasts can show on one tap when both texts are set.
                if (!houseShowBean.clickToast.isNullOrBlank()) {
                    UniversalToast.showToast(adapter.context, houseShowBean.clickToast!!, Toast.LENGTH_SHORT)
                }
                if (!houseShowBean.clickManulToast.isNullOrBlank()) {
                    UniversalToast.showToast(adapter.context, houseShowBean.clickManulToast!!, Toast.LENGTH_SHORT)
                }
            }
            decorationView.setOnLongClickListener {
                //找到对应的数据
                val houseShowBean = adapter.showList?.get(layoutPosition) ?: return@setOnLongClickListener true
                //正在重新加载模型时不处理长按
                if (AssistantBasicModelUpdate.loadModelState === AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD) {
                    return@setOnLongClickListener true
                }

                // Only plain, unlocked items with a model get the bubble, and showBubble still
                // needs num of at least 2.
                if (!houseShowBean.isDeleteView && !houseShowBean.isManual && !houseShowBean.isPackaged && !houseShowBean.locked && houseShowBean.modelInfo != null) {
                    adapter.showBubble(houseShowBean, decorationView)
                }
                return@setOnLongClickListener true
            }
        }

        /**
         * Always shows the progress bar, but creates and registers a listener only when the holder
         * has none. Repeated taps therefore do not register duplicates until the payload bind
         * clears it.
         */
        private fun setListener() {
            decorationView.setProgressVisible(View.VISIBLE)
            if (listener == null) {
                listener = object : DecorationBaseLayout.ModelDownloadProgress {
                    override fun downloadProgress(progress: Double) {
                        // Maps the reported progress as a float onto the cell's progress display.
                        decorationView.setProgress(progress.toFloat())
                    }
                }
                adapter.goodsClickCallback?.addDownloadListener(listener!!)
            }
        }
    }

    /**
     * Implemented by the screen that loads models. The adapter calls it from taps, from
     * refreshLoadGoodsModel and from showBubble.
     */
    interface GoodsClickCallback {
        /**
         * 选择碎片
         */
        fun selectGoods(modelInfo: ArrayList<ModelInfoBean>?, style: String?)

        /**
         * 删除改种类物品
         */
        fun deleteGoods(id: Int)

        /**
         * 更新基础模型
         */
        fun updateBasicModel(isReLoad: Boolean)

        /**
         * 打开气泡弹窗
         */
        fun showBubble(houseShowBean: HouseShowBean?, positionX: Int, positionY: Int)

        /**
         * 合成物品
         */
        fun compositeGoods(showInfo: HouseShowBean)

        /**
         * 更新扩展模型
         */
        fun updateExtendModel(
            info: ModelInfoBean?,
            listener: DecorationBaseLayout.ModelDownloadProgress,
            pos: Int
        )

        /**
         * List form used for packaged items that carry their outdated model infos.
         */
        fun updateExtendModel(
            infos: ArrayList<ModelInfoBean>,
            listener: DecorationBaseLayout.ModelDownloadProgress,
            pos: Int
        )

        /**
         * The holder adds its listener in setListener; the payload bind removes it once the item
         * needs no basic update.
         */
        fun addDownloadListener(listener: DecorationBaseLayout.ModelDownloadProgress)
        fun removeDownloadListener(listener: DecorationBaseLayout.ModelDownloadProgress)
    }
}
