package com.baidu.bdtask.framework.ui.dialog

import android.content.Context
import android.content.Intent
import com.baidu.bdtask.framework.ui.mvvm.data.ObservableData
import com.baidu.bdtask.model.ui.TaskUIData
import com.baidu.bdtask.ui.components.dialog.BaseTaskDialog
import com.baidu.bdtask.ui.components.dialog.DoubleBtnDialog
import com.baidu.bdtask.ui.components.dialog.SingleBtnDialog

/** A task dialog's data. */
open class BaseDialogModel {
    val viewData = ObservableData<TaskUIData>()
}

/**
 * A task dialog: bound to its model, it opens the dialog for the model's data, with one button or,
 * when the data has a cancel button, two.
 */
abstract class BaseDialogView<M : BaseDialogModel> {
    lateinit var context: Context
        private set

    fun bind(context: Context, model: M) {
        this.context = context
        onViewModelBind(model)
        model.viewData.value?.let { show(it) }
    }

    abstract fun onViewModelBind(model: M)

    open fun show(data: TaskUIData) {
        val dialog = if (data.cancelBtnTxt.isEmpty()) SingleBtnDialog::class.java else DoubleBtnDialog::class.java
        context.startActivity(
            Intent(context, dialog).putExtra(BaseTaskDialog.EXTRA_DIALOG_DATA, data.toJson().toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
