/*
 * Supplies the FragmentActionViewModel held by the owner's parent fragment, so the owner and its
 * parent share one instance.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionViewModel

import kotlin.jvm.internal.Lambda

/**
 * SearchResultFragment
 * 从父Fragment获取FragmentActionViewModel
 */
class FragmentActionViewModelInitializer(val owner: SearchResultFragment) : Lambda<FragmentActionViewModel>(0), () -> FragmentActionViewModel {
   /**
    * requireParentFragment throws IllegalStateException when the owner has no parent fragment, so
    * invoke this only after the owner is attached under one.
    */
   override fun invoke(): FragmentActionViewModel =
         ViewModelProvider(owner.requireParentFragment()).get(FragmentActionViewModel::class.java)
}
