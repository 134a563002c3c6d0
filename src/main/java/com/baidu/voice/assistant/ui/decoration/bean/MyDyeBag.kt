/*
 * Wraps a list of DyeResInfo entries and defaults to an empty list when none is given.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class MyDyeBag(val resInfos: List<DyeResInfo> = listOf())
