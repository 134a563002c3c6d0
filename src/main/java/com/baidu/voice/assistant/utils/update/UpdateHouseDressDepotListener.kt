/*
 * Handles the "dress"/"dressDepot" update by sending an empty JSON object with version "0" in each
 * request, then reading "hasNew" from the response data. When it is true, the menu and dress
 * red-dot views on the home screen are made visible. The dots are only updated when the top host
 * activity is MainActivity and the top fragment is a HostFragment.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.baidu.voice.assistant.host.HostFragment
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.R

import org.json.JSONObject

/**
 *
 * 描述：换装通知
 */
class UpdateHouseDressDepotListener : UpdateListener() {

    companion object {
        val MODULE = "dress"
        val ACTION = "dressDepot"
    }

    override fun addPostData(context: Context?, module: String?, action: String?, postData: UpdateRequestData?) {
        if (postData == null) {
            return
        }
        // The stored version is ignored here, so the same empty object and "0" go out on every
        // request.
        postData.setDateAndVersion(JSONObject(), "0")
    }

    override fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean {
        val data: JSONObject? = responseData?.data
        // optString gives "" for a missing key, and "".toBoolean() is false, so only a
        // case-insensitive "true" shows the dots.
        data?.optString("hasNew")?.takeIf { it.toBoolean() }?.let { hasNew ->
            val activity = ActivityStack.getTopHostActivity()
            val topFragment = ActivityStack.getTopFragment()
            if (activity is MainActivity && topFragment is HostFragment) {
                // View changes are posted to the main thread, since Android views may only be
                // touched there.
                activity.runOnUiThread {
                    // Each step is null-safe, so a missing home fragment, root view or popup
                    // simply skips that dot.
                    HomeFragment.getHomeFragment()?.rootView?.findViewById<View>(R.id.ll_menu_dot)?.visibility = View.VISIBLE
                    HomeFragment.getHomeFragment()?.menuPopupWindow?.contentView?.findViewById<ImageView>(R.id.ll_dress_dot)?.visibility = View.VISIBLE
                }
            }
        }
        // Returns true whether or not a dot was shown.
        return true
    }
}
