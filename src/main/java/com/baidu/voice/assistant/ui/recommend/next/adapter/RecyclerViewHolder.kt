/*
 * Holds one RecyclerView row and caches child views by id, so repeated lookups during rebinds skip
 * findViewById.
 */
package com.baidu.voice.assistant.ui.recommend.next.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mViews = SparseArray<View>()

    fun <V : View> getView(id: Int): V {
        var view: View? = mViews[id] as View?
        if (view == null) {
            view = itemView.findViewById<V>(id)
            mViews.put(id, view)
        }
        // Unchecked cast: the caller's type V must match the view found for id.
        return view as V
    }

    fun getItemView(): View {
        return itemView
    }
}
