package com.baidu.searchbox.websocket

import java.nio.ByteBuffer

/** A WebSocket connection: opened by connect, used by send, ended by close. */
interface IWebSocketClient {
    fun connect(request: WebSocketRequest, listener: IWebSocketListener)

    fun close(code: Int, reason: String)

    fun send(message: String)

    fun send(data: ByteBuffer)
}
