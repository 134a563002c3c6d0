/*
 * Unchecked exception that NetExceptionHandler maps to NO_NETWORK_ERROR (1009).
 */
package com.baidu.voice.assistant.network

class NoNetworkException: RuntimeException() {
}
