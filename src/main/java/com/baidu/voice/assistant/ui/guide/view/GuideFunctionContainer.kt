/*
 * Builds a swipeable guide: a ViewPager of static pages, a row of progress points, a title image,
 * and skip and enter buttons that report to mGuideProgressListener. setData feeds the page list to
 * the adapter, creates one point per page and shows the first page's title. After that, ViewPager
 * scroll callbacks drive the point selection, the title's fade and slide, the enter button's alpha
 * and progress reports. mCurPosition is shared across these steps: it is the index of the selected
 * point and title, and it stays -1 until points are built.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.guide.adapter.GuideFunctionAdapter
import com.baidu.voice.assistant.ui.guide.bean.GuideFunctionEntity
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.ViewUtils

import kotlinx.android.synthetic.main.view_guide_function_container.view.*

// 指导首页切换页面滑动动画-右侧点动画视图
class GuideFunctionContainer : BaseGuideFunctionView,ViewPager.OnPageChangeListener{
    private var mGuideFunctionAdapter: GuideFunctionAdapter? = null
    // Set to 0 only when at least two points are created. With one page it stays -1, so no title
    // or point is ever selected.
    private var mCurPosition = -1                                                       // 当前进度值
    // Kept so the previous point can be deselected before the next one is selected.
    private var vCurPointView: View ?= null                                             // 当前点视图
    private var mGuideFunctionEntity: GuideFunctionEntity? = null
    //动画切换临界值，超过60%切换至下一个，低于则不切换下一个
    companion object{
        private const val PAGE_CHANGE_THRESHOLD = 0.6f
        private const val GUIDE_TITLE_DISTANCE_RATIO = 100         //title 移动距离比例
    }

    // The layout must be inflated before the two init calls, because they use the inflated
    // vp_guide_list, tv_guide_skip and bt_guide_enter.
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_guide_function_container, this)
        initViewPager()
        initGuideActionView()
    }
    /**
     * 初始化ViewPager，配置适配器
     */
    private fun initViewPager() {
        this.mGuideFunctionAdapter = GuideFunctionAdapter(context)
        vp_guide_list.apply {
            setPageTransformer(false, GuidePageTransformer())
            adapter = mGuideFunctionAdapter
            addOnPageChangeListener(this@GuideFunctionContainer)
        }
    }

    /**
     * 初始化跳过，点击进入事件
     */
    private fun initGuideActionView() {
        tv_guide_skip.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                mGuideProgressListener?.onSkipClick()
            }
        })
        bt_guide_enter.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                mGuideProgressListener?.onEnterClick()
            }
        })
    }

    /**
     * 设置图片资源
     * @param guideFunctionEntity   图片资源列表
     */
    override fun setData(guideFunctionEntity: GuideFunctionEntity) {
        mGuideFunctionEntity = guideFunctionEntity
        // Must run before setTitleImgSelected, because it moves mCurPosition from -1 to 0.
        setGuideImageData(guideFunctionEntity.guideStaticResIdList)
        //初始化数据
        setTitleImgSelected()
        // Passing mCurPosition with offset 0 hides the enter button on the first page unless only
        // one or two pages exist.
        setEnterBtnAlpha(mCurPosition, 0f)
    }

    /**
     * 设置图片资源
     * @param guideData     图片资源列表
     */
    private fun setGuideImageData(guideData: List<GuideFunctionEntity.StaticResEntity>?) {
        guideData?: return
        if (guideData.isNullOrEmpty()) return
        setPointContainerView(guideData.size)
        mGuideFunctionAdapter?.setGuideData(guideData)
        mGuideFunctionAdapter?.notifyDataSetChanged()
        mGuideProgressListener?.onGuideStart()
    }

    /**
     * 设置指导首页右侧点个数
     */
    private fun setPointContainerView(pointSize: Int) {
        // With a single page there is no progress to show, so the container is hidden and
        // mCurPosition is left at -1.
        if (pointSize < 2) {
            ll_point_container.visibility = View.GONE
            return
        } else {
            ll_point_container.visibility = View.VISIBLE
        }

        for (i in 0 until pointSize) {
            val size = DeviceUtils.dip2px(context, 7)
            val params = RelativeLayout.LayoutParams(size, size)
            val vPoint = View(context)
            context.getDrawable(R.drawable.selector_guide_progress_point)?.let {
                vPoint.background = it
            }
            // Each point is a 7dp square with a 9dp gap to the next one; the last point has no
            // trailing gap.
            if (i == pointSize - 1) {
                params.rightMargin = 0
            } else {
                params.rightMargin = DeviceUtils.dip2px(context, 9)
            }
            ll_point_container.addView(vPoint, params)
        }
        mCurPosition = 0
        ll_point_container.getChildAt(mCurPosition)?.let {
            vCurPointView = it
            vCurPointView?.isSelected = true
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            val currentItem = vp_guide_list.currentItem
            // Last index of the page list. The guide finishes whenever scrolling settles on that
            // page, so this can fire more than once.
            val count =  mGuideFunctionAdapter?.count?.minus(1)
            if(count != null && currentItem == count) {
                mGuideProgressListener?.onGuideFinish()
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Skips the update when there are no pages, which also keeps the progress division below
        // from dividing by zero.
        if (mGuideFunctionAdapter?.count == null || mGuideFunctionAdapter?.count!! == 0) return
        setEnterBtnAlpha(position, positionOffset)

        //当前偏移量大于指定的阈值，则切换效果到下一个view
        if (positionOffset > PAGE_CHANGE_THRESHOLD) {
            changePageSelect(position + 1)
            setPointAlpha(positionOffset)
            setTitleImgAlpha((positionOffset - PAGE_CHANGE_THRESHOLD) * 2.5f)
            setTitleImgTranslationX(1 - positionOffset)
        } else {
            // Below the threshold, the current title fades out and slides left. For example,
            // offset 0.3 gives point alpha 0.7, title alpha 1-0.48=0.52 and translationX -30.
            changePageSelect(position)
            setPointAlpha(1 - positionOffset)
            setTitleImgAlpha(1f - 1.6f * positionOffset)
            setTitleImgTranslationX(-positionOffset)

        }
        //将进度更新消息移交给监听者
        mGuideProgressListener?.onProgressChanged(vp_guide_list.currentItem * 1f / mGuideFunctionAdapter?.count!! , positionOffset)

    }

    /**
     * 设置进入按钮透明度
     * @param position          页面position
     * @param positionOffset    页面偏移量
     */
    private fun setEnterBtnAlpha(position: Int, positionOffset: Float) {
        mGuideFunctionAdapter ?: return
        when {
            // On the last page the button is shown, and its alpha is left as the fade set it.
            // While leaving the second-to-last page, alpha follows the offset. For example, offset
            // 0.4 gives alpha 0.4, and offset 0 hides the button.
            position == mGuideFunctionAdapter?.count?.minus(1) -> {
                bt_guide_enter.visibility = View.VISIBLE
            }
            position == mGuideFunctionAdapter?.count?.minus(2) -> {
                bt_guide_enter.alpha = positionOffset
                if (positionOffset == 0f) bt_guide_enter.visibility = View.GONE
                else bt_guide_enter.visibility = View.VISIBLE
            }
            else -> {
                bt_guide_enter.visibility = View.GONE
            }
        }
    }

    /**
     * 设置点容器透明度
     * @param alpha     已选中点透明度
     */
    private fun setPointAlpha(alpha: Float) {
        // Clamped so the selected point never fades below half opacity during a swipe.
        vCurPointView?.alpha = alpha.coerceAtLeast(0.5f)
    }

    /**
     * 设置标题头往右滑动效果
     * @param percent     滑动百分比
     */
    private fun setTitleImgTranslationX(percent: Float) {
        // A hidden title (a page without a title image) is neither moved nor faded.
        if (iv_guide_title.visibility != View.VISIBLE) return
        iv_guide_title.translationX = GUIDE_TITLE_DISTANCE_RATIO *percent
    }

    /**
     * 设置标题头透明度
     * @param alpha     标题头透明度
     */
    private fun setTitleImgAlpha(alpha: Float) {
        if (iv_guide_title.visibility != View.VISIBLE) return
        iv_guide_title.alpha = alpha
    }

    /**
     * 切换当前页面选中效果展示
     * @param pos       当前滑块选中点
     */
    private fun changePageSelect(pos: Int) {
        // Indexes past the last point are ignored. Work runs only when the index changes, so the
        // title bitmap is not decoded again on every scroll frame.
        if (pos >= ll_point_container.childCount) return
        if (mCurPosition != pos) {
            mCurPosition = pos
            setPointSelected()
            setTitleImgSelected()
        }
    }

    /**
     * 设置选中的view索引
     */
    private fun setPointSelected() {
        vCurPointView?.isSelected = false
        vCurPointView = ll_point_container.getChildAt(mCurPosition)
        vCurPointView?.isSelected = true
    }

    /**
     * 设置标题头资源选中
     */
    private fun setTitleImgSelected() {
        val guideFunctionEntity = mGuideFunctionEntity?.guideStaticResIdList

        // Requires a valid mCurPosition inside the list; otherwise nothing changes.
        if (guideFunctionEntity?.let { mCurPosition >= 0 && !it.isNullOrEmpty() &&  mCurPosition < it.size } == true) {
            // A null or 0 title resource means the page has no title, so the image is hidden. This
            // also stops the alpha and translation updates.
            if (guideFunctionEntity[mCurPosition].titleImgResId ==null ||
                    guideFunctionEntity[mCurPosition].titleImgResId == 0) {
                iv_guide_title.visibility = View.GONE
                return
            }

            // 获取头部标题资源高宽、并设置给imageView
            var originalBitmap = BitmapFactory.decodeResource(context.resources,
                    guideFunctionEntity[mCurPosition].titleImgResId!!)
            // The decoded bitmap is scaled by a ratio that ViewUtils derives from the screen
            // before it is shown.
            val ratio = ViewUtils.getScaleRatioByScreen(context, originalBitmap)
            originalBitmap = ViewUtils.scaleBitmap(originalBitmap, ratio)
            iv_guide_title.hierarchy.setImage(BitmapDrawable(originalBitmap), 1f, true)
            iv_guide_title.visibility = View.VISIBLE
        }
    }

    override fun onPageSelected(position: Int) {
    }
}
