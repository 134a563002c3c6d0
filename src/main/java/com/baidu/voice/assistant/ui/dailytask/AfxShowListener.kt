/*
 * Starts the alpha video each time the popup fragment is shown, and does nothing when the popup's
 * animation ends.
 */
package com.baidu.voice.assistant.ui.dailytask

import androidx.fragment.app.Fragment
import com.baidu.voice.assistant.ui.widget.PopupFragment
import com.baidu.voice.assistant.utils.AlphaVideoManager

class AfxShowListener(val alphaVideoManager: AlphaVideoManager) :
    PopupFragment.OnShowListener {

    override fun onShow(fragment: Fragment) {
        alphaVideoManager.play()
    }

    override fun onAnimationEnd(fragment: Fragment) {
    }
}
