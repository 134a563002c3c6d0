/*
 * Builds toast and dialog plugins by pairing a view class with a model class. The default getters
 * delegate to the create methods with the bundled TaskToastView or TaskDialog and the base model
 * classes. @JvmStatic with @JvmOverloads lets Java callers call the create methods statically and
 * omit trailing defaulted arguments.
 */
package com.baidu.bdtask.ui.components.common

import com.baidu.bdtask.framework.service.ui.DialogPlugin
import com.baidu.bdtask.framework.service.ui.ToastPlugin
import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel
import com.baidu.bdtask.framework.ui.dialog.BaseDialogView
import com.baidu.bdtask.framework.ui.toast.BaseToastModel
import com.baidu.bdtask.framework.ui.toast.BaseToastView
import com.baidu.bdtask.ui.components.dialog.TaskDialog
import com.baidu.bdtask.ui.components.toast.TaskToastView

/**
 * Toast、Dialog插件构建工厂
 */
object UIPluginFactory {

    @JvmStatic
    fun getDefaultToastPlugin(): ToastPlugin {
        // The default toast turns needSysToastFix on, while a custom toast plugin leaves it off
        // unless the caller passes true.
        return createCustomToastPlugin(TaskToastView::class.java, BaseToastModel::class.java, true)
    }

    @JvmStatic
    @JvmOverloads
    fun createCustomToastPlugin(
        viewClass: Class<out BaseToastView<out BaseToastModel>>,
        viewModelClass:Class<out BaseToastModel> = BaseToastModel::class.java,
        needSysToastFix: Boolean = false
    ): ToastPlugin {
        return ToastPlugin(viewClass, viewModelClass, needSysToastFix)
    }

    @JvmStatic
    fun getDefaultDialogPlugin(): DialogPlugin {
        return createCustomDialogPlugin(TaskDialog::class.java, BaseDialogModel::class.java)
    }

    /**
     * Callers that supply only a view class get BaseDialogModel as the model.
     */
    @JvmStatic
    @JvmOverloads
    fun createCustomDialogPlugin(
        viewClass: Class<out BaseDialogView<out BaseDialogModel>>,
        viewModelClass:Class<out BaseDialogModel> = BaseDialogModel::class.java
    ): DialogPlugin {
        return DialogPlugin(viewClass, viewModelClass)
    }
}
