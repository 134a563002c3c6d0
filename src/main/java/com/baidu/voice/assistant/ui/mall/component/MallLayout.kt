/*
 * MallLayout builds the mall screen from an action bar, a goods show panel and two goods
 * repository lists, "goods_buy" and "goods_sale". It passes every view event up to one host
 * callback and routes data from the host down to the list that matches a mall status string. Only
 * "buy" and "sale" select a list, and any other status is ignored. The private currentMallStatus
 * is set when the action bar switches status and decides which item clicks get through. A
 * "LOADING" state is shown inside the selected list, while every other load state is shown in an
 * overlay view placed over the whole layout.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.mall.OnBusinessClickListener
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.MainTab
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

class MallLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Held as nullable, so any event that arrives before the host assigns this is dropped without
     * effect.
     */
    var mallLayoutCallBack: MallLayoutCallBack? = null
    /**
     * Each read calls findViewById again, so this only resolves after init has inflated
     * mall_layout.
     */
    val actionBar: MallActionBar
        get() {

            return findViewById(R.id.actionBar)
        }
    val goodsShowLayout: GoodsShowLayout
        get() {

            return findViewById(R.id.goodsShowLayout)
        }

    /**
     * Starts as "buy", but which list is visible at first comes from the layout XML until
     * updateGoodsStatus runs.
     */
    private var currentMallStatus: String = "buy"

    /**
     * At most one overlay is attached at a time, because showLoadStatus removes the previous one
     * before adding a new one.
     */
    var mallLoadStatusView: MallLoadStatusView? = null

    init {
        // The getters above and every findViewById below look for children of this inflation, so
        // it must run before any wiring.
        LayoutInflater.from(context).inflate(R.layout.mall_layout, this)
        actionBar.actionBarCallback = object :
            MallActionBar.ActionBarCallback {
            override fun back() {
                mallLayoutCallBack?.back()
            }

            override fun updateMallStatus(mallStatus: String) {
                // The status is stored first so that item clicks arriving after the switch are
                // filtered against it. The list visibility is then swapped, the host is told, and
                // tabs and a list are requested for the new status.
                currentMallStatus = mallStatus
                updateGoodsStatus(mallStatus)
                mallLayoutCallBack?.updateMallStatus(mallStatus)
                mallLayoutCallBack?.getMainTabAndList(mallStatus)
            }

            override fun coinNumClick() {
                mallLayoutCallBack?.coinNumClick()
            }

        }

        goodsShowLayout.setOnBusinessClickListener(object :
            OnBusinessClickListener {
            override fun onClick(mallStatus: String, goodsModel: GoodsModel) {
                // The gold total is read from the action bar when the click happens and passed to
                // the host as totalCoin.
                val totalGold = actionBar.getToatalGoldNum()
                mallLayoutCallBack?.onBusinessClick(mallStatus, goodsModel, totalGold)
            }
        })

        goodsShowLayout.setGoodsShowCallback(object :
            GoodsShowLayout.GoodsShowCallback {
            override fun goodsImgClick() {
                mallLayoutCallBack?.goodsImgClick()
            }

        })

        // Wires the sale list. Item clicks update the show panel before the host is notified, and
        // tab events go straight to the host.
        findViewById<GoodsRepositoryLayout>(R.id.goods_sale).goodsRepositoryLayoutCallBack = object :
            GoodsRepositoryLayout.GoodsRepositoryLayoutCallBack {
            override fun onItemClick(goodsModel: GoodsModel, position: Int, isReal: Boolean) {
                // Items tagged with another scene than the current mall status are ignored
                if (goodsModel.scene.isNullOrBlank() || currentMallStatus == goodsModel.scene) {
                    // A position of -1 puts the show panel in its error state instead of showing
                    // item info. The host still receives the click with -1.
                    if (position != -1) {
                        findViewById<GoodsShowLayout>(R.id.goodsShowLayout).updateGoodsInfo(
                            currentMallStatus, goodsModel
                        )
                    } else {
                        findViewById<GoodsShowLayout>(R.id.goodsShowLayout).showError()
                    }
                    mallLayoutCallBack?.onGoodsClick(goodsModel, position, isReal)
                }
            }

            override fun getMainTabPage(mainTab: MainTab) {
                mallLayoutCallBack?.getMainTabPage(mainTab)
            }

            override fun mainTabClick(mainTab: MainTab) {
                mallLayoutCallBack?.mainTabClick(mainTab)
            }

            override fun subTabClick(subTab: SubTab) {
                mallLayoutCallBack?.subTabClick(subTab)
            }

        }

        findViewById<GoodsRepositoryLayout>(R.id.goods_buy).goodsRepositoryLayoutCallBack = object :
            GoodsRepositoryLayout.GoodsRepositoryLayoutCallBack {
            override fun onItemClick(goodsModel: GoodsModel, position: Int, isReal: Boolean) {

                // This is the same scene filter as the sale list. For example, an item with scene
                // "sale" clicked while the status is "buy" is dropped and the host hears nothing.
                if (goodsModel.scene.isNullOrBlank() || currentMallStatus == goodsModel.scene) {
                    if (position != -1) {

                        findViewById<GoodsShowLayout>(R.id.goodsShowLayout).updateGoodsInfo(
                            currentMallStatus, goodsModel
                        )
                    } else {
                        // This is where the buy list differs from the sale list: position -1 shows
                        // the panel's loading state for the current status, not its error state.
                        findViewById<GoodsShowLayout>(R.id.goodsShowLayout).showLoading(
                            currentMallStatus
                        )
                    }
                    mallLayoutCallBack?.onGoodsClick(goodsModel, position, isReal)
                }
            }

            override fun getMainTabPage(mainTab: MainTab) {
                mallLayoutCallBack?.getMainTabPage(mainTab)
            }

            override fun mainTabClick(mainTab: MainTab) {
                mallLayoutCallBack?.mainTabClick(mainTab)
            }

            override fun subTabClick(subTab: SubTab) {
                mallLayoutCallBack?.subTabClick(subTab)
            }

        }

    }

    /**
     * Sends tabs and pages only to the list named by mallStatus, so data for "sale" never reaches
     * the buy list even while it is visible.
     */
    fun showMainTabAndList(
        mainTabList: List<MainTab>,
        mainPageList: List<LinkedHashMap<SubTab, SubTabItem>>,
        chooseMainTabIndex: Int,
        mallStatus: String
    ) {
        when (mallStatus) {
            "buy" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_buy).showMainTabAndList(
                    mainTabList, mainPageList, chooseMainTabIndex
                )
            }

            "sale" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_sale).showMainTabAndList(
                    mainTabList, mainPageList, chooseMainTabIndex
                )
            }

            else -> {}
        }

    }

    /**
     * Routes one page's sub-tab map by status in the same way, passing along the chosen main tab
     * index.
     */
    fun showList(
        mainPageItem: LinkedHashMap<SubTab, SubTabItem>, chooseMainTabIndex: Int, mallStatus: String
    ) {
        when (mallStatus) {
            "buy" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_buy).showList(
                    mainPageItem, chooseMainTabIndex
                )
            }

            "sale" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_sale).showList(
                    mainPageItem, chooseMainTabIndex
                )
            }

            else -> {}
        }

    }

    fun updateGoodsStatus(mallStatus: String) {
        // For "buy" or "sale", exactly one list ends up visible. Any other value leaves both lists
        // as they were.
        when (mallStatus) {
            "buy" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_buy).visibility = VISIBLE
                findViewById<GoodsRepositoryLayout>(R.id.goods_sale).visibility = GONE
            }

            "sale" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_buy).visibility = GONE
                findViewById<GoodsRepositoryLayout>(R.id.goods_sale).visibility = VISIBLE
            }

            else -> {}
        }
    }

    /**
     * Only the list for the given status is asked to sync its current selection.
     */
    fun syncCurSelectGoodsInfo(mallStatus: String) {
        when (mallStatus) {
            "buy" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_buy).syncCurSelectGoodsInfo()
            }

            "sale" -> {
                findViewById<GoodsRepositoryLayout>(R.id.goods_sale).syncCurSelectGoodsInfo()
            }

            else -> {}
        }
    }

    fun updateGoodsInfo(resInfos: List<ResInfo>) {
        // Both lists get the same resInfos whatever the current status, so the hidden list also
        // stays up to date.
        findViewById<GoodsRepositoryLayout>(R.id.goods_buy).updateGoodsInfo(resInfos)
        findViewById<GoodsRepositoryLayout>(R.id.goods_sale).updateGoodsInfo(resInfos)
    }

    // "LOADING" is shown inside the repository list; every other status covers the whole layout
    fun showLoadStatus(mallLoadStatus: String, mallStatus: String) {
        if (mallLoadStatus != "LOADING") {
            // Removing the old overlay first keeps repeated calls from stacking several overlays.
            mallLoadStatusView?.let {
                removeView(it)
            }
            // A new overlay with a fresh retry callback is built on every call, and retry passes
            // the status string it reports up to the host.
            mallLoadStatusView = MallLoadStatusView(context)
            mallLoadStatusView?.apply {
                this.loadStatusCallback = object :
                    MallLoadStatusView.LoadStatusCallback {
                    override fun retry(mallLoadStatus: String) {
                        mallLayoutCallBack?.retry(mallLoadStatus)
                    }
                }
            }
            mallLoadStatusView?.let {
                it.updateLoadStatus(mallLoadStatus)
                // addView appends the overlay as the last child, so it draws above the action bar
                // and the lists.
                addView(it)
            }
        } else {
            // "LOADING" goes to the list for mallStatus. An unknown status shows nothing.
            when (mallStatus) {
                "buy" -> {
                    findViewById<GoodsRepositoryLayout>(R.id.goods_buy).showLoadStatus(mallLoadStatus)
                }

                "sale" -> {
                    findViewById<GoodsRepositoryLayout>(R.id.goods_sale).showLoadStatus(mallLoadStatus)
                }

                else -> {}
            }
        }
    }

    fun hideLoadStatus(mallLoadStatus: String, mallStatus: String) {
        // Any value other than "LOADING" removes whatever overlay is attached, even one that was
        // added for a different load state.
        if (mallLoadStatus != "LOADING") {
            mallLoadStatusView?.let {
                removeView(it)
                // Clearing the field keeps a later showLoadStatus from calling removeView on a
                // view that is already detached.
                mallLoadStatusView = null
            }
        } else {
            when (mallStatus) {
                "buy" -> {
                    findViewById<GoodsRepositoryLayout>(R.id.goods_buy).hideLoadStatus()
                }

                "sale" -> {
                    findViewById<GoodsRepositoryLayout>(R.id.goods_sale).hideLoadStatus()
                }

                else -> {}
            }
        }
    }

    fun onBackPressed(): Boolean {
        // Always returns false, so back presses are never consumed here.
        return false
    }


    /**
     * The single host interface that receives every event from the action bar, the show panel,
     * both lists and the overlay's retry.
     */
    interface MallLayoutCallBack {
        fun back()
        fun retry(mallLoadStatus: String)
        fun getMainTabPage(mainTab: MainTab)
        fun goodsImgClick()
        fun mainTabClick(mainTab: MainTab)
        fun coinNumClick()
        fun subTabClick(subTab: SubTab)
        /**
         * totalCoin is the action bar's gold count read at the moment of the business click.
         */
        fun onBusinessClick(mallStatus: String, goodsModel: GoodsModel, totalCoin: Int)
        fun onGoodsClick(goodsModel: GoodsModel, position: Int, isReal: Boolean)
        fun updateMallStatus(mallStatus: String)
        fun getMainTabAndList(mallStatus: String)
    }
}
