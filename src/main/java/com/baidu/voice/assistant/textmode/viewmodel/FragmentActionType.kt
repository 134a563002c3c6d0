/*
 * Names the string keys that FragmentActionViewModel dispatches on, and marks the String
 * parameters that are meant to hold one of them.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * With SOURCE retention the annotation is dropped at compile time, so it only documents which
 * strings a parameter takes; nothing checks the value at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FragmentActionType {
    companion object {
        /**
         * Each value is a key under which registerAction stores a handler and which an entity
         * passed to doAction must carry to reach that handler.
         */
        const val TYPE_DIRECTIVE = "directive"
        const val TYPE_SEARCH = "search"
        const val TYPE_SEARCH_LOADING = "search_loading"
        const val TYPE_SHOW_INPUT_ANIM = "show_input_anim"
        const val TYPE_CHILD_CREATE = "child_create"
        const val TYPE_RESHOW_FRAGMENT = "reshow_fragment"
        const val TYPE_PARENT_SHOW = "parent_show"
        const val TYPE_PARENT_HIDE = "parent_hide"
        const val TYPE_CHILD_CLOSE = "child_close"
        const val TYPE_CLICK_ASSISTANT = "click_assistant"
        const val TYPE_SHOW_INPUT = "show_input"
        const val TYPE_HIDE_INPUT = "hide_input"
        const val TYPE_ACTION_UBC = "action_ubc"
        const val TYPE_SHOW_SOFT_WITH_CONTENT = "show_soft_with_content"
        const val TYPE_SEARCH_RESULT_TO_FULL = "search_result_to_full"
        const val TYPE_SEARCH_RESULT_TO_HALF = "search_result_to_half"
        const val TYPE_SEARCH_RESULT_CLOSE = "search_result_close"
        const val TYPE_ENTER_TEXT_MODE = "enter_text_mode"
        const val TYPE_EXIT_TEXT_MODE = "exit_text_mode"
        const val TYPE_POP_OTHER_FRAGMENT = "pop_other_fragment"
    }
}
