/*
 * Router data holding a single nullable nid, which defaults to null.
 */
package com.baidu.voice.assistant.structure.router.data

data class PassThrough(var nid: String? = null)
