package com.baidu.voice.assistant.ui.decoration.bean

/**
 * 染色规则
 * @param color 颜色
 * @param colorId 颜色Id
 * @param colorNum 颜色数量
 * @param colorName 颜色名称
 * @param result 结果
 * @param resultImg 结果对应的图片
 * @param colorImg 颜色对应的图片
 */
data class DyeingRule(val color: String = "",
                      val colorId: Int = 0,
                      val colorNum: Int = 0,
                      val colorName: String = "",
                      val result: Int = 0,
                      val resultImg: String = "",
                      var inDepotNum: Int = 0,
                      val colorImg: String = "")
