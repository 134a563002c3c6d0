/*
 * Defines four integer travel-state codes, 0 to 3, and an @IntDef annotation restricting annotated
 * Ints to them at lint time.
 */
package com.baidu.voice.assistant.ui.travel.model

import androidx.annotation.IntDef

/**
 * Time Travel State
 *
 */
const val INIT_TRAVEL = 0
// 未参与

const val BEFORE_TRAVEL = 1
// 进行中

const val DURING_TRAVEL = 2
// 已结束

const val AFTER_TRAVEL = 3
@IntDef(
        INIT_TRAVEL,
        BEFORE_TRAVEL,
        DURING_TRAVEL,
        AFTER_TRAVEL
)
@Retention(AnnotationRetention.SOURCE)
annotation class TimeTravelState
