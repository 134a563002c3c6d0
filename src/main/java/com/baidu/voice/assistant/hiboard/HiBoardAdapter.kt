/*
 * Shows a list of card records in a RecyclerView, using each card's id as its view type so that
 * CardManager builds the matching card component. Each new component is linked to its inflated
 * container, host fragment, this adapter and its view holder before its onCreate runs. Binding
 * asks a component to refresh only when its record is flagged. The constructor's list is changed
 * in place by refresh, remove and add, and each change is reported with the matching notify call.
 */
package com.baidu.voice.assistant.hiboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.CardManager
import com.baidu.voice.assistant.hiboard.model.CardVo
import com.baidu.voice.assistant.log.AppLogger

class HiBoardAdapter(
    private val mContext: Context,
    private val mFragment: HiBoardFragment,
    private val mDataList: MutableList<CardVo>
) : RecyclerView.Adapter<HiBoardViewHolder>() {


    override fun getItemViewType(position: Int): Int {
        // The view type is the card id itself, so onCreateViewHolder receives an id to pass to
        // CardManager.
        return mDataList[position].id
    }

    fun refresh(newDataList: List<CardVo>) {
        // An empty list is ignored, so the current cards stay on screen instead of being cleared.
        if (newDataList.isEmpty()) {
            return
        }
        mDataList.clear()
        mDataList.addAll(newDataList)
        notifyDataSetChanged()
    }

    /**
     * change id to viewType
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HiBoardViewHolder {
        AppLogger.d("viewType = ${viewType}")


        val root = LayoutInflater.from(mContext).inflate(
            R.layout.hiboard_common_item,
            parent,
            false
        )


        // All links on the component are set before onCreate below is called.
        var component = CardManager.newCardComponent(viewType)
        component.mContainer = root as ViewGroup
        component.mHostFragment = mFragment
        component.mAdapter = this

        var cardViewHolder = HiBoardViewHolder(root, component)
        component.mViewHolder = cardViewHolder

        component.onCreate(mContext)


        return cardViewHolder
    }

    override fun onViewRecycled(holder: HiBoardViewHolder) {
        AppLogger.d("invoked")
    }

    override fun onBindViewHolder(holder: HiBoardViewHolder, position: Int) {
        AppLogger.d("position = ${position}, viewType = ${mDataList[position].id}")
        // The flag is cleared after the refresh, so later rebinds of the same position, such as
        // while scrolling, do not refresh it again.
        if (mDataList[position].needRefresh) {
            AppLogger.d("card id = ${mDataList[position].id}; position = ${position}; refresh")
            holder.cardComponent.onRefresh()
            mDataList[position].needRefresh = false
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }


    fun remove(cardId: Int) {
        // Only the first card with a matching id is removed, and an id not in the list changes
        // nothing.
        var index = -1
        var i = 0
        while (i < mDataList.size) {
            if (mDataList[i].id == cardId) {
                index = i
                break
            }
            i++
        }
        if (-1 != index) {
            mDataList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun add(position: Int, cardVo: CardVo) {
        // The range stops at size minus one, so with three cards positions 0 to 2 are accepted and
        // 3 is rejected. Cards can't be appended at the end, and nothing can be added to an empty
        // list.
        if (position in 0..(mDataList.size - 1)) {
            mDataList.add(position, cardVo)
            notifyItemInserted(position)
        }
    }

    fun isCardExist(id: Int): Boolean {
        return mDataList.any { it.id == id }
    }

}
