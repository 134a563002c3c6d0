/*
 * Switches the app's entry component between SplashActivity and SplashActivityAlias based on the
 * current clock time. It uses a PackageManager cached when the object is first accessed. Each
 * branch reads the current state first, so repeating choseAppIcon changes nothing once the wanted
 * component is already in place.
 */
package com.baidu.voice.assistant.ui

import android.content.ComponentName
import android.content.pm.PackageManager
import com.baidu.searchbox.common.runtime.AppRuntime

object AppIconManager {
    private val sPkgMgr: PackageManager

    init {
        val appContext = AppRuntime.getAppContext()
        sPkgMgr = appContext.packageManager
    }

    fun choseAppIcon() {
        applyNewYear()
    }

    private fun applyNewYear() {
        // The alias icon is only used within this time range
        val now = System.currentTimeMillis()
        // The lower bound is inclusive and the upper bound exclusive, so a time exactly equal to
        // the upper bound gets the default icon.
        if (1609171200001 <= now && 1609689600000 > now) {
            useAliasIcon()
        } else {
            useDefaultIcon()
        }
    }

    private fun useDefaultIcon() {
        val appContext = AppRuntime.getAppContext()
        val launchActivity = ComponentName(appContext, appContext.packageName + ".ui.SplashActivity")
        val alias = ComponentName(appContext, appContext.packageName + ".SplashActivityAlias")

        val enableResult = sPkgMgr.getComponentEnabledSetting(launchActivity)
        // DEFAULT counts as enabled here, so the swap back runs only when SplashActivity was
        // explicitly disabled, for example by useAliasIcon.
        if (enableResult != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT &&
                enableResult != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            sPkgMgr.setComponentEnabledSetting(alias, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            // This call passes flags 0 instead of DONT_KILL_APP, so the system may stop the app
            // after the switch.
            sPkgMgr.setComponentEnabledSetting(launchActivity, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0)
        }
    }

    private fun useAliasIcon() {
        val appContext = AppRuntime.getAppContext()
        val launchActivity = ComponentName(appContext, appContext.packageName + ".ui.SplashActivity")
        val alias = ComponentName(appContext, appContext.packageName + ".SplashActivityAlias")

        val enableResult = sPkgMgr.getComponentEnabledSetting(alias)
        // Only an explicit ENABLED state skips the switch; an alias still in DEFAULT state is
        // switched on.
        if (enableResult == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return
        }

        sPkgMgr.setComponentEnabledSetting(launchActivity, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        sPkgMgr.setComponentEnabledSetting(alias, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0)
    }
}
