/*
 * Picks a body converter by exact type. Only String itself gets the raw text, so generic types
 * such as List<String> also go through Gson. Both converters close the body after reading, even
 * when parsing throws.
 */
package com.baidu.voice.assistant.network

import com.baidu.voice.assistant.utils.GsonUtils
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * 按接口声明的返回类型选择响应体转换器：String 原样返回，其他类型按 JSON 解析。
 */
object ConverterPicker {
    fun pick(type: Type): Converter<ResponseBody, *> =
            if (type == String::class.java) {
                Converter<ResponseBody, String> { body -> body.use { it.string() } }
            } else {
                Converter<ResponseBody, Any> { body ->
                    body.use { GsonUtils.getGson().fromJson<Any>(it.charStream(), type) }
                }
            }
}
