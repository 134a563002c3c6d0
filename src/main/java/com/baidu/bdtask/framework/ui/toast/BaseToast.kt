package com.baidu.bdtask.framework.ui.toast

import android.content.Context
import com.baidu.bdtask.framework.ui.mvvm.data.ObservableData
import com.baidu.bdtask.model.ui.TaskUIData

/** A task toast's data. */
open class BaseToastModel {
    val viewData = ObservableData<TaskUIData>()
}

/** A task toast: bound to its model, it shows the model's data. */
abstract class BaseToastView<M : BaseToastModel> {
    lateinit var context: Context
        private set

    fun bind(context: Context, model: M) {
        this.context = context
        onViewModelBind(model)
    }

    abstract fun onViewModelBind(model: M)
}
