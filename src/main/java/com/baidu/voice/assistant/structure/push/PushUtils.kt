/*
 * Builds the Intent that opens an Activity when a push is clicked, and defines the action string
 * and extra keys that carry push data to it.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Intent

/**
 * @desc Push相关工具方法
 */

/**
 * 构建根据推送内容打开相应Activity的Intent
 *
 * @param url             被点击时打开的网页地址
 * @param push            推送内容
 * @param targetClassName 打开的Activity的ClassName
 */
fun buildIntentForPush(url: String?, push: Push, targetClassName: String): Intent {
    // The target class is looked up in the fixed package com.baidu.voice.assistant. NEW_TASK lets
    // a non-Activity context start it, and CLEAR_TOP closes any activities above an existing
    // instance.
    return Intent(ACTION_OPEN_PUSH)
        .putExtra(EXTRA_PUSH, push)
        .putExtra("intent_extra_url", url)
        .putExtra(EXTRA_IS_FROM_PUSH, true)
        .setClassName("com.baidu.voice.assistant", targetClassName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
}

const val ACTION_OPEN_PUSH = "duxiaoxiao.intent.action.ACTION_OPEN_PUSH" // 用户点击推送消息

const val EXTRA_PUSH = "extra_push"

const val EXTRA_PULL = "extra_pull"

const val EXTRA_IS_FROM_PUSH = "is_from_push"

const val EXTRA_PASS_THROUGH_PUSH = "extra_pass_through_push"
