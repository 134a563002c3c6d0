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
     * Both dates are inclusive; pages run newest first: skip rows are passed over, then up to
     * limit rows come back.
     */
    @Query("SELECT * FROM t_text_chat_session WHERE create_time BETWEEN :startDate AND :endDate ORDER BY create_time DESC LIMIT :skip, :limit")
    suspend fun queryPage(startDate: Date, endDate: Date, skip: Int, limit: Int): List<TextChatSessionEntity>
}
