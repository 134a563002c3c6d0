package com.baidu.voice.assistant.textmode.server

/**
 * Values of the ctl query parameter of /api/cmd.
 */
enum class CmdCtl(val ctl: String) {
    TXT_MODE("txt")
}
