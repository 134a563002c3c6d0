/*
 * Read-only data class holding sign-in display fields.
 */
package com.baidu.voice.assistant.ui.dailytask.model

/**
 * btn_status is nullable and defaults to 0 when omitted.
 */
data class DailySignInInfo(
        val img_url: String?,
        val title: String?,
        val tips: String?,
        val btn_status: Int?=0
)
