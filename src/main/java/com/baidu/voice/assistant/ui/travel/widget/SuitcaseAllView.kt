/*
 * Shows a row of goods-type tabs above a ViewPager with one page per type from
 * SuitcaseGoodsManager, and keeps the tab highlight, the current page and the loaded goods in
 * step. initView must run before the other public methods: it stores the flags, builds the tabs,
 * then builds the adapter and a page listener that reads the tabs by index. Tab clicks,
 * setCurrSelect and type-4 suitcase messages all move the pager, and each page change broadcasts a
 * type-1 message and asks that page to load goods. While attached, the view also relays each
 * ResInfo of a type-0 mall response as a type-5 suitcase message.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.PowerGuideRunnable
import com.baidu.voice.assistant.ui.travel.SuitcaseFragment
import com.baidu.voice.assistant.ui.mall.message.MallMsgManager
import com.baidu.voice.assistant.ui.mall.message.MallMsgObserver
import com.baidu.voice.assistant.ui.mall.message.MallResponse
import com.baidu.voice.assistant.ui.mall.model.ResInfo
import com.baidu.voice.assistant.ui.travel.adapter.SuitcaseViewpagerAdapter
import com.baidu.voice.assistant.ui.travel.data.SuitcaseGoodsManager
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.RequireItem
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import kotlinx.android.synthetic.main.view_suitcase_select_all.view.*

class SuitcaseAllView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MallMsgObserver, SuitcaseMsgObserver {

    // Null until initListView runs with a non-null typeList; every method that reaches the pages
    // through it does nothing while it is null.
    private var viewPagerAdapter: SuitcaseViewpagerAdapter? = null
    // Holds the ViewPager states 0 idle, 1 dragging and 2 settling; onPageScrolled sets it back to
    // 0 after the first settling frame, so the bold choice is made once per settle.
    private var scrollStatus: Int = 0 //滚动状态，取自ViewPager的滚动状态回调
    // Offset from the previous onPageScrolled call, compared with the current one to tell which
    // way the pager is settling.
    private var preScrollOffset: Float = 0f
    // isGuide, needBuy and requireItem keep the arguments of the last initView call and are read
    // later by tab clicks, page selection and reset.
    private var isGuide: Boolean = false
    private var needBuy: Boolean = true
    private var requireItem: RequireItem? = null
    // Also the index of the highlighted tab; setCurrSelect and the idle scroll state keep the two
    // in step.
    private var currSelect: Int = 0 //当前选中页卡

    // Goods type keys in order, one tab and one page each; when null, initView builds nothing.
    private var typeList: List<String>? = null

    init {
        // Attached to this layout so the synthetic title_container and suitcase_view_pager
        // references resolve to its children.
        LayoutInflater.from(context).inflate(R.layout.view_suitcase_select_all, this, true)
        typeList = SuitcaseGoodsManager.getSuitcaseGoodsType()
    }

    @JvmOverloads
    fun initView(isGuide: Boolean = false, needBuy: Boolean = true, requireItem: RequireItem? = null) {
        this.isGuide = isGuide
        this.needBuy = needBuy
        this.requireItem = requireItem
        // Tabs must exist first, because the pager listener and the first selection look up tab
        // views by page index.
        initTitleView()
        initListView()
    }

    private fun initListView() {
        if (typeList == null) {
            return
        }
        //初始化滚动viewpager
        viewPagerAdapter = SuitcaseViewpagerAdapter(
                context,
                typeList!!,
                requireItem
        )
        suitcase_view_pager.adapter = viewPagerAdapter
        suitcase_view_pager.overScrollMode = OVER_SCROLL_NEVER
        // Keeps two pages on each side of the current one alive, so nearby pages are not rebuilt
        // when switching.
        suitcase_view_pager.offscreenPageLimit = 2
        suitcase_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                scrollStatus = state
                // Records where the pager settled, which covers swipes that never went through
                // setCurrSelect.
                if (state == 0) {
                    //页卡切换完成
                    currSelect = suitcase_view_pager.currentItem
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //滚动事件
                val left = title_container.getChildAt(position) as? SuitcaseTypeView
                // Fades the two tabs in opposite amounts: at position 1 with offset 0.25, tab 1
                // gets alpha 0.75 and tab 2 gets 0.25. On the last page getChildAt returns null,
                // so right stays null.
                val right = title_container.getChildAt(position + 1) as? SuitcaseTypeView
                left?.setSelectAlpha(1 - positionOffset)
                right?.setSelectAlpha(positionOffset)
                if (scrollStatus == 2) {
                    scrollStatus = 0
                    // A falling offset means the pager is settling back to the left page, so that
                    // tab goes bold; otherwise the right tab does. Offsets 0.6 then 0.7 make the
                    // right tab bold.
                    if (positionOffset < preScrollOffset) {
                        //手指从左侧页卡向右侧滑动
                        left?.setTextBold(true)
                        right?.setTextBold(false)
                    } else {
                        //手指从右侧页卡向左侧滑动
                        left?.setTextBold(false)
                        right?.setTextBold(true)
                    }
                }
                preScrollOffset = positionOffset
            }

            // Runs after setCurrentItem in setCurrSelect as well as after swipes, so every page
            // change broadcasts its type key and loads its goods.
            override fun onPageSelected(position: Int) {
                //通知切换当前页
                SuitcaseMsgManager.notifyObserverChanged(
                        ObserverResponseModel(
                                1,
                                typeList?.get(position)
                        )
                )
                //通知当前页面刷新
                notifyItemSelect(position, isGuide, needBuy)
            }
        })
        //首次默认选中第一页
        currSelect = 0
        // A required item with a tabId locks paging and opens on that tab. indexOf gives -1 for an
        // unknown tabId and 0 for the first tab, and both fall through to the default load of page
        // 0.
        if (requireItem?.tabId != null) {
            suitcase_view_pager?.isPagingEnabled = false

            typeList?.indexOf(requireItem?.tabId)?.let {
                if (it > 0) {
                    // Posted to run on a later pass of the UI thread; the return skips the default
                    // load because the page change itself triggers onPageSelected, which loads
                    // that page.
                    suitcase_view_pager?.post {
                        setCurrSelect(it)
                    }
                    return
                }
            }
        } else {
            suitcase_view_pager?.isPagingEnabled = true
        }
        // Page 0 needs an explicit load because setting the adapter selects it without calling
        // onPageSelected.
        suitcase_view_pager?.post {
            notifyItemSelect(currSelect, isGuide, needBuy)
        }
    }

    private fun initTitleView() {
        if (typeList == null) {
            return
        }
        // Clearing first lets a repeated initView rebuild the tabs without duplicates.
        title_container?.removeAllViews()
        for (i in typeList!!.indices) {
            val view = createTitleView()
            // A type with no model still gets a tab, without a title, so tab indexes stay aligned
            // with the pager's pages.
            SuitcaseGoodsManager.getSuitcaseTypeModelByType(typeList!![i])?.let {
                view.setTitle(it.selectResId, it.defaultResId, context.getString(it.nameResId))
            }
            //选中当前页卡
            if (i == currSelect) {
                view.setTextBold(true)
                view.setSelectAlpha(1f)
            } else {
                view.setTextBold(false)
                view.setSelectAlpha(0f)
            }
            //点击事件
            view.setOnClickListener {
                //引导页点击无效
                if (isGuide) return@setOnClickListener
                // With a required item the tabs stay locked, in line with the disabled paging, and
                // a long toast is shown instead.
                if (requireItem != null) {
                    UniversalToast.showToast(context, "只能传送时光加速类道具哦~", Toast.LENGTH_LONG)
                    return@setOnClickListener
                }
                //切换当前页
                setCurrSelect(i)
            }

            title_container.addView(view)
        }
    }

    private fun notifyItemSelect(position: Int, isGuide: Boolean, needBuy: Boolean) {
        // Position indexes the adapter's page list; the guide and buy flags pass straight through
        // to that page's goods request.
        viewPagerAdapter?.list?.get(position)?.requestGoodsData(isGuide, needBuy)
    }

    fun setCurrSelect(pos: Int) {
        // Ignores the current index and anything outside the tab range, so a repeat call or a
        // negative index changes nothing.
        if (currSelect != pos && pos >= 0 && pos < title_container.childCount) {
            //取消选择原来的
            (title_container.getChildAt(currSelect) as? SuitcaseTypeView)?.setTextBold(false)
            (title_container.getChildAt(currSelect) as? SuitcaseTypeView)?.setSelectAlpha(0f)
            currSelect = pos
            //选择当前page
            (title_container.getChildAt(currSelect) as? SuitcaseTypeView)?.setTextBold(true)
            (title_container.getChildAt(currSelect) as? SuitcaseTypeView)?.setSelectAlpha(1f)
            // Jumps without animation after the tabs are updated; the resulting onPageSelected
            // broadcasts the type and loads goods.
            suitcase_view_pager?.setCurrentItem(pos, false)
        }
    }

    /**
     * Starts the packing guide on the first goods type: energy, then props, then clothes, then setting out.
     */
    fun guideSelectTypeChange(fragment: SuitcaseFragment) {
        // If page 0 is already current, this changes nothing and the runnable starts on the page
        // as it is.
        setCurrSelect(0)
        // Posted so the runnable runs on a later UI pass, after the jump to page 0 has been made.
        post(PowerGuideRunnable(fragment))
    }

    fun callClick(position: Int) {
        // Forwards the position to the current page only; does nothing before initView creates the
        // adapter.
        viewPagerAdapter?.list?.get(currSelect)?.callClick(position)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //注册
        SuitcaseMsgManager.registerObserver(this)
        MallMsgManager.registerObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //注销
        SuitcaseMsgManager.unregisterObserver(this)
        MallMsgManager.unregisterObserver(this)
    }

    private fun createTitleView(): SuitcaseTypeView {
        return SuitcaseTypeView(context)
    }

    override fun onIntercept(response: MallResponse): Boolean {
        return false
    }

    override fun onIntercept(responseModel: ObserverResponseModel): Boolean {
        return false
    }

    override fun onResponse(responseModel: ObserverResponseModel) {
        // Type 4 carries a type key; the first matching tab is selected, and an unknown key
        // selects nothing.
        if (responseModel.type == 4) {
            typeList?.let { list ->
                for (i in list.indices) {
                    if (list[i] == responseModel.data) {
                        this.setCurrSelect(i)
                        break
                    }
                }
            }
        }
    }

    override fun onResponse(response: MallResponse) {
        // Type 0 carries a list; entries that are not ResInfo are skipped, and each converted one
        // goes out as its own type-5 message.
        if (response.type == 0) {
            val list = response.data as? List<*>
            list?.forEach { obj ->
                (obj as? ResInfo)?.let {
                    val model = SuitcaseGoodsManager.coverToSuitcaseGoodsModel(it)
                    SuitcaseMsgManager.notifyObserverChanged(
                            ObserverResponseModel(
                                    5,
                                    model
                            )
                    )
                }

            }
        }
    }

    fun reset() {
        // Resets every page, then reloads only the current one with guide and buy off, whatever
        // flags initView received.
        viewPagerAdapter?.list?.forEach {
            it.reset()
        }
        viewPagerAdapter?.list?.get(currSelect)?.requestGoodsData(isGuide = false, needBuy = false)
    }

    fun setStartMailListener(listener: (String?) -> Unit) {
        // Reaches only pages already in the adapter list, so it must follow initView to have any
        // effect.
        viewPagerAdapter?.list?.forEach { it.setGoBuyInvoke(listener) }
    }

}
