package com.baidu.voice.assistant.utils.sp.key

/**
 * time_travel相关Key配置
 *
 */
object TimeTravelKeyConst {

    /**
     * 知识成就提示
     */
    const val KNOWLEDGE_ACHIEVEMENT_NOTICE = "knowledge_achievement_notice"

}
