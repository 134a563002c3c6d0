package com.baidu.voice.assistant.ui.travel.anim

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The item animation of the suitcase's event list: events fade in when goods add them and fade out when
 * goods leave; a changed event updates in place without a cross-fade.
 */
class SuitcaseEventViewAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
