/*
 * Declares a top-level tag constant named after the share implementation class.
 */
package com.baidu.voice.assistant.swan.share

const val TAG = "SwanAppSocialShareImpl"
