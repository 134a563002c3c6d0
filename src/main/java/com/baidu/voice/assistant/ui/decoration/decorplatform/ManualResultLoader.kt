/*
 * Fetches the result of generating a manual. Failures go through ManualResultErrorHandler. The
 * code then waits until ANIM_TIME has passed since confirmTime so the waiting animation can
 * finish. After that it either shows the result and refreshes the list, or falls back to
 * dealError.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.widget.Button

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.ui.decoration.bean.ManualResult
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.ui.decoration.interface_.ManualService
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.UrlUtils

import kotlinx.coroutines.delay

/**
 * 加载手册生成结果
 */
suspend fun ManualCompositeFragment.loadManualResult(apiService: ManualService) {
    // Without manualInfo there is no manualId to query, so nothing is requested.
    if (manualInfo == null) return

    // The same query time is sent as t and, hashed with SHA-256, as sign.
    val t = UrlUtils.getQueryTime()
    // A currSceneId that does not parse as an integer falls back to space id 1.
    val resultCall = apiService.getResultAsync(
            fr = currFr,
            manualId = manualInfo!!.manualId,
            spaceId = DepotDressDataManager.get().currSceneId.toIntOrNull() ?: 1,
            t = t, sign = AssistantEncryptUtils.encryptSHA256(t)
    )
    val resultData: ManualResult? = resultCall.withServerCatch(ManualResultErrorHandler(this))
            ?.parseActionById(currFr, ManualResult::class.java)

    val currTime = System.currentTimeMillis()
    val delta = currTime - confirmTime
    // For example, with ANIM_TIME 3000 and a delta of 1200 ms it waits 1800 ms; a delta of 3000 or
    // more does not wait.
    if (delta < ANIM_TIME) {
        delay(ANIM_TIME - delta)
    }
    // 根据结果离开等待页面
    when (resultData?.act_name) {
        "make" -> {
            // Only act_name make reaches here, so resultData is non-null. A null result or any
            // other act_name runs dealError instead.
            val newResInfo = resultData!!.newResInfo
            showResult(newResInfo)
            refreshManual()
            changeBtnMaking(false)
            val button = view?.findViewById<Button>(R.id.decor_btn)
            button?.isEnabled = true
        }
        else -> dealError()
    }
}
