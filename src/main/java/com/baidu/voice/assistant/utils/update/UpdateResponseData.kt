/*
 * Wraps one action's entry from the update response. version and data are null when the entry is
 * null.
 */
package com.baidu.voice.assistant.utils.update

import org.json.JSONObject

/**
 * 这是更新请求的返回数据， 一般用来返回更新数据以及更新数据的版本
 */
class UpdateResponseData(responseData: JSONObject?) : UpdataData() {

    var version = responseData?.optString("version")
    var data = responseData?.optJSONObject("data")

}
