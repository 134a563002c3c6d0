package com.baidu.voice.assistant.sdk.tts

import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.utils.task.NormalTask

class LoadPersonModelCallBackTask(private val manager: ModelLoadManager) : NormalTask() {

    /**
     * Same renameModel as the basic task, but clears only needRenamePerson, and only after it
     * returns.
     */
    override fun doTask(): Boolean {

        //do rename to model
        AssistantBasicModelUpdate.renameModel()

        //update task need rename
        manager.needRenamePerson = false

        return super.doTask()
    }

}
