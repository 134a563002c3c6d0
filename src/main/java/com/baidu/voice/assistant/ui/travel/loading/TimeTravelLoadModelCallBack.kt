/*
 * Listens to ModelLoadManager events during time travel. A load failure stops the load timer,
 * marks the state LOADFAILED and refreshes the UI. When person init finishes and a model directory
 * exists, it notifies the home fragment and asks TtsManager to load the time-travel model from
 * that directory. The other events only call the interface defaults.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.voice.assistant.sdk.tts.ModelLoadManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.HomeFragment

/**
 * 时光旅行模型加载回调 ,报错 ，结束流程
 */
class TimeTravelLoadModelCallBack : ModelLoadManager.LoadModelCallBack {


    override fun modelLoadStart() {
        super.modelLoadStart()

    }

    override fun modelLoadFinished() {

    }

    override fun modelLoadFailed() {
        TimeTravelStartManager.cancelLoadTimer()
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.LOADFAILED
        TimeTravelStartManager.updateTimeTraverState()
    }

    override fun modelPersonInitFinished() {
        val assistantModelDir = TimeTravelStartManager.modelUpdateManager.assistantModelDir
        if (assistantModelDir != null) {
            HomeFragment.homeFragment?.also {
                it.handleAsyncInitModelFinish()
            }
            TtsManager.getInstance().unityLoadTimeTrval(assistantModelDir)
        }
        // The listener detaches itself whether or not a directory was found, so later person-init
        // events are not handled.
        TtsManager.getInstance().modelLoadManager.removeLoadSubListener(this)
    }

    override fun modelPersonLoadFinished() {
        super.modelPersonLoadFinished()
    }

    override fun modelPersonLoadFailed() {
        super.modelPersonLoadFailed()
    }
}
