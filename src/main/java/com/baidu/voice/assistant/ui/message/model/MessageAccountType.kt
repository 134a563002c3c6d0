/*
 * Declares an empty marker annotation that is kept only in source.
 */
package com.baidu.voice.assistant.ui.message.model

@Retention(AnnotationRetention.SOURCE)
annotation class MessageAccountType {
}
