/*
 * String identifiers for the two guessing-game skills, idiom and image.
 */
package com.baidu.voice.assistant.ui.topicchat.constant

object SkillConstant {

  // guessidiom（成语猜词）
  const val GUESSIDIOM = "guessidiom"

  // guess_image (图像猜词)
  const val TEMPLATE_GUESS_IMAGE = "guess_image"
}
