/*
 * Handles the progress and completion callbacks for a batch of extend-model downloads. Progress is
 * turned into a fraction of the total length reported earlier, so downloadTotalLength must arrive
 * before downloadProgress has any effect. Each finished file is saved to preferences and to
 * DecorationFragment's local model map, then removed from downloadFiles. The map and the two
 * Ref.BooleanRef flags are passed in by reference, so their state outlives one call. Once
 * downloadFiles is empty, a base-model update may run and the pager adapter is refreshed.
 */
package com.baidu.voice.assistant.ui.decoration.view

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.decoration.bean.ModelInfoBean
import com.baidu.voice.assistant.ui.tts.ModelInfoSp
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.voice.assistant.utils.downloader.AssistantExtendModelDownloader

import kotlin.jvm.internal.Ref

class UpdateExtendModelCallback(private val layout: DecorationBaseLayout,
                                private val listener: DecorationBaseLayout.ModelDownloadProgress?,
                                private val downloadFiles: MutableMap<String, ModelInfoBean>,
                                private val isUpdateBaseModel: Ref.BooleanRef,
                                private val isLastItem: Ref.BooleanRef,
                                private val pos: Int) : AssistantDownloadManager.DownloadProgressCallback {

    var exModelLength = 0L

    override fun downloadProgress(process: Long, speed: Long) {
        // While a base-model reload is in the DOWNLOAD state, progress is not forwarded.
        if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
            return
        }
        // Guards against dividing by zero before a total is known and against values past the
        // total; for example, 512 of 2048 bytes gives 0.25.
        if (exModelLength > 0 && process <= exModelLength) {
            val percent = process * 1.0 / exModelLength
            listener?.downloadProgress(percent)
        }
    }

    override fun downloadTotalLength(total: Long) {
        // In the DOWNLOAD state exModelLength keeps its previous value.
        if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
            return
        }
        exModelLength = total

    }

    override fun downloadSucceed(filePath: String) {
        // A null or empty name, or one not in downloadFiles, skips straight to the emptiness check
        // below.
        val fileName = layout.getFileName(filePath)
        if (!fileName.isNullOrEmpty()) {
            if (downloadFiles.containsKey(fileName)) {
                val model = downloadFiles[fileName]
                model ?: return
                model.path = filePath
                val curPage = DecorationFragment.curPage

                // Any page other than "house" is saved under "dress".
                if (curPage == "house") {
                    AssistantExtendModelDownloader.saveModelSpInfo(model, "house")
                } else {
                    AssistantExtendModelDownloader.saveModelSpInfo(model, "dress")
                }

                // Local version info is recorded only when both name and matVersion are present.
                if (!model.name.isNullOrEmpty()) {
                    if (!model.matVersion.isNullOrEmpty()) {
                        val modelInfoSp = ModelInfoSp()
                        modelInfoSp.saveUrl = filePath
                        modelInfoSp.version = model.matVersion!!
                        DecorationFragment.localModelInfos?.put(model.name!!, modelInfoSp)
                    }
                }

                // 判断是否需要同时更新基础模型
                if (!model.name.isNullOrEmpty()) {
                    for (info in DecorationFragment.lastModelInfos) {
                        // A null entry name becomes "", and every name starts with "", so such an
                        // entry always matches.
                        if (model.name!!.startsWith(info.name ?: "")) {
                            // A match with a newer base version sets isUpdateBaseModel and stops
                            // the loop without touching isLastItem; otherwise, each entry
                            // overwrites isLastItem, so it ends up reflecting the last entry
                            // checked.
                            if (DecorationGoodsView.compareVersion(model.baseModelVersion, TtsManager.getInstance().modelLoadManager.getLoadVersion()) > 0 && AssistantBasicModelUpdate.loadModelState != AssistantBasicModelUpdate.Companion.ReLoadModelState.DOWNLOAD) {
                                isUpdateBaseModel.element = true
                                break
                            }
                            isLastItem.element = true
                        } else {
                            isLastItem.element = false
                        }
                    }
                }

                downloadFiles.remove(fileName)
            }
        }
        // This check runs after every success, including files that were not in the map.
        if (downloadFiles.isEmpty()) {
            if (isUpdateBaseModel.element) {
                layout.updateBasicModel(true)
            }
            val adapter = layout.viewPagerAdapter
            // Falls back to page 0 when the pager is not found.
            adapter?.downloadRefresh(layout.findViewById<ViewPager>(R.id.decoration_list_view)?.currentItem
                    ?: 0, isLastItem.element, pos)
        }
    }

    override fun downloadFail(result: AssistantDownloadManager.AssistantDownloadCallback.FailReason) {
        // A failure only shows a toast and leaves downloadFiles unchanged.
        UniversalToast.showToast(layout.context, layout.context.resources.getString(R.string.house_updateconfig_failed), 0)
    }
}
