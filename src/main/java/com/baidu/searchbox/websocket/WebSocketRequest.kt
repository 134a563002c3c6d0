package com.baidu.searchbox.websocket

/** Where and how to open a WebSocket connection. */
class WebSocketRequest(
    val url: String,
    val headers: Map<String, String>? = null,
    val protocols: List<String>? = null,
    val connectionLostTimeout: Int? = null
)
