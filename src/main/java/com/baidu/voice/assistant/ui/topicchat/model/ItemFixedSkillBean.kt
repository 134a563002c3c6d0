/*
 * Mutable data holder for a nullable img, urls list and word.
 */
package com.baidu.voice.assistant.ui.topicchat.model

data class ItemFixedSkillBean(var img:String?,var urls:List<String>?,var word:String?)
