package com.baidu.voice.assistant.ui.level

class LevelMsg {
    // 消息通用常量
    companion object {
        const val TOAST_INFO = "toast_info" // 消息标签
        const val TOAST_LIST = "toast_list" // 任务合集标签
        // 玩法任务标签
        const val TYPE = "type" // 任务类型标签
        const val LEVEL = "level" // 等级任务标签
        const val STATUS = "status" // 任务状态标签
        const val DES = "task_des" // 任务名称标签
        const val PRIORITY = "priority" // 任务权重标签
        const val REWARDS = "rewards" // 任务奖励标签
        const val NAEM = "name" // 名称标签
        const val IMG = "img" // 图片标签
        const val USER_COIN = "user_coin"
        const val REWARDS_TEXT = "rewards_text" // 奖励icon下的文字
        const val REWARDS_IMG = "rewards_img" // 奖励图片
        // 普通信息通用标签
        const val TOAST_TYPE = "toast_type" // 消息类型
        // 消息类型
        const val TOAST_TYPE_LEVEL = "level" // 等级消息
        const val TOAST_TYPE_TASK = "task" // 玩法任务信息
        // 等级任务通用标签
        const val LEVEL_BACK = "level_background" // 等级任务背景标签
        const val LEVEL_IMG = "level_img"
        // 开宝箱通用标签
        const val MENU_DOPT = "menu_dopt" // 开宝箱任务标签
        const val GOODS = "goods" // 商品奖励信息标签
        const val GOODS_IMG = "goods_img" // 商品奖励icon标签
        const val GOODS_RARE = "goods_rare" // 商品奖励稀有度标签
        const val GOODS_NAME = "goods_name" // 商品奖励名称标签
        const val FLAG = "flag" // 商品奖励是否特殊标签
        // 开宝箱标签
        const val TASK_IMG = "task_img" // 任务图片标签
        const val QUALITY = "quality"
        const val COUNT = "count"

    }

    /**
     * Every field starts as an empty string, never null, so a value that was never set reads as
     * "".
     */
    var type: String = "" // 任务类型
    var level: String = "" // 等级
    var status: String = "" // 任务状态
    var task_des: String = "" // 任务名称
    var task_img: String = "" // 任务图片
    var priority: String = "" // 任务权重
    /**
     * Starts empty and mutable, so Rewards can be added without a null check.
     */
    var rewardsList: MutableList<Rewards> = mutableListOf() // 任务奖励集合
    var level_img: String = ""
    var level_background: String = ""
    var goods_img: String = ""
    var goods_name: String = ""
    var goods_rare: String = ""
    var giftList: MutableList<Gifts> = mutableListOf()

    class Rewards { // 奖励集合中的子项
        var rewards_img: String = "" // 奖励图片
        var rewards_text: String = "" // 奖励图icon下面的文字
    }

    /**
     * Field names match the IMG, NAEM, QUALITY, FLAG and COUNT key strings. Flag and count are
     * held as text, not as a Boolean or a number.
     */
    class Gifts {
        var img: String = "" // 图片
        var name: String = "" // 名称
        var quality: String = ""
        var flag: String = "" // 是否特殊
        var count: String = ""
    }
}
