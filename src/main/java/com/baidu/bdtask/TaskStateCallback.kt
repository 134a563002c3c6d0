package com.baidu.bdtask

/** Gets the state a lookup found, or null when no task is registered on the action. */
interface TaskStateCallback {
    fun onInvoke(taskState: TaskState?)
}
