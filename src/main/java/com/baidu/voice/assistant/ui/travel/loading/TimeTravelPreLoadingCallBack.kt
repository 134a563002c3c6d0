/*
 * Handles the TtsManager result of loading the time-travel model. Both outcomes stop the load
 * timer and send a load report with a preload flag of 1 while isPreLoading is set, or 0 otherwise.
 * On success, an interrupted load frees the model and resets the state to INIT. Otherwise success
 * shows 100% progress with zero speed and marks the state LOADSUCCESS.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.utils.UbcManager

/**
 * 自定义时光旅行加载时的回调 ，
 */
class TimeTravelPreLoadingCallBack : TtsManager.LoadTimeTrvalCallBack {


    override fun loadTimeSuccess() {
        AppLogger.d(TimeTravelStartManager.TAG,"时光旅行模型加载成功")
        TimeTravelSpeedTracker.ubcFlowSlotEnd("load_model")
        TimeTravelStartManager.cancelLoadTimer()
        val isPreLoad = if (TimeTravelStartManager.isPreLoading) 1 else 0
        UbcManager.ubcTravelModelLoad(UbcManager.UBC_TYPE_LOADING_SUCCESS,isPreLoad)

        // The interrupt check comes after the timer is cancelled and the report is sent, so an
        // interrupted load is still reported as a success before the model is released.
        if (TimeTravelStartManager.loadModelState == TimeTravelStartManager.ModelState.LOADINGINTERYUPT) {
            //加载任务被中断了,释放已加载的模型
            TtsManager.getInstance().unityDeleteTimeTrval()
            AppLogger.d(TimeTravelStartManager.TAG,"释放时光旅行模型")
            TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.INIT

            return
        }
        //100%----------->部署完成
        TimeTravelStartManager.downLoadProcess = 100
        TimeTravelStartManager.netSpeedProcess = 0L
        TimeTravelStartManager.landingStateCb?.updateLandingProgess(
            TimeTravelStartManager.downLoadProcess,
            TimeTravelStartManager.netSpeedProcess, false
        )
        // Unlike loadTimeFailed, success does not call updateTimeTraverState here.
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.LOADSUCCESS
    }

    override fun loadTimeFailed(info: String) {

        TimeTravelStartManager.cancelLoadTimer()
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.LOADFAILED
        TimeTravelStartManager.updateTimeTraverState()
        AppLogger.i("3641",TimeTravelStartManager.TAG,"加载时光旅行模型失败" + info)
        val isPreLoad = if (TimeTravelStartManager.isPreLoading) 1 else 0
        UbcManager.ubcTravelModelLoad(UbcManager.UBC_TYPE_LAODING_FAILED,isPreLoad,info)
    }
}
