package com.baidu.searchbox.websocket

import org.java_websocket.a.b_2
import org.java_websocket.c.h
import org.java_websocket.drafts.a_2
import org.json.JSONObject
import java.net.URI
import java.nio.ByteBuffer

class JavaWebSockeClientImpl : IWebSocketClient {

    private lateinit var webSocketClient: b_2

    override fun connect(request: WebSocketRequest, listener: IWebSocketListener) {
        val realRequest = URI.create(request.url)
        // When the request names no protocols, one entry is still supplied, so the draft always
        // gets a non-empty protocol list.
        val protocols = request.protocols?.map { org.java_websocket.d.b_2(it) } ?: listOf(org.java_websocket.d.b_2(""))
        val draft = a_2(emptyList(), protocols)
        webSocketClient = object: b_2(realRequest, draft, request.headers) {

            override fun onOpen(handshake: h?) {
                // A null handshake yields an empty map rather than skipping onOpen.
                val headHashMap = HashMap<String, String>()
                handshake?.aBG()?.forEach {
                    headHashMap.put(it, handshake.jv(it))
                }
                listener.onOpen(headHashMap)
            }

            override fun onError(ex: Exception) {
                listener.onError(ex, null)
            }

            override fun onMessage(message: String) {
                listener.onMessage(message)
            }

            override fun onMessage(bytes: ByteBuffer) {
               listener.onMessage(bytes)
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                // A null reason becomes an empty string, so the listener always receives both code
                // and reason.
                JSONObject().apply {
                    put("code", code)
                    put("reason", reason ?: "")
                }.also {
                    listener.onClose(it)
                }
            }

        }
        // Applied only when given, and before connect; otherwise the client keeps its own default.
        request.connectionLostTimeout?.let {
            webSocketClient.setConnectionLostTimeout(it)
        }
        webSocketClient.connect()
    }

    override fun close(code: Int, reason: String) {
        webSocketClient.close()
    }

    override fun send(message: String) {
        webSocketClient.send(message)
    }

    override fun send(data: ByteBuffer) {
        webSocketClient.send(data)
    }


}
