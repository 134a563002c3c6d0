/*
 * Supplies the SearchResultViewModel scoped to the owner fragment itself, whereas
 * FragmentActionViewModelInitializer uses the parent fragment.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.textmode.viewmodel.SearchResultViewModel

import kotlin.jvm.internal.Lambda

/**
 * SearchResultFragment
 * 获取SearchResultViewModel
 */
class SearchResultViewModelInitializer(val owner: SearchResultFragment) : Lambda<SearchResultViewModel>(0), () -> SearchResultViewModel {
   /**
    * Repeated calls for the same fragment return the one instance kept in that fragment's
    * ViewModelStore.
    */
   override fun invoke(): SearchResultViewModel =
         ViewModelProvider(owner).get(SearchResultViewModel::class.java)
}
