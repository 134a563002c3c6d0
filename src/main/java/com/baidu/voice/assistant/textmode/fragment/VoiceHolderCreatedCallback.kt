/*
 * Passes the owning TextChatFragment's mTrackerFrom to setUbcFrom on each TextChatDXXVoiceHolder
 * as it is created. The constructor keeps the fragment that onCreated reads later, so it must be
 * given before the adapter builds holders. Both the constructor and onCreated first offer the call
 * to the Titan interceptor in `$ic` and skip their default body when it handles the call.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXVoiceHolder

class VoiceHolderCreatedCallback<SH : SugarHolder<Any>> : SugarHolder.OnCreatedCallback<TextChatDXXVoiceHolder> {
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    /**
     * Assigned last in the constructor and read only in onCreated.
     */
    lateinit var fragment: TextChatFragment

    constructor(fragment: TextChatFragment) {
        val interceptable = `$ic`
        if (interceptable != null) {
            val context: InitContext = TitanRuntime.newInitContext()
            context.initArgs = arrayOf<Any?>(fragment)
            interceptable.invokeUnInit(65536, context)
            val flag = context.flag
            // When bit 0x1 is set, the hook runs the constructor body and the return skips the
            // assignment of fragment.
            if ((flag and 0x1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
                return
            }
        }
        this.fragment = fragment
    }

    override fun onCreated(holder: TextChatDXXVoiceHolder) {
        // A non-null invokeL result means the hook handled the call, so setUbcFrom does not run.
        `$ic`?.invokeL(1048577, this, holder)?.let {
            return
        }
        holder.setUbcFrom(fragment.mTrackerFrom)
    }

    companion object {
        // Set by the Titan hotfix runtime to intercept calls
        @JvmField
        var `$ic`: Interceptable? = null
    }
}
