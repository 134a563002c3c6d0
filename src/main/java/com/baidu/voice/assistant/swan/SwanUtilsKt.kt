/*
 * Shared string constants for URL prefixes and parameter keys. SwanUtils uses the two scheme
 * prefixes to detect and rewrite launch URLs.
 */
package com.baidu.voice.assistant.swan

const val SWAN_PARAM_URL = "url"

const val SWAN_PARAM_APP_KEY = "appkey"
const val SWAN_SERVER_INTERNAL_START = "baiduboxapp://swan/"
const val SWAN_SERVER_EXTERNAL_START = "https://miniapp.example/ma/tips?appkey="
const val SWAN_APP_SCHEME = "duxiaoxiaoapp://swan/"

const val SWAN_PARAM_FROM = "swan_from"

const val SWAN_HOST_DXX_SP = "com.baidu.voice.assistant.swan_sp"
