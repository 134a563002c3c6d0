/*
 * Shared constants: preference keys for finished guides, the tab and open source tags, and hot
 * list scrap limits and animation timings.
 */
package com.baidu.voice.assistant.hiboard

const val HI_BOARD_SP_KEY_GUIDE_TAB_FINISHED = "hi_board_sp_key_guide_tab_finished"
const val HI_BOARD_SP_KEY_GUIDE_LOADING_FINISHED = "hi_board_sp_key_guide_loading_finished"
const val HI_BOARD_SOURCE_TAB = "tab"
const val HI_BOARD_SOURCE_OPEN = "open"

/** hot list constants  */
const val HOTLIST_NO_SCRAP = 0
const val HOTLIST_DEFAULT_MAX_SCRAP = 5
const val CARD_HOTLIST_ANIM_DURATION = 300L
const val CARD_HOTLIST_ANIM_DELAY = 100L
