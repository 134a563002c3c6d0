/*
 * Stand-in for the emotion library's EmotionType: which emotion set to use.
 */
package com.baidu.spswitch.emotion;

public enum EmotionType {
    EMOTION_CLASSIC_TYPE
}
