/*
 * Router payload carrying a nullable url, tagged by the CallServer type constant.
 */
package com.baidu.voice.assistant.structure.router.data

data class CallServer(var url: String? = null) {
    companion object {
        const val TYPE = "CallServer"
    }
}
