/*
 * Receives events for one model download and mirrors them into TimeTravelStartManager's shared
 * state, timers and UI. Progress events set the state to DOWNLOADING, start the download timer and
 * push progress and speed to the UI. The total-length event records the file size and passes it to
 * the landing callback. Success and failure both stop the timer and report the result. The report
 * is split into first download or update according to isFirstDownLoad.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

/**
 * 时光旅行下载
 */
class TimeTravelDownloadCallBack(val downloadUrl: String) : AssistantDownloadManager.DownloadProgressCallback {

    override fun downloadProgress(process: Long, speed: Long) {
        AppLogger.d(TimeTravelStartManager.TAG, "时光旅行下载进度 = $process")
        // After the download has been interrupted, later progress events only stop the timer and
        // leave the state and UI unchanged.
        if(TimeTravelStartManager.loadModelState ==TimeTravelStartManager.ModelState.DOWNLOADINTERYUPT){
            //取消下载超时的timer
            TimeTravelStartManager.cancelDownLoadTimer()
            return
        }
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.DOWNLOADING
        TimeTravelStartManager.startDownLoadTimer()
        TimeTravelStartManager.downLoadProcess = process
        TimeTravelStartManager.netSpeedProcess = speed
        TimeTravelStartManager.updateTimeTraverState()

    }

    override fun downloadTotalLength(total: Long) {
        AppLogger.d(TimeTravelStartManager.TAG, "downloadTotalLength$total")
        TimeTravelStartManager.totalLen = total
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.DOWNLOADING
        TimeTravelStartManager.landingStateCb?.setTotalLength(TimeTravelStartManager.totalLen,1)

    }

    override fun downloadSucceed(filePath: String) {
        TimeTravelSpeedTracker.ubcFlowSlotEnd("down_model")
        AppLogger.d(TimeTravelStartManager.TAG, "时光旅行下载完成")
        TimeTravelStartManager.cancelDownLoadTimer()
        // Success does not refresh the UI, because no updateTimeTraverState call follows in this
        // method.
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.DOWNLOADSUCCESS
        if(TimeTravelStartManager.isFirstDownLoad){
            //首次下载
            AppLogger.d(TimeTravelStartManager.TAG, "首次下载")
            UbcManager.ubcTravelModelLoad(UbcManager.UBC_TYPE_TRAVELMODEL_DOWNLOAD,1)
        }else{
            AppLogger.d(TimeTravelStartManager.TAG, "更新下载")
            UbcManager.ubcTravelModelLoad(UbcManager.UBC_TYPE_TRAVELMODEL_UPDATE,1)
        }
    }

    override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
        TimeTravelStartManager.cancelDownLoadTimer() //取消当前定时任务
        // This cancels the task for this callback's own URL, while DownLoadTimerAction uses the
        // shared downLoadUrl.
        TimeTravelStartManager.modelUpdateManager.cancelTask(downloadUrl)
        AppLogger.d(TimeTravelStartManager.TAG, "时光旅行下载进度 downloadFail")
        // A NOTWIFI state is left as it is, and in that case this method does not refresh the UI.
        if(TimeTravelStartManager.loadModelState != TimeTravelStartManager.ModelState.NOTWIFI){
            TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.DOWNLOADDFAILED
            TimeTravelStartManager.updateTimeTraverState()
        }
        if(TimeTravelStartManager.isFirstDownLoad){
            //首次下载
            AppLogger.d(TimeTravelStartManager.TAG, "首次下载")
            // The last argument is 0 here and 1 in downloadSucceed, which separates failed
            // downloads from completed ones in the report.
            UbcManager.ubcTravelModelLoad(UbcManager.UBC_TYPE_TRAVELMODEL_DOWNLOAD,0)
        }else{
            AppLogger.d(TimeTravelStartManager.TAG, "更新下载")
            UbcManager.ubcTravelModelLoad(UbcManager.UBC_TYPE_TRAVELMODEL_UPDATE,0)
        }
    }
}
