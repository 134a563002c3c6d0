/*
 * Supplies UI callers with the toast and dialog plugins held in the given config, so both always
 * come from that one configuration object.
 */
package com.baidu.bdtask.service.ui

import com.baidu.bdtask.BDPTaskConfig
import com.baidu.bdtask.framework.service.ui.DialogPlugin
import com.baidu.bdtask.framework.service.ui.ToastPlugin
import com.baidu.bdtask.framework.service.ui.UIPlugin

class TaskUIPlugin(val bdTaskConfig: BDPTaskConfig) : UIPlugin {
    override fun getToastComponent(): ToastPlugin {
        return bdTaskConfig.toastPlugin
    }

    override fun getDialogComponent(): DialogPlugin {
        return bdTaskConfig.dialogPlugin
    }
}
