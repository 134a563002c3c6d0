/*
 * Holds mall helpers that pick which goods entry in a sub-tab starts selected, check whether a
 * coin balance covers a goods price, and scroll a RecyclerView so the target item keeps a
 * neighbour in view.
 */
package com.baidu.voice.assistant.ui.mall

import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.ui.mall.model.SubTabItem

object MallUtils {

    /**
     * Selects the default goods of the tab; falls back to the first one.
     */
    fun setSelectGoods(subTabItem: SubTabItem): SubTabItem {
        // Null or empty lists come back untouched. Otherwise the same object is changed in place
        // and returned.
        if (subTabItem.resInfos.isNullOrEmpty()) {
            return subTabItem
        }
        subTabItem.resInfos.let {
            it[0].isSelect = true
        }

        var isClean = true
        // Only the first goods whose resId equals defaultEle counts. A match at index 2 selects
        // index 2 and clears index 0. No match, or a match at index 0, leaves index 0 selected.
        run loop@{
            subTabItem.resInfos.forEachIndexed { index, goodsModel ->
                if (subTabItem.defaultEle == goodsModel.resId) {
                    if (index != 0) {
                        goodsModel.isSelect = true
                        isClean = false
                    }

                    return@loop
                }

            }
        }

        if (!isClean) {
            subTabItem.resInfos[0].isSelect = false
        }

        return subTabItem
    }

    fun checkEnoughCoin(goodsModel: GoodsModel, totalCoin: Int): Boolean {
        val hasDiscount = goodsModel.store.priceInfo.hasDiscount
        val disCountprice = goodsModel.store.priceInfo.discountPurchasePrice
        val countPrice = goodsModel.store.priceInfo.originalPurchasePrice

        // A balance of -1 always fails. Otherwise the discount price is used when hasDiscount is
        // set. For example, with no discount, a price of 50 and a balance of 50, the check passes.
        if(totalCoin!= -1 && totalCoin>= 1*(if(!hasDiscount) countPrice else disCountprice)){
            return true
        } else {
            return false
        }
    }
    fun smoothScrollToPosition(recyclerView: RecyclerView, position: Int) {
        val firstVisiblePosition =
            recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
        val lastVisiblePosition =
            recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        val lastItemPosition = recyclerView.adapter?.itemCount ?: 0
        // If either visible edge or the target is negative, the code just scrolls to the target.
        if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0 && position >= 0) {
            // For a visible range of 3 to 8, a target of 4 scrolls to 3, so the item before it
            // shows too.
            if (position <= firstVisiblePosition + 1) {
                if (position - 1 >= 0) {
                    recyclerView.smoothScrollToPosition(position - 1)
                } else {
                    recyclerView.smoothScrollToPosition(position)
                }
            }
            // In the same range, a target of 7 scrolls to 8 if 8 is still within the item count; a
            // target of 5 causes no scroll.
            if (position >= lastVisiblePosition - 1 && position < lastItemPosition) {
                if (position + 1 <= lastItemPosition - 1) {
                    recyclerView.smoothScrollToPosition(position + 1)
                } else {
                    recyclerView.smoothScrollToPosition(position)
                }
            }
        } else {
            recyclerView.smoothScrollToPosition(position)
        }
    }
}
