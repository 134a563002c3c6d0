/*
 * Closes the TextChatFragment when an Animation it listens to ends; start and repeat events do
 * nothing of their own. The fragment arrives through the constructor and is used only at animation
 * end, so the listener must be built with it before the animation runs. Every callback first
 * offers the event to the Titan interceptor in `$ic`.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.animation.Animation
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.InitContext
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

class ExitAnimCloseListener : Animation.AnimationListener {
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    /**
     * Used only by onAnimationEnd, to call close.
     */
    lateinit var fragment: TextChatFragment

    constructor(fragment: TextChatFragment) {
        val interceptable = `$ic`
        if (interceptable != null) {
            val context: InitContext = TitanRuntime.newInitContext()
            context.initArgs = arrayOf<Any?>(fragment)
            interceptable.invokeUnInit(65536, context)
            val flag = context.flag
            // When bit 0x1 is set the hook runs the constructor body, and the method returns
            // before fragment is assigned.
            if ((flag and 0x1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
                return
            }
        }
        this.fragment = fragment
    }

    override fun onAnimationEnd(animation: Animation?) {
        // A non-null invokeL result means the hook handled the end event, so close is not called.
        `$ic`?.invokeL(1048576, this, animation)?.let {
            return
        }
        fragment.close()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // Without a hook nothing happens; with one, its result only decides an early return from
        // an already empty body.
        `$ic`?.invokeL(1048577, this, animation)?.let {
            return
        }
    }

    override fun onAnimationStart(animation: Animation?) {
        `$ic`?.invokeL(1048578, this, animation)?.let {
            return
        }
    }

    companion object {
        // Set by the Titan hotfix runtime to intercept calls
        @JvmField
        var `$ic`: Interceptable? = null
    }
}
