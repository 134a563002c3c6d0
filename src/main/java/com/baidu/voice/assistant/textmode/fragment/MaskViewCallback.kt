/*
 * Handles the buttons of the fragment's obtain-item mask view, each of which except accept takes
 * the mask out of the view tree.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.ui.decoration.view.ObtainItemMaskView

class MaskViewCallback(private val fragment: TextModeFragment) : ObtainItemMaskView.ObtainButtonMaskCallback {
    override fun confirm() {
        (fragment.rootView as ViewGroup).removeView(fragment.mMaskView as View)
    }

    override fun close() {
        (fragment.rootView as ViewGroup).removeView(fragment.mMaskView as View)
    }

    /**
     * Unlike confirm and close, which remove the mask from rootView, this removes it from its
     * current parent and skips removal when already detached.
     */
    override fun toUse() {
        // 点击弹出分享浮层
        fragment.mMaskView.shareItemsPopWindow()
        // 移除蒙层
        if (fragment.mMaskView.getParent() != null) {
            (fragment.mMaskView.getParent() as ViewGroup).removeView(fragment.mMaskView as View)
        }
    }

    override fun accept() {
    }
}
