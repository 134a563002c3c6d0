/*
 * Base holder for IM list items. The holder itself is the click and long-click listener: views it
 * is attached to forward events, together with the item from getData(), to an optional
 * OnIMItemClickCallBack. With no callback set, clicks are dropped. It also stores a fragment root
 * view for subclasses.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.ui.travel.viewholder.callback.OnIMItemClickCallBack

/**
 * 所有IM消息的基本处理
 */
open class IMBaseHolder<T : DuAny>(view: View) : BaseHolder<T>(view),
    View.OnClickListener,
    View.OnLongClickListener {

    /**
     * 增加对于IM  Item项的点击处理
     * 具体请参照[OnIMItemClickCallBack]
     */
    var mOnIMItemClickCallBack: OnIMItemClickCallBack<T>? = null

    /**
     * 暂时默认存放一个 及联中使用的RootView
     */
    var mFragmentRootView: ViewGroup? = null

    /**
     * 直接设置对于所有IM Item的点击回调
     *
     * @param mOnIMItemClickCallBack [OnIMItemClickCallBack]
     */
    open fun setOnIMItemClickCallBack(mOnIMItemClickCallBack: OnIMItemClickCallBack<T>?) {
        this.mOnIMItemClickCallBack = mOnIMItemClickCallBack
    }

    /**
     * 设置Fragment的RootView
     */
    open fun setFragmentRootView(view: View?) {
        // The view must be a non-null ViewGroup, because the unchecked cast throws otherwise.
        mFragmentRootView = view as ViewGroup
    }

    /**
     * [BaseHolder.onBindData]
     *
     * @param data 具体的数据Adapter的泛型类，即：RecyclerView.Adapter<MyHolder,*>中的*
     * 具体指代自定义 Holder 中getData()后的实际数据
     */
    override fun onBindData(data: T) {
        super.onBindData(data)
    }

    /**
     * [View.OnClickListener]
     */
    override fun onClick(v: View?) {
        // The clicked view must be non-null; the !! throws if it is not.
        if (mOnIMItemClickCallBack != null) mOnIMItemClickCallBack!!.onClick(v!!, getData())
    }

    /**
     * [View.OnLongClickListener]
     */
    override fun onLongClick(v: View?): Boolean {
        if (mOnIMItemClickCallBack != null) mOnIMItemClickCallBack!!.onLongClick(v!!, getData())
        // True is returned even with no callback, so a long press is always consumed.
        return true
    }
}
