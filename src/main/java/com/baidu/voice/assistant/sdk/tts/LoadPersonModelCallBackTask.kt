package com.baidu.voice.assistant.sdk.tts

import com.baidu.voice.assistant.behavior.AssistantPersonModelUpdate
import com.baidu.voice.assistant.utils.task.NormalTask

class LoadPersonModelCallBackTask(private val manager: ModelLoadManager) : NormalTask() {

    /**
     * Renames the downloaded person model, then clears only needRenamePerson, and only after it
     * returns.
     */
    override fun doTask(): Boolean {

        //do rename to model
        AssistantPersonModelUpdate().renameModel()

        //update task need rename
        manager.needRenamePerson = false

        return super.doTask()
    }

}
