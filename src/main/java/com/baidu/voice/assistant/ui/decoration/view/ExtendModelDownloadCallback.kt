/*
 * Receives length, progress, failure and success events for one extended model download and shows
 * them in the decoration layout. downloadTotalLength stores the size that downloadProgress needs
 * to report a fraction, so progress appears only after the length has arrived. Both are ignored
 * while the basic model reload state is DOWNLOAD. On success, the file path is saved to
 * preferences under the current page and cached in DecorationFragment.localModelInfos, and the
 * view pager item at pos is refreshed.
 */
package com.baidu.voice.assistant.ui.decoration.view

import androidx.viewpager.widget.ViewPager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.tts.ModelInfoSp
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader

internal class ExtendModelDownloadCallback(val layout: DecorationBaseLayout, val listener: DecorationBaseLayout.ModelDownloadProgress?,
                                           val info: ModelInfoBean, val pos: Int) : AssistantDownloadManager.DownloadProgressCallback {

    /**
     * Stays zero until downloadTotalLength runs, and while it is zero no progress is reported.
     */
    var exModelLength: Long = 0

    override fun downloadProgress(process: Long, speed: Long) {
        if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
            return
        }
        if (exModelLength > 0 && process <= exModelLength) {
            // Fraction from 0.0 to 1.0: for example, 256 of 1024 bytes gives 0.25.
            listener?.downloadProgress((1.0 * process) / exModelLength)
        }
    }

    override fun downloadTotalLength(totalLength: Long) {
        if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
            return
        }
        exModelLength = totalLength
    }

    override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
        UniversalToast.showToast(layout.context, layout.context.resources.getString(R.string.house_updateconfig_failed), 0)
    }

    override fun downloadSucceed(filePath: String) {
        AppLogger.d(layout.TAG, "扩展模型下载成功$filePath")
        info.path = filePath
        // Any page other than house is stored under dress.
        if (DecorationFragment.curPage == "house") {
            AssistantExtendModelDownloader.saveModelSpInfo(info, "house")
        } else {
            AssistantExtendModelDownloader.saveModelSpInfo(info, "dress")
        }

        if (!info.name.isNullOrEmpty() && !info.matVersion.isNullOrEmpty()) {
            val tmpInfo = ModelInfoSp()
            tmpInfo.saveUrl = filePath
            tmpInfo.version = info.matVersion!!
            DecorationFragment.localModelInfos?.put(info.name!!, tmpInfo)
        }
        // Only the last chosen model can start a basic model update, and only when compareVersion
        // finds its base version newer than the loaded one and no basic download is running. The
        // refresh passes true for this model and false for any other.
        if (!info.name.isNullOrEmpty() && info.name.equals(DecorationFragment.lastModelInfo?.name)) {
            if (DecorationGoodsView.compareVersion(info.baseModelVersion, TtsManager.getInstance().modelLoadManager.getLoadVersion()) > 0 &&
                AssistantBasicModelUpdate.loadModelState != AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
                layout.updateBasicModel(true)
            }
            layout.viewPagerAdapter?.downloadRefresh(layout.findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem
                    ?: 0, true, pos)
        } else {
            layout.viewPagerAdapter?.downloadRefresh(layout.findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem
                    ?: 0, false, pos)
        }
    }

}
