/*
 * Handles confirmation on the random composite mask by removing the fragment's current goods mask,
 * if there is one, and then always reporting a save click event.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.view.RandomCompositeMaskView
import com.baidu.voice.assistant.utils.UbcManager

//遮罩确认的响应
internal class MaskCallbackImpl(private val fragment : RandomCompositeFragment) : RandomCompositeMaskView.MaskCallback {
    override fun confirm() {
        // After the mask is cleared, goodsMask is null, so a repeated confirm skips this teardown
        // but still reports the event.
        if (fragment.goodsMask != null) {
            fragment.commonView.findViewById<FrameLayout>(R.id.mask_container).removeView(fragment.goodsMask)
            fragment.goodsMask?.onDestroy()
            fragment.goodsMask = null
            fragment.commonView.findViewById<FrameLayout>(R.id.mask_container).visibility = View.GONE
        }
        //UBC上报，根据当前页面区分来源
        val ubcSource = if (DecorationFragment.curPage == "dress"){
            // Only a curPage equal to "dress" selects the cloakroom source; any other value
            // selects the home source.
            UbcManager.UBC_SOURCE_CLOAKROOM_FACTORY
        }else{
            UbcManager.UBC_SOURCE_HOME_FACTORY
        }
        UbcManager.ubcEvent(UbcManager.UBC_ID_COMPOSE_SUCCESS, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_RANDOM,UbcManager.UBC_VALUE_COMPOSE_SAVE,null,UbcManager.UBC_FROM_DUXIAOXIAO_REWARD,ubcSource)
    }
}
