/*
 * Exposes a fragment's mActionDispatcher as a bound, mutable Kotlin property reference, so get and
 * set read and write that field on the given fragment.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.voice.assistant.textmode.action.ActionDispatcher
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ActionDispatcherProperty(fragment: TextModeFragment) : MutablePropertyReference0Impl(fragment, TextModeFragment::class.java, "mActionDispatcher", "getMActionDispatcher()Lcom/baidu/voice/assistant/textmode/action/ActionDispatcher;", 0) {
    override fun get(): Any? {
        return (this.receiver as TextModeFragment).mActionDispatcher
    }

    /**
     * The non-null cast throws for null or any value that is not an ActionDispatcher, so the field
     * is not assigned in those cases.
     */
    override fun set(value: Any?) {
        (this.receiver as TextModeFragment).mActionDispatcher = value as ActionDispatcher
    }
}
