package com.baidu.voice.assistant.app

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper

object SpMigrationManager {

    @JvmStatic
    fun migrateSp() {
        // The migration runs once. The flag is written only after it completes, so an interrupted
        // run repeats.
        if (DefaultSharedPrefsWrapper.getInstance().getBoolean("is_migrated_sp", false)) {
            return
        }

        migrateFirstStartApp()

        DefaultSharedPrefsWrapper.getInstance().putBoolean("is_migrated_sp", true)
    }

    /**
     * A user who already started the app before is treated as having agreed to the privacy agreement.
     */
    @JvmStatic
    fun migrateFirstStartApp() {
        // A missing key defaults to true, so the user counts as not agreed.
        val firstStartApp = DefaultSharedPrefsWrapper.getInstance().getBoolean("first_start_app", true)
        DefaultSharedPrefsWrapper.getInstance().putBoolean("is_agreed_privacy_agreement", !firstStartApp)
    }
}
