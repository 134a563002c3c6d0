/*
 * Collapses the tab bar on click, but only in state 2 (expanded), so clicks during animation do
 * nothing.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View

class ExpandTabBarClickListener(
        private val listener: ExpandTabBarAnimatorListener
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (listener.fragment.mTabBarState == 2) {
            listener.fragment.collapseTabBar()
        }
    }
}
