/*
 * Shows an upgrade prompt popup with a version label, HTML release notes with clickable links, and
 * confirm and cancel controls whose taps go to an optional callback. initView wires the two
 * controls to the callback. updateInfo parses the notes at once but sets the views in a Runnable
 * posted to contentView. show stretches the popup to the parent's width and centers it. Callers
 * assign upgradePopupWindowCallback; while it is null, taps do nothing.
 */
package com.baidu.voice.assistant.ui.settings

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow

class UpgradePopupWindow : BasePopupWindow {

    var context : Context

    /**
     * Prepended to a non-blank version name, so "2.1" shows as "V2.1"; a blank name clears the
     * label.
     */
    var PREFIX_VERSION = "V"

    var upgradePopupWindowCallback : UpgradePopupWindowCallback? = null

    constructor(context: Context) : super(context) {
        this.context = context
    }

    override fun initView(context: Context) {
        with(contentView) {
            findViewById<Button>(R.id.btn_confirm_download).setOnClickListener {
                upgradePopupWindowCallback?.confirmDowload()
            }

            findViewById<TextView>(R.id.tv_cancel_dowload).setOnClickListener {
                upgradePopupWindowCallback?.cancelDowload()
            }
        }
    }


    @SuppressWarnings("ResourceType")
    fun updateInfo(versionName : String, versionInfo : String) {
        val content : Spannable
        // SDK 24 itself takes the one-argument branch, since the check is strictly greater than N.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            content = Html.fromHtml(versionInfo, Html.FROM_HTML_MODE_COMPACT) as Spannable
        } else {
            @Suppress("DEPRECATION")
            content = Html.fromHtml(versionInfo) as Spannable
        }

        contentView.post {
            contentView.findViewById<TextView>(R.id.tv_p_version_name).setText(if(versionName.isNotBlank()) PREFIX_VERSION + versionName else "")
            contentView.findViewById<TextView>(R.id.tv_update_info).text = content

            // Without this, links in the parsed HTML render but do not respond to taps.
            contentView.findViewById<TextView>(R.id.tv_update_info).movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun show(parent: View) {
        width = parent.width
        showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

    override fun inflateLayout() = R.layout.popwindow_upgrade

    interface UpgradePopupWindowCallback {
        fun confirmDowload()
        fun cancelDowload()
    }
}
