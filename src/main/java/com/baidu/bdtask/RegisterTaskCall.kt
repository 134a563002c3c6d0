/*
 * Wraps registering a task from its raw string; the call goes to BDPTask.instance when invoked.
 */
package com.baidu.bdtask

class RegisterTaskCall(private val rawTaskStr: String) : (() -> Unit) {
    override fun invoke() {
        BDPTask.instance.registerTaskWithInfo(rawTaskStr)
    }
}
