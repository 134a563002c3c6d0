package com.baidu.voice.assistant.ui.level

import android.view.View

/**
 * Every field has a default, so an unset image or quality yields empty values and a hidden
 * handbook badge.
 */
class LevelGiftModel {
  // 物品图片
  var img: String = ""
  // 物品品质
  var quality: String = ""
  // 名字
  var name: String = ""
  // 图鉴标识的可见性
  var handbook: Int = View.GONE
  // 数量
  var count : String = ""
}
