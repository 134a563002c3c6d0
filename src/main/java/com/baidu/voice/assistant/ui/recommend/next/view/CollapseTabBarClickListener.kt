/*
 * Click handler for the collapsed bar: it posts the fragment's hide-panel runnable to run after
 * 200 ms.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View

class CollapseTabBarClickListener(
        private val listener: CollapseTabBarAnimatorListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener.fragment.safetyHandler.postDelayed(listener.fragment.mHideFuncPanelRunnable, 200)
    }
}
