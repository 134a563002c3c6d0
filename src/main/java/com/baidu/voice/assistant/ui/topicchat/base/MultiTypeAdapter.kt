/*
 * Backs a RecyclerView whose rows are the items in the public data list. Each item's view type
 * comes from getViewType, is inflated as a layout and handed to createViewHolder. Binding calls
 * the holder's onBind and, if a listener is set, makes the whole row clickable.
 */
package com.baidu.voice.assistant.ui.topicchat.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class MultiTypeAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    @JvmField
    var data: ArrayList<T> = ArrayList<T>()

    var mListener: OnItemClickListener<T>? = null

    /**
     * Copies the elements into the existing data list instead of keeping the passed list, then
     * redraws every row.
     */
    fun setData(list: List<T>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<T>) {
        // An empty list returns early, so no full refresh is triggered.
        if (list.isEmpty()) return
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        this.data.clear()
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, getItemCount())
        this.data.removeAt(position)
    }

    fun removeItemData(position: Int) {
        this.data.removeAt(position)
        notifyDataSetChanged()
    }

    open fun getItem(position: Int): T {
        return data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Ids equal positions, so an item's id changes when an earlier item is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Its result reaches onCreateViewHolder as viewType, so it must be a layout resource id.
     */
    abstract fun getViewType(t: T): Int

    override fun getItemViewType(position: Int): Int {
        return getViewType(getItem(position))
    }

    abstract fun createViewHolder(viewType: Int, itemView: View): BaseViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        // The view type is used as the layout resource id
        val itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)
        return createViewHolder(viewType, itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = getItem(position)
        // The listener is checked at bind time, so a listener set later reaches only rows bound
        // afterwards. The click reports the position captured here.
        mListener?.let {
            holder.itemView.setOnClickListener(View.OnClickListener { v ->
                mListener!!.onItemClick(v, position, item)
            })
        }
        holder.onBind(item, position)

    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mListener = listener
    }


    interface OnItemClickListener<T> {
        fun onItemClick(view: View, position: Int, t: T)
    }

}
