/*
 * Collects string constants used as keys and default values when building or reading update
 * request payloads.
 */
package com.baidu.voice.assistant.utils.update

open class UpdataData {
    companion object {
        const val REQUEST_KEY_DEFAULTVERSION = "0"
        const val REQUEST_KEY_DATA = "data"
        const val REQUEST_KEY_VERSION = "version"

        const val REQUEST_KEY_LINK_TRAVEL = "link_travel"
        const val REQUEST_KEY_LINK_CHILDREN = "link_children"

        const val REQUEST_KEY_COLDCONFIG = "coldconfig"
    }
}
