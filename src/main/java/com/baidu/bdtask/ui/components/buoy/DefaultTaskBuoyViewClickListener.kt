/*
 * Default click handling for a task buoy. A click acts only when the task status reports finished:
 * it hides the container if it still has a parent, then passes the buoy's scheme to the scheme
 * service with code 3.
 */
package com.baidu.bdtask.ui.components.buoy

import android.view.View
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.model.info.TaskInfo

/**
 * 任务浮标默认点击事件处理
 */
open class DefaultTaskBuoyViewClickListener : TaskBuoyViewClickListener {
    override fun onViewClick(container: View, inputTaskInfo: TaskInfo, data: TaskBuoyViewData) {
        // Clicks on unfinished tasks do nothing, and the open class lets subclasses change this.
        if (data.taskStatus.isFinished()) {
            //隐藏容器
            if (container.parent != null) container.visibility = View.GONE
            BDPTask.INSTANCE.serviceManager?.schemeService?.onIntercept(data.scheme, 3)
        }
    }
}
