/*
 * Hosts one workshop page as a child fragment, in a container created in code. The page is chosen
 * from the "pagetype" argument. A lifecycle callback on the child fragment manager watches for a
 * direct child page detaching; when one does, the workshop reports RESULT_OK to its target
 * fragment and pops itself. Back presses go to the current page when that page handles them.
 */
package com.baidu.voice.assistant.ui.decoration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.decoration.decorplatform.DyeClothFragment
import com.baidu.voice.assistant.ui.decoration.decorplatform.ManualCompositeFragment
import com.baidu.voice.assistant.ui.decoration.decorplatform.RandomCompositeFragment

/**
 * 工坊：按 "pagetype" 显示手册制作、随机合成或染色页，子页关闭时把结果交回打开它的页面
 */
class WorkShopFragment : BaseFragment(), BackPressedConcerned {

    /**
     * generateViewId yields an id that does not clash with resource ids, so findFragmentById finds
     * only this container.
     */
    private val containerId = View.generateViewId()

    private val childClosedCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            // isAdded stops the report and the pop once this fragment is no longer added itself.
            if (f.parentFragment === this@WorkShopFragment && isAdded) {
                // The Intent is empty and the code is always RESULT_OK, so the target learns only
                // that the page closed. If targetFragment is null, nothing is reported, but the
                // workshop still pops.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
                popSelf()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).also { it.id = containerId }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or unrecognised argument falls back to the manual page; buildIntent's empty
        // Bundle leads there too.
        val page: Fragment = when (arguments?.getSerializable(KEY_PAGE_TYPE) as? PageType) {
            PageType.DYE -> DyeClothFragment()
            PageType.RANDOM -> RandomCompositeFragment()
            else -> ManualCompositeFragment()
        }
        childFragmentManager.beginTransaction().replace(containerId, page).commitNow()
        // Registration comes after commitNow, so a page that this replace removes is not taken for
        // a page closing.
        childFragmentManager.registerFragmentLifecycleCallbacks(childClosedCallback, false)
    }

    override fun onBackPressedCompat(): Boolean {
        val page = childFragmentManager.findFragmentById(containerId)
        // Returning false leaves the back press to the host.
        return (page as? BackPressedConcerned)?.onBackPressedCompat() ?: false
    }

    override fun onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so a re-created view
        // does not add a second callback.
        childFragmentManager.unregisterFragmentLifecycleCallbacks(childClosedCallback)
        super.onDestroyView()
    }

    companion object {
        const val KEY_PAGE_TYPE = "pagetype"

        enum class PageType {
            MANUAL,
            RANDOM,
            DYE
        }

        fun buildIntent(): DuIntent = DuIntent(WorkShopFragment::class.java, Bundle())
    }
}
