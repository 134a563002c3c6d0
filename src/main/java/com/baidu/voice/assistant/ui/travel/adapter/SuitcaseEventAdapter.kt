/*
 * A ViewPager adapter that shows one page per SuitcaseEventModel. setData must run first: it keeps
 * the list and inflates every page view up front, filling in the event's name and value and
 * styling the type label from the entry SuitcaseGoodsManager returns for the event's type. The
 * pager then only attaches and detaches those prebuilt views, so the page count is the number of
 * views built.
 */
package com.baidu.voice.assistant.ui.travel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.data.SuitcaseGoodsManager
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventModel

import java.util.ArrayList

class SuitcaseEventAdapter(val context: Context) : PagerAdapter() {
    /**
     * Each page view is built once in setData and reused, so a page that is revisited shows the
     * same instance again.
     */
    private var mViewList = ArrayList<View>()
    /**
     * Reading suitcaseEventList before setData throws, because this lateinit field is still unset.
     */
    private lateinit var mDataList: MutableList<SuitcaseEventModel>

    fun setData(dataList: MutableList<SuitcaseEventModel>) {
        mDataList = dataList
        for (item in dataList) {
            mViewList.add(createItemView(context, item))
        }
    }

    private fun createItemView(context: Context, resEntity: SuitcaseEventModel): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_suitcase_event_container_item, null)
        val eventNameText = view.findViewById<TextView>(R.id.tv_event_name)
        eventNameText?.text = resEntity.eventName
        val eventValueText = view.findViewById<TextView>(R.id.tv_event_value)
        eventValueText?.text = resEntity.eventValue.toString()

        // When the lookup returns null, the type label and value background keep the look defined
        // in the layout.
        val label = SuitcaseGoodsManager.getSuitcaseEventModelByType(resEntity.eventType)
        label?.apply {
            view.findViewById<TextView>(R.id.tv_event_type)?.text = context.resources.getString(this.nameResId)
            view.findViewById<TextView>(R.id.tv_event_type)?.setTextColor(context.resources.getColor(this.colorResId))
            view.findViewById<TextView>(R.id.tv_event_type)?.setBackgroundResource(this.typeBgResId)
            view.findViewById<RelativeLayout>(R.id.rl_value)?.setBackgroundResource(this.valueBgResId)
        }

        // The view was inflated with a null parent, so the root's XML layout params are dropped;
        // wrap_content is set here instead.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    val suitcaseEventList: MutableList<SuitcaseEventModel> get() {
        return mDataList
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mViewList[position])
        mViewList[position].tag = position
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; it stays in mViewList for the next instantiateItem.
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so a page matches only its
        // own view.
        return view == obj
    }

    override fun getCount(): Int {
        return mViewList.size
    }
}
