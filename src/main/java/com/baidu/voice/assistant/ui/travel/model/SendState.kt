/*
 * A marker annotation kept only in source, so compiled classes lack it.
 */
package com.baidu.voice.assistant.ui.travel.model

@Retention(AnnotationRetention.SOURCE)
internal annotation class SendState
