/*
 * Prompts the user to grant a permission and offers a button that opens the app's system settings
 * page. One layout is reused: showMicrophone and showCamera close a visible popup, set the icon
 * and two text lines, then show it at rootView. Only the microphone variant logs a show event.
 * Closing the popup resets UbcManager.currFrom to the home source. The settings button goes
 * through openPermissionPage, which subclasses may override.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.UbcManager

open class PermissionPopupWindow(context: Context) : BasePopupWindow(context) {

    override fun inflateLayout(): Int = R.layout.popwindow_permission

    override fun initView(context: Context) {
        contentView.findViewById<ImageView>(R.id.iv_permission_close).setOnClickListener {
            dismiss()
            // Closing the prompt sets the reporting source back to home.
            UbcManager.currFrom = UbcManager.UBC_FROM_HOME
        }
        contentView.findViewById<Button>(R.id.btn_permission_setting).setOnClickListener {
            openPermissionPage(context)
        }
        setAnimationStyle(R.style.permission)
    }

    open fun openPermissionPage(context: Context?) {
        // With a null context no page opens, but the popup is still dismissed.
        context?.run {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package" scheme URI with this app's package name points the settings action at
            // this app's details page.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            ActivityCompat.startActivity(this, intent, null)
        }
        dismiss()
    }

    fun showMicrophone(rootView: View) {
        // Closes a visible instance before its content is replaced and it is shown again.
        if (isShowing) {
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.iv_permission_icon).setImageResource(R.mipmap.phone_permision)
        contentView.findViewById<TextView>(R.id.tv_permission_content_line1).text = "请打开你的麦克风权限"
        contentView.findViewById<TextView>(R.id.tv_permission_content_line2).text = "我才能听到你说话哟"
        show(rootView)
        // The event is sent after showing; showCamera sends none.
        UbcManager.ubcEvent(UbcManager.UBC_ID_VOICE_ERROR,
                UbcManager.UBC_TYPE_SHOW,
                UbcManager.UBC_PAGE_MIC_ERROR,
                null)
    }

    open fun showCamera(rootView: View) {
        if (isShowing) {
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.iv_permission_icon).setImageResource(R.mipmap.camera_permission)
        contentView.findViewById<TextView>(R.id.tv_permission_content_line1).text = "请打开你的相机权限"
        contentView.findViewById<TextView>(R.id.tv_permission_content_line2).text = "我才能看到你哦"
        show(rootView)
    }
}
