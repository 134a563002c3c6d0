/*
 * Queued task that renames the downloaded model through AssistantBasicModelUpdate, then returns
 * the base task's result.
 */
package com.baidu.voice.assistant.behavior

import com.baidu.voice.assistant.utils.task.NormalTask

class RenameModelTask: NormalTask() {
    override fun doTask(): Boolean {
        AssistantBasicModelUpdate.renameModel()
        return super.doTask()
    }
}
