/*
 * Abstract base fragment for the decoration-platform screens: it builds a shared layout with a top
 * bar, a bottom button and a row of title tabs above a ViewPager, and inflates each subclass's own
 * upper layout into a container. onCreateView inflates the views and sets up the bar and the
 * button. onViewCreated then builds the titles and the pager, and both of those steps return early
 * when DepotDressDataManager has no title info for currFr. Tab taps and pager swipes both update
 * currSelect, restyle the titles and call the subclass hook resetCurrTabNameGoodsName.
 * setBtnStatus may be called from any thread, and initViewParam sizes the pager once layout has
 * been measured.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.view.DecorationTitleItemView
import com.baidu.voice.assistant.ui.decoration.view.DecorationTopBar
import com.baidu.voice.assistant.ui.decoration.view.DressTitleItemView
import com.baidu.voice.assistant.ui.decoration.view.HouseTitleBaseView
import com.baidu.voice.assistant.ui.decoration.view.HouseTitleScrollView
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.imagepipeline.core.ImagePipelineFactory

/**
 * 所有装修平台部件Frgmnt的父类
 */
abstract class DecorPlatformParentFragment : BaseFragment(), View.OnClickListener, BackPressedConcerned,
    DecorationTopBar.TopBarCallback {
    /**
     * Assigned in onCreateView; being lateinit, any method that reads it before then throws.
     */
    lateinit var commonView: View//界面整体内容
    /**
     * Index of the selected title, also used as the pager position; set by taps and by the pager
     * going idle, and reset to 0 whenever initListView runs.
     */
    var currSelect = 0//当前选择的Title

    private var preScrollOffset = 0f//上一次的偏移值
    /**
     * Last state passed to onPageScrollStateChanged; onPageScrolled consumes a SETTLING value once
     * by setting it to IDLE, so the bold swap happens only on the first scroll callback after
     * release.
     */
    private var scrollStatus = 0//滚动状态，用来修正positionOffset
    /**
     * "house" selects DecorationTitleItemView and any other value selects DressTitleItemView;
     * overwritten from DecorationFragment.curPage in onCreateView.
     */
    var currFr = "house"//当前页面类型
    val ANIM_TIME: Long = 2000

    //子类实现
    abstract fun getUpLayoutId(): Int

    abstract fun getTopTitle(): String

    abstract fun getButtonText(): String

    abstract fun resetCurrTabNameGoodsName()

    /**
     * One title view is created per returned id, in order, and a title's index is passed straight
     * to the pager as its page position.
     */
    abstract fun getTitleInfoList(fr: String): List<Int>

    abstract fun getPagerAdapter(): PagerAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        commonView = LayoutInflater.from(context).inflate(R.layout.fragment_decor_parent_platform, container, false)
        // attachToRoot is true, so the subclass layout becomes a child of decor_up_container
        // inside the common layout.
        LayoutInflater.from(context).inflate(getUpLayoutId(), commonView.findViewById<FrameLayout>(R.id.decor_up_container), true)
        // Must be set here, before onViewCreated builds the titles and pager for this page type.
        currFr = DecorationFragment.curPage
        initTopBar()
        initButton()
        return commonView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleView()
        initListView()
    }

    /**
     * 初始化顶部TopBar
     */
    private fun initTopBar() {
        initTopBarMargin()
        commonView.findViewById<DecorationTopBar>(R.id.decor_top_bar).findViewById<TextView>(R.id.topTitle).visibility = View.VISIBLE
        commonView.findViewById<DecorationTopBar>(R.id.decor_top_bar).findViewById<TextView>(R.id.topTitle).text = getTopTitle()
        commonView.findViewById<DecorationTopBar>(R.id.decor_top_bar).findViewById<RelativeLayout>(R.id.topBarConfirm).visibility = View.GONE
        commonView.findViewById<DecorationTopBar>(R.id.decor_top_bar).topBarCallback = this
        commonView.findViewById<DecorationTopBar>(R.id.decor_top_bar).enable = true
    }


    /**
     * 初始化TopBar的上边距，按状态栏高度留出空间
     */
    private fun initTopBarMargin() {
        val density = resources.displayMetrics.density
        // Fallback used when the platform status bar dimension cannot be found.
        var topHeight = (18 * density).toInt()//默认18 dp
        // getIdentifier returns 0 when nothing matches, hence the > 0 check. Example: density 3
        // and a 72 px status bar give a top margin of 72 + 24 = 96 px.
        val resourceId: Int? = context?.resources?.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != null && resourceId > 0) {//根据资源ID获取响应的尺寸值
            topHeight = resources.getDimensionPixelSize(resourceId).toInt()
        }
        val llp = commonView.findViewById<DecorationTopBar>(R.id.decor_top_bar).layoutParams as ViewGroup.MarginLayoutParams
        llp.setMargins(0, topHeight + (8 * density).toInt(), 0, 0)
        commonView.findViewById<DecorationTopBar>(R.id.decor_top_bar).layoutParams = llp
    }

    /**
     * 底下的按钮
     */
    private fun initButton() {
        commonView.findViewById<Button>(R.id.decor_btn).text = getButtonText()
        commonView.findViewById<Button>(R.id.decor_btn).setOnClickListener(this)
        // The button and the mask both route to this fragment's onClick, which concrete subclasses
        // must implement.
        commonView.findViewById<FrameLayout>(R.id.mask_container).setOnClickListener(this)

    }

    /**
     * 初始化各个标题控件
     */
    private fun initTitleView() {
        val infoList = DepotDressDataManager.get().getTitleInfoList(currFr)
        // The guard checks the manager's list, but the loop below iterates the subclass's
        // getTitleInfoList; an empty manager list leaves the container untouched.
        if (infoList.isNullOrEmpty()) return
        // Clearing first keeps repeated calls from adding duplicate titles.
        requireView().findViewById<LinearLayout>(R.id.decor_title_container).removeAllViews()
        for (i in getTitleInfoList(currFr).indices) {
            val id = getTitleInfoList(currFr)[i]
            val titleView: HouseTitleBaseView = if (currFr == "house") DecorationTitleItemView(context
                    ?: sContext) else DressTitleItemView(context
                    ?: sContext)
            titleView.setTitleById(id)
            if (i == currSelect) {
                titleView.setTextBold(true)
                titleView.setSelectColor(1f)
            } else {
                titleView.setTextBold(false)
                titleView.setSelectColor(0f)
            }
            titleView.setDotVisible(View.GONE)
            // The listener captures i, so a tap selects exactly that title index and pager page.
            titleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    setMyCurrSelect(i)
                }
            })
            requireView().findViewById<LinearLayout>(R.id.decor_title_container).addView(titleView)
        }
    }

    /**
     * 初始化ListView
     */
    private fun initListView() {
        val infoList = DepotDressDataManager.get().getTitleInfoList(currFr)
        // With no title info, the loading view stays visible and the pager gets no adapter.
        if (infoList.isNullOrEmpty()) return
        //加载切换消失
        requireView().findViewById<RelativeLayout>(R.id.decor_list_loading_container).visibility = View.GONE
        view?.findViewById<LottieAnimationView>(R.id.decor_list_loading_view)?.cancelAnimation()
        //初始化Pager
        requireView().findViewById<ViewPager>(R.id.decor_view_pager).adapter = getPagerAdapter()
        requireView().findViewById<ViewPager>(R.id.decor_view_pager).overScrollMode = View.OVER_SCROLL_NEVER
        requireView().findViewById<ViewPager>(R.id.decor_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Colors blend between the two neighbouring titles. Example: position 1 with
                // offset 0.25 gives title 1 a value of 0.75 and title 2 a value of 0.25.
                // getChildAt returns null past the last child, so the safe calls skip it.
                val curTitle: HouseTitleBaseView? = requireView().findViewById<LinearLayout>(R.id.decor_title_container).getChildAt(position) as? HouseTitleBaseView
                val preTitle: HouseTitleBaseView? = requireView().findViewById<LinearLayout>(R.id.decor_title_container).getChildAt(position + 1) as? HouseTitleBaseView
                curTitle?.setSelectColor(1 - positionOffset)
                preTitle?.setSelectColor(positionOffset)
                if (scrollStatus == ViewPager.SCROLL_STATE_SETTLING) {
                    scrollStatus = ViewPager.SCROLL_STATE_IDLE
                    // A falling offset means the pager is settling back toward position, so that
                    // title becomes bold; otherwise the next one does.
                    if (positionOffset < preScrollOffset) {
                        curTitle?.setTextBold(true)
                        preTitle?.setTextBold(false)
                    } else {
                        curTitle?.setTextBold(false)
                        preTitle?.setTextBold(true)
                    }
                }
                preScrollOffset = positionOffset
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollStatus = state
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once the pager is idle, currSelect is synced with the page actually shown.
                    currSelect = requireView().findViewById<ViewPager>(R.id.decor_view_pager).currentItem
                    val curTitle: HouseTitleBaseView? = requireView().findViewById<LinearLayout>(R.id.decor_title_container).getChildAt(currSelect) as? HouseTitleBaseView
                    curTitle?.setDotVisible(View.GONE)
                }
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // While the pager settles, the title strip is scrolled to the target page and
                    // the subclass hook is notified.
                    view?.findViewById<HouseTitleScrollView>(R.id.decor_title_scroll)?.setCurrSelect(requireView().findViewById<ViewPager>(R.id.decor_view_pager).currentItem)
                    resetCurrTabNameGoodsName()
                }
            }
        })
        // Selection restarts at the first page each time the adapter is set.
        currSelect = 0
        resetCurrTabNameGoodsName()
    }

    /**
     * 设置当前选择
     */
    private fun setMyCurrSelect(pos: Int) {
        currSelect = pos
        resetCurrTabNameGoodsName()
        setCurrentTitle(pos)
        // false switches the page without the smooth scroll animation.
        view?.findViewById<ViewPager>(R.id.decor_view_pager)?.setCurrentItem(pos, false)
        resetCurrTabNameGoodsName()
        view?.findViewById<HouseTitleScrollView>(R.id.decor_title_scroll)?.setCurrSelect(pos)
    }

    /**
     * 设置当前Title选择样式
     * @param pos
     */
    fun setCurrentTitle(pos: Int) {
        // Styles the title at pos as selected and clears every other title; a pos outside the
        // child range leaves all titles unselected.
        for (child in 0 until (requireView().findViewById<LinearLayout>(R.id.decor_title_container).childCount)) {
            val childView: HouseTitleBaseView? = requireView().findViewById<LinearLayout>(R.id.decor_title_container).getChildAt(child) as? HouseTitleBaseView
            if (child == pos) {
                childView?.setTextBold(true)
                childView?.setSelectColor(1f)
                childView?.setDotVisible(View.GONE)
            } else {
                childView?.setTextBold(false)
                childView?.setSelectColor(0f)
            }
        }
    }


    fun setBtnStatus(isClickable: Boolean) {
        // View updates must run on the main thread; calls from other threads are posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setButtonStatus(isClickable)
        } else {
            // 非主线程时切回主线程更新按钮
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    setButtonStatus(isClickable)
                }
            })
        }
    }

    private fun setButtonStatus(isClickable: Boolean) {
        if (!isClickable) {
            // view is null once the view is destroyed, which makes both branches no-ops.
            view?.findViewById<Button>(R.id.decor_btn)?.background = resources.getDrawable(R.drawable.bg_decor_platform_not_clickable, null)
            view?.findViewById<Button>(R.id.decor_btn)?.setTextColor(ContextCompat.getColor(sContext, R.color.color_66FFFFFF))
        } else {
            view?.findViewById<Button>(R.id.decor_btn)?.background = resources.getDrawable(R.drawable.bg_decor_platform_btn, null)
            view?.findViewById<Button>(R.id.decor_btn)?.setTextColor(ContextCompat.getColor(sContext, R.color.color_white))
        }
    }

    /**
     * 布局完成后根据实际测量的高度计算ViewPager的高度
     */
    fun initViewParam() {
        (commonView.findViewById<FrameLayout>(R.id.decor_up_container)).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                (commonView.findViewById<FrameLayout>(R.id.decor_up_container)).viewTreeObserver.removeGlobalOnLayoutListener(this)
                val screenHeight = DisplayUtil.getScreenHeight(context).toInt()
                // 97 dp is reserved, together with the measured upper container, before the rest
                // of the screen is given to the pager.
                var statusHeight = DisplayUtil.dip2px(context, 97f)
                var upHeight = screenHeight - (commonView.findViewById<FrameLayout>(R.id.decor_up_container)).measuredHeight - statusHeight
                // Pager height is capped at 30.7% of the screen. Example: a 2000 px screen, a 1100
                // px upper container and 291 px reserved give 609, below the 614 cap; an 800 px
                // container would give 909, which is cut to 614.
                if (upHeight > screenHeight * 0.307) {
                    upHeight = (screenHeight * 0.307).toInt()
                }
                val vpLeParam = requireView().findViewById<ViewPager>(R.id.decor_view_pager).layoutParams
                vpLeParam.height = upHeight
                requireView().findViewById<ViewPager>(R.id.decor_view_pager).layoutParams = vpLeParam
                commonView.requestLayout()
            }
        })
    }

    override fun onLowMemory() {
        super.onLowMemory()
        //释放图片
        val factory = ImagePipelineFactory.getInstance()
        // Clears the image pipeline's in-memory caches to release memory when the system reports
        // low memory.
        if (factory != null) {
            val imagePipeline = factory.imagePipeline
            imagePipeline?.clearMemoryCaches()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
