/*
 * Handles the house/houseDepot command, and every request reports version "0". A response whose
 * hasNew is "true" shows two red dots, one on the home top menu and one on the decoration item of
 * the menu popup. Dots are only shown here, never hidden, and only while MainActivity with a
 * HostFragment is on top.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.host.HostFragment
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.MainActivity

import org.json.JSONObject

class UpdateHouseDepotListener : UpdateListener() {

    companion object {
        val MODULE = "house"
        val ACTION = "houseDepot"
    }

    override fun addPostData(
        context: Context?,
        module: String?,
        action: String?,
        postData: UpdateRequestData?
    ) {
        // 版本号固定传"0"
        postData?.setDateAndVersion(JSONObject(), "0")
    }

    override fun executeCommand(
        context: Context?,
        module: String?,
        action: String?,
        responseData: UpdateResponseData?
    ): Boolean {
        responseData?.data?.run {
            this.optString("hasNew")?.run {
                // String.toBoolean is true only for "true" in any case; any other value, including
                // the empty string for a missing key, does nothing.
                if (this.toBoolean()) {
                    val topActivity = ActivityStack.getTopHostActivity()
                    val topFragment = ActivityStack.getTopFragment()
                    if (topActivity is MainActivity && topFragment is HostFragment) {
                        // Views must be changed on the UI thread; both come through the static
                        // HomeFragment.homeFragment, and a null anywhere in a chain just skips
                        // that dot.
                        topActivity.runOnUiThread {
                            // 在首页顶部菜单处红点
                            val rlTopMenu =
                                HomeFragment.homeFragment?.rootView?.findViewById<View>(R.id.ll_menu_dot)
                            rlTopMenu?.visibility = View.VISIBLE

                            // 在菜单弹窗的装扮项处红点
                            val pwTopMenu =
                                HomeFragment.homeFragment?.menuPopupWindow?.contentView?.findViewById<ImageView>(
                                    R.id.ll_decoration_dot
                                )
                            pwTopMenu?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // Reported as handled even when no dot is shown.
        return true
    }
}
