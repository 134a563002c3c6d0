/*
 * Pairs a template name with its RemindActionTplData; both properties are non-null with defaults.
 */
package com.baidu.voice.assistant.cloud.model

data class RemindActionContentData(
    val tplname: String = "",
    val tpldata: RemindActionTplData = RemindActionTplData()
)
