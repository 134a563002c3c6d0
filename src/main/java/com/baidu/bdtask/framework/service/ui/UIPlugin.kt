package com.baidu.bdtask.framework.service.ui

import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel
import com.baidu.bdtask.framework.ui.dialog.BaseDialogView
import com.baidu.bdtask.framework.ui.toast.BaseToastModel
import com.baidu.bdtask.framework.ui.toast.BaseToastView

/** The view and model classes a task toast is made of. */
class ToastPlugin(
    val viewClass: Class<out BaseToastView<out BaseToastModel>>,
    val viewModelClass: Class<out BaseToastModel>,
    val needSysToastFix: Boolean
)

/** The view and model classes a task dialog is made of. */
class DialogPlugin(
    val viewClass: Class<out BaseDialogView<out BaseDialogModel>>,
    val viewModelClass: Class<out BaseDialogModel>
)

/** Where the task SDK gets its toast and dialog from. */
interface UIPlugin {
    fun getToastComponent(): ToastPlugin

    fun getDialogComponent(): DialogPlugin
}
