/*
 * Builds one Room database per signed-in account, holding chat session rows and using the date
 * converters. getInstance reads the current account's uid, names the file from it, and caches each
 * built database in a shared concurrent map keyed by uid, so later calls for the same account
 * reuse it.
 */
package com.baidu.voice.assistant.textmode.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity
import com.baidu.voice.assistant.ui.login.AccountManager

import java.util.concurrent.ConcurrentHashMap

@Database(entities = [TextChatSessionEntity::class], version = 1, exportSchema = false)
@TypeConverters(value = [Converters::class])
abstract class TextModeDatabase : RoomDatabase() {

    abstract fun chatMsgDao(): ChatMsgDao

    companion object {
        // One database per account uid
        @JvmField
        val sInstanceMap = ConcurrentHashMap<String, TextModeDatabase>()

        fun getInstance(): TextModeDatabase {
            val account = AccountManager.getAccount()
            val uid = account?.uid ?: ""
            val dbName = "dxx_textmode_$uid.db"
            AppLogger.d(TextModeDatabase::class.java, "database name = $dbName")
            // The map is checked again inside the lock so two threads racing on a missing uid
            // build only one database, while the fast path skips locking.
            return sInstanceMap[uid] ?: synchronized(this) {
                sInstanceMap[uid] ?: Room.databaseBuilder(
                        AppRuntime.getAppContext(),
                        TextModeDatabase::class.java,
                        dbName
                )
                        .build().apply { sInstanceMap[uid] = this }
            }
        }
    }

}
