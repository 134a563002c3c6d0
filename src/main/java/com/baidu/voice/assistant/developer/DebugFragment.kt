/*
 * Shows the developer-mode screen as a two-page ViewPager, with one page of server address info
 * and one of performance data, under two title tabs. onCreateView inflates the layout into
 * rootView, then builds the pager, pushes the top bar below the status bar and wires the tab
 * clicks. onViewCreated adds the top-bar click afterwards. Tapping a tab sets the pager page, and
 * the pager's scroll listener recolors the tabs to mark the page it settles on. Both the back
 * press and a top-bar tap call popSelf.
 */
package com.baidu.voice.assistant.developer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.developer.view.DebugAddressView
import com.baidu.voice.assistant.developer.view.DebugPerformanceView
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.settings.controler.DebugPagerAdapter
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment

/**
 * 开发者模式主界面的Fragment
 */
class DebugFragment : SwipeBackFragment(), BackPressedConcerned {
    /**
     * Assigned in onCreateView before any helper runs. Every helper and listener finds its views
     * through it, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    @JvmField
    var TAG = "DebugFragment"
    companion object {
        /**
         * Pairs this class with an empty Bundle, so the fragment gets no arguments.
         */
        fun buildIntent(): DuIntent {
            return DuIntent(
                DebugFragment::class.java, Bundle()
            )
        }
        /**
         * Exposed as a static field for Java callers and starts as DebugModeParameter.EMPTY.
         * Nothing in this class assigns it.
         */
        @JvmField
        var voiceProxyFlag : String  = DebugModeParameter.EMPTY
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflates from sContext rather than the passed inflater; attaching to container is left
        // to the fragment framework.
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_debug, container, false)

        // All three helpers need rootView, which is assigned on the line above.
        initView()
        initTopBarMargin()
        initTitle()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClick()
    }


    /**
     * 初始化开发者模式信息
     */
    private fun initView() {
        // 初始化服务器地址信息
        val debugAddressView = DebugAddressView(context ?: sContext)
        // 初始化性能数据
        val debugPerformanceView = DebugPerformanceView(context ?: sContext)
        // The list order fixes the page indices: address is 0 and performance is 1. The listener
        // and tab clicks below rely on this.
        val data = listOf(debugAddressView, debugPerformanceView)

        //初始化适配器，每一个ViewPager页就是一个Pager视图
        val adapter = DebugPagerAdapter(data)
        //添加ViewPager 绑定适配器
        rootView.findViewById<ViewPager>(R.id.debug_pager).adapter = adapter

        // 取消viewpager的过度滑动
        rootView.findViewById<ViewPager>(R.id.debug_pager).overScrollMode = View.OVER_SCROLL_NEVER

        rootView.findViewById<ViewPager>(R.id.debug_pager).addOnPageChangeListener(object:
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Only the settling state recolors the tabs; dragging and idle leave them as
                    // they are, and a currentItem other than 0 or 1 matches no branch.
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        when (rootView.findViewById<ViewPager>(R.id.debug_pager).currentItem) {
                            // Page 0 paints the address tab with bg_debug_selected and resets the
                            // performance tab to white; branch 1 does the reverse.
                            0 -> {
                                rootView.findViewById<TextView>(R.id.debug_address)
                                    .setBackgroundColor(
                                        resources.getColor(
                                            R.color.bg_debug_selected,
                                            null
                                        )
                                    )
                                rootView.findViewById<TextView>(R.id.debug_performance)
                                    .setBackgroundColor(resources.getColor(R.color.color_white, null))
                            }
                            1 -> {
                                rootView.findViewById<TextView>(R.id.debug_address)
                                    .setBackgroundColor(resources.getColor(R.color.color_white, null))
                                rootView.findViewById<TextView>(R.id.debug_performance)
                                    .setBackgroundColor(
                                        resources.getColor(
                                            R.color.bg_debug_selected,
                                            null
                                        )
                                    )
                            }
                        }
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Left empty, so tab colors change only through onPageScrollStateChanged.
            override fun onPageSelected(position: Int) {}
        })
    }

    /**
     * 初始化title和跳转监听
     */
    private fun initTitle() {

        /*
         * 点击地址标题, 切换到地址信息页面
         */
        rootView.findViewById<TextView>(R.id.debug_address).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Any settling scroll this causes lets the listener above recolor the tabs.
                    rootView.findViewById<ViewPager>(R.id.debug_pager).currentItem = 0
                }
            }
        )

        /*
         * 点击性能标题, 切换到性能页面
         */
        rootView.findViewById<TextView>(R.id.debug_performance).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    rootView.findViewById<ViewPager>(R.id.debug_pager).currentItem = 1
                }

            }
        )
    }

    /**
     * Returns true after popSelf, whichever page is showing.
     */
    override fun onBackPressedCompat(): Boolean {
        popSelf()
        return  true
    }

    private fun initTopBarMargin() {
        val resources = resources
        val density = resources.displayMetrics.density
        // Fallback status bar height of 18 dp in pixels, for example 54 px at density 3.0.
        val SAFE_MARGIN_H_TOP = (18 * density).toInt()
        // 状态栏
        var statusBarHeight = SAFE_MARGIN_H_TOP
        // This is null when the fragment has no context. getIdentifier returns 0 when the platform
        // has no such dimen, and either case keeps the fallback.
        val resourceId = context?.resources?.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        if (resourceId != null && resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId)
        }
        val TOP_MARGIN_SPACE = (8 * density).toInt()
        // The cast throws ClassCastException if the top bar's parent does not give it
        // margin-capable params.
        val topBarParams =
            rootView.findViewById<TopBar>(R.id.top_bar).layoutParams as ViewGroup.MarginLayoutParams
        // For example, at density 3.0 with a 72 px status bar the top margin is 72 + 24 = 96 px;
        // without the resource it is 54 + 24 = 78 px.
        topBarParams.setMargins(0, statusBarHeight + TOP_MARGIN_SPACE, 0, 0)
        // Setting the params back makes the view request a new layout with the margin.
        rootView.findViewById<TopBar>(R.id.top_bar).layoutParams = topBarParams
    }

    private fun initClick() {
        // Registered in onViewCreated, once rootView exists. A tap anywhere on the top bar pops
        // the fragment, the same as back.
        rootView.findViewById<TopBar>(R.id.top_bar).setOnClickListener(
            object: View.OnClickListener{
                override fun onClick(v: View?) {
                    popSelf()
                }

            }
        )
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
