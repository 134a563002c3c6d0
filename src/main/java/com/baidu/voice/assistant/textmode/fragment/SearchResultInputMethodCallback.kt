/*
 * Keeps the half web view panel's navigation-bar flag in step with height changes reported through
 * the input method callback. navigationBarHeight is the fixed bar height. navigationBarCurHeight
 * is a shared mutable holder for the last reported height that caused a relayout. Each branch sets
 * the flag, stores the new height, then calls navigationBarRelayout.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.utils.IInputMethodManager
import kotlin.jvm.internal.Ref

class SearchResultInputMethodCallback(private val fragment: SearchResultFragment, private val navigationBarHeight: Int, private val navigationBarCurHeight: Ref.IntRef) : IInputMethodManager.IInputMethodManagerCallback {
    override fun inputMethodStatus(isShow: Boolean, inputMethodHeight: Int, isShowing: Boolean) {
        // When the bar height is zero or less, every report is ignored.
        if (navigationBarHeight > 0) {
            // A height equal to the bar height means the bar appeared. Its negative, for example
            // -120 for a 120 px bar, means the bar disappeared.
            if (navigationBarHeight == inputMethodHeight) {
                // 弹出 展示
                fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).isNavigationBarShow = true
                navigationBarCurHeight.element = inputMethodHeight
                fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).navigationBarRelayout()
            } else if (inputMethodHeight == -navigationBarHeight) {
                // 收起 隐藏
                fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).isNavigationBarShow = false
                navigationBarCurHeight.element = inputMethodHeight
                fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).navigationBarRelayout()
            } else {
                // Any other height flips the flag according to the sign of the stored height. A
                // stored 0 changes nothing.
                if (navigationBarCurHeight.element > 0) {
                    // 当前导航栏展示，导航栏隐藏
                    fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).isNavigationBarShow = false
                    navigationBarCurHeight.element = inputMethodHeight
                    fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).navigationBarRelayout()
                } else if (navigationBarCurHeight.element < 0) {
                    // 当前导航栏隐藏，导航栏展示
                    fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).isNavigationBarShow = true
                    navigationBarCurHeight.element = inputMethodHeight
                    fragment.rootView.findViewById<HalfWebViewLayout>(R.id.halfWebViewLayout).navigationBarRelayout()
                }
            }
        }
    }
}
