/*
 * Ties a task's buoy view to a window and to the task store. attachToWindow wraps the view in a
 * BuoyContainer, adds it to the root, binds the view to the view model and registers this
 * component as a sticky listener of the task. Each onChanged then builds new view data from the
 * subclass's rate and total. destroy unregisters the listener and removes the container, and a
 * destroyed component can't be attached again. attached follows the container's own lifecycle
 * callbacks.
 */
package com.baidu.bdtask.component.buoy

import android.view.ViewGroup
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.callbacks.TaskCallback
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.ui.buoy.BaseBuoyView
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.ui.components.buoy.BuoyContainer
import com.baidu.bdtask.ui.components.buoy.BuoyContainerLifecycleCallback

/**
 * A task's buoy on a window: attached, it listens to the task's changes and shows its progress;
 * destroyed, it stops listening and leaves the window.
 */
abstract class BuoyComponent(
    private val view: BaseBuoyView<TaskBuoyViewData, TaskBuoyViewModel>,
    private val viewModel: TaskBuoyViewModel,
    private val info: TaskInfo
) : TaskCallback, BuoyContainerLifecycleCallback {
    private var container: BuoyContainer? = null
    private var attached = false
    private var destroyed = false

    abstract fun getCurProcessRate(taskInfo: TaskInfo, taskStatus: TaskStatus): Float

    abstract fun getFormatTotal(taskInfo: TaskInfo, taskStatus: TaskStatus): Long

    fun attachToWindow(root: ViewGroup, layoutParams: ViewGroup.LayoutParams?) {
        // An attach while a container exists, or any attach after destroy, does nothing.
        if (destroyed || container != null) return
        val buoyContainer = BuoyContainer(root.context, this)
        (view.parent as? ViewGroup)?.removeView(view)
        buoyContainer.addView(view)
        view.container = buoyContainer
        view.bindViewModel(viewModel, viewModel.viewData)
        if (layoutParams != null) root.addView(buoyContainer, layoutParams) else root.addView(buoyContainer)
        container = buoyContainer
        // The listener is registered only after the view is bound, so updates reach a view model
        // that the view already observes.
        BDPTask.INSTANCE.registerTaskListenerSticky(info, this)
    }

    fun detachFromWindow() {
        // Detaching keeps the listener registered. Only destroy stops the updates.
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
    }

    open fun destroy() {
        destroyed = true
        BDPTask.INSTANCE.unRegisterTaskListenerWithActionId(info.actionId, this)
        detachFromWindow()
    }

    /** Attached to a window and not destroyed. */
    fun isValid(): Boolean = !destroyed && attached

    override fun onChanged(taskInfo: TaskInfo, taskStatus: TaskStatus) {
        viewModel.update(taskInfo, taskStatus, getCurProcessRate(taskInfo, taskStatus), getFormatTotal(taskInfo, taskStatus))
    }

    /**
     * Errors are ignored here, and subclasses may react to them.
     */
    override fun onError(taskInfo: TaskInfo, errorCode: Int, errorMsg: String) {
    }

    override fun onAttachedToWindow() {
        attached = true
    }

    override fun onDetachedFromWindow() {
        attached = false
    }
}
