/*
 * Carries an image, a query and a reply for sharing, each paired with its id, all mutable and
 * nullable.
 */
package com.baidu.voice.assistant.textmode.model

data class ShareInfo(var img: String?,
                     var imgId: String?,
                     var query: String?,
                     var queryId: String?,
                     var reply: String?,
                     var replyId: String?)
