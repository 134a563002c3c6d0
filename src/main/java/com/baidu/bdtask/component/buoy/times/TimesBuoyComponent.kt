/*
 * Buoy component for a task that counts repeats: progress is completed repeats divided by the
 * rule's required repeats, and only click-action tasks report any progress. Each addOnce checks
 * validity, then looks up the task state asynchronously and leaves it to a callback to record the
 * action. Whether the action is recorded therefore depends on the state that lookup returns.
 * Errors detach the buoy from the window, except duplicate errors, which leave it shown.
 */
package com.baidu.bdtask.component.buoy.times

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.component.buoy.BuoyComponent
import com.baidu.bdtask.component.buoy.ITimesBuoyComponent
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.component.buoy.TaskBuoyViewModel
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.ui.buoy.BaseBuoyView
import com.baidu.bdtask.model.info.TaskInfo

class TimesBuoyComponent(private val view: BaseBuoyView<TaskBuoyViewData, TaskBuoyViewModel>, private val viewModel: TaskBuoyViewModel, val taskInfo: TaskInfo) : BuoyComponent(view, viewModel, taskInfo), ITimesBuoyComponent {
    override fun getCurProcessRate(taskInfo: TaskInfo, taskStatus: TaskStatus): Float {
        if (!taskInfo.isClickAction()) {
            return 0F
        }
        val total = taskInfo.taskRule.repeat
        // Guards against division by zero; otherwise, for example, 3 repeats out of 5 gives 0.6.
        if (total == 0) {
            return 0F
        }
        return taskStatus.process.repeatTimes / total.toFloat()
    }

    override fun getFormatTotal(taskInfo: TaskInfo, taskStatus: TaskStatus): Long {
        // Non-click tasks report a total of 0, matching the zero rate above.
        if (!taskInfo.isClickAction()) {
            return 0L
        }
        return taskInfo.taskRule.repeat.toLong()
    }

    override fun addOnce(actionId: String) {
        if (!isValid()) {
            return
        }
        BDPTask.INSTANCE.findTaskStateByActionIdAsync(
                actionId, AddOnceCallback(actionId)
        )
    }

    override fun addOnce(actionId: String, duplicate: String) {
        if (!isValid()) {
            return
        }
        BDPTask.INSTANCE.findTaskStateByActionIdAsync(
                actionId, AddOnceDuplicateCallback(this, duplicate)
        )
    }

    override fun onError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String) {
        if (errorCode == TaskStatus.CODE_DUPLICATE) {
            return
        }
        detachFromWindow()
    }

}
