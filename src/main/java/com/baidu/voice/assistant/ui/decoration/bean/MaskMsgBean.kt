package com.baidu.voice.assistant.ui.decoration.bean

import com.google.c.a.c_2

/**
 *
 * desc  遮罩数据
 */
class MaskMsgBean {

    var typeId = 0

    /**
     * 物品 icon
     */
    @c_2("materialUri")
    var uri = ""

    /**
     * 物品名字
     */
    @c_2("materialName")
    var name = ""

    /**
     * 描述
     */
    @c_2("materialDes")
    var description = ""

    /**
     * 稀有度
     */
    @c_2("materialRarity")
    var rarity = MateRarity.LABEL_ORDINARY

    @c_2("materialRarity")
    var page = MatePage.INIT_PAGE

    /**
     * Declared from ordinary up to the rarest grade. rarity defaults to LABEL_ORDINARY.
     */
    enum class MateRarity {
        LABEL_ORDINARY,
        LABEL_RARE, // 稀有
        LABEL_MORE_RARE, // 更稀有
        LABEL_LEGEND, // 传说
        LABEL_ORPHAN // 孤品
    }

    /**
     * 跳转页面
     */
    enum class MatePage {
        OBTAIN_ITEM_PAGE, //获取家具相关页面
        OBTAIN_RAW_MATERIAL_PAGE,//获取素材相关页面
        FUSION_PAGE,//制造相关页面
        /**
         * This is the default for page and means no jump is made.
         */
        INIT_PAGE, //初始，不做任何跳转
    }

}
