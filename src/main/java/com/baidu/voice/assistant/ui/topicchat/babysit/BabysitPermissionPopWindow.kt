/*
 * Permission popup that opens this app's system settings page; canDismiss is the shared flag,
 * cleared by showCamera and set by openPermissionPage once settings are launched.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.core.app.ActivityCompat

import com.baidu.voice.assistant.ui.widget.popupwindow.PermissionPopupWindow

class BabysitPermissionPopWindow(context: Context) : PermissionPopupWindow(context) {

    val context: Context = context
        get() = field

    var canDismiss: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    override fun openPermissionPage(context: Context?) {
        // With a null context nothing is launched and canDismiss keeps its value.
        context?.also {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The package URI picks which app's details page opens, here the caller's own.
            intent.data = Uri.fromParts("package", it.packageName, null)
            ActivityCompat.startActivity(it, intent, null)
            canDismiss = true
        }
    }

    override fun showCamera(rootView: View) {
        super.showCamera(rootView)
        canDismiss = false
    }
}
