/*
 * Builds one full-screen image page for each guide entry and gives those prebuilt views to a
 * ViewPager. setGuideData must run before the pager asks for pages, because getCount and
 * instantiateItem read the view list it fills. The pager then only attaches and detaches these
 * same view instances.
 */
package com.baidu.voice.assistant.ui.guide.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.ui.guide.bean.GuideFunctionEntity
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

class GuideFunctionAdapter(context: Context) : PagerAdapter(){
    private lateinit var mContext :Context
    lateinit var mGuideViewList : ArrayList<View>
    lateinit var mGuideDataList : List<GuideFunctionEntity.StaticResEntity>
    init {
        mContext = context //fixme 这里不要这么用，用weakreference也会有风险
        mGuideViewList = ArrayList()
    }

    val context: Context
        get() = mContext


    /**
     * Adds to the existing view list instead of replacing it, so a second call keeps the old pages
     * and raises the count.
     */
    fun setGuideData(guideDataList : List<GuideFunctionEntity.StaticResEntity>){
        mGuideDataList = guideDataList
        for (item in guideDataList){
            mGuideViewList.add(createItemView(context,item))
        }
    }

    private fun createItemView(context: Context, resEntity: GuideFunctionEntity.StaticResEntity): View {
        val drawView = SimpleDraweeView(context)

        val bitmap = BitmapFactory.decodeResource(context.resources, resEntity.imgResId)

        drawView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        // Scale the bitmap to fit the screen before handing it to the drawee hierarchy
        val scaleRatio = ViewUtils.getScaleRatioByScreen(context, bitmap)
        val newBitmap = ViewUtils.scaleBitmap(bitmap, scaleRatio)

        drawView.setBackgroundColor(Color.TRANSPARENT)
        // A progress of 1f shows the scaled image at once, and CENTER then draws it at its own
        // size without stretching.
        drawView.hierarchy.setImage(BitmapDrawable(newBitmap), 1f, true)
        drawView.scaleType = ImageView.ScaleType.CENTER


        return drawView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mGuideViewList[position])//将页卡添加到PagerViewAdapter中
        return mGuideViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view is only detached, so instantiateItem can add the same instance back later.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so matching a page to its key
        // is plain equality.
        return view == `object`
    }

    override fun getCount(): Int {
        return mGuideViewList.size
    }

}
