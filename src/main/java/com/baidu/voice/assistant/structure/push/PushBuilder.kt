/*
 * Rebuilds a Push from notification fields. The custom content JSON becomes the Push, title and
 * description come from the arguments, and a url that is not a valid DuScheme is replaced from the
 * encoded schema field.
 */
package com.baidu.voice.assistant.structure.push

import android.text.TextUtils
import com.baidu.voice.assistant.structure.push.model.Schema
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.structure.utils.GsonUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.JvmStatic

object PushBuilder {
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun buildFromNotification(
        title: String = "",
        description: String = "",
        customContentString: String = ""
    ): Push? {

        val push = if (!TextUtils.isEmpty(customContentString)) GsonUtils.fromJson(
            customContentString,
            Push::class.java
        ) else Push()
        // Empty custom content yields a fresh Push; null is returned only when parsing gives no
        // object.
        if (push != null) {
            push.title = title
            push.description = description



            if (!DuScheme.isValidDuScheme(push.url)) {
                // The schema field is URL-decoded as UTF-8 and parsed as Schema JSON, and its url
                // replaces the push url.
                val schemaString = URLDecoder.decode(push.schema, "UTF-8")
                push.url = GsonUtils.fromJson(schemaString, Schema::class.java).url
            }
            return push
        }
        return null
    }

    @JvmStatic
    fun buildFromMessage(
        message: String = "", customContentString: String = ""
    ): Push {
        return Push()
    }
}
