/*
 * Lets a fragment declare re-show support; the mic button defaults to hidden.
 */
package com.baidu.voice.assistant.structure

interface FragmentReShow {
    fun isShowMicBtn(): Boolean {
        return false
    }

    fun enableReShow(): Boolean
}
