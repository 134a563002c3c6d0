package com.baidu.bdtask.framework.ui.buoy

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.baidu.bdtask.framework.ui.mvvm.data.ObservableData
import com.baidu.bdtask.framework.ui.mvvm.data.Observer

/** A task buoy's view: shows each data value of the view model it is bound to. */
abstract class BaseBuoyView<D, VM>(context: Context) : FrameLayout(context) {

    /** The container the view sits in on the window (what a click hides). */
    var container: View = this

    fun bindViewModel(viewModel: VM, data: ObservableData<D>) {
        onViewModelBind(viewModel)
        data.observe(Observer { render(it) })
    }

    open fun onViewModelBind(viewModel: VM) {
    }

    abstract fun render(data: D)
}
