/*
 * Shows a bottom guide asking the user to grant the floating-window permission. The close icon
 * dismisses the popup and then notifies closeResultListener. The setting button asks MobileAdapter
 * to show its permission guide and then dismisses. showFloatingWindow rewrites the icon and both
 * text lines each time before showing.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.permission.MobileAdapter

open class FloatingWindowPermissionPopupWindow(context: Context) : BasePopupWindow(context) {

    interface CloseResultListener {
        fun onSuccess()
    }

    /**
     * Optional; when null, the close icon only dismisses the popup.
     */
    var closeResultListener: CloseResultListener? = null

    override fun initView(context: Context) {
        val ivPermissionClose = contentView.findViewById<ImageView>(R.id.iv_permission_close)
        // initView runs inside the base constructor, so this lambda reads closeResultListener only
        // at click time and sees any value assigned later.
        ivPermissionClose.setOnClickListener {
            dismiss()
            closeResultListener?.onSuccess()
        }

        val btnPermissionSetting = contentView.findViewById<Button>(R.id.btn_permission_setting)
        btnPermissionSetting.setOnClickListener {
            openFloatPermissionPage()
        }
        animationStyle = R.style.permission
    }

    /**
     * 显示悬浮窗权限引导框
     */
    open fun showFloatingWindow(rootView: View) {
        // A popup that is already visible is closed first, so show applies its width and bottom
        // placement anew.
        if (isShowing) {
            dismiss()
        }

        val ivPermissionIcon = contentView.findViewById<ImageView>(R.id.iv_permission_icon)
        ivPermissionIcon.setImageResource(R.mipmap.floating_window_permission)
        val tvContentLine1 = contentView.findViewById<TextView>(R.id.tv_permission_content_line1)
        tvContentLine1.text = "开启悬浮窗权限，晓晓才能在小程序里"
        val tvContentLine2 = contentView.findViewById<TextView>(R.id.tv_permission_content_line2)
        tvContentLine2.text = "一直陪伴哦"
        show(rootView)
    }

    internal fun openFloatPermissionPage() {
        MobileAdapter.shareFloatWindowInfo().showPermissionGuide()
        dismiss()
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_permission
    }
}
