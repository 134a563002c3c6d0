/*
 * Holds one optional source string, with TYPE naming this kind as a string.
 */
package com.baidu.voice.assistant.structure.router.data

data class Source(var source: String? = null) {
    companion object {
        const val TYPE: String = "Source"
    }
}
