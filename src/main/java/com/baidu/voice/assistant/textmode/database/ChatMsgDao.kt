package com.baidu.voice.assistant.textmode.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity

import java.sql.Date

@Dao
interface ChatMsgDao {

    /**
     * A row with the same primary key is replaced; row ids come back in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entities: TextChatSessionEntity): List<Long>

    @Update
    suspend fun update(vararg entities: TextChatSessionEntity)

    /**
     * Both dates are inclusive; pages run newest first.
     */
    @Query("SELECT * FROM text_chat_session WHERE session_time between :startDate AND :endDate ORDER BY session_time DESC limit :limit OFFSET :offset")
    suspend fun queryPage(startDate: Date, endDate: Date, limit: Int, offset: Int): List<TextChatSessionEntity>
}
