/*
 * Holds a popover's images, text, colours, counts and type as mutable properties, with two links
 * grouped in a nested bean.
 */
package com.baidu.voice.assistant.ui.topicchat.model

data class PopoverBean(
    var img: String,
    var text: String,
    var source: String?,
    var source_url: String?,
    var bg_img: String?,
    var mid_img: String?,
    var text_common_color: String,
    var text_special_color: String,
    var total_num: Int,
    var right_num: Int,
    var type: String?,
    var jump_url: JumpUrlBean?
){
    /**
     * Both link properties are nullable, so either one may be absent.
     */
    data class JumpUrlBean(
        var last_one_url: String?,
        var next_one_url: String?
    )

}
