/*
 * Declares numeric contact ids as top-level Long constants, plus a source-only marker annotation;
 * nothing here links the ids to one another or to the annotation.
 */
package com.baidu.voice.assistant.im

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

const val CONTACTER_LEVEL_DOT: Long = 17592197233239

/**
 * 每日任务
 */
const val CONTACTER_DAILY_TASK: Long = 17592199000227

/**
 * 新活动
 */
val CONTACTER_ACTIVITY: Long = 17592201619249

val CONTACTER_MARKET: Long = 17592201619240

val CONTACTER_UPDATE: Long = 17592201619262

/**
 * 系统补偿
 */
val CONTACTER_COMPENSATE: Long = 17592201619228

const val CONTACT_STAR_STATUS: Long = 17592200065659

const val CONTACTER_HAVE_NEW_ROOM: Long = 17592199516481

/**
 * SOURCE retention means the annotation is discarded at compile time and cannot be read by
 * reflection.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class IMContacters

const val CONTACTS_SINGLE_DEVICE_LOGIN = 17592198950632

/**
 * 封神榜系列
 */
val CONTACTER_TIME_TRAVEL = 17592199253549
val CONTACTER_TRAVEL_ACHIEVEMENT_CLUE = 17592199292137
