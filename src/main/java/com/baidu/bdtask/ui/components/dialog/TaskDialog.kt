/*
 * Default dialog view over the base dialog model. On bind it observes the model's view data with
 * an observer that takes no action on updates.
 */
package com.baidu.bdtask.ui.components.dialog

import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel
import com.baidu.bdtask.framework.ui.dialog.BaseDialogView
import com.baidu.bdtask.framework.ui.mvvm.data.Observer

/**
 * 弹窗View
 */
class TaskDialog : BaseDialogView<BaseDialogModel>() {
    override fun onViewModelBind(model: BaseDialogModel) {
        model.viewData.observe(Observer { })
    }
}
