/*
 * Calls onLazyLoad the first time the fragment becomes visible to the user, deferring it to
 * onStart if visibility arrives before the view exists. It also keeps a displayed flag that
 * notifies visibility observers only on change. Subclasses override onLazyLoad for the work and
 * isLazyLoadEnable to turn it off.
 */
package com.baidu.voice.assistant.structure.fragment

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment

/**
 * fragment的懒加载
 * 重写 onLazyLoad() 来实现懒加载
 * 重写 isLazyLoadEnable 来实现是否需要懒加载的开关
 */
open class LazyLoadFragment : SwipeBackFragment() {

    companion object {
        const val TAG = "LazyLoadFragment"
    }

    /**
     * Set by the base onLazyLoad; once true, later visible hints no longer trigger loading.
     */
    var isLazyLoaded = false

    //displayed 是否在可视范围内
    var displayed: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hidden hint or an already loaded fragment skips straight to the displaying update.
        if (isLazyLoadEnable() && !isLazyLoaded && isVisibleToUser) {
            if (view != null) {
                onLazyLoad()
            } else {
                // setUserVisibleHint方法是在onCreateView方法之前调用，此时view == null
                mDoLazyLoadLater = true
            }

        }
        // Runs for every hint, visible or not, so displayed tracks each change.
        onFragmentDisplaying(isVisibleToUser)
    }

    // 定义一个标志变量，用于表示是否需要在onStart回调中触发懒加载
    private var mDoLazyLoadLater: Boolean = false

    override fun onStart() {
        super.onStart()
        // True only after a visible hint arrived with no view, so other starts do nothing.
        if (mDoLazyLoadLater) {
            onLazyLoad()
        }
    }

    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        // Repeated equal values notify once, e.g. hints true, true give one notification.
        if (displayed != displaying) {
            this.displayed = displaying
            notifyVisibilityObserverList(displaying)
        }
    }

    open fun onLazyLoad() {
        isLazyLoaded = true
        // 赋予初始值，当重新赋予最新值时，会再次触发懒加载
        mDoLazyLoadLater = false
        if (isLazyLoadEnable()) {
            AppLogger.d(TAG, "real onLazyLoad")
        }
    }

    open fun isLazyLoadEnable(): Boolean {
        return true
    }
}
