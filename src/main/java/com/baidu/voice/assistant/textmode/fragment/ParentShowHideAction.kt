/*
 * Invoking it sends a "parent_show" action through the fragment's action view model, then starts
 * the container alpha-show animation; the fragment is reached through the InputManagerCallback.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity

internal class ParentShowHideAction(private val listener: InputManagerCallback) : Function0<Unit> {

    override fun invoke() {
        invokeShow()
    }

    private fun invokeShow() {
        listener.fragment.mFragmentActionViewModel.doAction(FragmentActionEntity("parent_show"))
        listener.fragment.startContainerAlphaShowAnim()
    }
}
