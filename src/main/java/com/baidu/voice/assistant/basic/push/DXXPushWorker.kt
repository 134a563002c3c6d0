/*
 * Turns push delivery on and off for the app. Starting enables the Huawei, Xiaomi, Meizu, OPPO and
 * vivo proxy channels, then starts the Baidu push service with the API key. Stopping disables
 * those channels, stops the service and clears every PushHandler subscriber.
 */
package com.baidu.voice.assistant.basic.push

import android.content.Context

import com.baidu.android.pushservice.PushManager
import com.baidu.voice.assistant.structure.push.PushHandler

/**
 * 推送服务打开与关闭
 */
object DXXPushWorker {
    /**
     * Every vendor proxy gets the same flag, so they are always switched together.
     */
    private fun enablePhoneSystemPush(context: Context, enabled: Boolean) {
        PushManager.enableHuaweiProxy(context, enabled) // 华为推送
        PushManager.enableXiaomiProxy(context, enabled,
                DXXPushConstant.XIAOMI_APP_ID, DXXPushConstant.XIAOMI_APP_KEY) // 小米推送
        PushManager.enableMeizuProxy(context, enabled,
                DXXPushConstant.MEIZU_APP_ID, DXXPushConstant.MEIZU_APP_KEY) // 魅族推送
        PushManager.enableOppoProxy(context, enabled,
                DXXPushConstant.OPPO_APP_KEY, DXXPushConstant.OPPO_APP_SECRET) // OPPO推送
        PushManager.enableVivoProxy(context, enabled) // VIVO推送
    }

    fun startWork(context: Context) {
        enablePhoneSystemPush(context, true) // 初始化第三方推送
        // 0: 以 API Key 方式登录
        PushManager.startWork(context, 0, DXXPushConstant.DXX_PUSH_API_KEY)
    }

    fun stopWork(context: Context){
        enablePhoneSystemPush(context, false) //关闭第三方推送
        PushManager.stopWork(context)
        PushHandler.removeAllSubscribers()
    }

}
