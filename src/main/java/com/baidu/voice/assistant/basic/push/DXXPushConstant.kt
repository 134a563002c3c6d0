/*
 * Holds the credentials that the push setup passes to the Baidu push service and to the Xiaomi,
 * Meizu and OPPO vendor channels.
 */
package com.baidu.voice.assistant.basic.push

object DXXPushConstant {
    //百度推送
    const val DXX_PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY"
    //小米
    const val XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY"
    const val XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID"
    //魅族
    const val MEIZU_APP_ID = "YOUR_MEIZU_APP_ID"
    const val MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY"
    //OPPO
    const val OPPO_APP_KEY = "YOUR_OPPO_APP_KEY"
    const val OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET"

}
