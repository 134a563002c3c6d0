/*
 * Supplies the host pager's pages, reusing any fragments already in the host fragment's child
 * manager instead of creating a home and a hi-board page. The page list is built once, on first
 * use, and createFragment, getItem and getCurrentItem all index into it.
 */
package com.baidu.voice.assistant.host

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.baidu.voice.assistant.hiboard.HiBoardFragment
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.HomeFragment

/**
 * 描述：Host的adapter
 */

class HostPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Read once, at construction.
     */
    private var mFragments: List<Fragment> = fragment.childFragmentManager.fragments


    private val mItems: List<BaseFragment> by lazy{
        if (mFragments.isEmpty()) {
            // is_from_push falls back to false when the host fragment has no arguments.
            listOf(
                HomeFragment.newInstance(fragment.arguments?.getBoolean("is_from_push")?:false),
                HiBoardFragment()
            )
        } else {
            // Each child fragment must be a BaseFragment, or the cast throws.
            mFragments.map { it as BaseFragment }.toList()
        }
    }

    override fun getItemCount(): Int = mItems.size

    override fun createFragment(position: Int): BaseFragment = mItems[position]

    fun getItem(position: Int):BaseFragment = mItems[position]


    fun getCurrentItem(currentPosition:Int):BaseFragment{
        return mItems[currentPosition]
    }
}
