package com.baidu.voice.assistant.network

/**
 * 异常类
 */

class ResponseException(val code: Int, val msg: String, val error: Throwable) :
    Exception(error)
