package com.baidu.voice.assistant.ui.decoration.bean

import com.google.gson.annotations.SerializedName as c_2

/**
 *
 * desc  遮罩数据
 */
class MaskMsgBean {

    var typeId = 0

    var id = 0

    /**
     * 物品数量
     */
    var num = 0

    /**
     * 物品所属的库："house"、"dress"、"coins"
     */
    var resType = ""

    /**
     * 分解得到的材料列表
     */
    var materialList: MutableList<MaterialBean>? = null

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
    var rarity = ""

    @c_2("page")
    var page = MatePage.INIT_PAGE

    /**
     * Declared from ordinary up to the rarest grade.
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
        OBTAIN_CLOTHES,//获得衣服
        OBTAIN_CLOTHES_MATERIAL,//获得衣服素材
        OBTAIN_CLOTHES_BOOK,//获得衣服秘籍
        OBTAIN_DECOR_BOOK,//获得装修秘籍
        FUSION_PAGE,//制造相关页面
        FUSION_CLOTHES_PAGE,//制造衣服
        MATERIAL_DECOMPOSEING,//分解
        DYE_PAGE,//染色
        MANUAL_PAGE,//DIY手工
        /**
         * This is the default for page and means no jump is made.
         */
        INIT_PAGE, //初始，不做任何跳转
    }

}
