/*
 * requestFinish hands each request to one background thread, so requests run one at a time in
 * order, and the callback runs on that thread. A task with an empty url calls back at once on the
 * caller's thread with a successful result. post builds the form body from the task's fields and
 * the host's parameters. Any non-200 answer or exception becomes CODE_REQUEST_FAILED.
 */
package com.baidu.bdtask.ctrl.repo

import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.ctrl.model.TaskStatus
import com.baidu.bdtask.framework.utils.DebugTrace
import com.baidu.bdtask.model.info.TaskInfo
import com.baidu.bdtask.model.response.TaskProcessData
import com.baidu.bdtask.model.response.TaskResponseData
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Sends a completed task's finish request: a form POST of id, actionId and token (plus the host's
 * extra parameters) to the task's url. The answer is {"errno", "errmsg", "data": response}. A task
 * without url finishes without a request, done.
 */
object TaskRepo {
    private const val TIMEOUT_MS = 15_000
    /**
     * A single thread queues the requests, so a slow one delays the ones after it.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun requestFinish(taskInfo: TaskInfo, callback: (TaskResult) -> Unit) {
        if (taskInfo.url.isEmpty()) {
            callback(TaskResult(TaskStatus.CODE_OK, "", TaskResponseData(processData = TaskProcessData(true))))
            return
        }
        executor.execute { callback(post(taskInfo)) }
    }

    private fun post(taskInfo: TaskInfo): TaskResult {
        // Host parameters are added afterwards, so an extra key named id, actionId or token
        // replaces the task's own value.
        val params = linkedMapOf<String, Any>("id" to taskInfo.id, "actionId" to taskInfo.actionId, "token" to taskInfo.token)
        BDPTask.serviceManager?.httpService?.getExtraRequestParams()?.let { params.putAll(it) }
        // Only values are URL-encoded and keys go in as they are, e.g. token "a b" is sent as
        // token=a+b.
        val body = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(taskInfo.url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Any other status, e.g. 204 or 302, counts as a failure with the message "http 204"
            // or "http 302".
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                TaskResult(TaskStatus.CODE_REQUEST_FAILED, "http ${connection.responseCode}")
            } else {
                // The whole body is read as text, and TaskResult turns it into the result.
                TaskResult.wrap(connection.inputStream.bufferedReader().use { it.readText() }).parse()
            }
        } catch (e: Exception) {
            DebugTrace.debug { "finish request failed: $e" }
            // Timeouts and I/O or URL errors land here. Without an exception message, a fixed text
            // is used.
            TaskResult(TaskStatus.CODE_REQUEST_FAILED, e.message ?: "task complete request failed")
        } finally {
            // Runs on every path once a connection was opened.
            connection?.disconnect()
        }
    }
}
