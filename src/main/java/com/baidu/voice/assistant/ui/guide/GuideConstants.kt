package com.baidu.voice.assistant.ui.guide

/**
 * 引导常量
 */
object GuideConstants {
    //引导状态
    const val GUIDE_STATUS = "guide_status"

    // 引导未完成
    const val GUIDE_UN_FINISH = false
    // 引导已完成
    const val GUIDE_FINISH = true
    // 引导尚未开始
    const val GUIDE_NOT_START = -1

    // 进入引导的入口 step
    const val REGISTER_NAME_STEP = 1
    /**
     * Step codes are grouped by tens per stage: 1x registration, 2x permission, 4x search, 5x
     * double click and recommend, 6x shake, 7x menu. NEXT_GUIDE_STEP (3) sits outside these
     * groups.
     */
    const val REGISTER_DISPOSITION_STEP = 11
    // 直接进行下一步的引导
    const val NEXT_GUIDE_STEP = 3
    // 权限引导
    const val PERMISSION_STEP = 21
    // 带用户跳转到请求权限页面
    const val PERMISSION_STEP_REQUEST = 22
    // 已经请求过权限
    const val PERMISSION_STEP_FINISHED = 23
    // 搜索引导
    const val SEARCH_STEP = 41
    // 搜索引导完成回调
    const val SEARCH_STEP_SUCCESS = 42
    // 双击引导
    const val DOUBLE_CLICK_STEP = 51
    // 推荐引导
    const val RECOMMEND_STEP = 52
    // 推荐引导成功回调
    const val RECOMMEND_STEP_SUCCESS_CALLBACK = 53
    // 推荐引导成功
    const val RECOMMEND_STEP_SUCCESS = 54

    // 摇一摇的回调
    const val SHAKE_STEP = 61

    // 摇一摇成功的回调
    const val SHAKE_STEP_SUCCESS = 62

    // 抽屉展开回调
    const val DECOR_MENU_TIP_STEP = 71

    // 抽屉内部回调
    const val DECOR_MENU_HOURSE_STEP = 72

    // 展开抽屉
    const val DECOR_MENU_DECOR_STEP = 73
    // 引导成功
    const val DECOR_STEP_SUCCESS = 74
}
