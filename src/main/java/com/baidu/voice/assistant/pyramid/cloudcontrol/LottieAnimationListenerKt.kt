/*
 * Action name, version preference key and default version "0" for LottieAnimationListener.
 */
@file:JvmName("LottieAnimationListenerKt")

package com.baidu.voice.assistant.pyramid.cloudcontrol

const val ACTION_LOTTIE_ANIM = "lottieandunityanim"

const val KEY_LOTTIE_ANIM_VERSION = "lottie_anim_version"

const val DEFAULT_LOTTIE_ANIM_VERSION = "0"
