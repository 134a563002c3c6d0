/*
 * Snapshot of loading state. Failure defaults to true, so success() and failure() set both flags
 * explicitly.
 */
package com.baidu.voice.assistant.sdk.tts

data class UnityLoadingInfo(
    val progress: Float? = null,
    val success: Boolean? = null,
    val failure: Boolean? = true
) {

    companion object {
        fun success(): UnityLoadingInfo {
            return UnityLoadingInfo(success = true, failure = false)
        }

        fun failure(): UnityLoadingInfo {
            return UnityLoadingInfo(success = false, failure = true)
        }
    }
}
