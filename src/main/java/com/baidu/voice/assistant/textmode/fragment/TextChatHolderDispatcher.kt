/*
 * Chooses the SugarHolder class the SugarAdapter uses for each TextChatMsgVo, first by the message
 * type and, for "dxx" messages, by the nested dxx type. The Titan interceptor in `$ic` can replace
 * the whole choice. Every path returns a class, with TextChatDXXTextHolder as the fallback for
 * unknown or missing types, so no message is left without a holder.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXImageHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXJumpHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXLoadingHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXTextHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXVoiceHolder
import com.baidu.voice.assistant.textmode.holder.TextChatTimeHolder
import com.baidu.voice.assistant.textmode.holder.TextChatUserHolder
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo

class TextChatHolderDispatcher : SugarAdapter.Dispatcher<TextChatMsgVo> {
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    /**
     * There are no fields to set, so when bit 0x1 is set the hook runs the body and the
     * constructor simply returns.
     */
    constructor() : super() {
        val interceptable = `$ic`
        if (interceptable != null) {
            val context: InitContext = TitanRuntime.newInitContext()
            interceptable.invokeUnInit(65536, context)
            val flag = context.flag
            if ((flag and 0x1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
                return
            }
        }
    }

    override fun dispatch(data: TextChatMsgVo): Class<out SugarHolder<*>> {
        `$ic`?.invokeL(1048576, this, data)?.let {
            // A non-null hook result wins. Its objValue is cast to a holder class, so a value that
            // is not a Class throws ClassCastException here.
            return it.objValue as Class<out SugarHolder<*>>
        }
        // The string comparison with == is null-safe: a null type matches no branch and reaches
        // the final else.
        return if (data.type == "user") {
            TextChatUserHolder::class.java as Class<SugarHolder<*>>
        } else if (data.type == "dxx") {
            // A null dxx gives a null type, which like any unlisted value goes to the else branch.
            // For example, "img_text" picks TextChatDXXImageHolder, "directive" picks
            // TextChatDXXJumpHolder, and "video" picks TextChatDXXTextHolder.
            when (data.dxx?.type) {
                "text" -> TextChatDXXTextHolder::class.java as Class<SugarHolder<*>>
                "loading" -> TextChatDXXLoadingHolder::class.java as Class<SugarHolder<*>>
                "directive" -> TextChatDXXJumpHolder::class.java as Class<SugarHolder<*>>
                "audio_text" -> TextChatDXXVoiceHolder::class.java as Class<SugarHolder<*>>
                "img_text" -> TextChatDXXImageHolder::class.java as Class<SugarHolder<*>>
                else -> TextChatDXXTextHolder::class.java as Class<SugarHolder<*>>
            }
        } else if (data.type == "time") {
            TextChatTimeHolder::class.java as Class<SugarHolder<*>>
        } else {
            // Any other top-level type, including null, is shown with the dxx text holder.
            TextChatDXXTextHolder::class.java as Class<SugarHolder<*>>
        }
    }

    companion object {
        // Set by the Titan hotfix runtime to intercept calls
        @JvmField
        var `$ic`: Interceptable? = null
    }
}
