/*
 * Empty class with no fields or methods; any meaning comes from its type alone.
 */
package com.baidu.voice.assistant.structure.push

class PushLaunchEvent
