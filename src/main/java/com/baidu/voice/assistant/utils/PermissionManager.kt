/*
 * Wraps Android runtime permission checks and the overlay-window check. handlePermission stores
 * the caller's callback and tip flag, then either answers at once or asks the system for the
 * permissions. When it asks, the activity must pass the system result to
 * onRequestPermissionsResult, which answers through the same stored callback. Because there is
 * only one callback field, a new request replaces the previous caller's callback.
 * checkFloatPermission is separate from this flow and picks its check by SDK level.
 */
package com.baidu.voice.assistant.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.app.ActivityCompat

/**
 * description: 权限管理
 */
class PermissionManager {
    companion object {
        /**
         * 录音权限
         */
        val RECORD_AUDIO_REQUEST_PERMISSION = arrayOf(Manifest.permission.RECORD_AUDIO)

        val LOCATION_REQUEST_PERMISSION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        val LOCATION_REQUEST_PERMISSION_UPGRADE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)

        val CAMERA_REQUEST_PERMISSION = arrayOf(Manifest.permission.CAMERA)

        val STORAGE_REQUEST_PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Set by handlePermission and read by onRequestPermissionsResult, so it holds only the latest
     * caller's callback.
     */
    var permissionResultCallback: PermissionResultCallback? = null

    /**
     * Also read by shouldShowRequestPermissionRationale, so handlePermission assigns it before it
     * calls that method.
     */
    var isNeedTip = true

    interface PermissionResultCallback {
        fun onPermissionResult(requestCode: Int, hasPermissions: Boolean)
    }

    /**
     * 动态获取系统权限
     *
     * Android 6.0 以下默认允许
     *
     * @param context
     * @param requestCode 请求码
     * @param permissions 请求的权限数组
     * @param callback    权限申请结果回调
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun handlePermission(context: Context, requestCode: Int, permissions: Array<String>, callback: PermissionResultCallback?, isNeedTip: Boolean) {
        // A non-Activity context cannot request permissions. The false result goes to whichever
        // callback is already stored, because this call's callback is only assigned below.
        if (context !is Activity) {
            permissionResultCallback?.onPermissionResult(requestCode, false)
            return
        }
        permissionResultCallback = callback
        this.isNeedTip = isNeedTip

        if (!isGranted(context, permissions)) {
            val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(context, permissions)
            // The system dialog is shown only when isNeedTip is false, which also forces the
            // rationale check to false. When isNeedTip is true, the caller gets false at once and
            // no request is made.
            if (shouldShowRequestPermissionRationale || this.isNeedTip) {
                permissionResultCallback?.onPermissionResult(requestCode, false)
            } else {
                // The outcome arrives later in the Activity's onRequestPermissionsResult, which
                // must forward it to this class.
                ActivityCompat.requestPermissions(context, permissions, requestCode)
            }
        } else {
            permissionResultCallback?.onPermissionResult(requestCode, true)
        }

    }

    /**
     * 检查权限
     * @param context 上下文
     * @param permissions 所需检查权限
     * @return 是否有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun isGranted(context: Context, permissions: Array<out String>): Boolean {
        // Before Android 6.0 permissions are granted at install time, so any array counts as
        // granted, even an empty one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // Starts false, so an empty array gives false on 6.0 and above. The first denied
        // permission returns false at once.
        var isGranted = false
        for (permission in permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            isGranted = true
        }
        return isGranted
    }

    /**
     * 需要提示且每个权限都应展示申请理由时返回 true
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun shouldShowRequestPermissionRationale(context: Context?, permissions: Array<out String>): Boolean {
        // Returns false when tips are off or no Activity is given. Otherwise it returns true only
        // if the array is non-empty and every permission wants a rationale.
        if (!isNeedTip || context !is Activity) {
            return false
        }

        var isGranted = false

        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                return false
            }
            isGranted = true
        }
        return isGranted
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray?) {
        var hasPermissions = false
        // A null result, fewer results than permissions, or an empty permission array all count as
        // denied. Example: permissions [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] stop
        // at index 1 and report false.
        if (grantResults != null && grantResults.size >= permissions.size) {
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false
                    break
                }
                hasPermissions = true
            }
        }
        // Reports to the callback last stored by handlePermission, with the request code that the
        // system passes back.
        permissionResultCallback?.onPermissionResult(requestCode, hasPermissions)
    }

    /**
     * 检查是否有悬浮窗权限
     *
     * @param context
     * @return
     */
    fun checkFloatPermission(context: Context): Boolean {
        // Before 4.4 no check is made, so overlays count as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //4.4以上。4.4-6.0需反射，6.0以上需判断配置
            try {
                // From 4.4 up to 6.0 the app-ops service and checkOp are reached by reflection.
                // Any exception, a non-String service name, or a mode other than MODE_ALLOWED
                // falls through to false.
                val cls = Class.forName("android.content.Context")
                val declaredField = cls.getDeclaredField("APP_OPS_SERVICE")
                declaredField.isAccessible = true
                val op = declaredField.get(cls)
                if (op !is String) {
                    return false
                }
                val appOpsManager = cls.getMethod("getSystemService", String::class.java).invoke(context, op)
                val aClass = Class.forName("android.app.AppOpsManager")
                val tarField = aClass.getDeclaredField("MODE_ALLOWED")
                tarField.isAccessible = true
                val checkOp = aClass.getMethod("checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)
                val mode = checkOp.invoke(appOpsManager, 24, Binder.getCallingUid(), context.packageName)
                if ((mode as Int) == tarField.getInt(aClass)) {
                    return true
                }
            } catch (e: Exception) {
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return Settings.canDrawOverlays(context)
            } else {
                val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val mode = appOps.checkOpNoThrow("android:system_alert_window", Process.myUid(), context.packageName)
                // On 8.0 and above the result is true if canDrawOverlays is true or the op mode is
                // MODE_ALLOWED or MODE_IGNORED.
                return Settings.canDrawOverlays(context) || mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED
            }
        }
        return false
    }


}
