/*
 * Holds one lazily built wrapper around the shared ClientUpdater. The constructor sets the fixed
 * options once. Each checkUpdate call sets the name, type id and channel, then suspends on the
 * callback bridge in DuClientUpgradeKt.
 */
package com.baidu.voice.assistant.utils

import com.baidu.clientupdate.ClientUpdater
import com.baidu.clientupdate.appinfo.ClientUpdateInfo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ApplicationDelegate
import kotlin.LazyThreadSafetyMode

class DuClientUpgrade private constructor() {

    private var clientUpdater: ClientUpdater = ClientUpdater.getInstance(ApplicationDelegate.getApplication())

    init {


        clientUpdater.setUseCFG(false)
        clientUpdater.setUseRSA(true)
        clientUpdater.setDownloadPublicKey(true)
        clientUpdater.setFileProvider(ApplicationDelegate.getApplication().packageName + ".fileProvider")
    }

    /**
     * Suspends until the updater answers; its error and exception callbacks surface here as a
     * thrown RuntimeException.
     */
    suspend fun checkUpdate(): ClientUpdateInfo {
        clientUpdater.setOsName(ApplicationDelegate.getApplication().resources.getString(R.string.app_nick_name))

        clientUpdater.setTypeId(CLIENT_UPDATE_TYPE_ID_ZERO)

        // 设置升级的渠道编号,根据实际传入
        clientUpdater.setFrom(FileUtils.getChannel(ApplicationDelegate.getApplication()))

        return clientUpdater.checkUpdateAsync()
    }


    companion object {

        /**
         * SYNCHRONIZED mode makes racing first accesses build a single instance, so the init setup
         * runs once.
         */
        @JvmStatic
        val INSTANCE: DuClientUpgrade by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DuClientUpgrade() }
    }
}
