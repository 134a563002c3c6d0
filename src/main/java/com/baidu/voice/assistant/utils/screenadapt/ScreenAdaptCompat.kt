/*
 * Rescales Android display metrics so that the configured screen width maps onto the design width
 * in dp. Target values are computed once from ScreenAdaptConfig and kept in this object's fields.
 * setCustomDensity first sets Bitmap's default density by reflection, a single time only. Only if
 * that worked does it overwrite density, densityDpi, scaledDensity and the Configuration dp size
 * of the given Resources. updateResourcesDensity applies the same values without the Bitmap step,
 * is gated by canAdapt and returns early when they are already applied. cancelAdapt copies the
 * stored original metrics back.
 */
package com.baidu.voice.assistant.utils.screenadapt

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.DisplayMetrics

import com.baidu.voice.assistant.log.AppLogger

import java.lang.reflect.Method

object ScreenAdaptCompat {

    /**
     * Pixels per dp after adaptation; 0 means not yet computed, and computeTargetDensity fills all
     * three target fields together.
     */
    @JvmField
    var targetDensity: Float = 0f
    @JvmField
    var targetDensityDpi: Int = 0
    @JvmField
    var targetScaledDensity: Float = 0f

    /**
     * Makes the reflective Bitmap call happen at most once; the outcome is kept in the next flag
     * so every later call reuses it.
     */
    @JvmField
    var isInitBitmapDefaultDensity = false
    @JvmField
    var isBitmapDefaultDensitySetSuccess = false

    fun autoConvertDensity(application: Application) {
        // Adaptation on a global level.
        val resources = application.resources
        // 修改屏幕密度
        setCustomDensity(resources)
    }

    fun autoConvertDensity(activity: Activity) {
        // If you do not use the "autoConvertDensity(application)" method, you can call this method in each activity
        // It has the same effect with the former.
        val activityResources = activity.resources
        // 修改屏幕密度
        setCustomDensity(activityResources)
    }

    private fun setCustomDensity(resources: Resources) {
        // Targets must exist before the Bitmap step and the metric writes below read them.
        computeTargetDensity()

        // 设置Bitmap默认密度
        if (!isInitBitmapDefaultDensity) {
            isBitmapDefaultDensitySetSuccess = setBitmapDensity(targetDensityDpi)
            isInitBitmapDefaultDensity = true
        }

        // 如果Bitmap的默认密度设置失败，那么不修改当前Application Resources的屏幕信息
        if (!isBitmapDefaultDensitySetSuccess) {
            // Because the outcome is cached, after one failure every later call also returns here
            // and leaves the resources unchanged.
            return
        }

        val displayMetrics = resources.displayMetrics
        AppLogger.d("density : ${displayMetrics.density}" +
                "  densityDpi : ${displayMetrics.densityDpi}" +
                "  scaledDensity : ${displayMetrics.scaledDensity}")

        displayMetrics.density = targetDensity
        displayMetrics.densityDpi = targetDensityDpi
        displayMetrics.scaledDensity = targetScaledDensity
        // The dp size works out back to the design size: for example, with screenWidth 1080 and
        // designWidth 360, targetDensity is 3.0, so 1080 / 3.0 gives 360 dp, cut to an Int.
        setScreenSizeDp(
            resources,
            (ScreenAdaptConfig.screenWidth / targetDensity).toInt(),
            (ScreenAdaptConfig.screenHeight / targetDensity).toInt()
        )

        AppLogger.d("targetDensity : $targetDensity  targetDensityDpi : $targetDensityDpi" +
                "  targetScaledDensity : $targetScaledDensity")

    }

    /**
     * 将DisplayMetrics恢复为原始值
     */
    fun cancelAdapt(activity: Activity) {
        val activityResources = activity.resources
        val displayMetrics = activityResources.displayMetrics
        displayMetrics.setTo(ScreenAdaptConfig.originalDisplayMetrics)
    }

    /**
     * 同步修改configuration中的screenWidthDp和screenHeightDp
     */
    private fun setScreenSizeDp(resources: Resources, screenWidthDp: Int, screenHeightDp: Int) {
        val configuration = resources.configuration
        setScreenSizeDp(configuration, screenWidthDp, screenHeightDp)
    }

    private fun setScreenSizeDp(configuration: Configuration, screenWidthDp: Int, screenHeightDp: Int) {
        configuration.screenWidthDp = screenWidthDp
        configuration.screenHeightDp = screenHeightDp
    }

    /**
     * 计算当前机型需要的density
     */
    private fun computeTargetDensity() {
        // 已计算过则不再重复计算
        if (targetDensity > 0 && targetDensityDpi > 0 && targetScaledDensity > 0) {
            return
        }

        // Example: screen width 1080 and design width 360 give a density of 3.0 and 3.0 * 160 =
        // 480 dpi.
        targetDensity = ScreenAdaptConfig.screenWidth * 1.0f / ScreenAdaptConfig.designWidth
        targetDensityDpi = (targetDensity * 160f).toInt()
        // Keeps the initial ratio of font scale to density, so a user font scale of 1.15 at
        // startup still gives 3.0 * 1.15 = 3.45 here.
        targetScaledDensity = targetDensity * (ScreenAdaptConfig.initScaledDensity / ScreenAdaptConfig.initDensity)
    }

    /**
     * 通过反射设置Bitmap的默认密度
     */
    private fun setBitmapDensity(targetDensityDpi: Int): Boolean {
        var isSuccess = false
        try {
            // setDefaultDensity is a hidden static method, so it is invoked with a null receiver;
            // any exception, such as a missing method or blocked access, is caught and reported as
            // false.
            val setDefaultDensityMethod: Method = Bitmap::class.java.getDeclaredMethod("setDefaultDensity", Int::class.java)
            setDefaultDensityMethod.isAccessible = true
            setDefaultDensityMethod.invoke(null, targetDensityDpi)
            isSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isSuccess
    }

    fun updateResourcesDensity(resources: Resources) {
        if (!ScreenAdaptConfig.canAdapt) return

        computeTargetDensity()
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // scaledDensity is not compared, so a change to it alone does not trigger an update.
        if (displayMetrics.density == targetDensity && displayMetrics.densityDpi == targetDensityDpi) return
        displayMetrics.density = targetDensity
        displayMetrics.densityDpi = targetDensityDpi
        displayMetrics.scaledDensity = targetScaledDensity
        setScreenSizeDp(
            resources,
            (ScreenAdaptConfig.screenWidth / targetDensity).toInt(),
            (ScreenAdaptConfig.screenHeight / targetDensity).toInt()
        )
    }
}
