/*
 * Hosts fragments in this activity and tracks which one is on top, using two records: the
 * FragmentManager back stack for fragments added with isAddStack, and the private mStack list of
 * tags for fragments added without it. addFragmentToContainer feeds one record or the other, the
 * remove methods drop tags from mStack, and getCurrentDisplayFragment reads the back stack first,
 * then mStack. onBackPressed lets that top fragment consume the press when it implements
 * BackPressedConcerned, otherwise pops the back stack or removes the fragment, and falls through
 * to the activity's default when no tracked fragment is found. Commits go through safeCommit,
 * which runs pending transactions at once.
 */
package com.baidu.voice.assistant.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.utils.ClassUtils

/**
 * Base activity for loading fragment
 */
open class BaseFragmentActivity : BaseActivity() {
    /**
     * Tags of fragments added without a back-stack entry, most recent last. Duplicates are
     * allowed, and ArrayList.remove drops only the first matching tag.
     */
    private val mStack = arrayListOf<String>()

    /**
     * add fragment into container; a given instance is added instead of a new one of the intent's class
     */
    fun addFragmentToContainer(
        intent: DuIntent, containerViewId: Int, isAddStack: Boolean = true, instance: Fragment? = null,
    ) {
        if (!ClassUtils.isSubclassOf(intent.targetClass, Fragment::class.java)) {
            throw RuntimeException("targetClass mast be fragment")
        }
        val fragment = instance ?: Fragment.instantiate(this, intent.className, intent.arguments)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(containerViewId, fragment, intent.tag)
        // The tag also names the back-stack entry, so getCurrentDisplayFragment can map the entry
        // back to this fragment and popFragmentBackStackByTag can pop to it.
        if (isAddStack) {
            transaction.addToBackStack(intent.tag)
        } else {
            mStack.add(intent.tag)
        }
        if (intent.elementAnimation != null) {
            transaction.addSharedElement(intent.elementAnimation.sharedView, intent.elementAnimation.sharedTransitionName)
        }
        // The fragment is told it is showing before the transaction is committed.
        onFragmentDisplaying(fragment, true)
        safeCommit(transaction)
    }

    /**
     * get fragment by tag
     */
    private fun getFragmentByTag(tag: String?): BaseFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return if (fragment is BaseFragment) {
            fragment
        } else {
            null
        }
    }

    /**
     * remove fragment by tag
     */
    fun removeFragmentByTag(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            mStack.remove(tag)
            safeCommit(transaction)
        }
    }

    /**
     * remove fragment
     */
    fun removeFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(fragment)
        mStack.remove(fragment.tag)
        safeCommit(transaction)
    }

    /**
     * pop back stack
     */
    fun popFragmentBackStackByTag(tag: String) {
        try {
            // POP_BACK_STACK_INCLUSIVE pops the named entry itself as well as every entry above
            // it; if no entry has that name, nothing is popped.
            supportFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.e(TAG, "ex:${e.message}")
        }
    }

    /**
     * 弹出所有的返回栈
     */
    fun popAllFragmentBackStack() {
        // The count is read once, so at most that many single pops run; fragments tracked only in
        // mStack stay in place.
        val count = supportFragmentManager.backStackEntryCount
        for (i in 0 until count) {
            try {
                if (!supportFragmentManager.isDestroyed) {
                    supportFragmentManager.popBackStackImmediate()
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "ex:${e.message}")
            }
        }
    }

    /**
     * safe commit transaction
     */
    private fun safeCommit(transaction: FragmentTransaction) {
        try {
            if (!supportFragmentManager.isDestroyed) {
                transaction.commitAllowingStateLoss()
                // Running pending transactions right away means findFragmentByTag and
                // backStackEntryCount already reflect the change when the caller continues.
                supportFragmentManager.executePendingTransactions()
            }
        } catch (e: Exception) {
            AppLogger.e(TAG, e.message)
        }
    }

    /**
     * fragment show state change
     */
    open fun onFragmentDisplaying(
        fragment: Fragment, isVisibility: Boolean
    ) {
        if (fragment is BaseFragment) {
            fragment.onFragmentDisplaying(isVisibility)
        }
    }

    /**
     * back press
     */
    override fun onBackPressed() {
        var preEvent = false
        val fragment = getCurrentDisplayFragment()
        // For example, with two back-stack entries and a top fragment that returns false from
        // onBackPressedCompat, the top entry is popped and the activity is not finished.
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            // 优先分发
            preEvent = if (fragment is BackPressedConcerned) {
                fragment.onBackPressedCompat()
            } else {
                false
            }

            // 普通分发
            if (!preEvent) {
                try {
                    onFragmentDisplaying(fragment!!, false)
                    if (!supportFragmentManager.isDestroyed) {
                        supportFragmentManager.popBackStackImmediate()
                    }
                    preEvent = true
                } catch (e: Exception) {
                }
            }
        } else if (fragment != null) {
            // 优先分发
            preEvent = if (fragment is BackPressedConcerned) {
                fragment.onBackPressedCompat()
            } else {
                false
            }

            if (!preEvent) {
                // With an empty back stack the top fragment comes from mStack. Removing it also
                // drops its tag, so the next press reaches the fragment below it, or the activity
                // default once mStack is empty.
                removeFragmentByTag(fragment.tag!!)
                return
            }
        }

        if (!preEvent) {
            super.onBackPressed()
        }
    }

    /**
     * get current display fragment
     */
    open fun getCurrentDisplayFragment(): Fragment? {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            val backStackEntry = supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
            // A fragment that is not a BaseFragment yields null here.
            return getFragmentByTag(backStackEntry.name)
        }
        if (!mStack.isEmpty()) {
            val fragment = getFragmentByTag(mStack[mStack.size - 1])
            // A stale last tag gives null; earlier tags in mStack are not tried.
            if (fragment == null || fragment.isDetached || !fragment.isAdded) {
                return null
            }
            return fragment
        }
        return null
    }

    companion object {
        const val TAG = "BaseFragmentActivity"
    }
}
