/*
 * Pairs an act_name with its dyeing_info list, which defaults to empty.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DyeAllListBean(
      val act_name: String = "",
      val dyeing_info: List<DyeClothData> = listOf()
)
