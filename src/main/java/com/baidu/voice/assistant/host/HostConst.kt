/*
 * Constants for the host: the preference key and cap for hi-board guide showings, home actions,
 * and page indexes.
 */
package com.baidu.voice.assistant.host

/**
 * 该文件维护Host不变的键值对
 *
 */

const val SP_KEY_GUIDE_HI_BOARD_TIMES = "sp_Key_guide_hi_board_times"
const val MAX_GUIDE_HI_BOARD_TIMES = 3

const val HOME_ACTION_NONE = 0
const val HOME_ACTION_OPEN_WEATHER = HOME_ACTION_NONE + 1

const val PAGE_POSITION_HOME = 0
/**
 * Index 1 matches HiBoardFragment, second in the list the pager adapter builds when it creates its
 * own pages.
 */
const val PAGE_POSITION_HI_BOARD = PAGE_POSITION_HOME + 1
