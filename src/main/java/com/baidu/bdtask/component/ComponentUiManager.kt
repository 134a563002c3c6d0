/*
 * Shows task UI data as a toast or a dialog built from the host's UI plugins. Inside
 * BDPTask.runOnUi it makes the plugin's view and model classes by reflection, puts the data into
 * the model and binds the view to it with the app context. One shared instance is created lazily.
 */
package com.baidu.bdtask.component

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.framework.ui.dialog.BaseDialogModel
import com.baidu.bdtask.framework.ui.dialog.BaseDialogView
import com.baidu.bdtask.framework.ui.toast.BaseToastModel
import com.baidu.bdtask.framework.ui.toast.BaseToastView
import com.baidu.bdtask.model.ui.TaskUIData

/** Shows a task's guide or response: as a toast or a dialog made by the host's UI plugins. */
class ComponentUiManager private constructor() {

    fun showUi(uiType: Int, ui: TaskUIData?) {
        // Nothing is shown when the data is null or the SDK has no services. Both checks run on
        // the calling thread, before runOnUi is reached.
        val data = ui ?: return
        val services = BDPTask.serviceManager ?: return
        BDPTask.runOnUi {
            val context = services.envService.appContext
            // Any other uiType, UI_TYPE_NONE included, shows nothing.
            when (uiType) {
                UI_TYPE_TOAST -> {
                    val plugin = services.uiService.getToastComponent()
                    @Suppress("UNCHECKED_CAST")
                    val view = plugin.viewClass.newInstance() as BaseToastView<BaseToastModel>
                    val model = plugin.viewModelClass.newInstance()
                    model.viewData.setValue(data)
                    view.bind(context, model)
                }
                UI_TYPE_DIALOG -> {
                    val plugin = services.uiService.getDialogComponent()
                    @Suppress("UNCHECKED_CAST")
                    val view = plugin.viewClass.newInstance() as BaseDialogView<BaseDialogModel>
                    val model = plugin.viewModelClass.newInstance()
                    model.viewData.setValue(data)
                    view.bind(context, model)
                }
            }
        }
    }

    companion object {
        const val UI_TYPE_NONE = 0
        const val UI_TYPE_TOAST = 1
        const val UI_TYPE_DIALOG = 2

        val instance: ComponentUiManager by lazy { ComponentUiManager() }
    }
}
