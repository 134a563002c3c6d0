package com.baidu.bdtask.component.buoy

import com.baidu.bdtask.component.buoy.timer.TimerBuoyComponent
import com.baidu.bdtask.component.buoy.timer.TimerBuoyViewModel
import com.baidu.bdtask.component.buoy.times.TimesBuoyComponent
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.ui.buoy.BaseBuoyView
import com.baidu.bdtask.framework.ui.mvvm.data.ObservableData
import com.baidu.bdtask.model.info.TaskInfo

/** What a task buoy shows: the task's status, its progress (0..1) and total, and where a click leads. */
class TaskBuoyViewData(
    val taskInfo: TaskInfo,
    val taskStatus: TaskStatus,
    val processRate: Float,
    val total: Long,
    val scheme: String
)

/** A task buoy's view model: each change of the task becomes a new TaskBuoyViewData. */
open class TaskBuoyViewModel(val taskInfo: TaskInfo) {
    val viewData = ObservableData<TaskBuoyViewData>()

    fun update(taskInfo: TaskInfo, taskStatus: TaskStatus, processRate: Float, total: Long) {
        val scheme = taskInfo.response.ui?.backBtnSchema ?: ""
        viewData.setValue(TaskBuoyViewData(taskInfo, taskStatus, processRate, total, scheme))
    }
}

/** A buoy that counts clicks. */
interface ITimesBuoyComponent {
    fun addOnce(actionId: String)

    fun addOnce(actionId: String, duplicate: String)
}

/** A buoy that counts time while started. */
interface ITimerBuoyComponent {
    fun start()

    fun pause()

    fun resume()
}

object BuoyComponentFactory {
    @JvmStatic
    fun createTimesBuoyComponent(view: BaseBuoyView<TaskBuoyViewData, TaskBuoyViewModel>, viewModel: TaskBuoyViewModel, taskInfo: TaskInfo): BuoyComponent =
        TimesBuoyComponent(view, viewModel, taskInfo)

    @JvmStatic
    fun createTimerBuoyComponent(view: BaseBuoyView<TaskBuoyViewData, TaskBuoyViewModel>, viewModel: TimerBuoyViewModel, taskInfo: TaskInfo): BuoyComponent =
        TimerBuoyComponent(view, viewModel, taskInfo)
}
