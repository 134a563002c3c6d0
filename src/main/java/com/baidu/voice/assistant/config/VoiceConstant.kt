package com.baidu.voice.assistant.config

// 语音助手相关常量
object VoiceConstant {

    // 语音助手状态：
    // 1. 空闲
    const val VOICE_STAT_IDLE = 1;
    // 2. 准备
    const val VOICE_STAT_READY = 2;
    // 3. 播报中
    const val VOICE_STAT_SPEAKING = 3;
    // 4. 识别中
    const val VOICE_STAT_RECOGNITION = 4;
    // 5. 异常
    const val VOICE_STAT_EXCEPTION = 5;

    // 语音操作撤销计时
    const val VOICE_UNDO_DISMISS_DURATION = 8000L
}
