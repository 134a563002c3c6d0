/*
 * Adapts the Java-WebSocket library's WebSocketClient to IWebSocketClient. connect builds a client
 * from the request's URL, subprotocols and headers, and forwards its open, message, error and
 * close callbacks to the given listener. close and send go to the client made by the most recent
 * connect. Calling either before connect throws, because the lateinit field is still unset.
 */
package com.baidu.searchbox.websocket

import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import org.java_websocket.protocols.Protocol
import org.json.JSONObject
import java.net.URI
import java.nio.ByteBuffer

class JavaWebSockeClientImpl : IWebSocketClient {

    private lateinit var webSocketClient: WebSocketClient

    override fun connect(request: WebSocketRequest, listener: IWebSocketListener) {
        val realRequest = URI.create(request.url)
        // When the request gives no protocols, a single Protocol with an empty name takes the
        // place of the list.
        val protocols = request.protocols?.map { Protocol(it) } ?: listOf(Protocol(""))
        // The draft is given no extensions, so only the subprotocols are negotiated.
        val draft = Draft_6455(emptyList(), protocols)
        webSocketClient = object: WebSocketClient(realRequest, draft, request.headers) {

            override fun onOpen(handshake: ServerHandshake?) {
                // The handshake's response header fields are copied into a plain map; a null
                // handshake yields an empty map.
                val headHashMap = HashMap<String, String>()
                handshake?.iterateHttpFields()?.forEach {
                    headHashMap.put(it, handshake.getFieldValue(it))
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
                // The close details reach the listener as JSON, with a null reason becoming "":
                // code 1000 and reason null give {"code":1000,"reason":""}.
                JSONObject().apply {
                    put("code", code)
                    put("reason", reason ?: "")
                }.also {
                    listener.onClose(it)
                }
            }

        }
        // The timeout is set only when the request supplies one; otherwise the library's default
        // stays.
        request.connectionLostTimeout?.let {
            webSocketClient.setConnectionLostTimeout(it)
        }
        // Java-WebSocket's connect starts the connection on its own thread and returns at once, so
        // the listener callbacks arrive on that thread.
        webSocketClient.connect()
    }

    override fun close(code: Int, reason: String) {
        webSocketClient.close(code, reason)
    }

    override fun send(message: String) {
        webSocketClient.send(message)
    }

    override fun send(data: ByteBuffer) {
        webSocketClient.send(data)
    }


}
