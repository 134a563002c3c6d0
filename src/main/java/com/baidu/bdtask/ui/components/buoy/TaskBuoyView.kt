package com.baidu.bdtask.ui.components.buoy

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.bdtask.component.buoy.TaskBuoyViewData
import com.baidu.bdtask.component.buoy.TaskBuoyViewModel
import com.baidu.bdtask.framework.ui.buoy.BaseBuoyView
import com.baidu.bdtask.model.info.TaskInfo

/** Told when a task buoy is clicked. */
interface TaskBuoyViewClickListener {
    fun onViewClick(container: View, inputTaskInfo: TaskInfo, data: TaskBuoyViewData)
}

/** Told when a buoy's container joins or leaves its window. */
interface BuoyContainerLifecycleCallback {
    fun onAttachedToWindow()

    fun onDetachedFromWindow()
}

/**
 * The default task buoy: a round badge with the task's progress ("2/5" clicks, "30/60s" time) or,
 * once the task is finished, "OK"; a click goes to the click listener.
 */
class TaskBuoyView @JvmOverloads constructor(context: Context, var clickListener: TaskBuoyViewClickListener = DefaultTaskBuoyViewClickListener()) :
    BaseBuoyView<TaskBuoyViewData, TaskBuoyViewModel>(context) {

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#CC3366FF"))
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
    private var data: TaskBuoyViewData? = null

    init {
        addView(label, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        setOnClickListener { data?.let { clickListener.onViewClick(container, it.taskInfo, it) } }
    }

    override fun render(data: TaskBuoyViewData) {
        this.data = data
        val process = data.taskStatus.process
        label.text = when {
            data.taskStatus.isFinished() -> "OK"
            data.taskInfo.isClickAction() -> "${process.repeatTimes}/${data.total}"
            else -> "${process.stayDurTimeMs / 1000}/${data.total}s"
        }
    }
}
