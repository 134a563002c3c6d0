/*
 * A ConstraintLayout base for travel state views that stores a fragment, a root view and a
 * coroutine scope, each injected by a setter. Subclasses override show, onFirstInflate and
 * onBackPressedCompat, which do nothing here.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.baidu.voice.assistant.ui.travel.model.TravelStateModel

import kotlinx.coroutines.CoroutineScope

/**
 * 通用的功能Part状态View基类
 */
open class BaseTravelStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setFragment runs, so subclasses must check for null before using it.
     */
    open var mFragment: Fragment? = null
    open var mRootView: View? = null // 依附的rootView容器
    /**
     * Null until setViewModelScope runs, so launching work from it needs a null check.
     */
    open var mViewModelScope: CoroutineScope? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    // 首次inflate View
    open fun onFirstInflate() {

    }

    fun setViewModelScope(scope: CoroutineScope) {
        this.mViewModelScope = scope
    }

    fun setFragment(fragment: Fragment) {
        this.mFragment = fragment
    }

    fun setFragmentRootView(rootView: View) {
        this.mRootView = rootView
    }

    /**
     * Empty by default, so back presses are ignored unless a subclass overrides this.
     */
    open fun onBackPressedCompat() {}

    /**
     * ------------------------- need to be override -------------------------
     */

    /**
     * 展示状态，由子类实现
     */
    open fun show(
        model: TravelStateModel,
        guide: Boolean,
        source: String?
    ) {

    }

}
