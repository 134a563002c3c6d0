package com.baidu.searchbox.websocket

import org.json.JSONObject
import java.nio.ByteBuffer

/** Told what happens on a WebSocket connection. */
interface IWebSocketListener {
    /** The server's handshake headers. */
    fun onOpen(headers: Map<String, String>)

    fun onMessage(message: String)

    fun onMessage(data: ByteBuffer)

    /** {"code": close code, "reason": reason text}. */
    fun onClose(params: JSONObject)

    fun onError(t: Throwable, params: JSONObject?)
}
