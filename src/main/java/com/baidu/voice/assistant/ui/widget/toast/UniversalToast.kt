/*
 * Shows custom toasts: plain text, an icon with a message and optional subline, a spinning loader,
 * a network error, or a caller's own view. Each show call first cancels any toast still showing
 * and builds a new one through the library toast of the same name. It then maps the duration,
 * inflates a layout from the application context and calls showCustomToast with half the screen
 * height left over by the content.
 */
package com.baidu.voice.assistant.ui.widget.toast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.DisplayUtil
import kotlin.properties.Delegates

object UniversalToast {
    /**
     * Real screen height in pixels, read once in init; every offset below subtracts from it, so a
     * later rotation is not picked up.
     */
    private var heightPixels by Delegates.notNull<Int>()

    init {
        heightPixels = DisplayUtil.getScreenRealMetrics(AppRuntime.getAppContext()).heightPixels
    }

    fun showToast(context: Context, msg: String, duration: Int = Toast.LENGTH_LONG) {
        com.baidu.android.ext.widget.toast.UniversalToast.cancelToast()
        val toast = com.baidu.android.ext.widget.toast.UniversalToast.makeText(context, msg)
        // Toast.LENGTH_SHORT maps to 3, anything else to 2
        toast.setDuration(
            if (duration == 0) 3 else 2
        )
        val contentView =
            LayoutInflater.from(context.applicationContext).inflate(
                R.layout.toast_center_text_single_line,
                null
            )
        val contentTextView =
            contentView.findViewById<TextView>(R.id.tv_toast_center_text_single_line)
        contentTextView.text = msg
        // No view is measured here, so the offset uses the fixed default toast height: for a 2400
        // px screen and a 120 px dimen it is (2400 - 120) / 2 = 1140.
        toast.showCustomToast(
            contentView,
            (heightPixels - context.resources.getDimensionPixelSize(R.dimen.toast_default_height)) / 2
        )
    }

    fun cancelToast() {
        com.baidu.android.ext.widget.toast.UniversalToast.cancelToast()
    }

    fun showToast(
        context: Context,
        resId: Int,
        msg: String,
        subMsg: String = "",
        duration: Int = Toast.LENGTH_LONG
    ) {
        com.baidu.android.ext.widget.toast.UniversalToast.cancelToast()
        val toast = com.baidu.android.ext.widget.toast.UniversalToast.makeText(context, msg)
        toast.setDuration(
            if (duration == 0) 3 else 2
        )
        val contentView =
            LayoutInflater.from(context.applicationContext).inflate(
                R.layout.toast_center_image_text,
                null
            )
        val iconImageView = contentView.findViewById<ImageView>(R.id.iv_toast_icon)
        iconImageView.setImageResource(resId)
        val contentTextView = contentView.findViewById<TextView>(R.id.tv_msg)
        contentTextView.text = msg
        val subContentTextView = contentView.findViewById<TextView>(R.id.tv_sub_msg)
        // An empty subline is set to GONE so it takes no space, and the height measured below
        // covers only the icon and message.
        if (subMsg.isEmpty()) {
            subContentTextView.visibility = View.GONE
        } else {
            subContentTextView.visibility = View.VISIBLE
            subContentTextView.text = subMsg
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the unattached view reports its natural
        // height; without it measuredHeight stays 0 and the offset is half the screen.
        contentView.measure(0, 0)
        val contentViewHeight: Int = contentView.measuredHeight
        toast.showCustomToast(
            contentView,
            (heightPixels - contentViewHeight) / 2
        )
    }

    fun showLoadingToast(context: Context, msg: String, duration: Int = Toast.LENGTH_LONG) {
        com.baidu.android.ext.widget.toast.UniversalToast.cancelToast()
        val toast = com.baidu.android.ext.widget.toast.UniversalToast.makeText(context, msg)
        // Unlike the other show methods, values other than LENGTH_SHORT and LENGTH_LONG pass
        // through unchanged instead of becoming 2.
        toast.setDuration(
            when (duration) {
                Toast.LENGTH_SHORT -> 3
                Toast.LENGTH_LONG -> 2
                else -> duration
            }
        )
        val contentView =
            LayoutInflater.from(context.applicationContext).inflate(
                R.layout.toast_center_loading,
                null
            )
        val progressBar = contentView.findViewById<CircularProgressView>(R.id.cpv_loading)
        progressBar.startAnimation()
        val contentTextView = contentView.findViewById<TextView>(R.id.tv_msg)
        contentTextView.text = msg
        contentView.measure(0, 0)
        val contentViewHeight: Int = contentView.measuredHeight
        toast.showCustomToast(
            contentView,
            (heightPixels - contentViewHeight) / 2
        )
    }

    fun showNetError(
        context: Context,
        msg: String?,
        subMsg: String?,
        duration: Int = Toast.LENGTH_LONG
    ) {
        var message = msg
        var subMessage = subMsg
        // Null or empty texts fall back to string resources, so both values are non-null when the
        // !! below runs; the call then reuses the icon layout with the wifi icon.
        if (message.isNullOrEmpty()) {
            message = context.getString(R.string.toast_net_error_msg)
        }
        if (subMessage.isNullOrEmpty()) {
            subMessage = context.getString(R.string.toast_net_error_submsg)
        }
        showToast(
            context,
            R.mipmap.ic_wifi_white,
            message!!,
            subMessage!!,
            duration
        )
    }

    fun showToast(
        context: Context,
        msg: String,
        view: View,
        duration: Int = Toast.LENGTH_LONG
    ) {
        com.baidu.android.ext.widget.toast.UniversalToast.cancelToast()
        val toast = com.baidu.android.ext.widget.toast.UniversalToast.makeText(context, msg)
        toast.setDuration(
            if (duration == 0) 3 else 2
        )
        // The caller's view is neither measured nor changed, so the offset assumes the default
        // toast height whatever the view's real size.
        toast.showCustomToast(
            view,
            (heightPixels - context.resources.getDimensionPixelSize(R.dimen.toast_default_height)) / 2
        )
    }
}
