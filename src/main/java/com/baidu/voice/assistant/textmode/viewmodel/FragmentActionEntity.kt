/*
 * One event for FragmentActionViewModel: an actionType key and an optional payload of any type.
 */
package com.baidu.voice.assistant.textmode.viewmodel

data class FragmentActionEntity(var actionType: String, var data: Any? = null)
