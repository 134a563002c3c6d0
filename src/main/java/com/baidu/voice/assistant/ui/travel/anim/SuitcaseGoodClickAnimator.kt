/*
 * Supplies the view that this item animator treats as changed: the number view of a
 * SuitcaseGoodsHolder, or null for any other holder or a null holder.
 */
package com.baidu.voice.assistant.ui.travel.anim

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.ui.decoration.controler.DepotClickItemAnimator
import com.baidu.voice.assistant.ui.travel.viewholder.SuitcaseGoodsHolder

class SuitcaseGoodClickAnimator : DepotClickItemAnimator() {

    override fun getChangeView(newHolder: RecyclerView.ViewHolder?): View? {
        return (newHolder as? SuitcaseGoodsHolder)?.numView
    }

}
