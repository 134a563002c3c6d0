/*
 * Handles the confirm action of RandomCompositeMaskView by tearing down the fragment's goods mask
 * and logging a compose-save click event.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.view.RandomCompositeMaskView
import com.baidu.voice.assistant.utils.UbcManager

class DyeClothMaskCallback(fragment: DyeClothFragment) : RandomCompositeMaskView.MaskCallback {

    private val dyeClothFragment = fragment
    override fun confirm() {
        // The mask is detached, destroyed and cleared, and its container hidden, only when a mask
        // exists; a null goodsMask skips this block.
        dyeClothFragment.goodsMask?.let {
            dyeClothFragment.commonView.findViewById<FrameLayout>(R.id.mask_container).removeView(it)
            it.onDestroy()
            dyeClothFragment.goodsMask = null
            dyeClothFragment.commonView.findViewById<FrameLayout>(R.id.mask_container).visibility =
                View.GONE
        }
        // The event is sent even when no mask was present.
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_COMPOSE_SUCCESS, UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_DYE, UbcManager.UBC_VALUE_COMPOSE_SAVE,
            null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD
        )
    }
}
