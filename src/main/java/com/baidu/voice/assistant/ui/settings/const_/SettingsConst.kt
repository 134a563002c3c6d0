/*
 * Holds an empty-string constant and the directory, library and two model package names for the
 * ASR wake-up files.
 */
package com.baidu.voice.assistant.ui.settings.const_

const val EMPTY = ""

const val BAIDU_ASR_DIR_NAME = "baiduASR"
const val BAIDU_ASR_SO_NAME = "libbdSpilWakeup.so"
const val BAIDU_ASR_DM_MODEL_NAME = "esis_wkp_xd_dm.pkg"
const val BAIDU_ASR_AM_MODEL_NAME = "esis_wkp_xd_am.pkg"
