/*
 * Base fragment that fixes the setup order for subclasses: the view model is obtained in onCreate,
 * then once the view exists, observers are bound, views set up and data initialised, in that
 * order.
 */
package com.baidu.voice.assistant.structure.fragment

import android.os.Bundle
import android.view.View
import com.baidu.voice.assistant.structure.mvvm.BaseViewModel
import com.baidu.voice.assistant.ui.BaseFragment

abstract class BaseMVVMFragment : BaseFragment() {

    protected var mViewModel: BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored before any view callback, so bindObservers and initData can read mViewModel; it
        // is null until onCreate runs.
        mViewModel = injectViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs ahead of initView and initData, so both can assume observers already exist.
        bindObservers()
        initView(view)
        initData(savedInstanceState)
    }


    /**
     * 绑定Viewmodel
     *
     */
    abstract fun injectViewModel(): BaseViewModel

    /**
     * 观察数据变化
     *
     */
    abstract fun bindObservers()

    /**
     * 初始化Layout的View
     *
     */
    abstract fun initView(view: View)

    /**
     * 状态初始化
     *
     */
    abstract fun initData(savedInstanceState: Bundle?)


}
