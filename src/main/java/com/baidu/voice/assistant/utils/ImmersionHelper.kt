/*
 * Gives the activity's status bar an immersive look: the window is drawn under a transparent
 * status bar, a tagged placeholder view as tall as the status bar is placed at index 0 of
 * rootView, and the content is pushed down by a top margin. An ImmersionConfig, built through its
 * Builder or from the setImmersion overloads, carries the page background, the placeholder
 * background, whether to show the placeholder and whether to use dark icons. The placeholder is
 * found again by its tag, so repeated calls reuse it. disable() removes the placeholder, resets
 * the margin and clears the flags set here, except when sRomType is MEIZU.
 */
package com.baidu.voice.assistant.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.MainActivity

/**
 * 兼容相关安卓系统相关沉浸式状态栏
 */
class ImmersionHelper(var activity: Activity, var rootView: ViewGroup) {
    /**
     * Uses the window's content frame as rootView, so child 0 is the layout passed to
     * setContentView and its layoutParams must be FrameLayout.LayoutParams.
     */
    constructor(activity: Activity) : this(activity, activity.findViewById<View>(android.R.id.content) as ViewGroup)

    /**
     * Tag on the inserted placeholder; getStatusBarView and disable() check it on child 0 to tell
     * the placeholder apart from the content.
     */
    private var VIEW_TAG = "IMMERSION_STATUSBAR"
    /**
     * Only the four-argument setImmersion updates this. disable() reads it to decide whether child
     * 0 may be a placeholder to remove.
     */
    private var showStatusBar = true;

    fun setImmersion() {
        // Passing INVALID_BACKGROUND_RESID makes the four-argument overload use
        // getDefaultConfig().
        setImmersion(INVALID_BACKGROUND_RESID, 0, true, true)
    }

    fun setImmersion(backgourdResId: Int) {
        setImmersion(backgourdResId, 0, true, true)
    }

    fun setImmersion(backgourdResId: Int, useDarkIcon: Boolean) {
        setImmersion(backgourdResId, 0, true, useDarkIcon)
    }

    fun setImmersion(backgourdResId: Int, statusBarColor: Int) {
        setImmersion(backgourdResId, statusBarColor, true, true)
    }

    /**
     * @param backgourdResId 背景resId
     * @param statusBarColor 状态栏颜色
     * @param isShowStatusBar 是否要显示"状态栏"这块空白的 view
     * @param useDarkIcon 暗黑色 icon
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun setImmersion(backgourdResId: Int, statusBarColor: Int, isShowStatusBar: Boolean, useDarkIcon: Boolean) {
        // Below Lollipop nothing is applied, and showStatusBar keeps its previous value.
        if (!SUPPORT_IMMERSION) {
            return
        }

        showStatusBar = isShowStatusBar
        // A background of INVALID_BACKGROUND_RESID discards statusBarColor, isShowStatusBar and
        // useDarkIcon and uses the defaults instead: white background, placeholder resource 0,
        // placeholder shown, dark icons.
        setImmersion(if (backgourdResId == INVALID_BACKGROUND_RESID) {
            getDefaultConfig()
        } else {
            createConfig(backgourdResId, statusBarColor, isShowStatusBar, useDarkIcon)
        })
    }

    /**
     * 设置给系统栏上色,可能带一个色块,还是全面屏
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun setImmersion(config: ImmersionConfig) {
        // setFullScreenStatusBar replaces all systemUiVisibility flags, so it must run before the
        // light-icon bit is added. The call below therefore passes isFullScreen = false, so that
        // reset does not run a second time.
        setFullScreenStatusBar()
        if (config.useLightStatusBar) {
            setLightStatusBar(activity, true, false)
        }
        // Only a MainActivity has FLAG_FULLSCREEN cleared. Other activities keep whatever window
        // flags they already had.
        if (activity is MainActivity) {
            (activity as MainActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The page background goes on rootView, so it also shows behind a placeholder that has no
        // background of its own.
        rootView.setBackgroundResource(if (config.backgroundResid == INVALID_BACKGROUND_RESID) {
            R.color.white
        } else {
            config.backgroundResid
        })
        // When no placeholder is shown, the method stops here and config.statusBarColor is not
        // used.
        val statusBarView: View = getStatusBarView(config) ?: return
        // INVALID_BACKGROUND_RESID maps to resource 0, which removes the placeholder's background.
        // The default statusBarColor of 0 does the same, so the rootView background shows in the
        // status bar area.
        statusBarView?.setBackgroundResource(if (config.statusBarColor == INVALID_BACKGROUND_RESID) {
            0
        } else {
            config.statusBarColor
        })
    }

    private fun getStatusBarView(config: ImmersionConfig): View? {
        if (rootView == null) {
            return null
        }
        // An empty rootView yields null, so no placeholder or margin is added.
        val viewStatusBar = rootView.getChildAt(0) ?: return null
        // A placeholder from an earlier call is reused, so calling again does not add a second
        // view or a second margin.
        if (VIEW_TAG == viewStatusBar.tag) {
            if (config.isShowStatusBar) {
                return viewStatusBar
            } else {
                // Hiding the status bar removes the placeholder, but it leaves the content's top
                // margin as it was.
                rootView.removeViewAt(0)
                return null
            }
        } else {
            if (config.isShowStatusBar) {
                // Example: with a status bar height of 72 px, the content gets topMargin 72 and a
                // 72 px tall placeholder goes above it, so nothing is drawn under the transparent
                // bar.
                val statusBarHeight = DeviceUtils.getStatusBarHeight(activity)
                val fl = viewStatusBar.layoutParams as FrameLayout.LayoutParams
                fl.topMargin = statusBarHeight
                viewStatusBar.layoutParams = fl
                val statusBarView = View(activity)
                statusBarView.tag = VIEW_TAG
                statusBarView.id = R.id.immersion_statusbar
                val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
                // Inserting at index 0 keeps the placeholder as child 0, which is where the
                // lookups here and in disable() search for it.
                rootView.addView(statusBarView, 0, lp)
                return statusBarView
            } else {
                return null
            }
        }
    }

    /**
     * 移除状态栏设置
     *
     * !注意,这里有坑:因为是给 p.topmargin 设值,所以每次更改状态以后,要回传原样给设值回去
     */
    fun disable() {
        // This removal must come first. Afterwards child 0 is the content again, and the margin
        // reset below applies to the content rather than to the placeholder.
        if (showStatusBar) {
            var viewStatusBar = rootView.getChildAt(0)
            if (viewStatusBar != null && VIEW_TAG == viewStatusBar.getTag()) {
                rootView.removeViewAt(0)
            }
        }
        // The margin is reset even if no placeholder was found. Child 0 must still use
        // FrameLayout.LayoutParams, or the cast throws.
        var viewAt = rootView.getChildAt(0)
        if (viewAt != null) {
            var fl = viewAt.layoutParams as FrameLayout.LayoutParams
            fl.topMargin = 0
            viewAt.layoutParams = fl
        }
        // 魅族机型不恢复系统栏标志
        if (sRomType == MEIZU) {
            // When sRomType is MEIZU, the placeholder and margin are undone but the system UI
            // flags and FLAG_TRANSLUCENT_STATUS stay as they are.
            return
        }
        // Only the three bits this helper sets are masked out with and/inv(). Any other
        // systemUiVisibility bits are kept.
        var systemUiVisibility: Int = activity.window.decorView.getSystemUiVisibility()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.decorView.systemUiVisibility = systemUiVisibility
    }

    fun getDefaultConfig(): ImmersionConfig {
        return createConfig(R.color.white, 0, true, true);
    }

    /**
     * useDarkIcon is stored as useLightStatusBar. When true, setImmersion(config) requests dark
     * status bar icons.
     */
    fun createConfig(backgourdResId: Int, statusBarColor: Int, isShowStatusBar: Boolean, useDarkIcon: Boolean): ImmersionConfig {
        return ImmersionConfig.Builder()
            .setBackgroundResid(backgourdResId)
            .showStatusBar(isShowStatusBar)
            .setStatusBarColor(statusBarColor)
            .setUseLightStatusBar(useDarkIcon)
            .build();
    }


    /**
     * 设置状态栏图标颜色
     * @param activity Activity
     * @param dark 是否要使用黑色 icon
     */
    fun setLightStatusBar(activity: Activity, dark: Boolean, isFullScreen: Boolean = true) {
        // The default isFullScreen = true first overwrites systemUiVisibility, so any earlier
        // flags are lost before the icon mode is set.
        if (isFullScreen) setFullScreenStatusBar()
        // Below M nothing changes. On M and above, the standard flag is always set, and a
        // manufacturer-specific call is added when sRomType matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//兼容安卓原生版本
            setAndroidNativeLightStatusBar(activity, dark)
            if (sRomType == XIAOMI) {
                setMIUISetStatusBarLightMode(activity.window, dark)
            } else if (sRomType == MEIZU) {
                setMEIZUStatusBar(activity.window, dark)
            }
        }

    }

    /**
     * 设置全屏,并设置状态栏透明
     */
    fun setFullScreenStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This is a plain assignment, not an OR, so every other systemUiVisibility bit,
            // including a light-status-bar bit, is cleared.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = Color.TRANSPARENT
        } else {
            // On API levels below Lollipop, a translucent status bar is used instead of a
            // transparent color.
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 安卓 6.0 上的原生方法
     *
     * @param activity Activity
     * @param dark     是否使用深色图标
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        var systemUiVisibility: Int = activity.window.decorView.systemUiVisibility
        if (dark) {
            // dark = false does not clear an existing light-status-bar bit. It only adds
            // LAYOUT_STABLE.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // FLAG_TRANSLUCENT_STATUS is cleared so the transparent statusBarColor and the icon flag
        // take effect.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.decorView.systemUiVisibility = systemUiVisibility
    }

    /**
     * 设置小米状态栏文字为深色或白色（MIUI6以上）
     *
     * @param window    need to set statusbar text color
     * @param useDarkIcon 是否将状态栏图标设置为深色，true 深色 false
     * @return boolean result
     */
    private fun setMIUISetStatusBarLightMode(window: Window, useDarkIcon: Boolean): Boolean {
        var result = false
        val clazz: Class<*> = window.javaClass
        try {
            // The class and field are looked up by name through reflection. If either is missing,
            // an exception is thrown, it is logged, and the method returns false.
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (useDarkIcon) {
                // The flag is passed as both arguments to set it. Below, 0 with the flag clears
                // it.
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag) //状态栏透明且黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
            }
            result = true
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return result
    }

    /**
     * 设置魅族状态栏文字为深色或白色
     * @param window    need to set statusbar text color
     * @param useDarkIcon 是否将状态栏图标设置为深色，true 深色 false
     * @return boolean result
     */
    private fun setMEIZUStatusBar(window: Window, useDarkIcon: Boolean): Boolean {
        var result = false
        try {
            val lp = window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The constant is static, so it is read with a null receiver. meizuFlags is read from
            // the window's attributes instance.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            if (useDarkIcon) {
                // Example with illustrative values: if value is 4 and bit is 2, dark icons give 6
                // (bit set) and light icons give 4 (bit cleared), while the other bits are kept.
                value = value or bit
            } else {
                value = value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // The changed attributes are assigned back to the window so the new flag value is
            // applied.
            window.attributes = lp
            result = true
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return result
    }

    /**
     * 沉浸式状态栏的配置
     */
    class ImmersionConfig {
        /**
         * By default the page background and the placeholder background are both
         * INVALID_BACKGROUND_RESID. setImmersion(config) turns these into white and no background.
         */
        var backgroundResid = INVALID_BACKGROUND_RESID //背景资源
        var statusBarColor = INVALID_BACKGROUND_RESID //状态栏颜色色块资源
        var isShowStatusBar = true //是否要显示状态栏
        var useLightStatusBar = true //是否使用暗黑色 icon

        /**
         * Unset fields keep the same defaults as ImmersionConfig. build() copies the current
         * values into a new config each time it is called.
         */
        class Builder {
            var backgroundResid = INVALID_BACKGROUND_RESID
            var statusBarColor = INVALID_BACKGROUND_RESID
            var isShowStatusBar = true
            var useLightStatusBar = true

            fun setBackgroundResid(backgroundResid: Int): Builder {
                this.backgroundResid = backgroundResid
                return this
            }

            fun setStatusBarColor(statusBarColor: Int): Builder {
                this.statusBarColor = statusBarColor
                return this
            }

            fun showStatusBar(isShowStatusBar: Boolean): Builder {
                this.isShowStatusBar = isShowStatusBar
                return this
            }

            fun setUseLightStatusBar(useLightStatusBar: Boolean): Builder {
                this.useLightStatusBar = useLightStatusBar
                return this
            }

            fun build(): ImmersionConfig {
                val config = ImmersionConfig()
                config.backgroundResid = backgroundResid
                config.statusBarColor = statusBarColor
                config.isShowStatusBar = isShowStatusBar
                config.useLightStatusBar = useLightStatusBar
                return config

            }
        }
    }


    companion object {
        @JvmField
        val MEIZU = 2
        const val XIAOMI = 1
        const val NORMAL_PHONE = 0

        /**
         * This value acts as a marker: it means white for backgrounds and "no background" for the
         * placeholder.
         */
        const val INVALID_BACKGROUND_RESID = -1 //无效的背景资源

        val SUPPORT_IMMERSION: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; //目前支持沉浸式状态栏的最低版本

        const val KEY_MEIZU = "Meizu"
        const val KEY_XIAOMI = "Xiaomi"

        /**
         * Computed once, when the companion object is initialized. It uses an exact,
         * case-sensitive match on Build.MANUFACTURER, and any other value gives NORMAL_PHONE.
         */
        private var sRomType = if (Build.MANUFACTURER == KEY_XIAOMI) {
            XIAOMI
        } else if (Build.MANUFACTURER == KEY_MEIZU) {
            MEIZU
        } else {
            NORMAL_PHONE
        }

    }
}
