/*
 * Singleton created-callback for TextChatUserHolder whose onCreated has no work of its own beyond
 * offering the call to the Titan interceptor in `$ic`. Initialization runs in two guarded stages.
 * The class-init interceptor from ClassClinitInterceptorStorage may install `$ic` and may take
 * over initialization. If it does not take over, the instance construction hook is run with
 * whatever `$ic` holds by then. Nothing else is set up, so the object has no state beyond `$ic`.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.InterceptResult
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.holder.TextChatUserHolder

object UserHolderCreatedCallback : SugarHolder.OnCreatedCallback<TextChatUserHolder> {
    // Set by the Titan hotfix runtime to intercept calls
    @JvmField
    var `$ic`: Interceptable? = null

    init {
        // Becomes true only when bit 0x1 is set in the class-init result flags.
        var classInitTakenOver = false
        val interceptable: ClassClinitInterceptable? = ClassClinitInterceptorStorage.`$ic`
        if (interceptable != null) {
            // invokeClinit and invokePostClinit receive the same id and descriptor string. A null
            // result means no change to `$ic` and no takeover.
            val result: InterceptResult? = interceptable.invokeClinit(2101501079, "Lcom/baidu/voice/assistant/textmode/fragment/TextChatFragment\$initAdapter\$adapter\$1;")
            if (result != null) {
                val interceptor = result.interceptor
                // A null interceptor leaves the existing `$ic` in place.
                if (interceptor != null) {
                    `$ic` = interceptor
                }
                // When this bit is set, post-init runs through the hook and the instance hook
                // below is skipped.
                if ((result.flags and 0x1) != 0) {
                    interceptable.invokePostClinit(2101501079, "Lcom/baidu/voice/assistant/textmode/fragment/TextChatFragment\$initAdapter\$adapter\$1;")
                    classInitTakenOver = true
                }
            }
        }
        // Instance construction hook, skipped when the class initialization was taken over
        if (!classInitTakenOver) {
            // Read after the class-init stage, so an interceptor it installed is used here.
            val instanceInterceptable = `$ic`
            if (instanceInterceptable != null) {
                val context: InitContext = TitanRuntime.newInitContext()
                instanceInterceptable.invokeUnInit(65537, context)
                val flag = context.flag
                // There is no return after invokeInitBody, since the init block ends after this
                // check anyway.
                if ((flag and 0x1) != 0) {
                    context.thisArg = this
                    instanceInterceptable.invokeInitBody(65537, context)
                }
            }
        }
    }

    override fun onCreated(holder: TextChatUserHolder) {
        // Without a hook nothing happens; a hook result only triggers an early return.
        `$ic`?.invokeL(1048577, this, holder)?.let {
            return
        }
    }
}
