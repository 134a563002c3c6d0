/*
 * A mutable property reference bound to one fragment whose get and set read and write its
 * rootView; set needs a non-null View.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

class RootViewProperty(fragment: TextModeFragment) : MutablePropertyReference0Impl(fragment, TextModeFragment::class.java, "rootView", "getRootView()Landroid/view/View;", 0) {
    override fun get(): Any {
        return (receiver as TextModeFragment).rootView
    }

    override fun set(rootView: Any?) {
        (receiver as TextModeFragment).rootView = rootView as View
    }
}
