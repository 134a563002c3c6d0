/*
 * Open base holding a url and a topic, both defaulting to empty strings.
 */
package com.baidu.voice.assistant.structure.router.data

open class Params(var url: String = "", var topic: String = "")
