/*
 * Binding observes the model's viewData. A value that is already set shows a toast at once, each
 * later setValue shows another, and empty messages are skipped.
 */
package com.baidu.bdtask.ui.components.toast

import android.widget.Toast
import com.baidu.bdtask.framework.ui.mvvm.data.Observer
import com.baidu.bdtask.framework.ui.toast.BaseToastModel
import com.baidu.bdtask.framework.ui.toast.BaseToastView

/** The default task toast: the message as a system toast. */
class TaskToastView : BaseToastView<BaseToastModel>() {
    override fun onViewModelBind(model: BaseToastModel) {
        model.viewData.observe(Observer { data ->
            if (data.message.isNotEmpty()) {
                Toast.makeText(context, data.message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
