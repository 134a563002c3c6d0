/*
 * Hosts a two-page ViewPager2 beneath a two-tab MagicIndicator and keeps the tabs, a model-loading
 * progress view, a chat icon and the page-1 child fragment in step with page changes. The pager is
 * mirrored horizontally, so the indicator is fed inverted positions and negated offsets, and tab
 * clicks jump to the opposite page index. Several page-change callbacks each handle one concern:
 * indicator sync, mask fading, loading-view visibility, page-1 source tagging, guide display and
 * reporting the position to HostViewModel. HostViewModel LiveData flows back the other way to move
 * the pager, toggle swiping and show or hide the indicator and chat icon. Back presses and
 * activity results are forwarded to child fragments taken from HostPagerAdapter.
 */
package com.baidu.voice.assistant.host

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.HiBoardFragment
import com.baidu.voice.assistant.hiboard.guide.HiBoardGuider
import com.baidu.voice.assistant.hiboard.widgets.HiBoardPagerTitleView
import com.baidu.voice.assistant.hiboard.widgets.HomePagerIndicator
import com.baidu.voice.assistant.hiboard.widgets.LoadModelProgressView
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.mutexview.BottomIconView
import com.baidu.voice.assistant.uikit.widget.indicator.MagicIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.UIUtil
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.CommonNavigator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class HostFragment : BaseFragment(), BackPressedConcerned {

    /**
     * Scoped to this fragment and created on first access, which happens in observerData or when a
     * page-change callback reports a selection.
     */
    private val mHostViewModel: HostViewModel by lazy { ViewModelProvider(this).get(HostViewModel::class.java) }

    /**
     * Stays true until page 1 is first selected; after that every selection tags the page-1
     * fragment as reached by tab.
     */
    private var mIsHiBoardFirstShow = true

    companion object {
        @JvmOverloads
        fun buildIntent(isFromPush: Boolean = false): DuIntent {
            val initBundle = Bundle()
            val extraBundle = Bundle()
            extraBundle.putBoolean("is_from_push", isFromPush)
            initBundle.putString("assistant:parent_fragment:host", HostFragment::class.java.name)
            //强制启动页面
            initBundle.putBoolean("assistant:parent_fragment:force_initialize", true)
            //额外信息
            initBundle.putBundle("assistant:parent_fragment:extra_bundle", extraBundle)

            return DuIntent(HostFragment::class.java, initBundle)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observerData()
    }

    /**
     * Builds the indicator first, then the pager and its callbacks, then picks the starting page
     * from the guide state. Callbacks fire in registration order, so indicator sync runs before
     * the ViewModel hears of the position.
     */
    private fun initView(rootView: View) {
        val pager = rootView.findViewById<ViewPager2>(R.id.hiboard_vp)
        val indicator = rootView.findViewById<MagicIndicator>(R.id.hiboard_indicator)
        // indicator navigator
        val navigator = CommonNavigator(requireContext())
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return 2
            }

            // Tab index and page index are swapped: tab 0 shows page 1 and tab 1 shows page 0,
            // matching the inversion in the indicator callback below.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgeTitleView = BadgePagerTitleView(requireContext())
                val titleView = HiBoardPagerTitleView(requireContext())
                titleView.text = if (index == 0) "简报" else "互动"
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                titleView.setNormalColor(Color.parseColor("#858585"))
                titleView.setSelectedColor(Color.parseColor("#1F1F1F"))
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // These ids are looked up again by HiBoardGuider, so changing them breaks the
                // guide.
                titleView.id = if (index == 0) R.id.host_fragment_tab_hiboard_id else R.id.host_fragment_tab_home_id
                titleView.setOnClickListener {
                    if (index == 0) {
                        pager?.setCurrentItem(1, true)
                    } else {
                        pager?.setCurrentItem(0, true)

                    }
                }
                badgeTitleView.setInnerPagerTitleView(titleView)
                return badgeTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val customIndicator = HomePagerIndicator(requireContext())
                customIndicator.setColors(Color.parseColor("#A33BD7"))
                customIndicator.setMode(2)
                customIndicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                customIndicator.roundRadius = UIUtil.dip2px(context, 4.0).toFloat()
                return customIndicator
            }
        }
        // With two tabs, adjust mode lets the titles share the indicator width.
        navigator.adjustMode = true
        indicator.navigator = navigator

        // Mirrors the pager so page 0 sits on the visual right, which is why every indicator
        // position below is flipped.
        pager.rotationY = 180F
        // With only two pages, a limit of 1 keeps both pages created, so getItem(0) and getItem(1)
        // can reach a live fragment from the other page.
        pager.offscreenPageLimit = 1
        pager.adapter = HostPagerAdapter(this)
        // ViewPager2's first child is its internal RecyclerView; turning off overscroll there
        // removes the edge glow when the last page is dragged further.
        val recyclerView = pager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
        pager.setPageTransformer(HostPageTransformer())
        pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                AppLogger.d("position = $position, positionOffset = $positionOffset, positionOffsetPixels = $positionOffsetPixels")
                // Flips the position and negates the offsets to undo the mirroring, e.g. position
                // 0 with offset 0.25 becomes indicator position 1 with offset -0.25.
                indicator.onPageScrolled(if (position == 0) 1 else 0, -positionOffset, -positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                indicator.onPageSelected(if (position == 0) 1 else 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                indicator.onPageScrollStateChanged(state)
            }
        })

        pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While dragging from page 0 the mask on page 0's fragment fades with the offset,
                // e.g. offset 0.6 gives alpha 0.6; settled on page 1 it is fully opaque.
                if (position == 0) {
                    val fragment = (pager.adapter as HostPagerAdapter).getItem(0)
                    fragment.view?.findViewById<FrameLayout>(R.id.hiboard_fl_mask)?.alpha = positionOffset
                } else {
                    val fragment = (pager.adapter as HostPagerAdapter).getItem(0)
                    fragment.view?.findViewById<FrameLayout>(R.id.hiboard_fl_mask)?.alpha = 1f
                }
            }
        })

        pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                AppLogger.d("position = $position; positionOffset = $positionOffset;")
                // A zero offset means the pager is settled on a page, so the alpha is left to the
                // onPageSelected handling below.
                if (positionOffset == 0F) {
                    return
                }
                if (position == 0) {
                    // While the model is still loading, the progress view fades in as the user
                    // drags from page 0 toward page 1.
                    if (!UnityLoadProgressManager.checkInitModelFinish()) {
                        view?.findViewById<LoadModelProgressView>(R.id.pv_load_model)?.alpha = positionOffset
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                AppLogger.d("position = $position, model load finished = ${UnityLoadProgressManager.checkInitModelFinish()}")
                // On page 0 the progress view is always hidden; the chat icon shows only once the
                // model has finished loading. On page 1 the progress view shows instead while
                // loading is unfinished.
                if (position == 0) {
                    if (!UnityLoadProgressManager.checkInitModelFinish()) {
                        view?.findViewById<LoadModelProgressView>(R.id.pv_load_model)?.visibility = View.GONE
                        view?.findViewById<BottomIconView>(R.id.iv_chat)?.visibility = View.GONE
                    } else {
                        view?.findViewById<LoadModelProgressView>(R.id.pv_load_model)?.visibility = View.GONE
                        view?.findViewById<BottomIconView>(R.id.iv_chat)?.visibility = View.VISIBLE
                    }
                } else if (position == 1) {
                    if (!UnityLoadProgressManager.checkInitModelFinish()) {
                        view?.findViewById<LoadModelProgressView>(R.id.pv_load_model)?.visibility = View.VISIBLE
                        view?.findViewById<BottomIconView>(R.id.iv_chat)?.visibility = View.GONE
                    } else {
                        view?.findViewById<LoadModelProgressView>(R.id.pv_load_model)?.visibility = View.GONE
                        view?.findViewById<BottomIconView>(R.id.iv_chat)?.visibility = View.VISIBLE
                    }
                }
            }
        })


        pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 1) {
                    // 处理简报的开启逻辑
                    (pager.adapter as HostPagerAdapter).getItem(1)?.let {
                        val hiBoardFragment = it as HiBoardFragment
                        if (mIsHiBoardFirstShow) {
                            // The first selection is tagged "open", including the automatic jump
                            // made by the guide logic below; later selections are tagged "tab".
                            hiBoardFragment.mSource = "open"
                            mIsHiBoardFirstShow = false
                        } else {
                            hiBoardFragment.mSource = "tab"
                        }
                        Unit
                    } ?: throw NullPointerException("null cannot be cast to non-null type com.baidu.voice.assistant.hiboard.HiBoardFragment")
                }
            }
        })
        pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 1) {
                    // Posting waits for the pending layout, so the views handed to the guider have
                    // been measured. A new guider is built every time page 1 is selected.
                    rootView.post(object : Runnable {
                        override fun run() {
                            val hiBoardGuider = HiBoardGuider(
                                requireContext(),
                                rootView as ViewGroup,
                                requireView().findViewById<TextView>(R.id.txt_loading),
                                requireView().findViewById<LoadModelProgressView>(R.id.pv_load_model),
                                rootView.findViewById<HiBoardPagerTitleView>(R.id.host_fragment_tab_hiboard_id),
                                rootView.findViewById<HiBoardPagerTitleView>(R.id.host_fragment_tab_home_id)
                            )
                            hiBoardGuider.startGuide()
                        }
                    })
                }
            }
        })
        pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reports the selection to the ViewModel, whose mPagePosition observer in
                // observerData calls setCurrentItem with the value it is given.
                mHostViewModel.changeCurrentPagePosition(position)
            }
        })

        // When guideStatus is false the user cannot swipe at all; onFragmentDisplaying keeps
        // applying the same condition later.
        if (GuideManager.guideStatus) {
            val key = "sp_Key_guide_hi_board_times"
            val guideTimes = DefaultSharedPrefsWrapper.getInstance().getInt(key, 0)
            // For the first three views with guideStatus true, the jump to page 1 is delayed by
            // 2000 ms and the counter grows; e.g. a stored 2 gives a delayed jump and stores 3,
            // after which later views jump on the next frame without a delay.
            if (guideTimes < 3) {
                pager.postDelayed({
                    pager.setCurrentItem(1, true)
                }, 2000)
                DefaultSharedPrefsWrapper.getInstance().putInt(key, guideTimes + 1)
            } else {
                pager.post(object : Runnable {
                    override fun run() {
                        pager.setCurrentItem(1, true)
                    }
                })
            }
        } else {
            pager.isUserInputEnabled = false
        }

        // When the loading animation finishes, the progress view hides itself and the chat icon
        // appears, whichever page is showing.
        view?.findViewById<LoadModelProgressView>(R.id.pv_load_model)?.let {
            it.setLoadingAnimCallBack {
                it.visibility = View.GONE
                view?.findViewById<BottomIconView>(R.id.iv_chat)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        AppLogger.d("lifecycle: onResume invoked")
        super.onResume()
    }

    override fun onPause() {
        AppLogger.d("lifecycle: onPause invoked")
        super.onPause()
    }

    /**
     * Each observer looks its view up again through view, so updates after the view is destroyed
     * are skipped; viewLifecycleOwner also stops delivery at that point.
     */
    private fun observerData() {
        mHostViewModel.mPagePosition.observe(viewLifecycleOwner, Observer {
            AppLogger.d("host view pager -> setCurrentItem position = $it")
            view?.findViewById<ViewPager2>(R.id.hiboard_vp)?.setCurrentItem(it, true)
        })

        mHostViewModel.mIndicatorVisibility.observe(viewLifecycleOwner, Observer {
            view?.findViewById<MagicIndicator>(R.id.hiboard_indicator)?.visibility = it
        })
        mHostViewModel.mEnableScroll.observe(viewLifecycleOwner, Observer {
            view?.findViewById<ViewPager2>(R.id.hiboard_vp)?.isUserInputEnabled = it
        })
        mHostViewModel.mBottomRightIconVisibility.observe(viewLifecycleOwner, Observer {
            view?.findViewById<BottomIconView>(R.id.iv_chat)?.visibility = it
        })
    }

    /**
     * Forwards the display state only to the fragment on the current page, and allows swiping only
     * while displayed and with guideStatus true.
     */
    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        AppLogger.d("displaying = $displaying")
        view?.findViewById<ViewPager2>(R.id.hiboard_vp)?.let {
            val hostPagerAdapter = it.adapter as? HostPagerAdapter
            val fragment = hostPagerAdapter?.getCurrentItem(it.currentItem)
            fragment?.onFragmentDisplaying(displaying)
            it.isUserInputEnabled = displaying && GuideManager.guideStatus
        }
    }

    /**
     * Callable only after the view exists: if the view or the pager adapter is missing it throws
     * NullPointerException rather than returning null.
     */
    fun getCurrentChildFragment(): BaseFragment {
        val pager = if (view != null) view?.findViewById(R.id.hiboard_vp) as ViewPager2? else null
        return (pager?.adapter
                ?: throw NullPointerException("null cannot be cast to non-null type com.baidu.voice.assistant.host.HostPagerAdapter"))
                .let { it as HostPagerAdapter }.getCurrentItem(pager.currentItem)
    }

    /**
     * Returns page 0's fragment when it is a HomeFragment, otherwise null; like
     * getCurrentChildFragment it throws if the view or adapter is missing.
     */
    fun getHomeFragment(): HomeFragment? {
        val pager = if (view != null) view?.findViewById(R.id.hiboard_vp) as ViewPager2? else null
        val pagerAdapter = pager?.adapter
        return ((pagerAdapter
                ?: throw NullPointerException("null cannot be cast to non-null type com.baidu.voice.assistant.host.HostPagerAdapter"))
                .let { it as HostPagerAdapter }.getCurrentItem(0) as? HomeFragment)
    }

    /**
     * Lets the current page's fragment handle back first; returns false when that fragment does
     * not implement BackPressedConcerned.
     */
    override fun onBackPressedCompat(): Boolean {
        return (getCurrentChildFragment() as? BackPressedConcerned)?.onBackPressedCompat() ?: false
    }

    /**
     * Results go only to the page-0 HomeFragment, whichever page is showing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getHomeFragment()?.onActivityResult(requestCode, resultCode, data)
    }
}
