/*
 * Renames the basic model through AssistantBasicModelUpdate, clears the manager's needRename flag,
 * then returns the base task's result.
 */
package com.baidu.voice.assistant.sdk.tts

import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.utils.task.NormalTask

class LoadBasicModelCallBackTask(private val manager: ModelLoadManager) : NormalTask() {

    /**
     * needRename is cleared only after renameModel returns; if renameModel throws, the flag stays
     * unchanged.
     */
    override fun doTask(): Boolean {

        //do rename to model
        AssistantBasicModelUpdate.renameModel()

        //update task need rename
        manager.needRename = false

        return super.doTask()
    }

}
