/*
 * Base holder that, on binding, makes taps on the whole item view call whichever listener is set
 * at click time, passing the bound item and the adapter position at that moment.
 */
package com.baidu.voice.assistant.structure.sugaradapter

import android.view.View

open class BaseHolder<T> : SugarHolder<T> {
    var mOnItemClickListener: OnItemClickListener<T>? = null
    constructor (view: View) : super(view)

    open fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        mOnItemClickListener = listener
    }

    override fun onBindData(data: T) {
        itemView.setOnClickListener {
            mOnItemClickListener?.onClick(data, getAdapterPosition())
        }
    }
}
