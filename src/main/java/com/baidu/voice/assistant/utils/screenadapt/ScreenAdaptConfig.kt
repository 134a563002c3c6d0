/*
 * Holds the app's screen-adaptation state. init measures the default display and decides whether
 * to adapt. Only if it should, init saves the system density values and original metrics, calls
 * ScreenAdaptCompat.autoConvertDensity and registers callbacks. The configuration callback keeps
 * orientation, screen size and scaled density current. designWidth must be set before init,
 * because the adapt decision divides by it.
 */
package com.baidu.voice.assistant.utils.screenadapt

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

import com.baidu.voice.assistant.log.AppLogger

import kotlin.properties.Delegates

object ScreenAdaptConfig {

    var designWidth = 360

    /**
     * Returns the object itself so the call can be chained straight into init.
     */
    fun setDesignWidth(designWidth: Int) = apply { this.designWidth = designWidth }

    var application by Delegates.notNull<Application>()

    fun init(application: Application) {
        this.application = application
        val screenSize = getScreenSize(application)
        screenWidth = screenSize[0]
        screenHeight = screenSize[1]
        // Must follow the screenWidth assignment, because canAdapt reads it.
        canAdapt = canAdapt(application)

        // On this early return the init fields stay unassigned and no callbacks are registered.
        if (!canAdapt) return

        val sysDm = Resources.getSystem().displayMetrics
        originalDisplayMetrics.setTo(application.resources.displayMetrics)

        isVertical = application.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        initDensity = sysDm.density
        initDensityDpi = sysDm.densityDpi
        initScaledDensity = sysDm.scaledDensity
        initXdpi = sysDm.xdpi

        initsScreenWidthDp = Resources.getSystem().configuration.screenWidthDp
        initScreenHeightDp = Resources.getSystem().configuration.screenHeightDp


        ScreenAdaptCompat.autoConvertDensity(application)

        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Re-reads scaled density from the system metrics so a font-size change is picked
                // up.
                if (newConfig.fontScale > 0) {
                    initScaledDensity = Resources.getSystem().displayMetrics.scaledDensity
                }

                isVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT

                getScreenSize(application).apply {
                    screenWidth = this[0]
                    screenHeight = this[1]
                }
            }

            override fun onLowMemory() {
            }
        })

        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacksImpl)
    }

    private val activityLifecycleCallbacksImpl by lazy { ActivityLifecycleCallbacksImpl() }

    /*
      * 获取屏幕的宽、高值
      * return array . array[0] is width,  array[1] is height
      */
    internal fun getScreenSize(context: Context): Array<Int> {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        return arrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    private fun canAdapt(context: Context): Boolean {
        val dm = context.resources.displayMetrics
        // For example, a 1080-pixel width with designWidth 360 gives 3.0; if the device density is
        // already 3.0, nothing is adapted.
        val targetDensity = screenWidth * 1f / designWidth
        AppLogger.d("targetDensity : $targetDensity  density : " + dm.density)
        return if (targetDensity == dm.density) {
            false
        } else {
            val targetScreenRatio = 9f / 16
            val realScreenRatio = (dm.widthPixels * 1f) / dm.heightPixels
            AppLogger.d("realScreenRatio : $realScreenRatio  targetScreenRatio : $targetScreenRatio")
            // 9/16 is 0.5625, so 1080x2340 (about 0.46) adapts and 1080x1920 (exactly 0.5625) does
            // not.
            realScreenRatio < targetScreenRatio
        }
    }

    /**
     * These notNull delegates throw IllegalStateException if read before they are assigned.
     */
    var canAdapt by Delegates.notNull<Boolean>()
    var screenWidth by Delegates.notNull<Int>()
    var screenHeight by Delegates.notNull<Int>()
    var isVertical = true

    var initDensity by Delegates.notNull<Float>()
    var initDensityDpi by Delegates.notNull<Int>()
    var initScaledDensity by Delegates.notNull<Float>()
    var initXdpi by Delegates.notNull<Float>()
    var initsScreenWidthDp by Delegates.notNull<Int>()
    var initScreenHeightDp by Delegates.notNull<Int>()

    /**
     * Empty until init copies the application's metrics into it.
     */
    val originalDisplayMetrics by lazy {
        DisplayMetrics()
    }
}
