/*
 * Declares a back-press hook that implementers answer with a boolean.
 */
package com.baidu.voice.assistant.structure;

public interface BackPressedConcerned {

    boolean onBackPressedCompat();

}
