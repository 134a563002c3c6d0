/*
 * Compile-time constants shared by the decoration code: numeric category ids for the house and
 * dress sections, rarity labels, layout offsets, and the key and value strings for stored data and
 * parameters. Each const is inlined where it is used.
 */
package com.baidu.voice.assistant.ui.decoration.bean

object HouseConstant {
    /**
     * House ids run from 0 to 7 and reuse the same numbers as the dress ids below, so a bare id
     * means something only once its section is known.
     */
    const val HOUSE_SUIT_ID = 7//套装
    const val HOUSE_SPACE_LIVING_ROOM_ID = "1"//客厅space_id
    const val HOUSE_MAUNAL_ID = 0//手动
    const val HOUSE_WALLPAPER_ID = 1//墙
    const val HOUSE_FLOOR_ID = 2//地板
    const val HOUSE_FURNITURE_ID = 3//家具
    const val HOUSE_ORNAMENT_ID = 4//饰品
    const val HOUSE_ADORNMENT_ID = 5//摆件
    const val HOUSE_MATERIAL_ID = 6//材质
    /**
     * Negative, so it cannot clash with any category id in this object.
     */
    const val HOUSE_DEL_GOODS_ID = -1//删除物品id
    const val HOUSE_QUALITY_LEGEND = "传奇"//稀有度传奇
    const val HOUSE_QUALITY_MORE_RARE = "罕见"//稀有度罕见
    const val HOUSE_QUALITY_RARE = "稀有"//稀有度稀有
    const val HOUSE_QUALITY_ORPHAN = "孤品"//稀有度孤品

    /**
     * In the dress ids, 9 marks the suit and 10 marks hair, while the house suit is 7.
     */
    const val DRESS_SUIT_ID = 9//套装
    const val DRESS_MAUNAL_ID = 0//手动
    const val DRESS_COAT_ID = 1//外套
    const val DRESS_BLOUSE_ID = 2//上衣
    const val DRESS_FOOTWEAR_ID = 3//鞋子
    const val DRESS_HEADWEAR_ID = 4//帽子
    const val DRESS_EARRING_ID = 5//耳环
    const val DRESS_NECKWEAR_ID = 6//项链
    const val DRESS_BRACELET_ID = 7//手链
    const val DRESS_MATERIAL_ID = 8//材质
    const val DRESS_HAIR_ID = 10//头发
    const val DRESS_LADYLIKE = "ladylike"
    const val DRESS_SPORTS = "sports"

    // 布局偏移
    const val DECOR_MARGIN_TOP = 0
    const val DECOR_TRANSLATION_Y = 0.65f
    const val DRESS_MARGIN_TOP = -100
    const val DRESS_TRANSLATION_Y = 0.81f

    // 数据与参数的键
    const val KEY_DATA_DRESS_JSON = "dress_data_json"
    const val KEY_DATA_HOUSE_JSON = "house_data_json"
    const val KEY_FR = "fr"
    const val KEY_MANUAL_ID = "manualId"
    const val KEY_RESID = "resId"
    const val KEY_SIGH = "sign"
    const val KEY_SPACE_ID = "spaceId"
    const val KEY_T = "t"

    // 参数值
    const val VALUE_CHANGE_ROOM = "changeRoom"
    const val VALUE_COINS_FR = "coins"
    const val VALUE_DRESS_FR = "dress"
    const val VALUE_HOUSE_FR = "house"
}
