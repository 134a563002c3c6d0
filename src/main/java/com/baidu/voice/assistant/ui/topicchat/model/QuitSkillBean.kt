/*
 * Holds how many answers were right out of the total, plus image and text-colour strings.
 */
package com.baidu.voice.assistant.ui.topicchat.model

data class QuitSkillBean(
    var bg_img: String,
    var right_num: Int,
    var text_common_color: String,
    var text_special_color: String,
    var title_img: String,
    var total_num: Int
)
