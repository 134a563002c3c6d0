/*
 * Handles the confirm action of a RandomCompositeMaskView by tearing down the fragment's goods
 * mask overlay and then logging a compose-save click event.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.view.View
import android.widget.FrameLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.view.RandomCompositeMaskView
import com.baidu.voice.assistant.utils.UbcManager

class MaskConfirmCallback(private val fragment: ManualCompositeFragment) : RandomCompositeMaskView.MaskCallback {
    override fun confirm() {
        if(fragment.goodsMask!=null) {
            fragment.commonView.findViewById<FrameLayout>(R.id.mask_container).removeView(fragment.goodsMask)
            fragment.goodsMask?.onDestroy()
            // Clearing the reference after onDestroy stops a later confirm from removing or
            // destroying the same view twice.
            fragment.goodsMask = null
            fragment.commonView.findViewById<FrameLayout>(R.id.mask_container).visibility = View.GONE
        }

        // Logged on every confirm, even when no mask was present; the source is the cloakroom
        // factory only when curPage equals "dress".
        UbcManager.ubcEvent(UbcManager.UBC_ID_COMPOSE_SUCCESS, UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_MANUAL, UbcManager.UBC_VALUE_COMPOSE_SAVE, null, UbcManager.UBC_FROM_DUXIAOXIAO_REWARD,
                if (DecorationFragment.curPage == "dress") UbcManager.UBC_SOURCE_CLOAKROOM_FACTORY else UbcManager.UBC_SOURCE_HOME_FACTORY)
    }
}
