/*
 * Handles the assets/coins update protocol: the request carries an empty data object with version
 * "0", and the reply's integer "value" is shown as the home screen star count on the UI thread.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context

import com.baidu.voice.assistant.host.HostFragment
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.MainActivity

import org.json.JSONObject

@Deprecated(message = "已废弃,金币获取已移至setting接口")
class UpdateAssetsListener:UpdateListener(){

    companion object{
        val MODULE = "assets"
        val ACTION = "coins"
    }

    override fun addPostData(context: Context?, module: String?, action: String?, postData: UpdateRequestData?) {
        postData?:return
        postData.setDateAndVersion(JSONObject(),"0")
    }

    /**
     * 执行协议
     */
    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {
        val jsonObject: JSONObject? = responseData?.data
        if(jsonObject != null) {
            // optInt gives 0 when "value" is absent or not a number, so such a reply sets the
            // count to 0.
            val StarNum = jsonObject.optInt("value")

            val currentActivity = ActivityStack.getTopHostActivity()
            val currentFragment = ActivityStack.getTopFragment()
            // The count is applied only while MainActivity is the top host and HostFragment the
            // top fragment; otherwise it is dropped.
            if(currentActivity is MainActivity && currentFragment is HostFragment){
                currentActivity.runOnUiThread {
                    HomeFragment.getHomeFragment()?.setStarNumber(StarNum)
                }
            }
        }
        return false
    }
}
