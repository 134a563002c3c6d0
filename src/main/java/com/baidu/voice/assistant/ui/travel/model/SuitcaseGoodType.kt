/*
 * Marker annotation with no members, kept only in source and absent at runtime.
 */
package com.baidu.voice.assistant.ui.travel.model

@Retention(AnnotationRetention.SOURCE)
annotation class SuitcaseGoodType
