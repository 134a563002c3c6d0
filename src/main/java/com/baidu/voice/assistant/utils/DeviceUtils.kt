/*
 * Collects device and display facts: launch-version tracking, CPU name, RAM size, identifiers, bar
 * heights and unit conversions between sp, dp and px. Display metrics are cached in
 * sDisplayMetrics, and every density or size getter refreshes that cache from the passed context
 * before reading it. The screen-size getters instead query the window manager's real metrics each
 * time. isFirstTimeLaunch keeps its answer in two fields, so only the first call in a process
 * reads and updates storage.
 */
package com.baidu.voice.assistant.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

object DeviceUtils {
    private val DOT_FIVE = 0.5f
    /**
     * Last metrics read from a context's resources; each call to initDisplayMetrics with a
     * non-null context overwrites it.
     */
    private var sDisplayMetrics: DisplayMetrics? = null
    /**
     * Set by the first isFirstTimeLaunch call so later calls reuse the cached answer without
     * touching preferences.
     */
    private var isInitialized = false

    /**
     * Set from outside; getDeviceOaid turns a null value into an empty string.
     */
    var oaid: String? = null

    private var isFirstTimeLaunch = false
    private val versionKey = "Version"

    /**
     * The first call compares the stored versionCode with the installed one, and later calls in
     * the process return the same cached result. On a fresh install the stored value defaults to
     * 0, so any nonzero versionCode counts as a first launch. The store is rewritten only on a
     * mismatch, with a synchronous commit.
     */
    fun isFirstTimeLaunch(context: Context): Boolean {
        synchronized(this) {
            if (!isInitialized) {
                isInitialized = true

                val sp = context.getSharedPreferences("launchVersion", Context.MODE_PRIVATE)
                val lastVersion = sp.getInt(versionKey, 0)
                val currentVersion: Int = getCurrentVersion(context)
                this.isFirstTimeLaunch = currentVersion != lastVersion
                if (isFirstTimeLaunch) {
                    val edit = sp.edit()
                    edit.putInt(versionKey, currentVersion)
                    edit.commit()
                }
            }
        }
        return isFirstTimeLaunch
    }

    fun getCurrentVersion(context: Context): Int {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo.versionCode
    }

    /**
     * Reads /proc/cpuinfo to its last line and returns the text after the first colon and its
     * following whitespace, but only if that line contains "Hardware". Otherwise, or when reading
     * fails, it returns Build.HARDWARE.
     */
    fun getCPUName():String{
        var br: BufferedReader? = null
        try {
            val fr = FileReader("/proc/cpuinfo")
            br = BufferedReader(fr,2048)
            var text = ""
            var name = br.readLine()
            AppLogger.d("Deview", "text ="+name)
            // Only the final line survives this loop; earlier lines are overwritten.
            while (name!=null){
                text = name
                name = br.readLine()
            }
            //CPU 型号名称 ==》 前面多了一个“: ”
            if(text.contains("Hardware")){
                // The limit of 2 keeps any later colons inside the name, so "Hardware\t: Foo: X"
                // yields "Foo: X".
                val targets = text.split(":\\s+".toRegex(), 2).toTypedArray()
                return targets[1]
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e:IOException){
            e.printStackTrace()
        } finally {
            br?.close()
        }
        return Build.HARDWARE //CPU型号
    }

    fun getDeviceOaid(): String {
        return if (oaid == null) "" else oaid as String
    }

    val deviceModel: String
        get() = Build.MODEL

    /**
     * Returns 0 when the system has no navigation_bar_height dimen. The value is the configured
     * size whether or not the bar is currently shown.
     */
    fun getNavigationBarHeight(activity: Context): Int {
        val resourceId: Int = activity.resources.getIdentifier(
            "navigation_bar_height",
            "dimen", "android"
        )
        var height = 0
        if (resourceId > 0) {
            height = activity.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * Counts the bar as shown only when its background view exists and is VISIBLE.
     */
    fun isNavigationBarShown(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }

        //虚拟键的view,为空或者不可见时是隐藏状态
        val notificationBackground =
            activity.findViewById<View>(android.R.id.navigationBarBackground)
        if (notificationBackground != null) {
            val visibility = notificationBackground.visibility
            if (visibility != View.GONE && visibility != View.INVISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale: Float = context.getResources().getDisplayMetrics().scaledDensity
        // Adding 0.5 before truncating rounds to nearest: 14sp at scaledDensity 3.0 gives 42.5 and
        // then 42.
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     */
    fun px2sp(context: Context, pxValue: Float): Int {
        val fontScale: Float = context.getResources().getDisplayMetrics().scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * 设备dp转px
     */
    fun dip2px(context: Context, dipValue: Int): Int {
        // Falls back to the unscaled value when no density is available; e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, truncated to 28.
        val density = getDensity(context)?:return dipValue
        return (dipValue * density + DOT_FIVE).toInt()
    }

    /**
     * 设备px转dp
     */
    fun px2dip(context: Context, pxValue: Float): Int {
        // Rounds like dip2px; e.g. 28px at density 2.75 gives 10.18 + 0.5, truncated to 10.
        val density = getDensity(context)?:return pxValue.toInt()
        return (pxValue / density + DOT_FIVE).toInt()
    }

    /**
     * 获取屏幕宽度
     */
    fun getDisplayWidth(context: Context): Int {
        // Width from the context's resources, which can be smaller than getScreenWidth because
        // real metrics include system bars.
        initDisplayMetrics(context)
        return if (sDisplayMetrics != null) {
            sDisplayMetrics!!.widthPixels
        } else 0
    }

    /**
     * 获取屏幕高度
     */
    fun getDisplayHeight(context: Context): Int {
        initDisplayMetrics(context)
        return if (sDisplayMetrics != null) {
            sDisplayMetrics!!.heightPixels
        } else 0
    }

    /**
     * 获取屏幕density
     */
    fun getDensity(context: Context): Float? {
        initDisplayMetrics(context)
        return if (sDisplayMetrics != null) {
            sDisplayMetrics!!.density
        } else null
    }

    /**
     * 获取屏幕densityDpi
     */
    fun getDensityDpi(context: Context): Int? {
        initDisplayMetrics(context)
        return if (sDisplayMetrics != null) {
            sDisplayMetrics!!.densityDpi
        } else null
    }

    /**
     * view可视区域的高度
     */
    fun getWindowVisibleDisplayHeight(view: View): Int {
        // The visible frame excludes areas covered by system windows such as the soft keyboard, so
        // this height shrinks while one is open.
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    /**
     * A fresh DisplayMetrics has zero fields, so this returns 0 if no WindowManager or display is
     * available.
     */
    fun getScreenWidth(context: Context): Int {
        val metric = DisplayMetrics()
        getRealMetrics(context, metric)
        return metric.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val metric = DisplayMetrics()
        getRealMetrics(context, metric)
        return metric.heightPixels
    }

    private fun getRealMetrics(context: Context, metrics: DisplayMetrics) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        windowManager?.defaultDisplay?.getRealMetrics(metrics)
    }

    /**
     * A null context leaves the previous cached metrics in place rather than clearing them.
     */
    private fun initDisplayMetrics(context: Context?) {
        synchronized(this) {
            if (context != null) {
                val resources = context.resources
                sDisplayMetrics = resources.displayMetrics
            }
        }
    }

    /**
     * Null context or a missing status_bar_height dimen gives 0.
     */
    fun getStatusBarHeight(context: Context?): Int {
        var result = 0
        if (context == null) {
            return result
        }
        val resourceId: Int = context.getResources()
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 通过dimen.xml获取大小
     */
    fun getDimenDp2Px(id: Int): Int {
        // Uses the application's resources, so values follow the app configuration rather than an
        // activity's.
        val app = ApplicationDelegate.getApplication()
        return app.resources.getDimensionPixelOffset(id)
    }

    /**
     * 通过dimen.xml获取大小
     */
    fun getDimenSp2Px(id: Int): Int {
        val app = ApplicationDelegate.getApplication()
        return app.resources.getDimensionPixelOffset(id)
    }

    /**
     * Returns an empty string when any exception is thrown, including a missing permission, a
     * missing getImei method, or a null result failing the String cast.
     */
    fun getIMEI(context: Context): String {
        var imeiId = ""
        try {
            val telecomManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imeiId = telecomManager.deviceId ?: ""
            } else {
                // getImei is looked up by reflection, so it is resolved at runtime instead of at
                // compile time.
                val isImeiMethod = telecomManager.javaClass.getMethod("getImei")
                imeiId = isImeiMethod.invoke(telecomManager) as String
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imeiId
    }

    /**
     * Any exception from getRamSize makes the device count as not high end.
     */
    fun isHighEnd(context: Context): Boolean {
        return try {
            val memSize = getRamSize(context)
            // Integer division truncates: 7.5 GiB gives 7 (high end), 6.9 GiB gives 6 (not high
            // end).
            val gSize: Long = memSize / 1024L / 1024L / 1024L
            AppLogger.d("DeviceUtils", "内存大小 = $gSize")
            //内存大于6G的机型，归为高端
            gSize > 6
        } catch (e: Exception) {
            false
        }
    }

    @Throws(IOException::class)
    fun getRamSize(context: Context?): Long {
        // From API 16 the total comes from ActivityManager.MemoryInfo.totalMem in bytes. Older
        // versions parse /proc/meminfo instead and return -1 if reading fails.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo().let {
                (context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
                it.totalMem
            }
        } else {
            kotlin.run {
                // 这里低于在API版本(即API 16),所以在这里处理
                var reader:BufferedReader?=null
                try{
                    reader = BufferedReader(FileReader("/proc/meminfo"), 2048)
                    // Only the first line is parsed; every non-digit is then stripped, so
                    // "MemTotal:  2048000 kB" becomes "2048000".
                    val line = reader!!.readLine()
                    val indexStart = line.indexOf("MemTotal:", 0, false)
                    val memInfo = line
                        .substring(indexStart)
                        .replace("\\D+".toRegex(), "")
                    // The value is in kB, so multiplying by 1024L gives bytes in Long range:
                    // 2048000 kB gives 2097152000.
                    return memInfo.toInt() * 1024L
                } catch (e:IOException){
                    e.printStackTrace()
                } finally {
                    if (reader!=null) reader.close()
                }
                -1L
            }
        }
    }

}
