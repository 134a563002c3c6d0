/*
 * Calls popSelf whenever onViewCreated receives a non-null saved-state bundle, so subclasses never
 * stay on screen after state restoration.
 */
package com.baidu.voice.assistant.ui.travel.base

import android.os.Bundle
import android.view.View
import com.baidu.voice.assistant.ui.CoroutineFragment

open class BaseTravelFragment : CoroutineFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //页面从保存状态重建时关闭自身
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            popSelf()
        }
    }
}
