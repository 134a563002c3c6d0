/*
 * Declares a single-method, parameterless callback interface with no return value; implementers
 * decide what advancing entails.
 */
package com.baidu.voice.assistant.ui.guide

interface GuideExecNextListener {
    /**
     * 执行下一个引导
     */
    fun onCallback()
}
