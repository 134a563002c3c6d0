/*
 * Shows a popup centered on a parent view and as wide as it, holding an image loaded from a URI, a
 * name, save and use buttons and a close icon. The save and use buttons only forward to the
 * callback and leave the popup open, while the close icon dismisses it. show() fills the content,
 * displays the popup and then adds a translucent black mask to the host Activity's decorView. The
 * dismiss listener set in initView removes that mask whatever closed the popup.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

class ComposeSuccessPopupWindow(var context: Context) :
    BasePopupWindow(context) {

    /**
     * Built on the first setMaskVisible call and reused for every later show.
     */
    private var maskView: ViewGroup? = null
    var composeSuccessCallback: ComposeSuccessCallback? = null

    override fun inflateLayout(): Int = R.layout.popwindow_compose_success

    private val NO_ALPHA = 0xFF
    /**
     * Mask alpha is 0xFF * 0.85 = 216.75, truncated to 216.
     */
    private val BACK_ALPHA = 0.85f

    override fun initView(context: Context) {

        contentView.findViewById<Button>(R.id.btn_save).setOnClickListener{
            composeSuccessCallback?.save()
        }

        contentView.findViewById<Button>(R.id.btn_use).setOnClickListener{
            composeSuccessCallback?.use()
        }

        contentView.findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
        }

        // Any dismiss, whether from the close icon or from elsewhere, takes the mask off the
        // decorView.
        setOnDismissListener { setMaskVisible(false) }
    }

    fun show(parent: View, uri: String, name: String) {
        ViewUtils.loadImageUri(contentView.findViewById<SimpleDraweeView>(R.id.sdv_img),uri)
        contentView.findViewById<TextView>(R.id.tv_name).setText(name)
        width = parent.width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        setMaskVisible(true)
    }

    // 在宿主 Activity 的 decorView 上添加或移除半透明黑色遮罩
    fun setMaskVisible(visible: Boolean) {
        // With a non-Activity context no mask is ever created, so the popup shows without dimming.
        if (context !is Activity) return
        if (maskView == null) {
            maskView = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                background = ColorDrawable(Color.BLACK).apply {
                    alpha = (NO_ALPHA * BACK_ALPHA).toInt()
                }
            }
        }
        val decorView = (context as Activity).window.decorView as ViewGroup
        if (visible) {
            decorView.addView(maskView)
        } else {
            decorView.removeView(maskView)
        }
    }


    interface ComposeSuccessCallback {

        fun save()

        fun use()

    }

}
