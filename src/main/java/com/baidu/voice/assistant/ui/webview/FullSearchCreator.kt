package com.baidu.voice.assistant.ui.webview

/**
 * Where a switch of the search result page to its full search comes from, as the page is told.
 */
object FullSearchCreator {
    /** The search button of the input box at the top of the full-screen result page. */
    const val CEILING_BOXINPUT_TOFULL = "ceiling_boxinput_tofull"
}
