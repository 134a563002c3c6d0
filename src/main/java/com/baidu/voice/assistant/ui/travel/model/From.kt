/*
 * Marker annotation with no members, kept in source only, never in bytecode.
 */
package com.baidu.voice.assistant.ui.travel.model

@Retention(AnnotationRetention.SOURCE)
annotation class From
