/*
 * Polls and runs each queued call until the action queue is empty, skipping null entries.
 */
package com.baidu.bdtask

object ActionQueueDrainer : Runnable {
    override fun run() {
        while (!BDPTask.actionQueue.isEmpty()) {
            (BDPTask.actionQueue.poll() as (() -> Unit)?)?.invoke()
        }
    }
}
