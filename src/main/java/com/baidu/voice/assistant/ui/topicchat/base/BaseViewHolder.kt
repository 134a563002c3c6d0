/*
 * Base holder for the adapter's rows: it exposes the row view's context and child lookup, and
 * subclasses fill their views in onBind.
 */
package com.baidu.voice.assistant.ui.topicchat.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T> constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun getContext(): Context {
        return itemView.getContext()
    }

    fun findViewById(id: Int): View {
        return itemView.findViewById(id)
    }

    abstract fun onBind(bean: T, position: Int)
}
