package com.baidu.voice.assistant.ui.star

// 攒货 intent id
const val ACTION_ID_PIG_BANK = "pigbank"

// 存货 intent id
const val ACTION_ID_COLLECT_STARS = "collect_stars"
